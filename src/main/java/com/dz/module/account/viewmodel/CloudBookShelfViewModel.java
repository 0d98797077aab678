/*
 * Holds the cloud bookshelf's books as observable data; no code here fills it, so observers see
 * only what other code sets.
 */
package com.dz.module.account.viewmodel;

import com.dz.module.account.bean.CloudBook;
import com.dz.module.common.base.viewmodel.BaseViewModel;
import com.dz.module.common.base.viewmodel.ObservableData;

import java.util.List;

public class CloudBookShelfViewModel extends BaseViewModel {

    public ObservableData<List<CloudBook>> books = new ObservableData<>();

}
