/*
 * Displays the activity_mianzhe layout; everything else comes from BaseActivity.
 */
package com.garribex.fqhjk.ui.main.mainB;

import com.garribex.fqhjk.R;
import com.garribex.fqhjk.ui.base.BaseActivity;

public class MianZheShenMingActivity extends BaseActivity {
    @Override
    protected int setLayout() {
        return R.layout.activity_mianzhe;
    }
}
