/*
 * Opens two 24-hour time pickers, preset from the share_period extra, and on confirm returns both
 * times joined by a comma under the same key. getPeriodSelectIntent builds the launching intent.
 * onCreate splits the incoming string and setTime parses each half, while getTime formats each
 * picker back.
 */
package com.nordenex.biss.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TimePicker;

import com.nordenex.biss.R;
import com.nordenex.biss.base.BaseActivity;
import com.nordenex.biss.util.StatusBarUtils;

import java.util.Locale;

/**
 * 描述：
 * - 共享时段选择页面：选开始和结束时间，以 "09:00,18:00" 的形式放在 "share_period" 里返回
 */
public class PeriodSelectActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The same key carries the input extra and the returned result.
     */
    public static final String SHARE_PERIOD = "share_period";

    private TimePicker tpStart, tpEnd;

    /**
     * sharePeriod is the previous answer ("HH:mm,HH:mm") or null; null starts at 09:00 to 18:00.
     */
    public static Intent getPeriodSelectIntent(Context context, String sharePeriod) {
        Intent intent = new Intent(context, PeriodSelectActivity.class);
        intent.putExtra(SHARE_PERIOD, sharePeriod);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置状态栏透明
        StatusBarUtils.setTranslucent(this);
        setContentView(R.layout.activity_period_select);
        tpStart = (TimePicker) findViewById(R.id.tp_start);
        tpEnd = (TimePicker) findViewById(R.id.tp_end);
        tpStart.setIs24HourView(true);
        tpEnd.setIs24HourView(true);
        String period = getIntent().getStringExtra(SHARE_PERIOD);
        // Null and empty both fall back to the default; a given value needs a comma and two HH:mm
        // parts, or times[1] or parseInt throws.
        String[] times = (TextUtils.isEmpty(period) ? "09:00,18:00" : period).split(",");
        setTime(tpStart, times[0]);
        setTime(tpEnd, times[1]);
        findViewById(R.id.rl_title).setOnClickListener(this);
        findViewById(R.id.tv_ensure).setOnClickListener(this);
    }

    /**
     * Splits at the colon, so leading zeros are fine: "09:05" sets hour 9 and minute 5.
     */
    private void setTime(TimePicker picker, String time) {
        String[] parts = time.split(":");
        picker.setCurrentHour(Integer.parseInt(parts[0]));
        picker.setCurrentMinute(Integer.parseInt(parts[1]));
    }

    private String getTime(TimePicker picker) {
        // Locale.US keeps ASCII digits and %02d pads them: hour 9 and minute 5 give "09:05", the
        // form setTime reads back.
        return String.format(Locale.US, "%02d:%02d", picker.getCurrentHour(), picker.getCurrentMinute());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Leaving by the title bar sets no result, so the caller receives RESULT_CANCELED.
            case R.id.rl_title:
                finish();
                break;
            case R.id.tv_ensure:
                Intent data = new Intent();
                data.putExtra(SHARE_PERIOD, getTime(tpStart) + "," + getTime(tpEnd));
                setResult(RESULT_OK, data);
                finish();
                break;
        }
    }
}
