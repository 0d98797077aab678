/*
 * Contract for a UI page. It combines lifecycle ownership, event listening and dispatch, and
 * resume, pause and destroy callbacks with message and error display, loading indicators, refresh,
 * finishing, and name and id lookup.
 */
package com.dz.module.common.base;

import android.arch.lifecycle.LifecycleOwner;

import com.dz.module.base.event.BaseEvent;
import com.dz.module.base.event.EventListener;
import com.dz.module.base.event.MessageDispatcher;
import com.dz.module.common.data.network.AppHttpException;

/**
 * UiPage : UI 页面容器的统一标识接口
 */

public interface UiPage extends LifecycleOwner,EventListener,MessageDispatcher,UiLifeCycleListener {
	void onMessage(BaseEvent event);

	void onError2(AppHttpException exception);

	void showMessage(String message);

	void finish();

	String getPageName();

	String getPageId();

	void showLoading();

	void hideLoading();

	void refresh();
}
