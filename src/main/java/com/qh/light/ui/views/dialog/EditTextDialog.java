/*
 * Edits three numbers shown in forward, middle and back fields, optionally prefilled from msg, and
 * returns them as strings to EdittextEnsureClickListener. Confirm requires all three fields to be
 * filled and their sum to be within 0 to 1024; otherwise it shows a toast and stays open. Cancel
 * only dismisses, with no callback.
 */
package com.qh.light.ui.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.qh.light.R;
import com.qh.light.utils.ToastUtils;

public class EditTextDialog extends Dialog {
    private TextView btn_confirm, btn_cancle;
    private TextView tv_title;
    private EditText et_forward,et_middle,et_back;
    private String title;
    /**
     * When non-null, this must hold at least three values, with indexes 0, 1 and 2 filling the
     * fields in that order.
     */
    private int[] msg;
    private Context context;
    private EdittextEnsureClickListener listener;
   private String cancel,ok;

    public EditTextDialog(Context context, String title,int[] msg,String cancel,String ok,EdittextEnsureClickListener listener) {
        super(context, R.style.AlertDialogStyle);
        View view = LayoutInflater.from(context).inflate(
                R.layout.layout_edit_dialog, null);
        setContentView(view);
        setCancelable(false);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        getWindow().setAttributes(lp);
        this.context = context;
        this.title = title;
        this.msg = msg;
        this.listener = listener;
        this.cancel = cancel;
        this.ok =ok;
        init(view);
    }

    protected void init(View view) {
        btn_confirm = (TextView) view.findViewById(R.id.tv_ensure);
        btn_cancle = (TextView) view.findViewById(R.id.tv_cancel);
        tv_title = (TextView) view.findViewById(R.id.tv_message);
        et_forward = (EditText) view.findViewById(R.id.et_forward);
        et_middle = (EditText) view.findViewById(R.id.et_middle);
        et_back = (EditText) view.findViewById(R.id.et_back);

        if(msg!=null) {
            et_forward.setText("" + msg[0]);
            et_middle.setText("" + msg[1]);
            et_back.setText("" + msg[2]);
        }
        if (!TextUtils.isEmpty(title)) {
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(title);
        }
        // Dismisses without notifying the listener, whose interface has no cancel method.
        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(TextUtils.isEmpty(et_forward.getText()) || TextUtils.isEmpty(et_middle.getText()) ||TextUtils.isEmpty(et_back.getText()) ){
                    ToastUtils.showToast(context.getString(R.string.nonull));
                    return;
                }
                // Each field is parsed as an int, so text that is not a decimal integer makes
                // parseInt throw here.
                int num = Integer.parseInt(et_forward.getText().toString())+ Integer.parseInt(et_middle.getText().toString())+ Integer.parseInt(et_back.getText().toString());
                // Example: 300, 400 and 400 sum to 1100 and are rejected, while 300, 400 and 300
                // sum to 1000 and pass. The lower bound only matters when a field holds a negative
                // number.
                if(num>1024||num <0){
                    ToastUtils.showToast(context.getString(R.string.greatest));
                    return;
                }
                // With a null listener the dialog neither reports nor dismisses, so it stays open.
                if(listener != null) {
                    // The strings are passed as typed rather than as the parsed ints, so leading
                    // zeros such as 007 reach the listener unchanged.
                    listener.onClick(et_forward.getText().toString(),et_middle.getText().toString(),et_back.getText().toString());
                    dismiss();
                }
            }
        });
    }

    public interface EdittextEnsureClickListener {
        void onClick(String forward, String middle,String back);
    }

}
