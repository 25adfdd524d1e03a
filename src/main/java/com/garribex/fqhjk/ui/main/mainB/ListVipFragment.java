/*
 * Shows a paged, pull-to-refresh product list in a RecyclerView and reports row taps over
 * EventBus. initView builds the adapter, hooks swipe-to-refresh and makes the first request.
 * updateList then sends the current page through load and, on a code-0 response, either replaces
 * the rows or appends them. The page field is shared state: refresh resets it to 1, the adapter's
 * load-more callback increments it, and the response handler reads it to choose between replacing
 * and appending. load is protected, so a subclass can change the source while keeping the paging
 * and the row display.
 */
package com.garribex.fqhjk.ui.main.mainB;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.garribex.fqhjk.R;
import com.garribex.fqhjk.Utils.UniversalItemDecoration;
import com.garribex.fqhjk.bean.BaseBean;
import com.garribex.fqhjk.bean.ProductListBean;
import com.garribex.fqhjk.event.SubmitEvent;
import com.garribex.fqhjk.ui.adapter.CommonAdapter;
import com.garribex.fqhjk.ui.adapter.MultiTypeItemAdapter;
import com.garribex.fqhjk.ui.adapter.ViewHolder;
import com.garribex.fqhjk.ui.base.BaseFragemnt;
import com.garribex.fqhjk.url.HttpPost;

import org.greenrobot.eventbus.EventBus;

public class ListVipFragment extends BaseFragemnt {

    private RecyclerView rcl_list;
    private CommonAdapter<ProductListBean.ProductListDTO> listadapter;
    private SwipeRefreshLayout sw_ref;
    /**
     * 1-based page number sent with each request; page 1 means the response replaces the list
     * rather than extending it.
     */
    private int page = 1;
    private int totalPage;

    @Override
    public void initView(View view) {
        super.initView(view);
        rcl_list = view.findViewById(R.id.rcl_center_fragment_list);
        sw_ref = view.findViewById(R.id.swf_center);
        // The adapter is created before the first request so the success callback has listadapter
        // to fill.
        listAdapter();
        sw_ref.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1 so the response clears the old rows instead of
                // appending duplicates.
                page = 1;
                updateList();
            }
        });
        updateList();
    }

    /**
     * Asks for one page of the rows; CilckProductActivity's list asks for the user's records.
     */
    protected void load(int page, HttpPost.Get<BaseBean<ProductListBean>> get) {
        HttpPost.getProductList(page, get);
    }

    private void updateList() {
        load(page, new HttpPost.Get<BaseBean<ProductListBean>>() {
            @Override
            public void error(Throwable e) {
                // The spinner is stopped on failure as well, since only these two callbacks turn
                // it off.
                if (sw_ref.isRefreshing()) {
                    sw_ref.setRefreshing(false);
                }
            }

            @Override
            public void success(BaseBean<ProductListBean> productListBeanBaseBean) {
                if (sw_ref.isRefreshing()) {
                    sw_ref.setRefreshing(false);
                }
                // Only code 0 updates the list; any other code leaves the rows as they were.
                if (productListBeanBaseBean.getCode() == 0) {
                    // Integer division by 10 rows per page, plus one: count 25 gives 2 + 1 = 3,
                    // and count 20 also gives 3.
                    totalPage = productListBeanBaseBean.getData().getCount() / 10 + 1;
                    // clearn empties the adapter before the first page is added, so refreshed data
                    // never mixes with rows from older pages.
                    if (page == 1) {
                        listadapter.clearn().addAll(productListBeanBaseBean.getData().getProductList()).notifyDataSetChanged();
                    } else {
                        listadapter.addAll(productListBeanBaseBean.getData().getProductList()).notifyDataSetChanged();
                    }
                }
            }
        });
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_viplist;
    }


    /**
     * Sets a vertical layout, keeps the adapter in listadapter so responses can fill it, and wires
     * load-more to fetch the next page; each call adds one more item decoration.
     */
    public void setListAdapter(final CommonAdapter<ProductListBean.ProductListDTO> adapter) {
        rcl_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        rcl_list.addItemDecoration(new UniversalItemDecoration() {
            @Override
            public Decoration getItemOffsets(int position) {
                ColorDecoration decoration = new ColorDecoration();
                // Both branches give a bottom offset of 10 in bgcolor, so the last row is spaced
                // like every other row.
                if (position == adapter.getItemCount() - 1) {
                    decoration.bottom = 10;
                    decoration.decorationColor = getResources().getColor(R.color.bgcolor);
                } else {
                    decoration.bottom = 10;
                    decoration.decorationColor = getResources().getColor(R.color.bgcolor);
                }
                return decoration;
            }
        });
        rcl_list.setAdapter(adapter);
        this.listadapter = adapter;
        adapter.setOnLoadMoreListener(new MultiTypeItemAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // page is bumped before the request so updateList asks for the next page and the
                // handler appends it.
                page++;
                updateList();
            }
        });
    }

    public void listAdapter() {
        setListAdapter(listadapter = new CommonAdapter<ProductListBean.ProductListDTO>(R.layout.item_remen_b_home) {
            @Override
            public void convert(ViewHolder holder, final ProductListBean.ProductListDTO dataBean, int position) {
                holder.setText(R.id.tv_item_remen_home_name, dataBean.getName());
                holder.setText(R.id.tv_item_remen_home_money, "￥" + dataBean.getMoneyMax());
                // Terms over 30 days show as whole months by integer division, others as days:
                // dayMin 15 and dayMax 90 give "15天-3月", while 45 gives "1月" and exactly 30 stays
                // "30天".
                holder.setText(R.id.tv_item_remen_home_qixian, (dataBean.getDayMin() > 30 ? dataBean.getDayMin() / 30 + "月" : dataBean.getDayMin() + "天") + "-" + (dataBean.getDayMax() > 30 ? dataBean.getDayMax() / 30 + "月" : dataBean.getDayMax() + "天"));
                holder.setText(R.id.tv_item_remen_home_lilvtype, "年利率 ");
                holder.setText(R.id.tv_item_remen_home_lilv, dataBean.getRateMin() + "%");
                holder.setText(R.id.tv_item_remen_home_renshu, dataBean.getLoanNum() + "人已成功申请");
                Glide.with(getActivity()).load(dataBean.getImgUrl()).into((ImageView) holder.getView(R.id.iv_item_remen_home_logo));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Navigation is left to SubmitEvent subscribers. This row only posts
                        // the event.
                        EventBus.getDefault().post(new SubmitEvent(dataBean.getProductId(), dataBean.getImgUrl(), dataBean.getName()));
                    }
                });
            }
        });
    }
}
