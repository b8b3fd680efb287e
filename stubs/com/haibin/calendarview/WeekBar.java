// Stand-in for the haibin CalendarView library (not served): the row of weekday names above the month grid.
package com.haibin.calendarview;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * CalendarView creates a subclass through its public (Context) constructor. The plain WeekBar
 * draws its own names; a subclass fills itself and overrides onWeekStartChange.
 */
public class WeekBar extends LinearLayout {

    private static final String[] NAMES = {"日", "一", "二", "三", "四", "五", "六"};

    public WeekBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        if (getClass() == WeekBar.class) {
            int height = Math.round(32 * getResources().getDisplayMetrics().density);
            for (int i = 0; i < 7; i++) {
                TextView name = new TextView(context);
                name.setGravity(Gravity.CENTER);
                name.setTextSize(13);
                name.setTextColor(0xFF666666);
                addView(name, new LayoutParams(0, height, 1));
            }
            onWeekStartChange(java.util.Calendar.SUNDAY);
        }
    }

    /**
     * Called when the first day of the week changes, with java.util.Calendar.SUNDAY (1) or
     * MONDAY (2).
     */
    protected void onWeekStartChange(int weekStart) {
        if (getClass() != WeekBar.class) {
            return;
        }
        for (int i = 0; i < 7; i++) {
            ((TextView) getChildAt(i)).setText(NAMES[(i + weekStart - 1) % 7]);
        }
    }
}
