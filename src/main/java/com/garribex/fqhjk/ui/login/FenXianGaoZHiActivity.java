/*
 * Shows the risk notice layout and nothing else; the base class does all the setup.
 */
package com.garribex.fqhjk.ui.login;

import com.garribex.fqhjk.R;
import com.garribex.fqhjk.ui.base.BaseActivity;

/**
 * Static screen: the 风险告知书.
 */
public class FenXianGaoZHiActivity extends BaseActivity {
    @Override
    protected int setLayout() {
        return R.layout.activity_fxgz;
    }
}
