// Stand-in for the haibin CalendarView library (not served): a month calendar with marked dates and a selection.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * A week bar above a 6 x 7 month grid. The selected date and paging go to the listeners; months
 * are 1-based, as in Calendar.
 */
public class CalendarView extends LinearLayout {

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnCalendarSelectListener {
        /**
         * This stub has no selectable range, so onCalendarOutOfRange is never called; the library
         * calls it when a date outside its range is chosen.
         */
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    private WeekBar weekBar;
    private final MonthGrid grid;
    private int weekStart = java.util.Calendar.SUNDAY;
    private int showYear;
    private int showMonth;
    private int selectYear;
    private int selectMonth;
    private int selectDay;
    private final Map<String, Calendar> schemes = new HashMap<>();
    private OnMonthChangeListener onMonthChangeListener;
    private OnCalendarSelectListener onCalendarSelectListener;

    public CalendarView(Context context, AttributeSet attrs) {
        // Attributes reach only LinearLayout; the library's own calendar attributes, such as the
        // week start and the month view class, are ignored here.
        super(context, attrs);
        setOrientation(VERTICAL);
        java.util.Calendar today = java.util.Calendar.getInstance();
        showYear = selectYear = today.get(java.util.Calendar.YEAR);
        showMonth = selectMonth = today.get(java.util.Calendar.MONTH) + 1;
        selectDay = today.get(java.util.Calendar.DAY_OF_MONTH);
        weekBar = new WeekBar(context);
        addView(weekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        grid = new MonthGrid(context);
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Replaces the week bar with a new instance of cls, made through its (Context) constructor. */
    public void setWeekBar(Class<?> cls) {
        WeekBar bar;
        try {
            bar = (WeekBar) cls.getConstructor(Context.class).newInstance(getContext());
        } catch (Exception e) {
            throw new IllegalArgumentException("WeekBar needs a public (Context) constructor: " + cls, e);
        }
        removeView(weekBar);
        weekBar = bar;
        addView(weekBar, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        weekBar.onWeekStartChange(weekStart);
    }

    public void setWeekStarWithMon() {
        weekStart = java.util.Calendar.MONDAY;
        weekBar.onWeekStartChange(weekStart);
        grid.invalidate();
    }

    public void addSchemeDate(Calendar calendar) {
        schemes.put(calendar.toString(), calendar);
        grid.invalidate();
    }

    public void clearSchemeDate() {
        schemes.clear();
        grid.invalidate();
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        this.onMonthChangeListener = listener;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        this.onCalendarSelectListener = listener;
    }

    /**
     * smoothScroll is ignored here and in scrollToNext and scrollToCalendar: the month changes at
     * once, where the library animates the page when it is true.
     */
    public void scrollToPre(boolean smoothScroll) {
        pageMonth(-1);
    }

    public void scrollToNext(boolean smoothScroll) {
        pageMonth(1);
    }

    /** Shows the month of the date, selects the date and reports it (isClick false). */
    public void scrollToCalendar(int year, int month, int day, boolean smoothScroll) {
        // Unlike the library, which ignores dates outside its range, no check is made here and the
        // date is stored as given.
        select(year, month, day, false);
    }

    // Paging selects the first day of the new month, or today in the current month.
    private void pageMonth(int step) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(showYear, showMonth - 1 + step, 1);
        int year = c.get(java.util.Calendar.YEAR);
        int month = c.get(java.util.Calendar.MONTH) + 1;
        java.util.Calendar today = java.util.Calendar.getInstance();
        boolean thisMonth = year == today.get(java.util.Calendar.YEAR) && month == today.get(java.util.Calendar.MONTH) + 1;
        select(year, month, thisMonth ? today.get(java.util.Calendar.DAY_OF_MONTH) : 1, false);
    }

    private void select(int year, int month, int day, boolean isClick) {
        boolean monthChanged = year != showYear || month != showMonth;
        selectYear = year;
        selectMonth = month;
        selectDay = day;
        showYear = year;
        showMonth = month;
        grid.invalidate();
        if (monthChanged && onMonthChangeListener != null) {
            onMonthChangeListener.onMonthChange(year, month);
        }
        if (onCalendarSelectListener != null) {
            // The reported Calendar carries only year, month, day and scheme; the library's also
            // fills fields such as the lunar date and the current-month flags.
            Calendar calendar = new Calendar();
            calendar.setYear(year);
            calendar.setMonth(month);
            calendar.setDay(day);
            Calendar scheme = schemes.get(calendar.toString());
            if (scheme != null) {
                calendar.setScheme(scheme.scheme);
            }
            onCalendarSelectListener.onCalendarSelect(calendar, isClick);
        }
    }

    // The first cell of the shown month's grid, on the week's first day.
    private java.util.Calendar firstCell() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(showYear, showMonth - 1, 1);
        c.add(java.util.Calendar.DAY_OF_MONTH, -((c.get(java.util.Calendar.DAY_OF_WEEK) - weekStart + 7) % 7));
        return c;
    }

    private class MonthGrid extends View {

        private final float density = getResources().getDisplayMetrics().density;
        private final int cellHeight = Math.round(52 * density);
        private final Paint dayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint festivalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint selectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint schemePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private float downX;
        private float downY;

        MonthGrid(Context context) {
            super(context);
            dayPaint.setTextAlign(Paint.Align.CENTER);
            dayPaint.setTextSize(sp(15));
            festivalPaint.setTextAlign(Paint.Align.CENTER);
            festivalPaint.setTextSize(sp(9));
            festivalPaint.setColor(0xFFE5533D);
            selectPaint.setColor(0xFFFFC93C);
            schemePaint.setColor(0xFF3C85FF);
        }

        private float sp(int value) {
            return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), cellHeight * 6);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float cellWidth = getWidth() / 7f;
            java.util.Calendar today = java.util.Calendar.getInstance();
            java.util.Calendar c = firstCell();
            Calendar date = new Calendar();
            for (int i = 0; i < 42; i++) {
                date.setYear(c.get(java.util.Calendar.YEAR));
                date.setMonth(c.get(java.util.Calendar.MONTH) + 1);
                date.setDay(c.get(java.util.Calendar.DAY_OF_MONTH));
                float cx = (i % 7 + 0.5f) * cellWidth;
                float top = (i / 7) * cellHeight;
                boolean inMonth = date.month == showMonth;
                boolean isToday = date.year == today.get(java.util.Calendar.YEAR)
                        && date.month == today.get(java.util.Calendar.MONTH) + 1
                        && date.day == today.get(java.util.Calendar.DAY_OF_MONTH);
                if (date.year == selectYear && date.month == selectMonth && date.day == selectDay) {
                    canvas.drawCircle(cx, top + cellHeight / 2f, Math.min(cellWidth, cellHeight) * 0.42f, selectPaint);
                }
                dayPaint.setColor(!inMonth ? 0xFFBBBBBB : isToday ? 0xFFE5533D : 0xFF333333);
                dayPaint.setFakeBoldText(isToday);
                canvas.drawText(String.valueOf(date.day), cx, top + cellHeight * 0.5f, dayPaint);
                String festival = date.getGregorianFestival();
                if (inMonth && festival.length() > 0) {
                    canvas.drawText(festival, cx, top + cellHeight * 0.74f, festivalPaint);
                }
                if (schemes.containsKey(date.toString())) {
                    schemePaint.setAlpha(inMonth ? 255 : 110);
                    canvas.drawCircle(cx, top + cellHeight * 0.88f, 2.5f * density, schemePaint);
                }
                c.add(java.util.Calendar.DAY_OF_MONTH, 1);
            }
        }

        // A tap selects the tapped day (paging to its month if it lies outside); a sideways swipe pages.
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                downX = event.getX();
                downY = event.getY();
            } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                // A swipe pages only on release, once it passes three touch slops, with no drag or
                // animation; the library's month pager follows the finger.
                if (Math.abs(dx) > slop * 3 && Math.abs(dx) > Math.abs(dy)) {
                    pageMonth(dx < 0 ? 1 : -1);
                } else if (Math.abs(dx) <= slop && Math.abs(dy) <= slop) {
                    int col = Math.min(6, Math.max(0, (int) (event.getX() * 7 / getWidth())));
                    int row = Math.min(5, Math.max(0, (int) (event.getY() / cellHeight)));
                    java.util.Calendar c = firstCell();
                    c.add(java.util.Calendar.DAY_OF_MONTH, row * 7 + col);
                    select(c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH) + 1,
                            c.get(java.util.Calendar.DAY_OF_MONTH), true);
                }
            }
            return true;
        }
    }
}
