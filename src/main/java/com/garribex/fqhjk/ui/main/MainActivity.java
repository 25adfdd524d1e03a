package com.garribex.fqhjk.ui.main;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.garribex.fqhjk.R;
import com.garribex.fqhjk.Utils.FragmentHelper;
import com.garribex.fqhjk.Utils.SettingUtil;
import com.garribex.fqhjk.bean.BaseBean;
import com.garribex.fqhjk.bean.LoginBean;
import com.garribex.fqhjk.event.MainEvent;
import com.garribex.fqhjk.event.SubmitEvent;
import com.garribex.fqhjk.ui.base.BaseActivity;
import com.garribex.fqhjk.ui.main.mainA.HomeFragment;
import com.garribex.fqhjk.ui.main.mainA.ListFragment;
import com.garribex.fqhjk.ui.main.mainA.MyFragment;
import com.garribex.fqhjk.ui.main.mainB.HomeVipFragment;
import com.garribex.fqhjk.ui.main.mainB.ListVipFragment;
import com.garribex.fqhjk.ui.main.mainB.MyVipFrgment;
import com.garribex.fqhjk.ui.product.ProductDetailsActivity;
import com.garribex.fqhjk.url.HttpPost;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页面
 */

public class MainActivity extends BaseActivity {

    //首页 类型 我的
    LinearLayout linHome, linCategory, linMy;

    //首页 类型 我的
    ImageView ivHome, ivCategory, ivMy;
    TextView tvHome, tvCategory, tvMy;

    private FragmentHelper fragmentHelper;

    private int abTestGroup = 0;

    @Override
    protected int setLayout() {
        return R.layout.activity_main;
    }


