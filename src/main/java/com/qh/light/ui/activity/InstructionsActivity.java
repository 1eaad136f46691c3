/*
 * Shows a fixed instructions layout under a title bar, with no listeners of its own.
 */
package com.qh.light.ui.activity;

import android.os.Bundle;
import android.widget.RelativeLayout;

import com.qh.light.R;
import com.qh.light.base.BaseActivity;

public class InstructionsActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instructions);
        init();
    }

    @Override
    protected void init() {
        setTopBar(1, getString(R.string.operation_guide), findViewById(R.id.top_layout));
        setListener();
    }

    @Override
    protected void setListener() {

    }
}
