/*
 * Refreshes every placed MyProviderThree widget every three seconds with a date and title taken
 * from the event list stored in MMKV. onCreate starts a Timer whose task first calls showTime.
 * showTime parses the stored JSON, works out each event's day count and projected date, sorts the
 * list and hands one event to showTopView, which writes mMonth, mDay and mTitle. The task then
 * reads those fields to build the RemoteViews. Every tick runs on the single Timer thread, so the
 * fields are rewritten and then read in sequence.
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
import android.widget.RemoteViews;

import com.talrolor.jndaysmatter.R;
import com.talrolor.jndaysmatter.bean.RemindEventBean;
import com.talrolor.jndaysmatter.bean.RemindEventListEntity;
import com.talrolor.jndaysmatter.myutil.TimeUtils;
import com.talrolor.jndaysmatter.provider.MyProviderThree;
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
 * Binding is refused, so this runs only as a started service; all work is driven by the timer
 * created in onCreate and stopped in onDestroy.
 */
public class UpdateWidgetServiceThree extends Service {
    private MMKV myMmkv;
    /**
     * Rebuilt from MMKV on every tick; its beans are changed in place with day counts and target
     * dates before sorting.
     */
    private List<RemindEventBean> remindEventBeanShowList;
    private Timer timer;
    private TimerTask task;
    /**
     * Date of the displayed event with a 1-based month, filled by showTopView or, when there are
     * no events, from today.
     */
    private int mYear, mMonth, mDay;
    /**
     * Title of the displayed event and the absolute value of its day count; with no events a fixed
     * title and an empty count are set.
     */
    private String mTitle, mDys;

