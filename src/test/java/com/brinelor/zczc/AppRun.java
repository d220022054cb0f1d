package com.brinelor.zczc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.EditText;

import com.brinelor.zczc.app.AppContext;
import com.brinelor.zczc.server.BackendServer;
import com.brinelor.zczc.ui.activity.MainActivity;
import com.brinelor.zczc.ui.activity.login.LoginActivity;

import org.robolectric.Robolectric;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;

import java.util.concurrent.Callable;

/**
 * What the job tests share: the backend stand-in, waiting for answers that arrive on the main
 * looper, opening the main screen, following the screens an activity starts, and logging in.
 */
public final class AppRun {

    public static final String PHONE = "13800000000";
    public static final String PASSWORD = "123456";

    private AppRun() {
    }

    /**
     * Starts the backend stand-in once and loads its seed again. Also lets taps through again:
     * ButterKnife ignores a tap until the main looper runs after the previous one, and a test that
     * ends right after a tap leaves that guard shut for the next test.
     */
    public static void startServer() throws Exception {
        BackendServer.start();
        BackendServer.reset();
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    /** Runs the main looper until the condition holds; fails after five seconds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    /** Runs the main looper for a while, for answers that may change nothing. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** The main screen as the app opens it once the splash and the guide are past. */
    public static MainActivity openMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The screen `from` started last, of the given class, opened with its intent. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Logs the seeded account in on the given LoginActivity. */
    public static void login(LoginActivity login) throws Exception {
        ((EditText) login.findViewById(R.id.et_name)).setText(PHONE);
        ((EditText) login.findViewById(R.id.et_pass)).setText(PASSWORD);
        login.findViewById(R.id.btn_login).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !TextUtils.isEmpty(AppContext.getInstance().getToken())
                        && AppContext.getInstance().getUserInfo() != null;
            }
        });
    }

    /** Logs the seeded account in through LoginActivity. */
    public static void login() throws Exception {
        login(Robolectric.buildActivity(LoginActivity.class).setup().get());
    }
}
