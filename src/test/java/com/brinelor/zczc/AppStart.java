package com.brinelor.zczc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinelor.zczc.server.BackendServer;
import com.brinelor.zczc.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start, with Robolectric as the host: opens SplashActivity as a launcher would, follows
 * the screens it leads to (tapping 立即体验 on the first-open guide) and prints what each shows.
 * The backend stand-in is started first. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        BackendServer.start();
        System.out.println("== first open");
        Activity screen = follow(launch());
        View start = screen.findViewById(R.id.btn_start);
        if (start != null) {
            start.performClick();
            follow(screen);
        }
        System.out.println("== second open");
        follow(launch());
    }

    private static Activity launch() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        print(splash);
        return splash;
    }

    /** Waits for the next screen the activity starts and prints it; answers the last screen. */
    private static Activity follow(Activity activity) throws Exception {
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
        }
        if (next == null) return activity;
        Activity started = Robolectric.buildActivity(activity.getClass().getClassLoader()
                .loadClass(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        AppRun.settle();
        print(started);
        return started;
    }

    private static void print(Activity activity) {
        StringBuilder out = new StringBuilder("[" + activity.getClass().getSimpleName() + "]");
        texts(activity.getWindow().getDecorView(), out);
        System.out.println(out);
    }

    private static void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" | ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
