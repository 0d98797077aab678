/*
 * Starts the app config request and, when the reply succeeds with data, writes the URL bean, the
 * customer phone number and the splash entry into SpData. Failure and finish callbacks do nothing,
 * so stored values stay as they were. The shelf banner fetch is started straight after,
 * independent of the config reply.
 */
package com.dz.module.main.service;

import android.content.Context;

import com.dz.module.common.data.BaseObserver;
import com.dz.module.common.data.local.sp.SpData;
import com.dz.module.common.data.model.response.HttpResponseModel;
import com.dz.module.common.data.network.AppHttpException;
import com.dz.module.common.manager.ActiveConfigManager;
import com.dz.module.main.bean.MainConfigBean;
import com.dz.module.main.network.request.MainConfigRequest;

/**
 * Fetches the app config (201) and stores the H5 addresses, the customer service number and the
 * splash activity where the app reads them; also fetches the shelf banners (202).
 */
public class SplashService {

    public static void start(Context context) {
        MainConfigRequest.create()
                .start(new BaseObserver<HttpResponseModel<MainConfigBean>>() {
                    @Override
                    public void onSuccess2(HttpResponseModel<MainConfigBean> response) {
                        MainConfigBean config = response.getData();
                        // Needs both code "1000" and non-null data; otherwise nothing is stored.
                        if (response.isCode_1000() && config != null) {
                            if (config.getF1() != null) {
                                // Both URL-related values are written only when f1 is present;
                                // mLoadingInfo is written whenever data exists, so a null f0 is
                                // passed on as is.
                                SpData.getInstance().configUrlsBean.setValue(config.getF1());
                                SpData.getInstance().customTel.setValue(config.getF1().getCustomTel());
                            }
                            SpData.getInstance().mLoadingInfo.setValue(config.getF0());
                        }
                    }

                    @Override
                    public void onFailure(AppHttpException e) {
                    }

                    @Override
                    public void onFinish2() {
                    }
                })
                // Kept past the page that started it (the splash closes before the answer may come).
                .useDefaultTag()
                .execute();
        // Runs right after execute, without waiting for the config reply.
        ActiveConfigManager.getInstance().fetchActiveConfig(ActiveConfigManager.BOOK_SHELF_TAG);
    }
}
