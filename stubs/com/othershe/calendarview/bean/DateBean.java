// Stand-in for CalendarView's DateBean: one day of the calendar.
package com.othershe.calendarview.bean;

public class DateBean {
    private final int[] solar;

    public DateBean(int[] solar) {
        this.solar = solar;
    }

    // {year, month, day}
    public int[] getSolar() {
        return solar;
    }
}
