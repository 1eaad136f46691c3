/*
 * Asks the user to accept or refuse the service agreement and privacy policy, with every visible
 * text taken from string resources. Both buttons report the choice through
 * myOnClickListener.onEnsureClick and then dismiss. The dialog is not cancelable, so one of the
 * buttons has to be pressed to close it. Two link texts open WebActivity with a page address built
 * from HOST plus a resource path, and the dialog stays open underneath.
 */
package com.qh.light.ui.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.qh.light.R;
import com.qh.light.ui.activity.WebActivity;

public class UserAgreementDialog extends Dialog {

	/**
	 * Base address; the agreement and privacy paths from string resources are appended to it.
	 */
	private String HOST="https://www.company.example/";
	private Context context;

	private TextView btn_cancle, btn_confirm;
	private TextView tv_title, tv_content,tv_ys,tv_yongh;
	private View lineview;

	private myOnClickListener listener;

	private String title, msg;
	private String cancel, ok;

	public UserAgreementDialog(Context context,
			myOnClickListener listener) {
		super(context, R.style.AlertDialogStyle);
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_user_agreement, null);
		setContentView(view);



		this.context = context;
		this.title = title;
		this.msg = msg;
		this.listener = listener;
		this.cancel = cancel;
		this.ok = ok;
		// Not cancelable, so neither the back key nor a touch outside closes the dialog without a
		// choice.
		setCancelable(false);

		init(view);
	}

	protected void init(View view) {
		btn_confirm = (TextView) view.findViewById(R.id.btn_confirm);
		btn_cancle = (TextView) view.findViewById(R.id.btn_cancle);
		tv_title = (TextView) view.findViewById(R.id.tv_title);
		tv_content = (TextView) view.findViewById(R.id.tv_content);
		lineview = view.findViewById(R.id.view);
		tv_yongh = (TextView) view.findViewById(R.id.tv_yongh);
		tv_ys = (TextView) view.findViewById(R.id.tv_ys);


		// The title joins three string resources in order. The leading empty string makes the
		// expression build a String from the CharSequence values.
		tv_title.setText(""+context.getResources().getText(R.string.RegisterAgreen2)+
				context.getResources().getText(R.string.RegisterAgreen3)+""+context.getResources().getText(R.string.RegisterAgreen4));
		tv_content.setText(context.getResources().getText(R.string.protocol));
		btn_confirm.setText(context.getResources().getText(R.string.tongyi));
		btn_cancle.setText(context.getResources().getText(R.string.butongyi));


		btn_cancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Refusal is reported as false and acceptance as true; either way the dialog
				// closes after the callback.
				if (listener != null)
					listener.onEnsureClick(false);
				dismiss();
			}
		});

		btn_confirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listener != null)
					listener.onEnsureClick(true);
				dismiss();
			}
		});
		tv_yongh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String url =HOST+context.getResources().getString(R.string.serviceAgreemenPro);
				// The page address travels under the "URL" extra key; the dialog is not dismissed
				// here.
				context.startActivity(new Intent(context,WebActivity.class).putExtra("URL",url));
			}
		});

		tv_ys.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String url = HOST+context.getResources().getString(R.string.privacyPolicyPro);
				context.startActivity(new Intent(context,WebActivity.class).putExtra("URL",url));
			}
		});

	}

	/**
	 * A single callback: b is true for the confirm button and false for the cancel button.
	 */
	public interface myOnClickListener {
		public void onEnsureClick(boolean b);

	}

}
