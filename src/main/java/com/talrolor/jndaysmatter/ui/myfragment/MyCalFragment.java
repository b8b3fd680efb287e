/*
 * Shows a month calendar of the stored reminder events, lists the events of the picked day, and
 * hosts a popup form that adds events. Events live as one JSON list under the MMKV key
 * "eventList": initCalendar reads it, expands each repeating event into nine later copies, marks
 * their dates and filters them on selection. The form gets its date, category, time and repeat
 * from four dialogs, each keeping a pending value until its OK commits it. Saving appends to the
 * list, schedules reminders and posts "reflashEvent" to rebuild the view. A stored "popTimes"
 * count, spent by saves and refilled by rewarded videos, gates saving.
 */
package com.talrolor.jndaysmatter.ui.myfragment;

import android.Manifest;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrolor.jndaysmatter.MyApplication;
import com.talrolor.jndaysmatter.R;
import com.talrolor.jndaysmatter.bean.ClassifyBean;
import com.talrolor.jndaysmatter.bean.ClassifyListEntity;
import com.talrolor.jndaysmatter.bean.RemindEventBean;
import com.talrolor.jndaysmatter.bean.RemindEventListEntity;
import com.talrolor.jndaysmatter.beaninternet.ADConfigInfoEntity;
import com.talrolor.jndaysmatter.beaninternet.VipConfigEntity;
import com.talrolor.jndaysmatter.beaninternet.VipEntity;
import com.talrolor.jndaysmatter.beaninternet.WXLoginEntity;
import com.talrolor.jndaysmatter.databinding.DlDateBinding;
import com.talrolor.jndaysmatter.databinding.DlFenleiBinding;
import com.talrolor.jndaysmatter.databinding.DlSamedBinding;
import com.talrolor.jndaysmatter.databinding.DlTimeBinding;
import com.talrolor.jndaysmatter.databinding.FgMyCalBinding;
import com.talrolor.jndaysmatter.databinding.PpAddBinding;
import com.talrolor.jndaysmatter.myadapter.FenleiAdapter;
import com.talrolor.jndaysmatter.myadapter.MyJiluAdapter;
import com.talrolor.jndaysmatter.mycustom.MyOwnSimpleCallBack;
import com.talrolor.jndaysmatter.mycustom.MySwitch;
import com.talrolor.jndaysmatter.mycustom.MyWkBar;
import com.talrolor.jndaysmatter.mycustom.cal.ChineseCalendar;
import com.talrolor.jndaysmatter.mycustom.cal.GregorianLunarCalendarView;
import com.talrolor.jndaysmatter.mydialog.DialogShowBenefit;
import com.talrolor.jndaysmatter.mydialog.DialogShowVip;
import com.talrolor.jndaysmatter.mydialog.MyDialogDate;
import com.talrolor.jndaysmatter.mydialog.MyDialogFenlei;
import com.talrolor.jndaysmatter.mydialog.MyDialogSameD;
import com.talrolor.jndaysmatter.mydialog.MyDialogTime;
import com.talrolor.jndaysmatter.mypop.MyPopAdd;
import com.talrolor.jndaysmatter.myutil.CalendarUtils;
import com.talrolor.jndaysmatter.myutil.KeyBoardUtils;
import com.talrolor.jndaysmatter.myutil.MyChineseCalendarInfo;
import com.talrolor.jndaysmatter.myutil.MyMonthTranslator;
import com.talrolor.jndaysmatter.myutil.NoFastClickListener;
import com.talrolor.jndaysmatter.myutil.SPUtils;
import com.talrolor.jndaysmatter.myutil.TimeUtils;
import com.talrolor.jndaysmatter.myutil.Utils;
import com.talrolor.jndaysmatter.setting.MyInterF;
import com.talrolor.jndaysmatter.ui.myactivity.MemberCenter2Activity;
import com.talrolor.jndaysmatter.ui.myactivity.MyEventDetActivity;
import com.talrolor.jndaysmatter.ui.myactivity.MyKaitongSuccActivity;
import com.blankj.utilcode.util.DeviceUtils;
import com.bytedance.applog.AppLog;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.github.gzuliyujiang.wheelpicker.contract.OnOptionSelectedListener;
import com.github.gzuliyujiang.wheelpicker.contract.OnTimeSelectedListener;
import com.google.gson.Gson;
import com.haibin.calendarview.CalendarView;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.luck.picture.lib.utils.ToastUtils;
import com.mcxtzhang.layoutmanager.flow.FlowLayoutManager;
import com.tencent.mmkv.MMKV;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

public class MyCalFragment extends Fragment implements View.OnClickListener {
    /**
     * Data binding for fg_my_cal, set in onCreateView; every method here reaches the calendar,
     * header and day list through it, so none of them can run before onCreateView.
     */
    FgMyCalBinding binding;
    /**
     * Adapter for the day list under the calendar; the select listener built in initCalendar
     * replaces its data with the events of the picked date.
     */
    MyJiluAdapter calendarEventAdapter;
    LinearLayoutManager linearLayoutManager;

    /**
     * Both fields are set from MMKV.defaultMMKV(), so "eventList", "classify", "loginInfo" and
     * "popTimes" are all read and written in the default store.
     */
    private MMKV myMmkv;
    private MMKV popTimes_kv;

    /**
     * Popup holding the add form; ppAddBinding is its view binding, and popAddEvent clears its
     * fields before each show.
     */
    MyPopAdd myPopAdd;
    PpAddBinding ppAddBinding;

    /**
     * Each dialog is kept as a builder, the dialog it creates and the builder's binding;
     * dialoginit fills all four of these triples, and diaDayInit, diaFenleiInit, diaTimeInit and
     * diaSameInit wire their controls.
     */
    MyDialogDate.Builder myDialogDatebuilder;
    DlDateBinding dlDateBinding;
    MyDialogDate myDialogDate;

    MyDialogFenlei.Builder myDialogFenleibuilder;
    DlFenleiBinding dlFenleiBinding;
    MyDialogFenlei myDialogFenlei;

    MyDialogTime.Builder myDialogTimebuilder;
    DlTimeBinding dlTimeBinding;
    MyDialogTime myDialogTime;

    MyDialogSameD.Builder myDialogSameDbuilder;
    DlSamedBinding dlSamedBinding;
    MyDialogSameD myDialogSameD;

    VipConfigEntity vipConfigEntity;

    FenleiAdapter fenleiAdapter;
    /**
     * Category list shown by the category dialog; getClassifyData replaces it with the stored
     * list, or adds a single "默认" entry to it when nothing is stored.
     */
    private List<ClassifyBean> classifyBeanList;

    /**
     * Stored events as last read by initCalendar, without any repeat copies; the add form checks
     * new titles against it and appends new events to it before writing it back.
     */
    private List<RemindEventBean> remindEventBeanShowList;

    /**
     * True for the Gregorian mode of the date dialog and false for the lunar mode; it picks the
     * format of the date labels and is saved on each new event.
     */
    boolean isShowGongli = true;

    /**
     * Date last reported by the date picker, or today when a mode button found no pending date;
     * the Gregorian label reads its weekday from it.
     */
    Calendar calendar_tam;
    String classifyChooseStr_tam;

    DialogShowVip.Builder dialogShowVipbuilder;
    DialogShowVip dialogShowVip;

    DialogShowBenefit.Builder dialogShowBenefitbuilder;
    DialogShowBenefit dialogShowBenefit;

    /**
     * Pending values from the date and time wheels. A showYear_tam of 0 means no date was picked
     * since the date dialog was last opened.
     */
    int showYear_tam;
    int showMonth_tam;
    int showDay_tam;
    int showHour_tam;
    int showMinete_tam;

    /**
     * Committed date and time, copied from the pending values by the dialogs' OK buttons and read
     * when the add form is saved.
     */
    int showYear;
    int showMonth;
    int showDay;
    int showHour;
    int showMinete;
    /**
     * Set by the form's top switch and stored on the new event.
     */
    private boolean showToTop;


