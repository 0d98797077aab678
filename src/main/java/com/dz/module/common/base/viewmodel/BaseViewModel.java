/*
 * Base view model carrying a page name, which is null until setPageName is called, and a loading
 * flag that starts with no value.
 */
package com.dz.module.common.base.viewmodel;

import android.arch.lifecycle.ViewModel;

public class BaseViewModel extends ViewModel {

    /**
     * 页面的名称<br>
     */
    private String pageName;

    /**
     * 加载状态<br>
     */
    public ObservableData<Boolean> loadingState = new ObservableData<>();
    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public String getPageName() {
        return pageName;
    }

}
