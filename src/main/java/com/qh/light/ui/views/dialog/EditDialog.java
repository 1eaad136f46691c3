/*
 * Shows a single text field whose hint is msg. Confirm returns the entered text to
 * EdittextClickListener.onClick, cancel calls Cancel, and both then dismiss. Confirm refuses empty
 * input with a toast and keeps the dialog open. The constructor makes the dialog non-cancelable
 * and full width, stores its arguments and then calls init, which reads title and msg.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qh.light.R;
import com.qh.light.utils.ToastUtils;

public class EditDialog extends Dialog  {
    private TextView btn_confirm,btn_cancle;
    private TextView tv_title;
    private EditText et_pwd;
    private String title;
    private String msg;
    private Context context;
    private EdittextClickListener listener;
    private LinearLayout li_pwd;
   private String cancel,ok;

    public EditDialog(Context context, String title,String msg,String cancel,String ok,EdittextClickListener listener) {
        super(context, R.style.AlertDialogStyle);
        View view = LayoutInflater.from(context).inflate(
                R.layout.layout_num_dialog, null);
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

    /**
     * Clears the input field. The same instance keeps its views between shows, so typed text
     * otherwise persists.
     */
    public void setTextNull(){
        et_pwd.setText("");
    }

    protected void init(View view) {
        btn_confirm = (TextView) view.findViewById(R.id.tv_ensure);
        btn_cancle = (TextView) view.findViewById(R.id.tv_cancel);
        tv_title = (TextView) view.findViewById(R.id.tv_message);
        li_pwd = (LinearLayout) findViewById(R.id.li_pwd);
        et_pwd = (EditText) view.findViewById(R.id.ed_pwd);
        if (!TextUtils.isEmpty(title)) {
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(title);
        }
        if (!TextUtils.isEmpty(msg)) {
            // msg is only a hint, so it is never returned. If the user types nothing, confirm
            // rejects the empty field.
            et_pwd.setHint(msg);
        }
        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel skips a null listener, but confirm below calls it directly, so a listener
                // is needed once the user confirms.
                if (listener != null) {
                    listener.Cancel();
                }
                dismiss();
            }
        });
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(TextUtils.isEmpty(et_pwd.getText())){
                    ToastUtils.showToast(context.getString(R.string.nonull));
                    return;
                }
                // Returns the raw text untrimmed, so input made only of spaces passes the
                // emptiness check.
                listener.onClick(et_pwd.getText().toString());
                dismiss();
            }
        });
    }

    public interface EdittextClickListener {
        void onClick(String strPwd);
        void Cancel();
    }

}
