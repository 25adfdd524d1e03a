package com.garribex.fqhjk.ui.main;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garribex.fqhjk.R;
import com.garribex.fqhjk.Utils.SettingUtil;
import com.garribex.fqhjk.bean.BaseBean;
import com.garribex.fqhjk.bean.LoginBean;
import com.garribex.fqhjk.ui.base.BaseActivity;
import com.garribex.fqhjk.ui.login.GeRenXinXiActivity;
import com.garribex.fqhjk.url.HttpPost;

public class RenZhengActivity extends BaseActivity {

    private EditText et_Name, et_Card;
    private TextView tv_xieyi, tv_submit;
    private String token, phone;

    @Override
    protected int setLayout() {
        return R.layout.activity_renzheng;
    }


    @Override
    public void initView() {
        super.initView();
        Bundle bd = this.getIntent().getExtras();
        if (bd != null) {
            phone = bd.getString("phone");
            token = bd.getString("token");
        }
        Log.e("tag",phone);
        et_Name = findViewById(R.id.et_renzheng_activity_name);
        et_Card = findViewById(R.id.et_renzheng_activity_card);
        tv_xieyi = findViewById(R.id.tv_renzheng_activity_xy);
        tv_submit = findViewById(R.id.tv_renzhen_activity_btn);
        tv_xieyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(GeRenXinXiActivity.class);
            }
        });
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (et_Name.getText().toString().isEmpty()) {
                    showToast("请输入姓名");
                    return;
                }
                if (et_Card.getText().toString().isEmpty()) {
                    showToast("请输入身份证号");
                    return;
                }
                if (et_Card.getText().toString().length()!=15&&et_Card.getText().toString().length()!=18) {
                    showToast("请输入正确的身份证号");
                    return;
                }
                SettingUtil.pullString("KEY_TOKEN", token);
                showBaseLoading();
                HttpPost.shiming(et_Name.getText().toString(), et_Card.getText().toString(), new HttpPost.Get<BaseBean<LoginBean>>() {
                    @Override
                    public void success(BaseBean<LoginBean> loginBeanBaseBean) {
                        hideBaseLoading();
                        if (loginBeanBaseBean.getCode() == 0) {
                            SettingUtil.pullString("KEY_PHON", phone);
                            startActivity(MainActivity.class);
                            finish();
                        } else {
                            SettingUtil.pullString("KEY_TOKEN", "");
                            showToast(loginBeanBaseBean.getMessage());
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                        hideBaseLoading();
                        SettingUtil.pullString("KEY_TOKEN", "");
                        showToast("认证失败，请重试");
                    }
                });
            }
        });

    }

    public String getPhone(String phone) {
        String result = "";
        for (int i = 0; i < phone.length(); i++) {
            if (i == phone.length() - 11) {
                result += phone.charAt(i);
            } else if (i == phone.length() - 10) {
                result += phone.charAt(i);
            } else if (i == phone.length() - 9) {
                result += phone.charAt(i);
            } else if (i == phone.length() - 3) {
                result += phone.charAt(i);
            } else if (i == phone.length() - 2) {
                result += phone.charAt(i);
            } else if (i == phone.length() - 1) {
                result += phone.charAt(i);
            } else {
                result += "*";
            }
        }
        return result;
    }
}
