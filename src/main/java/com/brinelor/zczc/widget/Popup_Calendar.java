/*
 * Wraps a KCalendar in a bottom PopupWindow and relays its events. Month changes update the title
 * and go to OnScrollLeftOrRight, while day taps, the two arrows and submit go to OnClickListener.
 * The handlers call both listeners without a null check, so both must be set before the user can
 * touch the popup. show dims the activity to half alpha, and the dismiss listener sets it back to
 * full, so every way of closing restores the window.
 */
package com.brinelor.zczc.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brinelor.zczc.R;
import com.brinelor.zczc.ui.view.KCalendar;
import com.brinelor.zczc.util.CommonUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Bottom popup with a month calendar: arrows to the last and next month, the days, and a submit
 * button. Showing dims the window; closing restores it.
 */
public class Popup_Calendar {
    /**
     * An Activity is kept because backgroundAlpha needs it for both dimming and restoring.
     */
    private final Activity context;
    private final PopupWindow pop;
    private final KCalendar calendar;
    private final TextView title;
    private OnClickListener onClickListener;
    private OnScrollLeftOrRight onScrollLeftOrRight;

    public Popup_Calendar(final Activity context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.pop_calendar, null);
        calendar = view.findViewById(R.id.pop_cal_calendar);
        title = view.findViewById(R.id.pop_cal_title);
        // The first title uses the same "yyyyMM" form that onMonthChanged delivers, so showTitle
        // reads both the same way.
        showTitle(new SimpleDateFormat("yyyyMM", Locale.CHINA).format(new Date()));
        calendar.setOnCalendarListener(new KCalendar.OnCalendarListener() {
            @Override
            public void onMonthChanged(String month) {
                showTitle(month);
                // The title is updated before the listener hears of the new month.
                onScrollLeftOrRight.getData(month);
            }

            @Override
            public void onDayClick(int startPosition, int selectPosition, String date) {
                onClickListener.onItemClick(startPosition, selectPosition, date);
            }
        });
        // The arrows only report to the listener; the popup itself does not move the calendar's
        // month.
        view.findViewById(R.id.pop_cal_last).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.onLast();
            }
        });
        view.findViewById(R.id.pop_cal_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.onNext();
            }
        });
        view.findViewById(R.id.pop_cal_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.onSubmit();
            }
        });
        // Focusable, so it takes the back key; the background drawable lets touches outside close
        // it.
        pop = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
        pop.setOutsideTouchable(true);
        pop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Runs on every dismissal, whether from outside touch, the back key or getPop().dismiss().
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                CommonUtil.backgroundAlpha(context, 1f);
            }
        });
    }

    /**
     * The first four characters become the year before "年", the rest the month before "月".
     */
    private void showTitle(String month) {
        title.setText(month.substring(0, 4) + "年" + month.substring(4) + "月");
    }

    public void show(View view) {
        // Dims the window before the popup appears; the dismiss listener undoes it.
        CommonUtil.backgroundAlpha(context, 0.5f);
        pop.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Gives callers direct access to the calendar, for example to change its month or marks.
     */
    public KCalendar getCalendar() {
        return calendar;
    }

    public PopupWindow getPop() {
        return pop;
    }

    public void setOnClickListener(OnClickListener listener) {
        onClickListener = listener;
    }

    public void setOnScrollLeftOrRight(OnScrollLeftOrRight listener) {
        onScrollLeftOrRight = listener;
    }

    public interface OnClickListener {
        /** The arrow to the last month. */
        void onLast();

        /** The arrow to the next month. */
        void onNext();

        /**
         * A day tapped: the cell of the shown month's first day, the tapped cell, its "yyyy-MM-dd".
         */
        void onItemClick(int startPosition, int selectPosition, String date);

        /**
         * The submit button; the popup stays open unless the listener dismisses it through getPop.
         */
        void onSubmit();
    }

    public interface OnScrollLeftOrRight {
        /**
         * The month now shown, "yyyyMM".
         */
        void getData(String date);
    }
}
