// Stand-in for CalendarView's OnPagerChangeListener: the month shown changed, date = {year, month}.
package com.othershe.calendarview.listener;

public interface OnPagerChangeListener {
    void onPagerChanged(int[] date);
}
