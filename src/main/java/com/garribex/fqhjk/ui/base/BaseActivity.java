/*
 * Base for every screen. Subclasses give a layout id and set up their views in initView, and they
 * share one lazily created loading dialog, toasts and shortcuts for starting activities.
 */
package com.garribex.fqhjk.ui.base;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

/**
 * Sets setLayout() as the content and then calls initView().
 */
public abstract class BaseActivity extends FragmentActivity {
    private ProgressDialog loading;

    protected abstract int setLayout();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before initView runs, so findViewById calls in subclasses find their
        // views.
        setContentView(setLayout());
        initView();
    }

    public void initView() {
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * The dialog is built on first use and reused after that.
     */
    public void showBaseLoading() {
        if (loading == null) {
            loading = new ProgressDialog(this);
            loading.setMessage("加载中…");
        }
        loading.show();
    }

    public void hideBaseLoading() {
        // Does nothing when the loading dialog was never shown.
        if (loading != null) {
            loading.dismiss();
        }
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        startActivity(new Intent(this, cls).putExtras(bundle));
    }
}
