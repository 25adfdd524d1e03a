/*
 * Shows the registration agreement layout. All setup comes from the base class, and there is no
 * logic here.
 */
package com.garribex.fqhjk.ui.login;

import com.garribex.fqhjk.R;
import com.garribex.fqhjk.ui.base.BaseActivity;

/**
 * Static screen: the 注册协议.
 */
public class ZhuCeXieYiActivity extends BaseActivity {
    @Override
    protected int setLayout() {
        return R.layout.activity_zcxy;
    }
}
