/*
 * Splash screen that plays the start GIF and then opens MainActivity. On the first run, when the
 * "Firs" preference is still false, a user agreement dialog comes first. Accepting starts the
 * splash, and declining closes the app screen. The delay equals one play of the GIF, or 2000 ms if
 * the GIF cannot be loaded. tag1, set in onDestroy, stops a pending delayed launch from opening
 * MainActivity after this screen is gone.
 */
package com.qh.light.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.VideoView;

import com.qh.light.R;
import com.qh.light.base.BaseActivity;
import com.qh.light.ui.MainActivity;
import com.qh.light.ui.views.dialog.UserAgreementDialog;
import com.qh.light.utils.PreferenceUtil;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class FirstActivity extends BaseActivity {
    private VideoView videoView;
    /**
     * True once the activity is destroyed; both delayed launches check it.
     */
    private boolean tag1 = false;
    private GifImageView gif_image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first);
        init();
    }

    int splashDuration = 2000;


    @Override
    protected void init() {
        gif_image = findViewById(R.id.gif_image);
        try {
            GifDrawable gifDrawable = new GifDrawable(getResources(), R.mipmap.start);
            // getDuration gives the length of one loop in milliseconds, which replaces the 2000 ms
            // default.
            splashDuration = gifDrawable.getDuration();

        } catch (IOException e) {
            e.printStackTrace();
        }
        boolean firs = (Boolean) PreferenceUtil.get("Firs", false);
        if (!firs) {
            UserAgreementDialog userAgreementDialog = new UserAgreementDialog(this, new UserAgreementDialog.myOnClickListener() {

                @Override
                public void onEnsureClick(boolean isOk) {
                    if (isOk) {
                        gif_image.setImageResource(R.mipmap.start);
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!tag1) {
                                    // "Firs" is stored only when the delayed launch actually runs.
                                    // If the user leaves during the splash, the agreement is shown
                                    // again next time.
                                    PreferenceUtil.put("Firs", true);
                                    Intent mainIntent = new Intent(FirstActivity.this, MainActivity.class);
                                    FirstActivity.this.startActivity(mainIntent);
                                    FirstActivity.this.finish();
                                }
                            }
                        }, splashDuration);
                    } else {
                        FirstActivity.this.finish();
                    }
                }
            });
            userAgreementDialog.show();
        } else {
            gif_image.setImageResource(R.mipmap.start);
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!tag1) {
                        Intent mainIntent = new Intent(FirstActivity.this, MainActivity.class);
                        FirstActivity.this.startActivity(mainIntent);
                        FirstActivity.this.finish();
                    }
                }
            }, splashDuration);
        }
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Set before the superclass call so any runnable still waiting sees it and does nothing.
        tag1 = true;
        super.onDestroy();
    }


}
