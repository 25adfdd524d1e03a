/*
 * Opens the shared settings store when the app starts, before any screen reads a setting.
 */
package com.garribex.fqhjk;

import android.app.Application;

import com.garribex.fqhjk.Utils.SettingUtil;

public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        SettingUtil.init(this);
    }
}
