/*
 * Edits one stored reminder event. The event arrives as JSON from launch, its fields fill the
 * form, and five dialogs (date, category, time, repeat and delete) change working copies held in
 * fields. The date, time and repeat dialogs write to pending "_tam" fields, which are copied to
 * the committed fields only when that dialog's OK is pressed; a category tap commits at once. On
 * save, the old calendar reminders are deleted using the untouched original bean. A new bean is
 * then built with its next-occurrence date, one or ten new reminders are added, and the bean
 * replaces the original's slot in the MMKV "eventList" JSON. Delete removes the slot and its
 * reminders, and both paths post a LiveEventBus event and finish.
 */
package com.talrolor.jndaysmatter.ui.myactivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.talrolor.jndaysmatter.R;
import com.talrolor.jndaysmatter.bean.ClassifyBean;
import com.talrolor.jndaysmatter.bean.ClassifyListEntity;
import com.talrolor.jndaysmatter.bean.RemindEventBean;
import com.talrolor.jndaysmatter.bean.RemindEventListEntity;
import com.talrolor.jndaysmatter.databinding.AcMyEventEditBinding;
import com.talrolor.jndaysmatter.databinding.DlDateBinding;
import com.talrolor.jndaysmatter.databinding.DlFenleiBinding;
import com.talrolor.jndaysmatter.databinding.DlMyDelBinding;
import com.talrolor.jndaysmatter.databinding.DlSamedBinding;
import com.talrolor.jndaysmatter.databinding.DlTimeBinding;
import com.talrolor.jndaysmatter.myadapter.FenleiAdapter;
import com.talrolor.jndaysmatter.mycustom.MySwitch;
import com.talrolor.jndaysmatter.mycustom.cal.ChineseCalendar;
import com.talrolor.jndaysmatter.mycustom.cal.GregorianLunarCalendarView;
import com.talrolor.jndaysmatter.mydialog.MyDialogDate;
import com.talrolor.jndaysmatter.mydialog.MyDialogDel;
import com.talrolor.jndaysmatter.mydialog.MyDialogFenlei;
import com.talrolor.jndaysmatter.mydialog.MyDialogSameD;
import com.talrolor.jndaysmatter.mydialog.MyDialogTime;
import com.talrolor.jndaysmatter.myutil.CalendarUtils;
import com.talrolor.jndaysmatter.myutil.KeyBoardUtils;
import com.talrolor.jndaysmatter.myutil.MyChineseCalendarInfo;
import com.talrolor.jndaysmatter.myutil.TimeUtils;
import com.talrolor.jndaysmatter.ui.BaseActivity;
import com.github.gzuliyujiang.wheelpicker.contract.OnOptionSelectedListener;
import com.github.gzuliyujiang.wheelpicker.contract.OnTimeSelectedListener;
import com.google.gson.Gson;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.luck.picture.lib.utils.ToastUtils;
import com.mcxtzhang.layoutmanager.flow.FlowLayoutManager;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * One onClick method handles every plain click the screen registers, telling them apart by view
 * id: the back arrow, the four picker rows, the delete text and the OK text. Dialog buttons use
 * their own anonymous listeners instead.
 */
