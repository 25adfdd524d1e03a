/*
 * Hosts the product list fragment in a container and changes only its data source, which becomes
 * this user's records. Paging and row layout come from ListVipFragment.
 */
package com.garribex.fqhjk.ui.main.mainB;

import com.garribex.fqhjk.R;
import com.garribex.fqhjk.bean.BaseBean;
import com.garribex.fqhjk.bean.ProductListBean;
import com.garribex.fqhjk.ui.base.BaseActivity;
import com.garribex.fqhjk.url.HttpPost;

/**
 * Application records: the products this user applied to, in the product list's rows.
 */
public class CilckProductActivity extends BaseActivity {

    @Override
    protected int setLayout() {
        return R.layout.activity_cilckproduct;
    }

    @Override
    public void initView() {
        super.initView();
        getSupportFragmentManager().beginTransaction().add(R.id.fl_cilckproduct, new RecordsFragment()).commit();
    }

    /**
     * A public static nested class, so that the framework can re-create it when the activity is
     * restored.
     */
    public static class RecordsFragment extends ListVipFragment {
        @Override
        protected void load(int page, HttpPost.Get<BaseBean<ProductListBean>> get) {
            HttpPost.getRecords(page, get);
        }
    }
}
