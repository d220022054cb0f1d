package com.brinelor.zczc.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import com.brinelor.zczc.R;
import com.brinelor.zczc.util.CommonUtil;
import com.brinelor.zczc.util.DateUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Bottom popup for the start of a chauffeur ride: a day of the coming week, then hour and minute.
 * The caller dims the window before showing it; closing restores the window's alpha.
 */
public class PopDateHelper {
    private static final int DAYS = 7;
    private static final String[] DAY_NAMES = {"今天", "明天", "后天"};
    private static final String[] MINUTES = {"00", "10", "20", "30", "40", "50"};
    private final String[] hours = new String[24];
    private String[] dates, stages;
    private final PopupWindow pop;
    private final NumberPicker dayPicker, hourPicker, minutePicker;
    private OnClickOkListener onClickOkListener;

    public PopDateHelper(final Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_date_helper, null);
        dayPicker = view.findViewById(R.id.pop_date_day);
        hourPicker = view.findViewById(R.id.pop_date_hour);
        minutePicker = view.findViewById(R.id.pop_date_minute);
        for (int i = 0; i < 24; i++) {
            hours[i] = String.format(Locale.CHINA, "%02d", i);
        }
        dayPicker.setMinValue(0);
        dayPicker.setMaxValue(DAYS - 1);
        dayPicker.setWrapSelectorWheel(false);
        fillDays();
        hourPicker.setMinValue(0);
        hourPicker.setMaxValue(hours.length - 1);
        hourPicker.setDisplayedValues(hours);
        minutePicker.setMinValue(0);
        minutePicker.setMaxValue(MINUTES.length - 1);
        minutePicker.setDisplayedValues(MINUTES);
        Calendar now = Calendar.getInstance();
        hourPicker.setValue(now.get(Calendar.HOUR_OF_DAY));
        minutePicker.setValue(now.get(Calendar.MINUTE) / 10);

        view.findViewById(R.id.pop_date_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });
        view.findViewById(R.id.pop_date_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                int day = dayPicker.getValue();
                onClickOkListener.onClickOk(dates[day], stages[day], hours[hourPicker.getValue()], MINUTES[minutePicker.getValue()]);
            }
        });
        pop = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
        pop.setOutsideTouchable(true);
        pop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                CommonUtil.backgroundAlpha((Activity) context, 1f);
            }
        });
    }

    /**
     * The days from today: dates as "yyyy-MM-dd", stages as the day column shows them.
     */
    private void fillDays() {
        dates = new String[DAYS];
        stages = new String[DAYS];
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        SimpleDateFormat dayFormat = new SimpleDateFormat("MM月dd日", Locale.CHINA);
        Calendar c = Calendar.getInstance();
        for (int i = 0; i < DAYS; i++) {
            dates[i] = dateFormat.format(c.getTime());
            stages[i] = i < DAY_NAMES.length ? DAY_NAMES[i]
                    : dayFormat.format(c.getTime()) + " " + DateUtil.getWeekFromTimestamp(c.getTimeInMillis());
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        dayPicker.setDisplayedValues(stages);
    }

    /**
     * Shows the popup at the bottom of the window that holds the view, its days counted from today.
     */
    public void show(View view) {
        fillDays();
        pop.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    public void setOnClickOkListener(OnClickOkListener listener) {
        onClickOkListener = listener;
    }

    public interface OnClickOkListener {
        /**
         * @param date   "yyyy-MM-dd"
         * @param stage  the day as the popup names it: "今天", "明天", "后天", then "MM月dd日 周X"
         * @param hour   the hour, "00" to "23"
         * @param minute the minute, "00" to "50" in steps of ten
         */
        void onClickOk(String date, String stage, String hour, String minute);
    }
}
