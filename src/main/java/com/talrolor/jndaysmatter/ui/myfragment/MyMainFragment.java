/*
 * Shows countdown events: the JSON list under "eventList" in MMKV is decoded, each event gets a
 * signed day count and, for passed repeating events, a next target date, and after sorting one
 * event fills the top card and the rest the list. A popup form gathers the event's fields through
 * picker dialogs whose temporary values only their OK buttons commit. Saving validates against the
 * stored list, writes the event back, adds calendar reminders and reloads, as do bus events from
 * other screens. A "popTimes" counter gates saving when the reward-ad flag is on, and a rewarded
 * video raises it.
 */
package com.talrolor.jndaysmatter.ui.myfragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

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
import com.talrolor.jndaysmatter.databinding.DlEditFenleiBinding;
import com.talrolor.jndaysmatter.databinding.DlFenleiBinding;
import com.talrolor.jndaysmatter.databinding.DlSamedBinding;
import com.talrolor.jndaysmatter.databinding.DlTimeBinding;
import com.talrolor.jndaysmatter.databinding.FgMyMainBinding;
import com.talrolor.jndaysmatter.databinding.PpAddBinding;
import com.talrolor.jndaysmatter.myadapter.FenleiAdapter;
import com.talrolor.jndaysmatter.myadapter.GaiFenleiAdapter;
import com.talrolor.jndaysmatter.myadapter.MyJiluAdapter;
import com.talrolor.jndaysmatter.mycustom.MyOwnSimpleCallBack;
import com.talrolor.jndaysmatter.mycustom.MySwitch;
import com.talrolor.jndaysmatter.mycustom.cal.ChineseCalendar;
import com.talrolor.jndaysmatter.mycustom.cal.GregorianLunarCalendarView;
import com.talrolor.jndaysmatter.mydialog.DialogShowBenefit;
import com.talrolor.jndaysmatter.mydialog.DialogShowVip;
import com.talrolor.jndaysmatter.mydialog.MyDialogDate;
import com.talrolor.jndaysmatter.mydialog.MyDialogEditFenlei;
import com.talrolor.jndaysmatter.mydialog.MyDialogFenlei;
import com.talrolor.jndaysmatter.mydialog.MyDialogSameD;
import com.talrolor.jndaysmatter.mydialog.MyDialogTime;
import com.talrolor.jndaysmatter.mypop.MyPopAdd;
import com.talrolor.jndaysmatter.myutil.CalendarUtils;
import com.talrolor.jndaysmatter.myutil.KeyBoardUtils;
import com.talrolor.jndaysmatter.myutil.MyChineseCalendarInfo;
import com.talrolor.jndaysmatter.myutil.NoFastClickListener;
import com.talrolor.jndaysmatter.myutil.SPUtils;
import com.talrolor.jndaysmatter.myutil.TimeUtils;
import com.talrolor.jndaysmatter.myutil.Utils;
import com.talrolor.jndaysmatter.setting.MyInterF;
import com.talrolor.jndaysmatter.ui.myactivity.MemberCenter2Activity;
import com.talrolor.jndaysmatter.ui.myactivity.MyAddClaActivity;
import com.talrolor.jndaysmatter.ui.myactivity.MyEventDetActivity;
import com.talrolor.jndaysmatter.ui.myactivity.MyKaitongSuccActivity;
import com.talrolor.jndaysmatter.ui.myactivity.MyZujianActivity;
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
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.gson.Gson;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.luck.picture.lib.utils.ToastUtils;
import com.tencent.mmkv.MMKV;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONObject;

public class MyMainFragment extends Fragment implements View.OnClickListener {

    private static final int SDK_PAY_FLAG = 291;

    FgMyMainBinding viewBinding;

    private TTAdNative.RewardVideoAdListener mRewardVideoListener;  //激励视频广告加载监听
    private TTRewardVideoAd.RewardAdInteractionListener mRewardVideoAdInteractionListener;  //激励视频广告交互监听
    /**
     * Set by either load callback and checked for null in showRewardVideoAd; it keeps the last ad
     * across loads because initListeners replaces only the two listeners.
     */
    private TTRewardVideoAd mTTRewardVideoAd;                       //激励视频广告展示对象

    /**
     * Copied from the application's reward ad id once per onCreateView and used as the code id of
     * every rewarded-video request, so a later change to the application's value is only seen
     * after the view is recreated.
     */
    public String mMediaId;
    public boolean ad_boo_reward2;
    public String showAdIdReward2;

    public int popupTimes2;

    int payOrderId;
    boolean isEditMode = false;
    int mPayType = 1;

    /**
     * Popup holding the add form; ppAddBinding gives its views, which the picker dialogs fill and
     * the ensure button reads on save.
     */
    MyPopAdd myPopAdd;
    PpAddBinding ppAddBinding;

    /**
     * Default MMKV store, read and written here under "eventList", "classify" and "loginInfo",
     * each holding a Gson JSON string.
     */
    private MMKV myMmkv;
    MyDialogDate.Builder myDialogDatebuilder;
    MyDialogDate myDialogDate;
    DlDateBinding dlDateBinding;
    /**
     * Committed date with a 1-based month, written only by the date dialog's OK button and read
     * when the event is saved.
     */
    int showYear, showMonth, showDay;               //时间
    /**
     * Date under selection in the open date dialog; a year of 0 means nothing has been picked
     * since the dialog was opened, and the OK button then falls back to today.
     */
    int showYear_tam, showMonth_tam, showDay_tam;   //时间 暂时变量
    /**
     * Calendar behind the candidate date, kept so the tGongli button can show its weekday.
     */
    Calendar calendar_tam;
    /**
     * True in the mode chosen by tGongli and false after tNongli; saved with the event and read by
     * showTopView to choose between plain year-month-day text and MyChineseCalendarInfo.today.
     */
    boolean isShowGongli = true;

    MyDialogFenlei.Builder myDialogFenleibuilder;
    MyDialogFenlei myDialogFenlei;
    /**
     * Category list backing the category picker; getClassifyData may replace this reference with
     * the decoded list, which is why it runs before diaFenleiInit hands the list to the adapter.
     */
    private List<ClassifyBean> classifyBeanList;
    DlFenleiBinding dlFenleiBinding;
    FenleiAdapter fenleiAdapter;
    /**
     * Category tapped in the open picker; cleared when the picker opens so an OK with no tap
     * commits "默认".
     */
    String classifyChooseStr_tam;
    /**
     * Committed category, saved as the event's classify name; it starts as "默认" and popAddEvent
     * resets it to that.
     */
    String getFenleiStr;

    LinearLayoutManager llManager;
    /**
     * Adapter for the events other than the one shown in the top card.
     */
    MyJiluAdapter myJiluAdapter;
    //顶部展示的事件
    private RemindEventBean topViewBean;

    MyDialogTime.Builder myDialogTimebuilder;
    MyDialogTime myDialogTime;
    DlTimeBinding dlTimeBinding;
    /**
     * Committed reminder hour and minute, read at save and passed on to the calendar reminder.
     */
    int showHour, showMinete;   //时间选择对象
    /**
     * Values set by the time wheel; the permission callback seeds them with the current time
     * before the dialog opens, so an OK without scrolling commits the present time.
     */
    int showHour_tam, showMinete_tam;   //时间选择对象   暂时变量


    MyDialogSameD.Builder myDialogSameDbuilder;
    MyDialogSameD myDialogSameD;
    DlSamedBinding dlSamedBinding;
    /**
     * Pin flag mirrored from the form switch's listener and stored as the new event's showToTop.
     */
    private boolean showToTop;
    /**
     * Repeat option chosen in the open dialog; emptied on opening so an untouched OK commits
     * "不重复".
     */
    String sameChooseStr_tam;
    /**
     * Committed repeat type, stored on the event and passed to setTixingTimeWithSameType.
     */
    String sameChooseStr;

