/*
 * Single-form screen. A tap trims and checks the text, shows the shared loading dialog and posts
 * the text. On the main-thread answer it hides the loading dialog and either closes the screen or
 * shows the server's message.
 */
package com.garribex.fqhjk.ui;

import android.widget.EditText;

import com.garribex.fqhjk.R;
import com.garribex.fqhjk.bean.BaseBean;
import com.garribex.fqhjk.bean.LoginBean;
import com.garribex.fqhjk.ui.base.BaseActivity;
import com.garribex.fqhjk.url.HttpPost;

/**
 * Sends the typed feedback to the backend, thanks the user and closes.
 */
public class FeedbackActivity extends BaseActivity {

    @Override
    protected int setLayout() {
        return R.layout.activity_feedback;
    }

    @Override
    public void initView() {
        super.initView();
        EditText et_content = findViewById(R.id.et_feedback);
        findViewById(R.id.tv_feedback_submit).setOnClickListener(view -> {
            String content = et_content.getText().toString().trim();
            // Input made only of whitespace trims to empty and stops here, so no request is sent.
            if (content.isEmpty()) {
                showToast("请输入反馈内容");
                return;
            }
            showBaseLoading();
            // LoginBean is only the type used for parsing; the answer's data is never read.
            HttpPost.feedback(content, new HttpPost.Get<BaseBean<LoginBean>>() {
                @Override
                public void success(BaseBean<LoginBean> baseBean) {
                    hideBaseLoading();
                    // Code 0 means the feedback was accepted. The screen then finishes, and the
                    // previous screen on the back stack shows again.
                    if (baseBean.getCode() == 0) {
                        showToast("感谢您的反馈");
                        finish();
                    } else {
                        showToast(baseBean.getMessage());
                    }
                }

                @Override
                public void error(Throwable e) {
                    hideBaseLoading();
                    showToast("提交失败，请重试");
                }
            });
        });
    }
}
