/*
 * Lays out a seven-column day grid under a row of weekday names and repaints it from the current
 * month, unit price, holiday list and selected date each time setCalendarDate runs. Each cell
 * keeps its date string in dates, and a tap reports that date with the cell index to the
 * OnCalendarListener. Touches pass through a GestureDetector before reaching the cells, so a
 * horizontal fling moves the month and triggers a repaint plus onMonthChanged. setUnitPrice and
 * setHolidayData only store their values; a later setCalendarDate, setCalendarDayBgColor or month
 * change draws them.
 */
package com.brinelor.zczc.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinelor.zczc.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * A month of six weeks from Sunday, the days of the neighbouring months included. Each day shows
 * its price: the unit price, 1.2 times it on Saturday and Sunday, 1.5 times it on a holiday ("休"),
 * truncated to whole yuan. Days up to today are greyed; a swipe left or right changes the month.
 */
public class KCalendar extends LinearLayout {
    /**
     * Sunday comes first, matching the grid's first column.
     */
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    /**
     * Always the first day of the shown month at midnight, which is what the grid's first cell and
     * the past-day test are worked out from.
     */
    private final Calendar month = Calendar.getInstance();
    /**
     * Index = row * 7 + column, 0 to 41, for the six week rows; the header row is not stored here.
     */
    private final TextView[] cells = new TextView[42];
    private final String[] dates = new String[42];
    private final List<String> holidays = new ArrayList<>();
    /**
     * Cell index of the shown month's first day, 0 for Sunday through 6 for Saturday.
     */
    private int startPosition;
    /**
     * Zero means prices are hidden and only day numbers are drawn.
     */
    private int unitPrice;
    private String selectedDate;
    private OnCalendarListener listener;
    private final GestureDetector gestureDetector;