public class MyEventEditActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Binding for the main layout, created in onCreate; every label the save path validates and
     * every value it shows is read and written through it.
     */
    private AcMyEventEditBinding acMyEventEditBinding;

    /**
     * Top flag being edited. It starts from the bean, only the switch listener changes it, and
     * save writes it into the new bean.
     */
    private boolean showToTop;

    /**
     * Default MMKV instance. It holds the event list under "eventList" and the category list under
     * "classify", each as a Gson JSON string.
     */
    private MMKV myMmkv;

    //公历农历显示控制
    boolean isShowGongli = true;
    /**
     * Committed date fields. They are loaded from the bean in initView, replaced only by the date
     * dialog's OK, and written into the new bean on save.
     */
    int showYear = 0, showMonth, showDay;
    /**
     * Pending date fields from the date dialog's wheel. Cancel leaves the committed fields
     * untouched because only the dialog's OK copies these across.
     */
    int showYear_tam = 0, showMonth_tam, showDay_tam;
    //分类选择
    String classifyChooseStr;
    //重复选择(不重复、日重复、周重复、月重复、年重复)
    int showHour, showMinete;
    /**
     * Pending hour and minute. They are set to the clock time when the time dialog opens and then
     * moved by the wheel.
     */
    int showHour_tam, showMinete_tam;
    /**
     * sameChooseStr is the committed repeat label, and its exact text also selects the branches of
     * every repeat switch in save and in the reminder methods. sameChooseStr_tam is its pending
     * copy.
     */
    String timeChooseStr, sameChooseStr, sameChooseStr_tam;

    //采用MMKV保存事件及分类信息
    private ClassifyListEntity classifyListEntity;
    /**
     * Categories parsed from the "classify" JSON, shared with the category adapter.
     */
    private List<ClassifyBean> classifyBeanList;
    private List<ClassifyBean> gaiClassifyBeanList;

    /**
     * Whole stored event list, loaded once in initView. Save and delete change it in place and
     * then serialize all of it back under "eventList".
     */
    private List<RemindEventBean> remindEventBeanShowList;
    /**
     * The event as it was when the screen opened, never changed while editing. Its title finds the
     * event's slot in the list, and its date, time, repeat and target fields tell deleteRili which
     * reminders to remove.
     */
    RemindEventBean getBean;

    //当前选定日期
    Calendar calendar_tam;

    //------------弹出dia----------------------------------------------
    DlDateBinding dlDateBinding;
    /**
     * Each dialog is held as a builder, dialog and binding trio built once in dialoginit and
     * reused on every show. Pending values therefore survive between openings unless a click
     * handler resets them.
     */
    MyDialogDate.Builder myDialogDatebuilder;
    MyDialogDate myDialogDate;

    DlFenleiBinding dlFenleiBinding;
    MyDialogFenlei.Builder myDialogFenleibuilder;
    MyDialogFenlei myDialogFenlei;

    DlTimeBinding dlTimeBinding;
    MyDialogTime.Builder myDialogTimebuilder;
    MyDialogTime myDialogTime;

    DlSamedBinding dlSamedBinding;
    MyDialogSameD.Builder myDialogSameDbuilder;
    MyDialogSameD myDialogSameD;

    //删除dia
    DlMyDelBinding dlMyDelBinding;
    MyDialogDel.Builder myDialogDelbuilder;
    MyDialogDel myDialogDel;
    //分类查看使用
    FenleiAdapter fenleiAdapter;

    /**
     * Serializes the bean with Gson into the "remindEventBean" extra; onCreate reads the same key
     * back into getBean.
     */
    public static void launch(Context activity, RemindEventBean remindEventBean) {
        Intent intent = new Intent(activity, MyEventEditActivity.class);
        intent.putExtra("remindEventBean", new Gson().toJson(remindEventBean));
        activity.startActivity(intent);
    }

    /**
     * The order of the init calls matters. initView must run first because diaDayInit reads the
     * isShowGongli value it loads, and dialoginit must run before initFlow because fenleiAdapter
     * is created there.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //排版
        acMyEventEditBinding = DataBindingUtil.setContentView(this, R.layout.ac_my_event_edit);
        rootView = acMyEventEditBinding.myRoot;
        super.onCreate(savedInstanceState);
        myMmkv = MMKV.defaultMMKV();
        // Rebuilds the original event from the JSON extra written by launch.
        getBean = new Gson().fromJson(getIntent().getStringExtra("remindEventBean"), RemindEventBean.class);
        //控制显示
        initView();
        //弹出dia初始化
        dialoginit();
        //分类初始化
        initFlow();
    }


    /**
     * Loads the stored event list, or starts an empty one when the key holds no text. It then
     * copies each field of the original bean into the committed fields and labels, and wires the
     * click and switch listeners.
     */
    private void initView() {
        String remindEventBeanListStr = myMmkv.getString("eventList", "");
        if (!TextUtils.isEmpty(remindEventBeanListStr)) {
            remindEventBeanShowList = new Gson().fromJson(remindEventBeanListStr, RemindEventListEntity.class).getRemindEventBeanList();
        } else {
            remindEventBeanShowList = new ArrayList<>();
        }
        acMyEventEditBinding.eName.setText(getBean.getTitle());
        //公历农历控制
        isShowGongli = getBean.isShowGongli();
        showYear = getBean.getShowYear();
        showMonth = getBean.getShowMonth();
        showDay = getBean.getShowDay();
        // The label format follows the saved mode: "year年month月day日" when isShowGongli is true,
        // otherwise the text returned by MyChineseCalendarInfo.today for the same three numbers.
        if (getBean.isShowGongli()) {
            acMyEventEditBinding.tDate.setText(showYear + "年" + showMonth + "月" + showDay + "日");
        } else {
            acMyEventEditBinding.tDate.setText(MyChineseCalendarInfo.today(showYear, showMonth, showDay));
        }
        //分类
        classifyChooseStr = getBean.getClassifyName();
        acMyEventEditBinding.tFenlei.setText(classifyChooseStr);
        //time
        showHour = getBean.getShowHour();
        showMinete = getBean.getShowMinete();
        // The time label text comes from TimeUtils, and the OK check later reads only this label,
        // not the hour and minute fields.
        timeChooseStr = TimeUtils.getHourMinShowStr(showHour, showMinete);
        acMyEventEditBinding.tTime.setText(timeChooseStr);
        //---------------
        showToTop = getBean.isShowToTop();
        acMyEventEditBinding.bMyTop.setChecked(showToTop);
        //重复
        sameChooseStr = getBean.getSameStr();
        acMyEventEditBinding.tSame.setText(sameChooseStr);
        //---------------
        acMyEventEditBinding.pcBack.setOnClickListener(this);
        acMyEventEditBinding.lDate.setOnClickListener(this);
        acMyEventEditBinding.lFenlei.setOnClickListener(this);
        acMyEventEditBinding.lTime.setOnClickListener(this);
        acMyEventEditBinding.lSame.setOnClickListener(this);
        // At most one event may be flagged top. Turning the switch on is accepted when the
        // original event was already top, or when no stored event carries the flag; otherwise a
        // toast is shown and the switch is set back off. Turning it off is always accepted.
        acMyEventEditBinding.bMyTop.setmOnCheckedChangeListener(new MySwitch.OnCheckedChangeListener() {
            @Override
            public void OnCheckedChanged(boolean isChecked) {
                if (isChecked) {
                    //打开switch 置顶 如果已存在置顶内容 弹出已存在置顶事件提示
                    //如果是原来就是置顶那么就直接返回即可
                    if (getBean.isShowToTop()) {
                        showToTop = isChecked;
                    } else {
                        // Scans the whole stored list; a single event with the top flag is enough
                        // to refuse.
                        boolean has = false;
                        if (remindEventBeanShowList.size() > 0) {
                            for (RemindEventBean remindEventBean : remindEventBeanShowList) {
                                if (remindEventBean.isShowToTop()) {
                                    has = true;
                                }
                            }
                        }
                        if (has) {
                            ToastUtils.showToast(MyEventEditActivity.this, "已存在置顶事件");
                            // Resets the visible switch so that it matches the refusal; showToTop
                            // is not set to true on this path.
                            acMyEventEditBinding.bMyTop.setChecked(false);
                        } else {
                            showToTop = isChecked;
                        }
                    }

                } else {
                    showToTop = isChecked;
                }
            }
        });
        acMyEventEditBinding.tDel.setOnClickListener(this);
        acMyEventEditBinding.tOk.setOnClickListener(this);
    }

    /**
     * Parses the "classify" JSON when it is present and hands the parsed list to the category
     * adapter.
     */
    private void initFlow() {
        String classifyStr = myMmkv.getString("classify", "");
        if (!TextUtils.isEmpty(classifyStr)) {
            classifyBeanList = new Gson().fromJson(classifyStr, ClassifyListEntity.class).getClassifyBeanList();
        }
        List<String> dataList = new ArrayList<>();
        for (ClassifyBean classifyBean : classifyBeanList) {
            dataList.add(classifyBean.getClassStr());
        }

        //适配器
        fenleiAdapter.setDatas(classifyBeanList);
    }

    /**
     * Builds the five dialogs in a fixed order, makes each one close on an outside touch, and
     * keeps their bindings. It then calls the matching init method, which wires that dialog's
     * buttons and pickers.
     */
    private void dialoginit() {
        //弹出1 日期------------------------------------------------------------
        myDialogDatebuilder = new MyDialogDate.Builder(this);
        myDialogDate = myDialogDatebuilder.create();
        myDialogDate.setCanceledOnTouchOutside(true);
        dlDateBinding = myDialogDatebuilder.getDlDateBinding();
        diaDayInit();
        //弹出2 分类------------------------------------------------------------
        myDialogFenleibuilder = new MyDialogFenlei.Builder(this);
        myDialogFenlei = myDialogFenleibuilder.create();
        myDialogFenlei.setCanceledOnTouchOutside(true);
        dlFenleiBinding = myDialogFenleibuilder.getDlFenleiBinding();
        //选择的时候去掉取消和确定按钮
        dlFenleiBinding.tvCel.setVisibility(View.GONE);
        dlFenleiBinding.tvOk.setVisibility(View.GONE);
        //分类初始化
        fenleiAdapter = new FenleiAdapter(MyEventEditActivity.this);
        dlFenleiBinding.rcFenlei.setAdapter(fenleiAdapter);
        dlFenleiBinding.rcFenlei.setLayoutManager(new FlowLayoutManager());
        fenleiAdapter.setDatas(classifyBeanList);
        fenleiAdapter.setMyonitemclicklistener(new FenleiAdapter.myOnItemClickListener() {
            @Override
            public void itemClickListener(int position, ClassifyBean classifyBean) {
                //记录选中位置并刷新
                fenleiAdapter.setClickPosition(position);
                fenleiAdapter.notifyDataSetChanged();
                classifyChooseStr = classifyBean.getClassStr();
                acMyEventEditBinding.tFenlei.setText(classifyChooseStr);
                myDialogFenlei.dismiss();
            }
        });
        //弹出3 time------------------------------------------------------------
        myDialogTimebuilder = new MyDialogTime.Builder(this);
        myDialogTime = myDialogTimebuilder.create();
        myDialogTime.setCanceledOnTouchOutside(true);
        dlTimeBinding = myDialogTimebuilder.getDlTimeBinding();
        diaTimeInit();
        //弹出4 重复------------------------------------------------------------
        myDialogSameDbuilder = new MyDialogSameD.Builder(this);
        myDialogSameD = myDialogSameDbuilder.create();
        myDialogSameD.setCanceledOnTouchOutside(true);
        dlSamedBinding = myDialogSameDbuilder.getDlSamedBinding();
        diaSameInit();
        //弹出5 删除------------------------------------------------------------
        myDialogDelbuilder = new MyDialogDel.Builder(this);
        myDialogDel = myDialogDelbuilder.create();
        myDialogDel.setCanceledOnTouchOutside(true);
        dlMyDelBinding = myDialogDelbuilder.getDlMyDelBinding();
        diaDeleteInit();
    }

    private void diaDayInit() {
        // The picker opens in the mode of the saved event. The pending date starts at today, as
        // the wheel shows it.
        //日期选择
        Calendar calendar = Calendar.getInstance();
        showYear_tam = calendar.get(Calendar.YEAR);
        showMonth_tam = calendar.get(Calendar.MONTH) + 1;
        showDay_tam = calendar.get(Calendar.DAY_OF_MONTH);
        //当前选定日期值
        calendar_tam = calendar;
        // The active mode button gets the back_kuang_date background and the other button's
        // background is cleared with resource 0. The picker is initialised with no argument in one
        // mode and with a ChineseCalendar in the other.
        if (isShowGongli) {
            dlDateBinding.tGongli.setBackgroundResource(R.drawable.back_kuang_date);
            dlDateBinding.tNongli.setBackgroundResource(0);
            dlDateBinding.picker.init();
        } else {
            dlDateBinding.tGongli.setBackgroundResource(0);
            dlDateBinding.tNongli.setBackgroundResource(R.drawable.back_kuang_date);
            //显示到控件上
            dlDateBinding.tSetDate.setText(showYear_tam + "年" + showMonth_tam + "月" + showDay_tam + "日 " + MyChineseCalendarInfo.toWeek(calendar_tam.get(Calendar.DAY_OF_WEEK) - 1));
            //以农历初始化日期控件
            dlDateBinding.picker.init(new ChineseCalendar(), false);
        }
        //添加条目选择的监听
        dlDateBinding.picker.setOnDateChangedListener(new GregorianLunarCalendarView.OnDateChangedListener() {
            @Override
            public void onDateChanged(GregorianLunarCalendarView.CalendarData calendarData) {
                //日期选择
                Calendar calendar = calendarData.getCalendar();
                // Every wheel change overwrites the pending fields and calendar_tam, and the
                // dialog's label is redrawn in whichever mode is current at that moment.
                showYear_tam = calendar.get(Calendar.YEAR);
                showMonth_tam = calendar.get(Calendar.MONTH) + 1;
                showDay_tam = calendar.get(Calendar.DAY_OF_MONTH);
                //当前选定日期值
                calendar_tam = calendar;
                // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1
                // passes 0 to 6 to toWeek; a Sunday gives 0.
                if (isShowGongli) {
                    //显示到控件上
                    dlDateBinding.tSetDate.setText(showYear_tam + "年" + showMonth_tam + "月" + showDay_tam + "日 " + MyChineseCalendarInfo.toWeek(calendar.get(Calendar.DAY_OF_WEEK) - 1));
                } else {
                    dlDateBinding.tSetDate.setText(MyChineseCalendarInfo.today(showYear_tam, showMonth_tam, showDay_tam));
                }
            }
        });
        //公历点击
        dlDateBinding.tGongli.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isShowGongli is the shared mode flag, not a pending copy. A mode click therefore
                // changes what save writes even if the dialog is later closed with Cancel.
                isShowGongli = true;
                dlDateBinding.tGongli.setBackgroundResource(R.drawable.back_kuang_date);
                dlDateBinding.tNongli.setBackgroundResource(0);
                //未选过日期时取当前日期
                if (showYear_tam == 0) {
                    Calendar calendar = Calendar.getInstance();
                    showYear_tam = calendar.get(Calendar.YEAR);
                    showMonth_tam = calendar.get(Calendar.MONTH) + 1;
                    showDay_tam = calendar.get(Calendar.DAY_OF_MONTH);
                    //当前选定日期值
                    calendar_tam = calendar;
                }
                // The weekday comes from calendar_tam, which the wheel listener keeps in step with
                // the pending date.
                dlDateBinding.tSetDate.setText(showYear_tam + "年" + showMonth_tam + "月" + showDay_tam + "日 " + MyChineseCalendarInfo.toWeek(calendar_tam.get(Calendar.DAY_OF_WEEK) - 1));
                //切换为公历
                dlDateBinding.picker.init();
            }
        });

        //农历点击
        dlDateBinding.tNongli.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isShowGongli = false;
                dlDateBinding.tGongli.setBackgroundResource(0);
                dlDateBinding.tNongli.setBackgroundResource(R.drawable.back_kuang_date);
                //未选过日期时取当前日期
                if (showYear_tam == 0) {
                    Calendar calendar = Calendar.getInstance();
                    showYear_tam = calendar.get(Calendar.YEAR);
                    showMonth_tam = calendar.get(Calendar.MONTH) + 1;
                    showDay_tam = calendar.get(Calendar.DAY_OF_MONTH);
                    //当前选定日期值
                    calendar_tam = calendar;
                }
                // In this mode the dialog label is drawn by MyChineseCalendarInfo.today from the
                // pending numbers, matching the format the wheel listener uses.
                dlDateBinding.tSetDate.setText(MyChineseCalendarInfo.today(showYear_tam, showMonth_tam, showDay_tam));
                //切换为农历
                dlDateBinding.picker.init(new ChineseCalendar(), false);
            }
        });

        //按钮 取消
        dlDateBinding.tvCel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialogDate.dismiss();
            }
        });
        //确定
        dlDateBinding.tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OK copies the pending date into the committed fields and redraws the main label
                // in the current mode. Only these committed fields reach the saved bean.
                showYear = showYear_tam;
                showMonth = showMonth_tam;
                showDay = showDay_tam;
                if (isShowGongli) {
                    acMyEventEditBinding.tDate.setText(showYear + "年" + showMonth + "月" + showDay + "日");
                } else {
                    acMyEventEditBinding.tDate.setText(MyChineseCalendarInfo.today(showYear, showMonth, showDay));
                }
                myDialogDate.dismiss();
            }
        });
    }

    /**
     * Wires the time wheel and the Cancel and OK buttons. The wheel writes only the pending hour
     * and minute, and OK makes them the committed time and label.
     */
    private void diaTimeInit() {
        dlTimeBinding.timePicker.setOnTimeSelectedListener(new OnTimeSelectedListener() {
            @Override
            public void onTimeSelected(int hour, int minute, int second) {
                Log.i("林", "onTimeSelected: " + hour + " minute:" + minute);
                // The seconds value the wheel reports is ignored; only hour and minute are kept.
                showHour_tam = hour;
                showMinete_tam = minute;
            }
        });
        //取消
        dlTimeBinding.tvCel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialogTime.dismiss();
            }
        });
        //确定
        dlTimeBinding.tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pending time, set when the dialog opened or by the wheel, is applied.
                showHour = showHour_tam;
                showMinete = showMinete_tam;
                timeChooseStr = TimeUtils.getHourMinShowStr(showHour, showMinete);
                acMyEventEditBinding.tTime.setText(timeChooseStr);
                myDialogTime.dismiss();
            }
        });
    }

    /**
     * The five labels must match the case strings of every repeat switch in this class exactly,
     * because the chosen text is stored as-is and later switched on.
     */
    private void diaSameInit() {
        List<String> dataList = new ArrayList<>();
        dataList.add("不重复");
        dataList.add("日重复");
        dataList.add("周重复");
        dataList.add("月重复");
        dataList.add("年重复");
        dlSamedBinding.samePicker.setData(dataList);
        // The wheel opens on the first label, "不重复", whatever the event's current repeat type is.
        dlSamedBinding.samePicker.setDefaultPosition(0);
        dlSamedBinding.samePicker.setOnOptionSelectedListener(new OnOptionSelectedListener() {
            @Override
            public void onOptionSelected(int position, Object item) {
                Log.i("林", "onOptionSelected item: " + item.toString());
                // The pending choice is the item's toString text, which is one of the five labels
                // above.
                sameChooseStr_tam = item.toString();
            }
        });
        //取消
        dlSamedBinding.tvCel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialogSameD.dismiss();
            }
        });
        //确定
        dlSamedBinding.tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty pending choice means the wheel was not moved since the dialog opened,
                // so the committed label stays as it was.
                if (!TextUtils.isEmpty(sameChooseStr_tam)) {
                    sameChooseStr = sameChooseStr_tam;
                }
                acMyEventEditBinding.tSame.setText(sameChooseStr);
                myDialogSameD.dismiss();
            }
        });
    }

    /**
     * Cancel only closes the dialog. Confirm removes the event's slot from the list, rewrites the
     * stored JSON, deletes the old reminders, notifies listeners and closes the screen.
     */
    private void diaDeleteInit() {
        dlMyDelBinding.tvCel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialogDel.dismiss();
            }
        });
        //确定删除
        dlMyDelBinding.tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RemindEventListEntity remindEventListEntity = new RemindEventListEntity();
                int removeIndex = 0;
                // Looks for the slot by the original title; when several titles match, the last
                // matching index is kept.
                for (int i = 0; i < remindEventBeanShowList.size(); i++) {
                    if (remindEventBeanShowList.get(i).getTitle().equals(getBean.getTitle())) {
                        removeIndex = i;
                    }
                }
                // removeIndex is an int, so this uses List.remove(int) and removes by position,
                // not by object.
                remindEventBeanShowList.remove(removeIndex);
                remindEventListEntity.setRemindEventBeanList(remindEventBeanShowList);
                myMmkv.putString("eventList", new Gson().toJson(remindEventListEntity));
                //删除日历中的提醒
                deleteRili();
                // Posts an empty string on the "deleteEvent" channel after storage is written, so
                // any listener that reloads sees the list without this event.
                LiveEventBus.get("deleteEvent").post("");
                myDialogDel.dismiss();
                finish();
            }
        });
    }

    /**
     * Asks CalendarUtils to delete the reminder with this title, an empty description and a time
     * built by remindTimeCalculator from the five date and time numbers. Matching therefore
     * depends on passing the same numbers that setTixingTime used when adding. Success is ignored,
     * and failure is only logged.
     */
    private void deleteTixing(int year, int month, int day, int hour, int minute, String eventTitle) {
        CalendarUtils.deleteCalendarEventRemind(this, eventTitle, "", CalendarUtils.remindTimeCalculator(year, month, day, hour, minute), new CalendarUtils.onCalendarRemindListener() {

            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailed(Status status) {
                Log.i("林", "删除日程onFailed: " + status);
            }
        });
    }

    /**
     * Every row that opens a picker closes the soft keyboard for the title field first, so the
     * dialog is not covered by it.
     */
    @Override
    public void onClick(View v) {
        //返回键即finish
        if (v.getId() == R.id.pc_back) {
            finish();
            //日期选择弹出
        } else if (v.getId() == R.id.l_date) {
            KeyBoardUtils.closeKeybord(acMyEventEditBinding.eName, this);
            myDialogDate.show();
            //分类选择弹出
        } else if (v.getId() == R.id.l_fenlei) {
            KeyBoardUtils.closeKeybord(acMyEventEditBinding.eName, this);
            myDialogFenlei.show();
            //time选择弹出
        } else if (v.getId() == R.id.l_time) {
            KeyBoardUtils.closeKeybord(acMyEventEditBinding.eName, this);
            // Each time the time dialog opens, the pending time starts at the current clock time.
            // Cancelling the dialog keeps the saved time, which the label shows.
            Calendar calendar = Calendar.getInstance();
            showHour_tam = calendar.get(Calendar.HOUR_OF_DAY);
            showMinete_tam = calendar.get(Calendar.MINUTE);
            myDialogTime.show();
            //重复选择弹出
        } else if (v.getId() == R.id.l_same) {
            KeyBoardUtils.closeKeybord(acMyEventEditBinding.eName, this);
            // Each time the repeat dialog opens, the pending choice is cleared. Cancelling the
            // dialog, or OK without scrolling, keeps the current choice that the label shows.
            sameChooseStr_tam = "";
            myDialogSameD.show();
            //删除弹出
        } else if (v.getId() == R.id.t_del) {
            // The delete dialog opens without closing the keyboard, unlike the picker rows.
            myDialogDel.show();

            //确定：保存修改
        } else if (v.getId() == R.id.t_ok) {
            //标题不能为空
            if (TextUtils.isEmpty(acMyEventEditBinding.eName.getText())) {
                // Validation runs in a fixed order: empty title, duplicate title, empty time
                // label, then empty repeat label. The first check that fails shows a toast and
                // stops the save before any reminder is touched.
                ToastUtils.showToast(this, "请填写标题");
                return;
            }
            //判断是否标题重复
            boolean has = false;
            if (remindEventBeanShowList.size() > 0) {
                for (RemindEventBean remindEventBean : remindEventBeanShowList) {
                    // A title conflicts only when another stored event already uses it. Keeping
                    // the original title passes because entries equal to getBean's title are
                    // skipped; for example, renaming "A" to "B" fails only if some stored event is
                    // already called "B".
                    if (remindEventBean.getTitle().equals(acMyEventEditBinding.eName.getText().toString()) && !remindEventBean.getTitle().equals(getBean.getTitle())) {
                        has = true;
                    }
                }
            }
            if (has) {
                ToastUtils.showToast(this, "已存在相同的事件名称");
                return;
            }
            //time
            if (TextUtils.isEmpty(acMyEventEditBinding.tTime.getText())) {
                // This checks the label text, not the hour and minute fields, so an event with a
                // saved time label always passes.
                ToastUtils.showToast(this, "请选择提醒时间");
                return;
            }
            //重复
            if (TextUtils.isEmpty(acMyEventEditBinding.tSame.getText())) {
                ToastUtils.showToast(this, "请选择重复类型");
                return;
            }

            //--------------------------------------------------------------
            //1, 删除原提醒事件的日历提醒
            deleteRili();
            //----------2, 生成新的事件对象 ---------
            RemindEventBean remindEventBean = new RemindEventBean();
            // The new bean is built only from committed fields and the edited title. The
            // background comes unchanged from the original bean.
            remindEventBean.setTitle(acMyEventEditBinding.eName.getText().toString());
            //公历农历显示控制
            remindEventBean.setShowGongli(isShowGongli);
            remindEventBean.setShowYear(showYear);
            remindEventBean.setShowMonth(showMonth);
            remindEventBean.setShowDay(showDay);
            //分类
            remindEventBean.setClassifyName(classifyChooseStr);

            //提醒时间
            remindEventBean.setShowHour(showHour);
            remindEventBean.setShowMinete(showMinete);

            remindEventBean.setShowToTop(showToTop);
            remindEventBean.setSameStr(sameChooseStr);
            remindEventBean.setBgSource(getBean.getBgSource());
            //首页用
            int dealDayNum = 0;
            // These feed the stored bean. dealDayNum is the getDaysBetween result for the chosen
            // date, and the three target fields hold the next occurrence that a repeating event
            // moves to. They stay 0 when the date is used unchanged, and deleteRili later reads 0
            // as "use the shown date".
            int targetYear = 0;
            int targetMonth = 0;
            int targetDay = 0;

            Calendar nowCalendarDeal = Calendar.getInstance();
            Calendar showCalendarDeal = Calendar.getInstance();
            // set(year, month - 1, day) converts the 1-based stored month to Calendar's 0-based
            // month. It changes only the date, so the instance keeps the current time of day.
            showCalendarDeal.set(remindEventBean.getShowYear(), remindEventBean.getShowMonth() - 1, remindEventBean.getShowDay());
            // Each repeat case first tests whether getDaysBetween(shown, now) is positive. Only
            // then does it search for a later date; otherwise it records the count for the shown
            // date itself.
            switch (remindEventBean.getSameStr()) {
                case "不重复"://1不重复
                    dealDayNum = TimeUtils.getDaysBetween(showCalendarDeal, nowCalendarDeal);
                    break;
                case "日重复"://2日重复
                    // Daily case: when the test is positive the target becomes today and
                    // dealDayNum stays 0.
                    if (TimeUtils.getDaysBetween(showCalendarDeal, nowCalendarDeal) > 0) {
                        Calendar calendarTam = Calendar.getInstance();
                        targetYear = calendarTam.get(Calendar.YEAR);
                        targetMonth = calendarTam.get(Calendar.MONTH) + 1;
                        targetDay = calendarTam.get(Calendar.DAY_OF_MONTH);
                    } else {
                        dealDayNum = TimeUtils.getDaysBetween(showCalendarDeal, nowCalendarDeal);
                    }
                    break;
                case "周重复"://3周重复
                    if (TimeUtils.getDaysBetween(showCalendarDeal, nowCalendarDeal) > 0) {
                        Calendar calendarTam = Calendar.getInstance();
                        // Walks forward from today one day at a time until the weekday equals the
                        // shown date's weekday, so at most six steps are taken. For example, today
                        // Wednesday and shown Monday reaches the next Monday after five steps.
                        while (calendarTam.get(Calendar.DAY_OF_WEEK) != showCalendarDeal.get(Calendar.DAY_OF_WEEK)) {
                            calendarTam.add(Calendar.DAY_OF_MONTH, 1);
                        }
                        dealDayNum = TimeUtils.getDaysBetween(calendarTam, nowCalendarDeal);
                        targetYear = calendarTam.get(Calendar.YEAR);
                        targetMonth = calendarTam.get(Calendar.MONTH) + 1;
                        targetDay = calendarTam.get(Calendar.DAY_OF_MONTH);
                    } else {
                        dealDayNum = TimeUtils.getDaysBetween(showCalendarDeal, nowCalendarDeal);
                    }
                    break;
                case "月重复"://4月重复
                    if (TimeUtils.getDaysBetween(showCalendarDeal, nowCalendarDeal) > 0) {
                        Calendar calendarTam = (Calendar) showCalendarDeal.clone();
                        // Steps the shown date forward whole months until it is no longer past,
                        // so it keeps the shown day of month (clamped in a shorter month).
                        for (int i = 1; TimeUtils.getDaysBetween(calendarTam, nowCalendarDeal) > 0; i++) {
                            // Each pass clones the original date and adds i months, so clamping
                            // does not build up. A shown day of 31 gives 31, then 28 or 29 in
                            // February, then 31 again, rather than staying on the clamped day.
                            calendarTam = (Calendar) showCalendarDeal.clone();
                            calendarTam.add(Calendar.MONTH, i);
                        }
                        dealDayNum = TimeUtils.getDaysBetween(calendarTam, nowCalendarDeal);
                        targetYear = calendarTam.get(Calendar.YEAR);
                        targetMonth = calendarTam.get(Calendar.MONTH) + 1;
                        targetDay = calendarTam.get(Calendar.DAY_OF_MONTH);
                    } else {
                        dealDayNum = TimeUtils.getDaysBetween(showCalendarDeal, nowCalendarDeal);
                    }
                    break;
                case "年重复"://5 年重复
                    if (TimeUtils.getDaysBetween(showCalendarDeal, nowCalendarDeal) > 0) {
                        Calendar calendarTam = (Calendar) showCalendarDeal.clone();
                        // Steps the shown date forward whole years until it is no longer past,
                        // so it keeps the shown month and day.
                        for (int i = 1; TimeUtils.getDaysBetween(calendarTam, nowCalendarDeal) > 0; i++) {
                            // Adding years to a 29 February gives 28 February in a common year.
                            // Because every pass starts again from the original, a leap year
                            // returns to 29.
                            calendarTam = (Calendar) showCalendarDeal.clone();
                            calendarTam.add(Calendar.YEAR, i);
                        }
                        dealDayNum = TimeUtils.getDaysBetween(calendarTam, nowCalendarDeal);
                        targetYear = calendarTam.get(Calendar.YEAR);
                        targetMonth = calendarTam.get(Calendar.MONTH) + 1;
                        targetDay = calendarTam.get(Calendar.DAY_OF_MONTH);
                    } else {
                        dealDayNum = TimeUtils.getDaysBetween(showCalendarDeal, nowCalendarDeal);
                    }
                    break;
            }

            // The target fields stored here tell the next edit's deleteRili where the reminders
            // added below begin.
            remindEventBean.setDealDayNum(dealDayNum);
            remindEventBean.setTargetYear(targetYear);
            remindEventBean.setTargetMonth(targetMonth);
            remindEventBean.setTargetDay(targetDay);

            //新事件添加日历提醒
            Calendar nowCalendar = Calendar.getInstance();
            Calendar showCalendar = Calendar.getInstance();
            showCalendar.set(remindEventBean.getShowYear(), remindEventBean.getShowMonth() - 1, remindEventBean.getShowDay());
            // This second pass repeats the same rules as the first with fresh instances, keeping
            // its result in nextYear, nextMonth and nextDay, which stay 0 when the shown date
            // applies unchanged.
            int dt = 0;
            //计算下一次提醒的日期，为0时使用展示日期
            int nextYear = 0;
            int nextMonth = 0;
            int nextDay = 0;
            // Same branch rules as the switch above, so the next date it finds matches the stored
            // target fields.
            switch (remindEventBean.getSameStr()) {
                case "不重复"://1不重复
                    dt = TimeUtils.getDaysBetween(showCalendar, nowCalendar);
                    break;
                case "日重复"://2日重复
                    if (TimeUtils.getDaysBetween(showCalendar, nowCalendar) > 0) {
                        Calendar calendarTam = Calendar.getInstance();
                        nextYear = calendarTam.get(Calendar.YEAR);
                        nextMonth = calendarTam.get(Calendar.MONTH) + 1;
                        nextDay = calendarTam.get(Calendar.DAY_OF_MONTH);
                    } else {
                        dt = TimeUtils.getDaysBetween(showCalendar, nowCalendar);
                    }
                    break;
                case "周重复"://3周重复
                    if (TimeUtils.getDaysBetween(showCalendar, nowCalendar) > 0) {
                        Calendar calendarTam = Calendar.getInstance();
                        while (calendarTam.get(Calendar.DAY_OF_WEEK) != showCalendar.get(Calendar.DAY_OF_WEEK)) {
                            calendarTam.add(Calendar.DAY_OF_MONTH, 1);
                        }
                        dt = TimeUtils.getDaysBetween(calendarTam, nowCalendar);
                        nextYear = calendarTam.get(Calendar.YEAR);
                        nextMonth = calendarTam.get(Calendar.MONTH) + 1;
                        nextDay = calendarTam.get(Calendar.DAY_OF_MONTH);
                    } else {
                        dt = TimeUtils.getDaysBetween(showCalendar, nowCalendar);
                    }
                    break;
                case "月重复"://4月重复
                    if (TimeUtils.getDaysBetween(showCalendar, nowCalendar) > 0) {
                        Calendar calendarTam = (Calendar) showCalendar.clone();
                        for (int i = 1; TimeUtils.getDaysBetween(calendarTam, nowCalendar) > 0; i++) {
                            calendarTam = (Calendar) showCalendar.clone();
                            calendarTam.add(Calendar.MONTH, i);
                        }
                        dt = TimeUtils.getDaysBetween(calendarTam, nowCalendar);
                        nextYear = calendarTam.get(Calendar.YEAR);
                        nextMonth = calendarTam.get(Calendar.MONTH) + 1;
                        nextDay = calendarTam.get(Calendar.DAY_OF_MONTH);
                    } else {
                        dt = TimeUtils.getDaysBetween(showCalendar, nowCalendar);
                    }
                    break;
                case "年重复"://5 年重复
                    if (TimeUtils.getDaysBetween(showCalendar, nowCalendar) > 0) {
                        Calendar calendarTam = (Calendar) showCalendar.clone();
                        for (int i = 1; TimeUtils.getDaysBetween(calendarTam, nowCalendar) > 0; i++) {
                            calendarTam = (Calendar) showCalendar.clone();
                            calendarTam.add(Calendar.YEAR, i);
                        }
                        dt = TimeUtils.getDaysBetween(calendarTam, nowCalendar);
                        nextYear = calendarTam.get(Calendar.YEAR);
                        nextMonth = calendarTam.get(Calendar.MONTH) + 1;
                        nextDay = calendarTam.get(Calendar.DAY_OF_MONTH);
                    } else {
                        dt = TimeUtils.getDaysBetween(showCalendar, nowCalendar);
                    }
                    break;
            }
            //新日历提醒
            setTixingTimeWithSameType(sameChooseStr,
                    nextYear == 0 ? showYear : nextYear,
                    nextMonth == 0 ? showMonth : nextMonth,
                    nextDay == 0 ? showDay : nextDay,
                    showHour,
                    showMinete,
                    acMyEventEditBinding.eName.getText().toString());
            //----------3, 存储新eventBean--------
            //记录该点击项目的位置
            int editPosition = 0;
            // The slot to replace is found by the title the event had.
            for (int i = 0; i < remindEventBeanShowList.size(); i++) {
                // The slot to replace is chosen by the original title; when several titles match,
                // the last matching index is kept.
                if (remindEventBeanShowList.get(i).getTitle().equals(getBean.getTitle())) {
                    editPosition = i;
                }
            }
            // set keeps the event at the same position in the list instead of moving it to the
            // end.
            remindEventBeanShowList.set(editPosition, remindEventBean);
            RemindEventListEntity remindEventListEntity = new RemindEventListEntity();
            remindEventListEntity.setRemindEventBeanList(remindEventBeanShowList);
            // Writes the whole list back under "eventList", the same key initView reads, replacing
            // the previous JSON in full.
            myMmkv.putString("eventList", new Gson().toJson(remindEventListEntity));
            // Posts the new bean on the "editEvent" channel after storage is written.
            LiveEventBus.get("editEvent").post(remindEventBean);

            //——————————————————————————————value设置 返回——————————————————————————————
            Intent intent = new Intent();
            // The result carries RESULT_OK and a fixed "data_return" string extra.
            intent.putExtra("data_return", "the data of returning to FirstActivity");
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Removes the reminders the original event created, working from getBean alone so that edits
     * made on screen do not change what is deleted. A non-repeating event loses one reminder; each
     * repeating type loses ten, starting at the stored target date when its year is non-zero,
     * otherwise at the shown date.
     */
    private void deleteRili() {
        switch (getBean.getSameStr()) {
            case "不重复"://1不重复
                deleteTixing(getBean.getTargetYear() == 0 ? getBean.getShowYear() : getBean.getTargetYear(),
                        getBean.getTargetMonth() == 0 ? getBean.getShowMonth() : getBean.getTargetMonth(),
                        getBean.getTargetDay() == 0 ? getBean.getShowDay() : getBean.getTargetDay(),
                        getBean.getShowHour(),
                        getBean.getShowMinete(),
                        getBean.getTitle());
                break;
            case "日重复"://2日重复
                // Ten occurrences, mirroring the ten that setTixingTimeWithSameType adds, so each
                // removal lands on a date that was added.
                for (int i = 0; i < 10; i++) {
                    Calendar worldCalendar = Calendar.getInstance();
                    // A non-zero target year means save moved the start to a later occurrence, so
                    // deletion starts from that same date.
                    if (getBean.getTargetYear() != 0) {
                        worldCalendar.set(getBean.getTargetYear(), getBean.getTargetMonth() - 1, getBean.getTargetDay());
                    } else {
                        worldCalendar.set(getBean.getShowYear(), getBean.getShowMonth() - 1, getBean.getShowDay());
                    }
                    worldCalendar.add(Calendar.DAY_OF_MONTH, i);
                    deleteTixing(worldCalendar.get(Calendar.YEAR),
                            worldCalendar.get(Calendar.MONTH) + 1,
                            worldCalendar.get(Calendar.DAY_OF_MONTH),
                            getBean.getShowHour(),
                            getBean.getShowMinete(),
                            getBean.getTitle());
                }
                break;
            case "周重复"://3周重复
                for (int i = 0; i < 10; i++) {
                    Calendar worldCalendar = Calendar.getInstance();
                    if (getBean.getTargetYear() != 0) {
                        worldCalendar.set(getBean.getTargetYear(), getBean.getTargetMonth() - 1, getBean.getTargetDay());
                    } else {
                        worldCalendar.set(getBean.getShowYear(), getBean.getShowMonth() - 1, getBean.getShowDay());
                    }
                    // Adding to WEEK_OF_MONTH moves the date by whole weeks, seven days for each
                    // step of i.
                    worldCalendar.add(Calendar.WEEK_OF_MONTH, i);
                    Log.i("林", "要删除的周重复: " + (worldCalendar.get(Calendar.MONTH) + 1) + "月" + worldCalendar.get(Calendar.DAY_OF_MONTH) + "日" + getBean.getShowHour() + "时");
                    deleteTixing(worldCalendar.get(Calendar.YEAR),
                            worldCalendar.get(Calendar.MONTH) + 1,
                            worldCalendar.get(Calendar.DAY_OF_MONTH),
                            getBean.getShowHour(),
                            getBean.getShowMinete(),
                            getBean.getTitle());
                }
                break;
            case "月重复"://4月重复
                for (int i = 0; i < 10; i++) {
                    Calendar worldCalendar = Calendar.getInstance();
                    if (getBean.getTargetYear() != 0) {
                        worldCalendar.set(getBean.getTargetYear(), getBean.getTargetMonth() - 1, getBean.getTargetDay());
                    } else {
                        worldCalendar.set(getBean.getShowYear(), getBean.getShowMonth() - 1, getBean.getShowDay());
                    }
                    // Each pass rebuilds the start date before adding i months, matching how the
                    // add loop clamps short months.
                    worldCalendar.add(Calendar.MONTH, i);
                    deleteTixing(worldCalendar.get(Calendar.YEAR),
                            worldCalendar.get(Calendar.MONTH) + 1,
                            worldCalendar.get(Calendar.DAY_OF_MONTH),
                            getBean.getShowHour(),
                            getBean.getShowMinete(),
                            getBean.getTitle());
                }
                break;
            case "年重复"://5 年重复
                for (int i = 0; i < 10; i++) {
                    Calendar worldCalendar = Calendar.getInstance();
                    if (getBean.getTargetYear() != 0) {
                        worldCalendar.set(getBean.getTargetYear(), getBean.getTargetMonth() - 1, getBean.getTargetDay());
                    } else {
                        worldCalendar.set(getBean.getShowYear(), getBean.getShowMonth() - 1, getBean.getShowDay());
                    }
                    worldCalendar.add(Calendar.YEAR, i);
                    deleteTixing(worldCalendar.get(Calendar.YEAR),
                            worldCalendar.get(Calendar.MONTH) + 1,
                            worldCalendar.get(Calendar.DAY_OF_MONTH),
                            getBean.getShowHour(),
                            getBean.getShowMinete(),
                            getBean.getTitle());
                }
                break;
        }
    }

    /**
     * Adds one reminder for a non-repeating event. Each repeating type adds ten, at the given date
     * plus i days, weeks, months or years for i from 0 to 9. A label outside the five cases adds
     * nothing.
     */
    public void setTixingTimeWithSameType(String sameType, int year, int month, int day, int hour, int minute, String eventTitle) {
        switch (sameType) {
            case "不重复"://1不重复
                setTixingTime(year, month, day, hour, minute, eventTitle);
                break;
            case "日重复"://2日重复
                for (int i = 0; i < 10; i++) {
                    Calendar calendarTam = Calendar.getInstance();
                    // A fresh instance is set to the base date on each pass before adding i, so
                    // every occurrence is measured from the base date. A day of 31 with monthly
                    // repeat gives 31, then 28 or 29, then 31.
                    calendarTam.set(year, month - 1, day);
                    calendarTam.add(Calendar.DAY_OF_MONTH, i);
                    setTixingTime(calendarTam.get(Calendar.YEAR), calendarTam.get(Calendar.MONTH) + 1, calendarTam.get(Calendar.DAY_OF_MONTH), hour, minute, eventTitle);
                }
                break;
            case "周重复"://3周重复
                for (int i = 0; i < 10; i++) {
                    Calendar calendarTam = Calendar.getInstance();
                    calendarTam.set(year, month - 1, day);
                    calendarTam.add(Calendar.WEEK_OF_MONTH, i);
                    setTixingTime(calendarTam.get(Calendar.YEAR), calendarTam.get(Calendar.MONTH) + 1, calendarTam.get(Calendar.DAY_OF_MONTH), hour, minute, eventTitle);
                }
                break;
            case "月重复"://4月重复
                for (int i = 0; i < 10; i++) {
                    Calendar calendarTam = Calendar.getInstance();
                    calendarTam.set(year, month - 1, day);
                    calendarTam.add(Calendar.MONTH, i);
                    setTixingTime(calendarTam.get(Calendar.YEAR), calendarTam.get(Calendar.MONTH) + 1, calendarTam.get(Calendar.DAY_OF_MONTH), hour, minute, eventTitle);
                }
                break;
            case "年重复"://5 年重复
                for (int i = 0; i < 10; i++) {
                    Calendar calendarTam = Calendar.getInstance();
                    calendarTam.set(year, month - 1, day);
                    calendarTam.add(Calendar.YEAR, i);
                    setTixingTime(calendarTam.get(Calendar.YEAR), calendarTam.get(Calendar.MONTH) + 1, calendarTam.get(Calendar.DAY_OF_MONTH), hour, minute, eventTitle);
                }
                break;
        }
    }

    /**
     * Builds a start and an end from the same fields, with the end two minutes later. Both go
     * through remindTimeCalculator, and the last 0 argument is passed to addCalendarEventRemind as
     * given.
     */
    public void setTixingTime(int year, int month, int day, int hour, int minute, String eventTitle) {
        Calendar calendarStart = Calendar.getInstance();
        calendarStart.set(Calendar.YEAR, year);
        calendarStart.set(Calendar.MONTH, month - 1);
        calendarStart.set(Calendar.DAY_OF_MONTH, day);
        calendarStart.set(Calendar.HOUR_OF_DAY, hour);
        calendarStart.set(Calendar.MINUTE, minute);

        //结束时间为开始后2分钟
        Calendar calendarEnd = Calendar.getInstance();
        calendarEnd.set(Calendar.YEAR, year);
        calendarEnd.set(Calendar.MONTH, month - 1);
        calendarEnd.set(Calendar.DAY_OF_MONTH, day);
        calendarEnd.set(Calendar.HOUR_OF_DAY, hour);
        // Calendar is lenient, so a minute past 59 rolls over; for example, 23:59 plus two minutes
        // ends at 00:01 on the next day.
        calendarEnd.set(Calendar.MINUTE, minute + 2);
        CalendarUtils.addCalendarEventRemind(this, eventTitle, "",
                CalendarUtils.remindTimeCalculator(calendarStart.get(Calendar.YEAR), calendarStart.get(Calendar.MONTH) + 1, calendarStart.get(Calendar.DAY_OF_MONTH), calendarStart.get(Calendar.HOUR_OF_DAY), calendarStart.get(Calendar.MINUTE)),
                CalendarUtils.remindTimeCalculator(calendarEnd.get(Calendar.YEAR), calendarEnd.get(Calendar.MONTH) + 1, calendarEnd.get(Calendar.DAY_OF_MONTH), calendarEnd.get(Calendar.HOUR_OF_DAY), calendarEnd.get(Calendar.MINUTE)),
                0,
                new CalendarUtils.onCalendarRemindListener() {
                    @Override
                    public void onSuccess() {
                        // Both the success and the failure callback only write a log line; the
                        // caller is not told the outcome.
                        Log.i("林", "onSuccess: 添加日程成功！");
                    }

                    @Override
                    public void onFailed(Status status) {
                        Log.i("林", "onFailed: " + status);
                    }
                });
    }

}
