/*
 * Fetches per-position dialog activity info from the server and publishes it through three
 * observables for bookshelf, user centre and book city. It also limits showing a dialog message to
 * once per 24 hours per type by storing the last show time in SpData. getInstance returns one
 * eagerly built instance, though the public constructor can make others with their own
 * observables.
 */
package com.dz.module.common.manager;

import android.text.TextUtils;

import com.dz.module.base.app.BaseApp;
import com.dz.module.common.base.UiPage;
import com.dz.module.common.base.viewmodel.ObservableData;
import com.dz.module.common.data.BaseObserver;
import com.dz.module.common.data.local.sp.SpData;
import com.dz.module.common.data.model.bean.CommonActiveInfoBean;
import com.dz.module.common.data.model.bean.CommonDialogActiveBean;
import com.dz.module.common.data.model.request.DialogActiveRequest;
import com.dz.module.common.data.model.response.HttpResponseModel;
import com.dz.module.common.data.network.AppHttpException;

/**
 * Dialog弹窗活动信息管理<br>
 */
public class DialogActiveManager {

    private static DialogActiveManager INSTANCE = new DialogActiveManager();

    public static DialogActiveManager getInstance() {
        return INSTANCE;
    }

    public static String TYPE_BOOK_SHELF = "1";
    public static String TYPE_USER_CENTRE = "2";
    public static String TYPE_BOOK_CITY = "3";

    public ObservableData<CommonActiveInfoBean> bookShelfDialog;
    public ObservableData<CommonActiveInfoBean> userCentreDialog;
    public ObservableData<CommonActiveInfoBean> bookCityDialog;

    public DialogActiveManager() {
        bookShelfDialog = new ObservableData<>();
        userCentreDialog = new ObservableData<>();
        bookCityDialog = new ObservableData<>();
    }

    public void fetchDialogActive(String function) {
        BaseObserver<HttpResponseModel<CommonDialogActiveBean>> observer = new BaseObserver<HttpResponseModel<CommonDialogActiveBean>>() {
            @Override
            public void onSuccess2(HttpResponseModel<CommonDialogActiveBean> response) {
                // Each section is applied only if present, so a partial response updates just
                // those observers and leaves the rest as they were.
                if (response.getData() != null) {
                    if (response.getData().bookShelf != null) {
                        bookShelfDialog.setValue(response.getData().bookShelf);
                    }
                    if (response.getData().userCentre != null) {
                        userCentreDialog.setValue(response.getData().userCentre);
                    }
                    if (response.getData().bookCity != null) {
                        bookCityDialog.setValue(response.getData().bookCity);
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
        // The function argument is sent as the request position; failures and completion are
        // ignored.
        DialogActiveRequest.create()
                .setPosition(function)
                .start(observer)
                .setTag(BaseApp.getInstance().getClass().getName())
                .execute();
    }

    public void showDialogOncePerDay(UiPage page, String targetType) {
        // An empty or null type returns before SpData is read or written.
        if (TextUtils.isEmpty(targetType)) {
            return;
        }
        long lastShowTime = SpData.getInstance().mDialogShowTime.getValue(targetType);
        long nowTime = System.currentTimeMillis();
        // Strictly more than 86,400,000 ms must pass: after a show at 10:00, a call at 10:00 the
        // next day is skipped and one a millisecond later shows.
        if ((nowTime - lastShowTime) > (24 * 60 * 60 * 1000)) {
            page.showMessage(targetType);
            // The time is stored only when the message is shown, so skipped calls do not push the
            // window forward.
            SpData.getInstance().mDialogShowTime.setValue(targetType, nowTime);
        }
    }
}
