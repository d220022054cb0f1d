package com.brinelor.zczc.util;

import android.app.Activity;
import android.view.WindowManager;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class CommonUtil {

    /**
     * Sets the alpha of the activity's window: below 1 dims the screen behind a popup, 1 restores it.
     */
    public static void backgroundAlpha(Activity activity, float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * A number given as text, rounded half up to two decimals: "35" gives "35.00", "2.675" gives "2.68".
     */
    public static String formatDouble2(String value) {
        return new BigDecimal(value.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    public static String formatDouble2(double value) {
        return formatDouble2(String.valueOf(value));
    }
}
