/*
 * Shows the personal information authorisation layout. The base class does all the setup, and this
 * class adds no behaviour.
 */
package com.garribex.fqhjk.ui.login;

import com.garribex.fqhjk.R;
import com.garribex.fqhjk.ui.base.BaseActivity;

/**
 * Static screen: the 个人信息授权书.
 */
public class GeRenXinXiActivity extends BaseActivity {
    @Override
    protected int setLayout() {
        return R.layout.activity_grxx;
    }
}
