/*
 * Help screen with a title bar and one guide row, which opens WebActivity with a URL read from a
 * string resource and the guide title.
 */
package com.qh.light.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.qh.light.R;
import com.qh.light.base.BaseActivity;

public class HelpActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        init();
    }

    @Override
    protected void init() {
        setTopBar(1, getString(R.string.operation_guide), findViewById(R.id.top_layout));
        setListener();
    }

    @Override
    protected void setListener() {
        findViewById(R.id.re_guide).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL and title go to WebActivity as the "URL" and "title" extras.
                String url = getString(R.string.sunhome_help);
                Intent intent = new Intent(HelpActivity.this, WebActivity.class);
                intent.putExtra("URL", url);
                intent.putExtra("title", getString(R.string.operation_guide));
                startActivity(intent);
            }
        });
    }
}
