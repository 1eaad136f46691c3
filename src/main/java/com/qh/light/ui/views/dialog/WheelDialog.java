/*
 * Lets the user pick a number from 1 to 100 on a circular wheel and returns the pick through
 * WheelClickListener. The constructor stretches the window to full width and centers it, makes the
 * dialog non-cancelable and stores the arguments. init then fills the wheel and centers it on the
 * given point. Confirm passes the wheel's getCenterItem() result as a string and cancel calls
 * Cancel; both then dismiss.
 */
package com.qh.light.ui.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.qh.light.R;
import com.qh.light.ui.views.WheelDView;

public class WheelDialog extends Dialog {

	private Context context;

	private TextView btn_cancle, btn_confirm;
	private TextView tv_title, tv_message;

	private WheelClickListener listener;

	private String title, msg;
	private String cancel, ok;

	private WheelDView scroll_choice;

	private int point;

	public WheelDialog(Context context, String title, String msg, String cancel,
					   String ok, int point, WheelClickListener listener) {
		super(context, R.style.AlertDialogStyle);
		View view = LayoutInflater.from(context).inflate(R.layout.wheel_dialog,
				null);
		setContentView(view);
		// Neither the back key nor a touch outside closes the dialog; only its two buttons do.
		setCancelable(false);

		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.gravity=Gravity.CENTER;
		getWindow().setAttributes(lp);

		this.context = context;
		this.title = title;
		this.msg = msg;
		this.listener = listener;
		this.cancel = cancel;
		this.ok = ok;
		this.point = point;

		init(view);
	}

	protected void init(View view) {
		btn_confirm = (TextView) view.findViewById(R.id.tv_ensure);
		btn_cancle = (TextView) view.findViewById(R.id.tv_cancel);
		tv_title = (TextView) view.findViewById(R.id.title);
		// Found through the dialog rather than through view; after setContentView both search the
		// same view tree.
		tv_message = (TextView) findViewById(R.id.tv_message);
		scroll_choice = (WheelDView) view.findViewById(R.id.scroll_choice);
		scroll_choice.setCircle(true);

		if (!TextUtils.isEmpty(title)) {
			tv_title.setText(title);
		}

		if (!TextUtils.isEmpty(msg)) {
			tv_message.setVisibility(View.VISIBLE);
			tv_message.setText(msg);
		}

		// The entries are the strings "1" to "100", so index i shows the number i+1.
		for(int i=0;i<100;i++){
			scroll_choice.addData(""+(i+1));
		}
		// point counts from 1 while wheel indexes start at 0. A point of 5 becomes index 4, which
		// shows "5", and a point of 0 stays at index 0, which shows "1".
		if(point>0){
			point--;
		}
		scroll_choice.setCenterItem(point);

		

		btn_cancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listener != null)
					listener.Cancel();
				dismiss();
			}
		});

		btn_confirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listener != null)
					listener.onClickPwd(""+(scroll_choice.getCenterItem()));
				dismiss();
			}
		});

	}

	/**
	 * onClickPwd receives the confirmed wheel value as text, and Cancel fires from the cancel
	 * button.
	 */
	public interface WheelClickListener {
		public void onClickPwd(String s);

		public void Cancel();
	}

}
