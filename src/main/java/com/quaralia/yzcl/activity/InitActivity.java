/*
 * Shows a splash screen with the app's version label, then opens HomeActivity after a fixed delay
 * and closes itself. onCreate fills the version text and schedules the switch on the Handler
 * field, and onDestroy empties that Handler's queue, so the switch only happens while this screen
 * is alive.
 */
package com.quaralia.yzcl.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.quaralia.frame.R;
import com.quaralia.mobileoa.actys.MOABaseActivity;

public class InitActivity extends MOABaseActivity {
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.yzcl_init_activity);
        getNbBar().hide();

        TextView tvVersion = (TextView) findViewById(R.id.tvVersion);
        tvVersion.setText(getVersion());

        countDown();
    }

    // 获取应用程序版本号
    public String getVersion() {

        // Prefixes versionName with V, so 1.2 becomes V1.2; if the package lookup throws, an empty
        // label is returned instead.
        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            String version = info.versionName;
            return "V" + version;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";

    }


    private void countDown() {

        // Fires once after 1500 ms; finish() removes the splash so Back from the home screen does
        // not return here.
        handler.postDelayed(new Runnable() {
            public void run() {
                startActivity(new Intent(getContext(), HomeActivity.class));
                finish();

            }
        }, 1500);

    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
