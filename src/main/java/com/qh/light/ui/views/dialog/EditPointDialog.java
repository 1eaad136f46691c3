/*
 * Edits a whole number kept within 1 to 48, seeded from msg, by typing or with an increment button
 * btn_1 and a decrement button btn_2. The field num holds the current value. The buttons change
 * num and write it into the text, and the text watcher parses each edit back into num. The watcher
 * also clamps out-of-range input and enables or disables the buttons at the limits. Confirm passes
 * the parsed text to the listener's onClick and dismisses, while cancel calls Cancel.
 */
package com.qh.light.ui.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qh.light.R;
import com.qh.light.utils.ToastUtils;

/**
 * @ClassName EditPointDialog
 */
public class EditPointDialog extends Dialog  {
    private TextView btn_confirm, btn_cancle;
    private TextView btn_1, btn_2;
    private TextView tv_title;
    private EditText et_pwd;
    private String title;
    private String msg;
    private Context context;
    private EdittextPotintClickListener listener;
    private LinearLayout li_pwd;
    private String cancel, ok;
    /**
     * Current value, shared by the watcher and both buttons.
     */
    private int num =0;
    public EditPointDialog(Context context, String title, String msg, String cancel, String ok, EdittextPotintClickListener listener) {
        super(context, R.style.AlertDialogStyle);
        View view = LayoutInflater.from(context).inflate(
                R.layout.layout_point_dialog, null);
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
        this.ok = ok;
        // msg must be a decimal integer string, since Integer.parseInt throws on anything else,
        // including null.
        num =Integer.parseInt(msg);
        init(view);
    }

    public void setTextNull() {
        et_pwd.setText("");
    }

    protected void init(View view) {
        btn_1 = view.findViewById(R.id.btn_1);
        btn_2 = (TextView) view.findViewById(R.id.btn_2);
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
            // The watcher is added after this, so the initial value is neither clamped nor used to
            // set the button states.
            et_pwd.setText(msg);
        }
        et_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    // Out-of-range text is replaced and the handler returns, because setText
                    // re-enters this watcher with the new text, and that call updates num and the
                    // buttons. Typing 50 becomes "48", and the nested call sets num to 48 and
                    // disables btn_1.
                    if(Integer.parseInt(s.toString()) > 48){
                        et_pwd.setText("48");
                        return;
                    }
                    // Likewise 0 becomes "1", and the nested call disables btn_2.
                    if(Integer.parseInt(s.toString()) <= 0){
                        et_pwd.setText("1");
                        return;
                    }
                    num = Integer.parseInt(s.toString());
                    // Disabling the buttons at the limits keeps them from pushing num out of
                    // range.
                    if(num <= 1){
                        btn_2.setEnabled(false);
                    }else{
                        btn_2.setEnabled(true);
                    }
                    if(num >= 48){
                        btn_1.setEnabled(false);
                    }else{
                        btn_1.setEnabled(true);
                    }
                    // Keeps the cursor at the end after the text is replaced.
                    et_pwd.setSelection(et_pwd.getText().length());
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        btn_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same cap as the watcher's. Writing the text triggers the watcher, which sets the
                // button states, e.g. 47 becomes 48 and btn_1 is disabled.
                num ++;
                if(num >48){
                    num = 48;
                }
                et_pwd.setText(""+num);
                et_pwd.setSelection(et_pwd.getText().length());

            }
        });

        btn_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Floor of 1; e.g. 2 becomes 1 and the watcher then disables btn_2.
                num --;
                if(num <1 ){
                    num = 1;
                }
                et_pwd.setText(""+num);
                et_pwd.setSelection(et_pwd.getText().length());

            }
        });
        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.Cancel();
                }
                dismiss();
            }
        });
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(et_pwd.getText())) {
                    ToastUtils.showToast(context.getString(R.string.nonull));
                    return;
                }
                // Passes the parsed text rather than num, which the watcher keeps in step with
                // each edit; the listener must be non-null here.
                listener.onClick(Integer.parseInt(et_pwd.getText().toString()));
                dismiss();
            }
        });
    }

    public interface EdittextPotintClickListener {
        void onClick(int num);

        void Cancel();
    }

}
