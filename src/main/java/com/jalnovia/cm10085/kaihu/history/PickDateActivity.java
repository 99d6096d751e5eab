/*
 * Lets the user choose a query date range, either by a quick preset or by tapping days on a
 * DayPickerView. It returns the range to the caller as "start" and "end" extras in yyyy.MM.dd
 * form. It acts as the picker's CalendarController. onDateClicked starts a new range and clears
 * the end. setSelectedDate sets the end and enables OK. refresh reports the span limit and
 * disables OK. Closing with back finishes without setting a result.
 */
package com.jalnovia.cm10085.kaihu.history;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.R;
import com.jalnovia.cm10085.base.BaseActivity;
import com.melvera.framework.widget.view.calendar.CalendarController;
import com.melvera.framework.widget.view.calendar.CalendarUtil;
import com.melvera.framework.widget.view.calendar.DayPickerView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import util.ClickThrottle;

/**
 * 时间选择器
 */
public class PickDateActivity extends BaseActivity
        implements CalendarController {
    @BindView(R.id.back)
    TextView mBack;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.label)
    TextView mLabel;
    @BindView(R.id.pickerView)
    DayPickerView mPickerView;
    @BindView(R.id.ok)
    Button mOk;

    /**
     * OK is enabled only by setSelectedDate and disabled by onDateClicked and refresh, so the ok
     * case reads an endDate set since the last reset.
     */
    private Calendar startDate;
    private Calendar endDate;
    /**
     * Same pattern and locale HistoryActivity uses for its default dates.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kaihu_history_pick_date);
        ButterKnife.bind(this);

        mBack.setText("关闭");
        mBack.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        mTitle.setText("选择日期");
        ((View) mTitle.getParent())
                .setBackgroundResource(R.drawable.gradient_blue);
        mPickerView.setController(this);
        mOk.setEnabled(false); // 确定按钮默认是灰色
    }

    /**
     * Presets build their range from the current time, so "this week" and "this month" both end
     * today. The result is sent with RESULT_OK, and the screen closes through onBackPressed to get
     * the slide-out animation.
     */
    @OnClick({R.id.today, R.id.this_week, R.id.this_month, R.id.last_week, R.id.last_month, R.id.ok})
    void quickPick(View view) {
        if (ClickThrottle.tryClick(view)) {
            Intent data = new Intent();
            String start = null;
            String end = null;

            switch (view.getId()) {
                case R.id.today:
                    // A single day: start and end are the same string.
                    start = end = dateFormat.format(Calendar.getInstance().getTime());
                    break;
                case R.id.this_week:
                    start = dateFormat.format(CalendarUtil.toMondayOfWeek(Calendar.getInstance()).getTime());
                    end = dateFormat.format(Calendar.getInstance().getTime());
                    break;
                case R.id.this_month:
                    start = dateFormat.format(CalendarUtil.toFirstDayOfMonth(Calendar.getInstance()).getTime());
                    end = dateFormat.format(Calendar.getInstance().getTime());
                    break;
                case R.id.last_week:
                    start = dateFormat.format(CalendarUtil.toMondayOfPreviousWeek(Calendar.getInstance()).getTime());
                    end = dateFormat.format(CalendarUtil.toSundayOfWeek(Calendar.getInstance()).getTime());
                    break;
                case R.id.last_month:
                    start = dateFormat.format(CalendarUtil.toFirstDayOfPreviousMonth(Calendar.getInstance()).getTime());
                    end = dateFormat.format(CalendarUtil.toLastDayOfPreviousMonth(Calendar.getInstance()).getTime());
                    break;
                case R.id.ok:
                    start = dateFormat.format(startDate.getTime());
                    end = dateFormat.format(endDate.getTime());
                    break;
            }

            data.putExtra("start", start);
            data.putExtra("end", end);
            // Set before onBackPressed finishes the activity; the back button skips this, so the
            // caller then gets a cancelled result.
            setResult(RESULT_OK, data);
            onBackPressed();
        }
    }

    @OnClick(R.id.back)
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(android.R.anim.fade_in, R.anim.slide_out_to_bottom);
    }

    /**
     * 最多选2个月
     */
    @Override
    public int getFirstVisibleMonthOffset() {
        // Also supplies the number in refresh's span-limit message, so changing it changes both.
        return 2;
    }

    @Override
    public void refresh() {
        // Shows, for example, 时间跨度不能超过2个月, and greys out OK until a new end is set.
        App.showMessage("时间跨度不能超过" + getFirstVisibleMonthOffset() + "个月");
        mOk.setEnabled(false);
    }

    @Override
    public void onDateClicked(Calendar calendar) {
        // A new start discards any previous end, so OK stays off until setSelectedDate supplies
        // one.
        mOk.setEnabled(false);
        startDate = calendar;
        endDate = null;
    }

    @Override
    public void setSelectedDate(Calendar calendar) {
        mOk.setEnabled(true);
        endDate = calendar;
    }

    @Override
    public int getMonthOffset() {
        return -6;
    }

    /**
     * 今天
     */
    @Override
    public Calendar getBaseDate() {
        return Calendar.getInstance();
    }

    @Override
    public void setTitle(String title) {
        // The label stays visible until onMonthScrollStopped hides it again.
        mLabel.setText(title);
        mLabel.setVisibility(View.VISIBLE);
    }

    @Override
    public void onMonthScrollStopped() {
        mLabel.setVisibility(View.GONE);
    }
}
