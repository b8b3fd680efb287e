/*
 * Feedback form: the user picks one of four problem types, types a description and a contact, then
 * submits. onClick keeps problemType and the backgrounds of the four type buttons in step. The
 * submit path checks the inputs in a fixed order before postMessage sends them together with
 * package, device, channel, SDK level and OAID values. A response with code 0 opens
 * MyYijianSuccActivity, whose buttons finish this form.
 */
package com.talrolor.jndaysmatter.ui.myactivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.talrolor.jndaysmatter.R;
import com.talrolor.jndaysmatter.beaninternet.ProblemEntity;
import com.talrolor.jndaysmatter.databinding.AcMyYijianBinding;
import com.talrolor.jndaysmatter.mycustom.MyOwnSimpleCallBack;
import com.talrolor.jndaysmatter.myutil.SPUtils;
import com.talrolor.jndaysmatter.myutil.TextPaibanUtil;
import com.talrolor.jndaysmatter.myutil.Utils;
import com.talrolor.jndaysmatter.setting.MyInterF;
import com.talrolor.jndaysmatter.ui.BaseActivity;
import com.blankj.utilcode.util.DeviceUtils;
import com.google.gson.Gson;
import com.luck.picture.lib.utils.ToastUtils;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.exception.ApiException;

public class MyYijianActivity extends BaseActivity implements View.OnClickListener {
    private AcMyYijianBinding acMyYijianBinding;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, MyYijianActivity.class));
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        acMyYijianBinding = DataBindingUtil.setContentView(this, R.layout.ac_my_yijian);
        rootView = acMyYijianBinding.myRoot;
        super.onCreate(savedInstanceState);
        initView();
    }


    private void initView() {
        // Starts on the first type, so problemType holds one of the four labels even if no type
        // button is ever clicked.
        problemType = "功能异常";
        //返回
        acMyYijianBinding.pcBack.setOnClickListener(this);
        acMyYijianBinding.tvType1.setOnClickListener(this);
        acMyYijianBinding.tvType2.setOnClickListener(this);
        acMyYijianBinding.tvType3.setOnClickListener(this);
        acMyYijianBinding.tvType4.setOnClickListener(this);
        acMyYijianBinding.tvSubmit.setOnClickListener(this);
        acMyYijianBinding.etProblem.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The counter shows the current length against 500; for example, 12 characters
                // gives "12/500". It only displays the count and blocks nothing.
                acMyYijianBinding.tvProblemNum.setText(acMyYijianBinding.etProblem.getText().length() + "/500");
            }
        });
        acMyYijianBinding.tEmail.setText(TextPaibanUtil.ToDBC("如您还有其他问题，可联系我们的工作人员（feedback@mail.example)"));
    }


    /**
     * Label sent as the feedback type; it is set in initView and by each type button.
     */
    String problemType;

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.pc_back) {
            finish();
        } else if (view.getId() == R.id.tv_type1) {
            // Each type button sets the label and gives only itself the back_bt_ok background,
            // with back_bt_cancel on the other three, so exactly one looks selected.
            problemType = "功能异常";
            acMyYijianBinding.tvType1.setBackgroundResource(R.drawable.back_bt_ok);
            acMyYijianBinding.tvType2.setBackgroundResource(R.drawable.back_bt_cancel);
            acMyYijianBinding.tvType3.setBackgroundResource(R.drawable.back_bt_cancel);
            acMyYijianBinding.tvType4.setBackgroundResource(R.drawable.back_bt_cancel);
        } else if (view.getId() == R.id.tv_type2) {
            problemType = "体验问题";
            acMyYijianBinding.tvType1.setBackgroundResource(R.drawable.back_bt_cancel);
            acMyYijianBinding.tvType2.setBackgroundResource(R.drawable.back_bt_ok);
            acMyYijianBinding.tvType3.setBackgroundResource(R.drawable.back_bt_cancel);
            acMyYijianBinding.tvType4.setBackgroundResource(R.drawable.back_bt_cancel);
        } else if (view.getId() == R.id.tv_type3) {
            problemType = "产品建议";
            acMyYijianBinding.tvType1.setBackgroundResource(R.drawable.back_bt_cancel);
            acMyYijianBinding.tvType2.setBackgroundResource(R.drawable.back_bt_cancel);
            acMyYijianBinding.tvType3.setBackgroundResource(R.drawable.back_bt_ok);
            acMyYijianBinding.tvType4.setBackgroundResource(R.drawable.back_bt_cancel);
        } else if (view.getId() == R.id.tv_type4) {
            problemType = "其他问题";
            acMyYijianBinding.tvType1.setBackgroundResource(R.drawable.back_bt_cancel);
            acMyYijianBinding.tvType2.setBackgroundResource(R.drawable.back_bt_cancel);
            acMyYijianBinding.tvType3.setBackgroundResource(R.drawable.back_bt_cancel);
            acMyYijianBinding.tvType4.setBackgroundResource(R.drawable.back_bt_ok);
        } else if (view.getId() == R.id.tv_submit) {
            // Checks run in order and stop at the first failure: empty description, description
            // under 5 characters, empty contact. For example, "abcd" passes the first check and
            // fails the second, while five spaces pass both because whitespace counts.
            if (TextUtils.isEmpty(acMyYijianBinding.etProblem.getText())) {
                ToastUtils.showToast(MyYijianActivity.this, "请填写问题说明");
                return;
            }
            if (acMyYijianBinding.etProblem.getText().length() < 5) {
                ToastUtils.showToast(MyYijianActivity.this, "问题说明字数不得少于5个");
                return;
            }
            // The contact is only checked for being non-empty, not for its format.
            if (TextUtils.isEmpty(acMyYijianBinding.etContactInfo.getText())) {
                ToastUtils.showToast(MyYijianActivity.this, "请填写联系方式");
                return;
            }
            postMessage();
        }
    }

    /**
     * 上传意见
     */
    private void postMessage() {
        // Every field is read at click time, so the description, contact and type sent are what
        // the form shows at that moment.
        EasyHttp.post("/renren-api/api/appUser/feedback/save")
                .bindLife(this)
                .json(MyInterF.submitProblem.packageName, getPackageName())
                .json(MyInterF.submitProblem.deviceId, DeviceUtils.getUniqueDeviceId())
                .json(MyInterF.submitProblem.agentId, Utils.getChannelName())
                .json(MyInterF.submitProblem.deviceVesrion, android.os.Build.VERSION.SDK_INT)
                .json(MyInterF.submitProblem.feedbackContennt, acMyYijianBinding.etProblem.getText().toString())
                .json(MyInterF.submitProblem.contactInformation, acMyYijianBinding.etContactInfo.getText().toString())
                .json(MyInterF.submitProblem.type, problemType)
                .json(MyInterF.submitProblem.fileId, SPUtils.getInstance().getOaid())
                .execute(new MyOwnSimpleCallBack<ProblemEntity>(this) {
                    @Override
                    public void onError(ApiException e) {
                        // Errors are only logged and toasted; the form keeps its input for another
                        // try.
                        Log.i("孙", "onError: " + e.getMessage());
                        ToastUtils.showToast(MyYijianActivity.this, e.getMessage());
                    }

                    @Override
                    public void onSuccess(ProblemEntity entity) {
                        Log.i("孙", "意见反馈onSuccess: " + new Gson().toJson(entity));
                        // Only code 0 opens the success screen; any other code shows no message
                        // and leaves the form as it is.
                        if (entity.getCode() == 0) {
                            MyYijianSuccActivity.launch(MyYijianActivity.this);
                        }
                    }

                });
    }

}
