/*
 * Dialog base that calls initViews after every setContentView overload, so subclasses look up
 * their views only once the layout is in place.
 */
package com.dz.module.reader.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseDialog extends Dialog {

	public BaseDialog(Context context, int resId) {
		super(context, resId);
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		initViews();
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		initViews();
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		initViews();
	}

	/** 初始化视图 */
	protected abstract void initViews();
}
