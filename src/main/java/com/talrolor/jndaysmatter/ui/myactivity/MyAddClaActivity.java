/*
 * Wires the back and save buttons. Saving reads the whole category list stored as JSON under
 * "classify", appends the trimmed name, writes the list back, hides the keyboard, posts two bus
 * events and closes. The list is rebuilt from storage on every save, so nothing is held between
 * saves.
 */
package com.talrolor.jndaysmatter.ui.myactivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.google.gson.Gson;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.luck.picture.lib.utils.ToastUtils;
import com.talrolor.jndaysmatter.R;
import com.talrolor.jndaysmatter.bean.ClassifyBean;
import com.talrolor.jndaysmatter.bean.ClassifyListEntity;
import com.talrolor.jndaysmatter.databinding.AcAddClaBinding;
import com.talrolor.jndaysmatter.myutil.KeyBoardUtils;
import com.talrolor.jndaysmatter.ui.BaseActivity;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;

/**
 * 新增分类: saves the name to "classify" and tells the tabs to reload their categories.
 */
public class MyAddClaActivity extends BaseActivity implements View.OnClickListener {

    private AcAddClaBinding acAddClaBinding;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, MyAddClaActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        acAddClaBinding = DataBindingUtil.setContentView(this, R.layout.ac_add_cla);
        rootView = acAddClaBinding.myRoot;
        super.onCreate(savedInstanceState);
        acAddClaBinding.pcBack.setOnClickListener(this);
        acAddClaBinding.tSav.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.pc_back) {
            finish();
        } else if (view.getId() == R.id.t_sav) {
            // Trimming means input of spaces only counts as empty and is refused with a toast.
            String name = acAddClaBinding.eName.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                ToastUtils.showToast(this, "请输入分类名称");
                return;
            }
            MMKV myMmkv = MMKV.defaultMMKV();
            ClassifyListEntity classifyListEntity = new Gson().fromJson(myMmkv.getString("classify", ""), ClassifyListEntity.class);
            // On the first save nothing is stored yet, the parse yields null, and a new entity
            // with an empty list is started.
            if (classifyListEntity == null) {
                classifyListEntity = new ClassifyListEntity();
                classifyListEntity.setClassifyBeanList(new ArrayList<>());
            }
            // The name is appended as given; a name already in the list is added again, since
            // nothing checks for it.
            classifyListEntity.getClassifyBeanList().add(new ClassifyBean(name, false));
            // The whole list is serialised and written back in one put, replacing the earlier
            // value.
            myMmkv.putString("classify", new Gson().toJson(classifyListEntity));
            KeyBoardUtils.closeKeybord(acAddClaBinding.eName, this);
            // Both events carry an empty payload, so listeners react to the event itself; they are
            // posted before finish, while this screen still exists.
            LiveEventBus.get("addFenlei").post("");
            LiveEventBus.get("reflashClassify").post("");
            finish();
        }
    }
}
