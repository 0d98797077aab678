/*
 * Ties a reader view to a presenter's lifetime: the constructor calls attach, which creates a new
 * disposable manager and registers on the event bus when isEventBusEnabled is true, and destroy
 * calls detach, which disposes every keyed subscription and unregisters.
 */
package com.dz.module.reader.presenter;

import com.dz.module.base.event.EventBusHelper;
import com.dz.module.reader.contract.ReaderContracts;
import com.dz.module.reader.disposable.DisposableManager;

import io.reactivex.disposables.Disposable;

/**
 * 基础 Presenter
 *
 * @param <V> V 泛型
 */
public abstract class BasePresenter<V extends ReaderContracts.BaseView> {
    protected V view;
    protected DisposableManager disposables;

    public BasePresenter(V view) {
        this.view = view;
        // Runs before subclass constructors assign their own fields, so overrides of attach or
        // isEventBusEnabled see those fields unset.
        attach();
    }

    /**
     * 注销
     */
    public final void destroy() {
        detach();
    }

    /**
     * 绑定
     */
    public void attach() {
        disposables = new DisposableManager();
        if (isEventBusEnabled()) {
            EventBusHelper.register(this);
        }
    }

    /**
     * 绑定销毁
     */
    public void detach() {
        disposables.disposeAll();
        if (isEventBusEnabled()) {
            EventBusHelper.unregister(this);
        }
    }

    public void addDisposable(String key, Disposable disposable) {
        disposables.addDisposable(key, disposable);
    }

    public boolean isEventBusEnabled() {
        return false;
    }
}