    public KCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        month.set(Calendar.DAY_OF_MONTH, 1);
        month.set(Calendar.HOUR_OF_DAY, 0);
        month.set(Calendar.MINUTE, 0);
        month.set(Calendar.SECOND, 0);
        month.set(Calendar.MILLISECOND, 0);
        // Week rows are 46dp tall and the header row half of that, 23dp.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 46, getResources().getDisplayMetrics());
        for (int row = -1; row < 6; row++) {
            LinearLayout line = new LinearLayout(context);
            addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, row < 0 ? height / 2 : height));
            for (int column = 0; column < 7; column++) {
                TextView cell = new TextView(context);
                cell.setGravity(Gravity.CENTER);
                cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                // Width 0 with weight 1 gives the seven cells equal widths.
                line.addView(cell, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
                if (row < 0) {
                    cell.setText(WEEK[column]);
                    // The Sunday and Saturday headers are drawn red.
                    cell.setTextColor(getResources().getColor(column == 0 || column == 6 ? R.color.red : R.color.gray));
                    continue;
                }
                final int position = row * 7 + column;
                cells[position] = cell;
                cell.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses listener directly, so setOnCalendarListener has to be called before
                        // a cell can be tapped.
                        listener.onDayClick(startPosition, position, dates[position]);
                    }
                });
            }
        }
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Mostly vertical flings are ignored and left to scroll any parent.
                if (Math.abs(velocityX) <= Math.abs(velocityY)) {
                    return false;
                }
                // A negative velocityX is a swipe to the left, which moves forward a month.
                if (velocityX < 0) {
                    nextMonth();
                } else {
                    lastMonth();
                }
                return true;
            }
        });
        // The first draw, for the current month, happens with no price, no holidays and nothing
        // selected.
        setCalendarDate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every event is fed to the detector before the children see it, so a fling that starts on
        // a cell is still caught; returning super's result leaves cell clicks working.
        gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Draws the shown month with the prices, the holidays and the selected day.
     */
    public void setCalendarDate() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Calendar day = (Calendar) month.clone();
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so a month starting on Wednesday (4) gives
        // startPosition 3 and the grid begins on the Sunday three days earlier.
        startPosition = day.get(Calendar.DAY_OF_WEEK) - 1;
        day.add(Calendar.DAY_OF_MONTH, -startPosition);
        for (int i = 0; i < cells.length; i++) {
            // Locale.CHINA keeps the digits ASCII, so these strings match the "yyyy-MM-dd" holiday
            // and selection strings exactly.
            dates[i] = format.format(day.getTime());
            boolean holiday = holidays.contains(dates[i]);
            int week = day.get(Calendar.DAY_OF_WEEK);
            // A holiday rate overrides the weekend rate; with unitPrice 99, a weekend day shows
            // 118 (118.8 truncated) and a holiday 148 (148.5 truncated).
            int price = holiday ? (int) (unitPrice * 1.5)
                    : week == Calendar.SATURDAY || week == Calendar.SUNDAY ? (int) (unitPrice * 1.2) : unitPrice;
            String number = day.get(Calendar.DAY_OF_MONTH) + (holiday ? "休" : "");
            SpannableString text = new SpannableString(unitPrice > 0 ? number + "\n￥" + price : number);
            boolean selected = dates[i].equals(selectedDate);
            int color;
            // The selected color comes first, so a selected past day is still drawn white on blue.
            if (selected) {
                color = Color.WHITE;
            } else if (day.getTimeInMillis() < System.currentTimeMillis()) {
                color = getResources().getColor(R.color.pop_day_past);
            } else if (day.get(Calendar.MONTH) != month.get(Calendar.MONTH)) {
                color = getResources().getColor(R.color.gray);
            } else {
                color = getResources().getColor(R.color.black);
                // Only the price part of a current-month, upcoming day is turned red, when it
                // differs from the plain rate.
                if (unitPrice > 0 && price != unitPrice) {
                    text.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red)),
                            number.length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            cells[i].setText(text);
            cells[i].setTextColor(color);
            cells[i].setBackgroundColor(selected ? getResources().getColor(R.color.main_blue) : Color.TRANSPARENT);
            // The day advances by one per cell, so 42 consecutive days are drawn.
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
    }

    public void lastMonth() {
        changeMonth(-1);
    }

    public void nextMonth() {
        changeMonth(1);
    }

    private void changeMonth(int amount) {
        month.add(Calendar.MONTH, amount);
        setCalendarDate();
        // The listener hears about the change only after the grid has been repainted.
        listener.onMonthChanged(new SimpleDateFormat("yyyyMM", Locale.CHINA).format(month.getTime()));
    }

    /**
     * The shown month, 1 to 12.
     */
    public int getCalendarMonth() {
        // Calendar.MONTH is zero-based, hence the +1.
        return month.get(Calendar.MONTH) + 1;
    }

    /**
     * Marks the day "yyyy-MM-dd" as the selected one.
     */
    public void setCalendarDayBgColor(String date) {
        // The date must match a cell's "yyyy-MM-dd" string exactly to be highlighted.
        selectedDate = date;
        setCalendarDate();
    }

    public void setUnitPrice(int unitPrice) {
        // The price is not redrawn until setCalendarDate runs again.
        this.unitPrice = unitPrice;
    }

    /**
     * The holidays, as "yyyy-MM-dd", in place of those given before; drawn by setCalendarDate.
     */
    public void setHolidayData(List<?> data) {
        holidays.clear();
        for (Object date : data) {
            // String.valueOf lets any element type be used, as long as its text is exactly
            // "yyyy-MM-dd".
            holidays.add(String.valueOf(date));
        }
    }

    public void setOnCalendarListener(OnCalendarListener listener) {
        this.listener = listener;
    }

    public interface OnCalendarListener {
        /**
         * @param month the newly shown month, "yyyyMM"
         */
        void onMonthChanged(String month);

        /**
         * @param startPosition  the cell of the shown month's first day
         * @param selectPosition the tapped cell
         * @param date           its day, "yyyy-MM-dd"
         */
        void onDayClick(int startPosition, int selectPosition, String date);
    }
}
