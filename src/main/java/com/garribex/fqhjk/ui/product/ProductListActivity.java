/*
 * Shows a checkable list of products decoded from a JSON array passed in the launching intent, and
 * submits the checked ones. Each row's check state lives in its DTO's type field (1 checked, 0
 * not). The adapter reads the same list object the activity changes, so the select-all toggle, the
 * row check icons and submit all see one state. After a change, setcheck recounts the checks to
 * bring the select-all icon, the activity's type flag and the submit button back in line. A
 * successful send opens ProductSuccessActivity with the checked items and closes this screen, and
 * tapping a row opens its details.
 */
package com.garribex.fqhjk.ui.product;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garribex.fqhjk.R;
import com.garribex.fqhjk.bean.BaseBean;
import com.garribex.fqhjk.bean.LoginBean;
import com.garribex.fqhjk.bean.ProductListBean;
import com.garribex.fqhjk.dialog.JieKuanXuZhiDialog;
import com.garribex.fqhjk.ui.base.BaseActivity;
import com.garribex.fqhjk.url.HttpPost;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class ProductListActivity extends BaseActivity {

    private ListView lv_product;
    private ProductAdapter productAdapter;
    private TextView tv_submit;
    private ImageView iv_quanxuan;
    private LinearLayout ll_quanx;
    //    0 未全选  1 全选
    private int type;
    /**
     * Decoded from the "json" extra in initView and shared by reference with productAdapter, so
     * flag changes made here show up in the rows after notifyDataSetChanged.
     */
    private List<ProductListBean.ProductListDTO> list;
    private String json;

    private JieKuanXuZhiDialog jieKuanXuZhiDialog;

    @Override
    protected int setLayout() {
        return R.layout.activity_productlist;
    }

    @Override
    public void initView() {
        super.initView();
        Bundle bundle = getIntent().getExtras();

        // The dialog is shown as soon as the screen is built, before the list is decoded and
        // bound.
        jieKuanXuZhiDialog = new JieKuanXuZhiDialog(this);
        jieKuanXuZhiDialog.show();
        lv_product = findViewById(R.id.lv_productlist);
        tv_submit = findViewById(R.id.tv_productlist_submit);
        iv_quanxuan = findViewById(R.id.iv_productlist_quxuan);
        ll_quanx = findViewById(R.id.ll_productlist_quxuan);
        // Submit starts disabled; only the select-all toggle, a row check or setcheck turn it on.
        tv_submit.setEnabled(false);
        Gson gson = new Gson();
        // The TypeToken keeps the generic element type, so Gson builds ProductListDTO objects
        // rather than plain maps.
        list = gson.fromJson(bundle.getString("json"), new TypeToken<List<ProductListBean.ProductListDTO>>() {
        }.getType());

        productAdapter = new ProductAdapter(list);
        lv_product.setAdapter(productAdapter);
        ll_quanx.setOnClickListener(view -> {
            // From the not-all-selected state every item is checked and submit enabled; otherwise
            // every item is unchecked and submit disabled, and notifyDataSetChanged redraws the
            // row icons from the new flags.
            if (type == 0) {
                type = 1;
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setType(1);
                }
                iv_quanxuan.setBackgroundResource(R.mipmap.oppo_check_ready);
                tv_submit.setEnabled(true);
                tv_submit.setBackgroundResource(R.drawable.kssqlanbg);
                tv_submit.setTextColor(getResources().getColor(R.color.white));
            } else {
                type = 0;
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setType(0);
                }
                iv_quanxuan.setBackgroundResource(R.mipmap.oppo_check);
                tv_submit.setEnabled(false);
                tv_submit.setBackgroundResource(R.drawable.kssqhuibg);
                tv_submit.setTextColor(getResources().getColor(R.color.grey));
            }
            productAdapter.notifyDataSetChanged();
            // An empty list leaves submit disabled.
            setcheck();
        });

        tv_submit.setOnClickListener(view -> {
            // Builds a comma-joined id string: checked ids 3 and 7 give "3,7,", and the substring
            // drops the trailing comma to send "3,7". checklist keeps the same checked items for
            // the next screen.
            String pros = "";
            List<ProductListBean.ProductListDTO> checklist = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getType() == 1) {
                    pros += list.get(i).getProductId() + ",";
                    checklist.add(list.get(i));
                }
            }
            HttpPost.SendProduct(pros.substring(0, pros.length() - 1), new HttpPost.Get<BaseBean<LoginBean>>() {
                @Override
                public void success(BaseBean<LoginBean> baseBean) {
                    // Code 0 counts as success: the checked items are serialized back to JSON
                    // under "json" with type 1, and finish() closes this list so back does not
                    // return to it.
                    if (baseBean.getCode() == 0) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", 1);
                        bundle.putString("json", new Gson().toJson(checklist));
                        startActivity(ProductSuccessActivity.class, bundle);
                        finish();
                    } else {
                        showToast("推送失败，请重试");
                        hideBaseLoading();
                    }
                }

                @Override
                public void error(Throwable throwable) {
                    showToast("推送失败，请重试");
                    hideBaseLoading();
                }
            });
        });

        lv_product.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Row taps open details with type 2 and that row's product id; position i indexes
                // the same list the adapter shows.
                Bundle bundle = new Bundle();
                bundle.putInt("type", 2);
                bundle.putInt("productId", list.get(i).getProductId());
                startActivity(ProductDetailsActivity.class, bundle);
            }
        });
    }

    /**
     * Counts the checked items and picks one of three states. None checked turns select-all off
     * and disables submit. All checked turns select-all on and enables submit. Some checked leaves
     * select-all off but enables submit. For example, 2 of 5 checked lands in the last branch with
     * type 0, so the next select-all tap checks all items rather than clearing them.
     */
    private void setcheck() {
        int checkedCount = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getType() == 1) {
                checkedCount++;
            }
        }
        if (checkedCount == 0) {
            type = 0;
            iv_quanxuan.setBackgroundResource(R.mipmap.oppo_check);
            tv_submit.setEnabled(false);
            tv_submit.setBackgroundResource(R.drawable.kssqhuibg);
            tv_submit.setTextColor(getResources().getColor(R.color.grey));
        } else if (checkedCount == list.size()) {
            type = 1;
            iv_quanxuan.setBackgroundResource(R.mipmap.oppo_check_ready);
            tv_submit.setEnabled(true);
            tv_submit.setBackgroundResource(R.drawable.kssqlanbg);
            tv_submit.setTextColor(getResources().getColor(R.color.white));
        } else {
            type = 0;
            iv_quanxuan.setBackgroundResource(R.mipmap.oppo_check);
            tv_submit.setEnabled(true);
            tv_submit.setBackgroundResource(R.drawable.kssqlanbg);
            tv_submit.setTextColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * getItemId returns the position itself, so ids follow list order rather than products.
     */
    class ProductAdapter extends BaseAdapter {

        private List<ProductListBean.ProductListDTO> list;

        public ProductAdapter(List<ProductListBean.ProductListDTO> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            // A new row view is inflated only when no recycled one is offered, and its child views
            // are cached in a ViewHolder tag so later binds skip findViewById.
            if (view == null) {
                viewHolder = new ViewHolder();
                view = LayoutInflater.from(ProductListActivity.this).inflate(R.layout.adapter_productlist, viewGroup, false);
                viewHolder.tv_name = view.findViewById(R.id.tv_productlist_adapte_name);
                viewHolder.tv_lilv = view.findViewById(R.id.tv_productlist_adapte_lilv);
                viewHolder.tv_ed = view.findViewById(R.id.tv_productlist_adapte_ed);
                viewHolder.tv_qx = view.findViewById(R.id.tv_productlist_adapte_qixian);
                viewHolder.iv_icon = view.findViewById(R.id.iv_productlist_adapter_icon);
                viewHolder.iv_check = view.findViewById(R.id.iv_productlist_adapte_check);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }

            ProductListBean.ProductListDTO products = list.get(i);
            viewHolder.tv_name.setText(products.getName());
            // A limit over 10000 is divided by 10000 and shown with 万, otherwise with 元; exactly
            // 10000 stays in 元 because the test is strict. A term over 30 days is divided by 30
            // and shown in months, so 30 stays "30天".
            viewHolder.tv_ed.setText(products.getMoneyMax() > 10000 ? (products.getMoneyMax() / 10000) + "万" : products.getMoneyMax() + "元");
            viewHolder.tv_lilv.setText(products.getRateMin() + "%");
            viewHolder.tv_qx.setText(products.getDayMax() > 30 ? (products.getDayMax() / 30) + "个月" : products.getDayMax() + "天");

            // A recycled row must be cleared when the product has no image URL, or the previous
            // row's image would stay.
            if (products.getImgUrl() != null && !products.getImgUrl().isEmpty()) {
                Glide.with(ProductListActivity.this).load(products.getImgUrl()).into(viewHolder.iv_icon);
            } else {
                Glide.with(ProductListActivity.this).clear(viewHolder.iv_icon);
            }
            // The icon is set in both branches because the view may come from a row in the other
            // state.
            if (products.getType() == 1) {
                viewHolder.iv_check.setImageResource(R.mipmap.oppo_check_ready);
            } else {
                viewHolder.iv_check.setImageResource(R.mipmap.oppo_check);
            }

            // The listener is rebound on each getView with this row's product and position, so a
            // recycled view never toggles an old row. Checking enables submit at once; unchecking
            // leaves it to setcheck, which disables submit when no checks remain.
            viewHolder.iv_check.setOnClickListener(view1 -> {
                if (products.getType() == 1) {
                    list.get(i).setType(0);
                } else {
                    list.get(i).setType(1);
                    tv_submit.setEnabled(true);
                    tv_submit.setBackgroundResource(R.drawable.kssqlanbg);
                    tv_submit.setTextColor(getResources().getColor(R.color.white));
                }
                notifyDataSetChanged();
                setcheck();
            });
            return view;
        }

        class ViewHolder {
            TextView tv_name;
            TextView tv_lilv;
            TextView tv_ed;
            TextView tv_qx;
            ImageView iv_icon;
            ImageView iv_check;
        }
    }
}
