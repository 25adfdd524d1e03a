/*
 * Entry screen for signing in. A stored phone number skips straight to the main screen. Otherwise
 * the user asks for an SMS code and then logs in, and the answer's renzheng decides the next step.
 * A verified user's session is saved and the main screen opens; for anyone else, the phone and
 * token go to the verification screen without being saved. Both requests run asynchronously and
 * report back on the main thread.
 */
package com.garribex.fqhjk.ui.login;

import android.os.Bundle;
import android.widget.EditText;

import com.garribex.fqhjk.R;
import com.garribex.fqhjk.Utils.SettingUtil;
import com.garribex.fqhjk.bean.BaseBean;
import com.garribex.fqhjk.bean.LoginBean;
import com.garribex.fqhjk.ui.base.BaseActivity;
import com.garribex.fqhjk.ui.main.MainActivity;
import com.garribex.fqhjk.ui.main.RenZhengActivity;
import com.garribex.fqhjk.url.HttpPost;

/**
 * Log in with phone and SMS code. A user who has not passed real-name verification goes on to
 * RenZhengActivity; a verified one is stored and goes to MainActivity.
 */
public class LoginActivity extends BaseActivity {
    private EditText et_phone, et_code;

    @Override
    protected int setLayout() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        super.initView();
        // Logged in before: straight to the main screen.
        if (!SettingUtil.getString("KEY_PHON").isEmpty()) {
            // KEY_PHON is written only after a verified login, so its presence alone marks a
            // finished sign-in, and the token is not checked. finish and return skip all the view
            // wiring below.
            startActivity(MainActivity.class);
            finish();
            return;
        }
        et_phone = findViewById(R.id.et_login_phone);
        et_code = findViewById(R.id.et_login_code);
        findViewById(R.id.tv_login_getcode).setOnClickListener(view -> {
            // Only an empty field is rejected; the number's format is left to the server.
            if (et_phone.getText().toString().isEmpty()) {
                showToast("请输入手机号");
                return;
            }
            HttpPost.sendCode(et_phone.getText().toString(), new HttpPost.Get<BaseBean<LoginBean>>() {
                @Override
                public void success(BaseBean<LoginBean> baseBean) {
                    // Either way the user stays on this screen, and only the toast text differs.
                    showToast(baseBean.getCode() == 0 ? "验证码已发送" : baseBean.getMessage());
                }

                @Override
                public void error(Throwable e) {
                    showToast("发送失败，请重试");
                }
            });
        });
        findViewById(R.id.tv_login_btn).setOnClickListener(view -> {
            String phone = et_phone.getText().toString();
            if (phone.isEmpty()) {
                showToast("请输入手机号");
                return;
            }
            if (et_code.getText().toString().isEmpty()) {
                showToast("请输入验证码");
                return;
            }
            // The loading dialog is shown only after both fields pass the checks, and both
            // callbacks hide it.
            showBaseLoading();
            HttpPost.login(phone, et_code.getText().toString(), new HttpPost.Get<BaseBean<LoginBean>>() {
                @Override
                public void success(BaseBean<LoginBean> loginBeanBaseBean) {
                    hideBaseLoading();
                    if (loginBeanBaseBean.getCode() != 0) {
                        showToast(loginBeanBaseBean.getMessage());
                    } else if (loginBeanBaseBean.getData().getRenzheng() == 1) {
                        // The token goes into the header of every later request through HttpPost,
                        // and the phone marks the login for the next launch.
                        SettingUtil.pullString("KEY_TOKEN", loginBeanBaseBean.getData().getToken());
                        SettingUtil.pullString("KEY_PHON", phone);
                        startActivity(MainActivity.class);
                        finish();
                    } else {
                        // Nothing is stored for an unverified user, and this screen is not
                        // finished, so backing out of verification returns here.
                        Bundle bundle = new Bundle();
                        bundle.putString("phone", phone);
                        bundle.putString("token", loginBeanBaseBean.getData().getToken());
                        startActivity(RenZhengActivity.class, bundle);
                    }
                }

                @Override
                public void error(Throwable e) {
                    hideBaseLoading();
                    // Covers both a network failure and an answer that cannot be parsed.
                    showToast("登录失败，请重试");
                }
            });
        });
    }
}
