/*
 * A MutableLiveData with nothing added, used as the project-wide observable holder.
 */
package com.dz.module.common.base.viewmodel;

import android.arch.lifecycle.MutableLiveData;

public class ObservableData<T> extends MutableLiveData<T> {

    public ObservableData() {
        super();
    }

}
