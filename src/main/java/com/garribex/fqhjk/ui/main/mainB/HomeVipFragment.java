/*
 * Home tab that wires three taps. Apply fetches the first page of products and picks the next
 * screen by whether that page is empty. More posts a tab switch through EventBus, and the
 * disclaimer link opens MianZheShenMingActivity.
 */
package com.garribex.fqhjk.ui.main.mainB;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.garribex.fqhjk.R;
import com.garribex.fqhjk.bean.BaseBean;
import com.garribex.fqhjk.bean.ProductListBean;
import com.garribex.fqhjk.event.MainEvent;
import com.garribex.fqhjk.ui.base.BaseFragemnt;
import com.garribex.fqhjk.ui.product.ProductListActivity;
import com.garribex.fqhjk.ui.product.ProductSuccessActivity;
import com.garribex.fqhjk.url.HttpPost;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Home page. Apply loads the first page of products and lets the user choose among them in
 * ProductListActivity; with none, ProductSuccessActivity says no product matched.
 */
public class HomeVipFragment extends BaseFragemnt {

    @Override
    public void initView(View view) {
        super.initView(view);
        // Only page 1 is requested, so later pages never reach ProductListActivity from this
        // button.
        view.findViewById(R.id.tv_home_apply).setOnClickListener(v -> HttpPost.getProductList(1, new HttpPost.Get<BaseBean<ProductListBean>>() {
            @Override
            public void success(BaseBean<ProductListBean> productListBeanBaseBean) {
                // A non-zero code is dropped without any message, and so is a failed request
                // below.
                if (productListBeanBaseBean.getCode() != 0) {
                    return;
                }
                List<ProductListBean.ProductListDTO> list = productListBeanBaseBean.getData().getProductList();
                Bundle bundle = new Bundle();
                if (list.isEmpty()) {
                    // Only type 2 is sent here; no product data goes along with it.
                    bundle.putInt("type", 2);
                    startActivity(new Intent(getActivity(), ProductSuccessActivity.class).putExtras(bundle));
                } else {
                    // The page is passed as a single Gson JSON string under the key json, so
                    // ProductListActivity must parse it back into ProductListDTO objects.
                    bundle.putString("json", new Gson().toJson(list));
                    startActivity(new Intent(getActivity(), ProductListActivity.class).putExtras(bundle));
                }
            }

            // Failures are ignored, and the user sees no change.
            @Override
            public void error(Throwable e) {
            }
        }));
        // Index 1 is the product list tab.
        view.findViewById(R.id.tv_home_more).setOnClickListener(v -> EventBus.getDefault().post(new MainEvent(1)));
        view.findViewById(R.id.tv_home_mianze).setOnClickListener(v -> startActivity(MianZheShenMingActivity.class));
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_viphome;
    }
}
