/*
 * Two-button confirm dialog. The constructor sets the layout, which runs initViews to find the
 * views and wire both buttons. setCallback stores the listener and shows the dialog, and a click
 * on either button dismisses it before reporting cancel or confirm.
 */
package com.dz.module.reader.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dz.module.reader.ReaderResources;

/**
 * describe:普通通用弹窗
 */
public class ConfirmDialog extends BaseDialog implements View.OnClickListener {

	TextView confirmView;
	TextView titleView;
	TextView messageView;
	TextView cancelView;
	private Callback callback;

	public ConfirmDialog(Context context) {
		super(context, ReaderResources.style.dialog_normal);
		// Has to run here, because setMessage and setTitleVisibility use views that initViews
		// assigns.
		setContentView(ReaderResources.layout.reader_dialog_normal);
	}

	@Override
	protected void initViews() {
		titleView = (TextView) findViewById(ReaderResources.id.textView_title);
		messageView = (TextView) findViewById(ReaderResources.id.textView_message);
		cancelView = (TextView) findViewById(ReaderResources.id.textView_cancel);
		confirmView = (TextView) findViewById(ReaderResources.id.textView_confirm);

		cancelView.setOnClickListener(this);
		confirmView.setOnClickListener(this);

		// The back key cancels the dialog but outside touches do not, and cancelling this way
		// calls neither callback method.
		setCancelable(true);
		setCanceledOnTouchOutside(false);
	}

	public ConfirmDialog setMessage(int messageId) {
		messageView.setText(messageId);
		return this;
	}

	public ConfirmDialog setTitleVisibility(int visibility) {
		titleView.setVisibility(visibility);
		return this;
	}

	@Override
	public void onClick(View v) {
		dismiss();
		if (callback == null) return;
		if (v == cancelView) {
			callback.onCancel();
		} else if (v == confirmView) {
			callback.onConfirm();
		}
	}

	/**
	 * This also shows the dialog, so set the message and title visibility before calling it.
	 */
	public void setCallback(Callback callback) {
		this.callback = callback;
		show();
	}

	public interface Callback {
		void onCancel();

		void onConfirm();
	}
}
