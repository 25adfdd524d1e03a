/*
 * Builds the account page: it shows the value stored under "KEY_PHON" and sends menu rows to
 * MessageActivity, FeedbackActivity, YiSiZhengCeActivity and CilckProductActivity. Logout and
 * account cancellation each sit behind a SelectDialog confirmation and end with the same three
 * steps: SettingUtil.clear(), opening LoginActivity, then finishing the host activity. Logout runs
 * those steps straight away, while cancellation runs them only after HttpPost.zxUser returns code
 * 0.
 */
package com.garribex.fqhjk.ui.main.mainB;

import android.view.View;
import android.widget.TextView;

import com.garribex.fqhjk.R;
import com.garribex.fqhjk.Utils.SelectDialogListener;
import com.garribex.fqhjk.Utils.SettingUtil;
import com.garribex.fqhjk.bean.BaseBean;
import com.garribex.fqhjk.bean.LoginBean;
import com.garribex.fqhjk.dialog.SelectDialog;
import com.garribex.fqhjk.ui.FeedbackActivity;
import com.garribex.fqhjk.ui.MessageActivity;
import com.garribex.fqhjk.ui.base.BaseActivity;
import com.garribex.fqhjk.ui.base.BaseFragemnt;
import com.garribex.fqhjk.ui.login.LoginActivity;
import com.garribex.fqhjk.ui.login.YiSiZhengCeActivity;
import com.garribex.fqhjk.url.HttpPost;

public class MyVipFrgment extends BaseFragemnt {
    private TextView tv_name;

    @Override
    public void initView(View view) {
        super.initView(view);
        tv_name = view.findViewById(R.id.tv_my_name);
        // The stored value is read once when the view is built; nothing here refreshes it later.
        tv_name.setText(SettingUtil.getString("KEY_PHON"));
        view.findViewById(R.id.tv_my_message).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(MessageActivity.class);
            }
        });
        view.findViewById(R.id.tv_my_tousu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(FeedbackActivity.class);
            }
        });
        view.findViewById(R.id.tv_my_yszc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(YiSiZhengCeActivity.class);
            }
        });
        view.findViewById(R.id.tv_my_sqjl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(CilckProductActivity.class);
            }
        });
        view.findViewById(R.id.tv_my_zxzh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only leftClick acts; rightClick has an empty body.
                new SelectDialog(getActivity()).setTitle("确认注销账号？").setListener(new SelectDialogListener() {
                    @Override
                    public void leftClick() {
                        // Local data is cleared only once the server has closed the account.
                        HttpPost.zxUser(new HttpPost.Get<BaseBean<LoginBean>>() {
                            // A failed request only shows a toast, so stored settings and the
                            // current screen stay as they were.
                            @Override
                            public void error(Throwable e) {
                                ((BaseActivity) getActivity()).showToast("注销失败，请重试");
                            }

                            @Override
                            public void success(BaseBean<LoginBean> loginBeanBaseBean) {
                                // A non-zero code shows the server's message and returns before
                                // any local state is touched.
                                if (loginBeanBaseBean.getCode() != 0) {
                                    ((BaseActivity) getActivity()).showToast(loginBeanBaseBean.getMessage());
                                    return;
                                }
                                // Settings are cleared before LoginActivity opens, and finishing
                                // the host activity removes the account screen from the back
                                // stack.
                                SettingUtil.clear();
                                startActivity(LoginActivity.class);
                                getActivity().finish();
                            }
                        });
                    }

                    @Override
                    public void rightClick() {

                    }
                }).show();
            }
        });
        view.findViewById(R.id.iv_my_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same confirmation dialog as account cancellation, with the same empty
                // rightClick.
                new SelectDialog(getActivity()).setTitle("确认退出登录？").setListener(new SelectDialogListener() {
                    @Override
                    public void leftClick() {
                        // Logout clears the same local settings at once, with no server call.
                        SettingUtil.clear();
                        startActivity(LoginActivity.class);
                        getActivity().finish();
                    }

                    @Override
                    public void rightClick() {

                    }
                }).show();
            }
        });
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_vipmy;
    }
}
