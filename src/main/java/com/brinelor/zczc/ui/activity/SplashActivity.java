/*
 * Shows a full-screen, portrait welcome screen and, once it becomes visible, sends the user either
 * to the main screen or, on the first launch, to the guide screen. The choice runs on a background
 * thread started in onStart. That thread reads a first-launch flag from shared preferences and
 * pads the elapsed time to at least 1.5 seconds. It then starts the chosen activity and finishes
 * this one. The flag is cleared just before the guide opens, so later launches go straight to the
 * main screen.
 */
package com.brinelor.zczc.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.brinelor.zczc.R;
import com.brinelor.zczc.config.PrefConst;

/**
 * 欢迎界面
 */
public class SplashActivity extends Activity {
    /**
     * Message codes read by mHandler; each one selects one of the same two routes the startup
     * thread uses.
     */
    private final static int TO_PAGE_MAIN = 1000;//到主页
    private final static int TO_PAGE_GUIDE = 1001;//到首次打开引导页
    /*睡眠时间 1.5秒*/
    private static final int sleepTime = 1500;
    private SharedPreferences settings;
    /**
     * Preference key for the first-launch flag; a missing entry reads as true, so a fresh install
     * counts as a first launch.
     */
    public static final String KEY_GUIDE_ACTIVITY = "isFirstOpen";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setTheme(R.style.AppTheme);
        setContentView(R.layout.activity_welcome);
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Taken before the thread starts, so the preference read counts toward the 1.5-second
        // minimum.
        final long start = System.currentTimeMillis();

        new Thread() {
            @Override
            public void run() {
                boolean toMain = true;
                if (isFirstEnter(SplashActivity.this.getApplicationContext())) {
                    toMain = false;
                }
                // Example: if the preference read took 200 ms, costTime is 200 and the thread
                // sleeps 1300 ms; at 1500 ms or more it skips the sleep.
                long costTime = System.currentTimeMillis() - start;
                //等待sleepTime时长
                if (sleepTime - costTime > 0) {
                    try {
                        Thread.sleep(sleepTime - costTime);
                    } catch (InterruptedException e) {
                        // An interrupted sleep still falls through to the navigation below, only
                        // sooner.
                        e.printStackTrace();
                    }
                }
                if (toMain) {
                    startActivity(new Intent(SplashActivity.this, MainActivity.class));
                } else {
                    // The flag is written before the guide starts, so the guide is shown only
                    // once.
                    setFirstInToFalse(SplashActivity.this);
                    startActivity(new Intent(SplashActivity.this, GuideActivity.class));
                }
                //关闭欢迎界面
                SplashActivity.this.finish();
            }

        }.start();
    }

    /**
     * 判断是否是第一次开启应用
     *
     * @return 是否第一次开启应用
     */
    private boolean isFirstEnter(Context context) {
        if (context == null) {
            // A null context is reported as not first, which sends the user to the main screen.
            return false;
        }
        SharedPreferences preferences = context.getSharedPreferences(PrefConst.PREFERENCE_FILENAME, Context.MODE_WORLD_READABLE);
        // Defaults to true when the key was never written.
        return preferences.getBoolean(KEY_GUIDE_ACTIVITY, true);
    }

    /**
     * 将保存在本地的第一次打开引导页设置为false
     *
     * @param context 上下文
     */
    private void setFirstInToFalse(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PrefConst.PREFERENCE_FILENAME, Context.MODE_WORLD_READABLE);
        // commit writes synchronously, so the flag is stored before the guide activity is
        // launched.
        preferences.edit().putBoolean(KEY_GUIDE_ACTIVITY, false).commit();

    }

    /**
     * Handles the same two routes by message code on the thread the handler was created on,
     * clearing the flag before the guide just as the startup thread does.
     */
    public Handler mHandler = new Handler() {//主线程更新界面
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case TO_PAGE_MAIN:
                    Intent mainIntent = new Intent();
                    //将要跳转的界面
                    mainIntent.setClass(SplashActivity.this, MainActivity.class);
                    //开启一个新的Activity
                    startActivity(mainIntent);
                    //关闭当前的Activity
                    SplashActivity.this.finish();
                    break;
                case TO_PAGE_GUIDE:
                    setFirstInToFalse(SplashActivity.this);
                    Intent guideIntent = new Intent();
                    //将要跳转的界面
                    guideIntent.setClass(SplashActivity.this, GuideActivity.class);
                    //开启一个新的Activity
                    startActivity(guideIntent);
                    //关闭当前的Activity
                    SplashActivity.this.finish();
                    break;
                default:
                    break;
            }

            super.handleMessage(msg);
        }
    };


    /***
     * 重写返回按键
     */

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false for every key without calling super, so back does not close the splash
        // screen while it waits.
        return false;
    }




}
