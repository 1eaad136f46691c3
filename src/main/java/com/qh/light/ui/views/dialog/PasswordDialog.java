/*
 * Collects a password in one or two fields, validates it and passes both field texts to a
 * listener. The constructor stores its arguments, including the tag, before calling init. init
 * uses the tag to hide the li_pwd row and to choose which checks the confirm button runs. Confirm
 * calls the listener only after every check passes. Cancel notifies the listener and closes the
 * dialog, and setTextNull clears the first field.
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

public class PasswordDialog extends Dialog {

    private TextView btn_confirm;

    private TextView btn_cancle;

    private EditText et_pwd,et_pwd1;

    private LinearLayout li_pwd;
    private TextView tv_title, tv_message;

    private String title, msg;
    private Context context;
    private EdittextPwdClickListener listener;

    private String ok, cancel;
    /**
     * Tag 1 hides li_pwd and skips every second-field check. The second-field empty and length
     * checks run only for tag 2, while the match check runs for every tag except 1. The
     * constructor always overwrites the default of 2.
     */
    private int tag=2;
    public PasswordDialog(Context context, String title,String msg, String cancle, String confrim, int Tag, EdittextPwdClickListener listener) {
        super(context, R.style.AlertDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_password_dialog, null);
        setContentView(view);
        setCancelable(false);
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.gravity=Gravity.CENTER;

        getWindow().setAttributes(p);  //设置生效
        this.context = context;
        this.title = title;
        this.msg=msg;
        this.listener = listener;
        this.cancel = cancle;
        this.ok = confrim;
        this.tag=Tag;
        init(view);
    }

    /**
     * Only the first field is cleared; the second field keeps its text.
     */
    public  void setTextNull(){
        et_pwd.setText("");
    }
    protected void init(View view) {
        btn_confirm = view.findViewById(R.id.tv_ensure);
        btn_cancle = view.findViewById(R.id.tv_cancel);
        tv_title = view.findViewById(R.id.title);
        tv_message = findViewById(R.id.tv_message);
        li_pwd = findViewById(R.id.li_pwd);
        et_pwd = view.findViewById(R.id.ed_pwd);
        et_pwd1 = view.findViewById(R.id.ed_pwd1);
        // An empty or null title leaves whatever text the layout gave the title view.
        if (!TextUtils.isEmpty(title))
            tv_title.setText(title);

        if (!TextUtils.isEmpty(msg)) {
            tv_message.setVisibility(View.VISIBLE);
            tv_message.setText(msg);
        }
        // Any tag other than 1 keeps li_pwd in its layout visibility.
        if(tag==1){
            li_pwd.setVisibility(View.GONE);
        }
        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is notified before the dialog closes; with no listener, cancel just
                // dismisses.
                if (listener != null) {
                    listener.Cancel();
                }
                dismiss();
            }
        });
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: first field empty, second field empty (tag 2 only), first
                // field shorter than 4 characters, second field shorter than 4 (tag 2 only). The
                // first failing check shows a toast and keeps the dialog open.
                if(TextUtils.isEmpty(et_pwd.getText())) {
                    ToastUtils.showToast(context.getString(R.string.nonull));
                    return;
                }
                if(tag==2&&TextUtils.isEmpty(et_pwd1.getText()))  {
                    ToastUtils.showToast(context.getString(R.string.nonull));
                    return;
                }
                if(et_pwd.getText().length()<4) {
                    ToastUtils.showToast(context.getString(R.string.password_length));
                    return;
                }
                if(tag==2&&et_pwd1.getText().length()<4)  {
                    ToastUtils.showToast(context.getString(R.string.password_length));
                    return;
                }
                // When the second field is shown, both entries must match exactly.
                if(tag!=1&&!et_pwd.getText().toString().equals(et_pwd1.getText().toString())){
                    ToastUtils.showToast(context.getString(R.string.password_err1));
                    return;
                }
                    // With tag 1, the second argument is whatever et_pwd1 holds, often empty,
                    // because the hidden field is still read. The dialog closes even when no
                    // listener was given.
                    if (listener != null) {
                    listener.onClickPwd(et_pwd.getText().toString(),et_pwd1.getText().toString());
                }
                dismiss();
            }
        });

    }


    /**
     * onClickPwd receives both field texts after validation passes; Cancel is called from the
     * cancel button.
     */
    public interface EdittextPwdClickListener {
        void onClickPwd(String value,String confirm);
        void Cancel();
    }
}
