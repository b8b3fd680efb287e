/*
 * Builds a preview screen for four home-screen widget styles and pins the one the user taps. The
 * event list is read as JSON from default MMKV storage. Each event gets a day count and, for
 * repeating events, the date of a later occurrence. The list is then sorted and one event is
 * chosen, preferring one flagged to show on top. That event's title, day count and date go into
 * shared fields that all four preview cards read, and tapping a card stores its style index and
 * asks the launcher to pin the matching widget provider.
 */
package com.talrolor.jndaysmatter.ui.myactivity;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.talrolor.jndaysmatter.MyApplication;
import com.talrolor.jndaysmatter.R;
import com.talrolor.jndaysmatter.bean.RemindEventBean;
import com.talrolor.jndaysmatter.bean.RemindEventListEntity;
import com.talrolor.jndaysmatter.databinding.AcMyZujianBinding;
import com.talrolor.jndaysmatter.myutil.TimeUtils;
import com.talrolor.jndaysmatter.provider.MyProviderFour;
import com.talrolor.jndaysmatter.provider.MyProviderOne;
import com.talrolor.jndaysmatter.provider.MyProviderThree;
import com.talrolor.jndaysmatter.provider.MyProviderTwo;
import com.talrolor.jndaysmatter.ui.BaseActivity;
import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MyZujianActivity extends BaseActivity implements View.OnClickListener {
    private AcMyZujianBinding acMyZujianBinding;
    private MMKV myMmkv;

    private int showType;
    private List<RemindEventBean> remindEventBeanShowList;

    /**
     * The date shown on every card. The month is 1-based, taken as Calendar.MONTH plus one. These
     * fields hold today's date when there are no events, and are otherwise filled by showTopView.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    /**
     * The title and day count shared by the cards. With no events the title is a fixed placeholder
     * text and the count is empty.
     */
    private String mTitle;
    private String mDys;


    public static void launch(Context context) {
        context.startActivity(new Intent(context, MyZujianActivity.class));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The binding and rootView are set before super.onCreate, so any base-class setup that
        // runs there already has the inflated root.
        acMyZujianBinding = DataBindingUtil.setContentView(this, R.layout.ac_my_zujian);
        rootView = acMyZujianBinding.myRoot;
        super.onCreate(savedInstanceState);
        myMmkv = MMKV.defaultMMKV();

        init();

    }

    private void init() {
        //列表
        String event_json_string = myMmkv.getString("eventList", "");

        // A missing key yields the empty default, so the list starts empty and the no-event branch
        // runs. Otherwise the stored entity's list is used directly, and day counts and target
        // dates are written into those same objects.
        if (!TextUtils.isEmpty(event_json_string)) {
            RemindEventListEntity eventListEntity = new Gson().fromJson(event_json_string, RemindEventListEntity.class);
            remindEventBeanShowList = eventListEntity.getRemindEventBeanList();
        } else {
            remindEventBeanShowList = new ArrayList<>();
        }

        acMyZujianBinding.pcBack.setOnClickListener(this);
        acMyZujianBinding.card1Layout.setOnClickListener(this);
        acMyZujianBinding.card2Layout.setOnClickListener(this);
        acMyZujianBinding.card3Layout.setOnClickListener(this);
        acMyZujianBinding.card4Layout.setOnClickListener(this);

        // mCal holds the current moment and is the reference point for every day count below.
        Calendar mCal = Calendar.getInstance();

        //start展示
        if (remindEventBeanShowList.size() == 0) {
            //没有事件
            mTitle = "无事件";
            mDys = "";
            mYear = mCal.get(Calendar.YEAR);
            mMonth = mCal.get(Calendar.MONTH) + 1;
            mDay = mCal.get(Calendar.DATE);

        } else {
            //有事件
            //1，循环遍历算距离下个展示日期天数
            for (RemindEventBean remindEventBean : remindEventBeanShowList) {
                // cal_show keeps the current time of day but takes the event's stored year, its
                // month converted to 0-based, and its day.
                Calendar cal_show = Calendar.getInstance();
                cal_show.set(remindEventBean.getShowYear(), remindEventBean.getShowMonth() - 1, remindEventBean.getShowDay());

                // The targets stay 0 unless a repeat rule moves the event to a later occurrence. A
                // repeat text that matches no case also leaves the count and the targets at 0.
                int dealDayNum = 0;

                int targetYear = 0;
                int targetMonth = 0;
                int targetDay = 0;

                String sameStr = remindEventBean.getSameStr();
                switch (sameStr) {
                    case "不重复":
                        dealDayNum = TimeUtils.getDaysBetween(cal_show, mCal);
                        break;
                    case "周重复":
                        // Each repeating case first compares the stored date with now. When that
                        // value is not above zero the stored date itself is used, and only
                        // otherwise is a later occurrence searched for.
                        if (TimeUtils.getDaysBetween(cal_show, mCal) <= 0) {
                            dealDayNum = TimeUtils.getDaysBetween(cal_show, mCal);
                        } else {
                            Calendar tempCal = Calendar.getInstance();
                            // Walks forward from today by at most six days to the next day that
                            // shares the event's weekday. For an event on a Monday seen on a
                            // Wednesday it stops five days later; if today already has that
                            // weekday it stays on today.
                            while (tempCal.get(Calendar.DAY_OF_WEEK) != cal_show.get(Calendar.DAY_OF_WEEK)) {
                                tempCal.add(Calendar.DATE, 1);
                            }
                            dealDayNum = TimeUtils.getDaysBetween(tempCal, mCal);
                            targetYear = tempCal.get(Calendar.YEAR);
                            targetMonth = tempCal.get(Calendar.MONTH) + 1;
                            targetDay = tempCal.get(Calendar.DATE);
                        }
                        break;
                    case "月重复":
                        if (TimeUtils.getDaysBetween(cal_show, mCal) <= 0) {
                            dealDayNum = TimeUtils.getDaysBetween(cal_show, mCal);
                        } else {
                            Calendar tempCal = (Calendar) cal_show.clone();
                            // Steps month by month from the event's date to the first one not yet
                            // past, keeping the event's day of month (or the month's last day).
                            while (TimeUtils.getDaysBetween(tempCal, mCal) > 0) {
                                tempCal.add(Calendar.MONTH, 1);
                                // Re-setting the day undoes Calendar's clamping. For an event on
                                // day 31, adding one month into a 28-day month gives day 28, and
                                // min(31, 28) keeps 28. The next step lands on day 28 of a 31-day
                                // month, where min(31, 31) restores day 31.
                                tempCal.set(Calendar.DATE, Math.min(cal_show.get(Calendar.DATE), tempCal.getActualMaximum(Calendar.DATE)));
                            }
                            dealDayNum = TimeUtils.getDaysBetween(tempCal, mCal);
                            targetYear = tempCal.get(Calendar.YEAR);
                            targetMonth = tempCal.get(Calendar.MONTH) + 1;
                            targetDay = tempCal.get(Calendar.DATE);
                        }

                        break;
                    case "年重复":
                        if (TimeUtils.getDaysBetween(cal_show, mCal) <= 0) {
                            dealDayNum = TimeUtils.getDaysBetween(cal_show, mCal);
                        } else {
                            Calendar tempCal = (Calendar) cal_show.clone();
                            // Steps year by year from the event's date to the first one not yet
                            // past, keeping the event's month and day.
                            while (TimeUtils.getDaysBetween(tempCal, mCal) > 0) {
                                tempCal.add(Calendar.YEAR, 1);
                                // For an event on day 29 of the second month, adding a year into a
                                // non-leap year gives day 28, and min(29, 28) keeps 28. In the
                                // next leap year min(29, 29) gives back day 29.
                                tempCal.set(Calendar.DATE, Math.min(cal_show.get(Calendar.DATE), tempCal.getActualMaximum(Calendar.DATE)));
                            }
                            dealDayNum = TimeUtils.getDaysBetween(tempCal, mCal);
                            targetYear = tempCal.get(Calendar.YEAR);
                            targetMonth = tempCal.get(Calendar.MONTH) + 1;
                            targetDay = tempCal.get(Calendar.DATE);
                        }
                        break;
                    case "日重复":
                        if (TimeUtils.getDaysBetween(cal_show, mCal) <= 0) {
                            dealDayNum = TimeUtils.getDaysBetween(cal_show, mCal);
                        } else {
                            Calendar tempCal = Calendar.getInstance();
                            // A daily event that has already started recurs today, so the count is
                            // 0 and the target is today's date.
                            dealDayNum = 0;
                            targetYear = tempCal.get(Calendar.YEAR);
                            targetMonth = tempCal.get(Calendar.MONTH) + 1;
                            targetDay = tempCal.get(Calendar.DATE);
                        }
                        break;

                }
                // The results are stored on each bean so that the comparator and showTopView can
                // read them later.
                remindEventBean.setDealDayNum(dealDayNum);

                remindEventBean.setTargetYear(targetYear);
                remindEventBean.setTargetMonth(targetMonth);
                remindEventBean.setTargetDay(targetDay);

            }

            //2，排序
            Collections.sort(remindEventBeanShowList, new Comparator<RemindEventBean>() {
                @Override
                public int compare(RemindEventBean o1, RemindEventBean o2) {
                    // A negative count is days still to come. Two upcoming events sort with the
                    // nearest first; any other pair sorts ascending, so upcoming events come
                    // before past ones, and past ones go from the most recent.
                    if ((o1.getDealDayNum() < 0) && (o2.getDealDayNum() < 0)) {
                        //过期
                        return Integer.compare(o2.getDealDayNum(), o1.getDealDayNum());
                    } else {
                        //未过期
                        return Integer.compare(o1.getDealDayNum(), o2.getDealDayNum());
                    }
                }
            });
            //3，展示最近即将发生的事件
            //查一下是否有置顶事件

            boolean hasShowTopEvent = false;
            int showTopEventIndex = 0;
            // The loop does not stop at the first match, so if several events are flagged the last
            // one in sorted order is shown. With none flagged, the first event after sorting is
            // used.
            for (int i = 0; i < remindEventBeanShowList.size(); i++) {
                if (remindEventBeanShowList.get(i).isShowToTop()) {
                    hasShowTopEvent = true;
                    showTopEventIndex = i;
                }
            }
            if (hasShowTopEvent) {
                showTopView(remindEventBeanShowList.get(showTopEventIndex));
            } else {
                showTopView(remindEventBeanShowList.get(0));
            }


        }
        //end展示

        //card1
        acMyZujianBinding.tCard1Tt.setText(mTitle);
        acMyZujianBinding.tCard1Dys.setText(mDys);
        // Card 1 joins the date with slashes and no zero padding, unlike cards 3 and 4.
        acMyZujianBinding.tCard1Tm.setText(mYear + "/" + mMonth + "/" + mDay);
        //card2
        acMyZujianBinding.tCard2Tt.setText(mMonth + "月");
        int mDayofMonth = TimeUtils.getMonthOfDay(mYear, mMonth);

        // Day cells are looked up by building the id name t_d_ plus the day number at run time.
        // The layout must therefore define ids t_d_1 through t_d_31 under this package name.
        int redId = getResources().getIdentifier("t_d_" + (mDay), "id", "com.talrolor.jndaysmatter");
        findViewById(redId).setBackgroundResource(R.drawable.back_zujian_date_ch);

        // Shows cells 1 up to the count returned by TimeUtils.getMonthOfDay for the year and
        // month, and hides the rest. With a count of 30, only cell 31 is hidden.
        for (int i = 1; i < 32; i++) {
            if (i < (mDayofMonth + 1)) {
                int cellId = getResources().getIdentifier("t_d_" + i, "id", "com.talrolor.jndaysmatter");
                findViewById(cellId).setVisibility(View.VISIBLE);
            } else {
                int cellId = getResources().getIdentifier("t_d_" + i, "id", "com.talrolor.jndaysmatter");
                findViewById(cellId).setVisibility(View.GONE);
            }
        }


        //card3
        String monthStr3 = String.valueOf(mMonth).length() > 1 ? String.valueOf(mMonth) : "0" + mMonth;
        String dayStr3 = String.valueOf(mDay).length() > 1 ? String.valueOf(mDay) : "0" + mDay;
        acMyZujianBinding.tCard3Tt.setText(monthStr3 + "/" + dayStr3);
        acMyZujianBinding.tCard3Cn.setText("· " + mTitle);
        //card4
        acMyZujianBinding.tCard41Tt.setText(mMonth + "月");
        int mDayofMonth4 = TimeUtils.getMonthOfDay(mYear, mMonth);
        // Card 4 repeats card 2's highlight and cell visibility, using its own t4_d_ ids.
        int redId4 = getResources().getIdentifier("t4_d_" + (mDay), "id", "com.talrolor.jndaysmatter");
        findViewById(redId4).setBackgroundResource(R.drawable.back_zujian_date_ch);
        for (int i = 1; i < 32; i++) {
            if (i < (mDayofMonth4 + 1)) {
                int cellId = getResources().getIdentifier("t4_d_" + i, "id", "com.talrolor.jndaysmatter");
                findViewById(cellId).setVisibility(View.VISIBLE);
            } else {
                int cellId = getResources().getIdentifier("t4_d_" + i, "id", "com.talrolor.jndaysmatter");
                findViewById(cellId).setVisibility(View.GONE);
            }
        }
        String monthStr4 = String.valueOf(mMonth).length() > 1 ? String.valueOf(mMonth) : "0" + mMonth;
        String dayStr4 = String.valueOf(mDay).length() > 1 ? String.valueOf(mDay) : "0" + mDay;
        acMyZujianBinding.tCard42Tt.setText(monthStr4 + "/" + dayStr4);
        acMyZujianBinding.tCard4Cn.setText("· " + mTitle);


    }

    private void showTopView(RemindEventBean remindEventBean) {
        // A target year of 0 means no later occurrence was computed. This covers one-off events,
        // unmatched repeat texts, and repeating events whose first comparison was not positive, so
        // the stored date is shown.
        if (remindEventBean.getTargetYear() == 0) {
            mYear = remindEventBean.getShowYear();
            mMonth = remindEventBean.getShowMonth();
            mDay = remindEventBean.getShowDay();
        } else {
            mYear = remindEventBean.getTargetYear();
            mMonth = remindEventBean.getTargetMonth();
            mDay = remindEventBean.getTargetDay();
        }

        mTitle = remindEventBean.getTitle();
        // The sign is dropped, so counts of -5 and 5 both display as 5, and the card text alone
        // does not tell whether the event is ahead or past.
        mDys = String.valueOf(Math.abs(remindEventBean.getDealDayNum()));
    }


    /**
     * Calls requestPinAppWidget with no extras and no success callback. The four pin methods
     * differ only in the provider class they name.
     */
    private void pinWidgetOne() {
        ComponentName myProvider = new ComponentName(this, MyProviderOne.class);
        AppWidgetManager.getInstance(MyApplication.getInstance()).requestPinAppWidget(myProvider, null, null);
    }

    private void pinWidgetTwo() {
        ComponentName myProvider = new ComponentName(this, MyProviderTwo.class);
        AppWidgetManager.getInstance(MyApplication.getInstance()).requestPinAppWidget(myProvider, null, null);
    }

    private void pinWidgetThree() {
        ComponentName myProvider = new ComponentName(this, MyProviderThree.class);
        AppWidgetManager.getInstance(MyApplication.getInstance()).requestPinAppWidget(myProvider, null, null);
    }

    private void pinWidgetFour() {
        ComponentName myProvider = new ComponentName(this, MyProviderFour.class);
        AppWidgetManager.getInstance(MyApplication.getInstance()).requestPinAppWidget(myProvider, null, null);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.pc_back) {
            finish();

        } else if (v.getId() == R.id.card1_layout) {
            // The card's index, 0 to 3 in card order, is stored under showType before the pin
            // request. The screen closes whatever the user answers in the launcher's pin dialog.
            myMmkv.putInt("showType", 0);
            pinWidgetOne();
            finish();

        } else if (v.getId() == R.id.card2_layout) {
            myMmkv.putInt("showType", 1);
            pinWidgetTwo();
            finish();

        } else if (v.getId() == R.id.card3_layout) {
            myMmkv.putInt("showType", 2);
            pinWidgetThree();
            finish();

        } else if (v.getId() == R.id.card4_layout) {
            myMmkv.putInt("showType", 3);
            pinWidgetFour();
            finish();

        }


    }
}
