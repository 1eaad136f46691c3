/*
 * Shows a static about screen: onCreate sets the layout and then calls init, which sets up the
 * shared top bar, swaps in the about icon and fills the version text view from getVersion.
 */
package com.qh.light.ui.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qh.light.R;
import com.qh.light.base.BaseActivity;

public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        init();
    }

    @Override
    protected void init() {
        setTopBar(1, getString(R.string.about), (RelativeLayout) findViewById(R.id.top_layout));
        img_menu.setImageResource(R.mipmap.about_icn);
        ((TextView) findViewById(R.id.tv_version)).setText(getVersion());
    }

    /**
     * Builds the label from the installed package's versionName, e.g. "<version string> : v1.2.0"
     * when versionName is "1.2.0"; any failure is printed and yields an empty string, so the text
     * view is simply left blank.
     */
    public String getVersion() {
        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            String version = info.versionName;
            return this.getString(R.string.version) + " : v" + version;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

    }

    @Override
    protected void setListener() {
    }

}