    /****     编辑分类    *******/
    MyDialogEditFenlei.Builder myDialogEditFenleibuilder;
    MyDialogEditFenlei myDialogEditFenlei;
    /**
     * Last decoded category entity; it and the category lists are rebuilt whenever an "addFenlei"
     * event arrives.
     */
    private ClassifyListEntity classifyListEntity;
    /**
     * Same categories as classifyBeanList plus a trailing "+新增" item whose isAdd flag opens the
     * add-category screen; this list backs the edit dialog.
     */
    private List<ClassifyBean> gaiClassifyBeanList;
    DlEditFenleiBinding dlEditFenleiBinding;
    GaiFenleiAdapter gaiFenleiAdapter;

    /**
     * Event list as last read from MMKV by initview or the save handler; the save appends to it
     * and writes it back whole.
     */
    private List<RemindEventBean> remindEventBeanShowList;
    /**
     * Events given to the list adapter; getRemindData clears and refills this one instance instead
     * of replacing it.
     */
    private List<RemindEventBean> remindEventBeanList;

    /**
     * Second handle on the default store, used only for the "popTimes" save counter, which is read
     * with a default of 999 when the key is absent.
     */
    private MMKV popTimes_kv;

    /**
     * Factory that attaches an empty argument bundle before the fragment is added.
     */
    public static MyMainFragment newFragment() {
        MyMainFragment fg = new MyMainFragment();
        Bundle bundle = new Bundle();
        fg.setArguments(bundle);
        return fg;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fg_my_main, container, false);
        viewBinding = DataBindingUtil.bind(view);

        // Both handles come from the same default store; the second one only serves the "popTimes"
        // counter.
        myMmkv = MMKV.defaultMMKV();
        popTimes_kv = MMKV.defaultMMKV();

        mMediaId = MyApplication.getInstance().showAdIdReward2;

