/*
 * Dialog that fills a vertical list with one inflated row per product and loads each logo through
 * Glide. The close view dismisses it.
 */
package com.garribex.fqhjk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garribex.fqhjk.R;
import com.garribex.fqhjk.bean.ProductListBean;

import java.util.List;

/**
 * Lists the products that were sent, each with its logo and name.
 */
public class CheckProductDialog extends Dialog {
    public CheckProductDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_checkproduct);
        findViewById(R.id.tv_checkproduct_close).setOnClickListener(view -> dismiss());
    }

    /**
     * Rows are only appended and the list is never cleared, so each call adds its products after
     * any rows already shown. An empty list adds nothing.
     */
    public void setDetailsBean(List<ProductListBean.ProductListDTO> list) {
        LinearLayout ll_list = findViewById(R.id.ll_checkproduct_list);
        for (ProductListBean.ProductListDTO product : list) {
            // Inflating against ll_list with attach set to false gives the row the parent's layout
            // params, and addView then attaches it at the end.
            View row = getLayoutInflater().inflate(R.layout.item_checkproduct, ll_list, false);
            ((TextView) row.findViewById(R.id.tv_checkproduct_name)).setText(product.getName());
            Glide.with(getContext()).load(product.getImgUrl()).into((ImageView) row.findViewById(R.id.iv_checkproduct_logo));
            ll_list.addView(row);
        }
    }
}
