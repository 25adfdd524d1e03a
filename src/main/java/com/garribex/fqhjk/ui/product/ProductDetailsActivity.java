/*
 * Shows one product's details, fetched by id, and lets the user submit that product. initView
 * reads productId and type from the intent extras, binds the views, then calls setclick and
 * getdetails. getdetails stores the response data in loginBean, and loan depends on it: until that
 * data arrives, tapping tv_start does nothing. loan sends the product through
 * HttpPost.SendProduct. On code 0 it opens ProductSuccessActivity with a one-item JSON list built
 * from the fetched data, then finishes.
 */
package com.garribex.fqhjk.ui.product;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garribex.fqhjk.R;
import com.garribex.fqhjk.bean.BaseBean;
import com.garribex.fqhjk.bean.LoginBean;
import com.garribex.fqhjk.bean.ProductListBean;
import com.garribex.fqhjk.dialog.JieKuanXuZhiDialog;
import com.garribex.fqhjk.ui.base.BaseActivity;
import com.garribex.fqhjk.ui.base.TopTitleBar;
import com.garribex.fqhjk.ui.login.FenXianGaoZHiActivity;
import com.garribex.fqhjk.ui.login.GeRenXinXiActivity;
import com.garribex.fqhjk.ui.login.YiSiZhengCeActivity;
import com.garribex.fqhjk.ui.login.ZhuCeXieYiActivity;
import com.garribex.fqhjk.url.HttpPost;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class ProductDetailsActivity extends BaseActivity {
    private TopTitleBar topTitleBar;
    /**
     * Read from the "productId" extra and sent as a string to both loanProduct and SendProduct.
     */
    private int productId;
    private ImageView iv_icon;
    private TextView tv_name, tv_money, tv_lilv, tv_qix, tv_dklx, tv_dkyt, tv_fkfs, tv_dkll, tv_dkqx, tv_hkfs, tv_sqtj, tv_zcxy, tv_yszc, tv_fxgzs, tv_grxx;
    private TextView tv_start;
    private CheckBox checkBox;
    /**
     * Product data from loanProduct, typed as LoginBean; it stays null until a code-0 response,
     * and loan does nothing while it is null.
     */
    private LoginBean loginBean;
    private LinearLayout ll_start;
    private int type;
    private JieKuanXuZhiDialog jieKuanXuZhiDialog;

    @Override
    public void initView() {
        super.initView();
        Bundle bundle = getIntent().getExtras();
        // Bundle.getInt returns 0 for an absent key, so a missing "type" takes the branch below
        // that shows the dialog.
        productId = bundle.getInt("productId");
        type = bundle.getInt("type");
        jieKuanXuZhiDialog = new JieKuanXuZhiDialog(this);
        topTitleBar = findViewById(R.id.top_productdetails);
        iv_icon = findViewById(R.id.iv_productdetails_icon);
        tv_name = findViewById(R.id.tv_productdetails_name);
        tv_money = findViewById(R.id.tv_productdetails_money);
        tv_lilv = findViewById(R.id.tv_productdetails_lilv);
        tv_qix = findViewById(R.id.tv_productdetails_qixian);
        tv_dklx = findViewById(R.id.tv_productdetails_dklx);
        tv_dkyt = findViewById(R.id.tv_productdetails_dkyt);
        tv_fkfs = findViewById(R.id.tv_productdetails_fkfs);
        tv_dkll = findViewById(R.id.tv_productdetails_dklv);
        tv_dkqx = findViewById(R.id.tv_productdetails_dkqx);
        tv_hkfs = findViewById(R.id.tv_productdetails_hkfs);
        tv_sqtj = findViewById(R.id.tv_productdetails_sqtj);
        tv_zcxy = findViewById(R.id.tv_productdetails_zcxy);
        tv_yszc = findViewById(R.id.tv_productdetails_yszc);
        tv_fxgzs = findViewById(R.id.tv_productdetails_fxgzs);
        tv_grxx = findViewById(R.id.tv_productdetails_grxx);
        tv_start = findViewById(R.id.tv_productdetails_start);
        checkBox = findViewById(R.id.cb_productdetails);
        ll_start = findViewById(R.id.ll_productdetails_xiey);
        // The title stays blank until getdetails replaces it with the product name.
        topTitleBar.setTitle("");
        // Type 2 hides ll_start and skips the dialog.
        if (type == 2) {
            ll_start.setVisibility(View.GONE);
        } else {
            jieKuanXuZhiDialog.show();
        }
        setclick();
        getdetails();
    }

    private void getdetails() {
        // The loading view is hidden in both callbacks, whichever way the request ends.
        showBaseLoading();
        HttpPost.loanProduct(productId + "", new HttpPost.Get<BaseBean<LoginBean>>() {
            @Override
            public void error(Throwable e) {
                hideBaseLoading();
            }

            @Override
            public void success(BaseBean<LoginBean> loginBeanBaseBean) {
                hideBaseLoading();
                // On a non-zero code the views keep their layout text and loginBean stays null,
                // leaving tv_start inert.
                if (loginBeanBaseBean.getCode() == 0) {
                    loginBean = loginBeanBaseBean.getData();
                    topTitleBar.setTitle(loginBeanBaseBean.getData().getName());
                    tv_name.setText(loginBeanBaseBean.getData().getName());
                    // The icon is loaded only when the image URL is non-empty.
                    if (loginBeanBaseBean.getData().getImgUrl() != null && !loginBeanBaseBean.getData().getImgUrl().isEmpty()) {
                        Glide.with(ProductDetailsActivity.this).load(loginBeanBaseBean.getData().getImgUrl()).into(iv_icon);
                    }
                    tv_money.setText(loginBeanBaseBean.getData().getMoneyMax());
                    // Over 30 days shows whole months by integer division, otherwise days: dayMax
                    // 90 gives "3个月", 45 gives "1个月", and 30 gives "30天".
                    tv_qix.setText(loginBeanBaseBean.getData().getDayMax() > 30 ? loginBeanBaseBean.getData().getDayMax() / 30 + "个月" : loginBeanBaseBean.getData().getDayMax() + "天");
                    tv_lilv.setText(loginBeanBaseBean.getData().getRateMin() + "%");
                    tv_dklx.setText(loginBeanBaseBean.getData().getLoanType());
                    tv_dkyt.setText(loginBeanBaseBean.getData().getLoanUse());
                    tv_fkfs.setText(loginBeanBaseBean.getData().getLoanMethod());
                    // The same minimum rate appears twice: bare in tv_lilv and with the "年化最低"
                    // prefix here.
                    tv_dkll.setText("年化最低" + loginBeanBaseBean.getData().getRateMin() + "%");
                    // Same month/day rule as tv_qix, with "最长" in front: dayMax 60 gives "最长2个月".
                    tv_dkqx.setText(loginBeanBaseBean.getData().getDayMax() > 30 ? "最长" + loginBeanBaseBean.getData().getDayMax() / 30 + "个月" : "最长" + loginBeanBaseBean.getData().getDayMax() + "天");
                    tv_hkfs.setText(loginBeanBaseBean.getData().getLoanPay());
                    tv_sqtj.setText(loginBeanBaseBean.getData().getLoanCondition());
                }
            }
        });
    }

    private void setclick() {
        tv_zcxy.setOnClickListener(view -> {
            startActivity(ZhuCeXieYiActivity.class);
        });
        tv_yszc.setOnClickListener(view -> {
            startActivity(YiSiZhengCeActivity.class);
        });
        tv_fxgzs.setOnClickListener(view -> {
            startActivity(FenXianGaoZHiActivity.class);
        });
        tv_grxx.setOnClickListener(view -> {
            startActivity(GeRenXinXiActivity.class);
        });
        tv_start.setOnClickListener(view -> {
            loan();
        });
    }

    /**
     * Submits the product and, on success, hands a summary to ProductSuccessActivity; it needs
     * loginBean from getdetails.
     */
    private void loan() {
        if (loginBean == null) {
            return;
        }
        showBaseLoading();
        // A one-item list holding id, name and image URL in the list-row type, so
        // ProductSuccessActivity receives data shaped like a list entry.
        List<ProductListBean.ProductListDTO> checklist = new ArrayList<>();
        ProductListBean.ProductListDTO sub = new ProductListBean.ProductListDTO();
        sub.setProductId(productId);
        sub.setName(loginBean.getName());
        sub.setImgUrl(loginBean.getImgUrl());
        checklist.add(sub);
        HttpPost.SendProduct(productId + "", new HttpPost.Get<BaseBean<LoginBean>>() {
            // Both failure paths show the same toast and keep this screen open so the user can tap
            // again.
            @Override
            public void error(Throwable e) {
                showToast("推送失败，请重试");
                hideBaseLoading();
            }

            @Override
            public void success(BaseBean<LoginBean> loginBeanBaseBeanHttpResult) {
                hideBaseLoading();
                if (loginBeanBaseBeanHttpResult.getCode() == 0) {
                    Bundle bundle = new Bundle();
                    // The success screen gets type 1 and the JSON list; finishing here drops the
                    // details screen from the back stack.
                    bundle.putInt("type", 1);
                    bundle.putString("json", new Gson().toJson(checklist));
                    startActivity(ProductSuccessActivity.class, bundle);
                    finish();
                } else {
                    showToast("推送失败，请重试");
                }
            }
        });
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_productdetails;
    }
}