        // Empty lists are needed before getClassifyData, which adds the default category to them
        // when nothing is stored yet.
        classifyBeanList = new ArrayList<>();
        gaiClassifyBeanList = new ArrayList<>();
        // The order matters: initview creates the list adapter that getRemindData fills, and
        // getClassifyData fixes the classifyBeanList reference before dialoginit hands it to the
        // category adapter; the form handlers from popAddJiluInit rely on dialog bindings made in
        // dialoginit.
        initview();
        getClassifyData();
        getRemindData();
        dialoginit();
        popAddJiluInit();
        dialogVipInit();
        dialogBenefitInit();
        return view;
    }

    /**
     * Asks the server for membership status, stores it in the application and then requests a
     * fresh ad configuration whose results are ignored here. When the user is a member and
     * ifPayPay is true it also reports a "vip_pay" event with an AliPay property and opens the
     * success screen; errors are only logged.
     */
    private void getVipTime(boolean ifPayPay) {
        EasyHttp.post("/renren-api/api/vipInfo")
                .bindLife(this)
                .execute(new MyOwnSimpleCallBack<VipEntity>(getActivity()) {
                    @Override
                    public void onError(ApiException e) {
                        Log.i("Lumo", "getVipTime onError: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(VipEntity vipEntity) {
                        Log.i("Lumo", "getVipTime onSuccess: " + new Gson().toJson(vipEntity));
                        // The member flag set here decides the ten-event cap in the save handler.
                        MyApplication.getInstance().setVip(vipEntity.getData().isIsMember());
                        //刷新一次广告配置
                        MyApplication.getInstance().getADConfigInfo(getActivity(), getActivity(), new MyApplication.OnHttpListener() {
                            @Override
                            public void onSuccess(ADConfigInfoEntity adConfigInfoEntity) {

                            }

                            @Override
                            public void onError(Throwable error) {

                            }
                        });
                        if (vipEntity.getData().isIsMember()) {
                            // With ifPayPay false only the member flag is updated, so a plain
                            // status check never reports a payment or opens the success screen.
                            if (ifPayPay) {
                                JSONObject payProperty = new JSONObject();
                                try {
                                    payProperty.put("AliPay", "支付成功");
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }
                                AppLog.onEventV3("vip_pay", payProperty);

                                MyKaitongSuccActivity.launch(getActivity());
                            }
                        }

                    }
                });
    }

    /**
     * Login code received on the "wxcode_main" bus event; the observer sets it immediately before
     * calling OwnLogin, which reads this field rather than a parameter.
     */
    String wxCode;

    /****     自家微信登录接口     ******/
    private void OwnLogin() {
        // Sends the login code with device and app details to the login endpoint; on success it
        // stores the token, login flag and entity in the application, makes the token a common
        // header for later EasyHttp requests, saves the entity JSON under "loginInfo" and then
        // refreshes membership with getVipTime(false).
        String versionName = null;
        try {
            versionName = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The lookup is for the app's own package; if it still fails, the checked exception is
            // rethrown unchecked and no login request is sent.
            throw new RuntimeException(e);
        }
        // Alongside the package name, code, SDK level and device id, the request carries the
        // channel name from Utils and the stored OAID from SPUtils.
        EasyHttp.post("/renren-api/api/weChatLogin")
                .bindLife(this)
                .json(MyInterF.WXLogin.packageName, getActivity().getPackageName())
                .json(MyInterF.WXLogin.code, wxCode)
                .json(MyInterF.WXLogin.deviceVersion, Build.VERSION.SDK_INT)
                .json(MyInterF.WXLogin.deviceId, DeviceUtils.getUniqueDeviceId())
                .json(MyInterF.WXLogin.versionNumber, versionName)
                .json(MyInterF.WXLogin.agentId, Utils.getChannelName())
                .json(MyInterF.WXLogin.fileId, SPUtils.getInstance().getOaid())
                .execute(new MyOwnSimpleCallBack<WXLoginEntity>(getActivity()) {
                    @Override
                    public void onError(ApiException e) {
                        Log.i("Lumo", "onError: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(WXLoginEntity wxLoginEntity) {
                        Log.i("Lumo", "wx登录onSuccess: " + new Gson().toJson(wxLoginEntity));
                        // Token, login flag and entity are stored before the ad refresh and the
                        // header change, so anything reading the application afterwards sees the
                        // new session.
                        MyApplication.getInstance().setToken(wxLoginEntity.getData().getToken());
                        MyApplication.getInstance().setLogin(true);
                        MyApplication.getInstance().setWxLoginEntity(wxLoginEntity);

                        //刷新一次广告配置
                        MyApplication.getInstance().getADConfigInfo(MyMainFragment.this, getActivity(), new MyApplication.OnHttpListener() {
                            @Override
                            public void onSuccess(ADConfigInfoEntity adConfigInfoEntity) {

                            }

                            @Override
                            public void onError(Throwable error) {

                            }
                        });
                        //EasyHttp全局Token添加
                        if (!TextUtils.isEmpty(wxLoginEntity.getData().getToken())) {
                            // An empty token is not added, leaving the existing common headers as
                            // they were.
                            MyApplication.getInstance().getMyEasyhttpHeaders().put("token", wxLoginEntity.getData().getToken());
                            EasyHttp.getInstance().addCommonHeaders(MyApplication.getInstance().getMyEasyhttpHeaders());
                        }
                        myMmkv.putString("loginInfo", new Gson().toJson(wxLoginEntity));
                        //请求一次VIP接口
                        getVipTime(false);
                    }
                });
    }

    /**
     * Loads the stored event list into remindEventBeanShowList, sets up the event RecyclerView and
     * click handlers, and subscribes to bus events; observe(this, ...) ties each subscription to
     * the fragment's lifecycle so callbacks stop once it is destroyed.
     */
    private void initview() {
        //读取已保存的事件列表
        String remindEventJson = myMmkv.getString("eventList", "");
        // The empty default stands for a list never written, which yields an empty list instead of
        // a Gson parse.
        if (!TextUtils.isEmpty(remindEventJson)) {
            remindEventBeanShowList = new Gson().fromJson(remindEventJson, RemindEventListEntity.class).getRemindEventBeanList();
        } else {
            remindEventBeanShowList = new ArrayList<>();
        }

        //RecycView相关
        myJiluAdapter = new MyJiluAdapter(getActivity());
        llManager = new LinearLayoutManager(getActivity());
        viewBinding.recycRiji.setAdapter(myJiluAdapter);
        viewBinding.recycRiji.setLayoutManager(llManager);
        // A row tap opens the detail screen for that row's event; the top card opens the same
        // screen for topViewBean.
        myJiluAdapter.setMyonitemclicklistener(new MyJiluAdapter.myOnItemClickListener() {
            @Override
            public void itemClickListener(RemindEventBean recordBean) {
                MyEventDetActivity.launch(getActivity(), recordBean);
            }
        });

        viewBinding.rTopView.setOnClickListener(this);
        viewBinding.pcFenleiGai.setOnClickListener(this);
        viewBinding.pcZujian.setOnClickListener(this);
        viewBinding.pcAdd.setOnClickListener(this);
        viewBinding.tMyAdd.setOnClickListener(this);

        //微信支付结果
        LiveEventBus.get("wxPaySucceed_main", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String data) {
                Log.i("Lumo", "wxPaySucceed: ");

                // Payment success arrives on the bus: the handler reports a "vip_pay" event with a
                // WxPay property, opens the success screen, refreshes membership with
                // getVipTime(false) so the pay event is not reported twice, and clears the
                // application's paying flag.
                JSONObject payProperty = new JSONObject();
                try {
                    payProperty.put("WxPay", "支付成功");
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                AppLog.onEventV3("vip_pay", payProperty);

                MyKaitongSuccActivity.launch(getActivity());

                getVipTime(false);
                MyApplication.getInstance().setPaying(false);
            }
        });
        //微信获取Code的回调
        LiveEventBus.get("wxcode_main", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String code) {
                Log.i("Lumo", "wxcode: " + code);
                // Stored first because OwnLogin reads the field when building its request.
                wxCode = code;
                OwnLogin();
            }
        });

        //更改显示背景事件
        LiveEventBus.get("reflashBgEvent", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String beans) {
                // This and the next three events (background change, edit, list refresh, delete)
                // carry nothing that is used; each just rebuilds the display from MMKV.
                getRemindData();
            }
        });

        //编辑日程事件
        LiveEventBus.get("editEvent", RemindEventBean.class).observe(this, new Observer<RemindEventBean>() {
            @Override
            public void onChanged(RemindEventBean remindEventBean) {
                getRemindData();
            }
        });

        //刷新事件列表
        LiveEventBus.get("reflashEvent", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String evnet) {
                getRemindData();
            }
        });

        //删除事件事件
        LiveEventBus.get("deleteEvent", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String evnet) {
                getRemindData();
            }
        });
    }

    /**
     * Decodes categories from "classify"; when none are stored it creates a single "默认" category,
     * saves it, and seeds the edit list with a separate "默认" object so the two lists never share
     * that entry.
     */
    private void getClassifyData() {
        //读取已保存的分类列表，没有则创建默认分类
        String classifyJson = myMmkv.getString("classify", "");
        if (!TextUtils.isEmpty(classifyJson)) {
            classifyListEntity = new Gson().fromJson(classifyJson, ClassifyListEntity.class);
            // Replaces the empty list made in onCreateView; this must happen before diaFenleiInit
            // passes classifyBeanList to the adapter.
            classifyBeanList = classifyListEntity.getClassifyBeanList();
            Log.i("Lumo", "分类数量1: "+classifyBeanList.size());
            //编辑分类用的
            gaiClassifyBeanList.addAll(classifyListEntity.getClassifyBeanList());
        } else {
            // The edit list gets its "+新增" item later, in diaEditFenleiInit, after the categories
            // added here.
            classifyListEntity = new ClassifyListEntity();

            classifyBeanList.add(new ClassifyBean("默认", false));
            gaiClassifyBeanList.add(new ClassifyBean("默认", false));

            classifyListEntity.setClassifyBeanList(classifyBeanList);

            // Writing the default back means the next load takes the stored branch.
            myMmkv.putString("classify", new Gson().toJson(classifyListEntity));
        }
    }

    String timeChooseStr;

    /**
     * Rebuilds the display from MMKV: decodes all events, gives each a day count through
     * TimeUtils.getDaysBetween and, for repeat types, a next target date, sorts, moves one event
     * to the top card and hands the rest to the adapter. A positive count is treated as a date
     * already passed and zero or negative as today or still ahead, as showTopView's "已过" text
     * shows. Counts and targets live only on the decoded beans; nothing here writes them back.
     */
    private void getRemindData() {

        //重新完全刷新一次数据
        if (remindEventBeanList != null) {
            // Cleared in place so the same list instance is passed to setDatas on every refresh.
            remindEventBeanList.clear();
        } else {
            remindEventBeanList = new ArrayList<>();
        }

        List<RemindEventBean> remindEventBeanDatas;
        //从MMKV中获取
        String remindEventJson = myMmkv.getString("eventList", "");
        if (!TextUtils.isEmpty(remindEventJson)) {
            remindEventBeanDatas = new Gson().fromJson(remindEventJson, RemindEventListEntity.class).getRemindEventBeanList();
        } else {
            remindEventBeanDatas = new ArrayList<>();
        }

        Calendar now = Calendar.getInstance();

        // With no events the top card is hidden and the empty view shown; the adapter call after
        // this branch still runs and receives the empty list.
        if (remindEventBeanDatas.size() == 0) {
            viewBinding.rTopView.setVisibility(View.GONE);
            viewBinding.lMyNodata.setVisibility(View.VISIBLE);

        } else {
            viewBinding.rTopView.setVisibility(View.VISIBLE);
            viewBinding.lMyNodata.setVisibility(View.GONE);
            //根据重复类型计算每个事件的天数差和目标日期
            for (RemindEventBean bean : remindEventBeanDatas) {
                // Chosen date with the 1-based stored month turned into Calendar's 0-based one;
                // its time of day stays at the current time, as set with three fields leaves the
                // hour untouched.
                Calendar selectedDate = Calendar.getInstance();
                selectedDate.set(bean.getShowYear(), bean.getShowMonth() - 1, bean.getShowDay());

                // Starts at now; the week and day cases step from it, while the year and month
                // cases replace it with a copy of the chosen date.
                Calendar mTargetClock = Calendar.getInstance();

                // A target year of 0 tells showTopView to show the chosen date; it stays 0 for
                // non-repeating events, for events not yet passed and for repeat strings matching
                // no case.
                int daysBetween = 0;
                int year = 0;
                int month = 0;
                int day = 0;

                String sameStr = bean.getSameStr();
                // A null repeat type makes this String switch throw, so every stored event needs
                // one; a string matching none of the cases leaves count and target at 0.
                switch (sameStr) {
                    case "不重复":
                        daysBetween = TimeUtils.getDaysBetween(selectedDate, now);
                        break;
                    case "周重复":
                        // A repeating event whose chosen date is today or ahead counts toward that
                        // date; only passed ones get a rolled-forward target.
                        if (TimeUtils.getDaysBetween(selectedDate, now) <= 0) {
                            daysBetween = TimeUtils.getDaysBetween(selectedDate, now);
                        } else {
                            // Walks forward from today to the first day with the chosen weekday,
                            // at most six steps; if today already has that weekday, today is the
                            // target. Example: chosen day a Friday, today a Tuesday, three steps
                            // reach Friday and the count is that of three days ahead.
                            while (mTargetClock.get(Calendar.DAY_OF_WEEK) != selectedDate.get(Calendar.DAY_OF_WEEK)) {
                                mTargetClock.add(Calendar.DAY_OF_MONTH, 1);
                            }
                            daysBetween = TimeUtils.getDaysBetween(mTargetClock, now);

                            year = mTargetClock.get(Calendar.YEAR);
                            month = mTargetClock.get(Calendar.MONTH) + 1;
                            day = mTargetClock.get(Calendar.DAY_OF_MONTH);
                        }
                        break;
                    case "年重复":
                        if (TimeUtils.getDaysBetween(selectedDate, now) <= 0) {
                            daysBetween = TimeUtils.getDaysBetween(selectedDate, now);
                        } else {
                            // Adds whole years to the chosen date until it is no longer past, so
                            // the target keeps the chosen month and day.
                            mTargetClock = (Calendar) selectedDate.clone();
                            // The condition is tested before each step, first on the unchanged
                            // copy, and each step starts again from the chosen date plus i years,
                            // so a leap-day choice is not kept on the 28th in later leap years.
                            // Example: chosen four years and two months ago, the loop tests the
                            // original and plus one to plus four years, all past, and stops at
                            // plus five.
                            for (int i = 1; TimeUtils.getDaysBetween(mTargetClock, now) > 0; i++) {
                                mTargetClock = (Calendar) selectedDate.clone();
                                mTargetClock.add(Calendar.YEAR, i);
                            }
                            daysBetween = TimeUtils.getDaysBetween(mTargetClock, now);

                            year = mTargetClock.get(Calendar.YEAR);
                            month = mTargetClock.get(Calendar.MONTH) + 1;
                            day = mTargetClock.get(Calendar.DAY_OF_MONTH);
                        }
                        break;
                    case "日重复":
                        if (TimeUtils.getDaysBetween(selectedDate, now) <= 0) {
                            daysBetween = TimeUtils.getDaysBetween(selectedDate, now);
                        } else {
                            // For a passed daily event the target is today, read from mTargetClock
                            // still at now, while the count stays 0, which sorts it with events
                            // due today.
                            year = mTargetClock.get(Calendar.YEAR);
                            month = mTargetClock.get(Calendar.MONTH) + 1;
                            day = mTargetClock.get(Calendar.DAY_OF_MONTH);
                        }
                        break;
                    case "月重复":
                        if (TimeUtils.getDaysBetween(selectedDate, now) <= 0) {
                            daysBetween = TimeUtils.getDaysBetween(selectedDate, now);
                        } else {
                            // Adds whole months to the chosen date until it is no longer past, so
                            // the target keeps the chosen day of the month.
                            mTargetClock = (Calendar) selectedDate.clone();
                            // Each step starts from the chosen date, so a day the month lacks is
                            // clamped only in that month: a choice on the 31st gives the 30th in a
                            // 30-day month and the 31st again in the next 31-day one.
                            for (int i = 1; TimeUtils.getDaysBetween(mTargetClock, now) > 0; i++) {
                                mTargetClock = (Calendar) selectedDate.clone();
                                mTargetClock.add(Calendar.MONTH, i);
                            }
                            daysBetween = TimeUtils.getDaysBetween(mTargetClock, now);

                            year = mTargetClock.get(Calendar.YEAR);
                            month = mTargetClock.get(Calendar.MONTH) + 1;
                            day = mTargetClock.get(Calendar.DAY_OF_MONTH);
                        }
                        break;

                }
                // Used by the sort below and by showTopView's label and number.
                bean.setDealDayNum(daysBetween);

                bean.setTargetYear(year);
                bean.setTargetMonth(month);
                bean.setTargetDay(day);

            }

            // 按照 daysBetween 从小到大进行排序
            Collections.sort(remindEventBeanDatas, new Comparator<RemindEventBean>() {
                @Override
                public int compare(RemindEventBean bean1, RemindEventBean bean2) {
                    // Orders events ahead nearest first, then those due today, then passed ones
                    // most recent first. Example with counts -5, -1, 0, 3, 1: two negatives
                    // compare in reverse, giving -1, -5, then 0, 1, 3.
                    if (bean1.getDealDayNum() < 0 && bean2.getDealDayNum() < 0) {
                        // 如果都小于0，降序排列
                        return Integer.compare(bean2.getDealDayNum(), bean1.getDealDayNum());
                    } else {
                        // 其他情况按照正序排列
                        return Integer.compare(bean1.getDealDayNum(), bean2.getDealDayNum());
                    }
                }
            });

            //判断置顶的代码
            int toTopNumber = 0;
            boolean isTop = false;
            // The loop does not stop at the first pinned event, so when several are pinned the
            // last one in sorted order goes to the top card.
            for (int i = 0; i < remindEventBeanDatas.size(); i++) {
                if (remindEventBeanDatas.get(i).isShowToTop() == true) {
                    toTopNumber = i;
                    isTop = true;
                }
            }

            //有置顶取置顶，没有置顶取第一个显示
            if (isTop) {
                // The top event is removed so it does not also appear in the list; the list is
                // non-empty in this branch, so index 0 exists.
                showTopView(remindEventBeanDatas.get(toTopNumber));
                remindEventBeanDatas.remove(toTopNumber);
            } else {
                showTopView(remindEventBeanDatas.get(0));
                remindEventBeanDatas.remove(0);
            }

            // The adapter therefore holds one event fewer than storage.
            remindEventBeanList.addAll(remindEventBeanDatas);
        }

        myJiluAdapter.setDatas(remindEventBeanList);
    }

    /**
     * Fills the top card and remembers the bean so a tap on the card opens its detail screen. The
     * date text uses the target date when one was computed, else the chosen date, in the form
     * picked by the event's isShowGongli. Non-repeating events get "已过" for a positive count and
     * "还有" otherwise; repeating events always get "还有". The number is shown without its sign, so
     * -3 and 3 both show 3.
     */
    private void showTopView(RemindEventBean topBean) {
        this.topViewBean = topBean;
        Log.i("Lumo", "showTopView: " + new Gson().toJson(topBean));
        if (topBean.getTargetYear() == 0) {
            if (topBean.isShowGongli() == true) {
                viewBinding.tOneTime.setText("目标日：" + topBean.getShowYear() +
                        "年" + topBean.getShowMonth() + "月" + topBean.getShowDay() + "日");
            } else {
                viewBinding.tOneTime.setText("目标日：" + MyChineseCalendarInfo.today(topBean.getShowYear(),
                        topBean.getShowMonth(), topBean.getShowDay()));
            }
        } else {
            if (topBean.isShowGongli() == true) {
                viewBinding.tOneTime.setText("目标日：" + topBean.getTargetYear() +
                        "年" + topBean.getTargetMonth() + "月" + topBean.getTargetDay() + "日");
            } else {
                viewBinding.tOneTime.setText("目标日：" + MyChineseCalendarInfo.today(topBean.getTargetYear(),
                        topBean.getTargetMonth(), topBean.getTargetDay()));
            }
        }

        if (topBean.getSameStr().equals("不重复")) {
            if (topBean.getDealDayNum() > 0) {
                viewBinding.tOneTitle.setText(topBean.getTitle() + "已过");
            } else {
                viewBinding.tOneTitle.setText(topBean.getTitle() + "还有");
            }
        } else {
            viewBinding.tOneTitle.setText(topBean.getTitle() + "还有");

        }

        viewBinding.tOneRizi.setText(String.valueOf(Math.abs(topBean.getDealDayNum())));
    }

    /**
     * Wires the add form: each row closes the keyboard and opens its picker, the switch mirrors
     * into showToTop, and the ensure button validates and saves; the dialog bindings these
     * handlers use come from dialoginit.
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
            public void onClick(View v) {
                KeyBoardUtils.closeKeybord(ppAddBinding.eName, getActivity());
                // Opening the date dialog always returns it to the tGongli mode and clears the
                // candidate date, so an OK without a pick commits today.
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
            public void onClick(View v) {
                KeyBoardUtils.closeKeybord(ppAddBinding.eName, getActivity());
                Log.i("Lumo", "分类数量2: "+classifyBeanList.size());

                // The first item is highlighted on opening while the candidate is cleared, so an
                // OK without a tap commits "默认".
                fenleiAdapter.setClickPosition(0);
                fenleiAdapter.notifyDataSetChanged();

                classifyChooseStr_tam = "";

                myDialogFenlei.show();
            }
        });

        ppAddBinding.lTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The time dialog is shown only from the permission callback, once both calendar
                // permissions are granted.
                chooseCalendarPermissions();
                KeyBoardUtils.closeKeybord(ppAddBinding.eName, getActivity());
            }
        });

        ppAddBinding.lSame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyBoardUtils.closeKeybord(ppAddBinding.eName, getActivity());
                // Clears the candidate and moves the wheel back to its first option, "不重复", which
                // is also what an untouched OK commits.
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
            public void onClick(View v) {
                KeyBoardUtils.closeKeybord(ppAddBinding.eName, getActivity());
                // Reads the save counter, 999 when absent; once it is 0 or below while the
                // application's reward-ad flag is set, the membership dialog replaces the save.
                // Example: a missing key gives 999 and the first save writes 998.
                int pop_time = popTimes_kv.getInt("popTimes", 999);
                if (pop_time <= 0 && MyApplication.getInstance().ad_boo_reward2){
                    dialogShowVip.show();
                }else {
                    //从MMKV中获取记录
                    String remindEventJson = myMmkv.getString("eventList", "");
                    // The stored list is re-read on every save so the duplicate check and the cap
                    // see events added or deleted on other screens since initview ran.
                    if (!TextUtils.isEmpty(remindEventJson)) {
                        RemindEventListEntity remindEventListEntity = new Gson().fromJson(remindEventJson, RemindEventListEntity.class);
                        remindEventBeanShowList = remindEventListEntity.getRemindEventBeanList();
                    } else {
                        remindEventBeanShowList = new ArrayList<>();
                    }

                    //判断合法性
                    if (TextUtils.isEmpty(ppAddBinding.eName.getText())) {
                        ToastUtils.showToast(getActivity(), "请填写标题");
                        return;
                    }

                    //判断事件名是否有重复
                    boolean chongfu_flag = false;
                    // Titles are compared exactly, so names differing only in case or spacing
                    // count as different.
                    if (remindEventBeanShowList.size() > 0) {
                        for (RemindEventBean editEntity : remindEventBeanShowList) {
                            if (editEntity.getTitle().equals(ppAddBinding.eName.getText().toString())) {
                                chongfu_flag = true;
                            }
                        }
                    }
                    if (chongfu_flag) {
                        ToastUtils.showToast(getActivity(), "已存在相同的事件名称");
                        return;
                    }

                    // These checks test the form's text fields, which the dialogs' OK buttons fill
                    // and popAddEvent clears; the saved values come from the committed fields.
                    if (TextUtils.isEmpty(ppAddBinding.tDate.getText())) {
                        ToastUtils.showToast(getActivity(), "请选择日期");
                        return;
                    }

                    if (TextUtils.isEmpty(ppAddBinding.tTime.getText())) {
                        ToastUtils.showToast(getActivity(), "请选择提醒时间");
                        return;
                    }

                    if (TextUtils.isEmpty(ppAddBinding.tSame.getText())) {
                        ToastUtils.showToast(getActivity(), "请选择重复类型");
                        return;
                    }

                    //长度判断
                    if (!MyApplication.getInstance().isVip() && remindEventBeanShowList.size() > 9) {
                        // Non-members are stopped once ten events are stored: a size of 10 passes
                        // the size > 9 test, so the eleventh save is refused.
                        ToastUtils.showToast(getActivity(), "非会员用户只能同时保留十个倒数事件哦~");
                        return;
                    }

                    // Count and target fields are left unset; getRemindData computes them on every
                    // load.
                    RemindEventBean remindEventBean = new RemindEventBean();
                    remindEventBean.setTitle(ppAddBinding.eName.getText().toString());
                    remindEventBean.setShowGongli(isShowGongli);

                    remindEventBean.setShowYear(showYear);
                    remindEventBean.setShowMonth(showMonth);
                    remindEventBean.setShowDay(showDay);
                    remindEventBean.setClassifyName(getFenleiStr);

                    remindEventBean.setShowHour(showHour);
                    remindEventBean.setShowMinete(showMinete);

                    remindEventBean.setShowToTop(showToTop);
                    remindEventBean.setSameStr(sameChooseStr);
                    // Appended to the freshly read list, which is then written back whole under
                    // "eventList".
                    remindEventBeanShowList.add(remindEventBean);
                    Log.i("Lumo", "remindEventBeanShowList: " + remindEventBeanShowList.size());
                    //存入MMKV中
                    RemindEventListEntity remindEventListEntity1 = new RemindEventListEntity();
                    remindEventListEntity1.setRemindEventBeanList(remindEventBeanShowList);
                    myMmkv.putString("eventList", new Gson().toJson(remindEventListEntity1));

                    //设置日历提醒器-----Start---------
                    Calendar selectedDate = Calendar.getInstance();
                    // Same target computation as getRemindData; here the target year, month and
                    // day pick the date of the first reminder.
                    selectedDate.set(remindEventBean.getShowYear(), remindEventBean.getShowMonth() - 1, remindEventBean.getShowDay());
                    Calendar now = Calendar.getInstance();


                    Calendar mTargetClock = Calendar.getInstance();

                    int daysBetween = 0;
                    int year = 0;
                    int month = 0;
                    int day = 0;

                    String sameStr = remindEventBean.getSameStr();
                    switch (sameStr) {
                        case "不重复":
                            daysBetween = TimeUtils.getDaysBetween(selectedDate, now);
                            break;
                        case "周重复":
                            if (TimeUtils.getDaysBetween(selectedDate, now) <= 0) {
                                daysBetween = TimeUtils.getDaysBetween(selectedDate, now);
                            } else {
                                while (mTargetClock.get(Calendar.DAY_OF_WEEK) != selectedDate.get(Calendar.DAY_OF_WEEK)) {
                                    mTargetClock.add(Calendar.DAY_OF_MONTH, 1);
                                }
                                daysBetween = TimeUtils.getDaysBetween(mTargetClock, now);
                                year = mTargetClock.get(Calendar.YEAR);
                                month = mTargetClock.get(Calendar.MONTH) + 1;
                                day = mTargetClock.get(Calendar.DAY_OF_MONTH);
                            }
                            break;
                        case "年重复":
                            if (TimeUtils.getDaysBetween(selectedDate, now) <= 0) {
                                daysBetween = TimeUtils.getDaysBetween(selectedDate, now);
                            } else {
                                mTargetClock = (Calendar) selectedDate.clone();
                                for (int i = 1; TimeUtils.getDaysBetween(mTargetClock, now) > 0; i++) {
                                    mTargetClock = (Calendar) selectedDate.clone();
                                    mTargetClock.add(Calendar.YEAR, i);
                                }
                                daysBetween = TimeUtils.getDaysBetween(mTargetClock, now);
                                year = mTargetClock.get(Calendar.YEAR);
                                month = mTargetClock.get(Calendar.MONTH) + 1;
                                day = mTargetClock.get(Calendar.DAY_OF_MONTH);
                            }
                            break;
                        case "日重复":
                            if (TimeUtils.getDaysBetween(selectedDate, now) <= 0) {
                                daysBetween = TimeUtils.getDaysBetween(selectedDate, now);
                            } else {
                                year = mTargetClock.get(Calendar.YEAR);
                                month = mTargetClock.get(Calendar.MONTH) + 1;
                                day = mTargetClock.get(Calendar.DAY_OF_MONTH);
                            }
                            break;
                        case "月重复":
                            if (TimeUtils.getDaysBetween(selectedDate, now) <= 0) {
                                daysBetween = TimeUtils.getDaysBetween(selectedDate, now);
                            } else {
                                mTargetClock = (Calendar) selectedDate.clone();
                                for (int i = 1; TimeUtils.getDaysBetween(mTargetClock, now) > 0; i++) {
                                    mTargetClock = (Calendar) selectedDate.clone();
                                    mTargetClock.add(Calendar.MONTH, i);
                                }
                                daysBetween = TimeUtils.getDaysBetween(mTargetClock, now);
                                year = mTargetClock.get(Calendar.YEAR);
                                month = mTargetClock.get(Calendar.MONTH) + 1;
                                day = mTargetClock.get(Calendar.DAY_OF_MONTH);
                            }
                            break;

                    }
                    // A zero part means no target was computed and the chosen date is used; for a
                    // passed weekly, monthly or yearly event the reminders start from the next
                    // occurrence instead.
                    setTixingTimeWithSameType(sameChooseStr, year==0?showYear:year, month==0?showMonth:month, day==0?showDay:day, showHour,showMinete, ppAddBinding.eName.getText().toString());

                    //设置日历提醒器-----End---------

                    LiveEventBus.get("reflashEvent").post("");
                    // The event was also posted to "reflashEvent", which this fragment observes;
                    // the direct call rebuilds the view right away as well.
                    getRemindData();
                    myPopAdd.getPopupWindow().dismiss();

                    // Decremented only after a successful save; every rejected validation returns
                    // earlier and leaves the counter as it was.
                    popTimes_kv.putInt("popTimes", popTimes_kv.getInt("popTimes", 999) - 1);

                    //弹窗广告
                    if (MyApplication.getInstance().ad_boo4) {
                        // After a save the application's insert-ad routine runs with showAdId4
                        // when its ad_boo4 flag is on, attached to this fragment's root view.
                        MyApplication.getInstance().initInsertAD(MyApplication.getInstance().showAdId4, getActivity(),
                                viewBinding.rootView, 1);
                    }
                }


            }
        });

    }

    /**
     * Builds the five picker dialogs and keeps their bindings, then wires each; the bindings must
     * exist before the dia...Init methods and the form handlers use them.
     */
    private void dialoginit() {
        myDialogDatebuilder = new MyDialogDate.Builder(getActivity());
        myDialogDate = myDialogDatebuilder.create();
        myDialogDate.setCanceledOnTouchOutside(true);
        dlDateBinding = myDialogDatebuilder.getDlDateBinding();


        myDialogFenleibuilder = new MyDialogFenlei.Builder(getActivity());
        myDialogFenlei = myDialogFenleibuilder.create();
        myDialogFenlei.setCanceledOnTouchOutside(true);
        dlFenleiBinding = myDialogFenleibuilder.getDlFenleiBinding();


        myDialogEditFenleibuilder = new MyDialogEditFenlei.Builder(getActivity());
        myDialogEditFenlei = myDialogEditFenleibuilder.create();
        myDialogEditFenlei.setCanceledOnTouchOutside(true);
        dlEditFenleiBinding = myDialogEditFenleibuilder.getDlEditFenleiBinding();


        myDialogTimebuilder = new MyDialogTime.Builder(getActivity());
        myDialogTime = myDialogTimebuilder.create();
        myDialogTime.setCanceledOnTouchOutside(true);
        dlTimeBinding = myDialogTimebuilder.getDlTimeBinding();


        myDialogSameDbuilder = new MyDialogSameD.Builder(getActivity());
        myDialogSameD = myDialogSameDbuilder.create();
        myDialogSameD.setCanceledOnTouchOutside(true);
        dlSamedBinding = myDialogSameDbuilder.getDlSamedBinding();


        diaDayInit();
        diaFenleiInit();
        diaEditFenleiInit();
        diaTimeInit();
        diaSameInit();
    }

    private void diaDayInit() {
        dlDateBinding.picker.init();
        dlDateBinding.picker.setOnDateChangedListener(new GregorianLunarCalendarView.OnDateChangedListener() {
            @Override
            public void onDateChanged(GregorianLunarCalendarView.CalendarData calendarDate) {
                // Every wheel change becomes the candidate date with a 1-based month, and the
                // dialog header follows it in the current mode.
                Calendar calendar = calendarDate.getCalendar();
                showYear_tam = calendar.get(Calendar.YEAR);
                showMonth_tam = calendar.get(Calendar.MONTH) + 1;
                showDay_tam = calendar.get(Calendar.DATE);
                calendar_tam = calendar;

                if (isShowGongli) {
                    // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so toWeek receives 0
                    // to 6 with Sunday as 0.
                    dlDateBinding.tSetDate.setText(showYear_tam + "年" + showMonth_tam + "月" + showDay_tam + "日 " +
                            MyChineseCalendarInfo.toWeek(calendar.get(Calendar.DAY_OF_WEEK) - 1));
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

                // With nothing picked yet the candidate becomes today, which also makes
                // calendar_tam non-null for the weekday lookup below.
                if (showYear_tam == 0) {
                    Calendar calendar = Calendar.getInstance();
                    showYear_tam = calendar.get(Calendar.YEAR);
                    showMonth_tam = calendar.get(Calendar.MONTH) + 1;
                    showDay_tam = calendar.get(Calendar.DAY_OF_MONTH);
                    calendar_tam = calendar;
                }

                dlDateBinding.tSetDate.setText(showYear_tam + "年" + showMonth_tam + "月" + showDay_tam + "日 " +
                        MyChineseCalendarInfo.toWeek(calendar_tam.get(Calendar.DAY_OF_WEEK) - 1));

                // Re-initialises the wheel in its default mode; the tNongli button instead passes
                // a ChineseCalendar with false.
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

                dlDateBinding.picker.init(new ChineseCalendar(), false);

            }
        });

        dlDateBinding.tvCel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialogDate.dismiss();
            }
        });
        // Commits the candidate, or today when none was picked, to showYear, showMonth and showDay
        // and writes the form's date text in the current mode; cancelling leaves the committed
        // date untouched.
        dlDateBinding.tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //未选择日期时使用今天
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

    //选择分类
    private void diaFenleiInit() {
        // Category picker laid out as wrapping chips in a flex row; getFenleiStr starts as "默认" so
        // a save without opening the picker still has a category.
        getFenleiStr = "默认";
        fenleiAdapter = new FenleiAdapter(getActivity());
        dlFenleiBinding.rcFenlei.setAdapter(fenleiAdapter);
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(getContext());
        layoutManager.setFlexDirection(FlexDirection.ROW);
        dlFenleiBinding.rcFenlei.setLayoutManager(layoutManager);
        Log.i("Lumo", "分类数量3: "+classifyBeanList.size());
        // classifyBeanList must already hold its final reference, since the "addFenlei" and delete
        // handlers later change this list and only notify the adapter.
        fenleiAdapter.setDatas(classifyBeanList);
        for (ClassifyBean classifyBean : classifyBeanList) {
            Log.i("Lumo", "分类列表: "+classifyBean.getClassStr());
        }
        fenleiAdapter.setMyonitemclicklistener(new FenleiAdapter.myOnItemClickListener() {
            @Override
            public void itemClickListener(int pos, ClassifyBean classifyBean) {
                fenleiAdapter.setClickPosition(pos);
                fenleiAdapter.notifyDataSetChanged();
                classifyChooseStr_tam = classifyBean.getClassStr();
            }
        });

        dlFenleiBinding.tvCel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialogFenlei.dismiss();
            }
        });
        dlFenleiBinding.tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

    //编辑分类
    private void diaEditFenleiInit() {
        // Edit-category dialog: shows the categories plus "+新增", opens the add screen from that
        // item, deletes categories, and keeps classifyBeanList, gaiClassifyBeanList and the stored
        // JSON in step.
        gaiFenleiAdapter = new GaiFenleiAdapter(getActivity());
        dlEditFenleiBinding.rcGaiFenlei.setAdapter(gaiFenleiAdapter);
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(getContext());
        layoutManager.setFlexDirection(FlexDirection.ROW);
        dlEditFenleiBinding.rcGaiFenlei.setLayoutManager(layoutManager);
        // Appended once here; each rebuild after "addFenlei" appends it again after the categories
        // so it stays last.
        gaiClassifyBeanList.add(new ClassifyBean("+新增", true));
        gaiFenleiAdapter.setDatas(gaiClassifyBeanList);
        //添加分类
        LiveEventBus.get("addFenlei", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String data) {
                //更新数据源
                String classifyJson = myMmkv.getString("classify", "");
                // The add screen's category comes back through MMKV: this re-reads "classify",
                // refills both lists in place and notifies both adapters.
                classifyListEntity = new Gson().fromJson(classifyJson, ClassifyListEntity.class);
                classifyBeanList.clear();
                classifyBeanList.addAll(classifyListEntity.getClassifyBeanList());
                Log.i("Lumo", "分类数量4: "+classifyBeanList.size());

                fenleiAdapter.notifyDataSetChanged();

                gaiClassifyBeanList.clear();
                gaiClassifyBeanList.addAll(classifyListEntity.getClassifyBeanList());
                gaiClassifyBeanList.add(new ClassifyBean("+新增", true));

                gaiFenleiAdapter.notifyDataSetChanged();
            }
        });

        gaiFenleiAdapter.setMyonitemclicklistener(new GaiFenleiAdapter.myOnItemClickListener() {
            @Override
            public void itemClickListener(int pos, ClassifyBean classifyBean) {
                // Only the "+新增" item, marked by isAdd, reacts to a tap.
                if (classifyBean.isAdd()) {
                    MyAddClaActivity.launch(getActivity());
                }
            }

            // Deleting removes the category from both lists, saves the remaining categories, posts
            // "reflashClassify" for other screens, moves every stored event in that category to
            // "默认", saves the events and reloads; the name comparison below needs each stored
            // event to have a non-null classify name.
            @Override
            public void itemDelete(int pos, ClassifyBean classifyBean) {
                //更新数据源
                classifyBeanList.remove(classifyBean);
                Log.i("Lumo", "classifyBeanList.size()2: "+classifyBeanList.size());
                fenleiAdapter.notifyDataSetChanged();
                gaiClassifyBeanList.remove(classifyBean);
                gaiFenleiAdapter.notifyDataSetChanged();
                Log.i("Lumo", "分类数量6: "+classifyBeanList.size());
                //向MMKV中保存
                ClassifyListEntity classifyListEntity1 = new ClassifyListEntity();
                classifyListEntity1.setClassifyBeanList(classifyBeanList);
                myMmkv.putString("classify", new Gson().toJson(classifyListEntity1));
                LiveEventBus.get("reflashClassify").post("");

                //读取全部已保存的日程（含顶部事件）
                String remindEventJson = myMmkv.getString("eventList", "");
                // The full stored list is used rather than remindEventBeanList, which lacks the
                // top-card event.
                List<RemindEventBean> allEventList = TextUtils.isEmpty(remindEventJson) ? new ArrayList<>()
                        : new Gson().fromJson(remindEventJson, RemindEventListEntity.class).getRemindEventBeanList();

                //遍历日程列表，把分类设置为默认
                for (RemindEventBean remindEventBean : allEventList) {
                    if (remindEventBean.getClassifyName().equals(classifyBean.getClassStr())) {
                        remindEventBean.setClassifyName("默认");
                    }
                }

                RemindEventListEntity remindEventListEntity = new RemindEventListEntity();
                remindEventListEntity.setRemindEventBeanList(allEventList);
                myMmkv.putString("eventList", new Gson().toJson(remindEventListEntity));
                getRemindData();
            }

            @Override
            public void changeEditMode() {
                // Edit mode is switched on by the adapter's callback and off again each time the
                // dialog is opened from pc_fenlei_gai.
                gaiFenleiAdapter.setEditMode(true);

                gaiFenleiAdapter.notifyDataSetChanged();
            }
        });
    }

    private void diaTimeInit() {
        dlTimeBinding.timePicker.setOnTimeSelectedListener(new OnTimeSelectedListener() {
            @Override
            public void onTimeSelected(int hour, int minute, int second) {
                Log.i("Lumo", "onTimeSelected: " + hour + " minute:" + minute);
                // The wheel also reports seconds; only hour and minute are kept.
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
                // Each part is padded to two digits, so 9 and 5 become "09:05"; cancelling leaves
                // the committed time unchanged.
                showHour = showHour_tam;
                showMinete = showMinete_tam;
                String showHour_str = showHour + "";
                String showMinete_str = showMinete + "";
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

    private void diaSameInit() {
        List<String> strings = new ArrayList<>();
        strings.add("不重复");
        strings.add("日重复");
        strings.add("周重复");
        strings.add("月重复");
        strings.add("年重复");
        // These strings are also the repeat types matched by the switches in getRemindData, the
        // save handler and setTixingTimeWithSameType, so a change here must be made there too.
        dlSamedBinding.samePicker.setData(strings);
        dlSamedBinding.samePicker.setDefaultPosition(0);

        dlSamedBinding.samePicker.setOnOptionSelectedListener(new OnOptionSelectedListener() {
            @Override
            public void onOptionSelected(int position, Object item) {
                Log.i("Lumo", "onOptionSelected item: " + item.toString());
                // item.toString() is the selected option string itself.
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
     * Dispatches clicks for the views registered in initview: the top card opens its event,
     * pc_fenlei_gai opens the edit dialog out of edit mode, pc_zujian opens MyZujianActivity, and
     * both add buttons open the form.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.r_top_view) {
            // With no events the card is GONE and cannot be clicked, so topViewBean is set
            // whenever this runs.
            MyEventDetActivity.launch(getActivity(), topViewBean);
        } else if (view.getId() == R.id.pc_fenlei_gai) {
            gaiFenleiAdapter.setEditMode(false);
            gaiFenleiAdapter.notifyDataSetChanged();
            myDialogEditFenlei.show();
        } else if (view.getId() == R.id.pc_zujian) {
            MyZujianActivity.launch(getActivity());
        } else if (view.getId() == R.id.pc_add || view.getId() == R.id.t_my_add) {
            popAddEvent();
        }
    }

    /**
     * Also called when a rewarded video started from the benefit dialog closes. Resetting the date
     * dialog here shows today in its header without touching showYear_tam, which lDate's handler
     * clears when the dialog is opened.
     */
    public void popAddEvent(){
        // Resets the add form for a new entry. Date, category, time and repeat are cleared, so
        // date, time and repeat must be picked again before saving will pass validation, and the
        // category falls back to "默认".
        ppAddBinding.eName.setText("");
        getFenleiStr = "默认";

        isShowGongli = true;
        dlDateBinding.picker.init();
        Calendar calendar = Calendar.getInstance();
        dlDateBinding.tSetDate.setText(calendar.get(Calendar.YEAR) + "年" + (calendar.get(Calendar.MONTH) + 1) + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日 "
                + MyChineseCalendarInfo.toWeek(calendar.get(Calendar.DAY_OF_WEEK) - 1));

        ppAddBinding.tDate.setText("");
        ppAddBinding.tFenlei.setText("");
        ppAddBinding.tTime.setText("");
        ppAddBinding.tSame.setText("");
        ppAddBinding.bMyTop.setChecked(false);

        // Anchored to the activity's decor view.
        myPopAdd.show(getActivity().getWindow().getDecorView());
    }

    /*** 使用Calendar来实现精确时间提醒公共方法
     *  多日程类型
     * * @param sameType 选择日程重复的类型有同："不重复","日重复","周重复" ,"月重复", "年重复"
     * * @param showYear 创建时设置的时间
     * * @param showMonth 创建时设置的时间
     * * @param showDay 创建时设置的时间
     * * @param showHour 创建时设置的时间
     * * @param showMinute 创建时设置的时间
     * * @param eventName 创建时设置的日程名称
     ***/
    public void setTixingTimeWithSameType(String sameType, int showYear, int showMonth, int showDay, int showHour, int showMinete, String eventName) {
        // Writes one calendar reminder for "不重复" and ten for each repeat type, starting at the
        // given date and stepping one day, week, month or year; each step is computed afresh from
        // the start date so month-end and leap-day clamping never carries over. Example: monthly
        // from the 31st gives the 30th in 30-day months and the 31st in longer ones. A string
        // matching no case writes nothing, and a null type throws.
        switch (sameType) {
            case "不重复":
                setTixingTime(showYear, showMonth, showDay, showHour, showMinete, eventName);
                break;
            case "日重复":
                for (int i = 0; i < 10; i++) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(showYear, showMonth - 1, showDay); // 设置日历为指定日期
                    calendar.add(Calendar.DATE, i);
                    setTixingTime(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE), showHour, showMinete, eventName);
                }
                break;
            case "周重复":
                for (int i = 0; i < 10; i++) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(showYear, showMonth - 1, showDay); // 设置日历为指定日期
                    // Adding i to WEEK_OF_MONTH moves the date by i times seven days, crossing
                    // month ends as needed.
                    calendar.add(Calendar.WEEK_OF_MONTH, i);
                    setTixingTime(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE), showHour, showMinete, eventName);
                }
                break;
            case "月重复":
                for (int i = 0; i < 10; i++) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(showYear, showMonth - 1, showDay); // 设置日历为指定日期
                    calendar.add(Calendar.MONTH, i);
                    setTixingTime(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE), showHour, showMinete, eventName);
                }
                break;
            case "年重复":
                for (int i = 0; i < 10; i++) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(showYear, showMonth - 1, showDay); // 设置日历为指定日期
                    calendar.add(Calendar.YEAR, i);
                    setTixingTime(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE), showHour, showMinete, eventName);
                }
                break;
        }
    }

    /***
     * 使用Calendar来实现精确时间提醒公共方法
     * 单日程类型
     * * @param showYear 创建时设置的时间
     * * @param showMonth 创建时设置的时间
     * * @param showDay 创建时设置的时间
     * * @param showHour 创建时设置的时间
     * * @param showMinute 创建时设置的时间
     * * @param eventName 创建时设置的日程名称
     ***/
    public void setTixingTime(int showYear, int showMonth, int showDay, int showHour, int showMinete, String eventName) {
        //1. 提醒闹钟开始时间：showYear,showMonth,showDay,showHour,showMinete；
        Calendar calendar1 = Calendar.getInstance();
        // Seconds and milliseconds keep the current time's values, but only year to minute are
        // handed to remindTimeCalculator.
        calendar1.set(Calendar.YEAR, showYear);
        // The month argument is 1-based and Calendar.MONTH is 0-based; it is read back plus one
        // for remindTimeCalculator.
        calendar1.set(Calendar.MONTH, showMonth - 1);
        calendar1.set(Calendar.DAY_OF_MONTH, showDay);
        calendar1.set(Calendar.HOUR_OF_DAY, showHour);
        calendar1.set(Calendar.MINUTE, showMinete);

        //2. 提醒闹钟结束时间。
        Calendar calendar2 = Calendar.getInstance();
        calendar2.set(Calendar.YEAR, showYear);
        calendar2.set(Calendar.MONTH, showMonth - 1);
        calendar2.set(Calendar.DAY_OF_MONTH, showDay);
        calendar2.set(Calendar.HOUR_OF_DAY, showHour);
        // The minute may exceed 59; the lenient Calendar from getInstance normalises it when read
        // back, so a start at 23:59 ends at 00:01 of the next day.
        calendar2.set(Calendar.MINUTE, showMinete + 2);  //结束时间比开始时间晚2分钟

        // The description is empty; start and end both go through remindTimeCalculator with
        // 1-based months, and the outcome is only logged.
        CalendarUtils.addCalendarEventRemind(getActivity(),
                eventName, "",
                CalendarUtils.remindTimeCalculator(calendar1.get(Calendar.YEAR), calendar1.get(Calendar.MONTH) + 1,
                        calendar1.get(Calendar.DAY_OF_MONTH), calendar1.get(Calendar.HOUR_OF_DAY), calendar1.get(Calendar.MINUTE)),
                CalendarUtils.remindTimeCalculator(calendar2.get(Calendar.YEAR), calendar2.get(Calendar.MONTH) + 1,
                        calendar2.get(Calendar.DAY_OF_MONTH), calendar2.get(Calendar.HOUR_OF_DAY), calendar2.get(Calendar.MINUTE)),
                CalendarContract.Reminders.METHOD_DEFAULT, new CalendarUtils.onCalendarRemindListener() {
                    @Override
                    public void onSuccess() {
                        Log.i("Lumo", "onSuccess: 添加日程成功！");
                    }

                    @Override
                    public void onFailed(Status status) {
                        Log.i("Lumo", "onFailed: " + status);
                    }
                });
    }

    /**
     * Requests calendar read and write together; only a grant of both opens the time dialog,
     * seeded with the current hour and minute, while a partial grant shows a failure toast. The
     * callback overrides only onGranted.
     */
    public void chooseCalendarPermissions() {
        XXPermissions.with(this)
                .permission(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean allGranted) {
                        if (!allGranted) {
                            ToastUtils.showToast(getActivity(), "权限申请失败");
                            return;
                        }
                        Calendar calendar = Calendar.getInstance();
                        showHour_tam = calendar.get(Calendar.HOUR_OF_DAY);
                        showMinete_tam = calendar.get(Calendar.MINUTE);

                        myDialogTime.show();
                        return;
                    }


                });
    }

    /****     VIP相关配置    *******/
    DialogShowVip.Builder dialogShowVipbuilder;
    DialogShowVip dialogShowVip;

    private ImageView close_btn;
    private LinearLayout tv_go_to_vip, tv_unlock_use;
    VipConfigEntity vipConfigEntity;

    /**
     * Membership dialog shown when the save counter is used up: closing it leads to the benefit
     * dialog, the member button opens the member centre with "main" as origin, and the unlock
     * button plays a rewarded video with isGotoAdd false, so closing the video does not reopen the
     * form.
     */
    private void dialogVipInit() {
        //VIP弹窗
        dialogShowVipbuilder = new DialogShowVip.Builder(getActivity());
        dialogShowVip = dialogShowVipbuilder.create();
        // Outside taps do not close it, so the user leaves through one of its three buttons.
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
                MyApplication.getInstance().setFromActivity2("main");
                MemberCenter2Activity.start((getContext()));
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


    boolean isSubmitClick;
    /**
     * Decides whether closing a rewarded video reopens the add form: true from the benefit dialog,
     * false from the membership dialog.
     */
    boolean isGotoAdd;
    DialogShowBenefit.Builder dialogShowBenefitbuilder;
    DialogShowBenefit dialogShowBenefit;

    private ImageView benefit_close_btn;
    private ImageView see_video;

    /**
     * Benefit dialog offered after the membership dialog is closed: its close button only
     * dismisses it, and its video button plays a rewarded video and reopens the form when the
     * video closes.
     */
    private void dialogBenefitInit() {
        //福利弹窗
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
                // Set before loading because onAdClose reads it when the video ends.
                isGotoAdd = true;
                loadRewardVideoAd();
            }
        });
    }


    /****     激励视频相关配置    *******/
    private void loadRewardVideoAd() {
        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mMediaId)
                .setOrientation(TTAdConstant.VERTICAL)
                .setMediationAdSlot(new MediationAdSlot.Builder()
                        .setRewardName("rewardName")
                        .setRewardAmount(100)
                        .build())
                .build();
        //调用loadRewardVideoAd异步加载广告
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(getActivity());
        // Listeners are rebuilt before each load so the request gets the current pair; the ad is
        // shown from onRewardVideoCached, not here. The slot uses mMediaId as code id, vertical
        // orientation and a reward named "rewardName" worth 100.
        initListeners();
        mTTAdNative.loadRewardVideoAd(adSlot, this.mRewardVideoListener);
    }

    /**
     * Shows the stored ad with the interaction listener from the latest initListeners; without a
     * loaded ad it only logs.
     */
    private void showRewardVideoAd() {
        if (mTTRewardVideoAd == null) {
            Log.i("ad_reward", "请先加载广告或等待广告加载完毕后再调用show方法");
            return;
        }
        mTTRewardVideoAd.setRewardAdInteractionListener(mRewardVideoAdInteractionListener);
        //展示广告
        mTTRewardVideoAd.showRewardVideoAd(getActivity());
    }

    private void initListeners() {
        // Load callbacks: errors are only logged, onRewardVideoAdLoad stores the ad without
        // showing it, and the onRewardVideoCached variant that receives the ad stores it and shows
        // it at once.
        mRewardVideoListener = new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.i("ad_reward", "reward load fail: errCode: " + code + ", errMsg: " + message);
            }

            @Override
            public void onRewardVideoCached() {
                Log.i("ad_reward", "reward cached success");
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd rewardVideoAd) {
                Log.i("ad_reward", "reward cached success 2");
                mTTRewardVideoAd = rewardVideoAd;
                //展示广告
                showRewardVideoAd();
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd rewardVideoAd) {
                Log.i("ad_reward", "reward load success");
                mTTRewardVideoAd = rewardVideoAd;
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

            @Override
            public void onAdClose() {
                Log.i("ad_reward", "reward close");

                // Reopens the form only for videos started from the benefit dialog; the counter is
                // raised by onRewardArrived, not by closing.
                if (isGotoAdd) popAddEvent();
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
            public void onRewardVerify(boolean rewardVerify, int i1, String s, int i2, String s1) {
                Log.i("ad_reward", "reward onRewardVerify");

            }

            @Override
            public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                // Each rewarded video adds one save: a counter at 0 becomes 1 and passes the gate
                // in the save handler once more, while a missing key starts from 999 and becomes
                // 1000.
                Log.i("ad_reward", "reward onRewardArrived");

                //奖励一次添加次数
                popTimes_kv.putInt("popTimes", popTimes_kv.getInt("popTimes", 999) +1);
            }

            @Override
            public void onSkippedVideo() {
                Log.i("ad_reward", "reward onSkippedVideo");

            }
        };
    }
}
