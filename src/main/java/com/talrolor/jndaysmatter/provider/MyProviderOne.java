/*
 * Renders a small card widget with one reminder event's title, its day count without sign, and its
 * date as year/month/day over a sampled background image. Events come from the JSON list under the
 * MMKV key "eventList". Each gets a day count and, when it repeats, a next-occurrence date; the
 * list is then sorted, and the last event flagged isShowToTop, or else the first, fills mTitle,
 * mDys and the date fields. With no events it shows 无事件 and today's date. showTime must run before
 * the click binding, since it swaps in the static RemoteViews that updateWidgetClickEvent and
 * submitRender then use.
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
import android.widget.RemoteViews;

import com.talrolor.jndaysmatter.R;
import com.talrolor.jndaysmatter.bean.RemindEventBean;
import com.talrolor.jndaysmatter.bean.RemindEventListEntity;
import com.talrolor.jndaysmatter.myutil.TimeUtils;
import com.talrolor.jndaysmatter.service.UpdateWidgetService;
import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MyProviderOne extends AppWidgetProvider {
    private static final String TAG = "林";
    /**
     * One shared instance across all provider objects; it is replaced inside showTime on each
     * update, then receives the click intent and is pushed to the widgets.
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
        super.onReceive(context, intent);
        // super.onReceive has already dispatched to onUpdate by this point, which is why onUpdate
        // sets myMmkv itself before showTime reads from it.
        myMmkv = MMKV.defaultMMKV();
        Intent mIntent = new Intent(context, UpdateWidgetService.class);
        context.startService(mIntent);
    }

    @Override
    public void onEnabled(Context context) {//创建桌面第一个小部件时响应
        super.onEnabled(context);//开启服务
        Intent mIntent = new Intent(context, UpdateWidgetService.class);
        context.startService(mIntent);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {//更新每个小部件
        Log.d(TAG, "onUpdate");
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        // Without a manager or id list there is nothing to push to, so the whole refresh is
        // skipped.
        if(null == appWidgetManager || null == appWidgetIds){
            Log.d(TAG, "onUpdate error, appWidgetManager="+appWidgetManager+" appWidgetIds="+appWidgetIds);
            return;
        }
        myMmkv = MMKV.defaultMMKV();

        // Fills the fresh layout with the selected event; createRemoteViews afterwards finds it
        // non-null and does nothing.
        showTime(context);

        createRemoteViews(context);

        updateDefaultWidget(context, appWidgetManager, appWidgetIds);

    }

    private static void updateDefaultWidget(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        updateWidgetClickEvent(context, appWidgetManager, appWidgetIds);
    }

    private static void updateWidgetClickEvent(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        //点击事件打开MyWelcomeActivity
        Intent intent = new Intent("com.talrolor.jndaysmatter.ui.myactivity.MyWelcomeActivity");
        intent.setPackage(context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("WIDGET_NAME", "MyProviderOne");
        intent.putExtra("CLICK_ACTION", "scan_demo_image_click");
        // The view id is the request code, and FLAG_UPDATE_CURRENT keeps one pending intent per id
        // while refreshing its extras on each update.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, R.id.rl_outview, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.rl_outview, pendingIntent);

        submitRender(appWidgetManager, appWidgetIds, remoteViews);
    }

    private static void submitRender(AppWidgetManager appWidgetManager, int[] appWidgetIds, RemoteViews rv) {
        // Every widget id receives the same views.
        for (int widgetId : appWidgetIds) {
            Log.d(TAG, "submitRender,widgetId:" + widgetId);
            appWidgetManager.updateAppWidget(widgetId, rv);
        }
    }

    private void createRemoteViews(Context context) {
        if(remoteViews == null){
            remoteViews = new RemoteViews(context.getPackageName(), R.layout.lt_widget_one);
        }
    }


    /**
     * 设置RemoteViews中图片显示（内存优化）
     */
    public Bitmap decodeSampleBitmap(Context context, int resId, int width, int height) {

        // 首先进行解码，inJustDecodeBounds设为true可以让解析方法禁止为bitmap分配内存
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Only options.outWidth and outHeight are filled here; they feed calculateSampleSize.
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

        // Example: a 1000×800 image with a 250×250 target gives widthRatio 4 and heightRatio
        // round(3.2)=3, so 3 is returned. An image within the target on both sides keeps 1.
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
        // A non-empty string is parsed by Gson into the list entity; an empty one leads to the 无事件
        // branch.
        if (!TextUtils.isEmpty(eventsStr)) {
            RemindEventListEntity eventListEntity = new Gson().fromJson(eventsStr, RemindEventListEntity.class);
            remindEventBeanShowList = eventListEntity.getRemindEventBeanList();
        }else {
            remindEventBeanShowList = new ArrayList<>();
        }
        Calendar calendar = Calendar.getInstance();
        if(remindEventBeanShowList.size() != 0){
            for (RemindEventBean remindEventBean : remindEventBeanShowList) {
                // A target year of 0 means no next occurrence was computed; showTopView then falls
                // back to the stored show date.
                int daysBetween = 0,targetYear=0,targetMonth=0,targetDay=0;
                Calendar date1 = Calendar.getInstance();
                date1.set(remindEventBean.getShowYear(),remindEventBean.getShowMonth()-1,remindEventBean.getShowDay());
                // A repeat string matching none of the cases leaves the count and target at 0.
                switch (remindEventBean.getSameStr()){
                    case "不重复":
                        daysBetween = TimeUtils.getDaysBetween(date1, calendar);
                        break;
                    case "周重复":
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
                            // Advances the event date a month at a time until getDaysBetween
                            // against now is no longer positive; the line below puts back the
                            // event's original day after a short month.
                            while (TimeUtils.getDaysBetween(nextDate, calendar) > 0) {
                                nextDate.add(Calendar.MONTH, 1);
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
                                // A Feb 29 event steps to Feb 28 in common years and back to Feb
                                // 29 in leap years, because each step takes min(29, days in
                                // February of that year).
                                nextDate.set(Calendar.DAY_OF_MONTH, Math.min(date1.get(Calendar.DAY_OF_MONTH), nextDate.getActualMaximum(Calendar.DAY_OF_MONTH)));
                            }
                            daysBetween = TimeUtils.getDaysBetween(nextDate, calendar);
                            targetYear = nextDate.get(Calendar.YEAR);
                            targetMonth = nextDate.get(Calendar.MONTH) + 1;
                            targetDay = nextDate.get(Calendar.DAY_OF_MONTH);
                        }
                        break;
                    case "日重复":
                        // For a daily event with a positive difference, the target becomes today
                        // and the count stays 0.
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

                // Stored on the beans so the comparator and showTopView can read them.
                remindEventBean.setDealDayNum(daysBetween);
                remindEventBean.setTargetYear(targetYear);
                remindEventBean.setTargetMonth(targetMonth);
                remindEventBean.setTargetDay(targetDay);
            }
            //按照天数排序
            Collections.sort(remindEventBeanShowList, new Comparator<RemindEventBean>() {
                @Override
                public int compare(RemindEventBean remindEventBean, RemindEventBean t1) {
                    // Example: counts [2, -3, -1, 0] sort to [-1, -3, 0, 2], since two negatives
                    // compare descending and all other pairs ascending.
                    if(remindEventBean.getDealDayNum() < 0 && t1.getDealDayNum() < 0)
                        return Integer.compare(t1.getDealDayNum(),remindEventBean.getDealDayNum());
                    else
                        return Integer.compare(remindEventBean.getDealDayNum(),t1.getDealDayNum());
                }
            });
            int topN = 0;
            boolean isHaveTop = false;
            // Keeps the index of the last flagged event, not the first; with none flagged, index
            // 0, the first event after sorting, is shown.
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
        // Rebuilt on every update so the card starts from the layout's own state each time.
        remoteViews = new RemoteViews(context.getPackageName(), R.layout.lt_widget_one);

        float mCardRadius = context.getResources().getDimension(R.dimen.dp_15);//卡片阴影 大小

        // getDimension gives pixels for the current density; both sides use the same dimension,
        // giving a square sampling target.
        int width = (int) context.getResources().getDimension(R.dimen.dp_119);
        int height = (int) context.getResources().getDimension(R.dimen.dp_119);

        /*-------------背景部件-------*/
        Bitmap resultBitmap = decodeSampleBitmap(context,R.mipmap.pc_sv_card,width,height);
        // If decoding fails, riv_bg keeps the image defined in the layout.
        if(resultBitmap != null) remoteViews.setImageViewBitmap(R.id.riv_bg,resultBitmap);

        /*-------------事件部件-----------------*/

        remoteViews.setTextViewText(R.id.t_card1_tt,mTitle);
        remoteViews.setTextViewText(R.id.t_card1_dys,mDys);
        // The date is not padded, so March 5, 2024 shows as "2024/3/5".
        remoteViews.setTextViewText(R.id.t_card1_tm,mYear+"/"+mMonth+"/"+mDay);
    }

    /**
     * Copies the chosen event into the display fields; mDys is the count without sign, so -7 and 7
     * both show "7".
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
