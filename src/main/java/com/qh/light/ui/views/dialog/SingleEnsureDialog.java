/*
 * Shows a confirmation dialog with an optional title, a message and one or two buttons, and
 * reports which button was tapped through DialogEnsureClickListener. The constructor inflates the
 * layout, adjusts the window and stores the strings before init runs, because init reads those
 * fields to fill the views. An empty cancel text turns it into a single-button dialog.
 */
package com.qh.light.ui.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.qh.light.R;

public class SingleEnsureDialog extends Dialog {

	private Context context;

	private TextView btn_cancle, btn_confirm;
	private TextView tv_title, tv_content;
	private View lineview;

	private DialogEnsureClickListener listener;

	private String title, msg;
	private String cancel, ok;

	public SingleEnsureDialog(Context context, String title, String msg,
			String cancel, String ok, DialogEnsureClickListener listener) {
		super(context, R.style.AlertDialogStyle);
		View view = LayoutInflater.from(context).inflate(R.layout.dialog, null);
		setContentView(view);

		// An alpha of 0.9 makes the whole dialog window slightly translucent.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 0.9f;
		getWindow().setAttributes(lp);

		this.context = context;
		this.title = title;
		this.msg = msg;
		this.listener = listener;
		this.cancel = cancel;
		this.ok = ok;

		init(view);
	}

	protected void init(View view) {
		btn_confirm = (TextView) view.findViewById(R.id.btn_confirm);
		btn_cancle = (TextView) view.findViewById(R.id.btn_cancle);
		tv_title = (TextView) view.findViewById(R.id.tv_title);
		tv_content = (TextView) view.findViewById(R.id.tv_content);

		lineview = view.findViewById(R.id.view);

		// The title view is made visible only when a title is given; otherwise it keeps the
		// visibility set in the layout.
		if (!TextUtils.isEmpty(title)) {
			tv_title.setVisibility(View.VISIBLE);
			tv_title.setText(title);
		}

		// An empty msg or ok string leaves the layout's default text in place.
		if (!TextUtils.isEmpty(msg)) {
			tv_content.setText(msg);
		}

		if (!TextUtils.isEmpty(ok)) {
			btn_confirm.setText(ok);
		}

		if (!TextUtils.isEmpty(cancel)) {
			btn_cancle.setText(cancel);
		} else {
			btn_cancle.setVisibility(View.GONE);

			btn_confirm
					.setBackgroundResource(R.drawable.alertdialog_single_btn_selectbyleo);
			lineview.setVisibility(View.GONE);
		}

		btn_cancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The listener is told before dismiss runs; with a null listener the tap only
				// closes the dialog.
				if (listener != null)
					listener.onCacelClick();
				dismiss();
			}
		});

		btn_confirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listener != null)
					listener.onEnsureClick();
				dismiss();
			}
		});

	}

	/**
	 * Button callbacks. Each one fires once per tap, right before the dialog dismisses itself.
	 */
	public interface DialogEnsureClickListener {
		public void onEnsureClick();

		public void onCacelClick();
	}

}