    public UpdateWidgetServiceThree() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Any bind request throws here, so clients can only start the service, never bind to it.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        myMmkv = MMKV.defaultMMKV();
        // java.util.Timer runs its tasks one after another on its own background thread, so two
        // ticks never overlap.
        timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                Log.i("林","服务3: ");
                // showTime must run before the views are built: it fills mMonth, mDay and
                // mTitle, which are read below.
                showTime();
                ComponentName componentName = new ComponentName(UpdateWidgetServiceThree.this,
                        MyProviderThree.class);
                // A fresh RemoteViews is built on each tick and pushed whole, so every value the
                // widget shows must be set again below.
                RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.lt_widget_three);
                int space = (int) getResources().getDimension(R.dimen.dp_15);
                int width = (int) getResources().getDimension(R.dimen.dp_119);
                int height = (int) getResources().getDimension(R.dimen.dp_119);
                // The background is decoded again on every tick, sampled down toward the dp_119
                // box in pixels; a null result just skips the image call.
                Bitmap bitmap = decodeSampleBitmap(UpdateWidgetServiceThree.this, R.drawable.back_zujian_3,
                        width, height);
                if (bitmap != null) {
                    remoteViews.setImageViewBitmap(R.id.riv_bg, bitmap);
                }
                // Pads a single-digit value with a leading zero: month 3 and day 7 give 03/07,
                // while 11 and 25 stay 11/25.
                String mM = String.valueOf(mMonth).length() > 1 ? String.valueOf(mMonth) : ("0" + mMonth);
                String mT = String.valueOf(mDay).length() > 1 ? String.valueOf(mDay) : ("0" + mDay);
                remoteViews.setTextViewText(R.id.t_card3_tt, mM + "/" + mT);

                remoteViews.setTextViewText(R.id.t_card3_cn, "· " + mTitle);

                // FLAG_ACTIVITY_NEW_TASK is needed because the activity is launched from a service
                // context rather than from an activity.
                Intent clickIntent = new Intent(UpdateWidgetServiceThree.this, MyWelcomeActivity.class);
                clickIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                PendingIntent pendingIntent = PendingIntent.getActivity(UpdateWidgetServiceThree.this, 0,
                        clickIntent, PendingIntent.FLAG_IMMUTABLE);
                remoteViews.setOnClickPendingIntent(R.id.rl_outview, pendingIntent);

                // Updating by ComponentName sends the same views to every instance of this
                // provider's widget at once.
                AppWidgetManager.getInstance(getApplicationContext())
                        .updateAppWidget(componentName, remoteViews);
            }
        };
        // Runs the first tick at once and then every 3000 ms until onDestroy cancels the timer.
        timer.schedule(task, 0, 3000);
        super.onCreate();
    }

    /**
     * Loads the events, projects repeating ones forward and selects the one to display, leaving
     * its date, title and day count in the m-fields for the task to read.
     */
    private void showTime() {
        String jsonList = myMmkv.getString("eventList", "");
        // A missing key reads as the empty default, which leads to the fallback branch at the end
        // with today's date.
        if (!TextUtils.isEmpty(jsonList)) {
            Gson gson = new Gson();
            // The stored JSON is parsed as a RemindEventListEntity, and the list inside it is used
            // directly, so the beans below are its own objects.
            remindEventBeanShowList = gson.fromJson(jsonList, RemindEventListEntity.class).getRemindEventBeanList();
        } else {
            remindEventBeanShowList = new ArrayList<>();
        }

        Calendar todayCalendar = Calendar.getInstance();
        if (remindEventBeanShowList.size() != 0) {
            for (RemindEventBean event : remindEventBeanShowList) {
                Calendar calendarEvent = Calendar.getInstance();
                // Months are stored 1-based while Calendar expects 0-based; the time of day stays
                // at the current time from getInstance.
                calendarEvent.set(event.getShowYear(), event.getShowMonth() - 1, event.getShowDay());
                int days = 0;
                // A result of 0 in targetYear marks "no projected date" for showTopView.
                int targetYear = 0, targetMonth = 0, targetDay = 0;
                // The repeat string chooses how days and the target date are found; a string that
                // matches no case falls to default and leaves both at 0.
                switch (event.getSameStr()) {
                    case "不重复":
                        days = TimeUtils.getDaysBetween(calendarEvent, todayCalendar);
                        break;
                    case "年重复":
                        // When getDaysBetween for the original date is zero or negative, that date
                        // is used as is and no projected date is recorded.
                        if (TimeUtils.getDaysBetween(calendarEvent, todayCalendar) <= 0) {
                            days = TimeUtils.getDaysBetween(calendarEvent, todayCalendar);
                            break;
                        }
                        Calendar calendarEvent1 = (Calendar) calendarEvent.clone();
                        // Steps the event's date forward a year at a time until it is not yet
                        // past, keeping the event's month and day.
                        while (TimeUtils.getDaysBetween(calendarEvent1, todayCalendar) > 0) {
                            calendarEvent1.add(Calendar.YEAR, 1);
                            // Calendar.add clamps to the end of a short month, so the original day
                            // is set back wherever it fits: Feb 29 2020 becomes Feb 28 for 2021 to
                            // 2023, then Feb 29 again in 2024.
                            calendarEvent1.set(Calendar.DAY_OF_MONTH, Math.min(calendarEvent.get(Calendar.DAY_OF_MONTH), calendarEvent1.getActualMaximum(Calendar.DAY_OF_MONTH)));
                        }
                        days = TimeUtils.getDaysBetween(calendarEvent1, todayCalendar);
                        // Storing the projected date lets showTopView display the upcoming
                        // occurrence instead of the original one.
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
                            // Because the day is reset after each step, a Jan 31 event goes to Feb
                            // 28 in a non-leap year and then back to Mar 31, not Mar 28.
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
                        // A daily event past its start keeps days at 0 and takes today as its
                        // target date.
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
                        // Walks forward from today one day at a time until the weekday matches the
                        // event's, so the target is today or up to six days ahead.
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
                // Stored on the bean so that the comparator and showTopView can read the results.
                event.setDealDayNum(days);
                event.setTargetYear(targetYear);
                event.setTargetMonth(targetMonth);
                event.setTargetDay(targetDay);
            }
            // Sorts ascending by day count, except that two negative counts are put in descending
            // order so the one nearer zero comes first: -1 before -5, -5 before 0, and 0 before 3.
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
            // The scan covers the whole list, so if several events are marked to show on top, the
            // last one in sorted order is chosen.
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
            // With no events, the widget shows this fixed title with today's date.
            mTitle = "无事件";
            mDys = "";
            mYear = todayCalendar.get(Calendar.YEAR);
            mMonth = todayCalendar.get(Calendar.MONTH) + 1;
            mDay = todayCalendar.get(Calendar.DAY_OF_MONTH);
        }
    }

    /**
     * reqWidth and reqHeight are in pixels, as produced by getDimension in the task; the result
     * may be null if the resource cannot be decoded.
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
     * Returns 1 when the source fits both limits, otherwise the smaller of the two rounded ratios,
     * so the tighter side stays near the request; a 600x400 source against 119x119 gives
     * round(3.36)=3 and round(5.04)=5, so 3.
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
     * Copies the chosen event into the display fields, using the projected date when the repeat
     * logic recorded one.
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
        // The sign is dropped, so a count of -5 and a count of 5 both give "5".
        mDys = String.valueOf(Math.abs(event.getDealDayNum()));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops further ticks, though a tick already running still finishes.
        timer.cancel();
        task.cancel();
        timer = null;
        task = null;
    }
}
