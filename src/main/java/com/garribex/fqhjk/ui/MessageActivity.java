/*
 * Fetches the message list once when the screen is built and shows each string as one row of a
 * stock Android list item.
 */
package com.garribex.fqhjk.ui;

import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.garribex.fqhjk.R;
import com.garribex.fqhjk.bean.BaseBean;
import com.garribex.fqhjk.ui.base.BaseActivity;
import com.garribex.fqhjk.url.HttpPost;

import java.util.List;

/**
 * The user's messages from the backend, one row each.
 */
public class MessageActivity extends BaseActivity {

    @Override
    protected int setLayout() {
        return R.layout.activity_message;
    }

    @Override
    public void initView() {
        super.initView();
        ListView lv_message = findViewById(R.id.lv_message);
        HttpPost.getMessage(new HttpPost.Get<BaseBean<List<String>>>() {
            @Override
            public void success(BaseBean<List<String>> baseBean) {
                if (baseBean.getCode() == 0) {
                    // The strings are shown as returned, in the server's order, each in
                    // simple_list_item_1's single TextView.
                    lv_message.setAdapter(new ArrayAdapter<>(MessageActivity.this, android.R.layout.simple_list_item_1, baseBean.getData()));
                } else {
                    showToast(baseBean.getMessage());
                }
            }

            // A network or parse failure leaves the list empty and shows the user nothing.
            @Override
            public void error(Throwable e) {
            }
        });
    }
}
