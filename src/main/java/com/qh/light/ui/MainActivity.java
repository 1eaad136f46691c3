package com.qh.light.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.qh.light.R;
import com.qh.light.base.BaseActivity;
import com.qh.light.ui.fragment.HomeFragment;
import com.qh.light.ui.fragment.MineFragment;

/**
 * Main screen after the splash: two bottom tabs, Home (saved light types) and Mine (about, help),
 * shown and hidden in framLayout.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Screen width in px; the control screens size their drawer from it.
     */
    public static int widthPixels;

    private static final int FRAGMENT_HOME = 0;
    private static final int FRAGMENT_MINE = 1;

    private FragmentManager manager;
    private RelativeLayout[] mTabs;
    private View[] mIcons;
    private int currentTabIndex = 0;
    /**
     * Index i is the fragment of tab i; its fragment tag is String.valueOf(i).
     */
    private Fragment[] fm = {HomeFragment.newInstance(FRAGMENT_HOME), MineFragment.newInstance(FRAGMENT_MINE)};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        widthPixels = getResources().getDisplayMetrics().widthPixels;
        myApplication.HomeHandler = homeHandler;
        init();
        setListener();
    }

    @Override
    protected void init() {
        manager = getSupportFragmentManager();
        for (int i = 0; i < fm.length; i++) {
            Fragment restored = manager.findFragmentByTag(String.valueOf(i));
            if (restored != null) {
                fm[i] = restored;
            }
        }
        mTabs = new RelativeLayout[]{(RelativeLayout) findViewById(R.id.relative_tab_1), (RelativeLayout) findViewById(R.id.relative_tab_2)};
        mIcons = new View[]{findViewById(R.id.icon_0), findViewById(R.id.icon_5)};
        switchFragment(FRAGMENT_HOME);
    }

    @Override
    protected void setListener() {
        mTabs[FRAGMENT_HOME].setOnClickListener(this);
        mTabs[FRAGMENT_MINE].setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relative_tab_1:
                switchFragment(FRAGMENT_HOME);
                break;
            case R.id.relative_tab_2:
                switchFragment(FRAGMENT_MINE);
                break;
        }
    }

    /**
     * Adds the tab's fragment on first use, then shows it and hides the other one.
     */
    private void switchFragment(int index) {
        FragmentTransaction ft = manager.beginTransaction();
        String tag = String.valueOf(index);
        if (manager.findFragmentByTag(tag) == null) {
            ft.add(R.id.framLayout, fm[index], tag);
        }
        for (int i = 0; i < fm.length; i++) {
            if (i == index) {
                ft.show(fm[i]);
            } else if (fm[i].isAdded()) {
                ft.hide(fm[i]);
            }
        }
        ft.commitAllowingStateLoss();

        mTabs[currentTabIndex].setSelected(false);
        mIcons[currentTabIndex].setSelected(false);
        mTabs[index].setSelected(true);
        mIcons[index].setSelected(true);
        currentTabIndex = index;
    }

    /**
     * Message 1 (ScanActivity: a light disconnected) reloads the Home tiles.
     */
    private Handler homeHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                Fragment home = fm[FRAGMENT_HOME];
                // HomeFragment reloads its tiles in onResume; its loader is private.
                if (home.isAdded() && home.getView() != null) {
                    home.onResume();
                }
            }
            return true;
        }
    });

    @Override
    protected void onDestroy() {
        if (myApplication.HomeHandler == homeHandler) {
            myApplication.HomeHandler = null;
        }
        super.onDestroy();
    }
}
