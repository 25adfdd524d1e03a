/*
 * Shows the outcome after products are submitted, using the "type" and "json" extras. Type 2 hides
 * the icon and title and shows a message that no suitable product was matched. Any other type
 * opens CheckProductDialog with the product list decoded from the json. The submit button returns
 * to MainActivity.
 */
package com.garribex.fqhjk.ui.product;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garribex.fqhjk.R;
import com.garribex.fqhjk.bean.ProductListBean;
import com.garribex.fqhjk.dialog.CheckProductDialog;
import com.garribex.fqhjk.ui.base.BaseActivity;
import com.garribex.fqhjk.ui.main.MainActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class ProductSuccessActivity extends BaseActivity {

    private ImageView iv_type;
    private TextView tv_type;
    private TextView tv_tis;
    private TextView tv_submit;

    private int type;
    private String json;
    private CheckProductDialog checkProductDialog;

    @Override
    protected int setLayout() {
        return R.layout.activity_productsuccess;
    }

    @Override
    public void initView() {
        super.initView();
        Bundle b = getIntent().getExtras();
        type = b.getInt("type");
        json = b.getString("json");

        iv_type = findViewById(R.id.iv_productsuccess_icon);
        tv_type = findViewById(R.id.tv_productsuccess_type);
        tv_tis = findViewById(R.id.tv_productsuccess_tisi);
        tv_submit = findViewById(R.id.tv_productsuccess_submit);

        Gson gson = new Gson();
        List<ProductListBean.ProductListDTO> list = gson.fromJson(b.getString("json"), new TypeToken<List<ProductListBean.ProductListDTO>>() {
        }.getType());

        if (type == 2) {
            iv_type.setVisibility(View.GONE);
            tv_type.setVisibility(View.GONE);
            tv_tis.setText("很抱歉，暂时没有为您匹配到合适您的产品！");
        } else {
            checkProductDialog = new CheckProductDialog(this);
            checkProductDialog.setDetailsBean(list);
            checkProductDialog.show();
        }

        tv_submit.setOnClickListener(view -> {
            Intent i = new Intent(ProductSuccessActivity.this, MainActivity.class);
            // NEW_TASK with CLEAR_TASK empties the current task before MainActivity starts, so
            // back from the main screen does not return to this screen or the product flow.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
        });
    }


}
