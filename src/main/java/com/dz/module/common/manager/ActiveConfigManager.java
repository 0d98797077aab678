/*
 * Fetches activity configuration for a given page from the server and publishes the bookshelf and
 * loading lists through two observable fields on one eagerly created instance. Pages observe those
 * fields, and each successful response overwrites only the lists it contains.
 */
package com.dz.module.common.manager;

import com.dz.module.base.app.BaseApp;
import com.dz.module.common.base.viewmodel.ObservableData;
import com.dz.module.common.data.BaseObserver;
import com.dz.module.common.data.model.bean.CommonActiveBean;
import com.dz.module.common.data.model.bean.CommonActiveInfoBean;
import com.dz.module.common.data.model.request.ActiveRequest;
import com.dz.module.common.data.model.response.HttpResponseModel;
import com.dz.module.common.data.network.AppHttpException;

import java.util.ArrayList;

public class ActiveConfigManager {

    private static ActiveConfigManager instance = new ActiveConfigManager();

    public static ActiveConfigManager getInstance() {
        return instance;
    }

    public ObservableData<ArrayList<CommonActiveInfoBean>> bookShelfActive = new ObservableData<>();
    public ObservableData<ArrayList<CommonActiveInfoBean>> loadingActive = new ObservableData<>();

    public static String LOADING_TAG = "loading";
    public static String BOOK_SHELF_TAG = "book_shelf";

    public void fetchActiveConfig(String page) {
        BaseObserver<HttpResponseModel<CommonActiveBean>> observer = new BaseObserver<HttpResponseModel<CommonActiveBean>>() {
            @Override
            public void onSuccess2(HttpResponseModel<CommonActiveBean> response) {
                // A list missing from the response leaves the earlier value in place, so observers
                // keep the last list received rather than getting null.
                if (response.getData() != null) {
                    if (response.getData().getBookShelf() != null) {
                        bookShelfActive.setValue(response.getData().getBookShelf());
                    }

                    if (response.getData().getLoading() != null) {
                        loadingActive.setValue(response.getData().getLoading());
                    }
                }
            }

            @Override
            public void onFailure(AppHttpException appException) {

            }

            @Override
            public void onFinish2() {

            }
        };
        // The page string becomes the request's function parameter, and the tag is the application
        // class name, shared by every request built this way.
        ActiveRequest.create()
                .setFunction(page)
                .start(observer)
                .setTag(BaseApp.getInstance().getClass().getName())
                .execute();
    }
}
