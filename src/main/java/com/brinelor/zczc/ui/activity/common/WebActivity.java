/*
 * Shows the page from the "URL" intent extra in a WebView under a title bar with an optional share
 * button. Page script calls this activity's annotated methods through the bridge name
 * "nativeMethod". They open recharge or real-name verification (or login when no token is held),
 * open registration, or post an event and close the page. Links with the "zczc" scheme go to the
 * system as VIEW intents, and all other links load in place. The page title, captured when loading
 * reaches 100, becomes the bar title and the share title; back walks WebView history first.
 */
package com.brinelor.zczc.ui.activity.common;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.brinelor.zczc.R;
import com.brinelor.zczc.entity.MessageEvent.MessageEvent_ShowTab2;
import com.brinelor.zczc.ui.activity.BaseActivity;
import com.brinelor.zczc.ui.activity.login.LoginActivity;
import com.brinelor.zczc.ui.activity.login.RegistActivity;
import com.brinelor.zczc.ui.activity.mine.ChargeActivity;
import com.brinelor.zczc.ui.activity.mine.authentication.AuthActivity;
import com.brinelor.zczc.util.share.ShareUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 网页
 */

public class WebActivity extends BaseActivity {
    private String url;

    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.title_right_tv)
    TextView mTitleRightTv;
    @BindView(R.id.title_right_img)
    ImageView mTitleRightImg;

    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.progress)
    ProgressBar progressbar;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_web;
    }

    private boolean needShare = true;

    @Override
    protected void initData(Bundle savedInstance) {
        initTitle("");
        Intent intent = getIntent();

        // Sharing stays on unless the caller passes false explicitly, in which case the title bar
        // has no right icon.
        needShare = intent.getBooleanExtra("needShare", true);
        if (!needShare) {
            initTitle("");
        } else {
            initTitle("", R.mipmap.button_fenxiang);

        }

        if (intent != null) {
            url = intent.getStringExtra("URL");
        }

        webview.getSettings().setJavaScriptEnabled(true);

        //注册供js调用的nativeMethod对象
        webview.addJavascriptInterface(this, "nativeMethod");
        WebSettings webSettings = webview.getSettings();
        webSettings.setSupportZoom(false);
        //关闭内置缩放控件
        webSettings.setBuiltInZoomControls(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSavePassword(true);
        webSettings.setSaveFormData(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setGeolocationEnabled(true);
        //设置定位的数据库路径
        webSettings.setGeolocationDatabasePath(getDir("geolocation", MODE_PRIVATE).getPath());
        //设置支持DoM存储API
        webSettings.setDomStorageEnabled(true);
        webview.requestFocus();
        webSettings.setDisplayZoomControls(false);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);
                String scheme = uri.getScheme();
                // 如果是自定义的scheme
                if (TextUtils.equals("zczc", scheme)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                    return true;

                } else {
                    return false;
                }

            }
        });
        /**
         * 设置左上角标题的进度条
         */
        webview.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int progress) {
                // The bar reappears on each new load, and the title reads "Loading..." until
                // progress reaches 100.
                if (progressbar.getVisibility() == View.GONE) {
                    progressbar.setVisibility(View.VISIBLE);
                }
                mTitle.setText("Loading...");
                progressbar.setProgress(progress);
                if (progress == 100) {
                    progressbar.setVisibility(View.GONE);
                    // Saved for sharing; it stays null until the first load completes.
                    title = view.getTitle();
                    mTitle.setText(title);
                }
                super.onProgressChanged(view, progress);
            }
        });
        webview.loadUrl(url);

    }

    /****************************************
     * 供js调用的方法
     ****************************************/
    // 充值
    @JavascriptInterface
    public void toActivity_cz() {
        // Bridge methods are called from page script on a WebView thread; without a token the user
        // is sent to login instead.
        if(hasToken()) {
            gotoActivity(ChargeActivity.class);
        }else{
            gotoActivity(LoginActivity.class);
        }
    }

    // 注册
    @JavascriptInterface
    public void toActivity_zc() {
        gotoActivity(RegistActivity.class);
    }

    // 代驾
    @JavascriptInterface
    public void toActivity_dc() {
        // Posts "2" so a subscriber can show that tab, then closes this page.
        EventBus.getDefault().post(new MessageEvent_ShowTab2("2"));
        finish();
    }
    // 实名认证
    @JavascriptInterface
    public void toActivity_rz() {
        if(hasToken()) {
            gotoActivity(AuthActivity.class);
        }else{
            gotoActivity(LoginActivity.class);
        }
    }


    String  desc;
    String title;
    @Override
    protected void onTitleRightPressed() {
        super.onTitleRightPressed();

        // Shares the URL the screen was opened with, not the page currently shown, together with
        // the app name and the last captured title.
        ShareUtil.showShareWithUrl(WebActivity.this ,url,getResources().getString(R.string.app_name),title);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through WebView history until none is left, then falls back to the default
        // handling, which closes the screen.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()) {
            // 接口回退键重写事件
            webview.goBack(); // 返回上一页面
            return true;// 已处理
        }

        return super.onKeyDown(keyCode, event);
    }


}
