/*
 * Builds the loading view once in the constructor. Two events go to one callback: a click on
 * re_loading and a cancel of the dialog. The back key cancels through the OnCancelListener, while
 * a tap outside does nothing. The callback takes no argument, so the listener cannot tell which of
 * the two events fired.
 */
package com.qh.light.ui.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.qh.light.R;

/**
 * Spinner with a message (e.g. "connecting"). A tap outside does not close it; a tap on it or the
 * back key (which closes it) tells the listener, if there is one.
 */
public class LoadingDialog extends Dialog {

    /**
     * May be null. Both handlers check it before calling.
     */
    private LoadingListener listener;

    public LoadingDialog(Context context, String content, LoadingListener listener) {
        super(context, R.style.AlertDialogStyle);
        this.listener = listener;
        View view = LayoutInflater.from(context).inflate(R.layout.layout_loading, null);
        setContentView(view);
        setCanceledOnTouchOutside(false);

        TextView text_msg = (TextView) view.findViewById(R.id.text_msg);
        // When content is null or empty, the text from the layout stays.
        if (!TextUtils.isEmpty(content)) {
            text_msg.setText(content);
        }

        view.findViewById(R.id.re_loading).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoadingDialog.this.listener != null) {
                    LoadingDialog.this.listener.onClick();
                }
            }
        });
        // Dialog calls this on back-key cancel and on cancel(), but not on dismiss(). A plain
        // dismiss therefore does not notify the listener.
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (LoadingDialog.this.listener != null) {
                    LoadingDialog.this.listener.onClick();
                }
            }
        });
    }

    public interface LoadingListener {
        void onClick();
    }
}