    @Override
    public void initView() {
        super.initView();
        EventBus.getDefault().register(this);
        linHome = findViewById(R.id.lin_home);
        linCategory = findViewById(R.id.lin_category);
        linMy = findViewById(R.id.lin_my);
        ivHome = findViewById(R.id.iv_home);
        tvHome = findViewById(R.id.tv_home);
        ivCategory = findViewById(R.id.iv_category);
        tvCategory = findViewById(R.id.tv_category);
        ivMy = findViewById(R.id.iv_my);
        tvMy = findViewById(R.id.tv_my);
        if (abTestGroup!=0||SettingUtil.getString("KEY_PHON").equals("13000000000")){
            ivHome.setImageResource(R.mipmap.homeselect);
            ivCategory.setImageResource(R.mipmap.vip);
            ivMy.setImageResource(R.mipmap.my);
            tvHome.setTextColor(getResources().getColor(R.color.main_color));
        }else {
            ivHome.setImageResource(R.mipmap.homeselect_b);
            ivCategory.setImageResource(R.mipmap.vip_b);
            ivMy.setImageResource(R.mipmap.my_b);
            tvHome.setTextColor(getResources().getColor(R.color.vip_color));
        }
        HttpPost.getab(new HttpPost.Get<BaseBean<LoginBean>>() {
            @Override
            public void success(BaseBean<LoginBean> httpBaseBean) {
                if (httpBaseBean.getCode() == 0) {
                    abTestGroup = httpBaseBean.getData().getAb();
                    if (abTestGroup!=0||SettingUtil.getString("KEY_PHON").equals("13000000000")){
                        ivHome.setImageResource(R.mipmap.homeselect);
                        ivCategory.setImageResource(R.mipmap.vip);
                        ivMy.setImageResource(R.mipmap.my);
                        tvHome.setTextColor(getResources().getColor(R.color.main_color));
                    }else {
                        ivHome.setImageResource(R.mipmap.homeselect_b);
                        ivCategory.setImageResource(R.mipmap.vip_b);
                        ivMy.setImageResource(R.mipmap.my_b);
                        tvHome.setTextColor(getResources().getColor(R.color.main_color_b));

                    }
                    initFragments();
                    linHome.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            checkFragment(0);
                        }
                    });
                    linCategory.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            checkFragment(1);
                        }
                    });
                    linMy.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            checkFragment(2);
                        }
                    });
                }
            }

            @Override
            public void error(Throwable e) {
                // Without an answer the default group is shown.
                showToast("网络异常，请检查网络");
                success(new BaseBean<>(new LoginBean()));
            }
        });
    }

    //设置导航背景
    public void setHomeMenuBg(boolean isdown) {
        if (abTestGroup!=0||SettingUtil.getString("KEY_PHON").equals("13000000000")){
            ivHome.setImageResource(isdown ? R.mipmap.homeselect : R.mipmap.home);
            tvHome.setTextColor(getResources().getColor(isdown ? R.color.main_color : R.color.grey));
        }else {
            ivHome.setImageResource(isdown ? R.mipmap.homeselect_b : R.mipmap.home_b);
            tvHome.setTextColor(getResources().getColor(isdown ? R.color.vip_color : R.color.grey));
        }
    }

    //设置导航背景
    public void setCategoryBg(boolean isdown) {
        if (abTestGroup!=0||SettingUtil.getString("KEY_PHON").equals("13000000000")){
            ivCategory.setImageResource(isdown ? R.mipmap.vipselect : R.mipmap.vip);
            tvCategory.setTextColor(getResources().getColor(isdown ? R.color.main_color : R.color.grey));
        }else {
            ivCategory.setImageResource(isdown ? R.mipmap.vipselect_b : R.mipmap.vip_b);
            tvCategory.setTextColor(getResources().getColor(isdown ? R.color.vip_color : R.color.grey));
        }
    }
    //设置导航背景
    public void setMyBg(boolean isdown) {
        if (abTestGroup!=0||SettingUtil.getString("KEY_PHON").equals("13000000000")){
            ivMy.setImageResource(isdown ? R.mipmap.myselect : R.mipmap.my);
            tvMy.setTextColor(getResources().getColor(isdown ? R.color.main_color : R.color.grey));
        }else {
            ivMy.setImageResource(isdown ? R.mipmap.myselect_b : R.mipmap.my_b);
            tvMy.setTextColor(getResources().getColor(isdown ? R.color.vip_color : R.color.grey));
        }
    }

    public int getReplace() {
        return R.id.fl_replace;
    }

    //按分组创建并返回fragment列表
    public List<Fragment> getFragments() {
        List<Fragment> list = new ArrayList<>();
        if (abTestGroup!=0||SettingUtil.getString("KEY_PHON").equals("13000000000")||isWifiProxy(this)||checkVPN()){
            list.add(new HomeFragment());
            list.add(new ListFragment());
            list.add(new MyFragment());
        }else {
            list.add(new HomeVipFragment());
            list.add(new ListVipFragment());
            list.add(new MyVipFrgment());
        }
        return list;
    }

    public FragmentManager getMyFragmentManager() {
        return getSupportFragmentManager();
    }

    //初始化
    public void initFragments() {
        fragmentHelper = FragmentHelper.builder()
                .setFragmentManager(getMyFragmentManager())
                .setFragmentList(getFragments())
                .setReplace(getReplace())
                .setShowIndex(0)
                .build();
    }

    //index对应tab上面的位置
    public void checkFragment(int index) {
        fragmentHelper.show(index);
        setHomeMenuBg(index == 0);
        setCategoryBg(index == 1);
        setMyBg(index == 2);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mainEvent(MainEvent event) {
        Log.e("tag", "22222222222222222222222222222222222222222222");
        checkFragment(event.num);
    }

    //点击产品列表打开详情
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void submitEvent(SubmitEvent event) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", 1);
        bundle.putInt("productId", event.productId);
        startActivity(ProductDetailsActivity.class, bundle);
    }

    /**
     * @return true:wifi代理, false:否
     */
    private boolean isWifiProxy(Context context) {
        final boolean IS_ICS_OR_LATER =
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
        String proxyAddress;
        int proxyPort;
        if (IS_ICS_OR_LATER) {
            proxyAddress = System.getProperty("http.proxyHost");
            String portStr = System.getProperty("http.proxyPort");
            proxyPort = Integer.parseInt((portStr != null ? portStr : "-1"));
        } else {
            proxyAddress = Proxy.getHost(context);
            proxyPort = Proxy.getPort(context);
        }
        boolean isProxy = false;
        if (!TextUtils.isEmpty(proxyAddress)&&proxyPort!=-1) {
            isProxy = true;
        }

        return isProxy;  // 是否在使用代理
    }

    private boolean checkVPN(){
        ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connManager.getNetworkInfo(ConnectivityManager.TYPE_VPN);
        if (info == null) return false;
        return info.isConnected();
    }
}
