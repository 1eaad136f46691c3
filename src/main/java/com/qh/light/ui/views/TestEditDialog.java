/*
 * A modal dialog with a title, one text field and cancel and confirm buttons. The constructor
 * inflates the layout, sets the window to full width and centers it, stores the texts and the
 * listener, and then init looks up the views and wires the buttons. Confirming with an empty field
 * shows a toast and keeps the dialog open; otherwise the text goes to listener.onClick and the
 * dialog closes. Cancel calls listener.Cancel and then closes.
 */
package com.qh.light.ui.views;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qh.light.R;
import com.qh.light.utils.ToastUtils;

public class TestEditDialog extends Dialog {
    private Context context;
    private String title, msg;

    private LinearLayout li_pwd;
    private TextView btn_confirm, btn_cancle, tv_title;
    private EditText et_pwd;
    private EdittextClickListener listener;
    private String cancel, ok;


    public TestEditDialog(Context context, String title, String msg, String cancel, String ok, EdittextClickListener listener) {
        super(context, R.style.AlertDialogStyle);

        //set content
        View view = LayoutInflater.from(context).inflate(R.layout.layout_test_num_dialog, null);
        setContentView(view);
        // The back key and outside touches do not close the dialog; only the two buttons do.
        setCancelable(false);
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        p.gravity = Gravity.CENTER;
        getWindow().setAttributes(p);     //设置生效

        // These must be assigned before init, which reads them.
        this.context = context;
        this.title = title;
        this.msg = msg;
        this.listener = listener;
        this.cancel = cancel;
        this.ok = ok;
        init(view);
    }

    /**
     * Clears the field; the dialog stays open or closed as it was.
     */
    public void setTextNull() {
        et_pwd.setText("");
    }

    protected void init(View view) {

        btn_confirm = (TextView) view.findViewById(R.id.tv_ensure);
        btn_cancle = (TextView) view.findViewById(R.id.tv_cancel);
        tv_title = (TextView) view.findViewById(R.id.tv_message);
        // This is looked up on the dialog rather than on view, which works because setContentView
        // has already run.
        li_pwd = findViewById(R.id.li_pwd);
        et_pwd = view.findViewById(R.id.ed_pwd);

        // A null or empty title, msg, cancel or ok keeps whatever the layout defines; msg
        // pre-fills the text field.
        if (!TextUtils.isEmpty(title)) {
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(title);
        }

        if (!TextUtils.isEmpty(msg)) {
            et_pwd.setText(msg);
        }
        if (!TextUtils.isEmpty(cancel)) {
            btn_cancle.setText(cancel);
        }
        if (!TextUtils.isEmpty(ok)) {
            btn_confirm.setText(ok);
        }
        btn_cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (null != listener) {
                    listener.Cancel();
                }
                dismiss();
            }
        });

        btn_confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only emptiness is checked, so whitespace counts as input.
                if (TextUtils.isEmpty(et_pwd.getText())) {
                    ToastUtils.showToast(context.getString(R.string.nonull));
                } else {
                    if (null != listener) {
                        // The listener runs before dismiss, so the dialog is still showing during
                        // the callback.
                        listener.onClick(et_pwd.getText().toString());
                    }
                    dismiss();
                }
            }
        });


    }

    public interface EdittextClickListener {
        void onClick(String password);

        void Cancel();
    }


}
