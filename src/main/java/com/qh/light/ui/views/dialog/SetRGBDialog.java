/*
 * Lets the user adjust a color with red, green and blue sliders, shows it live in a preview and
 * reports it to a listener. The constructor keeps the starting color, and init seeds the preview
 * tint, the sliders and the number labels from it, then attaches one shared slider listener. User
 * drags go through setRGBtv, which refreshes the labels and passes the combined color to setBG.
 * setBG tints the preview at most about once per 50 ms and reports the color with confirm false.
 * The ok button reports the final color with confirm true.
 */
package com.qh.light.ui.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.qh.light.R;

public class SetRGBDialog extends Dialog {

    private TextView btn_confirm;
    private TextView btn_cancle;
    public ImageView img_rgb, imgcache;
    public TextView tv_setr_num, tv_setg_num, tv_setb_num;
    public SeekBar seekbar_speed_b, seekbar_speed_g, seekbar_speed_r;
    private Context mContext;
    private DialoColorClickListener listener;

    /**
     * Starting color; only its red, green and blue channels reach the sliders, so its alpha is not
     * carried into any reported slider color.
     */
    private int cachecolor;

    public SetRGBDialog(Context context, DialoColorClickListener listener, int cachecolor) {
        super(context, R.style.AlertDialogStyle);
        mContext = context;
        this.cachecolor = cachecolor;
        this.listener = listener;
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.set_rgb_layout, null);
        setContentView(contentView);

        Window dialogWindow = getWindow();
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        init(contentView);
    }

    private void init(View contentView) {
        btn_confirm = contentView.findViewById(R.id.tv_ok);
        btn_cancle = contentView.findViewById(R.id.tv_cancel);

        img_rgb = findViewById(R.id.img_rgb);
        tv_setr_num = findViewById(R.id.tv_setr_num);
        tv_setg_num = findViewById(R.id.tv_setg_num);
        tv_setb_num = findViewById(R.id.tv_setb_num);
        seekbar_speed_r = findViewById(R.id.seekbar_speed_r);
        seekbar_speed_g = findViewById(R.id.seekbar_speed_g);
        seekbar_speed_b = findViewById(R.id.seekbar_speed_b);

        img_rgb.setColorFilter(cachecolor);

        // Each channel is taken as 0 to 255, so 0xFF3366CC seeds 51, 102 and 204. The slider
        // listener is not attached yet, so seeding reports nothing.
        seekbar_speed_r.setProgress(Color.red(cachecolor));
        seekbar_speed_g.setProgress(Color.green(cachecolor));
        seekbar_speed_b.setProgress(Color.blue(cachecolor));

        tv_setr_num.setText(Color.red(cachecolor) + "");
        tv_setg_num.setText(Color.green(cachecolor) + "");
        tv_setb_num.setText(Color.blue(cachecolor) + "");

        seekbar_speed_r.setOnSeekBarChangeListener(mysetrOnSeekBarChangeListener);
        seekbar_speed_g.setOnSeekBarChangeListener(mysetrOnSeekBarChangeListener);
        seekbar_speed_b.setOnSeekBarChangeListener(mysetrOnSeekBarChangeListener);

        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirmed color is always opaque. For example, r=255, g=128, b=0 gives
                // 0xFFFF8000, reported with confirm = true.
                listener.onClick(Color.argb(255, seekbar_speed_r.getProgress(), seekbar_speed_g.getProgress(), seekbar_speed_b.getProgress()), true);
                dismiss();
            }
        });

        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel reports the starting color with confirm = false, so the caller can roll
                // back any previews.
                listener.onClick(cachecolor, false);
                dismiss();
            }
        });

    }

    public interface DialoColorClickListener {
        void onClick(int value, boolean confirm);
    }

    /**
     * One instance serves all three bars; it ignores which bar changed and rereads all three.
     */
    public SeekBar.OnSeekBarChangeListener mysetrOnSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {

            // Only drags by the user trigger an update, so setProgress calls made in code are not
            // reported.
            if (fromUser) {
                setRGBtv(false);
            }
        }
    };

    public void setRGBtv(boolean flag) {
        tv_setb_num.setText(seekbar_speed_b.getProgress() + "");
        tv_setr_num.setText(seekbar_speed_r.getProgress() + "");
        tv_setg_num.setText(seekbar_speed_g.getProgress() + "");

        // The preview color is always opaque and combines the current values of all three sliders.
        setBG(img_rgb, Color.argb(255, seekbar_speed_r.getProgress(), seekbar_speed_g.getProgress(), seekbar_speed_b.getProgress()));

    }

    /**
     * Time in milliseconds of the last preview repaint; -1 before the first repaint, which makes
     * the first time check fail so the first call always repaints.
     */
    public long setbgtime = -1;

    /**
     * Repaints the preview and sends the color to the listener with confirm = false. The listener is
     * told even when the repaint is skipped.
     */
    public void setBG(ImageView img, int signalColorb) {
        if (img != null) {
            // skip repeated updates of the same view within 50 ms
            if (imgcache == img && System.currentTimeMillis() - setbgtime < 50) {
                return;
            }
            img.setColorFilter(signalColorb);
            // The view and the time are recorded only after a real repaint, so the 50 ms window is
            // measured from the last frame actually painted.
            imgcache = img;
            setbgtime = System.currentTimeMillis();
        }
        // Reached after a repaint, or straight away when img is null.
        listener.onClick(signalColorb, false);
    }
}
