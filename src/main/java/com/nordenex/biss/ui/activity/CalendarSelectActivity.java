/*
 * Lets the user select several schedule days on a month calendar, starting with the days passed
 * in, and returns the final selection. initData marks the caller's CalendarDay list as selected.
 * initCalendar sets styles, a minimum date of the first of the current month and month display.
 * onMonthChanged keeps the month label and backward arrow in step as pages change. Confirm returns
 * the calendar's selected dates under the same key with RESULT_OK; cancel finishes with no result
 * set, which Android reports as RESULT_CANCELED.
 */
package com.nordenex.biss.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordenex.biss.R;
import com.nordenex.biss.util.DateUtils;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.CalendarMode;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 描述：
 * - 档期选择页面
 */
public class CalendarSelectActivity extends AppCompatActivity implements View.OnClickListener,
        OnMonthChangedListener {

    public static final String BUNDLE_CALENDAR_DAY_LIST = "calendar_day_list";

    private MaterialCalendarView cvSchedule;
    private TextView tvMonth;
    private ImageView ivBackward;
    private RelativeLayout rlCancel;
    private RelativeLayout rlEnsure;

    private List<CalendarDay> selectedCalDays;

    /**
     * Year and month the calendar showed when the screen opened, the reference for showing the
     * backward arrow.
     */
    private int currentYear;
    private int currentMonth;

    /**
     * Wraps the given days as a Serializable under BUNDLE_CALENDAR_DAY_LIST. The list must be a
     * Serializable implementation, and initData reads it back without a null check, so an empty
     * list is needed for no preselection rather than null.
     */
    public static Intent getCalendarIntent(Context context, List<CalendarDay> calendarDays){
        Intent intent = new Intent(context, CalendarSelectActivity.class);
        //通过bundle传递数据
        Bundle bundle = new Bundle();
        bundle.putSerializable(BUNDLE_CALENDAR_DAY_LIST, (Serializable) calendarDays);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar_select);
        initView();
        initData();
        initCalendar();
        initEvent();
    }

    private void initView() {
        cvSchedule = (MaterialCalendarView)findViewById(R.id.cv_schedule);
        tvMonth = (TextView)findViewById(R.id.tv_month);
        ivBackward = (ImageView)findViewById(R.id.iv_back_ward);
        rlCancel = (RelativeLayout)findViewById(R.id.rl_cancel);
        rlEnsure = (RelativeLayout)findViewById(R.id.rl_ensure);
    }

    private void initData() {
        // The label shows the reported month plus one, so a reported month of 0 is displayed as 1.
        tvMonth.setText(getString(R.string.calendar_month,
                cvSchedule.getCurrentDate().getYear(), cvSchedule.getCurrentDate().getMonth() + 1));
        currentYear = cvSchedule.getCurrentDate().getYear();
        currentMonth = cvSchedule.getCurrentDate().getMonth();
        selectedCalDays = new ArrayList<>();
        //多选模式
        cvSchedule.setSelectionMode(MaterialCalendarView.SELECTION_MODE_MULTIPLE);
        selectedCalDays = (List<CalendarDay>) getIntent().getExtras().getSerializable(BUNDLE_CALENDAR_DAY_LIST);
        for (int i = 0;i < selectedCalDays.size();i++){
            cvSchedule.setDateSelected(selectedCalDays.get(i), true);
        }
    }

    private void initCalendar() {
        cvSchedule.setHeaderTextAppearance(R.style.CalendarHeader);//设置月份标题TextView的显示样式
        cvSchedule.setWeekDayTextAppearance(R.style.CalendarWeek);//设置周标题TextView的显示样式
        cvSchedule.setDateTextAppearance(R.style.CalendarDay);//设置日期的样式
        // Days before the first of the current month cannot be picked or paged to, while earlier
        // days of the current month stay selectable.
        cvSchedule.state().edit().isCacheCalendarPositionEnabled(true)
                .setMinimumDate(CalendarDay.from(DateUtils.getYear(new Date()),
                        DateUtils.getMonth(new Date()),
                        1))
                .setCalendarDisplayMode(CalendarMode.MONTHS)//设置显示模式
                .commit();
    }

    private void initEvent() {
        rlCancel.setOnClickListener(this);
        rlEnsure.setOnClickListener(this);
        cvSchedule.setOnMonthChangedListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_cancel:
                finish();
                break;
            case R.id.rl_ensure:
                selectedCalDays = cvSchedule.getSelectedDates();
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable(BUNDLE_CALENDAR_DAY_LIST,(Serializable) selectedCalDays);
                intent.putExtras(bundle);
                setResult(RESULT_OK,intent);
                finish();
                break;
        }
    }

    @Override
    public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
        tvMonth.setText(getString(R.string.calendar_month, date.getYear(), date.getMonth() + 1));
        // The arrow shows for any later month of the start year or any month of a later year.
        // Starting in month 5 of year Y, month 6 of Y or month 2 of Y+1 shows it, while month 5 of
        // Y hides it.
        if (date.getMonth() > currentMonth || date.getYear() > currentYear){
            ivBackward.setVisibility(View.VISIBLE);
        }else {
            ivBackward.setVisibility(View.GONE);
        }
    }
}
