/*
 * Base for portrait-only activities that owns the shared startup order: fix orientation, inflate
 * the subclass layout, bind views with ButterKnife, load preferences, run the subclass's initData,
 * then push onto ActivityManager's stack until onDestroy pops it. Subclasses then use its helpers
 * for the title bar, starting activities, toasts, fragment replacement and a single loading
 * dialog. Request failures come back through showRequestError, which turns a ResponeStatus code
 * into a toast and closes the loading dialog.
 */
package com.brinelor.zczc.ui.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.brinelor.zczc.R;
import com.brinelor.zczc.app.AppContext;
import com.brinelor.zczc.config.ActivityManager;
import com.brinelor.zczc.http.ResponeStatus;
import com.brinelor.zczc.ui.activity.login.LoginActivity;
import com.brinelor.zczc.ui.fragment.LoadingFragment;
import com.brinelor.zczc.util.PreferenceUtil;

public abstract class BaseActivity extends FragmentActivity implements
        View.OnClickListener {

    /**
     * Set to this in onCreate and used as the source context for gotoActivity; it is null before
     * onCreate runs.
     */
    public Context mContext;
    protected PreferenceUtil preUtil;
    protected TextView mTitle;
    protected TextView mTitleRight;
    protected ImageView mTitleRightImg;
    /**
     * Holds at most one loading dialog; it is created lazily and set back to null on dismiss, so
     * the next show builds a fresh one.
     */
    protected LoadingFragment loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mContext = this;
        // The layout must be inflated before ButterKnife.bind, because binding looks up views by
        // id inside it.
        setContentView(getLayoutResId());
        ButterKnife.bind(this);
        // Assigned before initData so subclasses can read preferences during their setup.
        preUtil = AppContext.getInstance().getPreUtils();
        initData(savedInstance);
        // Registration comes after initData, so an exception thrown in initData leaves the
        // activity off the stack.
        ActivityManager.getActivityManager().pushActivity(this);
    }


    protected abstract int getLayoutResId();

    protected abstract void initData(Bundle savedInstance);

    public void initTintTitle() {
    }


    public String getToken() {
        return AppContext.getInstance().getToken();
    }

    public boolean hasToken() {
        return !TextUtils.isEmpty(AppContext.getInstance().getToken());
    }

    public int getUserId() {
        return AppContext.getInstance().getUserId();
    }

    public void gotoLoginActivity() {
        gotoActivity(LoginActivity.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManager.getActivityManager().popActivity(this);
    }

    /**
     * Reads the class name of the top activity of the first running task; get(0) throws if the
     * list comes back empty.
     */
    private String getRunningActivityName() {
        android.app.ActivityManager activityManager = (android.app.ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        @SuppressWarnings("deprecation")
        String runningActivity = activityManager.getRunningTasks(1).get(0).topActivity.getClassName();
        return runningActivity;
    }

    public void clearAllActivity() {
        ActivityManager.getActivityManager().popAllActivity();
    }

    /**
     * mTitle is looked up only once and then reused; the layout must contain R.id.title and
     * R.id.img_back, or the calls on them throw NullPointerException.
     */
    public void initTitle(String title) {
        if (mTitle == null) {
            mTitle = findViewById(R.id.title);
        }
        mTitle.setText(title);
        this.findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTitleBackPressed();
            }
        });
    }

    /**
     * Same title and back wiring as the single-argument form, plus a visible right-hand text that
     * routes clicks to onTitleRightPressed.
     */
    public void initTitle(String title, String right_title) {
        if (mTitle == null) {
            mTitle = findViewById(R.id.title);
        }
        mTitle.setText(title);
        this.findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTitleBackPressed();
            }
        });

        mTitleRight = findViewById(R.id.title_right_tv);
        mTitleRight.setText(right_title);
        mTitleRight.setVisibility(View.VISIBLE);
        mTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTitleRightPressed();
            }
        });
    }

    /**
     * Same title and back wiring, plus a visible right-hand image from resid that routes clicks to
     * onTitleRightPressed.
     */
    public void initTitle(String title, @DrawableRes int resid) {
        if (mTitle == null) {
            mTitle = findViewById(R.id.title);
        }
        mTitle.setText(title);
        this.findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTitleBackPressed();
            }
        });

        mTitleRightImg = findViewById(R.id.title_right_img);
        mTitleRightImg.setVisibility(View.VISIBLE);
        mTitleRightImg.setImageResource(resid);

        mTitleRightImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTitleRightPressed();
            }
        });
    }

    /**
     * For example, code 0 shows a login-failure toast and opens LoginActivity, code 1 shows errmsg
     * as given, and a code outside 0 to 4 shows nothing; every path still ends by dismissing the
     * loading dialog.
     */
    public void showRequestError(int responeStatus, String errmsg) {
        switch (responeStatus) {
            case ResponeStatus.NO_TOKEN_ERROR:
                showToast("身份验证失败，请重新登录");
                gotoActivity(LoginActivity.class);
                break;
            case ResponeStatus.NO_COMMON_ERROR:
                showToast(errmsg);
                break;
            case ResponeStatus.NO_NETWORK_STAUS:
                showToast("网络连接异常...");
                break;
            case ResponeStatus.NO_SERVER_RESPONE:
                showToast("服务器未响应...");
                break;
            case ResponeStatus.NO_DATA_DECORD_ERROR:
                showToast("解析数据数据失败...");
                break;

        }
        dismissLoadingDialog();
    }

    /**
     * Calling super.finish() runs FragmentActivity's finish directly, so an override of finish in
     * a subclass is not used here.
     */
    protected void onTitleBackPressed() {
        super.finish();
    }

    /**
     * Empty by default, so the right-hand title view does nothing unless a subclass overrides
     * this.
     */
    protected void onTitleRightPressed() {

    }

    public void gotoActivity(Class<?> toClass) {
        gotoActivity(toClass, null);
    }

    /**
     * Extras are copied only when data is non-null.
     */
    public void gotoActivity(Class<?> toClass, Bundle data) {
        Intent intent = new Intent();
        intent.setClass(mContext, toClass);
        if (data != null) {
            intent.putExtras(data);
        }
        mContext.startActivity(intent);
    }

    public void gotoActivityForResult(Class<?> toClass, int requestCode) {
        gotoActivityForResult(toClass, requestCode, null);
    }

    /**
     * Uses this activity's own startActivityForResult, so the result comes back to its
     * onActivityResult tagged with requstCode.
     */
    public void gotoActivityForResult(Class<?> toClass, int requstCode, Bundle data) {
        Intent intent = new Intent();
        intent.setClass(mContext, toClass);
        if (data != null) {
            intent.putExtras(data);
        }
        startActivityForResult(intent, requstCode);
    }

    public void showToast(String message) {
        Toast toast = Toast.makeText(BaseActivity.this, message,
                Toast.LENGTH_SHORT);
        toast.show();
    }

    public void showToast(int resId) {
        showToast(this.getResources().getString(resId));
    }

    public void showLongToast(String message) {
        Toast.makeText(BaseActivity.this, message, Toast.LENGTH_LONG).show();
    }

    /**
     * commitAllowingStateLoss lets the replace go through even after state has been saved, at the
     * risk that it is lost on restore; any exception is printed and not rethrown.
     */
    protected void instantiateFrament(int containerId, Fragment fgm, String fragmentName) {
        try {
            FragmentTransaction ft = getSupportFragmentManager()
                    .beginTransaction();
            ft.replace(containerId, fgm, fragmentName);
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A plain commit throws once state has been saved; that exception is caught and printed, so
     * the fragment is simply not shown.
     */
    protected void instantiateFrament(int containerId, Fragment fgm) {
        try {
            FragmentTransaction ft = getSupportFragmentManager()
                    .beginTransaction();
            ft.replace(containerId, fgm);
            ft.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * addToBackStack(null) makes Back undo this replace instead of leaving the activity.
     */
    protected void instantiateFramentToBackStack(int containerId, Fragment fgm) {
        try {
            FragmentTransaction ft = getSupportFragmentManager()
                    .beginTransaction();
            ft.replace(containerId, fgm);
            ft.addToBackStack(null);
            ft.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected Fragment findFragmentById(int fragmentId) {
        return getSupportFragmentManager().findFragmentById(fragmentId);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * The loading text is used as the fragment tag; if show throws, for example after state is
     * saved, the error is printed and the dialog object stays set.
     */
    public void showLoadingDialog() {
        if (loadingDialog == null) loadingDialog = new LoadingFragment();
        try {
            loadingDialog.show(getSupportFragmentManager(), "加载中...");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void dismissLoadingDialog() {
        try {
            if (loadingDialog != null) {
                // The state-loss variant lets the dismiss run even after the activity's state has
                // been saved.
                loadingDialog.dismissAllowingStateLoss();
                loadingDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets or clears the translucent status bar bit in the window flags. With on it ORs the bit
     * in, and with off it ANDs with the inverted bit, so other flags are kept. The window only
     * applies the change once setAttributes is called with the edited params.
     */
    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }
}
