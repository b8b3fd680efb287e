/*
 * Shows one saved countdown event full screen: its title with a day count, the target date in one
 * of two formats, and a chosen background image. The event arrives as Gson JSON in the
 * "remindEventBean" extra, while the full event list lives in MMKV under "eventList" as a
 * RemindEventListEntity. Picking a background in the popup grid rewrites that stored list and
 * posts "reflashBgEvent". Editing goes through MyEventEditActivity, and the LiveEventBus messages
 * "editEvent", "deleteEvent" and "galleryUpdata" refresh, close or restore this screen. Saving a
 * screenshot first asks for storage permissions and hides the top and bottom bars.
 */
package com.talrolor.jndaysmatter.ui.myactivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrolor.jndaysmatter.MyApplication;
import com.talrolor.jndaysmatter.R;
import com.talrolor.jndaysmatter.bean.BgBean;
import com.talrolor.jndaysmatter.bean.RemindEventBean;
import com.talrolor.jndaysmatter.bean.RemindEventListEntity;
import com.talrolor.jndaysmatter.databinding.AcMyEventDatBinding;
import com.talrolor.jndaysmatter.databinding.PpMyChangeBgBinding;
import com.talrolor.jndaysmatter.myadapter.MyBgAdapter;
import com.talrolor.jndaysmatter.mypop.MyPopChangeBg;
import com.talrolor.jndaysmatter.myutil.MyChineseCalendarInfo;
import com.talrolor.jndaysmatter.myutil.ScreenshotUtil;
import com.talrolor.jndaysmatter.myutil.TimeUtils;
import com.talrolor.jndaysmatter.ui.BaseActivity;
import com.google.gson.Gson;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.luck.picture.lib.utils.ToastUtils;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MyEventDetActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Serializes the bean to JSON, so this screen rebuilds its own copy in onCreate and changes
     * made here never reach the caller's object.
     */
    public static void launch(Context context,RemindEventBean getBean) {
        Intent intent = new Intent(context, MyEventDetActivity.class);
        intent.putExtra("remindEventBean", new Gson().toJson(getBean));
        context.startActivity(intent);
    }

    private AcMyEventDatBinding acMyEventDatBinding;
    PpMyChangeBgBinding ppMyChangeBgBinding;
    MyPopChangeBg myPopChangeBg;
    MyBgAdapter myBgAdapter;
    GridLayoutManager gridLayoutManager;
    /**
     * The eight background choices for the picker, filled in popBgInit; one entry at a time has
     * its click flag set.
     */
    List<BgBean>  bgList;
    /**
     * The event being shown; replaced on editEvent, and its bgSource is updated when a background
     * is picked.
     */
    RemindEventBean getBean;
    /**
     * All saved events as read from MMKV; the background picker edits these and writes the whole
     * list back.
     */
    private List<RemindEventBean> remindEventBeanShowList;
    private MMKV myMmkv;
    /**
     * Starts the edit screen; its callback in onCreate runs when that screen returns.
     */
    ActivityResultLauncher launcher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The binding and rootView are set before super.onCreate, so the base onCreate already
        // finds rootView assigned; keep this order.
        acMyEventDatBinding = DataBindingUtil.setContentView( this, R.layout.ac_my_event_dat);
        rootView = acMyEventDatBinding.myRoot;
        super.onCreate(savedInstanceState);
        // Registered during onCreate because AndroidX requires registration before the activity is
        // started. On RESULT_OK it logs the returned "data_return" extra and, when ad_boo4 is set,
        // calls initInsertAD with showAdId4 on this screen's root.
        launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                if (result.getResultCode() == RESULT_OK){
                    Log.d("data_return",result.getData().getStringExtra("data_return"));
                    if (MyApplication.getInstance().ad_boo4){
                        MyApplication.getInstance().initInsertAD(MyApplication.getInstance().showAdId4,MyEventDetActivity.this,acMyEventDatBinding.myRoot,1);
                    }
                }
            }
        });
        myMmkv = MMKV.defaultMMKV();
        // Rebuilds the event from the JSON extra written by launch.
        getBean=new Gson().fromJson(getIntent().getStringExtra("remindEventBean"),RemindEventBean.class);
        bgList=new ArrayList<>();
        // initview loads remindEventBeanShowList and the listeners, initData needs getBean from
        // above, and popBgInit fills the bgList created just before it.
        initview();
        initData();
        popBgInit();
    }
    private void initview() {
        // Events are stored as one JSON string; an empty or missing value yields an empty list, so
        // the picker's loop still has a list to walk.
        String s = myMmkv.getString("eventList", "");
        if (!TextUtils.isEmpty(s)){
            RemindEventListEntity lis= new Gson().fromJson(s, RemindEventListEntity.class);
            remindEventBeanShowList = lis.getRemindEventBeanList();
        }else remindEventBeanShowList =new ArrayList<>();
        acMyEventDatBinding.pcBack.setOnClickListener(this);
        acMyEventDatBinding.pcEdit.setOnClickListener(this);
        acMyEventDatBinding.iBg.setOnClickListener(this);
        acMyEventDatBinding.iDownload.setOnClickListener(this);
        // Observed with this activity as lifecycle owner, so messages are handled only while it is
        // alive. Puts back the bars that chooseCutPermissions hid before the screenshot and shows
        // a toast.
        LiveEventBus.get("galleryUpdata", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String uri) {
                acMyEventDatBinding.rlTop.setVisibility(View.VISIBLE);
                acMyEventDatBinding.llBottom.setVisibility(View.VISIBLE);
                ToastUtils.showToast(MyEventDetActivity.this,"图片保存成功");
            }
        });
        // Any deleteEvent message closes this screen, whatever its payload.
        LiveEventBus.get("deleteEvent", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                MyEventDetActivity.this.finish();
            }
        });
        // After an edit, the new bean replaces getBean, the list is read again and the display is
        // rebuilt; the background picker selection is not recomputed.
        LiveEventBus.get("editEvent", RemindEventBean.class).observe(this, new Observer<RemindEventBean>() {
            @Override
            public void onChanged(RemindEventBean getLiveBean) {
                getBean=getLiveBean;
                remindEventBeanShowList = new Gson().fromJson(myMmkv.getString("eventList", ""), RemindEventListEntity.class).getRemindEventBeanList();
                initData();
            }
        });
    }

    private void initData() {
        // A positive count gets the "已过" suffix, while zero or a negative count gets "还有". The
        // number shown is the absolute value, so -5 and 5 both display 5, each with its own
        // suffix.
        int shengyu = getBean.getDealDayNum();
        if (shengyu > 0) acMyEventDatBinding.tTitle.setText(getBean.getTitle()+"已过");
        else acMyEventDatBinding.tTitle.setText(getBean.getTitle()+"还有");
        acMyEventDatBinding.tOneRizi.setText(String.valueOf(Math.abs(shengyu)));

        Calendar calendar = Calendar.getInstance();
        // When targetYear is 0 the show date fields are displayed instead of the target date
        // fields.
        if (getBean.getTargetYear()==0){
            // Calendar months are zero-based, hence the minus one: a stored month of 3 becomes
            // Calendar.MARCH (2). The time fields keep the current time, which does not change the
            // weekday.
            calendar.set(getBean.getShowYear(),getBean.getShowMonth()-1,getBean.getShowDay());
            int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
            // With isShowGongli the date is written as year, month and day plus the TimeUtils
            // weekday name for DAY_OF_WEEK (1 = Sunday to 7 = Saturday). Otherwise
            // MyChineseCalendarInfo.today formats the same numbers and the weekday is unused.
            if (getBean.isShowGongli()){
                acMyEventDatBinding.tTargetD.setText("目标日：" +getBean.getShowYear() + "年" + getBean.getShowMonth() +
                        "月" + getBean.getShowDay() + "日 "+ TimeUtils.getWeekStr(dayOfWeek));
            }else{
                acMyEventDatBinding.tTargetD.setText("目标日：" +MyChineseCalendarInfo.today(getBean.getShowYear(),getBean.getShowMonth(),getBean.getShowDay()));
            }
        }else {
            calendar.set(getBean.getTargetYear(),getBean.getTargetMonth()-1,getBean.getTargetDay());
            int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
            if (getBean.isShowGongli()) {
                acMyEventDatBinding.tTargetD.setText("目标日：" + getBean.getTargetYear() + "年" + getBean.getTargetMonth() +
                        "月" + getBean.getTargetDay() + "日 " + TimeUtils.getWeekStr(dayOfWeek));
            }else{
                acMyEventDatBinding.tTargetD.setText("目标日：" +MyChineseCalendarInfo.today(getBean.getTargetYear(),getBean.getTargetMonth(),getBean.getTargetDay()));
            }
        }
        // Sources "1" to "8" pick the matching image; an empty or any other value falls back to
        // the first image.
        if (TextUtils.isEmpty(getBean.getBgSource())){
            acMyEventDatBinding.allBg.setImageResource(R.mipmap.pc_my_bg_1);
        }else {
            switch (getBean.getBgSource()){
                case "1":
                    acMyEventDatBinding.allBg.setImageResource(R.mipmap.pc_my_bg_1);
                    break;
                case "2":
                    acMyEventDatBinding.allBg.setImageResource(R.mipmap.pc_my_bg_2);
                    break;
                case "3":
                    acMyEventDatBinding.allBg.setImageResource(R.mipmap.pc_my_bg_3);
                    break;
                case "4":
                    acMyEventDatBinding.allBg.setImageResource(R.mipmap.pc_my_bg_4);
                    break;
                case "5":
                    acMyEventDatBinding.allBg.setImageResource(R.mipmap.pc_my_bg_5);
                    break;
                case "6":
                    acMyEventDatBinding.allBg.setImageResource(R.mipmap.pc_my_bg_6);
                    break;
                case "7":
                    acMyEventDatBinding.allBg.setImageResource(R.mipmap.pc_my_bg_7);
                    break;
                case "8":
                    acMyEventDatBinding.allBg.setImageResource(R.mipmap.pc_my_bg_8);
                    break;
                default:
                    acMyEventDatBinding.allBg.setImageResource(R.mipmap.pc_my_bg_1);
            }
        }
    }

    /**
     * Builds the background picker as a 4-column vertical grid, so the eight choices show as two
     * rows. The click handler is set before bgList is filled, and both work on the same list.
     */
    private void popBgInit() {
        myPopChangeBg = new MyPopChangeBg(this);
        ppMyChangeBgBinding = myPopChangeBg.getPpMyChangeBgBinding();
        myBgAdapter = new MyBgAdapter(this);
        gridLayoutManager = new GridLayoutManager(this,4);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        ppMyChangeBgBinding.rcBg.setAdapter(myBgAdapter);
        ppMyChangeBgBinding.rcBg.setLayoutManager(gridLayoutManager);
        myBgAdapter.setMyonitemclicklistener(new MyBgAdapter.myOnItemClickListener() {
            @Override
            public void itemClickListener(int position, BgBean bean) {
                // Clears every flag except the clicked position so only one choice is marked, then
                // redraws the grid.
                for (int i = 0; i < bgList.size(); i++) {
                    if (i == position) bgList.get(i).setClick(true);
                    else bgList.get(i).setClick(false);
                }
                myBgAdapter.notifyDataSetChanged();
                // Same mapping as initData; an unknown source shows the first image.
                switch (bean.getBgSource()){
                    case "1":
                        acMyEventDatBinding.allBg.setImageResource(R.mipmap.pc_my_bg_1);
                        break;
                    case "2":
                        acMyEventDatBinding.allBg.setImageResource(R.mipmap.pc_my_bg_2);
                        break;
                    case "3":
                        acMyEventDatBinding.allBg.setImageResource(R.mipmap.pc_my_bg_3);
                        break;
                    case "4":
                        acMyEventDatBinding.allBg.setImageResource(R.mipmap.pc_my_bg_4);
                        break;
                    case "5":
                        acMyEventDatBinding.allBg.setImageResource(R.mipmap.pc_my_bg_5);
                        break;
                    case "6":
                        acMyEventDatBinding.allBg.setImageResource(R.mipmap.pc_my_bg_6);
                        break;
                    case "7":
                        acMyEventDatBinding.allBg.setImageResource(R.mipmap.pc_my_bg_7);
                        break;
                    case "8":
                        acMyEventDatBinding.allBg.setImageResource(R.mipmap.pc_my_bg_8);
                        break;
                    default:
                        acMyEventDatBinding.allBg.setImageResource(R.mipmap.pc_my_bg_1);
                }
                // Events are matched by title, so every saved event sharing this title gets the
                // new background too. If none matches, the stored list is rewritten unchanged.
                for (RemindEventBean bean1 : remindEventBeanShowList) {
                    if (bean1.getTitle().equals(getBean.getTitle())) {
                        bean1.setBgSource(bean.getBgSource());
                    }
                }
                getBean.setBgSource(bean.getBgSource());
                RemindEventListEntity list = new RemindEventListEntity();
                list.setRemindEventBeanList(remindEventBeanShowList);
                // The whole list is written back to MMKV, then reflashBgEvent is posted with an
                // empty string so observers elsewhere can reload. The popup closes last.
                myMmkv.putString("eventList", new Gson().toJson(list));
                LiveEventBus.get("reflashBgEvent").post("");
                myPopChangeBg.getPopupWindow().dismiss();
            }
        });
        bgList.add(new BgBean("1",false));
        bgList.add(new BgBean("2",false));
        bgList.add(new BgBean("3",false));
        bgList.add(new BgBean("4",false));
        bgList.add(new BgBean("5",false));
        bgList.add(new BgBean("6",false));
        bgList.add(new BgBean("7",false));
        bgList.add(new BgBean("8",false));

        // Marks the current background as selected: source "n" maps to index n-1, and an empty or
        // unknown source selects index 0.
        if (TextUtils.isEmpty(getBean.getBgSource())){
            bgList.get(0).setClick(true);
        }else {
            switch (getBean.getBgSource()){
                case "1":
                    bgList.get(0).setClick(true);
                    break;
                case "2":
                    bgList.get(1).setClick(true);
                    break;
                case "3":
                    bgList.get(2).setClick(true);
                    break;
                case "4":
                    bgList.get(3).setClick(true);
                    break;
                case "5":
                    bgList.get(4).setClick(true);
                    break;
                case "6":
                    bgList.get(5).setClick(true);
                    break;
                case "7":
                    bgList.get(6).setClick(true);
                    break;
                case "8":
                    bgList.get(7).setClick(true);
                    break;
                default:
                    bgList.get(0).setClick(true);
            }
        }

        myBgAdapter.setDatas(bgList);
    }
    /**
     * 截图權限
     */
    public void chooseCutPermissions() {
        // Requests both the older storage permission and the media-images permission. The
        // screenshot is taken only when all of them are granted; otherwise a failure toast is
        // shown.
        XXPermissions.with(this)
                .permission("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_MEDIA_IMAGES")
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all){
                            // The top and bottom bars are hidden so they stay out of the image;
                            // the galleryUpdata observer in initview makes them visible again.
                            acMyEventDatBinding.rlTop.setVisibility(View.GONE);
                            acMyEventDatBinding.llBottom.setVisibility(View.GONE);
                            ScreenshotUtil.saveScreenshotFromView(acMyEventDatBinding.myRoot,MyEventDetActivity.this);
                        }else ToastUtils.showToast(MyEventDetActivity.this,"权限申请失败");
                    }
                });
    }

    @Override
    public void onClick(View view) {
        // The edit screen gets the current bean as JSON and is started through launcher, so its
        // result reaches the callback in onCreate. The background button anchors the popup on the
        // window's decor view, and download goes through the permission check first.
        if (view.getId()==R.id.pc_back) finish();
        else if (view.getId()==R.id.pc_edit){
            Intent intent = new Intent(MyEventDetActivity.this, MyEventEditActivity.class);
            intent.putExtra("remindEventBean", new Gson().toJson(getBean));
            launcher.launch(intent);
        } else if (view.getId()==R.id.i_bg) {
            myPopChangeBg.show(getWindow().getDecorView());
        }else if (view.getId()==R.id.i_download){
            chooseCutPermissions();
        }
    }
}
