/*
 * Shows the privacy policy layout. All setup comes from the base class, and there is no logic
 * here.
 */
package com.garribex.fqhjk.ui.login;

import com.garribex.fqhjk.R;
import com.garribex.fqhjk.ui.base.BaseActivity;

/**
 * Static screen: the 隐私政策.
 */
public class YiSiZhengCeActivity extends BaseActivity {
    @Override
    protected int setLayout() {
        return R.layout.activity_yszc;
    }
}
