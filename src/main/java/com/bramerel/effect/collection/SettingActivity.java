/*
 * Settings screen that shows the app's version name and has a row that opens the store page to
 * rate this app.
 */
package com.bramerel.effect.collection;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bramerel.effect.collection.utils.MConfig;

import allavel.photo.editor.beauty.camera.R;

public class SettingActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        TextView tv = (TextView) findViewById(R.id.tv_version_name);
        // The version string resource is a format pattern, and the version name is substituted
        // into it.
        tv.setText(String.format(getString(R.string.version), MConfig.getVersionName(this)));
        findViewById(R.id.ll_rate_app).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_rate_app) {
            // Uses this app's own package name, so the rating page is for this app.
            MConfig.voteApp(this, getPackageName());
        }
    }
}