    /**
     * Pending repeat label from the wheel, cleared each time the repeat dialog opens;
     * sameChooseStr holds the committed label and getFenleiStr the committed category.
     */
    String sameChooseStr_tam;
    String timeChooseStr;
    String getFenleiStr;
    String sameChooseStr;


    private ClassifyListEntity classifyListEntity;

    private ImageView close_btn;
    private LinearLayout tv_go_to_vip;
    private LinearLayout tv_unlock_use;

    private ImageView see_video;
    private ImageView benefit_close_btn;


    /**
     * Tells the video close callback whether to reopen the add form: true when the video was
     * started from the benefit dialog, false when started from the VIP dialog.
     */
    boolean isGotoAdd;

    /**
     * Code taken from the "wxcode_cal" bus event and sent by OwnLogin.
     */
    String wxCode;

    /**
     * Load and playback callbacks for the rewarded video; initListeners recreates both before each
     * load.
     */
    private TTAdNative.RewardVideoAdListener mRewardVideoListener;
    private TTRewardVideoAd.RewardAdInteractionListener mRewardVideoAdInteractionListener;

    /**
     * Ad slot id, read from the application in onCreateView.
     */
    public String mMediaId;
    /**
     * Last video handed over by the load callbacks; showRewardVideoAd returns early while it is
     * null.
     */
    private TTRewardVideoAd mTTRewardVideoAd;
    boolean isSubmitClick;

    int payOrderId;

    int mPayType = 1;
    private static final int SDK_PAY_FLAG = 291;

    /**
     * Creates the fragment with an empty arguments bundle.
     */
    public static MyCalFragment newFragment() {
        Bundle arguments = new Bundle();
        MyCalFragment fragment = new MyCalFragment();
        fragment.setArguments(arguments);
        return fragment;
    }


