/*
 * Base screen for the app's activities: it registers each activity in the application's activity
 * list, sets up the immersive status bar, and pushes a view with id top_layout below the status
 * bar. setTopBar then finds the shared title-bar views and shows the back, menu or right-text
 * controls for a given type. The class also holds one prompt dialog and one loading dialog per
 * activity, each replacing the one before. The navigation-bar checks combine a framework config
 * flag, a system property and a global setting chosen by device brand.
 */
package com.qh.light.base;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.qh.light.MyApplication;
import com.qh.light.R;
import com.qh.light.ui.views.dialog.LoadingDialog;
import com.qh.light.ui.views.dialog.SingleEnsureDialog;

import java.lang.reflect.Method;

public abstract class BaseActivity extends FragmentActivity {

    public Context mContext;
    public MyApplication myApplication;
    private LoadingDialog loadingDialog;
    private SingleEnsureDialog promptDialog;
    protected ImageView img_back, img_menu;
    protected TextView tv_title, text_right;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this.getApplicationContext();
        myApplication = MyApplication.getMyApplication();
        // Paired with the removal in onDestroy, so the application list only holds activities that
        // have not been destroyed.
        myApplication.allActivity.add(this);
        setTitleBar(false);

        // Subclasses that call setContentView before super.onCreate get their top_layout found
        // here; otherwise the lookup returns null and nothing is moved.
        RelativeLayout top_layout = findViewById(R.id.top_layout);
        if (top_layout != null) {
            setTitle(top_layout);
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {

    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    /**
     * //设置默认title布局
     */
    public void setTopBar(int topType, String title, RelativeLayout top_layout) {
        if (top_layout != null) {
            setTitle(top_layout);
        }

        // Views are looked up only once and then reused. The layout must contain img_back and
        // tv_title (and img_menu or text_right for types 2 and 3), or the calls below fail on
        // null.
        if (img_back == null) {
            img_back = findViewById(R.id.img_back);
        }
        if (tv_title == null) {
            tv_title = findViewById(R.id.tv_title);
        }
        if (img_menu == null) {
            img_menu = findViewById(R.id.img_menu);
        }
        if (text_right == null) {
            text_right = findViewById(R.id.text_right);
        }

        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        }
        // Type 1 shows back only, 2 adds the menu icon, 3 adds the right text. Any other value
        // leaves each view as the layout set it, but back still gets its finish listener.
        switch (topType) {
            case 1:
                img_back.setVisibility(View.VISIBLE);
                break;
            case 2:
                img_back.setVisibility(View.VISIBLE);
                img_menu.setVisibility(View.VISIBLE);
                break;
            case 3:
                img_back.setVisibility(View.VISIBLE);
                text_right.setVisibility(View.VISIBLE);
                break;
        }

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * dialog
     */
    public void showPopDialog(String title, String content, String cannel, String ensure, SingleEnsureDialog.DialogEnsureClickListener listener) {
        // Any earlier prompt is closed and dropped first, so only one prompt is shown at a time.
        // Errors while building or showing it are ignored.
        try {
            if (promptDialog != null) {
                if (promptDialog.isShowing()) {
                    promptDialog.dismiss();
                }
                promptDialog = null;
            }
            promptDialog = new SingleEnsureDialog(this, title, content, cannel, ensure, listener);
            // The dialog can only close through its own buttons, not through back or an outside
            // tap.
            promptDialog.setCancelable(false);
            promptDialog.show();
        } catch (Exception e) {

        }
    }

    //loading
    public void showLoading(String content, LoadingDialog.LoadingListener loadingListener) {
        // A new loading dialog always replaces the old one, so a second call does not stack two
        // spinners.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        loadingDialog = new LoadingDialog(this, content, loadingListener);
        loadingDialog.show();
    }

    //结束loading
    public void dismissLoading() {
        // The reference is kept after dismiss, and the next showLoading replaces it.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }


    /**
     *  设置标题状态栏高度
     */
    private final int KEY = -123;

    public void setTitle(View v) {

        // The tag under KEY marks a view whose top margin already includes the status bar. Without
        // it, onCreate and setTopBar would both add the height. Example: margin 0 with a 24-pixel
        // bar becomes 24 on the first call and stays 24 after that.
        Object flag = v.getTag(KEY);
        if (flag != null && (boolean) flag) {
            return; // 初始化 如果已经设置过 margin ,则不在设置
        }

        // The cast assumes the view's parent gives it margin layout params.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) v.getLayoutParams();

        layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin + getStatusBarHeight(), layoutParams.rightMargin, layoutParams.bottomMargin);

        v.setTag(KEY, true);
    }

    public int getStatusBarHeight() {
        Resources resources = mContext.getResources();
        // Reads the platform's own status_bar_height dimension and returns it in pixels.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = resources.getDimensionPixelSize(resourceId);
        return statusBarHeight;
    }


//    *****************沉浸式状态栏*****************

    private ImmersionBar mImmersionBar;

    //mode：  true  黑色typeface   false  白色typeface
    public void setTitleBar(boolean titleMode) {
        mImmersionBar = ImmersionBar.with(this);
        // In night mode the status-bar text is always light; otherwise titleMode decides (true
        // gives dark text, false gives light).
        if (isDark()) {
            mImmersionBar.statusBarDarkFont(false);// 深色版本
        } else {
            mImmersionBar.statusBarDarkFont(titleMode);// 深色版本
        }

        getNavHeight(this);

        mImmersionBar.init();

    }

    public boolean isDark() {
        Configuration mConfiguration = getApplicationContext().getResources().getConfiguration(); //获取设置的配置信息
        // 0x21 is UI_MODE_NIGHT_YES combined with UI_MODE_TYPE_NORMAL. Because the whole uiMode
        // must match exactly, night mode together with any other mode type returns false.
        if (mConfiguration.uiMode == 0x00000021) {
            return true;
        } else {
            return false;
        }

    }

    public int getNavHeight(Context context) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        //获取NavigationBar的高度
        if (resourceId > 0 && isNavigationBarShowing(context)) {
            int height = resources.getDimensionPixelSize(resourceId);
            Log.e(" = = =  ", "getNavHeight: " + height);
            return height;
        }
        return 0;
    }

    public boolean isNavigationBarShowing(Context context) {
        boolean show = false;
        if (checkDeviceHasNavigationBar(context)) {
            // The global setting to read is chosen by Build.BRAND, and any brand not listed falls
            // back to the first key. A value of 0, which is also the default when the setting is
            // missing, means the bar is shown. Any other value means gesture or hidden mode.
            String navBarOverride = "navigationbar_is_min";
            if (Build.BRAND.equalsIgnoreCase("HUAWEI")) {
                navBarOverride = "navigationbar_is_min";
            } else if (Build.BRAND.equalsIgnoreCase("XIAOMI")) {
                navBarOverride = "force_fsg_nav_bar";
            } else if (Build.BRAND.equalsIgnoreCase("VIVO") || Build.BRAND.equalsIgnoreCase("OPPO")) {
                navBarOverride = "navigation_gesture_on";
            }
            if (Settings.Global.getInt(context.getContentResolver(), navBarOverride, 0) == 0) {
                show = true;

            } else {
                show = false;

            }
        }
        return show;
    }


    private boolean checkDeviceHasNavigationBar(Context context) {
        boolean hasNavigationBar = false;
        Resources rs = context.getResources();
        // The framework's config_showNavigationBar flag is the starting answer; if the resource is
        // missing it stays false.
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasNavigationBar = rs.getBoolean(id);
        }
        try {
            // Reads the hidden SystemProperties qemu.hw.mainkeys through reflection. "1" means
            // hardware keys, so there is no bar; "0" forces a bar. Any other value, or a failure
            // to reflect, keeps the config answer.
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigationBar = true;
            }
        } catch (Exception ex) {

        }
        return hasNavigationBar;
    }


    @Override
    protected void onDestroy() {
        myApplication.allActivity.remove(this);
        super.onDestroy();
    }

    protected abstract void setListener();

    protected abstract void init();


    public void openBle() {
        String msg = getString(R.string.notifyTitle) + " " + getString(R.string.please_open_blue);
        showPopDialog("", msg
                , getString(R.string.cancel)
                , getString(R.string.goto_open)
                , new SingleEnsureDialog.DialogEnsureClickListener() {
                    @Override
                    public void onEnsureClick() {
                        try {
                            Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                            // Asks the system to turn Bluetooth on. The answer comes back to
                            // onActivityResult with request code 300; cancelling the prompt does
                            // nothing.
                            startActivityForResult(intent, 300);
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onCacelClick() {

                    }
                });
    }

}
