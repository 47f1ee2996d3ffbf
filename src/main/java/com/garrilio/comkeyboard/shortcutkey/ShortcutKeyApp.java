/*
 * Initialises FastSave in Application.onCreate, which Android runs before any activity. The later
 * FastSave.getInstance() calls in the screens therefore find it ready.
 */
package com.garrilio.comkeyboard.shortcutkey;

import android.app.Application;

import com.appizona.yehiahd.fastsave.FastSave;

/**
 * Starts FastSave once, before any screen reads the stored ad and consent flags.
 */
public class ShortcutKeyApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        FastSave.init(this);
    }
}
