/*
 * View model holding one public ObservableData field in which a component keeps its state.
 */
package com.dz.module.common.base.component;

import com.dz.module.common.base.viewmodel.BaseViewModel;
import com.dz.module.common.base.viewmodel.ObservableData;

public class ComponentViewModel extends BaseViewModel {
    public ObservableData state = new ObservableData();
}
