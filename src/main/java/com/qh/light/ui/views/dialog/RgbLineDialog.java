/*
 * Walks the user through picking colors one at a time from red, green and blue swatches and
 * reports each pick to a listener. init tints the swatches, calls listener.Click(0,0) straight
 * away and wires each swatch tap to check its radio button. Checking a radio button records an
 * index of 1 to 3 in num. The next button reports that index with a running count, hides the
 * chosen option and resets num. The dialog closes once the count reaches tagNum; cancel reports
 * (0,3) and closes.
 */
package com.qh.light.ui.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qh.light.R;
import com.qh.light.utils.ToastUtils;

public class RgbLineDialog extends Dialog {

    private TextView btn_confirm;

    private TextView btn_cancle;

    private TextView tv_title;

    private Context context;
    private OnRgbLineOnClickListener listener;
    private String ok, cancel;

    private RadioButton rb1, rb2, rb3;
    private RadioGroup rg_layout;
    private ImageView img1, img2, img3, img4;
    private int num;
    private View lineview;
    private ImageView im1, im2, im3;
    private RelativeLayout rel_1, rel_2, rel_3, rel_4;
    /**
     * ARGB tints for the swatches: opaque red, green, blue and white, with the first three applied
     * to img1 to img3.
     */
    private int[] rgbw = {0xffff0000, 0xff00ff00, 0xff0000ff, 0xffffffff};
    // the dialog closes once this many colors have been confirmed
    private int tagNum = 2;
    /**
     * Counts how many picks the listener has been told about; it is compared with tagNum after
     * each press of the next button.
     */
    int getTagNum = 0;

    public RgbLineDialog(Context context,  OnRgbLineOnClickListener listener) {
        super(context, R.style.AlertDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_rgb_line, null);

        setContentView(view);

        this.context = context;
        this.title = title;
        this.listener = listener;
        this.cancel = cancel;
        this.ok = ok;
        setCancelable(false);
        init(view);
    }

    private String title;

    protected void init(View view) {
        btn_confirm = view.findViewById(R.id.btn_confirm);
        btn_cancle = view.findViewById(R.id.btn_cancle);
        tv_title = view.findViewById(R.id.tv_title);
        // The title is always shown with a fixed string, and the confirm button is relabeled as
        // "next".
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText(context.getResources().getText(R.string.current_color));

        btn_cancle.setText(context.getResources().getText(R.string.cancel));
        btn_confirm.setText(context.getResources().getText(R.string.ptp_next));
        rb1 = view.findViewById(R.id.rb1);
        rb2 = view.findViewById(R.id.rb2);
        rb3 = view.findViewById(R.id.rb3);
        rg_layout = view.findViewById(R.id.rg_layout);
        img1 = view.findViewById(R.id.img_color1);
        img2 = view.findViewById(R.id.img_color2);
        img3 = view.findViewById(R.id.img_color3);
        rel_1 = view.findViewById(R.id.rel_1);
        rel_2 = view.findViewById(R.id.rel_2);
        rel_3 = view.findViewById(R.id.rel_3);
        img1.setColorFilter(rgbw[0]);
        img2.setColorFilter(rgbw[1]);
        img3.setColorFilter(rgbw[2]);
        // Tapping a swatch checks its radio button, which goes through the group listener and sets
        // num.
        img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rb1.setChecked(true);
            }
        });
        img2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rb2.setChecked(true);
            }
        });
        img3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rb3.setChecked(true);
            }
        });
        // This call has no null check, so the listener must be non-null when the dialog is built.
        listener.Click(0,0);
        rg_layout.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Checked ids other than rb1 to rb3 leave num unchanged.
                switch (checkedId) {
                    case R.id.rb1:
                        num = 1;
                        break;
                    case R.id.rb2:
                        num = 2;
                        break;
                    case R.id.rb3:
                        num = 3;
                        break;
                }

            }
        });
        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.Click(0,3);
                }

                dismiss();
            }
        });
        btn_confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // num 0 means nothing has been checked since the last confirm, so a toast is shown
                // and the count stays the same. Otherwise the count rises only when a listener is
                // present, and the chosen radio button and its swatch row are hidden so they
                // cannot be picked again. For example, green then blue gives Click(2,1), then
                // Click(3,2), and the count of 2 closes the dialog.
                switch (num) {
                    case 1:
                        if (listener != null){
                        getTagNum++;
                            listener.Click(1,getTagNum);
                        }

                        rb1.setVisibility(View.GONE);
                        rel_1.setVisibility(View.GONE);
                        break;
                    case 2:
                        if (listener != null) {
                            getTagNum++;
                            listener.Click(2,getTagNum);
                        }
                        rb2.setVisibility(View.GONE);
                        rel_2.setVisibility(View.GONE);
                        break;
                    case 3:
                        if (listener != null) {
                            getTagNum++;
                            listener.Click(3,getTagNum);
                        }
                        rb3.setVisibility(View.GONE);
                        rel_3.setVisibility(View.GONE);
                        break;
                    default:
                        ToastUtils.showToast(context.getString(R.string.rbg_line_));
                        break;
                }
                // Resetting num means a second press without a new pick shows the toast instead of
                // reporting the same color again.
                num = 0;
                if (getTagNum >= tagNum)
                    dismiss();
            }
        });

    }

    /**
     * value is 1 to 3 for a pick and 0 for the initial call and for cancel; num is the running
     * pick count, 0 at start and 3 on cancel.
     */
    public interface OnRgbLineOnClickListener {
        void Click(int value,int num);
    }
}
