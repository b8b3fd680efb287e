/*
 * Three NumberPicker wheels (year, month and day) that the view keeps in step with a single
 * Gregorian Calendar, current. init fills the wheels from a date in either Gregorian or lunar
 * mode. Each user change on a wheel goes through onValueChange, which rebuilds the dependent day
 * list (and, in lunar mode, the month list), recomputes current and hands the listener a copy. In
 * lunar mode the month wheel's value is an index into lunarMonths rather than a month number, and
 * the year wheel's Gregorian years map to ICU's EXTENDED_YEAR through LUNAR_YEAR_OFFSET.
 */
package com.talrolor.jndaysmatter.mycustom.cal;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.talrolor.jndaysmatter.R;
import com.talrolor.jndaysmatter.myutil.MyChineseCalendarInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 公历/农历 年月日滚轮选择器。农历模式下滚轮显示农历年月日（闰月标 闰），
 * 回调里给的总是所选那天的公历日期。农历换算用 android.icu.util.ChineseCalendar
 */
public class GregorianLunarCalendarView extends LinearLayout implements NumberPicker.OnValueChangeListener {

    /**
     * Value range of the year wheel in both modes. The wheel's value is the year itself, giving
     * 2099 − 1901 + 1 = 199 entries.
     */
    private static final int MIN_YEAR = 1901;
    private static final int MAX_YEAR = 2099;
    // ICU 农历 EXTENDED_YEAR 与该农历年正月所在公历年的差
    private static final int LUNAR_YEAR_OFFSET = lunarYearOffset();

    private final NumberPicker pickerYear;
    private final NumberPicker pickerMonth;
    private final NumberPicker pickerDay;
    private final int gregorianThemeColor;
    private final int lunarThemeColor;
    private final int normalTextColor;
    private final boolean scrollAnimation;
    private final String[] lunarMonthNames;
    private final String[] lunarDayNames;

    /**
     * Starts true, so the constructor's first init, which passes true, sees no mode change and
     * skips the entry animation.
     */
    private boolean isGregorian = true;
    /**
     * The selected day as a Gregorian date with its time fields cleared; both modes read from it
     * and write to it.
     */
    private final Calendar current = Calendar.getInstance();
    // 当前农历年的各月 {月 1-12, 是否闰月 0/1}
    private List<int[]> lunarMonths = new ArrayList<>();
    private OnDateChangedListener onDateChangedListener;

