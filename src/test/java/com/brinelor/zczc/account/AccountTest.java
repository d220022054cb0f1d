package com.brinelor.zczc.account;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brinelor.zczc.AppRun;
import com.brinelor.zczc.R;
import com.brinelor.zczc.api.Apis;
import com.brinelor.zczc.app.AppContext;
import com.brinelor.zczc.http.MyCallback;
import com.brinelor.zczc.server.BackendServer;
import com.brinelor.zczc.ui.activity.MainActivity;
import com.brinelor.zczc.ui.activity.login.ForgetPass;
import com.brinelor.zczc.ui.activity.login.LoginActivity;
import com.brinelor.zczc.ui.activity.login.RegistActivity;
import com.brinelor.zczc.ui.activity.mine.AlterNicknameActivity;
import com.brinelor.zczc.ui.activity.mine.AlterPassActivity;
import com.brinelor.zczc.ui.activity.mine.ChargeActivity;
import com.brinelor.zczc.ui.activity.mine.MyAccountActivity;
import com.brinelor.zczc.ui.activity.mine.PersonalCenterActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

/** The account jobs, each from the mine tab (tab 4) of MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Not in the seed, so it can be registered; AppRun.PHONE is already taken.
     */
    private static final String NEW_PHONE = "13900001111";
    /**
     * A controller rather than the activity, so tests can pause, stop and restart the main screen.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        AppRun.startServer();
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // Tab 4 is the mine tab, where every test starts.
        tap(main.get(), R.id.tab4);
    }

    @Test
    public void registerChecksThePhoneSendsACodeCountsDownAndMakesTheAccount() throws Exception {
        tap(main.get(), R.id.toRegist);
        RegistActivity regist = AppRun.next(main.get(), RegistActivity.class);
        // An empty form is refused locally, so the toast is there right after the tap, without
        // waiting.
        tap(regist, R.id.btn_submit);
        assertEquals("请先输入用户名", ShadowToast.getTextOfLatestToast());

        type(regist, R.id.et_name, AppRun.PHONE);
        tap(regist, R.id.btn_getcode);
        waitToast("该手机号已注册");
        // A registered phone is refused before any code is made.
        assertNull(BackendServer.smsCode(AppRun.PHONE));

        type(regist, R.id.et_name, NEW_PHONE);
        tap(regist, R.id.btn_getcode);
        waitToast("验证码发送成功");
        Button getCode = regist.findViewById(R.id.btn_getcode);
        // The countdown starts at 60 and the button stays disabled while it runs.
        assertEquals("获取验证码(60)", getCode.getText().toString());
        assertFalse(getCode.isEnabled());
        // Advances the main looper's clock by 61 seconds, past the whole countdown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("获取短信验证码", getCode.getText().toString());
        assertTrue(getCode.isEnabled());

        type(regist, R.id.et_yzhm, BackendServer.smsCode(NEW_PHONE));
        type(regist, R.id.et_pass, "abc123");
        tap(regist, R.id.btn_submit);
        waitToast("注册成功");
        assertTrue(regist.isFinishing());
        // Registration closes its screen, so a new login screen checks the new account.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tryLogin(login, NEW_PHONE, "abc123");
        waitLoggedIn(login);
    }

    @Test
    public void loginSavesTheAccountAndTheMineTabShowsIt() throws Exception {
        tap(main.get(), R.id.toLogin);
        LoginActivity login = AppRun.next(main.get(), LoginActivity.class);
        // The main screen is stopped as it would be under the login screen, so the restart later
        // runs its refresh.
        main.pause().stop();
        tryLogin(login, AppRun.PHONE, "654321");
        waitToast("手机号或密码错误");
        assertEquals("", AppContext.getInstance().getToken());

        AppRun.login(login);
        assertTrue(login.isFinishing());
        assertEquals(AppRun.PHONE, AppContext.getInstance().getPhone());
        assertEquals("测试用户", AppContext.getInstance().getUserInfo().getUname());
        assertEquals("500.00", AppContext.getInstance().getUserInfo().getAmount());
        main.restart().start().resume();
        assertEquals(View.GONE, main.get().findViewById(R.id.loginandregist).getVisibility());
        assertEquals(AppRun.PHONE, text(main.get(), R.id.phoneNum));
        // The head picture's URL is the server base followed by the stored path; the screen keeps
        // it as the logo's tag.
        assertEquals("http://api.example/" + AppContext.getInstance().getUserInfo().getHead_pic(),
                main.get().findViewById(R.id.logo).getTag());
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() throws Exception {
        tap(main.get(), R.id.toLogin);
        LoginActivity login = AppRun.next(main.get(), LoginActivity.class);
        tap(login, R.id.forgetpass);
        final ForgetPass forget = AppRun.next(login, ForgetPass.class);
        type(forget, R.id.et_name, AppRun.PHONE);
        tap(forget, R.id.btn_getcode);
        waitToast("验证码发送成功");
        type(forget, R.id.et_yzhm, BackendServer.smsCode(AppRun.PHONE));
        tap(forget, R.id.btn_next);
        // Checking the code needs the server, so the test waits until ForgetPass starts its next
        // screen.
        AppRun.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(forget).peekNextStartedActivity() != null;
            }
        });
        // The login package's AlterPassActivity, which sets a new password; the mine package has
        // another one, which changes it.
        com.brinelor.zczc.ui.activity.login.AlterPassActivity reset =
                AppRun.next(forget, com.brinelor.zczc.ui.activity.login.AlterPassActivity.class);
        type(reset, R.id.et_pass1, "654321");
        type(reset, R.id.et_pass2, "654312");
        tap(reset, R.id.btn_submit);
        // Different entries are refused locally before any call.
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.et_pass2, "654321");
        tap(reset, R.id.btn_submit);
        waitToast("密码已重置，请重新登录");

        // The login screen opened earlier is still there: the old password is now refused and the
        // new one accepted.
        tryLogin(login, AppRun.PHONE, AppRun.PASSWORD);
        waitToast("手机号或密码错误");
        tryLogin(login, AppRun.PHONE, "654321");
        waitLoggedIn(login);
    }

    /** The password screen stops at the first check that fails, in this order; then the server's. */
    @Test
    public void changePasswordChecksRunInOrder() throws Exception {
        PersonalCenterActivity centre = personalCentre().get();
        tap(centre, R.id.layout_alterpass);
        AlterPassActivity alter = AppRun.next(centre, AlterPassActivity.class);
        // Each row gives the three fields and the toast expected: the first empty field is
        // reported, and matching is checked only once all are filled.
        String[][] steps = {
                {"", "654321", "000000", "请先输入原密码"},
                {"123456", "", "000000", "请先输入新密码"},
                {"123456", "654321", "", "请先再次输入新密码"},
                {"123456", "654321", "000000", "两次输入密码不一致"},
        };
        for (String[] step : steps) {
            type(alter, R.id.pass1, step[0]);
            type(alter, R.id.pass2, step[1]);
            type(alter, R.id.pass3, step[2]);
            tap(alter, R.id.btn_submit);
            assertEquals(step[3], ShadowToast.getTextOfLatestToast());
        }
        // Field 2 still holds 654321, so the new entries match and only the server can refuse the
        // wrong old password.
        type(alter, R.id.pass1, "000000");
        type(alter, R.id.pass3, "654321");
        tap(alter, R.id.btn_submit);
        waitToast("原密码错误");
        // A refused change leaves the screen open.
        assertFalse(alter.isFinishing());
    }

    @Test
    public void changePasswordReplacesTheOldOne() throws Exception {
        PersonalCenterActivity centre = personalCentre().get();
        tap(centre, R.id.layout_alterpass);
        AlterPassActivity alter = AppRun.next(centre, AlterPassActivity.class);
        type(alter, R.id.pass1, AppRun.PASSWORD);
        type(alter, R.id.pass2, "654321");
        type(alter, R.id.pass3, "654321");
        tap(alter, R.id.btn_submit);
        waitToast("密码修改成功");
        assertTrue(alter.isFinishing());

        // Stored account data is cleared before the old and new passwords are tried on a fresh
        // login screen.
        AppContext.getInstance().clearPre();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tryLogin(login, AppRun.PHONE, AppRun.PASSWORD);
        waitToast("手机号或密码错误");
        tryLogin(login, AppRun.PHONE, "654321");
        waitLoggedIn(login);
    }

    @Test
    public void nicknameIsSentCachedAndShownOnReturn() throws Exception {
        ActivityController<PersonalCenterActivity> centre = personalCentre();
        tap(centre.get(), R.id.layout_nickname);
        AlterNicknameActivity nickname = AppRun.next(centre.get(), AlterNicknameActivity.class);
        // Stopped while the nickname screen covers it, then restarted so it shows the cached name.
        centre.pause().stop();
        assertEquals("测试用户", text(nickname, R.id.ed_name));
        type(nickname, R.id.ed_name, "小明");
        tap(nickname, R.id.btn_submit);
        waitToast("昵称修改成功");
        assertTrue(nickname.isFinishing());
        assertEquals("小明", AppContext.getInstance().getUserInfo().getUname());
        centre.restart().start().resume();
        assertEquals("小明", text(centre.get(), R.id.tv_nickname));

        // A fresh login reads the name back from the server, showing that it was saved there and
        // not only cached.
        AppContext.getInstance().clearPre();
        AppRun.login();
        assertEquals("小明", AppContext.getInstance().getUserInfo().getUname());
    }

    @Test
    public void headPictureFromTheGalleryIsUploadedAndCached() throws Exception {
        PersonalCenterActivity centre = personalCentre().get();
        tap(centre, R.id.layout_logo);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Half alpha while the picture popup is shown; choosing an entry dismisses it, and the
        // dismiss listener restores full alpha.
        assertEquals(0.5f, centre.getWindow().getAttributes().alpha, 0);
        popup.getContentView().findViewById(R.id.pop_img_pick).performClick();
        assertEquals(1f, centre.getWindow().getAttributes().alpha, 0);

        File picture = File.createTempFile("head", ".png");
        // A 40 by 40 PNG in a temp file stands for the gallery's choice.
        ImageIO.write(new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB), "png", picture);
        IntentForResult pick = shadowOf(centre).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // Returning the picked file makes the screen start a crop request for that same file.
        shadowOf(centre).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // the crop step: the cropper writes its picture where it is told
        IntentForResult crop = shadowOf(centre).getNextStartedActivityForResult();
        assertEquals(Uri.fromFile(picture), crop.intent.getData());
        Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The test plays the cropper: it copies the picture to the output path the crop request
        // names, then reports success.
        Files.copy(picture.toPath(), new File(output.getPath()).toPath());
        shadowOf(centre).receiveResult(crop.intent, Activity.RESULT_OK, null);
        waitToast("头像上传成功");

        String path = AppContext.getInstance().getUserInfo().getHead_pic();
        assertTrue(path, path.startsWith("uploads/head-" + AppRun.PHONE));
        assertArrayEquals(Files.readAllBytes(picture.toPath()),
                Files.readAllBytes(new File("target/stub-server/" + path).toPath()));
        main.restart().start().resume();
        assertEquals("http://api.example/" + path, main.get().findViewById(R.id.logo).getTag());
    }

    @Test
    public void logoutClearsTheAccountAndTheMineTabOffersLogin() throws Exception {
        PersonalCenterActivity centre = personalCentre().get();
        tap(centre, R.id.btn_logout);
        waitToast("已退出登录");
        assertTrue(centre.isFinishing());
        assertEquals("", AppContext.getInstance().getToken());
        assertEquals("", AppContext.getInstance().getPhone());
        assertNull(AppContext.getInstance().getUserInfo());
        main.restart().start().resume();
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.loginandregist).getVisibility());
        // After logout, login and register are offered again and the aa group is hidden.
        assertEquals(View.GONE, main.get().findViewById(R.id.aa).getVisibility());
    }

    @Test
    public void myAccountShowsTheServersBalanceAndLeadsToCharging() throws Exception {
        tap(main.get(), R.id.layout3);
        // My account asks for a login first while no one is logged in.
        AppRun.next(main.get(), LoginActivity.class);
        logIn();
        tap(main.get(), R.id.layout3);
        waitText(AppRun.next(main.get(), MyAccountActivity.class), R.id.accountMoney, "500.00元");

        // The seeded chauffeur order 100000 (63.00) paid by balance after the login cached 500.00.
        final String[] paid = new String[1];
        Apis.getInstance().payByWallet(AppContext.getInstance().getToken(), "100000", true, new MyCallback() {
            @Override
            public void responeData(String body, JSONObject json) {
                paid[0] = json.optString("msg");
            }

            @Override
            public void responeDataFail(int status, String msg) {
                paid[0] = msg;
            }
        });
        AppRun.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return paid[0] != null;
            }
        });
        assertEquals("支付成功", paid[0]);

        tap(main.get(), R.id.layout3);
        MyAccountActivity account = AppRun.next(main.get(), MyAccountActivity.class);
        // 500.00 minus the order's 63.00 is 437.00; the screen shows the server's balance rather
        // than the 500.00 cached at login.
        waitText(account, R.id.accountMoney, "437.00元");
        tap(account, R.id.btn_charge);
        // The charge screen shows the balance right away, without waiting.
        assertEquals("437.00元", text(AppRun.next(account, ChargeActivity.class), R.id.accountMoney));
    }

    /** Logs the seeded account in from the mine tab's 登录 and comes back to the tab. */
    private void logIn() throws Exception {
        tap(main.get(), R.id.toLogin);
        LoginActivity login = AppRun.next(main.get(), LoginActivity.class);
        main.pause().stop();
        AppRun.login(login);
        main.restart().start().resume();
    }

    /** Logs in, taps the head picture on the mine tab, and answers the personal centre. */
    private ActivityController<PersonalCenterActivity> personalCentre() throws Exception {
        logIn();
        tap(main.get(), R.id.logo);
        // The head picture opens the personal centre; the intent is read directly so its class can
        // be checked before the screen is built.
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(PersonalCenterActivity.class.getName(), intent.getComponent().getClassName());
        main.pause().stop();
        return Robolectric.buildActivity(PersonalCenterActivity.class, intent).setup();
    }

    private static void tryLogin(LoginActivity login, String phone, String password) {
        type(login, R.id.et_name, phone);
        type(login, R.id.et_pass, password);
        tap(login, R.id.btn_login);
    }

    /** Waits until the login screen closes, once the token and the account info are saved. */
    private static void waitLoggedIn(final LoginActivity login) throws Exception {
        AppRun.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
    }

    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Runs the main looper after the click so that work it posts, such as toasts and started
        // screens, lands before the next check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void waitText(final Activity activity, final int id, final String text) throws Exception {
        AppRun.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(text(activity, id));
            }
        });
    }

    /**
     * Compares with the latest toast only, so an earlier toast with the same text would already
     * pass.
     */
    private static void waitToast(final String text) throws Exception {
        AppRun.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }
}
