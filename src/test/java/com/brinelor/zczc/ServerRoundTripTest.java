package com.brinelor.zczc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.brinelor.zczc.api.Apis;
import com.brinelor.zczc.app.AppContext;
import com.brinelor.zczc.entity.UserInfoEntity;
import com.brinelor.zczc.http.MyCallback;
import com.brinelor.zczc.server.BackendServer;
import com.brinelor.zczc.ui.activity.MainActivity;
import com.brinelor.zczc.ui.activity.login.LoginActivity;
import com.brinelor.zczc.ui.activity.order.OrderActivity;
import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** Calls made through Apis reach the backend stand-in, and its answers reach the screen. */
@RunWith(RobolectricTestRunner.class)
public class ServerRoundTripTest {

    /** The answer a call got: data and the reply, or the failure status and msg. */
    static class Answer extends MyCallback {
        /**
         * Volatile so that values set in a callback are seen by the test thread that polls them.
         */
        volatile String data;
        volatile JSONObject json;
        volatile String failure;

        @Override
        public void responeData(String data, JSONObject json) {
            this.data = data;
            this.json = json;
        }

        @Override
        public void responeDataFail(int status, String msg) {
            failure = status + " " + msg;
        }

        Answer await() throws InterruptedException {
            // Sleeps and runs the main looper until either callback has set a value, for at most
            // 250 rounds of 20 ms; after that it returns anyway, and reading json then fails the
            // test.
            for (int i = 0; i < 250 && json == null && failure == null; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            return this;
        }
    }

    @Before
    public void startServer() throws Exception {
        AppRun.startServer();
    }

    @Test
    public void loginThenAccountInfo() throws Exception {
        Answer login = new Answer();
        Apis.getInstance().login("13800000000", "123456", login);
        // The token comes from the reply's JSON, not from data.
        String token = login.await().json.optString("token");
        assertTrue(token.length() > 0);

        Answer info = new Answer();
        Apis.getInstance().getAccountInfo(token, info);
        UserInfoEntity user = new Gson().fromJson(info.await().data, UserInfoEntity.class);
        assertEquals("测试用户", user.getUname());
        assertEquals("500.00", user.getAmount());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_name)).setText("13800000000");
        ((EditText) screen.findViewById(R.id.et_pass)).setText("654321");
        screen.findViewById(R.id.btn_login).performClick();
        // The refusal is shown as a toast, so the test polls for the first toast instead of a
        // callback.
        for (int i = 0; i < 250 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        // A refused login leaves no token stored.
        assertEquals("", AppContext.getInstance().getToken());
    }

    @Test
    public void refusedTokenSendsToLogin() throws Exception {
        AppRun.login();
        // Reloading the seed drops the session, so the token saved by the login is refused from
        // then on.
        BackendServer.reset(); // the server forgets the session, as after it ends
        MainActivity main = AppRun.openMain();
        // Mine tab first, then its order entry, which opens OrderActivity; that screen's request
        // with the stale token gets the refusal.
        main.findViewById(R.id.tab4).performClick();
        AppRun.settle();
        main.findViewById(R.id.layout2).performClick();
        OrderActivity orders = AppRun.next(main, OrderActivity.class);
        AppRun.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getLatestToast() != null;
            }
        });
        assertEquals("身份验证失败，请重新登录", ShadowToast.getTextOfLatestToast());
        // After the refusal, the order screen itself starts LoginActivity.
        AppRun.next(orders, LoginActivity.class);
    }
}
