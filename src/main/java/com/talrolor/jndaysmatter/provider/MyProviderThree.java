/*
 * Renders a home-screen widget that shows one reminder event's date as month/day text and its
 * title over a scaled background image. On update, the code reads a JSON event list from the
 * default MMKV store. For each event it computes a day count and, for repeating events, a
 * next-occurrence date, then sorts the events and picks a pinned one or else the first. The date
 * and title go into a RemoteViews held in a static field, which then gets a click PendingIntent
 * and is pushed to every widget id. initData must run before showTime, and showTime before the
 * click step, because each uses state the earlier one set.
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
import com.talrolor.jndaysmatter.service.UpdateWidgetServiceThree;
import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MyProviderThree extends AppWidgetProvider {
    private static final String TAG = "DevLog";

    /**
     * Display values chosen by showTime or showTopView; they are refilled on each onUpdate and
     * read later in the same showTime call.
     */
    private String mTitle, mDys;
    private int mYear, mMonth, mDay;

    /**
     * Calls super first so the base class can route update and enable broadcasts to the callbacks
     * below, then starts UpdateWidgetServiceThree for every broadcast this provider receives, not
     * only updates.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "onReceive");
        super.onReceive(context, intent);
        initData();
        context.startService(new Intent(context, UpdateWidgetServiceThree.class));
    }

    /**
     * Runs when the first widget of this provider is placed; starts the same service that
     * onReceive starts.
     */
    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        context.startService(new Intent(context, UpdateWidgetServiceThree.class));
    }

    /**
     * Builds the widget content and pushes it to all given ids, returning early if the manager or
     * id array is null because submitRender iterates the array and calls the manager.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        Log.d(TAG, "onUpdate");
        super.onUpdate(context, appWidgetManager, appWidgetIds);

        if (appWidgetManager == null || appWidgetIds == null) {
            Log.d(TAG, "onUpdate error, appWidgetManager=" + appWidgetManager + " appWidgetIds=" + appWidgetIds);
            return;
        }
        // initData must come first, since showTime reads myMmkv and would fail on a null store.
        initData();
        showTime(context);
        // Allocates views only if the static field is still null; showTime has just assigned it,
        // so the instance built there is the one kept.
        createRemoteViews(context);

        updateDefaultWidget(context, appWidgetManager, appWidgetIds);
    }

    /**
     * Thin wrapper kept as the entry point for the default render path; all work happens in
     * updateWidgetClickEvent.
     */
    private static void updateDefaultWidget(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        updateWidgetClickEvent(context, appWidgetManager, appWidgetIds);
    }

    /**
     * Uses the static remoteViews, so it must run after showTime has filled it; otherwise the
     * click handler is set on a null reference.
     */
    private static void updateWidgetClickEvent(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        Intent clickIntent = new Intent("com.talrolor.jndaysmatter.ui.myactivity.MyWelcomeActivity");
        //配置本应用的包名（可不设置）
        clickIntent.setPackage(context.getPackageName());
        //配置 Intent 启动类型
        clickIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // These extras let the receiving activity tell which widget and which action started it.
        clickIntent.putExtra("WIDGET_NAME", "MyProviderThree");
        clickIntent.putExtra("CLICK_ACTION", "scan_demo_image_click");

        // The layout id doubles as the request code, and FLAG_UPDATE_CURRENT makes an existing
        // matching PendingIntent take the new extras instead of keeping old ones.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, R.id.rl_outview, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.rl_outview, pendingIntent);
        // Render happens only after the click handler is attached, so each widget gets both
        // content and click behaviour in one update.
        submitRender(appWidgetManager, appWidgetIds, remoteViews);
    }

    /**
     * Sends the same RemoteViews object to each id, so every placed instance of this widget shows
     * identical content; an empty array renders nothing.
     */
    private static void submitRender(AppWidgetManager appWidgetManager, int[] appWidgetIds, RemoteViews remoteViews) {
        for (int widgetId : appWidgetIds) {
            Log.d(TAG, "submitRender,widgetId:" + widgetId);
            appWidgetManager.updateAppWidget(widgetId, remoteViews);
        }
    }

    /**
     * Static, so it outlives one provider instance; showTime replaces it on every update, and the
     * click step and render read it.
     */
    private static RemoteViews remoteViews;

    private void createRemoteViews(Context context) {
        if (remoteViews == null) {
            remoteViews = new RemoteViews(context.getPackageName(), R.layout.lt_widget_three);
        }
    }

    /**
     * Decodes twice: the first pass with inJustDecodeBounds fills only outWidth and outHeight
     * without allocating pixels, the second decodes at the computed sample size. It can return
     * null if the resource cannot be decoded, which the caller checks.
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
     * Returns the divisor for both dimensions, taking the smaller rounded ratio so neither side
     * shrinks below the target by much more than rounding. Example: a 300x200 image with a 119x119
     * target gives round(2.52)=3 and round(1.68)=2, so 2. BitmapFactory treats results below 1 as
     * 1.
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

    /**
     * Fetched in initData and read in showTime.
     */
    private MMKV myMmkv;
    /**
     * Holds the parsed events; the sort and top-pick work on this list in place.
     */
    private List<RemindEventBean>remindEventBeanShowList;
    private void initData() {
        myMmkv = MMKV.defaultMMKV();

    }
    private void showTime(Context context) {
        // An absent key yields the empty default, which takes the else branch and an empty list.
        String eventList = myMmkv.getString("eventList","");
        if (!TextUtils.isEmpty(eventList)) {
            Gson gson = new Gson();
            RemindEventListEntity remindEventListEntity = gson.fromJson(eventList, RemindEventListEntity.class);
            remindEventBeanShowList = remindEventListEntity.getRemindEventBeanList();
        }else {
            remindEventBeanShowList = new ArrayList<>();
        }
        Calendar c = Calendar.getInstance();

        // With no events, the widget shows a fixed placeholder title and today's date, with month
        // converted from Calendar's zero-based value.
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
                // Starts from now and replaces only year, month and day, so the event keeps the
                // current time of day; the stored month is one-based, hence the minus one.
                eventDate.set(remindEventBean.getShowYear(),remindEventBean.getShowMonth()-1,remindEventBean.getShowDay());
                int daysBetween=0;
                int targetYear=0;
                int targetMonth=0;
                int targetDay=0;
                // Each label computes daysBetween and a target date; a target year of 0 tells
                // showTopView to fall back to the stored show date. A label matching no case
                // leaves all four at 0.
                switch (remindEventBean.getSameStr()){
                    case "不重复":
                        // One-time events never get a target date, only the TimeUtils day count.
                        daysBetween = TimeUtils.getDaysBetween(eventDate,c);
                        targetYear=0;
                        targetMonth=0;
                        targetDay=0;
                        break;
                    case "周重复":
                        // Each repeating branch first checks the TimeUtils result; when it is at
                        // most 0 the stored date is used as is and no target is set.
                        if (TimeUtils.getDaysBetween(eventDate,c)<=0){
                            daysBetween=TimeUtils.getDaysBetween(eventDate,c);
                            targetYear=0;
                            targetMonth=0;
                            targetDay=0;
                        }else {
                            // Starts from today and steps forward a day at a time until the
                            // weekday matches the event's, at most six steps. Example: today
                            // Wednesday, event on a Friday, two steps; the same weekday means zero
                            // steps, so the target is today.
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
                            // Clones so eventDate keeps the original day-of-month used for
                            // clamping below.
                            Calendar nextDate = (Calendar) eventDate.clone();
                            while (TimeUtils.getDaysBetween(nextDate,c)>0) {
                                nextDate.add(Calendar.MONTH, 1);
                                // Restores the original day after Calendar.add clamps it. Example:
                                // Jan 31 plus one month becomes Feb 28, set to min(31, 28)=28; the
                                // next step gives Mar 28, then min(31, 31)=31, so Mar 31.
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
                                // Same clamping for leap days. Example: Feb 29 2024 becomes Feb 28
                                // in 2025 and 2026, and returns to min(29, 29)=29 in 2028.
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
                            // A daily repeat past the check always lands on today, so the count is
                            // 0 and the target is today's date.
                            Calendar nextDate = Calendar.getInstance();
                            daysBetween=0;
                            targetYear=nextDate.get(Calendar.YEAR);
                            targetMonth=nextDate.get(Calendar.MONTH)+1;
                            targetDay=nextDate.get(Calendar.DAY_OF_MONTH);
                        }
                        break;
                }
                // Results are stored on the bean objects, which the comparator and showTopView
                // read.
                remindEventBean.setDealDayNum(daysBetween);
                remindEventBean.setTargetYear(targetYear);
                remindEventBean.setTargetMonth(targetMonth);
                remindEventBean.setTargetDay(targetDay);
            }
            // Two negative counts sort descending and every other pair ascending. Example: counts
            // 3, -5, 0, -1 end up as -1, -5, 0, 3.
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
            // The loop does not stop at the first match, so if several events are pinned, the last
            // one in sorted order wins.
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
                // Without a pinned event, the head of the sorted list is shown; the list is known
                // to be non-empty in this branch.
                showTopView(remindEventBeanShowList.get(0));
            }

        }

        Log.d(TAG,"mTitle="+mTitle+ " mDys="+mDys);
        // Rebuilt on every call so the view starts from the layout with no earlier actions; this
        // assignment is what the later click and render steps use.
        remoteViews = new RemoteViews(context.getPackageName(), R.layout.lt_widget_three);

        int miniPadding =(int) context.getResources().getDimension(R.dimen.dp_15);
        // getDimension returns pixels for the current density, truncated by the cast; both sides
        // use the same dimension, giving a square decode target.
        int targetWidth =(int) context.getResources().getDimension(R.dimen.dp_119);
        int targetHeight =(int) context.getResources().getDimension(R.dimen.dp_119);

        Bitmap bkbitmap = decodeSampleBitmap(context, R.drawable.back_zujian_3, targetWidth,targetHeight);
        // The setter is skipped if decoding yields null, leaving whatever image the layout
        // defines.
        if (bkbitmap != null){
            remoteViews.setImageViewBitmap(R.id.riv_bg, bkbitmap);
        }
        String month="";
        String day="";
        // Pads single-digit values with a leading zero. Example: month 3 and day 7 give "03/07",
        // while 12 stays "12".
        if (String.valueOf(mMonth).length()>1){
            month=String.valueOf(mMonth);
        }else {
            month="0"+mMonth;
        }
        if (String.valueOf(mDay).length()>1){
            day=String.valueOf(mDay);
        }else {
            day="0"+mDay;
        }
        remoteViews.setTextViewText(R.id.t_card3_tt, month+"/"+day);
        remoteViews.setTextViewText(R.id.t_card3_cn, "· "+mTitle);
    }


    /**
     * Copies the chosen event into the display fields: the target date when set, else the stored
     * show date. The day count is kept unsigned.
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
