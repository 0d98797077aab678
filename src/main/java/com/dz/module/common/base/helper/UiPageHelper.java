/*
 * Wraps a UiPage and forwards its display and navigation calls to it, while owning three managers
 * for components, message listeners and lifecycle listeners. Incoming events first pass through
 * processCloseMessage. Only events it does not consume reach the page and then the registered
 * listeners. Lifecycle calls go to the lifecycle manager, and onDestroy also releases every
 * manager, after which the helper must not receive events or registrations.
 */
package com.dz.module.common.base.helper;

import android.arch.lifecycle.Lifecycle;

import com.dz.module.base.event.BaseEvent;
import com.dz.module.base.event.EventListener;
import com.dz.module.base.utils.Logger;
import com.dz.module.common.base.UiPage;
import com.dz.module.common.data.network.AppHttpException;

/**
 * Ui页面的辅助类<br>
 * 基础的事件响应<br>
 */
public class UiPageHelper implements UiPage {

    /**
     * ui页面
     */
    protected UiPage page;

    /**
     * ui组件管理
     */
    protected UiComponentManager componentManager;

    /**
     * 消息事件
     */
    protected MessageReceiverManager messageManager;

    /**
     * UI页面的生命周期管理
     */
    protected UiLifeCycleListenerManager lifeCycleManager;

    private UiPageHelper(UiPage page) {
        this.page = page;
        componentManager = UiComponentManager.create();
        messageManager = MessageReceiverManager.create();
        lifeCycleManager = UiLifeCycleListenerManager.create();
    }

    public static UiPageHelper create(UiPage page) {
        return new UiPageHelper(page);
    }

    @Override
    public void showLoading() {
        page.showLoading();
    }

    @Override
    public void hideLoading() {
        page.hideLoading();
    }

    @Override
    public String getPageName() {
        return page.getPageName();
    }

    @Override
    public String getPageId() {
        return page.getPageId();
    }

    @Override
    public void finish() {
        page.finish();
    }

    @Override
    public void onMessage(BaseEvent event) {
        // Consumed types stop here, so neither the page's own onMessage nor the registered
        // listeners see them; any other type goes to the page first, then to the listeners.
        if (!processCloseMessage(event)) {
            page.onMessage(event);
            messageManager.dispatch(event);
        }
    }

    @Override
    public void showMessage(String msg) {
        page.showMessage(msg);
    }

    @Override
    public void refresh() {
        page.refresh();
    }

    @Override
    public void onError2(AppHttpException appException) {
        page.onError2(appException);
    }

    @Override
    public void onResume() {
        lifeCycleManager.onResume();
    }

    @Override
    public void onPause() {
        lifeCycleManager.onPause();
    }

    @Override
    public void onDestroy() {
        // Listeners get onDestroy before releaseAll clears and nulls their list; in the reverse
        // order the loop would run over a null list.
        lifeCycleManager.onDestroy();
        releaseAll();
    }

    @Override
    public Lifecycle getLifecycle() {
        return null;
    }

    /**
     * 同步了{@link #onMessage(BaseEvent)}
     *
     * @param baseEvent baseEvent
     */
    public boolean processCloseMessage(BaseEvent baseEvent) {
        boolean isConsume = false;
        // Types "0" to "3" are consumed and return true, and any other type returns false. For "2"
        // and "3" the data is compared with the page name; for "0" and "1" the data must be a
        // Class array, or the cast throws.
        switch (baseEvent.type) {
            case "3":
                if (baseEvent.data.equals(getPageName())) {
                    hideLoading();
                }
                isConsume = true;
                break;
            case "0":
                // Finishes this page if any listed class name equals the page name: a list holding
                // this page's class closes it, and other pages stay open.
                for (Class<?> activity : (Class<?>[]) baseEvent.data) {
                    if (activity.getName().equals(getPageName())) {
                        Logger.log(getPageName() + "接收到关闭的消息");
                        finish();
                    }
                }
                isConsume = true;
                break;
            case "1":
                boolean needClosePage = true;
                // The opposite of "0": the listed classes stay open and every other page finishes,
                // so an empty array closes this page.
                for (Class<?> selfActivity : (Class<?>[]) baseEvent.data) {

                    if (selfActivity.getName().equals(getPageName())) {
                        needClosePage = false;
                    }
                }

                if (needClosePage) {
                    finish();
                }
                isConsume = true;
                break;
            case "2":
                if (baseEvent.data.equals(getPageName())) {
                    showLoading();
                }
                isConsume = true;
                break;
        }

        return isConsume;
    }

    @Override
    public void onReceiveMessage(BaseEvent event) {

    }

    @Override
    public void registerEvent(EventListener receiver) {
        messageManager.register(receiver);
    }

    @Override
    public void unregisterEvent(EventListener receiver) {
        messageManager.unregister(receiver);
    }

    /**
     * 释放所有的管理对象
     */
    public void releaseAll() {
        // The managers are released first; refresh and hideLoading still reach the wrapped page
        // afterwards, since they do not touch the managers.
        messageManager.release();
        componentManager.release();
        lifeCycleManager.release();
        refresh();
        hideLoading();
    }

}
