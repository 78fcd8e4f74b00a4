/*
 * Builds the month title for a calendar on ShareShopDetailActivity from the year and month
 * numbers, each followed by a fixed character.
 */
package com.nordenex.biss.ui.activity;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.format.TitleFormatter;

class ShareShopDetailCalendarTitleFormatter implements TitleFormatter {
    final ShareShopDetailActivity activity;


    ShareShopDetailCalendarTitleFormatter(ShareShopDetailActivity activity) {

        this.activity = activity;
    }

    @Override
    public CharSequence format(CalendarDay calendarDay) {

        int year = calendarDay.getYear();
        // CalendarDay counts months from 0.
        int month = calendarDay.getMonth() + 1;
        StringBuffer buffer = new StringBuffer();
        buffer.append(year).append("年").append(month).append("月");
        // The StringBuffer itself is returned as the CharSequence, without a call to toString.
        return buffer;
    }
}
