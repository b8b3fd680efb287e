/*
 * Redraws every placed MyProviderTwo widget every three seconds as a month grid with one day
 * highlighted, driven by the event list stored in MMKV. The Timer task set up in onCreate calls
 * showTime. showTime parses the stored JSON, computes each event's day count and projected date,
 * sorts the events and passes one to showTopView, which fills mYear, mMonth and mDay. The task
 * then titles the grid with the month, shows or hides the day cells t_d_1 to t_d_31 by the month's
 * length, and highlights mDay. Ticks run one at a time on the Timer's thread, which is the only
 * thread that touches these fields.
 */
package com.talrolor.jndaysmatter.service;

import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.talrolor.jndaysmatter.R;
import com.talrolor.jndaysmatter.bean.RemindEventBean;
import com.talrolor.jndaysmatter.bean.RemindEventListEntity;
import com.talrolor.jndaysmatter.myutil.TimeUtils;
import com.talrolor.jndaysmatter.provider.MyProviderTwo;
import com.talrolor.jndaysmatter.ui.myactivity.MyWelcomeActivity;
import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Binding is refused, so this runs only as a started service; the timer created in onCreate does
 * all the work until onDestroy stops it.
 */
public class UpdateWidgetServiceTwo extends Service {
    private MMKV myMmkv;
    /**
     * Re-read from MMKV on every tick; its beans receive day counts and target dates in place
     * before sorting.
     */
    private List<RemindEventBean> remindEventBeanShowList;
    private Timer timer;
    private TimerTask task;
    /**
     * Year and 1-based month choose the grid to draw, and mDay chooses the highlighted cell;
     * showTopView fills them, or today's date is used when there are no events.
     */
    private int mYear, mMonth, mDay;
    /**
     * Title and absolute day count of the chosen event; the empty-list branch sets a fixed title
     * and an empty count.
     */
    private String mTitle, mDys;

