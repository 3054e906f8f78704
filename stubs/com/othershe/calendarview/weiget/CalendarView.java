// Stand-in for CalendarView's CalendarView: the days of one month in a 7-column grid (Sunday first),
// paged with lastMonth()/nextMonth() within the start/end months; a tapped day becomes the single
// chosen date (highlighted) and is reported to the listener. Dates are "y.m" / "y.m.d" strings.
package com.othershe.calendarview.weiget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.Space;
import android.widget.TextView;

import com.othershe.calendarview.bean.DateBean;
import com.othershe.calendarview.listener.OnPagerChangeListener;
import com.othershe.calendarview.listener.OnSingleChooseListener;

import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * The shown month and its bounds are each one count, so paging checks shown ± 1 against first and
 * last; "2024.3" gives 2024 * 12 + 2 = 24290, read back as 24290 / 12 = 2024 and 24290 % 12 + 1 =
 * 3.
 */
public class CalendarView extends GridLayout {
    private int first, last, shown; // months counted as year * 12 + month - 1
    private int[] chosen;
    private OnPagerChangeListener pagerListener;
    private OnSingleChooseListener chooseListener;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColumnCount(7);
    }

    private static int[] parse(String date) {
        String[] parts = date.split("\\.");
        int[] values = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            values[i] = Integer.parseInt(parts[i]);
        }
        return values;
    }

    private static int month(String date) {
        int[] d = parse(date);
        return d[0] * 12 + d[1] - 1;
    }

    public CalendarView setStartEndDate(String start, String end) {
        first = month(start);
        last = month(end);
        return this;
    }

    public CalendarView setInitDate(String date) {
        shown = month(date);
        return this;
    }

    public CalendarView setSingleDate(String date) {
        chosen = parse(date);
        return this;
    }

    public void init() {
        showMonth();
    }

    public void setOnPagerChangeListener(OnPagerChangeListener listener) {
        pagerListener = listener;
    }

    public void setOnSingleChooseListener(OnSingleChooseListener listener) {
        chooseListener = listener;
    }

    public DateBean getSingleDate() {
        return new DateBean(chosen);
    }

    public void lastMonth() {
        turn(-1);
    }

    public void nextMonth() {
        turn(1);
    }

    private void turn(int step) {
        if (shown + step < first || shown + step > last) {
            return;
        }
        shown += step;
        showMonth();
        if (pagerListener != null) {
            pagerListener.onPagerChanged(new int[]{shown / 12, shown % 12 + 1});
        }
    }

    private void showMonth() {
        removeAllViews();
        final int year = shown / 12, month = shown % 12 + 1;
        Calendar c = new GregorianCalendar(year, month - 1, 1);
        for (int i = Calendar.SUNDAY; i < c.get(Calendar.DAY_OF_WEEK); i++) {
            addView(new Space(getContext()), cell());
        }
        for (int day = 1; day <= c.getActualMaximum(Calendar.DAY_OF_MONTH); day++) {
            final int[] date = {year, month, day};
            TextView cell = new TextView(getContext());
            cell.setText(String.valueOf(day));
            cell.setGravity(Gravity.CENTER);
            cell.setPadding(0, 20, 0, 20);
            if (Arrays.equals(date, chosen)) {
                cell.setBackgroundColor(Color.LTGRAY);
            }
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    chosen = date;
                    showMonth();
                    if (chooseListener != null) {
                        chooseListener.onSingleChoose(v, getSingleDate());
                    }
                }
            });
            addView(cell, cell());
        }
    }

    private static LayoutParams cell() {
        LayoutParams params = new LayoutParams(spec(UNDEFINED), spec(UNDEFINED, 1f));
        params.width = 0;
        return params;
    }
}
