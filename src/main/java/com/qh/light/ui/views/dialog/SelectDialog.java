/*
 * Shows a bottom-anchored, animated, full-width sheet with two options and a cancel button, and
 * reports the chosen option as an index. The constructor sets the window's gravity, animation and
 * size, then init wires the buttons. The first option sends 0, the second sends 1, and cancel only
 * dismisses.
 */
package com.qh.light.ui.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.qh.light.R;

public class SelectDialog extends Dialog {
    private TextView btn_cancle;
    private Context mContext;
    private TextView tv_select1,tv_select2;
    public String[] alias = {};
    private DialoSelectlickListener listener;
    private int tag;
    public SelectDialog(Context context, int Tag, DialoSelectlickListener listener) {
        super(context, R.style.AlertDialogStyle);
        mContext = context;
        this.tag = Tag;
        this.listener = listener;

        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_select, null);
        setContentView(contentView);

        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);

        dialogWindow.setWindowAnimations(R.style.main_menu_animStyle);  //添加动画
        // The window spans the screen width and its height wraps the content.
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        init(contentView);
    }

    private void init(View contentView) {
        btn_cancle = contentView.findViewById(R.id.tv_cancel);
        tv_select1 = contentView.findViewById(R.id.tv_select1);
        tv_select2 = contentView.findViewById(R.id.tv_select2);
        tv_select1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When no listener is set, tapping the first option does nothing and the dialog
                // stays open.
                if (listener != null) {
                    listener.onClick(0);
                    dismiss();
                }
            }
        });
        tv_select2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This call has no null check, so a null listener throws here instead of being
                // ignored.
                listener.onClick(1);
                dismiss();
            }
        });
        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public interface DialoSelectlickListener {
        /**
         * Receives 0 for the first option and 1 for the second.
         */
        void onClick(int tag);
    }
}