    /**
     * Inflates and binds the layout, then sets up state in an order the steps rely on:
     * classifyBeanList must exist before getClassifyData, which adds the default entry to it when
     * nothing is stored, and the categories must be loaded before dialoginit hands them to the
     * category adapter. initCalendar builds marks and list from storage, and the dialogs are built
     * before popAddJiluInit wires the form rows that open them.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fg_my_cal, container, false);
        binding = DataBindingUtil.bind(inflate);
        myMmkv = MMKV.defaultMMKV();
        popTimes_kv = MMKV.defaultMMKV();
        mMediaId = MyApplication.getInstance().showAdIdReward2;
        classifyBeanList = new ArrayList<>();
        initview();
        getClassifyData();
        initCalendar();
        dialoginit();
        dialogVipInit();
        dialogBenefitInit();
        popAddJiluInit();
        return inflate;
    }

    /**
     * Posts to the vipInfo endpoint and stores the member flag on the application. Only when the
     * user is a member and isShowGotoDaka is true does it log a "vip_pay" event and open the
     * success screen; both calls in this class pass false, so here it only refreshes the flag.
     */
    private void getVipTime(boolean isShowGotoDaka) {
        ((PostRequest) EasyHttp.post("/renren-api/api/vipInfo").bindLife(MyCalFragment.this))
                .execute(new MyOwnSimpleCallBack<VipEntity>(getActivity()) {
                    @Override
                    public void onError(ApiException e) {
                        Log.i("Dev", "getVipTime onError: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(VipEntity s) {
                        Log.i("Dev", "getVipTime onSuccess: " + new Gson().toJson(s));
                        MyApplication.getInstance().setVip(s.getData().isIsMember());
                        if (s.getData().isIsMember()) {
                            if (isShowGotoDaka) {
                                JSONObject argsJson = new JSONObject();
                                try {
                                    argsJson.put("AliPay", "支付成功");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                AppLog.onEventV3("vip_pay", argsJson);
                                MyKaitongSuccActivity.launch(getActivity());
                            }
                        }
                    }
                });
    }

    /**
     * Sets the header to the current month and year, wires the arrows to page the calendar, sets
     * up the day list and registers the bus observers, each bound to this fragment as lifecycle
     * owner.
     */
    private void initview() {
        Calendar instance = Calendar.getInstance();
        int mmonth = instance.get(Calendar.MONTH);
        // Calendar.MONTH counts from 0, so March is 2 and goes to translateMonth as 3.
        binding.tShowDay.setText(MyMonthTranslator.translateMonth(mmonth + 1) + " " + instance.get(Calendar.YEAR));
        binding.ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.calendarView.scrollToPre(true);
            }
        });
        binding.ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.calendarView.scrollToNext(true);
            }
        });


        // The day list is vertical; tapping a row opens the detail screen with that entry, which
        // may be a stored event or a repeat copy.
        calendarEventAdapter = new MyJiluAdapter(getActivity());
        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        binding.recycDay.setAdapter(calendarEventAdapter);
        binding.recycDay.setLayoutManager(linearLayoutManager);
        calendarEventAdapter.setMyonitemclicklistener(new MyJiluAdapter.myOnItemClickListener() {
            @Override
            public void itemClickListener(RemindEventBean myRemindEventBean) {
                if (myRemindEventBean.getOrignalRemindBean() != null) {
                    MyEventDetActivity.launch(getActivity(), myRemindEventBean);
                } else {
                    MyEventDetActivity.launch(getActivity(), myRemindEventBean);
                }


            }
        });
        // Both add buttons reach this class's onClick, which opens the add form.
        binding.pcAdd.setOnClickListener(this);
        binding.tMyAdd.setOnClickListener(this);

        // Every one of these refresh events rebuilds the whole calendar from storage; a category
        // change also reloads the add form's categories.
        LiveEventBus.get("reflashClassify", String.class).observe(MyCalFragment.this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // getClassifyData may swap classifyBeanList for a newly parsed list, so the
                // adapter is handed the current list again before the calendar is rebuilt.
                getClassifyData();
                fenleiAdapter.setDatas(classifyBeanList);
                initCalendar();
            }
        });
        LiveEventBus.get("reflashBgEvent", String.class).observe(MyCalFragment.this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                initCalendar();
            }
        });


        LiveEventBus.get("reflashEvent", String.class).observe(MyCalFragment.this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                initCalendar();
            }
        });
        LiveEventBus.get("deleteEvent", String.class).observe(MyCalFragment.this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                initCalendar();
            }
        });

        LiveEventBus.get("editEvent", RemindEventBean.class).observe(MyCalFragment.this, new Observer<RemindEventBean>() {
            @Override
            public void onChanged(RemindEventBean remindEventBean) {
                Log.i("Dev", "编辑更新: ");
                initCalendar();
            }
        });
        // Runs when a payment success is broadcast: logs the pay event, opens the success screen,
        // refreshes the member flag and clears the application's paying flag.
        LiveEventBus.get("wxPaySucceed_cal", String.class).observe(MyCalFragment.this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                Log.i("Dev", "wxPaySucceed: ");
                JSONObject argsJson = new JSONObject();
                try {
                    argsJson.put("WxPay", "支付成功");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                AppLog.onEventV3("vip_pay", argsJson);
                MyKaitongSuccActivity.launch(getActivity());
                getVipTime(false);
                MyApplication.getInstance().setPaying(false);
            }
        });


        // Keeps the code from the bus event in wxCode and sends it at once through OwnLogin.
        LiveEventBus.get("wxcode_cal", String.class).observe(MyCalFragment.this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                Log.i("Dev", "wxcode: ");
                wxCode = s;

                OwnLogin();
            }
        });
    }

    /**
     * Sends the login request with the package name, the received code, the SDK level, a device
     * id, the app's version name, the channel name and the value of SPUtils' getOaid(). On success
     * it stores the token, login flag and entity on the application, requests the ad config with
     * an empty callback, installs the token as a common request header, saves the response JSON
     * under "loginInfo" and refreshes the member flag.
     */
    private void OwnLogin() {
        try {
            // The version name comes from the app's own package info; a NameNotFoundException is
            // rethrown as an unchecked exception.
            PackageManager packageManager = getActivity().getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(getActivity().getPackageName(), 0);
            String version = packageInfo.versionName;

            //微信第一步登录 调用后台登录
            EasyHttp.post("/renren-api/api/weChatLogin")
                    .bindLife(MyCalFragment.this)
                    .json(MyInterF.WXLogin.packageName, getActivity().getPackageName())
                    .json(MyInterF.WXLogin.code, wxCode)
                    .json(MyInterF.WXLogin.deviceVersion, Build.VERSION.SDK_INT)
                    .json(MyInterF.WXLogin.deviceId, DeviceUtils.getUniqueDeviceId())
                    .json(MyInterF.WXLogin.versionNumber, version)
                    .json(MyInterF.WXLogin.agentId, Utils.getChannelName())
                    .json(MyInterF.WXLogin.fileId, SPUtils.getInstance().getOaid())
                    .execute(new MyOwnSimpleCallBack<WXLoginEntity>(getActivity()) {
                        @Override
                        public void onError(ApiException e) {
                            Log.i("Dev", "onError: " + e.getMessage());

                        }

                        @Override
                        public void onSuccess(WXLoginEntity s) {
                            Log.i("Dev", "wx登录onSuccess: ");
                            MyApplication.getInstance().setToken(s.getData().getToken());
                            MyApplication.getInstance().setLogin(true);
                            MyApplication.getInstance().setWxLoginEntity(s);
                            MyApplication.getInstance().getADConfigInfo(MyCalFragment.this, getActivity(), new MyApplication.OnHttpListener() {

                                @Override
                                public void onError(Throwable throwable) {

                                }

                                @Override
                                public void onSuccess(ADConfigInfoEntity adConfigInfoEntity) {

                                }
                            });


                            // The header is set only for a non-empty token, and it is added before
                            // getVipTime below sends its request.
                            if (!TextUtils.isEmpty(s.getData().getToken())) {
                                MyApplication.getInstance().getMyEasyhttpHeaders().put("token", s.getData().getToken());
                                EasyHttp.getInstance().addCommonHeaders(MyApplication.getInstance().getMyEasyhttpHeaders()); // 设置全局公共头
                            }


                            myMmkv.putString("loginInfo", new Gson().toJson(s));
                            getVipTime(false);
                        }
                    });
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Rebuilds the calendar from storage: reads the event list, makes repeat copies, re-marks
     * every date, sets the month and select listeners and moves the view to today. It runs on
     * creation and on each refresh bus event.
     */
    private void initCalendar() {

        // A missing key gives "" and so an empty list, which leaves the calendar without marks.
        String mmkv_eventList = myMmkv.getString("eventList", "");


        if (!TextUtils.isEmpty(mmkv_eventList)) {
            remindEventBeanShowList = new Gson().fromJson(mmkv_eventList, RemindEventListEntity.class).getRemindEventBeanList();
        } else {
            remindEventBeanShowList = new ArrayList<>();
        }

        // mList gets the repeat copies first and the stored events after them; it feeds both the
        // marks and the select listener, while remindEventBeanShowList keeps only the stored
        // events.
        List<RemindEventBean> mList = new ArrayList<>();
        if (remindEventBeanShowList.size() > 0) {


            for (RemindEventBean myRemind : remindEventBeanShowList) {
                // Each repeating event yields nine copies, i = 1 to 9, so with the stored event
                // itself ten dates are marked. Daily and weekly expansion runs only for entries
                // with no original. For daily repeats a base of Jan 30 gives Jan 31, Feb 1 and so
                // on, since Calendar carries day overflow into the next month.
                if (myRemind.getSameStr().equals("日重复") && myRemind.getOrignalRemindBean() == null) {

                    for (int i = 1; i < 10; i++) {
                        RemindEventBean clone = myRemind.clone();
                        Calendar calendar = Calendar.getInstance();
                        // The base is the target date when targetDay is above 0 and the show date
                        // otherwise; every copy is offset from this base, never from the previous
                        // copy.
                        if (clone.getTargetDay() > 0) {

                            // Only year, month and day are set, so each copy's calendar keeps the
                            // current time of day.
                            calendar.set(clone.getTargetYear(), clone.getTargetMonth() - 1, clone.getTargetDay());
                        } else {
                            calendar.set(clone.getShowYear(), clone.getShowMonth() - 1, clone.getShowDay());
                        }

                        calendar.add(Calendar.DAY_OF_MONTH, i);

                        clone.setTargetYear(calendar.get(Calendar.YEAR));
                        clone.setTargetMonth(calendar.get(Calendar.MONTH) + 1);
                        clone.setTargetDay(calendar.get(Calendar.DAY_OF_MONTH));
                        Log.i("Dev", "日重复: ");
                        Calendar calendar_tam = Calendar.getInstance();
                        // dealDayNum is the TimeUtils day count between the copy's date and
                        // today, so each copy's count is its distance from today.
                        int day = TimeUtils.getDaysBetween(calendar, calendar_tam); //日重复计算


                        clone.setDealDayNum(day);

                        // Linking the copy to its stored event marks it as a copy, which makes the
                        // select listener leave its count as set here.
                        clone.setOrignalRemindBean(myRemind);
                        mList.add(clone);

                    }

                } else if (myRemind.getSameStr().equals("周重复") && myRemind.getOrignalRemindBean() == null) {
                    // Weekly copies move by whole weeks, so a Monday base gives the next nine
                    // Mondays.
                    for (int i = 1; i < 10; i++) {
                        RemindEventBean clone = myRemind.clone();

                        Calendar calendar = Calendar.getInstance();
                        if (clone.getTargetDay() > 0) {
                            calendar.set(clone.getTargetYear(), clone.getTargetMonth() - 1, clone.getTargetDay());
                        } else {
                            calendar.set(clone.getShowYear(), clone.getShowMonth() - 1, clone.getShowDay());
                        }

                        calendar.add(Calendar.WEEK_OF_YEAR, i);

                        clone.setTargetYear(calendar.get(Calendar.YEAR));
                        clone.setTargetMonth(calendar.get(Calendar.MONTH) + 1);
                        clone.setTargetDay(calendar.get(Calendar.DAY_OF_MONTH));
                        Log.i("Dev", "周重复: ");
                        Calendar calendar_tam = Calendar.getInstance();

                        int day = TimeUtils.getDaysBetween(calendar, calendar_tam); //周重复计算


                        clone.setDealDayNum(day);

                        clone.setOrignalRemindBean(myRemind);
                        mList.add(clone);

                    }
                } else if (myRemind.getSameStr().equals("月重复")) {
                    // Month copies use Calendar.add, which clamps the day to the month's length: a
                    // base of Jan 31 gives Feb 28 or 29 for i = 1 and Mar 31 for i = 2, since each
                    // is added to the same base.
                    for (int i = 1; i < 10; i++) {
                        RemindEventBean clone = myRemind.clone();
                        Calendar calendar = Calendar.getInstance();
                        if (clone.getTargetDay() > 0) {

                            calendar.set(clone.getTargetYear(), clone.getTargetMonth() - 1, clone.getTargetDay());
                        } else {
                            calendar.set(clone.getShowYear(), clone.getShowMonth() - 1, clone.getShowDay());
                        }

                        calendar.add(Calendar.MONTH, i);

                        clone.setTargetYear(calendar.get(Calendar.YEAR));
                        clone.setTargetMonth(calendar.get(Calendar.MONTH) + 1);
                        clone.setTargetDay(calendar.get(Calendar.DAY_OF_MONTH));

                        Calendar calendar_tam = Calendar.getInstance();

                        int day = TimeUtils.getDaysBetween(calendar, calendar_tam); //月重复计算


                        clone.setDealDayNum(day);

                        clone.setOrignalRemindBean(myRemind);
                        mList.add(clone);

                    }

                } else if (myRemind.getSameStr().equals("年重复")) {
                    // Yearly copies move by whole years; a Feb 29 base lands on Feb 28 in common
                    // years and on Feb 29 in leap years.
                    for (int i = 1; i < 10; i++) {
                        RemindEventBean clone = myRemind.clone();
                        Calendar calendar = Calendar.getInstance();
                        if (clone.getTargetDay() > 0) {
                            calendar.set(clone.getTargetYear(), clone.getTargetMonth() - 1, clone.getTargetDay());
                        } else {
                            calendar.set(clone.getShowYear(), clone.getShowMonth() - 1, clone.getShowDay());
                        }

                        calendar.add(Calendar.YEAR, i);

                        clone.setTargetYear(calendar.get(Calendar.YEAR));
                        clone.setTargetMonth(calendar.get(Calendar.MONTH) + 1);
                        clone.setTargetDay(calendar.get(Calendar.DAY_OF_MONTH));

                        Calendar calendar_tam = Calendar.getInstance();

                        int day = TimeUtils.getDaysBetween(calendar, calendar_tam); //年重复计算


                        clone.setDealDayNum(day);

                        clone.setOrignalRemindBean(myRemind);
                        mList.add(clone);

                    }
                }
            }
        }


        // Stored events go after the copies, so each event's own date is marked too.
        mList.addAll(remindEventBeanShowList);

        // Old marks are cleared first, so deleted or edited events leave no stale mark behind.
        binding.calendarView.clearSchemeDate();

        for (RemindEventBean myRemind : mList) {
            com.haibin.calendarview.Calendar calendar = new com.haibin.calendarview.Calendar();

            // With a target year of 0 the show date is used, otherwise the target date; the select
            // listener chooses the date by the same rule, so marks and list agree.
            if (myRemind.getTargetYear() == 0) {

                calendar.setYear(myRemind.getShowYear());
                calendar.setMonth(myRemind.getShowMonth());
                calendar.setDay(myRemind.getShowDay());
            } else {
                calendar.setYear(myRemind.getTargetYear());
                calendar.setMonth(myRemind.getTargetMonth());
                calendar.setDay(myRemind.getTargetDay());
            }


            // Every mark carries the same scheme text, so a mark tells only that the date has
            // events.
            calendar.setScheme("haveData");
            binding.calendarView.addSchemeDate(calendar);

        }


        // The week bar class and the Monday-first order are applied again on each rebuild.
        binding.calendarView.setWeekBar(MyWkBar.class);
        binding.calendarView.setWeekStarWithMon();    //星期从周一开始

        binding.calendarView.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {
            @Override
            public void onMonthChange(int year, int month) {
                Log.i("Dev", "setOnMonthChangeListener: ");
                // The month from the view is used as given, whereas the java.util month at setup
                // needed +1.
                binding.tShowDay.setText(MyMonthTranslator.translateMonth(month) + " " + year);
            }
        });
        // The listener closes over this call's mList, so each rebuild hands the freshly built list
        // to selection.
        binding.calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar) {

            }

            @Override
            public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean isClick) {
                Log.i("Dev", "点击事件触发: " + calendar.getGregorianFestival());
                // A non-empty Gregorian festival name shows the special-day row with that name;
                // otherwise the row is hidden.
                if (!TextUtils.isEmpty(calendar.getGregorianFestival())) {
                    binding.llSpecial.setVisibility(View.VISIBLE);
                    binding.tvSpiecalDayname.setText(calendar.getGregorianFestival());
                } else {
                    binding.llSpecial.setVisibility(View.GONE);
                }

                binding.tvToday.setText(calendar.getYear() + "年" + calendar.getMonth() + "月" +
                        calendar.getDay() + "日" + " " + MyChineseCalendarInfo.toWeek(calendar.getWeek()));


                binding.tvTodayCha.setText(MyChineseCalendarInfo.today(calendar.getYear(), calendar.getMonth(), calendar.getDay()));

                // Collects every entry, stored or copy, whose effective date equals the selected
                // date, using the same target-or-show rule as the marks.
                List<RemindEventBean> mShowDataList = new ArrayList<>();
                if (mList.size() > 0) {
                    for (RemindEventBean myRemind : mList) {
                        int showYear = 0, showMonth = 0, showDay = 0;
                        if (myRemind.getTargetYear() == 0) {
                            showYear = myRemind.getShowYear();
                            showMonth = myRemind.getShowMonth();
                            showDay = myRemind.getShowDay();
                        } else {
                            showYear = myRemind.getTargetYear();
                            showMonth = myRemind.getTargetMonth();
                            showDay = myRemind.getTargetDay();
                        }

                        if (showYear == calendar.getYear() && showMonth == calendar.getMonth() && showDay == calendar.getDay()) {
                            mShowDataList.add(myRemind);
                        }
                    }
                }

                // Each picked event gets a count from its show date and the current moment, by
                // repeat label: non-repeating events use getDaysBetween as is; repeating ones use
                // it as is while it is zero or below, and otherwise find a later occurrence first.
                // A label outside the five leaves the count at 0.
                if (mShowDataList.size() > 0) {
                    Calendar nowCalendar = Calendar.getInstance();
                    for (RemindEventBean myRemind : mShowDataList) {
                        int day = 0;
                        Calendar calendar_tam = Calendar.getInstance();
                        // Only the show date is set here; the target date takes no part in the
                        // count.
                        calendar_tam.set(myRemind.getShowYear(), myRemind.getShowMonth() - 1, myRemind.getShowDay());
                        switch (myRemind.getSameStr()) {
                            case "不重复":
                                day = TimeUtils.getDaysBetween(calendar_tam, nowCalendar);
                                break;
                            case "日重复":
                                // Daily events whose result is positive get a count of 0 instead
                                // of that figure.
                                if (TimeUtils.getDaysBetween(calendar_tam, nowCalendar) <= 0) {
                                    day = TimeUtils.getDaysBetween(calendar_tam, nowCalendar);
                                } else {
                                    day = 0;
                                }
                                break;
                            case "周重复":

                                if (TimeUtils.getDaysBetween(calendar_tam, nowCalendar) <= 0) {
                                    day = TimeUtils.getDaysBetween(calendar_tam, nowCalendar);
                                } else {
                                    // nextCalendar starts at the current moment and steps one day
                                    // at a time until its weekday equals the show date's, which
                                    // takes 0 to 6 steps; with the show date on a Friday and today
                                    // a Tuesday it stops after three steps.
                                    Calendar nextCalendar = Calendar.getInstance();

                                    while (nextCalendar.get(Calendar.DAY_OF_WEEK) != calendar_tam.get(Calendar.DAY_OF_WEEK)) {
                                        nextCalendar.add(Calendar.DAY_OF_MONTH, 1);
                                    }
                                    day = TimeUtils.getDaysBetween(nextCalendar, nowCalendar);
                                }
                                break;
                            case "月重复":
                                if (TimeUtils.getDaysBetween(calendar_tam, nowCalendar) <= 0) {
                                    day = TimeUtils.getDaysBetween(calendar_tam, nowCalendar);
                                } else {
                                    Calendar nextCalendar = (Calendar) calendar_tam.clone();

                                    // The next date is the show date moved on by whole months, as
                                    // the marks are, in the first month not yet past.
                                    for (int n = 1; TimeUtils.getDaysBetween(nextCalendar, nowCalendar) > 0; n++) {
                                        // Rebuilt from the show date on each pass, so a clamp such
                                        // as Jan 31 to Feb 28 does not carry into later months,
                                        // which return to the 31st where it exists.
                                        nextCalendar = (Calendar) calendar_tam.clone();
                                        nextCalendar.add(Calendar.MONTH, n);
                                    }
                                    day = TimeUtils.getDaysBetween(nextCalendar, nowCalendar);
                                }
                                break;
                            case "年重复":
                                if (TimeUtils.getDaysBetween(calendar_tam, nowCalendar) <= 0) {
                                    day = TimeUtils.getDaysBetween(calendar_tam, nowCalendar);
                                } else {
                                    Calendar nextCalendar = (Calendar) calendar_tam.clone();

                                    // The next date is the show date moved on by whole years, as
                                    // the marks are, in the first year not yet past.
                                    for (int n = 1; TimeUtils.getDaysBetween(nextCalendar, nowCalendar) > 0; n++) {
                                        // Rebuilt from the show date on each pass, so a Feb 29
                                        // show date is tried as Feb 28 in common years and as Feb
                                        // 29 in leap years.
                                        nextCalendar = (Calendar) calendar_tam.clone();
                                        nextCalendar.add(Calendar.YEAR, n);
                                    }
                                    day = TimeUtils.getDaysBetween(nextCalendar, nowCalendar);
                                }
                                break;
                        }

                        // A copy keeps the value set when the copies were built. A stored event
                        // gets the figure worked out here, so a count saved on an earlier day is
                        // not shown.
                        if (myRemind.getOrignalRemindBean() == null) {
                            myRemind.setDealDayNum(day);
                        }
                    }
                }

                // The list shows the picked events, and the no-data view appears only when none
                // matched.
                calendarEventAdapter.setDatas(mShowDataList);
                if (mShowDataList.size() > 0) {
                    binding.lMyNodata.setVisibility(View.GONE);
                } else {
                    binding.lMyNodata.setVisibility(View.VISIBLE);
                }

            }
        });
        // Moves the view to today with a 1-based month, after the marks and listeners are in
        // place.
        Calendar instance = Calendar.getInstance();
        binding.calendarView.scrollToCalendar(instance.get(Calendar.YEAR), instance.get(Calendar.MONTH) + 1, instance.get(Calendar.DAY_OF_MONTH), true);

    }

    /**
     * Reads the categories stored under "classify". When nothing is stored it adds "默认" to the
     * existing classifyBeanList and writes that one-entry list back, so later reads find it; the
     * field therefore has to be non-null before the first call.
     */
    private void getClassifyData() {
        String mmkvClassify = myMmkv.getString("classify", "");

        if (!TextUtils.isEmpty(mmkvClassify)) {
            // The stored case replaces classifyBeanList with the parsed list instead of filling
            // the old one.
            classifyListEntity = new Gson().fromJson(mmkvClassify, ClassifyListEntity.class);
            classifyBeanList = classifyListEntity.getClassifyBeanList();
        } else {
            classifyListEntity = new ClassifyListEntity();
            classifyBeanList.add(new ClassifyBean("默认", false));
            classifyListEntity.setClassifyBeanList(classifyBeanList);
            myMmkv.putString("classify", new Gson().toJson(classifyListEntity));
        }
    }

    /**
     * Creates the add popup and wires its rows: each row closes the keyboard and opens its dialog
     * with the pending value reset, and the ensure button checks the form and saves the event.
     */
    private void popAddJiluInit() {

        myPopAdd = new MyPopAdd(getActivity());
        ppAddBinding = myPopAdd.getPpAddBinding();
        ppAddBinding.iClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myPopAdd.getPopupWindow().dismiss();
            }
        });

        ppAddBinding.lDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                KeyBoardUtils.closeKeybord(ppAddBinding.eName, getActivity());
                // Opening the date dialog returns it to Gregorian mode and clears the pending
                // date, so OK without a pick commits today.
                isShowGongli = true;
                dlDateBinding.tGongli.setBackgroundResource(R.drawable.back_kuang_date);
                dlDateBinding.tNongli.setBackgroundResource(0);
                showYear_tam = 0;
                showMonth_tam = 0;
                showDay_tam = 0;
                myDialogDate.show();

            }
        });
        ppAddBinding.lFenlei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                KeyBoardUtils.closeKeybord(ppAddBinding.eName, getActivity());
                // The category dialog opens with position 0 highlighted and no pending name, so OK
                // without a tap commits "默认".
                fenleiAdapter.setClickPosition(0);
                fenleiAdapter.notifyDataSetChanged();
                classifyChooseStr_tam = "";
                myDialogFenlei.show();

            }
        });
        ppAddBinding.lTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The time dialog is shown from the permission callback, and only when both
                // calendar permissions are granted.
                chooseCalendarPermissions();
                KeyBoardUtils.closeKeybord(ppAddBinding.eName, getActivity());

            }
        });


        ppAddBinding.lSame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                KeyBoardUtils.closeKeybord(ppAddBinding.eName, getActivity());
                // The repeat wheel goes back to position 0 with no pending label each time it
                // opens.
                sameChooseStr_tam = "";
                dlSamedBinding.samePicker.setDefaultPosition(0);
                myDialogSameD.show();

            }
        });
        ppAddBinding.bMyTop.setmOnCheckedChangeListener(new MySwitch.OnCheckedChangeListener() {
            @Override
            public void OnCheckedChanged(boolean isChecked) {
                showToTop = isChecked;
            }
        });

        ppAddBinding.tEnsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyBoardUtils.closeKeybord(ppAddBinding.eName, getActivity());

                // The gate reads "popTimes" with a default of 999, so a user who never saved
                // starts with 999 adds. At 0 or below, and only while the application's reward
                // flag is set, the VIP dialog is shown in place of the save; otherwise the checks
                // below run.
                if (popTimes_kv.getInt("popTimes", 999) <= 0 && MyApplication.getInstance().ad_boo_reward2) {
                    dialogShowVip.show();
                } else {
                    // Checks run in order and stop at the first failure: title, duplicate title,
                    // date, time, repeat.
                    if (TextUtils.isEmpty(ppAddBinding.eName.getText())) {
                        ToastUtils.showToast(getActivity(), "请填写标题");

                    } else {
                        // A title equal to any stored event's title blocks the save; repeat copies
                        // are not in this list, so only stored titles count.
                        boolean hasTheSameEvent = false;
                        if (remindEventBeanShowList.size() > 0) {
                            for (RemindEventBean myRemind : remindEventBeanShowList) {
                                if (myRemind.getTitle().equals(ppAddBinding.eName.getText().toString())) {
                                    hasTheSameEvent = true;
                                }
                            }
                        }

                        if (hasTheSameEvent) {
                            ToastUtils.showToast(getActivity(), "已存在相同的事件名称");
                        } else if (TextUtils.isEmpty(ppAddBinding.tDate.getText())) {
                            ToastUtils.showToast(getActivity(), "请选择日期");
                        } else {
                            if (TextUtils.isEmpty(ppAddBinding.tTime.getText())) {
                                ToastUtils.showToast(getActivity(), "请选择提醒时间");
                            } else {
                                if (TextUtils.isEmpty(ppAddBinding.tSame.getText())) {
                                    ToastUtils.showToast(getActivity(), "请选择重复类型");

                                } else {
                                    // The date, time and repeat come from fields set by the
                                    // dialogs' OK buttons, whose labels are checked above. The
                                    // category is "默认" unless one was picked in this form.
                                    RemindEventBean myRemind = new RemindEventBean();
                                    myRemind.setTitle(ppAddBinding.eName.getText().toString());
                                    myRemind.setShowGongli(isShowGongli);
                                    myRemind.setShowYear(showYear);
                                    myRemind.setShowMonth(showMonth);
                                    myRemind.setShowDay(showDay);
                                    myRemind.setClassifyName(getFenleiStr);
                                    myRemind.setShowHour(showHour);
                                    myRemind.setShowMinete(showMinete);
                                    myRemind.setShowToTop(showToTop);
                                    myRemind.setSameStr(sameChooseStr);
                                    // The new event goes into the in-memory list and the whole
                                    // list is written back as JSON under "eventList".
                                    remindEventBeanShowList.add(myRemind);
                                    RemindEventListEntity remindEventListEntity = new RemindEventListEntity();
                                    remindEventListEntity.setRemindEventBeanList(remindEventBeanShowList);
                                    myMmkv.putString("eventList", new Gson().toJson(remindEventListEntity));

                                    // Reminders are scheduled from the committed date and time;
                                    // "reflashEvent" then makes initCalendar reread the list and
                                    // re-mark the calendar.
                                    setTixingTimeWithSameType(sameChooseStr, showYear, showMonth, showDay, showHour, showMinete, ppAddBinding.eName.getText().toString());
                                    LiveEventBus.get("reflashEvent").post("");
                                    myPopAdd.getPopupWindow().dismiss();
                                    // The count is read again with the gate's default of 999.
                                    popTimes_kv.putInt("popTimes", popTimes_kv.getInt("popTimes", 999) - 1);

                                }


                            }


                        }


                    }

                }


            }

        });
    }


    /**
     * Builds the date, category, time and repeat dialogs, each closing on a touch outside, keeps
     * each builder's binding and wires its controls.
     */
    private void dialoginit() {
        myDialogDatebuilder = new MyDialogDate.Builder(getActivity());
        myDialogDate = myDialogDatebuilder.create();
        myDialogDate.setCanceledOnTouchOutside(true);
        dlDateBinding = myDialogDatebuilder.getDlDateBinding();
        diaDayInit();


        myDialogFenleibuilder = new MyDialogFenlei.Builder(getActivity());
        myDialogFenlei = myDialogFenleibuilder.create();
        myDialogFenlei.setCanceledOnTouchOutside(true);
        dlFenleiBinding = myDialogFenleibuilder.getDlFenleiBinding();
        diaFenleiInit();


        myDialogTimebuilder = new MyDialogTime.Builder(getActivity());
        myDialogTime = myDialogTimebuilder.create();
        myDialogTime.setCanceledOnTouchOutside(true);
        dlTimeBinding = myDialogTimebuilder.getDlTimeBinding();
        diaTimeInit();


        myDialogSameDbuilder = new MyDialogSameD.Builder(getActivity());
        myDialogSameD = myDialogSameDbuilder.create();
        myDialogSameD.setCanceledOnTouchOutside(true);
        dlSamedBinding = myDialogSameDbuilder.getDlSamedBinding();
        diaSameInit();


    }

    /**
     * Wires the date dialog. The picker writes each change into the pending fields; the Gregorian
     * and lunar buttons switch the label format and re-init the picker; OK commits the pending
     * date, or today when none was picked, and writes the form's date label.
     */
    private void diaDayInit() {

        dlDateBinding.picker.init();
        dlDateBinding.picker.setOnDateChangedListener(new GregorianLunarCalendarView.OnDateChangedListener() {
            @Override
            public void onDateChanged(GregorianLunarCalendarView.CalendarData data) {
                Calendar calendar = data.getCalendar();
                showYear_tam = calendar.get(Calendar.YEAR);
                showMonth_tam = calendar.get(Calendar.MONTH) + 1;
                showDay_tam = calendar.get(Calendar.DAY_OF_MONTH);
                calendar_tam = calendar;

                if (isShowGongli) {
                    // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so the -1 hands toWeek
                    // a value from 0 to 6.
                    dlDateBinding.tSetDate.setText(showYear_tam + "年" + showMonth_tam + "月" + showDay_tam + "日 "
                            + MyChineseCalendarInfo.toWeek(calendar.get(Calendar.DAY_OF_WEEK) - 1));
                } else {
                    dlDateBinding.tSetDate.setText(MyChineseCalendarInfo.today(showYear_tam, showMonth_tam, showDay_tam));
                }
            }
        });

        dlDateBinding.tGongli.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isShowGongli = true;
                dlDateBinding.tGongli.setBackgroundResource(R.drawable.back_kuang_date);
                dlDateBinding.tNongli.setBackgroundResource(0);
                // With no pending date the mode buttons fall back to today and make it the pending
                // date, so the label has a date to show.
                if (showYear_tam == 0) {
                    Calendar calendar = Calendar.getInstance();
                    showYear_tam = calendar.get(Calendar.YEAR);
                    showMonth_tam = calendar.get(Calendar.MONTH) + 1;
                    showDay_tam = calendar.get(Calendar.DAY_OF_MONTH);
                    calendar_tam = calendar;
                }

                dlDateBinding.tSetDate.setText(showYear_tam + "年" + showMonth_tam + "月" + showDay_tam + "日 "
                        + MyChineseCalendarInfo.toWeek(calendar_tam.get(Calendar.DAY_OF_WEEK) - 1));
                dlDateBinding.picker.init();

            }
        });

        dlDateBinding.tNongli.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isShowGongli = false;
                dlDateBinding.tGongli.setBackgroundResource(0);
                dlDateBinding.tNongli.setBackgroundResource(R.drawable.back_kuang_date);

                if (showYear_tam == 0) {
                    Calendar calendar = Calendar.getInstance();
                    showYear_tam = calendar.get(Calendar.YEAR);
                    showMonth_tam = calendar.get(Calendar.MONTH) + 1;
                    showDay_tam = calendar.get(Calendar.DAY_OF_MONTH);
                    calendar_tam = calendar;
                }

                dlDateBinding.tSetDate.setText(MyChineseCalendarInfo.today(showYear_tam, showMonth_tam, showDay_tam));
                // The lunar mode re-inits the picker with a ChineseCalendar and false, while the
                // Gregorian mode calls the no-argument init.
                dlDateBinding.picker.init(new ChineseCalendar(), false);
            }
        });

        dlDateBinding.tvCel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myDialogDate.dismiss();
            }
        });
        dlDateBinding.tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A pending year of 0 means no pick since the dialog opened, and today is
                // committed then. In both cases the committed values come from the picker's
                // Calendar fields; only the label uses the lunar text.
                if (showYear_tam == 0) {
                    Calendar calendar = Calendar.getInstance();
                    showYear = calendar.get(Calendar.YEAR);
                    showMonth = calendar.get(Calendar.MONTH) + 1;
                    showDay = calendar.get(Calendar.DAY_OF_MONTH);
                } else {
                    showYear = showYear_tam;
                    showMonth = showMonth_tam;
                    showDay = showDay_tam;
                }


                if (isShowGongli) {
                    ppAddBinding.tDate.setText(showYear + "年" + showMonth + "月" + showDay + "日");
                } else {
                    ppAddBinding.tDate.setText(MyChineseCalendarInfo.today(showYear, showMonth, showDay));
                }
                myDialogDate.dismiss();
            }
        });


    }

    /**
     * Wires the category dialog: the adapter shows classifyBeanList in a flow layout, a tap
     * highlights a position and keeps its name as pending, and OK commits it to getFenleiStr and
     * the form label. getFenleiStr starts as "默认".
     */
    private void diaFenleiInit() {
        getFenleiStr = "默认";

        fenleiAdapter = new FenleiAdapter(getActivity());
        dlFenleiBinding.rcFenlei.setAdapter(fenleiAdapter);
        dlFenleiBinding.rcFenlei.setLayoutManager(new FlowLayoutManager());
        fenleiAdapter.setDatas(classifyBeanList);
        for (ClassifyBean myClassify : classifyBeanList) {
            Log.i("Dev", "分类列表: " + myClassify.getClassStr());
        }
        fenleiAdapter.setMyonitemclicklistener(new FenleiAdapter.myOnItemClickListener() {
            @Override
            public void itemClickListener(int position, ClassifyBean classifyBean) {
                fenleiAdapter.setClickPosition(position);
                fenleiAdapter.notifyDataSetChanged();
                classifyChooseStr_tam = classifyBean.getClassStr();
            }
        });


        dlFenleiBinding.tvCel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myDialogFenlei.dismiss();
            }
        });
        dlFenleiBinding.tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty pending name, including when nothing was tapped since opening, commits
                // "默认".
                if (!TextUtils.isEmpty(classifyChooseStr_tam)) {
                    getFenleiStr = classifyChooseStr_tam;
                } else {
                    getFenleiStr = "默认";
                }
                ppAddBinding.tFenlei.setText(getFenleiStr);

                myDialogFenlei.dismiss();

            }
        });
    }

    /**
     * Wires the time dialog: the wheel writes each selection into the pending hour and minute, and
     * OK commits them with a zero-padded label.
     */
    private void diaTimeInit() {
        dlTimeBinding.timePicker.setOnTimeSelectedListener(new OnTimeSelectedListener() {
            @Override
            public void onTimeSelected(int hour, int minute, int second) {
                Log.i("Dev", "onTimeSelected: " + hour + " minute:" + minute);
                showHour_tam = hour;
                showMinete_tam = minute;
            }
        });

        dlTimeBinding.tvCel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myDialogTime.dismiss();
            }
        });
        dlTimeBinding.tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The hour and minute commit the last values the wheel reported. If the wheel
                // never moved, they hold the time set when the dialog opened.
                showHour = showHour_tam;
                showMinete = showMinete_tam;
                String showHour_str = showHour + "";
                String showMinete_str = showMinete + "";
                // Single digits get a leading zero, so hour 9 and minute 5 become "09:05".
                if (showHour < 10) {
                    showHour_str = "0" + showHour;
                }

                if (showMinete < 10) {
                    showMinete_str = "0" + showMinete;
                }


                ppAddBinding.tTime.setText(showHour_str + ":" + showMinete_str);
                myDialogTime.dismiss();
            }
        });
    }

    /**
     * Fills the repeat wheel with five labels. These are the exact strings that initCalendar, the
     * select listener and setTixingTimeWithSameType compare against, so a change to one has to be
     * made in all of them.
     */
    private void diaSameInit() {

        List<String> list = new ArrayList<>();
        list.add("不重复");
        list.add("日重复");
        list.add("周重复");
        list.add("月重复");
        list.add("年重复");
        dlSamedBinding.samePicker.setData(list);
        dlSamedBinding.samePicker.setDefaultPosition(0);

        dlSamedBinding.samePicker.setOnOptionSelectedListener(new OnOptionSelectedListener() {
            @Override
            public void onOptionSelected(int position, Object item) {
                Log.i("Dev", "onOptionSelected item: " + item.toString());
                sameChooseStr_tam = item.toString();
            }
        });


        dlSamedBinding.tvCel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myDialogSameD.dismiss();
            }
        });
        dlSamedBinding.tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a new pick, OK commits "不重复", the position the wheel opens on.
                if (!TextUtils.isEmpty(sameChooseStr_tam)) {
                    sameChooseStr = sameChooseStr_tam;
                } else {
                    sameChooseStr = "不重复";
                }


                ppAddBinding.tSame.setText(sameChooseStr);
                myDialogSameD.dismiss();
            }
        });
    }

    /**
     * Shared handler for the two add buttons; any other view id does nothing.
     */
    @Override
    public void onClick(View v) {
        boolean isFloat = v.getId() == R.id.pc_add || v.getId() == R.id.t_my_add;

        if (isFloat) {
            popAddEvent();
        }
    }

    /**
     * Resets and shows the add form: clears the title and the four labels, sets the category back
     * to "默认", the date dialog to Gregorian with today in its header and the top switch to off,
     * then shows the popup over the activity's decor view.
     */
    public void popAddEvent() {
        ppAddBinding.eName.setText("");
        getFenleiStr = "默认";
        isShowGongli = true;
        dlDateBinding.picker.init();
        Calendar calendar_tam = Calendar.getInstance();
        dlDateBinding.tSetDate.setText(calendar_tam.get(Calendar.YEAR) + "年" + (calendar_tam.get(Calendar.MONTH) + 1) + "月" + (calendar_tam.get(Calendar.DAY_OF_MONTH)) + "日 "
                + MyChineseCalendarInfo.toWeek(calendar_tam.get(Calendar.DAY_OF_WEEK) - 1));
        ppAddBinding.tDate.setText("");
        ppAddBinding.tFenlei.setText("");
        ppAddBinding.tTime.setText("");
        ppAddBinding.tSame.setText("");
        ppAddBinding.bMyTop.setChecked(false);

        myPopAdd.show(getActivity().getWindow().getDecorView());
    }

    /**
     * Schedules reminders by repeat label: one for "不重复", and ten for each repeating label, i = 0
     * to 9 counted from the event's date, so the first lands on the date itself. An unknown label
     * schedules nothing.
     */
    public void setTixingTimeWithSameType(String sameType, int glYear, int glMonth, int glDay, int showHour, int showMinete, String eventTitle) {
        switch (sameType) {
            case "不重复":
                setTixingTime(glYear, glMonth, glDay, showHour, showMinete, eventTitle);
                break;
            case "日重复":
                // Daily steps go through Calendar, so Dec 28 gives Dec 28 through Jan 6 of the
                // next year.
                for (int i = 0; i < 10; i++) {
                    Calendar calendar_tam = Calendar.getInstance();
                    calendar_tam.set(glYear, glMonth - 1, glDay);
                    calendar_tam.add(Calendar.DATE, i);
                    int nowyear = calendar_tam.get(Calendar.YEAR);
                    int nowmouth = calendar_tam.get(Calendar.MONTH) + 1;
                    int nowday = calendar_tam.get(Calendar.DAY_OF_MONTH);


                    setTixingTime(nowyear, nowmouth, nowday, showHour, showMinete, eventTitle);
                }


                break;
            case "周重复":
                for (int i = 0; i < 10; i++) {
                    Calendar calendar_tam = Calendar.getInstance();
                    calendar_tam.set(glYear, glMonth - 1, glDay);
                    // Weekly reminders step by i * 7 days and so keep the same weekday.
                    calendar_tam.add(Calendar.DATE, i * 7);
                    int nowyear = calendar_tam.get(Calendar.YEAR);
                    int nowmouth = calendar_tam.get(Calendar.MONTH) + 1;
                    int nowday = calendar_tam.get(Calendar.DAY_OF_MONTH);


                    setTixingTime(nowyear, nowmouth, nowday, showHour, showMinete, eventTitle);

                }


                break;
            case "月重复":

                for (int i = 0; i < 10; i++) {
                    Calendar calendar_tam = Calendar.getInstance();
                    calendar_tam.set(glYear, glMonth - 1, glDay);
                    // Each monthly date is added to the original date, so Jan 31 gives Jan 31,
                    // then Feb 28 or 29, then Mar 31.
                    calendar_tam.add(Calendar.MONTH, i);
                    int nowyear = calendar_tam.get(Calendar.YEAR);
                    int nowmouth = calendar_tam.get(Calendar.MONTH) + 1;
                    int nowday = calendar_tam.get(Calendar.DAY_OF_MONTH);


                    setTixingTime(nowyear, nowmouth, nowday, showHour, showMinete, eventTitle);

                }
                break;
            case "年重复":
                for (int i = 0; i < 10; i++) {
                    Calendar calendar_tam = Calendar.getInstance();
                    calendar_tam.set(glYear, glMonth - 1, glDay);
                    // Each yearly date is added to the original date, so a Feb 29 start gives Feb
                    // 28 in common years.
                    calendar_tam.add(Calendar.YEAR, i);
                    int nowyear = calendar_tam.get(Calendar.YEAR);
                    int nowmouth = calendar_tam.get(Calendar.MONTH) + 1;
                    int nowday = calendar_tam.get(Calendar.DAY_OF_MONTH);


                    setTixingTime(nowyear, nowmouth, nowday, showHour, showMinete, eventTitle);

                }
                break;
            default:

                break;

        }
    }

    /**
     * Builds a start and an end moment on the given date and time, the end two minutes later,
     * turns both into values through remindTimeCalculator and passes them with the title and an
     * empty second string to addCalendarEventRemind; failure and success are only logged.
     */
    public void setTixingTime(int glYear, int glMonth, int glDay, int showHour, int showMinete, String eventTitle) {
        // Calendar.MONTH is 0-based: the 1-based month goes in as glMonth - 1 and is read back
        // 1-based for remindTimeCalculator.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, glYear);
        calendar.set(Calendar.MONTH, glMonth - 1);
        calendar.set(Calendar.DAY_OF_MONTH, glDay);
        calendar.set(Calendar.HOUR_OF_DAY, showHour);
        calendar.set(Calendar.MINUTE, showMinete);

        Calendar calendar2 = Calendar.getInstance();
        calendar2.set(Calendar.YEAR, glYear);
        calendar2.set(Calendar.MONTH, glMonth - 1);
        calendar2.set(Calendar.DAY_OF_MONTH, glDay);
        calendar2.set(Calendar.HOUR_OF_DAY, showHour);
        // MINUTE is set leniently, so a start of 23:59 gives minute 61 here, which rolls over to
        // 00:01 of the next day.
        calendar2.set(Calendar.MINUTE, showMinete + 2);


        CalendarUtils.addCalendarEventRemind(
                getActivity(),
                eventTitle,
                "",
                CalendarUtils.remindTimeCalculator(calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH) + 1,
                        calendar.get(Calendar.DAY_OF_MONTH),
                        calendar.get(Calendar.HOUR_OF_DAY),
                        calendar.get(Calendar.MINUTE)),
                CalendarUtils.remindTimeCalculator(calendar2.get(Calendar.YEAR),
                        calendar2.get(Calendar.MONTH) + 1,
                        calendar2.get(Calendar.DAY_OF_MONTH),
                        calendar2.get(Calendar.HOUR_OF_DAY),
                        calendar2.get(Calendar.MINUTE)),
                0,
                new CalendarUtils.onCalendarRemindListener() {
                    @Override
                    public void onFailed(Status status) {
                        Log.i("Dev", "onFailed: " + status);
                    }

                    @Override
                    public void onSuccess() {
                        Log.i("Dev", "onSuccess: 添加日程成功！");
                    }
                }
        );

    }

    /**
     * Requests read and write calendar permissions. With both granted it seeds the pending time
     * with the current hour and minute and shows the time dialog; when only some are granted it
     * shows a failure toast.
     */
    public void chooseCalendarPermissions() {
        XXPermissions.with(this)
                .permission(
                        Manifest.permission.READ_CALENDAR, //获取日历
                        Manifest.permission.WRITE_CALENDAR
                )
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {

                            Calendar calendar = Calendar.getInstance();
                            // These lines seed the pending _tam values that OK copies from.
                            showHour_tam = calendar.get(Calendar.HOUR_OF_DAY);
                            showMinete_tam = calendar.get(Calendar.MINUTE);
                            myDialogTime.show();
                        } else {
                            ToastUtils.showToast(getActivity(), "权限申请失败");

                        }
                    }
                });
    }

    /**
     * Builds the VIP dialog, which ignores touches outside it. Its close button swaps it for the
     * benefit dialog, the VIP button records "cal" as the origin and opens the member center, and
     * the unlock button loads a rewarded video that will not reopen the form when closed.
     */
    private void dialogVipInit() {
        dialogShowVipbuilder = new DialogShowVip.Builder(getActivity());
        dialogShowVip = dialogShowVipbuilder.create();
        dialogShowVip.setCanceledOnTouchOutside(false);
        close_btn = dialogShowVipbuilder.getClose_btn();
        tv_go_to_vip = dialogShowVipbuilder.getTv_go_to_vip();
        tv_unlock_use = dialogShowVipbuilder.getTv_unlock_use();

        close_btn.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onSingleClick() {
                dialogShowVip.dismiss();
                dialogShowBenefit.show();


            }
        });
        tv_go_to_vip.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onSingleClick() {
                dialogShowVip.dismiss();
                MyApplication.getInstance().setFromActivity2("cal");
                MemberCenter2Activity.start(getContext());
            }
        });
        tv_unlock_use.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onSingleClick() {
                dialogShowVip.dismiss();
                isGotoAdd = false;
                loadRewardVideoAd();
            }
        });

    }

    /**
     * Builds the benefit dialog; its video button sets isGotoAdd, so that closing the video
     * reopens the add form.
     */
    private void dialogBenefitInit() {
        dialogShowBenefitbuilder = new DialogShowBenefit.Builder(getActivity());
        dialogShowBenefit = dialogShowBenefitbuilder.create();
        dialogShowBenefit.setCanceledOnTouchOutside(false);
        benefit_close_btn = dialogShowBenefitbuilder.getClose_btn();
        see_video = dialogShowBenefitbuilder.getTv_go_to_vip();
        benefit_close_btn.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onSingleClick() {
                dialogShowBenefit.dismiss();
            }
        });
        see_video.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onSingleClick() {
                dialogShowBenefit.dismiss();
                isGotoAdd = true;
                loadRewardVideoAd();
            }
        });

    }

    /**
     * Requests a vertical rewarded video for mMediaId with a reward of 100 named "rewardName". The
     * listeners are recreated first, so the callbacks of this load store the video and start it
     * once it is cached.
     */
    private void loadRewardVideoAd() {
        //创建广告请求参数AdSlot,具体参数含义参考文档
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mMediaId) //广告位id
                .setOrientation(TTAdConstant.VERTICAL) //必填参数，期望视频的播放方向：TTAdConstant.HORIZONTAL 或 TTAdConstant.VERTICAL
                .setMediationAdSlot(new MediationAdSlot.Builder()
                        .setRewardName("rewardName") //奖励的名称
                        .setRewardAmount(100)  //奖励的数量
                        .build())
                .build();
        TTAdNative ttInstance = TTAdSdk.getAdManager().createAdNative(getActivity());

        initListeners();
        //请求广告，调用激励视频广告异步请求接口
        ttInstance.loadRewardVideoAd(adSlot, mRewardVideoListener);
    }

    /**
     * Attaches the interaction listener and plays the stored video; with no video delivered yet it
     * only logs and returns.
     */
    private void showRewardVideoAd() {
        //该方法直接展示广告

        if (mTTRewardVideoAd == null) {
            Log.i("ad_reward", "请先加载广告或等待广告加载完毕后再调用show方法");
            return;
        }

//设置广告的交互回调
        mTTRewardVideoAd.setRewardAdInteractionListener(mRewardVideoAdInteractionListener);
        mTTRewardVideoAd.showRewardVideoAd(getActivity());
    }

    /**
     * Creates the load and interaction listeners. The load callback and the cached callback that
     * passes a video both store it in mTTRewardVideoAd, and only the cached one starts playback.
     */
    private void initListeners() {
        mRewardVideoListener = new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                Log.i("ad_reward", "reward load fail: errCode: " + i + ", errMsg: " + s);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                Log.i("ad_reward", "reward load success");
                mTTRewardVideoAd = ttRewardVideoAd;
            }

            @Override
            public void onRewardVideoCached() {
                Log.i("ad_reward", "reward cached success");
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
                Log.i("ad_reward", "reward cached success 2");
                mTTRewardVideoAd = ttRewardVideoAd;
                showRewardVideoAd();


            }
        };
        mRewardVideoAdInteractionListener = new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
                Log.i("ad_reward", "reward show");

            }

            @Override
            public void onAdVideoBarClick() {
                Log.i("ad_reward", "reward click");
            }

            // After a video started from the benefit dialog, closing it reopens the add form;
            // saving there still goes through the popTimes gate.
            @Override
            public void onAdClose() {
                Log.i("ad_reward", "reward close");
                if (isGotoAdd) {
                    popAddEvent();

                }
            }

            @Override
            public void onVideoComplete() {
                Log.i("ad_reward", "reward onVideoComplete");
            }

            @Override
            public void onVideoError() {
                Log.i("ad_reward", "reward onVideoError");
            }

            @Override
            public void onRewardVerify(boolean b, int i, String s, int i1, String s1) {
                Log.i("ad_reward", "reward onRewardVerify");
            }

            // A count of 0 becomes 1 here, which lets the next save pass the gate and brings the
            // count back to 0.
            @Override
            public void onRewardArrived(boolean b, int i, Bundle bundle) {
                Log.i("ad_reward", "reward onRewardArrived");

                // Each reward arrival adds one allowed add, with the gate's default of 999.
                popTimes_kv.putInt("popTimes", popTimes_kv.getInt("popTimes", 999) + 1);
            }

            @Override
            public void onSkippedVideo() {

                Log.i("ad_reward", "reward onSkippedVideo");
            }
        };


    }


}
