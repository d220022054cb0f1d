/*
 * Drives the verification screens end to end against the stub server that AppRun starts:
 * AuthActivity opened from the main screen, the ID-card form and the driving-licence form. Each
 * test logs in, opens AuthActivity through openAuth, and then uses tapRow to open a form while
 * authScreen keeps AuthActivity's lifecycle under control. Pictures are written during the run and
 * fed back through a faked gallery result. After a submit, record reads the server's copy directly
 * and back brings AuthActivity to the front so it fetches again. BackendServer.review changes a
 * status on the server between those fetches.
 */
package com.brinelor.zczc.ui.activity.mine.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brinelor.zczc.AppRun;
import com.brinelor.zczc.R;
import com.brinelor.zczc.app.AppContext;
import com.brinelor.zczc.entity.DriverLicense;
import com.brinelor.zczc.entity.IDCard;
import com.brinelor.zczc.server.BackendServer;
import com.brinelor.zczc.ui.activity.MainActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The verification jobs: AuthActivity from tab 4, the ID card form and the driving-licence form. */
@RunWith(RobolectricTestRunner.class)
public class AuthJobsTest {

    /**
     * Set by openAuth and used by tapRow and back, so openAuth must run first in every test.
     */
    private ActivityController<AuthActivity> authScreen;

    @Before
    public void setUp() throws Exception {
        AppRun.startServer();
    }

    /** Logged in, the main screen's tab 4 and its verification row open AuthActivity. */
    private AuthActivity openAuth() throws Exception {
        // Only a logged-in user reaches the verification row. AuthActivity is then built from the
        // intent MainActivity actually started, so its extras are the real ones.
        AppRun.login();
        MainActivity main = AppRun.openMain();
        main.findViewById(R.id.tab4).performClick();
        AppRun.settle();
        main.findViewById(R.id.layout1).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(AuthActivity.class.getName(), intent.getComponent().getClassName());
        // setup takes the screen through create, start and resume. The following settle lets its
        // first server answer arrive.
        authScreen = Robolectric.buildActivity(AuthActivity.class, intent).setup();
        AppRun.settle();
        return authScreen.get();
    }

    /**
     * Taps a row of AuthActivity; answers the form it opens, or null when it opens none. The looper
     * runs after the tap: ButterKnife's debouncing turns clicks on again through it, for every test.
     */
    private <T extends Activity> T tapRow(int row, Class<T> form) throws Exception {
        AuthActivity auth = authScreen.get();
        // getNextStartedActivity removes each intent as it reads it, so this loop empties the
        // queue. Without it, a gallery intent from an earlier pick would be mistaken for this
        // tap's form.
        while (shadowOf(auth).getNextStartedActivity() != null) {
            // screens started earlier (the gallery) are not this tap's
        }
        auth.findViewById(row).performClick();
        AppRun.settle();
        // peek leaves the intent queued for AppRun.next. A null here means the row opened no form,
        // which the tests expect once a record is under review or verified.
        if (shadowOf(auth).peekNextStartedActivity() == null) return null;
        // Pausing and stopping AuthActivity follows what Android does when a form covers it. This
        // lets back later restart and resume it.
        authScreen.pause().stop();
        return AppRun.next(auth, form);
    }