    public UpdateWidgetServiceTwo() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding always throws, so the service must be started, not bound.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        myMmkv = MMKV.defaultMMKV();
        // Timer runs each tick on one background thread, one after another, so the fields below
        // are never written by two ticks at once.
        timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                Log.i("林","服务2: ");
                // Fills mYear, mMonth and mDay, which the grid code below depends on.
                showTime();
                ComponentName componentName = new ComponentName(UpdateWidgetServiceTwo.this,
                        MyProviderTwo.class);
                // Each tick builds a new RemoteViews and sends it whole, so every cell's
                // visibility and background is set again on every tick.
                RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.lt_widget_two);
                int space = (int) getResources().getDimension(R.dimen.dp_15);
                int width = (int) getResources().getDimension(R.dimen.dp_119);
                int height = (int) getResources().getDimension(R.dimen.dp_119);
                // The background is re-decoded each tick, sampled toward the dp_119 size in
                // pixels; a null bitmap just skips the image call.
                Bitmap bitmap = decodeSampleBitmap(UpdateWidgetServiceTwo.this, R.drawable.back_zujian_2,
                        width, height);
                if (bitmap != null) {
                    remoteViews.setImageViewBitmap(R.id.riv_bg, bitmap);
                }

                remoteViews.setTextViewText(R.id.t_card2_tt, mMonth + "月");
                // The value TimeUtils.getMonthOfDay returns for mYear and mMonth is the number of
                // visible cells: with 30, cells 1 to 30 show and t_d_31 is set GONE, so it takes
                // no space.
                int days = TimeUtils.getMonthOfDay(mYear, mMonth);
                // Cells are looked up by the names t_d_1 to t_d_31 through getIdentifier with a
                // fixed package name, so the loop expects all 31 ids in the widget layout.
                for (int i = 1; i < 32; i++) {
                    if (i < days + 1) {
                        remoteViews.setViewVisibility(getResources().getIdentifier("t_d_" + i,
                                "id", "com.talrolor.jndaysmatter"), View.VISIBLE);
                    } else {
                        remoteViews.setViewVisibility(getResources().getIdentifier("t_d_" + i,
                                "id", "com.talrolor.jndaysmatter"), View.GONE);
                    }
                    // Only the cell equal to mDay gets the highlight background; every other
                    // cell is reset to 0, clearing a highlight left from an earlier run.
                    if (i == mDay) {
                        remoteViews.setInt(getResources().getIdentifier("t_d_" + mDay,
                                        "id", "com.talrolor.jndaysmatter"),
                                "setBackgroundResource", R.drawable.back_zujian_date_ch);
                    } else {
                        remoteViews.setInt(getResources().getIdentifier("t_d_" + i,
                                        "id", "com.talrolor.jndaysmatter"),
                                "setBackgroundResource", 0);
                    }
                }

                // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a service context.
                Intent clickIntent = new Intent(UpdateWidgetServiceTwo.this, MyWelcomeActivity.class);
                clickIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                PendingIntent pendingIntent = PendingIntent.getActivity(UpdateWidgetServiceTwo.this, 0,
                        clickIntent, PendingIntent.FLAG_IMMUTABLE);
                remoteViews.setOnClickPendingIntent(R.id.rl_outview, pendingIntent);

                // Updating by ComponentName sends these views to every instance of this provider's
                // widget.
                AppWidgetManager.getInstance(getApplicationContext())
                        .updateAppWidget(componentName, remoteViews);
            }
        };
        // The first tick runs immediately, then one every 3000 ms until onDestroy cancels the
        // timer.
        timer.schedule(task, 0, 3000);
        super.onCreate();
    }

    /**
     * Parses the stored events, projects repeating ones forward and picks one for display; the
     * grid code in the task depends on the date it leaves in mYear, mMonth and mDay.
     */
    private void showTime() {
        String jsonList = myMmkv.getString("eventList", "");
        // An absent key returns the empty default, which sends control to the no-events branch
        // that uses today's date.
        if (!TextUtils.isEmpty(jsonList)) {
            Gson gson = new Gson();
            // Parses the JSON as a RemindEventListEntity and uses its list directly; the beans in
            // it are updated below.
            remindEventBeanShowList = gson.fromJson(jsonList, RemindEventListEntity.class).getRemindEventBeanList();
        } else {
            remindEventBeanShowList = new ArrayList<>();
        }

        Calendar todayCalendar = Calendar.getInstance();
        if (remindEventBeanShowList.size() != 0) {
            for (RemindEventBean event : remindEventBeanShowList) {
                Calendar calendarEvent = Calendar.getInstance();
                // Converts the stored 1-based month to Calendar's 0-based month; the time of day
                // is left at the current time.
                calendarEvent.set(event.getShowYear(), event.getShowMonth() - 1, event.getShowDay());
                int days = 0;
                // targetYear 0 tells showTopView to fall back to the event's own date.
                int targetYear = 0, targetMonth = 0, targetDay = 0;
                // The repeat string selects the projection rule; any other string reaches default
                // with days and target date left at 0.
                switch (event.getSameStr()) {
                    case "不重复":
                        days = TimeUtils.getDaysBetween(calendarEvent, todayCalendar);
                        break;
                    case "年重复":
                        // For a result of zero or below, the original date stands and no projected
                        // date is recorded.
                        if (TimeUtils.getDaysBetween(calendarEvent, todayCalendar) <= 0) {
                            days = TimeUtils.getDaysBetween(calendarEvent, todayCalendar);
                            break;
                        }
                        Calendar calendarEvent1 = (Calendar) calendarEvent.clone();
                        // Steps the event's date forward a year at a time until it is not yet
                        // past, keeping the event's month and day.
                        while (TimeUtils.getDaysBetween(calendarEvent1, todayCalendar) > 0) {
                            calendarEvent1.add(Calendar.YEAR, 1);
                            // Re-applies the original day after add has clamped it: an event on
                            // Feb 29 2020 lands on Feb 28 for 2021 to 2023 and on Feb 29 in 2024.
                            calendarEvent1.set(Calendar.DAY_OF_MONTH, Math.min(calendarEvent.get(Calendar.DAY_OF_MONTH), calendarEvent1.getActualMaximum(Calendar.DAY_OF_MONTH)));
                        }
                        days = TimeUtils.getDaysBetween(calendarEvent1, todayCalendar);
                        // The projected date replaces the stored one in showTopView, so the grid
                        // shows the month of the coming occurrence.
                        targetYear = calendarEvent1.get(Calendar.YEAR);
                        targetMonth = calendarEvent1.get(Calendar.MONTH) + 1;
                        targetDay = calendarEvent1.get(Calendar.DAY_OF_MONTH);
                        break;
                    case "月重复":
                        if (TimeUtils.getDaysBetween(calendarEvent, todayCalendar) <= 0) {
                            days = TimeUtils.getDaysBetween(calendarEvent, todayCalendar);
                            break;
                        }
                        Calendar calendarEvent2 = (Calendar) calendarEvent.clone();
                        // Steps the event's date forward a month at a time until it is not yet
                        // past, keeping the event's day of month (or the month's last day).
                        while (TimeUtils.getDaysBetween(calendarEvent2, todayCalendar) > 0) {
                            calendarEvent2.add(Calendar.MONTH, 1);
                            // Resetting the day to min(original day, month length) after each step
                            // sends a Jan 31 event to Feb 28 in a non-leap year, then to Mar 31.
                            calendarEvent2.set(Calendar.DAY_OF_MONTH, Math.min(calendarEvent.get(Calendar.DAY_OF_MONTH), calendarEvent2.getActualMaximum(Calendar.DAY_OF_MONTH)));
                        }
                        days = TimeUtils.getDaysBetween(calendarEvent2, todayCalendar);
                        targetYear = calendarEvent2.get(Calendar.YEAR);
                        targetMonth = calendarEvent2.get(Calendar.MONTH) + 1;
                        targetDay = calendarEvent2.get(Calendar.DAY_OF_MONTH);
                        break;
                    case "日重复":
                        if (TimeUtils.getDaysBetween(calendarEvent, todayCalendar) <= 0) {
                            days = TimeUtils.getDaysBetween(calendarEvent, todayCalendar);
                            break;
                        }
                        // A daily event already past its start targets today, with days left at 0.
                        Calendar calendarEvent3 = Calendar.getInstance();
                        targetYear = calendarEvent3.get(Calendar.YEAR);
                        targetMonth = calendarEvent3.get(Calendar.MONTH) + 1;
                        targetDay = calendarEvent3.get(Calendar.DAY_OF_MONTH);
                        break;
                    case "周重复":
                        if (TimeUtils.getDaysBetween(calendarEvent, todayCalendar) <= 0) {
                            days = TimeUtils.getDaysBetween(calendarEvent, todayCalendar);
                            break;
                        }
                        Calendar calendarEvent4 = Calendar.getInstance();
                        // Moves forward from today until the weekday matches the event's, giving a
                        // date from today to six days ahead.
                        while (calendarEvent4.get(Calendar.DAY_OF_WEEK) != calendarEvent.get(Calendar.DAY_OF_WEEK)) {
                            calendarEvent4.add(Calendar.DATE, 1);
                        }
                        days = TimeUtils.getDaysBetween(calendarEvent4, todayCalendar);
                        targetYear = calendarEvent4.get(Calendar.YEAR);
                        targetMonth = calendarEvent4.get(Calendar.MONTH) + 1;
                        targetDay = calendarEvent4.get(Calendar.DAY_OF_MONTH);
                        break;
                    default:
                        break;
                }
                // The results are saved on the bean for the comparator and showTopView.
                event.setDealDayNum(days);
                event.setTargetYear(targetYear);
                event.setTargetMonth(targetMonth);
                event.setTargetDay(targetDay);
            }
            // Orders by day count ascending, but two negative counts go in descending order so the
            // one closer to zero comes first: -1 before -5, -5 before 0, and 0 before 3.
            Collections.sort(remindEventBeanShowList, new Comparator<RemindEventBean>() {
                @Override
                public int compare(RemindEventBean t1, RemindEventBean t2) {
                    if (t1.getDealDayNum() < 0 && t2.getDealDayNum() < 0) {
                        return Integer.compare(t2.getDealDayNum(), t1.getDealDayNum());
                    } else {
                        return Integer.compare(t1.getDealDayNum(), t2.getDealDayNum());
                    }

                }
            });
            boolean isHaveTop = false;
            int position = 0;
            // Checks every entry, so when several events are marked for the top, the last one
            // after sorting is chosen.
            for (int i = 0; i < remindEventBeanShowList.size(); i++) {
                if (remindEventBeanShowList.get(i).isShowToTop()) {
                    isHaveTop = true;
                    position = i;
                }
            }
            if (isHaveTop) {
                showTopView(remindEventBeanShowList.get(position));
            } else {
                // With no marked event, the first event after sorting is shown.
                showTopView(remindEventBeanShowList.get(0));
            }
        } else {
            // With no events, a fixed title is set and the grid shows today's month with today
            // highlighted.
            mTitle = "无事件";
            mDys = "";
            mYear = todayCalendar.get(Calendar.YEAR);
            mMonth = todayCalendar.get(Calendar.MONTH) + 1;
            mDay = todayCalendar.get(Calendar.DAY_OF_MONTH);
        }
    }

    /**
     * reqWidth and reqHeight are pixel sizes from getDimension; the result can be null if the
     * resource fails to decode.
     */
    public Bitmap decodeSampleBitmap(Context context, int resId, int reqWidth,
                                     int reqHeight) {
        // 第一次解析时设置 inJustDecodeBounds 属性为 true，获取图片的属性
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(context.getResources(),
                resId, options);
        // 获取图片属性之后，给 inSampleSize 加上合适的缩放倍数值
        options.inSampleSize = calculateSampleSize(options,
                reqWidth, reqHeight);
        // 完成图片属性获取和 inSampleSize 值计算之后，
        // 切记将 inJustDecodeBounds 设为 false
        options.inJustDecodeBounds = false;
        //根据使用者传入的参数  按照计算的采样率得到采样后的位图
        return BitmapFactory.decodeResource(context.getResources(),
                resId, options);
    }

    /**
     * Returns 1 if the source fits both limits, otherwise the smaller rounded ratio; a 600x400
     * source against 119x119 gives round(3.36)=3 and round(5.04)=5, so 3.
     */
    public int calculateSampleSize(BitmapFactory.Options options,
                                   int reqWidth, int reqHeight) {
        // 获取原图的宽和高
        int srcHeight = options.outHeight;
        int srcWidth = options.outWidth;
        // 设定默认实际的缩放比
        int scale = 1;
        // 如果原图的宽或者高超出我们的限制，就进行缩放
        if (srcHeight > reqHeight || srcWidth > reqWidth) {
            int ratioHeight;
            int ratioWidth;
            ratioHeight = Math.round((float) srcHeight / reqHeight);
            ratioWidth = Math.round((float) srcWidth / reqWidth);
            scale = Math.min(ratioHeight, ratioWidth);
        }
        return scale;
    }

    /**
     * Sets the display fields from the chosen event, preferring the projected date over the stored
     * one.
     */
    private void showTopView(RemindEventBean event) {
        //投影日期计算
        if (event.getTargetYear() == 0) {
            mYear = event.getShowYear();
            mMonth = event.getShowMonth();
            mDay = event.getShowDay();
        } else {
            mYear = event.getTargetYear();
            mMonth = event.getTargetMonth();
            mDay = event.getTargetDay();
        }
        mTitle = event.getTitle();
        // Stores the absolute value, so 5 days before and 5 days after both read as "5".
        mDys = String.valueOf(Math.abs(event.getDealDayNum()));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Timer.cancel stops future ticks but lets a tick that is already running complete.
        timer.cancel();
        task.cancel();
        timer = null;
        task = null;
    }
}
