package com.brinelor.zczc.util.share;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

/**
 * 分享：系统分享面板（ACTION_SEND）。
 */
public class ShareUtil {

    /** Shares the page's address with text before it; title is the subject. */
    public static void showShareWithUrl(Activity activity, String url, String title, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, TextUtils.isEmpty(text) ? url : text + "\n" + url);
        activity.startActivity(Intent.createChooser(intent, "分享到"));
    }
}
