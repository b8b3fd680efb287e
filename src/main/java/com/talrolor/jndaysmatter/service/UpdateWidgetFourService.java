/*
 * Every three seconds, this started service reloads the reminder events saved as JSON under the
 * MMKV key "eventList", works out each event's day count and next date from its repeat text, and
 * redraws every widget of the MyProviderFour provider. Each run first calls showTime, which sorts
 * the events and passes the pinned one (or else the first) to showTopView. showTopView fills the
 * shared fields mYear, mMonth, mDay, mTitle and mDys, and the run then reads them to build the
 * view. The view holds a month grid with the event's day highlighted, a month/day label, the
 * title, a downsampled background and a tap target. All of this runs on the Timer's thread until
 * onDestroy cancels it.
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
import com.talrolor.jndaysmatter.provider.MyProviderFour;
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

public class UpdateWidgetFourService extends Service {

    //widget4
    private int mYear;
    /**
     * Month of the shown date as 1 to 12, converted from Calendar's zero-based month; it, mYear
     * and mDay are rewritten by showTime on each tick and read right after by the same timer task.
     */
    private int mMonth;
    private int mDay;
    private MMKV myMmkv;
    private String mTitle;
    /**
     * Absolute day count of the chosen event as text, or an empty string when the stored list has
     * no events.
     */
    private String mDys;

    /**
     * Rebuilt from the stored JSON on every call to showTime, so the day counts and target dates
     * written into these beans last for one tick and are not saved back to MMKV here.
     */
    private List<RemindEventBean> remindEventBeanShowList;

    /**
     * One Timer owns one background thread; the task below runs there, not on the main thread.
     */
    private Timer timer;
    private TimerTask task;

    @Override
    public IBinder onBind(Intent intent) {
        // TODO: Return the communication channel to the service.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        // Must be set before the timer starts, because the first run has delay 0 and calls
        // showTime, which reads from it.
        myMmkv = MMKV.defaultMMKV();

        timer = new Timer();
        // Each run redraws the widget from nothing: it computes the event data, then builds and
        // pushes a new RemoteViews.
        task = new TimerTask() {
            @Override
            public void run() {
                Log.i("Widget", "服务4: ");
                // Must run before the views are built, because it sets mYear, mMonth, mDay and
                // mTitle, which the code below reads.
                showTime();
                // Names the provider rather than a widget id, so the update below goes to every
                // placed instance of this widget.
                ComponentName componentName = new ComponentName(UpdateWidgetFourService.this, MyProviderFour.class);
                RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.lt_widget_four);
                float px = getResources().getDimension(R.dimen.dp_15);
                //widget
                int width = (int) getResources().getDimension(R.dimen.dp_309);
                // Target size in pixels for the background; it only steers the sample size, not
                // the final bitmap size.
                int height = (int) getResources().getDimension(R.dimen.dp_119);
                // Decoded again on every tick rather than kept in a field.
                Bitmap bitmap = decodeSampleBitmap(UpdateWidgetFourService.this, R.drawable.back_zujian_4, width, height);
                // decodeResource returns null when the resource cannot be decoded; riv_bg then
                // gets no bitmap from this update.
                if (bitmap != null) {
                    remoteViews.setImageViewBitmap(R.id.riv_bg, bitmap);
                }

                // Uses the unpadded month, so March shows as "3" followed by 月.
                remoteViews.setTextViewText(R.id.t_card4_1_tt, mMonth + "月");
                // Gets the 1-based month from mMonth; the loop below shows cells 1 to d_max.
                int d_max = TimeUtils.getMonthOfDay(mYear, mMonth);
                remoteViews.setInt(getResources().getIdentifier("t4_d_" + (mDay), "id", "com.talrolor.jndaysmatter"), "setBackgroundResource", R.drawable.back_zujian_date_ch);
                // Cells 1 to 31 are all touched on every tick, because a RemoteViews push replaces
                // state. For a 30-day month, cell 31 is set GONE, and every cell except mDay has
                // its highlight cleared to 0.
                for (int i = 1; i < 32; i++) {
                    // Same as i <= d_max: with d_max 28, cells 29, 30 and 31 become GONE.
                    if (i < d_max + 1)
                        remoteViews.setViewVisibility(getResources().getIdentifier("t4_d_" + (i), "id", "com.talrolor.jndaysmatter"), View.VISIBLE);
                    else
                        remoteViews.setViewVisibility(getResources().getIdentifier("t4_d_" + (i), "id", "com.talrolor.jndaysmatter"), View.GONE);
                    // Cell ids are looked up by name at runtime, so the layout needs t4_d_1
                    // through t4_d_31; getIdentifier returns 0 for a name it cannot find.
                    if (i == mDay) {
                        remoteViews.setInt(getResources().getIdentifier("t4_d_" + (mDay), "id", "com.talrolor.jndaysmatter"), "setBackgroundResource", R.drawable.back_zujian_date_ch);
                    } else {
                        remoteViews.setInt(getResources().getIdentifier("t4_d_" + (i), "id", "com.talrolor.jndaysmatter"), "setBackgroundResource", 0);
                    }
                }
                // Pads to two digits: month 3 becomes "03" and month 12 stays "12"; the day is
                // padded the same way, giving for example "03/07".
                String show_mStr = String.valueOf(mMonth).length() > 1 ? String.valueOf(mMonth) : "0" + mMonth;
                String show_dStr = String.valueOf(mDay).length() > 1 ? String.valueOf(mDay) : "0" + mDay;
                remoteViews.setTextViewText(R.id.t_card4_2_tt, show_mStr + "/" + show_dStr);
                // With no events, mTitle is "无事件", so the label still has text after the dot.
                remoteViews.setTextViewText(R.id.t_card4_cn, "· " + mTitle);

                // Tapping rl_4_outview opens MyWelcomeActivity; NEW_TASK is needed because the
                // start comes from the widget host, outside any activity of this app.
                Intent intent = new Intent(UpdateWidgetFourService.this, MyWelcomeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                PendingIntent pending = PendingIntent.getActivity(UpdateWidgetFourService.this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
                remoteViews.setOnClickPendingIntent(R.id.rl_4_outview, pending);


                AppWidgetManager.getInstance(getApplicationContext()).updateAppWidget(componentName, remoteViews);

            }
        };
        // The first run starts at once, then one runs every 3000 ms with fixed-delay timing, so a
        // slow run pushes later runs back instead of causing catch-up runs.
        timer.schedule(task, 0, 3000);
        super.onCreate();
    }

    /**
     * Loads the events, stores each event's day count and target date by repeat text, sorts them
     * and passes the chosen one to showTopView; with no events it falls back to today's date and a
     * placeholder title.
     */
    private void showTime() {

        // The "" default covers a missing key, so a missing key and an empty string both lead to
        // the empty-list branch.
        String getDateListString = myMmkv.getString("eventList", "");
        if (!TextUtils.isEmpty(getDateListString)) {
            Gson gson = new Gson();
            RemindEventListEntity remindEventListEntity = gson.fromJson(getDateListString, RemindEventListEntity.class);
            remindEventBeanShowList = remindEventListEntity.getRemindEventBeanList();
        } else {
            remindEventBeanShowList = new ArrayList<>();
        }
        // Captured once, so every event in this pass is measured against the same moment.
        Calendar calToday = Calendar.getInstance();
        if (remindEventBeanShowList.size() != 0) {
            for (RemindEventBean remindEvent : remindEventBeanShowList) {
                Calendar calThat = Calendar.getInstance();
                //获取显示的年月日
                int showYear = remindEvent.getShowYear();
                int showMonth = remindEvent.getShowMonth();
                int showDay = remindEvent.getShowDay();

                // Calendar months are zero-based, hence showMonth - 1; hour, minute and second
                // stay those of now from getInstance.
                calThat.set(showYear, showMonth - 1, showDay);
                String remindTypeStr = remindEvent.getSameStr();
                int dealDayNum = 0;
                int dealYear = 0;
                int dealMonth = 0;
                int dealDay = 0;
                // A repeat text that matches no case leaves the count and the target fields at 0,
                // so showTopView then shows the event's stored date.
                switch (remindTypeStr) {
                    case "不重复":
                        //天数
                        dealDayNum = TimeUtils.getDaysBetween(calThat, calToday);
                        break;
                    case "年重复":
                        // A count of 0 or less is used as is from the stored date; only a positive
                        // count, which the loop treats as past, leads to rolling forward.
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
                                    // Re-applies the stored day after add, clamped to the month
                                    // length: a stored Feb 29 becomes Feb 28 in a common year, and
                                    // min(29, 29) restores Feb 29 in the next leap year.
                                    calYear.set(Calendar.DAY_OF_MONTH, Math.min(calThat.get(Calendar.DAY_OF_MONTH), calYear.getActualMaximum(Calendar.DAY_OF_MONTH)));
                                } else {
                                    break;
                                }
                            }
                            // Ends at 0 or less, because the loop only exits once the count is no
                            // longer positive.
                            dealDayNum = TimeUtils.getDaysBetween(calYear, calToday);

                            // Unlike the non-repeating case, the target fields are filled here, so
                            // showTopView shows this rolled-forward date instead of the stored
                            // one.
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
                                    // The same clamp for months: a stored day 31 becomes Apr 30,
                                    // then May 31 again, because calThat still holds 31.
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
                            // Today's date with a count of 0, so showTopView shows today and mDys
                            // becomes "0".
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
                            // Starts from now, not from the stored date, and steps one day at a
                            // time until the weekday equals calThat's; this takes 0 to 6 steps,
                            // and 0 when today already matches.
                            Calendar calDayW = Calendar.getInstance();
                            while (true) {
                                if (calDayW.get(Calendar.DAY_OF_WEEK) != calThat.get(Calendar.DAY_OF_WEEK)) {
                                    calDayW.add(Calendar.DATE, 1);
                                } else {
                                    break;
                                }
                            }
                            // Counts from the next matching weekday back to today.
                            dealDayNum = TimeUtils.getDaysBetween(calDayW, calToday);
                            dealYear = calDayW.get(Calendar.YEAR);
                            dealMonth = calDayW.get(Calendar.MONTH) + 1;
                            dealDay = calDayW.get(Calendar.DAY_OF_MONTH);
                        }
                        break;

                }
                // Stored on the bean so that the comparator and showTopView can read the results.
                remindEvent.setDealDayNum(dealDayNum);
                remindEvent.setTargetYear(dealYear);
                remindEvent.setTargetMonth(dealMonth);
                remindEvent.setTargetDay(dealDay);
            }

            // Two negative counts sort nearest to zero first (-2 before -10); any other pair sorts
            // ascending (-5 before 0 before 3).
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
            // The loop does not stop at the first match, so when several events are pinned, the
            // last one in sorted order wins.
            for (int i = 0; i < remindEventBeanShowList.size(); i++) {
                if (remindEventBeanShowList.get(i).isShowToTop()) {
                    showItem = i;
                    isshowTop = true;
                }
            }

            if (isshowTop) {
                showTopView(remindEventBeanShowList.get(showItem));
            } else {
                // With no pinned event, the first event after sorting is shown.
                showTopView(remindEventBeanShowList.get(0));
            }

        } else {
            // Empty list: the title is a placeholder, the count text is empty, and the grid
            // highlights today.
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
     * Decodes in two passes: the first only reads the image size into options, and the second
     * decodes with the computed sample size.
     */
    public Bitmap decodeSampleBitmap(Context context,
                                     int resourceId,
                                     int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this call returns no bitmap and only fills outWidth and
        // outHeight.
        BitmapFactory.decodeResource(context.getResources(), resourceId, options);
        options.inSampleSize = calculateSampleSize(options, width, height);
        // Must be reset, or the second call would again return only bounds.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(context.getResources(), resourceId, options);
    }

    //计算图片的缩放值
    public int calculateSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        // No downsampling unless a side exceeds the request; for example, 600x240 for 300x120
        // gives ratios 2 and 2, so 2, while 200x100 gives 1.
        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            // Takes the smaller ratio, so the image is shrunk only as far as the less demanding
            // side allows; BitmapFactory rounds this value down to a power of two.
            inSampleSize = Math.min(heightRatio, widthRatio);
        }
        return inSampleSize;
    }

    /**
     * Copies one event into the shared display fields; a target year of 0 means no target date was
     * worked out this tick, so the stored date is used.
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
        // Drops the sign, so counts of -12 and 12 both show as "12".
        mDys = String.valueOf(Math.abs(itemRemind.getDealDayNum()));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops further runs; a run already in progress can still finish before the fields are
        // nulled.
        timer.cancel();
        task.cancel();
        timer = null;
        task = null;
    }
}
