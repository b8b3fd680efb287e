/*
 * Renders a home-screen widget that shows a month label and a grid of day cells with the chosen
 * event's day highlighted. On update, it loads the JSON event list from the default MMKV store and
 * computes a day count and next-occurrence date for each event. It then sorts the events and takes
 * the last pinned one, or else the first. A new RemoteViews, kept in a static field, receives the
 * background, month text and cell visibility, then a click PendingIntent, and is pushed to every
 * widget id. initData, showTime and the click step must run in that order because each depends on
 * state set by the one before.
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
import com.talrolor.jndaysmatter.service.UpdateWidgetServiceTwo;
import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MyProviderTwo extends AppWidgetProvider {

    private static final String TAG = "DevLog";
    /**
     * Filled during showTime through showTopView or the empty-list branch, and read at its end to
     * fill the views.
     */
    private String mTitle, mDys;
    private int mYear, mMonth, mDay;

    /**
     * Super routes update and enable broadcasts to the callbacks below; afterwards
     * UpdateWidgetServiceTwo is started for every broadcast this provider sees.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "onReceive");
        super.onReceive(context, intent);
        initData();
        context.startService(new Intent(context, UpdateWidgetServiceTwo.class));
    }

    /**
     * Starts the update service when the first instance of this widget is placed.
     */
    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        context.startService(new Intent(context, UpdateWidgetServiceTwo.class));
    }

    /**
     * Stops early on a null manager or id array, since the render loop needs both; otherwise it
     * loads, computes, builds and pushes views in that order.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        Log.d(TAG, "onUpdate");
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        if (appWidgetManager == null || appWidgetIds == null) {
            Log.d(TAG, "onUpdate error, appWidgetManager=" + appWidgetManager + " appWidgetIds=" + appWidgetIds);
            return;
        }
        // Must precede showTime, which reads the MMKV store fetched here.
        initData();
        showTime(context);
        // Only allocates when the static field is null, which it is not after showTime, so the
        // views filled there are preserved.
        createRemoteViews(context);
        updateDefaultWidget(context, appWidgetManager, appWidgetIds);
    }

    /**
     * Delegates straight to the click-and-render step.
     */
    private static void updateDefaultWidget(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        updateWidgetClickEvent(context, appWidgetManager, appWidgetIds);
    }

    /**
     * Reads the static remoteViews, so showTime must already have assigned it; it attaches the
     * click handler and then renders.
     */
    private static void updateWidgetClickEvent(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        Intent clickIntent = new Intent("com.talrolor.jndaysmatter.ui.myactivity.MyWelcomeActivity");
        //配置本应用的包名（可不设置）
        clickIntent.setPackage(context.getPackageName());
        //配置 Intent 启动类型
        clickIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Extras identify this widget and the action to whichever activity handles the intent.
        clickIntent.putExtra("WIDGET_NAME", "MyProviderTwo");
        clickIntent.putExtra("CLICK_ACTION", "scan_demo_image_click");
        // Uses the root layout id as the request code; FLAG_UPDATE_CURRENT refreshes the extras of
        // a matching existing PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, R.id.rl_outview, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.rl_outview, pendingIntent);
        submitRender(appWidgetManager, appWidgetIds, remoteViews);
    }

    /**
     * Every id receives the same RemoteViews, so all placed copies look identical; an empty id
     * array results in no update.
     */
    private static void submitRender(AppWidgetManager appWidgetManager, int[] appWidgetIds, RemoteViews remoteViews) {
        for (int widgetId : appWidgetIds) {
            Log.d(TAG, "submitRender,widgetId:" + widgetId);
            appWidgetManager.updateAppWidget(widgetId, remoteViews);
        }
    }

    /**
     * Static, shared beyond one provider instance; replaced on every showTime call and consumed by
     * the click and render steps.
     */
    private static RemoteViews remoteViews;

    /**
     * Lazy allocation that takes effect only if showTime has not set the field first.
     */
    private void createRemoteViews(Context context) {
        if (remoteViews == null) {
            remoteViews = new RemoteViews(context.getPackageName(), R.layout.lt_widget_two);
        }
    }

    /**
     * First pass reads only the image bounds into options without allocating pixels; the sample
     * size is computed from them and the second pass decodes the reduced bitmap, possibly null.
     */
    public Bitmap decodeSampleBitmap(Context context, int resid, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(context.getResources(), resid, options);
        options.inSampleSize = calculateSampleSize(options, width, height);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(context.getResources(), resid, options);
    }

    /**
     * Takes the smaller of the rounded height and width ratios. Example: a 476x476 image with a
     * 119x119 target gives 4 for both, so a quarter-size decode; an image not larger than the
     * target on either side keeps 1.
     */
    public int calculateSampleSize(BitmapFactory.Options options, int width, int height) {
        int outHeight = options.outHeight;
        int outWidth = options.outWidth;
        int inSampleSize = 1;
        if (outHeight > height || outWidth > width) {//如果原图尺寸大于所需大小，则进行压缩
            inSampleSize = Math.min(Math.round((float) outHeight / height), Math.round((float) outWidth / width));
        }
        return inSampleSize;
    }

    private MMKV myMmkv;
    /**
     * Parsed event list, sorted and scanned in place by showTime.
     */
    private List<RemindEventBean> remindEventBeanShowList;

    private void initData() {
        myMmkv = MMKV.defaultMMKV();

    }

    private void showTime(Context context) {
        // A missing key returns the empty default, leading to an empty list below.
        String eventList = myMmkv.getString("eventList", "");
        if (!TextUtils.isEmpty(eventList)) {
            Gson gson = new Gson();
            RemindEventListEntity remindEventListEntity = gson.fromJson(eventList, RemindEventListEntity.class);
            remindEventBeanShowList = remindEventListEntity.getRemindEventBeanList();
        } else {
            remindEventBeanShowList = new ArrayList<>();
        }
        Calendar c = Calendar.getInstance();

        // No events: a placeholder title with today's year, one-based month and day.
        if (remindEventBeanShowList.size() == 0) {//无事件日期时
            mTitle = "无事件";
            mDys = "";
            mYear = c.get(Calendar.YEAR);
            mMonth = c.get(Calendar.MONTH) + 1;
            mDay = c.get(Calendar.DAY_OF_MONTH);
            //无事件日历时不操作日期
        } else {//有倒数日时
            //对已有日期的判断和加工-->选出置顶的
            for (RemindEventBean remindEventBean:remindEventBeanShowList) {
                Calendar eventDate = Calendar.getInstance();
                // Calendar months are zero-based while the stored month is one-based; the time of
                // day stays the current one from getInstance.
                eventDate.set(remindEventBean.getShowYear(),remindEventBean.getShowMonth()-1,remindEventBean.getShowDay());
                int daysBetween=0;
                int targetYear=0;
                int targetMonth=0;
                int targetDay=0;
                // Every branch sets a day count and either a target date or zeros; a zero target
                // year makes showTopView use the stored date instead. Unmatched labels keep the
                // zero defaults.
                switch (remindEventBean.getSameStr()){
                    case "不重复":
                        daysBetween = TimeUtils.getDaysBetween(eventDate,c);
                        targetYear=0;
                        targetMonth=0;
                        targetDay=0;
                        break;
                    case "周重复":
                        // If TimeUtils reports at most 0, the stored date stands and no repeat
                        // date is computed.
                        if (TimeUtils.getDaysBetween(eventDate,c)<=0){
                            daysBetween=TimeUtils.getDaysBetween(eventDate,c);
                            targetYear=0;
                            targetMonth=0;
                            targetDay=0;
                        }else {
                            // Walks forward from today until the weekday equals the event's, so
                            // the result is within the next six days. Example: today Monday, event
                            // on a Thursday, three steps.
                            Calendar nextDate = Calendar.getInstance();
                            while (nextDate.get(Calendar.DAY_OF_WEEK)!=eventDate.get(Calendar.DAY_OF_WEEK)) {
                                nextDate.add(Calendar.DATE, 1);
                            }
                            daysBetween=TimeUtils.getDaysBetween(nextDate,c);
                            targetYear=nextDate.get(Calendar.YEAR);
                            targetMonth=nextDate.get(Calendar.MONTH)+1;
                            targetDay=nextDate.get(Calendar.DAY_OF_MONTH);
                        }
                        break;
                    case "月重复":
                        if (TimeUtils.getDaysBetween(eventDate,c)<=0){
                            daysBetween=TimeUtils.getDaysBetween(eventDate,c);
                            targetYear=0;
                            targetMonth=0;
                            targetDay=0;
                        }else {
                            Calendar nextDate = (Calendar) eventDate.clone();
                            while (TimeUtils.getDaysBetween(nextDate,c)>0) {
                                nextDate.add(Calendar.MONTH, 1);
                                // Calendar.add clamps the day to the month length, and this line
                                // restores the original day where it fits. Example: Aug 31 plus
                                // one month is Sep 30, min(31, 30)=30; the next step gives Oct 30,
                                // then min(31, 31)=31.
                                nextDate.set(Calendar.DAY_OF_MONTH, Math.min(eventDate.get(Calendar.DAY_OF_MONTH), nextDate.getActualMaximum(Calendar.DAY_OF_MONTH)));
                            }
                            daysBetween=TimeUtils.getDaysBetween(nextDate,c);
                            targetYear=nextDate.get(Calendar.YEAR);
                            targetMonth=nextDate.get(Calendar.MONTH)+1;
                            targetDay=nextDate.get(Calendar.DAY_OF_MONTH);
                        }
                        break;
                    case "年重复":
                        if (TimeUtils.getDaysBetween(eventDate,c)<=0){
                            daysBetween=TimeUtils.getDaysBetween(eventDate,c);
                            targetYear=0;
                            targetMonth=0;
                            targetDay=0;
                        }else {
                            Calendar nextDate = (Calendar) eventDate.clone();
                            while (TimeUtils.getDaysBetween(nextDate,c)>0) {
                                nextDate.add(Calendar.YEAR, 1);
                                // Keeps a Feb 29 event on Feb 28 in common years and back on the
                                // 29th when the target year is a leap year.
                                nextDate.set(Calendar.DAY_OF_MONTH, Math.min(eventDate.get(Calendar.DAY_OF_MONTH), nextDate.getActualMaximum(Calendar.DAY_OF_MONTH)));
                            }
                            daysBetween=TimeUtils.getDaysBetween(nextDate,c);
                            targetYear=nextDate.get(Calendar.YEAR);
                            targetMonth=nextDate.get(Calendar.MONTH)+1;
                            targetDay=nextDate.get(Calendar.DAY_OF_MONTH);
                        }
                        break;
                    case "日重复":
                        if (TimeUtils.getDaysBetween(eventDate,c)<=0){
                            daysBetween=TimeUtils.getDaysBetween(eventDate,c);
                            targetYear=0;
                            targetMonth=0;
                            targetDay=0;
                        }else {
                            // A daily repeat that passes the check always resolves to today with a
                            // count of 0.
                            Calendar nextDate = Calendar.getInstance();
                            daysBetween=0;
                            targetYear=nextDate.get(Calendar.YEAR);
                            targetMonth=nextDate.get(Calendar.MONTH)+1;
                            targetDay=nextDate.get(Calendar.DAY_OF_MONTH);
                        }
                        break;
                }
                // Stores results on each bean so the comparator and showTopView can read them.
                remindEventBean.setDealDayNum(daysBetween);
                remindEventBean.setTargetYear(targetYear);
                remindEventBean.setTargetMonth(targetMonth);
                remindEventBean.setTargetDay(targetDay);
            }
            // Both negative counts order descending; all other pairs order ascending. Example:
            // counts 2, -3, -1, 0 end as -1, -3, 0, 2.
            Collections.sort(remindEventBeanShowList, new Comparator<RemindEventBean>() {
                @Override
                public int compare(RemindEventBean o1, RemindEventBean o2) {
                    if (o1.getDealDayNum() < 0 && o2.getDealDayNum() < 0) {
                        // 对于 dealDayNum 小于零的元素，进行降序排序
                        return Integer.compare(o2.getDealDayNum(), o1.getDealDayNum());
                    } else {
                        // 对于其他情况，进行正序排序
                        return Integer.compare(o1.getDealDayNum(), o2.getDealDayNum());
                    }
                }});
            //看看有没有置顶的，有则显示，没有显示排完的第一条
            boolean isHasTop = false;
            // Without a break, the last pinned event in sorted order is the one shown.
            int topIt = 0;
            for (int i = 0; i < remindEventBeanShowList.size(); i++) {
                RemindEventBean remindEventBean = remindEventBeanShowList.get(i);
                if (remindEventBean.isShowToTop()) {
                    isHasTop = true;
                    topIt = i;
                }
            }
            if (isHasTop) {
                showTopView(remindEventBeanShowList.get(topIt));
            } else {
                // The list is non-empty here, so index 0 is the top-ranked event after sorting.
                showTopView(remindEventBeanShowList.get(0));
            }
        }


        Log.d(TAG, "mTitle=" + mTitle + " mDys=" + mDys);
        // Fresh views from the layout each time, so visibility and highlight settings from earlier
        // updates do not carry over.
        remoteViews = new RemoteViews(context.getPackageName(), R.layout.lt_widget_two);

        int miniPadding = (int) context.getResources().getDimension(R.dimen.dp_15);
        // Pixel size of the dimension for the current density, truncated by the int cast; used for
        // both sides.
        int targetWidth = (int) context.getResources().getDimension(R.dimen.dp_119);
        int targetHeight = (int) context.getResources().getDimension(R.dimen.dp_119);

        Bitmap bkbitmap = decodeSampleBitmap(context, R.drawable.back_zujian_2, targetWidth, targetHeight);
        // Leaves the layout's own image in place if decoding returns null.
        if (bkbitmap != null) {
            remoteViews.setImageViewBitmap(R.id.riv_bg, bkbitmap);
        }
        remoteViews.setTextViewText(R.id.t_card2_tt, mMonth+"月");

        // num sets how many day cells stay visible below; it is derived from the chosen year and
        // month.
        int num = TimeUtils.getMonthOfDay(mYear, mMonth);
        // Looks up the cell id by name at runtime; mDay 9 resolves the view named t_d_9, which
        // gets the highlight background.
        int dayId = context.getResources().getIdentifier("t_d_" + mDay, "id", "com.talrolor.jndaysmatter");
        remoteViews.setInt(dayId, "setBackgroundResource", R.drawable.back_zujian_date_ch);

        // Walks all 31 named cells, showing those numbered up to num and hiding the rest. Example:
        // num 30 shows t_d_1 to t_d_30 and hides t_d_31.
        for (int i = 1; i < 32; i++) {
            if (i < num + 1) {
                int cellId = context.getResources().getIdentifier("t_d_" + i, "id", "com.talrolor.jndaysmatter");
                remoteViews.setViewVisibility(cellId, View.VISIBLE);
            } else {
                int cellId = context.getResources().getIdentifier("t_d_" + i, "id", "com.talrolor.jndaysmatter");
                remoteViews.setViewVisibility(cellId, View.GONE);
            }

        }
    }

    /**
     * Fills the display fields from the chosen event: the computed target date if one was set,
     * else the stored show date. The day count is stored as its absolute value.
     */
    private void showTopView(RemindEventBean remindEventBean) {
        if (remindEventBean.getTargetYear()==0){
            mYear=remindEventBean.getShowYear();
            mMonth=remindEventBean.getShowMonth();
            mDay=remindEventBean.getShowDay();
        }else {
            mYear=remindEventBean.getTargetYear();
            mMonth=remindEventBean.getTargetMonth();
            mDay=remindEventBean.getTargetDay();
        }
        mTitle = remindEventBean.getTitle();
        mDys = String.valueOf(Math.abs(remindEventBean.getDealDayNum()));
    }
}