    public GregorianLunarCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.view_gregorian_lunar_calendar, this);
        pickerYear = findViewById(R.id.picker_year);
        pickerMonth = findViewById(R.id.picker_month);
        pickerDay = findViewById(R.id.picker_day);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.GreCalendarView);
        gregorianThemeColor = ta.getColor(R.styleable.GreCalendarView_glcv_GregorianThemeColor, Color.parseColor("#3C85FF"));
        lunarThemeColor = ta.getColor(R.styleable.GreCalendarView_glcv_LunarThemeColor, Color.parseColor("#FF6A3D"));
        normalTextColor = ta.getColor(R.styleable.GreCalendarView_glcv_NormalTextColor, Color.parseColor("#666666"));
        scrollAnimation = ta.getBoolean(R.styleable.GreCalendarView_glcv_ScrollAnimation, true);
        ta.recycle();

        lunarMonthNames = getResources().getStringArray(R.array.npv_lunar_month_without_measure_hint);
        lunarDayNames = getResources().getStringArray(R.array.npv_lunar_day_with_measure_hint);

        for (NumberPicker picker : new NumberPicker[]{pickerYear, pickerMonth, pickerDay}) {
            // 只能滚动选择，不弹输入法
            picker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
            picker.setOnValueChangedListener(this);
        }
        init();
    }

    /**
     * 公历模式，选中今天
     */
    public void init() {
        init(Calendar.getInstance(), true);
    }

    /**
     * 选中 calendar 那天；isGregorian 为 false 时滚轮显示农历
     */
    public void init(Calendar calendar, boolean isGregorian) {
        // Compared before the field is overwritten, so only a switch between modes triggers the
        // slide-in animation below.
        boolean modeChanged = this.isGregorian != isGregorian;
        this.isGregorian = isGregorian;
        current.clear();
        current.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        if (isGregorian) {
            showGregorian();
        } else {
            showLunar();
        }
        int themeColor = isGregorian ? gregorianThemeColor : lunarThemeColor;
        for (NumberPicker picker : new NumberPicker[]{pickerYear, pickerMonth, pickerDay}) {
            setColors(picker, themeColor);
            if (scrollAnimation && modeChanged) {
                // Each wheel starts a quarter of its height above its place, fully transparent,
                // and slides back over 250 ms. Before the first layout the height is 0, so only
                // the fade shows.
                picker.setTranslationY(-picker.getHeight() / 4f);
                picker.setAlpha(0f);
                picker.animate().translationY(0).alpha(1f).setDuration(250).start();
            }
        }
    }

    public void setOnDateChangedListener(OnDateChangedListener onDateChangedListener) {
        this.onDateChangedListener = onDateChangedListener;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        if (isGregorian) {
            int year = pickerYear.getValue();
            int month = pickerMonth.getValue();
            // Example: moving the month from 1 to 2 in 2023 with day 31 gives maxDay 28 and day
            // 28. The day list is rebuilt, and current becomes 28 February 2023.
            int maxDay = gregorianDays(year, month);
            int day = Math.min(pickerDay.getValue(), maxDay);
            // Only a year or month change rebuilds the day list; a day change keeps it.
            if (picker != pickerDay) setDays(maxDay, day);
            current.clear();
            current.set(year, month - 1, day);
        } else {
            int year = pickerYear.getValue();
            if (picker == pickerYear) {
                // A new lunar year can have a different month list. The old month must therefore
                // be read before lunarMonths is replaced, and it is then found again in the new
                // year by number and leap flag.
                int[] old = lunarMonths.get(pickerMonth.getValue());
                lunarMonths = lunarMonthsOf(year);
                setLunarMonths(indexOfLunarMonth(old[0], old[1] == 1));
            }
            int[] month = lunarMonths.get(pickerMonth.getValue());
            // The month's length is read from its first day, because the selected day may exceed
            // it. For example, day 30 followed by a switch to a 29-day month gives maxDay 29, and
            // the day drops to 29.
            int maxDay = lunarDate(year, month[0], month[1] == 1, 1).getActualMaximum(android.icu.util.ChineseCalendar.DAY_OF_MONTH);
            int day = Math.min(pickerDay.getValue(), maxDay);
            if (picker != pickerDay) setLunarDays(maxDay, day);
            // The lunar date becomes an instant and is read back through a Gregorian Calendar to
            // get the Gregorian year, month and day.
            Calendar picked = Calendar.getInstance();
            picked.setTimeInMillis(lunarDate(year, month[0], month[1] == 1, day).getTimeInMillis());
            current.clear();
            current.set(picked.get(Calendar.YEAR), picked.get(Calendar.MONTH), picked.get(Calendar.DAY_OF_MONTH));
        }
        if (onDateChangedListener != null) {
            // The listener gets a clone, so it can keep or change the Calendar without touching
            // current.
            onDateChangedListener.onDateChanged(new CalendarData((Calendar) current.clone()));
        }
    }

    private void showGregorian() {
        String yearUnit = getResources().getString(R.string.year);
        String monthUnit = getResources().getString(R.string.month);
        String[] years = new String[MAX_YEAR - MIN_YEAR + 1];
        for (int i = 0; i < years.length; i++) years[i] = (MIN_YEAR + i) + yearUnit;
        String[] months = new String[12];
        for (int i = 0; i < 12; i++) months[i] = (i + 1) + monthUnit;
        // A date outside 1901–2099 selects the nearest end year on the wheel.
        int year = Math.max(MIN_YEAR, Math.min(MAX_YEAR, current.get(Calendar.YEAR)));
        setRange(pickerYear, MIN_YEAR, MAX_YEAR, years, year);
        setRange(pickerMonth, 1, 12, months, current.get(Calendar.MONTH) + 1);
        setDays(gregorianDays(year, current.get(Calendar.MONTH) + 1), current.get(Calendar.DAY_OF_MONTH));
    }

    private void showLunar() {
        android.icu.util.ChineseCalendar lunar = new android.icu.util.ChineseCalendar(current.getTime());
        // EXTENDED_YEAR minus the offset is the Gregorian year in which that lunar year's first
        // month falls, clamped like the Gregorian wheel.
        int year = Math.max(MIN_YEAR, Math.min(MAX_YEAR, lunar.get(android.icu.util.ChineseCalendar.EXTENDED_YEAR) - LUNAR_YEAR_OFFSET));
        String[] years = new String[MAX_YEAR - MIN_YEAR + 1];
        for (int i = 0; i < years.length; i++) {
            int y = MIN_YEAR + i;
            // ((y - 1984) % 60 + 60) % 60 + 1 stays between 1 and 60 even before 1984. For 1901,
            // for example, -83 % 60 is -23, adding 60 gives 37, and the index is 38.
            years[i] = y + MyChineseCalendarInfo.yearName(((y - 1984) % 60 + 60) % 60 + 1);
        }
        setRange(pickerYear, MIN_YEAR, MAX_YEAR, years, year);
        lunarMonths = lunarMonthsOf(year);
        // ICU's MONTH is 0-based, so adding 1 matches the 1–12 numbers stored in lunarMonths.
        setLunarMonths(indexOfLunarMonth(lunar.get(android.icu.util.ChineseCalendar.MONTH) + 1,
                lunar.get(android.icu.util.ChineseCalendar.IS_LEAP_MONTH) == 1));
        setLunarDays(lunar.getActualMaximum(android.icu.util.ChineseCalendar.DAY_OF_MONTH),
                lunar.get(android.icu.util.ChineseCalendar.DAY_OF_MONTH));
    }

    private void setDays(int maxDay, int day) {
        String dayUnit = getResources().getString(R.string.day);
        String[] days = new String[maxDay];
        for (int i = 0; i < maxDay; i++) days[i] = (i + 1) + dayUnit;
        setRange(pickerDay, 1, maxDay, days, Math.min(day, maxDay));
    }

    private void setLunarMonths(int index) {
        String[] names = new String[lunarMonths.size()];
        for (int i = 0; i < names.length; i++) {
            int[] month = lunarMonths.get(i);
            // Names are picked by month number, so lunarMonthNames needs at least 12 entries; a
            // leap month reuses the name of its number with the prefix added.
            names[i] = (month[1] == 1 ? "闰" : "") + lunarMonthNames[month[0] - 1];
        }
        setRange(pickerMonth, 0, names.length - 1, names, index);
    }

    private void setLunarDays(int maxDay, int day) {
        String[] names = new String[maxDay];
        // Takes the first maxDay names; lunarDayNames must hold at least maxDay entries, or
        // arraycopy throws.
        System.arraycopy(lunarDayNames, 0, names, 0, maxDay);
        setRange(pickerDay, 1, maxDay, names, Math.min(day, maxDay));
    }

    // 该月在当前农历年中的位置；找不到闰月时退回同名的正常月
    private int indexOfLunarMonth(int month, boolean isLeap) {
        for (int i = 0; i < lunarMonths.size(); i++) {
            if (lunarMonths.get(i)[0] == month && (lunarMonths.get(i)[1] == 1) == isLeap) return i;
        }
        for (int i = 0; i < lunarMonths.size(); i++) {
            if (lunarMonths.get(i)[0] == month) return i;
        }
        // With neither match, the first month of the year is chosen.
        return 0;
    }

    private static void setRange(NumberPicker picker, int min, int max, String[] names, int value) {
        // Clearing the names first keeps the old array from being paired with the new min and max
        // while they change, since the old array may be shorter than the new range.
        picker.setDisplayedValues(null);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setDisplayedValues(names);
        picker.setValue(value);
    }

    // 选中项用主题色，其余项用普通文字色
    private void setColors(NumberPicker picker, int themeColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // From API 29, setTextColor colours every wheel item; on older versions only the loop
            // below applies.
            picker.setTextColor(normalTextColor);
        }
        for (int i = 0; i < picker.getChildCount(); i++) {
            View child = picker.getChildAt(i);
            if (child instanceof EditText) ((EditText) child).setTextColor(themeColor);
        }
    }

    private static int gregorianDays(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // For example, year 2024 and month 2 give 29.
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    // 农历 year(正月所在公历年) 的各月，按顺序，含闰月
    private static List<int[]> lunarMonthsOf(int year) {
        List<int[]> list = new ArrayList<>();
        // Starts on the first day of the first regular month and steps one month at a time while
        // EXTENDED_YEAR stays the same, so the list holds every month of that lunar year, leap
        // month included, in calendar order.
        android.icu.util.ChineseCalendar c = lunarDate(year, 1, false, 1);
        int extendedYear = c.get(android.icu.util.ChineseCalendar.EXTENDED_YEAR);
        while (c.get(android.icu.util.ChineseCalendar.EXTENDED_YEAR) == extendedYear) {
            list.add(new int[]{c.get(android.icu.util.ChineseCalendar.MONTH) + 1,
                    c.get(android.icu.util.ChineseCalendar.IS_LEAP_MONTH)});
            c.add(android.icu.util.ChineseCalendar.MONTH, 1);
        }
        return list;
    }

    private static android.icu.util.ChineseCalendar lunarDate(int year, int month, boolean isLeap, int day) {
        android.icu.util.ChineseCalendar c = new android.icu.util.ChineseCalendar();
        c.clear();
        // year is the Gregorian year of the lunar year's first month; adding the offset turns it
        // back into ICU's EXTENDED_YEAR.
        c.set(android.icu.util.ChineseCalendar.EXTENDED_YEAR, year + LUNAR_YEAR_OFFSET);
        c.set(android.icu.util.ChineseCalendar.MONTH, month - 1);
        c.set(android.icu.util.ChineseCalendar.IS_LEAP_MONTH, isLeap ? 1 : 0);
        c.set(android.icu.util.ChineseCalendar.DAY_OF_MONTH, day);
        c.set(android.icu.util.ChineseCalendar.HOUR_OF_DAY, 12);
        return c;
    }

    private static int lunarYearOffset() {
        Calendar mid = Calendar.getInstance();
        mid.clear();
        // 1 July always lies after that year's lunar new year, so EXTENDED_YEAR there belongs to
        // the lunar year whose first month began in 2000. Both counts then rise by one each year,
        // so this single difference serves for every year.
        mid.set(2000, Calendar.JULY, 1);
        return new android.icu.util.ChineseCalendar(mid.getTime()).get(android.icu.util.ChineseCalendar.EXTENDED_YEAR) - 2000;
    }

    public interface OnDateChangedListener {
        void onDateChanged(CalendarData calendarData);
    }

    /**
     * Carries the picked Gregorian date; each change hands over a fresh clone, so separate
     * callbacks never share a Calendar.
     */
    public static class CalendarData {
        private final Calendar calendar;

        public CalendarData(Calendar calendar) {
            this.calendar = calendar;
        }

        /**
         * 所选那天的公历日期
         */
        public Calendar getCalendar() {
            return calendar;
        }
    }
}
