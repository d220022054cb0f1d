/*
 * Checks the launch path: on the first open, SplashActivity leads to the guide, whose start button
 * opens MainActivity; a later open skips the guide. openSplash builds the splash screen, runs the
 * main looper until the splash has both started a screen and begun finishing, and returns the
 * intent it started. The second call in the same test shows that the first open is remembered.
 */
package com.brinelor.zczc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.brinelor.zczc.ui.activity.GuideActivity;
import com.brinelor.zczc.ui.activity.MainActivity;
import com.brinelor.zczc.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** Opens SplashActivity and answers the activity it starts once its wait is over. */
    static Intent openSplash() throws InterruptedException {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = null;
        // Up to 100 rounds of 50 ms, about five seconds, because the splash waits before moving
        // on.
        for (int i = 0; i < 100 && (next == null || !splash.isFinishing()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            // Only the first started screen is kept; later rounds just wait for the splash to
            // finish.
            if (next == null) next = shadowOf(splash).getNextStartedActivity();
        }
        assertTrue(splash.isFinishing());
        return next;
    }

    @Test
    public void firstOpenShowsGuideThenMainAndLaterOpensGoStraightToMain() throws Exception {
        Intent first = openSplash();
        assertEquals(GuideActivity.class.getName(), first.getComponent().getClassName());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, first).setup().get();
        guide.findViewById(R.id.btn_start).performClick();
        Intent toMain = shadowOf(guide).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        // The second tab's label shows that the main screen built its tabs.
        assertEquals("代驾", ((TextView) main.findViewById(R.id.tab2)).getText().toString());

        Intent second = openSplash();
        assertEquals(MainActivity.class.getName(), second.getComponent().getClassName());
    }
}