    /** Back on AuthActivity once the form is closed: it asks the server again. */
    private void back() throws Exception {
        // restart and resume go through the same path as returning from a closed form, which is
        // where AuthActivity fetches the statuses again.
        authScreen.restart().resume();
        AppRun.settle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A picture written in the run, a real one in the format its name tells. */
    private static File picture(Activity form, String name, Bitmap.CompressFormat format) throws Exception {
        // The file lives in the app's external files directory, so the form can open it through a
        // file URI.
        File file = new File(form.getExternalFilesDir(null), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 1600 × 1000 bitmap at quality 100 makes a file large enough for assertCompressed
            // to find the upload smaller.
            Bitmap.createBitmap(1600, 1000, Bitmap.Config.ARGB_8888).compress(format, 100, out);
        }
        return file;
    }

    /** Taps a picture, chooses the gallery in the popup and answers the gallery with the file. */
    private static void pick(Activity form, int picture, File file) throws Exception {
        AppRun.settle();
        form.findViewById(picture).performClick();
        // Tapping a picture opens a popup. Its pick item starts the gallery through ACTION_PICK
        // for a result.
        shadowOf(form.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.pop_img_pick).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        // The gallery's answer is faked by returning the file's URI as the result data with
        // RESULT_OK.
        shadowOf(form).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        AppRun.settle();
    }

    private static void submit(Activity form) throws Exception {
        AppRun.settle();
        form.findViewById(R.id.submit).performClick();
        AppRun.settle();
    }

    /** The seeded account's record as the server keeps it. */
    private static JsonObject record(String path) throws Exception {
        // The test bypasses the app and reads the stub server on port 8360 with the session's
        // token. It returns only the reply's "data" object.
        URL url = new URL("http://127.0.0.1:8360/" + path + "?token=" + AppContext.getInstance().getToken());
        try (InputStream in = url.openStream()) {
            return new JsonParser().parse(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonObject("data");
        }
    }

    /** The uploaded file the record names is the compressed JPEG, smaller than the picture picked. */
    private static void assertCompressed(JsonObject record, String field, File picked) throws Exception {
        // The record field holds a file name relative to the stub server's upload directory under
        // target.
        byte[] sent = Files.readAllBytes(new File("target/stub-server", record.get(field).getAsString()).toPath());
        // The bytes 0xFF 0xD8 start every JPEG file, so even the PNG picked for the front must be
        // uploaded as JPEG.
        assertEquals((byte) 0xFF, sent[0]);
        assertEquals((byte) 0xD8, sent[1]);
        assertTrue(sent.length < picked.length());
    }

    @Test
    public void idCardIsSentWithBothPicturesAndStaysUnderReview() throws Exception {
        AuthActivity auth = openAuth();
        // The label a row shows before anything has been sent.
        assertEquals("立即认证", text(auth, R.id.ljrzh_shenfen));
        Auth_ShenfenActivity form = tapRow(R.id.auth_shenfen, Auth_ShenfenActivity.class);
        ((EditText) form.findViewById(R.id.et_name)).setText("张三");
        ((EditText) form.findViewById(R.id.et_code)).setText("110101199001011234");
        File front = picture(form, "front.png", Bitmap.CompressFormat.PNG);
        pick(form, R.id.img_zheng, front);
        submit(form);
        // With only the front picture chosen, submit is refused with a toast and nothing is sent.
        assertEquals("请先选择证件！", ShadowToast.getTextOfLatestToast());

        File notes = new File(form.getExternalFilesDir(null), "back.txt");
        Files.write(notes.toPath(), "back".getBytes(StandardCharsets.UTF_8));
        // A text file is rejected at pick time with its own toast. The back slot stays empty, so
        // the next submit is refused just as before.
        pick(form, R.id.img_fang, notes);
        assertEquals("不支持的格式", ShadowToast.getTextOfLatestToast());
        submit(form);
        assertEquals("请先选择证件！", ShadowToast.getTextOfLatestToast());

        File back = picture(form, "back.jpg", Bitmap.CompressFormat.JPEG);
        pick(form, R.id.img_fang, back);
        submit(form);
        // Once both pictures are valid, the submit succeeds and the form closes itself.
        assertEquals("提交成功，请等待审核", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
        JsonObject idcard = record("auth/idcard");
        // The server keeps a new submission with status "1". The name and code arrive as typed.
        assertEquals("1", idcard.get("status").getAsString());
        assertEquals("张三", idcard.get("name").getAsString());
        assertEquals("110101199001011234", idcard.get("code").getAsString());
        assertCompressed(idcard, "pic_front", front);
        assertCompressed(idcard, "pic_back", back);

        back();
        // The row now shows its under-review label, and tapping it opens no form.
        assertEquals("审  核  中", text(auth, R.id.ljrzh_shenfen));
        assertNull(tapRow(R.id.auth_shenfen, Auth_ShenfenActivity.class));
    }

    @Test
    public void driverLicenceIsSentWithItsPictureAndStaysUnderReview() throws Exception {
        AuthActivity auth = openAuth();
        // The licence form needs only one picture, so a submit with none is refused with the same
        // toast the ID-card form uses.
        assertEquals("立即认证", text(auth, R.id.ljrzh_jiazhao));
        Auth_jiazhaoActivity form = tapRow(R.id.auth_jiazhao, Auth_jiazhaoActivity.class);
        submit(form);
        assertEquals("请先选择证件！", ShadowToast.getTextOfLatestToast());

        File licence = picture(form, "licence.jpeg", Bitmap.CompressFormat.JPEG);
        pick(form, R.id.img_jiashizheng, licence);
        submit(form);
        assertEquals("提交成功，请等待审核", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
        JsonObject license = record("auth/license");
        assertEquals("1", license.get("status").getAsString());
        assertCompressed(license, "pic", licence);

        back();
        assertEquals("审  核  中", text(auth, R.id.ljrzh_jiazhao));
        // The ID-card row is unaffected by the licence submission.
        assertEquals("立即认证", text(auth, R.id.ljrzh_shenfen));
        assertNull(tapRow(R.id.auth_jiazhao, Auth_jiazhaoActivity.class));
    }

    /** 30% with neither verified, 60% with one (the tip names the other), 100% with both. */
    @Test
    public void completionFollowsBothStatusesAndOnlyOpenFormsMayBeSent() throws Exception {
        // The seeded account starts with neither record verified, so the score is 30% and the tip
        // mentions the 60% mark.
        AuthActivity auth = openAuth();
        assertEquals("认证完整度：30%", text(auth, R.id.tip_auth));
        assertEquals(R.mipmap.auth30, shadowOf(auth.mImgAuth.getDrawable()).getCreatedFromResId());
        assertTrue(text(auth, R.id.tipMsg).contains("不足60%"));
        // a record with no status, as for a user who never sent one: its form opens
        auth.mIDCard = new Gson().fromJson("{}", IDCard.class);
        // finish closes the form at once. back then refetches, so the hand-made mIDCard is
        // replaced by the server's record before the next step.
        tapRow(R.id.auth_shenfen, Auth_ShenfenActivity.class).finish();
        back();
        auth.mLicense = new Gson().fromJson("{}", DriverLicense.class);
        tapRow(R.id.auth_jiazhao, Auth_jiazhaoActivity.class).finish();

        // Status "2" shows as verified and locks its row. Status "3" lets the form open again, as
        // an empty record does.
        BackendServer.review(AppRun.PHONE, "idcard", "2");
        BackendServer.review(AppRun.PHONE, "license", "3");
        back();
        assertEquals("已  认  证", text(auth, R.id.ljrzh_shenfen));
        assertEquals("认证完整度：60%", text(auth, R.id.tip_auth));
        assertEquals(R.mipmap.auth60, shadowOf(auth.mImgAuth.getDrawable()).getCreatedFromResId());
        // With only the ID card verified, the tip names the licence as the missing one.
        assertTrue(text(auth, R.id.tipMsg).contains("驾驶证"));
        assertNull(tapRow(R.id.auth_shenfen, Auth_ShenfenActivity.class));
        tapRow(R.id.auth_jiazhao, Auth_jiazhaoActivity.class).finish();

        BackendServer.review(AppRun.PHONE, "idcard", "3");
        BackendServer.review(AppRun.PHONE, "license", "2");
        back();
        assertEquals("已  认  证", text(auth, R.id.ljrzh_jiazhao));
        assertEquals("认证完整度：60%", text(auth, R.id.tip_auth));
        // With the statuses swapped, the tip names the identity information instead.
        assertTrue(text(auth, R.id.tipMsg).contains("身份信息"));
        tapRow(R.id.auth_shenfen, Auth_ShenfenActivity.class).finish();

        BackendServer.review(AppRun.PHONE, "idcard", "2");
        back();
        // Both records at "2" give 100%, and the tip line is hidden completely.
        assertEquals("认证完整度：100%", text(auth, R.id.tip_auth));
        assertEquals(R.mipmap.auth100, shadowOf(auth.mImgAuth.getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, auth.findViewById(R.id.tipMsg).getVisibility());
    }
}
