/*
 * Every three seconds, this started service reloads the reminder events saved as JSON under the
 * MMKV key "eventList" and redraws every widget of the MyProviderOne provider. Each timer run
 * calls showTime, which works out each event's day count and next date from its repeat text, sorts
 * the events and passes the pinned one (or else the first) to showTopView. showTopView sets the
 * shared fields mYear, mMonth, mDay, mTitle and mDys. The run then puts those into a card with the
 * title, the absolute day count, the date, a downsampled background and a tap target that opens
 * MyWelcomeActivity.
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
import com.talrolor.jndaysmatter.provider.MyProviderOne;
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

public class UpdateWidgetService extends Service {

    //widget1
    private int mYear;
    /**
     * Month as 1 to 12, not Calendar's zero-based value; written by showTime on each tick and read
     * right after on the same timer thread.
     */
    private int mMonth;
    private int mDay;
    private String mTitle;
    /**
     * Text for t_card1_dys: the chosen event's day count without its sign, or an empty string when
     * there are no events.
     */
    private String mDys;
    private MMKV myMmkv;
    /**
     * Parsed again on every tick, so the counts and target dates written into these beans last for
     * one run only.
     */
    private List<RemindEventBean> remindEventBeanShowList;
    private Timer timer;
    private TimerTask task;

    @Override
    public IBinder onBind(Intent intent) {
        // TODO: Return the communication channel to the service.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        // Set before the timer starts, because the first run has delay 0 and calls showTime, which
        // reads from it.
        myMmkv = MMKV.defaultMMKV();

        timer = new Timer();
        // Runs on the Timer's own thread; each run builds a complete new RemoteViews.
        task = new TimerTask() {
            @Override
            public void run() {
                Log.i("Widget", "服务1: ");
                showTime();
                // Targets the provider, so every placed instance of this widget gets the same
                // view.
                ComponentName componentName = new ComponentName(UpdateWidgetService.this, MyProviderOne.class);
                RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.lt_widget_one);
                float px = getResources().getDimension(R.dimen.dp_15);
                //widget 1
                int width = (int) getResources().getDimension(R.dimen.dp_119);
                // Square target size in pixels, used only to choose the sample size.
                int height = (int) getResources().getDimension(R.dimen.dp_119);
                Bitmap bitmap = decodeSampleBitmap(UpdateWidgetService.this, R.mipmap.pc_sv_card, width, height);
                // A null decode leaves riv_bg without a bitmap in this update.
                if (bitmap != null) {
                    remoteViews.setImageViewBitmap(R.id.riv_bg, bitmap);
                }
                remoteViews.setTextViewText(R.id.t_card1_tt, mTitle);
                remoteViews.setTextViewText(R.id.t_card1_dys, mDys);
                // Month and day are not padded, so March 7 shows as the year followed by "/3/7".
                remoteViews.setTextViewText(R.id.t_card1_tm, mYear + "/" + mMonth + "/" + mDay);

                // Tapping rl_outview opens MyWelcomeActivity in a new task, which a start from
                // outside any activity needs.
                Intent intent = new Intent(UpdateWidgetService.this, MyWelcomeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                PendingIntent pending = PendingIntent.getActivity(UpdateWidgetService.this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
                remoteViews.setOnClickPendingIntent(R.id.rl_outview, pending);
                AppWidgetManager.getInstance(getApplicationContext()).updateAppWidget(componentName, remoteViews);
            }
        };
        // The first run starts at once, then one runs every 3000 ms with fixed-delay timing.
        timer.schedule(task, 0, 3000);
        super.onCreate();
    }

    /**
     * Fills the shared display fields for the run that called it: the stored events are evaluated,
     * sorted and one is handed to showTopView, or placeholders are set when there are none.
     */
    private void showTime() {

        // A missing key returns "", which takes the empty-list branch the same as an empty string.
        String getDateListString = myMmkv.getString("eventList", "");
        if (!TextUtils.isEmpty(getDateListString)) {
            Gson gson = new Gson();
            RemindEventListEntity remindEventListEntity = gson.fromJson(getDateListString, RemindEventListEntity.class);
            remindEventBeanShowList = remindEventListEntity.getRemindEventBeanList();
        } else {
            remindEventBeanShowList = new ArrayList<>();
        }
        // One moment shared by all events, so their counts are comparable.
        Calendar calToday = Calendar.getInstance();
        if (remindEventBeanShowList.size() != 0) {
            for (RemindEventBean remindEvent : remindEventBeanShowList) {
                Calendar calThat = Calendar.getInstance();
                //获取显示的年月日
                int showYear = remindEvent.getShowYear();
                int showMonth = remindEvent.getShowMonth();
                int showDay = remindEvent.getShowDay();
                // showMonth - 1 because Calendar months start at 0; the time of day comes from
                // now.
                calThat.set(showYear, showMonth - 1, showDay);
                String remindTypeStr = remindEvent.getSameStr();
                int dealDayNum = 0;
                int dealYear = 0;
                int dealMonth = 0;
                int dealDay = 0;
                // An unknown repeat text matches no case and leaves the count and target date at
                // 0.
                switch (remindTypeStr) {
                    case "不重复":
                        //天数
                        dealDayNum = TimeUtils.getDaysBetween(calThat, calToday);
                        break;
                    case "年重复":
                        // Rolls forward only when the count is positive, which the loop below
                        // treats as past.
                        int daysBetween = TimeUtils.getDaysBetween(calThat, calToday);
                        if (daysBetween <= 0) {
                            dealDayNum = TimeUtils.getDaysBetween(calThat, calToday);
                        } else {
                            //天数
                            Calendar calYear = (Calendar) calThat.clone();
                            // Advances the stored date by whole years until it is not yet past,
                            // keeping the stored month and day.
                            while (true) {
                                if (TimeUtils.getDaysBetween(calYear, calToday) > 0) {
                                    calYear.add(Calendar.YEAR, 1);
                                    // Keeps the stored day across years: Feb 29 gives Feb 28 in
                                    // common years, and min(29, 29) restores Feb 29 in leap years.
                                    calYear.set(Calendar.DAY_OF_MONTH, Math.min(calThat.get(Calendar.DAY_OF_MONTH), calYear.getActualMaximum(Calendar.DAY_OF_MONTH)));
                                } else {
                                    break;
                                }
                            }
                            // 0 or less here, since the loop exits only when the count stops being
                            // positive.
                            dealDayNum = TimeUtils.getDaysBetween(calYear, calToday);

                            dealYear = calYear.get(Calendar.YEAR);
                            dealMonth = calYear.get(Calendar.MONTH) + 1;
                            dealDay = calYear.get(Calendar.DAY_OF_MONTH);
                        }
                        break;
                    case "月重复":
                        int daysBetweenm = TimeUtils.getDaysBetween(calThat, calToday);
                        if (daysBetweenm <= 0) {
                            dealDayNum = TimeUtils.getDaysBetween(calThat, calToday);
                        } else {
                            //天数
                            Calendar calMonth = (Calendar) calThat.clone();
                            // Advances the stored date by whole months until it is not yet past,
                            // keeping the stored day of month (or the month's last day).
                            while (true) {
                                if (TimeUtils.getDaysBetween(calMonth, calToday) > 0) {
                                    calMonth.add(Calendar.MONTH, 1);
                                    // A stored day 31 gives Feb 28 or 29, Apr 30, then Mar 31 and
                                    // May 31, because calThat keeps 31.
                                    calMonth.set(Calendar.DAY_OF_MONTH, Math.min(calThat.get(Calendar.DAY_OF_MONTH), calMonth.getActualMaximum(Calendar.DAY_OF_MONTH)));
                                } else {
                                    break;
                                }
                            }
                            dealDayNum = TimeUtils.getDaysBetween(calMonth, calToday);
                            dealYear = calMonth.get(Calendar.YEAR);
                            dealMonth = calMonth.get(Calendar.MONTH) + 1;
                            dealDay = calMonth.get(Calendar.DAY_OF_MONTH);
                        }
                        break;
                    case "日重复":
                        int daysBetweend = TimeUtils.getDaysBetween(calThat, calToday);
                        if (daysBetweend <= 0) {
                            dealDayNum = TimeUtils.getDaysBetween(calThat, calToday);
                        } else {
                            // repeats daily: the target is today, day count stays 0
                            Calendar calDay = Calendar.getInstance();
                            // Uses today as the target with a count of 0, so the card shows today
                            // and "0".
                            dealYear = calDay.get(Calendar.YEAR);
                            dealMonth = calDay.get(Calendar.MONTH) + 1;
                            dealDay = calDay.get(Calendar.DAY_OF_MONTH);
                        }
                        break;
                    case "周重复":
                        int daysBetweenw = TimeUtils.getDaysBetween(calThat, calToday);
                        if (daysBetweenw <= 0) {//天数
                            dealDayNum = TimeUtils.getDaysBetween(calThat, calToday);
                        } else {//天数
                            // Walks forward from now until the weekday matches the stored one,
                            // taking 0 to 6 days.
                            Calendar calDayW = Calendar.getInstance();
                            while (true) {
                                if (calDayW.get(Calendar.DAY_OF_WEEK) != calThat.get(Calendar.DAY_OF_WEEK)) {
                                    calDayW.add(Calendar.DATE, 1);
                                } else {
                                    break;
                                }
                            }
                            dealDayNum = TimeUtils.getDaysBetween(calDayW, calToday);
                            dealYear = calDayW.get(Calendar.YEAR);
                            dealMonth = calDayW.get(Calendar.MONTH) + 1;
                            dealDay = calDayW.get(Calendar.DAY_OF_MONTH);
                        }
                        break;

                }
                // Stored on the bean for the comparator and showTopView.
                remindEvent.setDealDayNum(dealDayNum);
                remindEvent.setTargetYear(dealYear);
                remindEvent.setTargetMonth(dealMonth);
                remindEvent.setTargetDay(dealDay);
            }

            // Negative pairs order by nearness to zero (-1 before -7); all others ascend (-3, 0,
            // 4).
            Collections.sort(remindEventBeanShowList, new Comparator<RemindEventBean>() {
                @Override
                public int compare(RemindEventBean o1, RemindEventBean o2) {

                    if (o1.getDealDayNum() < 0 && o2.getDealDayNum() < 0) {
                        return Integer.compare(o2.getDealDayNum(), o1.getDealDayNum());
                    } else {
                        return Integer.compare(o1.getDealDayNum(), o2.getDealDayNum());
                    }

                }
            });

            boolean isshowTop = false;
            int showItem = 0;
            // Keeps scanning after a match, so the last pinned event in sorted order is the one
            // shown.
            for (int i = 0; i < remindEventBeanShowList.size(); i++) {
                if (remindEventBeanShowList.get(i).isShowToTop()) {
                    showItem = i;
                    isshowTop = true;
                }
            }

            if (isshowTop) {
                showTopView(remindEventBeanShowList.get(showItem));
            } else {
                // With nothing pinned, the event sorted first is shown.
                showTopView(remindEventBeanShowList.get(0));
            }

        } else {
            // No events: the card shows a placeholder title, an empty count and today's date.
            mTitle = "无事件";
            mDys = "";
            //日历   摆放
            Calendar c = Calendar.getInstance();
            mYear = c.get(Calendar.YEAR);
            mMonth = c.get(Calendar.MONTH) + 1;
            mDay = c.get(Calendar.DATE);
        }

    }

    /**
     * Reads only the bounds first, picks a sample size from them, then decodes the scaled bitmap.
     */
    public Bitmap decodeSampleBitmap(Context context,
                                     int resourceId,
                                     int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Returns no bitmap in bounds-only mode; it just fills outWidth and outHeight.
        BitmapFactory.decodeResource(context.getResources(), resourceId, options);
        options.inSampleSize = calculateSampleSize(options, width, height);
        // Reset so that the next call decodes pixels.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(context.getResources(), resourceId, options);
    }

    //计算图片的缩放值
    public int calculateSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        // Sample size 1 unless a side exceeds the request; for example, 476x476 against 119x119
        // gives min(4, 4) = 4.
        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            // Uses the smaller of the two rounded ratios; BitmapFactory rounds it down to a power
            // of two.
            inSampleSize = Math.min(heightRatio, widthRatio);
        }
        return inSampleSize;
    }

    /**
     * A target year of 0 means showTime worked out no target date, so the event's stored date is
     * shown instead.
     */
    private void showTopView(RemindEventBean itemRemind) {
        if (itemRemind.getTargetYear() == 0) {
            mYear = itemRemind.getShowYear();
            mMonth = itemRemind.getShowMonth();
            mDay = itemRemind.getShowDay();
        } else {
            mYear = itemRemind.getTargetYear();
            mMonth = itemRemind.getTargetMonth();
            mDay = itemRemind.getTargetDay();
        }
        mTitle = itemRemind.getTitle();
        // Shown without sign: -12 days and 12 days both display "12".
        mDys = String.valueOf(Math.abs(itemRemind.getDealDayNum()));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends further runs; fields are nulled once both are cancelled.
        timer.cancel();
        task.cancel();
        timer = null;
        task = null;
    }
}
