/*
 * Base fragment with the same single-instance prompt and loading dialogs as the activity base,
 * created on the host activity. It also has runtime-permission helpers, used in order: check or
 * request the denied permissions, check the grant results, and send the user to app settings if
 * needed. A second part drives one shared infinite rotation animator that can start, toggle pause
 * and resume, or restart.
 */
package com.qh.light.base;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.qh.light.MyApplication;
import com.qh.light.R;
import com.qh.light.ui.views.dialog.LoadingDialog;
import com.qh.light.ui.views.dialog.SingleEnsureDialog;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFragment extends Fragment {

    public Context mContext;
    public MyApplication myApplication;
    /**
     * Audio recording plus external storage by default. onCreateView swaps the storage entry on
     * newer platforms.
     */
    public String[] READ_EXTERNAL_Permissions = {Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE};
    public String[] READ_EXTERNAL_AUDIO = {Manifest.permission.RECORD_AUDIO};

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.e(" = = =  ", "onCreateView: ");
        //audio
        if (Build.VERSION.SDK_INT >= 33) {
            READ_EXTERNAL_Permissions = new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_MEDIA_AUDIO};
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private LoadingDialog loadingDialog;
    private SingleEnsureDialog promptDialog;


    public void showPopDialog(String title, String content, String cannel, String ensure, SingleEnsureDialog.DialogEnsureClickListener listener) {
        try {
            if (promptDialog != null) {
                if (promptDialog.isShowing()) {
                    promptDialog.dismiss();
                }
                promptDialog = null;
            }
            // Built on getActivity(), so this must only be called while the fragment is attached.
            promptDialog = new SingleEnsureDialog(getActivity(), title, content, cannel, ensure, listener);
            promptDialog.setCancelable(false);
            promptDialog.show();
        } catch (Exception e) {
        }
    }

    //loading
    public void showLoading(String content, LoadingDialog.LoadingListener loadingListener) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        loadingDialog = new LoadingDialog(getActivity(), content, loadingListener);
        loadingDialog.show();
    }

    //结束loading
    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }


    public boolean checkPermissions(String[] needPermissions) {
        List<String> needRequestPermissonList = findDeniedPermissions(needPermissions);
        // True only when findDeniedPermissions finds nothing, so an empty input array also counts
        // as granted.
        if (null == needRequestPermissonList || needRequestPermissonList.size() <= 0) {//权限都申请同意了
            return true;
        }
        return false;
    }

    /**
     * 获取权限集中需要申请权限的列表
     */
    private List<String> findDeniedPermissions(String[] permissions) {
        List<String> needRequestPermissonList = new ArrayList<String>();
        for (String perm : permissions) {
            // A permission counts as needed when it is not granted, or when the system says a
            // rationale should be shown.
            if (ContextCompat.checkSelfPermission(getActivity(), perm) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), perm)) {
                needRequestPermissonList.add(perm);
            }
        }
        return needRequestPermissonList;
    }

    /**
     * 申请权限
     */
    public boolean setPermissions(String[] checkPermissions, int needPermRequestCode) {

        List<String> needRequestPermissonList = findDeniedPermissions(checkPermissions);

        if (null != needRequestPermissonList
                && needRequestPermissonList.size() > 0) {
            // Only the missing permissions are requested. The answer arrives later in the host's
            // onRequestPermissionsResult with needPermRequestCode, so false here means "request
            // pending", not "denied".
            ActivityCompat.requestPermissions(getActivity(),
                    needRequestPermissonList.toArray(
                            new String[needRequestPermissonList.size()]),
                    needPermRequestCode);
            return false;
        }
        return true;
    }

    /**
     * 判断权限列表是否成功
     */
    public boolean verifyPermissions(int[] grantResults) {
        // An empty grantResults array passes the loop and returns true.
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }


    public void showMissingPermissionDialog(String message) {
        SingleEnsureDialog dialog = new SingleEnsureDialog(getActivity(), "", message
                , getString(R.string.cancel)
                , getString(R.string.goto_open)
                , new SingleEnsureDialog.DialogEnsureClickListener() {
            @Override
            public void onEnsureClick() {
                try {
                    // Opens this app's details page in system settings through a package: URI. If
                    // it cannot be opened, the tap is ignored.
                    startAppSettings();
                } catch (Exception e) {

                }
            }

            @Override
            public void onCacelClick() {

            }
        });
        dialog.show();
    }


    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
        startActivity(intent);
    }


    private ObjectAnimator mObjectAnimator;
    private static int rotationTime = 10000;

    public void setAnimation(View imageView, boolean isReplay) {
        // The animator is built once and stays bound to the first view passed in; later calls with
        // another view still rotate that first view. Each full turn takes rotationTime (10000 ms)
        // at a constant speed and repeats forever.
        if (mObjectAnimator == null) {
            mObjectAnimator = ObjectAnimator.ofFloat(imageView, "rotation", 0f, 360.0f);
            mObjectAnimator.setDuration(rotationTime);
            mObjectAnimator.setInterpolator(new LinearInterpolator());
            mObjectAnimator.setRepeatCount(ValueAnimator.INFINITE);

        }
        startAnimation(isReplay);
    }

    public void stopAnimation() {
        if (mObjectAnimator != null) {
            // Pauses instead of cancelling, so a later setAnimation(view, false) resumes from the
            // current angle.
            mObjectAnimator.pause();
        }
    }


    private void startAnimation(boolean isReplay) {
        // First start, or after cancel, starts from 0 degrees. When already started, isReplay
        // false toggles: a paused animator resumes and a running one pauses. isReplay true cancels
        // and restarts at 0. For example, two calls with false start it and then pause it.
        if (!mObjectAnimator.isStarted()) {
            mObjectAnimator.start();
        } else {

            if (!isReplay) {
                if (mObjectAnimator.isPaused()) {
                    mObjectAnimator.resume();
                } else {
                    mObjectAnimator.pause();
                }
            } else {
                mObjectAnimator.cancel();
                mObjectAnimator.start();
            }
        }
    }


    private boolean ifop = true;

    protected abstract void setListener();

    protected abstract void init(View v);


}
