package com.brinelor.zczc.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brinelor.zczc.R;
import com.brinelor.zczc.util.DateUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Drop-down picker of the self-drive pick-up and return times, one step each: a day from tomorrow
 * on and a half hour of the opening hours 08:00-22:00. Times are "yyyy/MM/dd HH:mm". The step is
 * told by the button: "下一步" is the pick-up step, which then turns into the return step.
 */
public class PopDateHelper_OnOff {
    private static final int DAYS = 90;
    private static final int FIRST_MINUTE = 8 * 60, SLOTS = 29;
    private static final String NEXT = "下一步";
    private final Context context;
    private final PopupWindow pop;
    private final View panel;
    private final TextView tvStart, tvEnd, tvNext;
    private final NumberPicker dayPicker, timePicker;
    private final long[] days = new long[DAYS];
    private OnClickOkListener onClickOkListener;

    public PopDateHelper_OnOff(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.pop_date_onoff, null);
        panel = view.findViewById(R.id.pop_onoff_panel);
        tvStart = view.findViewById(R.id.pop_onoff_start);
        tvEnd = view.findViewById(R.id.pop_onoff_end);
        tvNext = view.findViewById(R.id.pop_onoff_next);
        dayPicker = view.findViewById(R.id.pop_onoff_day);
        timePicker = view.findViewById(R.id.pop_onoff_time);
        String[] slots = new String[SLOTS];
        for (int i = 0; i < SLOTS; i++) {
            int minute = FIRST_MINUTE + i * 30;
            slots[i] = String.format(Locale.CHINA, "%02d:%02d", minute / 60, minute % 60);
        }
        timePicker.setMinValue(0);
        timePicker.setMaxValue(SLOTS - 1);
        timePicker.setDisplayedValues(slots);
        timePicker.setWrapSelectorWheel(false);
        dayPicker.setMinValue(0);
        dayPicker.setMaxValue(DAYS - 1);
        dayPicker.setWrapSelectorWheel(false);
        fillDays();

        tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar c = Calendar.getInstance();
                c.setTimeInMillis(days[dayPicker.getValue()]);
                c.add(Calendar.MINUTE, FIRST_MINUTE + timePicker.getValue() * 30);
                String time = DateUtil.getDateFromTimeStamp4(c.getTimeInMillis());
                String weekday = DateUtil.getWeekFromTimestamp(c.getTimeInMillis());
                if (NEXT.equals(tvNext.getText().toString())) {
                    tvStart.setText(time);
                    setNextText("完成");
                    setTime_startColor(PopDateHelper_OnOff.this.context.getResources().getColor(R.color.black));
                    setTime_endColor(PopDateHelper_OnOff.this.context.getResources().getColor(R.color.main_blue));
                    onClickOkListener.onClickNext(time, weekday);
                    select(0, c.getTimeInMillis());
                } else {
                    onClickOkListener.onClickOk(time, weekday);
                }
            }
        });
        view.findViewById(R.id.pop_onoff_other).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });
        pop = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        pop.setOutsideTouchable(true);
        pop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * The midnights of the days on offer, from tomorrow on.
     */
    private void fillDays() {
        String[] names = new String[DAYS];
        SimpleDateFormat format = new SimpleDateFormat("MM月dd日", Locale.CHINA);
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        for (int i = 0; i < DAYS; i++) {
            c.add(Calendar.DAY_OF_MONTH, 1);
            days[i] = c.getTimeInMillis();
            names[i] = format.format(c.getTime()) + " " + DateUtil.getWeekFromTimestamp(days[i]);
        }
        dayPicker.setDisplayedValues(names);
    }

    /**
     * Turns the wheels to the time, or when it is 0 to a day after the other time; to the first
     * day and slot when both are 0.
     */
    private void select(long time, long other) {
        if (time == 0 && other != 0) {
            time = other + 24 * 60 * 60 * 1000;
        }
        int day = 0, slot = 0;
        if (time != 0) {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(time);
            day = (int) Math.floor((time - days[0]) / (24 * 60 * 60 * 1000.0));
            slot = (c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE) - FIRST_MINUTE) / 30;
        }
        dayPicker.setValue(Math.max(0, Math.min(DAYS - 1, day)));
        timePicker.setValue(Math.max(0, Math.min(SLOTS - 1, slot)));
    }

    /**
     * Readies a fresh opening: the days from tomorrow, the wheels on the current step's time (or a
     * day after the pick-up for a return not chosen yet), and the panel sliding down.
     */
    public void showBegin() {
        fillDays();
        long start = DateUtil.getStampTimebyDate(tvStart.getText().toString());
        long end = DateUtil.getStampTimebyDate(tvEnd.getText().toString());
        if (NEXT.equals(tvNext.getText().toString())) {
            select(start, 0);
        } else {
            select(end, start);
        }
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0);
        animation.setDuration(250);
        panel.startAnimation(animation);
    }

    /**
     * Shows the picker below the view; the rest of the screen below is shaded and closes it.
     */
    public void show(View view) {
        pop.showAsDropDown(view);
    }

    public PopupWindow getPop() {
        return pop;
    }

    public void setNextText(String text) {
        tvNext.setText(text);
    }

    public void setTime_start(String time) {
        tvStart.setText(time);
    }

    public void setTime_end(String time) {
        tvEnd.setText(time);
    }

    public void setTime_startColor(int color) {
        tvStart.setTextColor(color);
    }

    public void setTime_endColor(int color) {
        tvEnd.setTextColor(color);
    }

    public void setOnClickOkListener(OnClickOkListener listener) {
        onClickOkListener = listener;
    }

    public interface OnClickOkListener {
        /**
         * The pick-up step's button: the time as "yyyy/MM/dd HH:mm" and its weekday "周一" … "周日".
         */
        void onClickNext(String time, String weekday);

        /**
         * The return step's button; the caller closes the popup when it accepts the time.
         */
        void onClickOk(String time, String weekday);
    }
}
