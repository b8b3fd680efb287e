/*
 * Week header for the calendar: it inflates seven TextViews from lt_my_weeker into itself and
 * labels them starting from Sunday.
 */
package com.talrolor.jndaysmatter.mycustom;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.haibin.calendarview.WeekBar;
import com.talrolor.jndaysmatter.R;

/**
 * The calendar tab's week bar (lt_my_weeker); the calendar view creates it by reflection.
 */
public class MyWkBar extends WeekBar {

    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private static final int[] IDS = {R.id.t_wk_1, R.id.t_wk_2, R.id.t_wk_3, R.id.t_wk_4,
            R.id.t_wk_5, R.id.t_wk_6, R.id.t_wk_7};

    public MyWkBar(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.lt_my_weeker, this, true);
        onWeekStartChange(java.util.Calendar.SUNDAY);
    }

    @Override
    protected void onWeekStartChange(int weekStart) {
        // Label i takes WEEK[(i + weekStart - 1) % 7]. With Calendar.SUNDAY (1) it starts at
        // WEEK[0]; with weekStart 2 it starts at WEEK[1], and the last label wraps to WEEK[0].
        for (int i = 0; i < IDS.length; i++) {
            ((TextView) findViewById(IDS[i])).setText(WEEK[(i + weekStart - 1) % 7]);
        }
    }
}
