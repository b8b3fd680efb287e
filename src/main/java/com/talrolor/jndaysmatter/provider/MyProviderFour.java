/*
 * Renders a calendar-style home-screen widget for one reminder event. Each update reads the event
 * list stored as JSON under the MMKV key "eventList" and gives every event a day count, plus a
 * next-occurrence date when it repeats. It then sorts the list and picks the last event flagged
 * isShowToTop, or else the first one; with no events it uses today's date. The chosen date drives
 * a month grid, whose visible day cells come from TimeUtils.getMonthOfDay and which marks the
 * event's day, next to the month, a zero-padded month/day and the title. showTime replaces the
 * shared static RemoteViews, so it has to run before updateWidgetClickEvent binds the tap intent
 * and submitRender pushes the views to every widget id.
 */
package com.talrolor.jndaysmatter.provider;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.talrolor.jndaysmatter.R;
import com.talrolor.jndaysmatter.bean.RemindEventBean;
import com.talrolor.jndaysmatter.bean.RemindEventListEntity;
import com.talrolor.jndaysmatter.myutil.TimeUtils;
import com.talrolor.jndaysmatter.service.UpdateWidgetFourService;
import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MyProviderFour extends AppWidgetProvider {

    private static final String TAG = "林";
    /**
     * Static, so it is shared by every instance of this provider; showTime swaps in a fresh layout
     * on each update, and the click binding and submitRender then work on that same object.
     */
    private static RemoteViews remoteViews;
    private MMKV myMmkv;
    private String mTitle;
    private String mDys;
    private int mYear;
    private int mMonth;
    private int mDay;

    @Override
    public void onReceive(Context context, Intent intent) {//收到广播时启动更新服务
        Log.d(TAG, "onReceive");
        // The base class dispatches the broadcast to onUpdate, onEnabled and the other callbacks,
        // so any widget redraw happens before the service start below, which runs for every
        // broadcast type.
        super.onReceive(context, intent);
        myMmkv = MMKV.defaultMMKV();
        Intent mIntent = new Intent(context, UpdateWidgetFourService.class);
        context.startService(mIntent);
    }

    @Override
    public void onEnabled(Context context) {//创建桌面第一个小部件时响应
        super.onEnabled(context);//开启服务
        Intent mIntent = new Intent(context, UpdateWidgetFourService.class);
        context.startService(mIntent);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {//更新每个小部件
        Log.d(TAG, "onUpdate");
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        if(null == appWidgetManager || null == appWidgetIds){
            Log.d(TAG, "onUpdate error, appWidgetManager="+appWidgetManager+" appWidgetIds="+appWidgetIds);
            return;
        }
        myMmkv = MMKV.defaultMMKV();

        // Order matters: showTime builds and fills a new RemoteViews, and the click intent is
        // attached afterwards to that instance; attaching it first would leave the new views
        // without it.
        showTime(context);

        createRemoteViews(context);

        updateDefaultWidget(context, appWidgetManager, appWidgetIds);

    }

    private static void updateDefaultWidget(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

        updateWidgetClickEvent(context, appWidgetManager, appWidgetIds);
    }

    /**
     * Binds a tap on the outer layout to an activity launch by action string, limited to this
     * package. The view id doubles as the request code, and FLAG_UPDATE_CURRENT lets later calls
     * reuse the pending intent while replacing its extras.
     */
    private static void updateWidgetClickEvent(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        //点击事件打开MyWelcomeActivity
        Intent intent = new Intent("com.talrolor.jndaysmatter.ui.myactivity.MyWelcomeActivity");
        intent.setPackage(context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("WIDGET_NAME", "MyProviderFour");
        intent.putExtra("CLICK_ACTION", "scan_demo_image_click");
        PendingIntent pendingIntent = PendingIntent.getActivity(context, R.id.rl_4_outview, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.rl_4_outview, pendingIntent);

        submitRender(appWidgetManager, appWidgetIds, remoteViews);
    }

    private static void submitRender(AppWidgetManager appWidgetManager, int[] appWidgetIds, RemoteViews rv) {
        // The same RemoteViews goes to every id, so all placed copies of this widget show
        // identical content; an empty array sends nothing.
        for (int widgetId : appWidgetIds) {
            Log.d(TAG, "submitRender,widgetId:" + widgetId);
            appWidgetManager.updateAppWidget(widgetId, rv);
        }
    }

    private void createRemoteViews(Context context) {
        if(remoteViews == null){
            remoteViews = new RemoteViews(context.getPackageName(), R.layout.lt_widget_four);
        }
    }


    /**
     * 设置RemoteViews中图片显示（内存优化）
     */
    public Bitmap decodeSampleBitmap(Context context, int resId, int width, int height) {

        // 首先进行解码，inJustDecodeBounds设为true可以让解析方法禁止为bitmap分配内存
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The bounds-only pass fills options.outWidth and outHeight, which calculateSampleSize
        // reads before the second, real decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(context.getResources(), resId, options);

        // 调用上面定义的方法计算inSampleSize值
        options.inSampleSize = calculateSampleSize(options, width, height);

        // 使用获取到的inSampleSize值再次解析图片
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(context.getResources(), resId, options);
    }

    /**
     * 计算缩小比例
     */
    public int calculateSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {

        // Example: a 600×300 image with a 309×119 target gives widthRatio round(1.94)=2 and
        // heightRatio round(2.52)=3, so 2 is returned. An image no larger than the target on both
        // sides keeps 1.
        int height = options.outHeight;
        int width = options.outWidth;
        int sampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            // 计算出实际宽高和目标宽高的比率
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            // 选择宽和高中最小的比率作为inSampleSize的值，这样可以保证最终图片的宽和高
            // 一定都会大于等于目标的宽和高。
            sampleSize = Math.min(heightRatio, widthRatio);
        }

        return sampleSize;
    }


    private List<RemindEventBean> remindEventBeanShowList;//事项list

    /**
     * 时间 数据 读取
     */
    private void showTime(Context context){
        //获取事项list
        String eventsStr = myMmkv.getString ("eventList","");
        // A missing or empty value yields an empty list, which takes the 无事件 branch below and
        // shows today's date.
        if (!TextUtils.isEmpty(eventsStr)) {
            RemindEventListEntity eventListEntity = new Gson().fromJson(eventsStr, RemindEventListEntity.class);
            remindEventBeanShowList = eventListEntity.getRemindEventBeanList();
        }else {
            remindEventBeanShowList = new ArrayList<>();
        }
        // calendar is the current moment. Each date1 keeps today's time of day with only year,
        // month (made 0-based) and day replaced, so both sides of every getDaysBetween call share
        // the same clock time.
        Calendar calendar = Calendar.getInstance();
        if(remindEventBeanShowList.size() != 0){
            for (RemindEventBean remindEventBean : remindEventBeanShowList) {
                int daysBetween = 0,targetYear=0,targetMonth=0,targetDay=0;
                Calendar date1 = Calendar.getInstance();
                date1.set(remindEventBean.getShowYear(),remindEventBean.getShowMonth()-1,remindEventBean.getShowDay());
                switch (remindEventBean.getSameStr()){
                    case "不重复":
                        daysBetween = TimeUtils.getDaysBetween(date1, calendar);
                        break;
                    case "周重复":
                        // A non-positive difference is shown as is. Otherwise the code walks from
                        // today to the next date on the event's weekday, taking at most six
                        // one-day steps and none when today already matches.
                        if(TimeUtils.getDaysBetween(date1, calendar) <= 0){//显示差值
                            daysBetween = TimeUtils.getDaysBetween(date1, calendar);
                        }else {
                            //从今天起逐日推进，直到与事件同一星期几
                            Calendar nextDate = Calendar.getInstance();
                            while (nextDate.get(Calendar.DAY_OF_WEEK) != date1.get(Calendar.DAY_OF_WEEK)) {
                                nextDate.add(Calendar.DAY_OF_MONTH, 1);
                            }
                            daysBetween = TimeUtils.getDaysBetween(nextDate, calendar);
                            targetYear = nextDate.get(Calendar.YEAR);
                            targetMonth = nextDate.get(Calendar.MONTH) + 1;
                            targetDay = nextDate.get(Calendar.DAY_OF_MONTH);
                        }
                        break;
                    case "月重复":
                        if(TimeUtils.getDaysBetween(date1, calendar) <= 0){//显示差值
                            daysBetween = TimeUtils.getDaysBetween(date1, calendar);
                        }else {
                            //从事件日期起逐月推进，直到不早于今天（保留事件的日）
                            Calendar nextDate = (Calendar) date1.clone();
                            while (TimeUtils.getDaysBetween(nextDate, calendar) > 0) {
                                nextDate.add(Calendar.MONTH, 1);
                                // Restores the event's day after a short month. A Jan 31 event
                                // becomes Feb 28 (29 in a leap year) and then Mar 31 rather than
                                // Mar 28, since each step re-clamps to min(31, days in the new
                                // month).
                                nextDate.set(Calendar.DAY_OF_MONTH, Math.min(date1.get(Calendar.DAY_OF_MONTH), nextDate.getActualMaximum(Calendar.DAY_OF_MONTH)));
                            }
                            daysBetween = TimeUtils.getDaysBetween(nextDate, calendar);
                            targetYear = nextDate.get(Calendar.YEAR);
                            targetMonth = nextDate.get(Calendar.MONTH) + 1;
                            targetDay = nextDate.get(Calendar.DAY_OF_MONTH);
                        }
                        break;
                    case "年重复":
                        if(TimeUtils.getDaysBetween(date1, calendar) <= 0){//显示差值
                            daysBetween = TimeUtils.getDaysBetween(date1, calendar);
                        }else {
                            //从事件日期起逐年推进，直到不早于今天（保留事件的月日）
                            Calendar nextDate = (Calendar) date1.clone();
                            while (TimeUtils.getDaysBetween(nextDate, calendar) > 0) {
                                nextDate.add(Calendar.YEAR, 1);
                                // Same clamping per year: a Feb 29, 2020 event becomes Feb 28 in
                                // 2021 to 2023 and Feb 29 again in 2024.
                                nextDate.set(Calendar.DAY_OF_MONTH, Math.min(date1.get(Calendar.DAY_OF_MONTH), nextDate.getActualMaximum(Calendar.DAY_OF_MONTH)));
                            }
                            daysBetween = TimeUtils.getDaysBetween(nextDate, calendar);
                            targetYear = nextDate.get(Calendar.YEAR);
                            targetMonth = nextDate.get(Calendar.MONTH) + 1;
                            targetDay = nextDate.get(Calendar.DAY_OF_MONTH);
                        }
                        break;
                    case "日重复":
                        if(TimeUtils.getDaysBetween(date1, calendar) <= 0){//显示差值
                            daysBetween = TimeUtils.getDaysBetween(date1, calendar);
                        }else {
                            Calendar today = Calendar.getInstance();
                            targetYear = today.get(Calendar.YEAR);
                            targetMonth = today.get(Calendar.MONTH) + 1;
                            targetDay = today.get(Calendar.DAY_OF_MONTH);
                        }
                        break;
                }

                remindEventBean.setDealDayNum(daysBetween);
                remindEventBean.setTargetYear(targetYear);
                remindEventBean.setTargetMonth(targetMonth);
                remindEventBean.setTargetDay(targetDay);
            }
            //按照天数排序
            Collections.sort(remindEventBeanShowList, new Comparator<RemindEventBean>() {
                @Override
                public int compare(RemindEventBean remindEventBean, RemindEventBean t1) {
                    // Two negative counts sort descending and every other pair ascending, so [3,
                    // -5, 0, -1] becomes [-1, -5, 0, 3]: negatives first with the one closest to
                    // zero leading, then zero and positives from smallest.
                    if(remindEventBean.getDealDayNum() < 0 && t1.getDealDayNum() < 0)
                        return Integer.compare(t1.getDealDayNum(),remindEventBean.getDealDayNum());
                    else
                        return Integer.compare(remindEventBean.getDealDayNum(),t1.getDealDayNum());
                }
            });
            int topN = 0;
            boolean isHaveTop = false;
            // The whole list is scanned, so with several flagged events the last one in sorted
            // order wins.
            for (int i = 0; i < remindEventBeanShowList.size(); i++) {
                if(remindEventBeanShowList.get(i).isShowToTop()){
                    topN = i;
                    isHaveTop = true;
                }
            }
            if(isHaveTop)
                showTopView(remindEventBeanShowList.get(topN));
            else
                showTopView(remindEventBeanShowList.get(0));
        }else {//无事件
            mTitle = "无事件";
            mDys = "";
            mYear = calendar.get(Calendar.YEAR);
            mMonth = calendar.get(Calendar.MONTH)+1;
            mDay = calendar.get(Calendar.DAY_OF_MONTH);
        }
        Log.d(TAG,"mTitle="+mTitle+" mDys="+mDys);

        // A new RemoteViews is built on every call, so no text, visibility or background set by an
        // earlier update carries over.
        remoteViews = new RemoteViews(context.getPackageName(), R.layout.lt_widget_four);

        float mCardRadius = context.getResources().getDimension(R.dimen.dp_15);//卡片阴影 大小

        int width = (int) context.getResources().getDimension(R.dimen.dp_309);
        int height = (int) context.getResources().getDimension(R.dimen.dp_119);

        /*-------------背景部件-------*/
        Bitmap resultBitmap = decodeSampleBitmap(context,R.drawable.back_zujian_4,width,height);
        if(resultBitmap != null) remoteViews.setImageViewBitmap(R.id.riv_bg,resultBitmap);

        /*-------------日历部件-----------------*/

        remoteViews.setTextViewText(R.id.t_card4_1_tt,mMonth+"月");

        // days sets how many of the 31 day cells stay visible; for example, 30 shows t4_d_1 to
        // t4_d_30 and hides t4_d_31.
        int days = TimeUtils.getMonthOfDay(mYear, (mMonth));//天数

        // Day cells are found by the resource name "t4_d_" plus the day number; mDay is assumed
        // to be between 1 and 31 so that the id exists.
        int resId = context.getResources()
                .getIdentifier("t4_d_"+mDay, "id", "com.talrolor.jndaysmatter");
        remoteViews.setInt(resId, "setBackgroundResource", R.drawable.back_zujian_date_ch);

        for (int i = 1; i < 32; i++) {
            if(i < (days+1)){
                remoteViews.setViewVisibility(context.getResources()
                        .getIdentifier("t4_d_"+i, "id", "com.talrolor.jndaysmatter"), View.VISIBLE);
            }else {
                remoteViews.setViewVisibility(context.getResources()
                        .getIdentifier("t4_d_"+i, "id", "com.talrolor.jndaysmatter"), View.GONE);
            }
        }

        // Pads to two digits, so month 3 and day 12 give "03/12".
        String smonth = (String.valueOf(mMonth).length()>1)?String.valueOf(mMonth):"0"+mMonth;
        String stoday = (String.valueOf(mDay).length()>1)?String.valueOf(mDay):"0"+mDay;

        remoteViews.setTextViewText(R.id.t_card4_2_tt,smonth+ "/" +stoday);
        remoteViews.setTextViewText(R.id.t_card4_cn,"· "+mTitle);
    }

    /**
     * Uses the computed next occurrence when targetYear is set, otherwise the stored event date.
     * mDys drops the sign, so counts of -5 and 5 both become "5".
     */
    private void showTopView(RemindEventBean topBean){
        if(topBean.getTargetYear() == 0){//无目标日期，使用原日期
            mYear = topBean.getShowYear();
            mMonth = topBean.getShowMonth();
            mDay = topBean.getShowDay();
        }else {//使用目标日期
            mYear = topBean.getTargetYear();
            mMonth = topBean.getTargetMonth();
            mDay = topBean.getTargetDay();
        }
        mTitle = topBean.getTitle();
        mDys = String.valueOf(Math.abs(topBean.getDealDayNum()));
    }

}
