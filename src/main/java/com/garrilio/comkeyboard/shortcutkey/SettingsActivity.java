/*
 * Wires three buttons in the settings layout to static helpers on GarriLioClass, passing this
 * activity as the context for each. The screen holds no state of its own. Each click is handled
 * independently, and all the work happens inside the helper.
 */
package com.garrilio.comkeyboard.shortcutkey;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * The app's own settings actions: rate the app, share it and see the maker's other apps.
 */
public class SettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        setTitle("Settings");

        findViewById(R.id.btn_rate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The activity is passed so the helper can start its own intents from this screen.
                GarriLioClass.RateApp(SettingsActivity.this);
            }
        });
        findViewById(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GarriLioClass.ShareApp(SettingsActivity.this);
            }
        });
        findViewById(R.id.btn_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GarriLioClass.MoreApps(SettingsActivity.this);
            }
        });
    }
}
