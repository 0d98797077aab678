/*
 * Loads the recharge list and the payment methods in one batch request and publishes them together
 * as a RechargeInfo through rechargeInfo. A failure is shown by the common error component for
 * this page.
 */
package com.dz.module.account.viewmodel;

import com.dz.module.account.bean.PayWayResult;
import com.dz.module.account.bean.RechargeListResult;
import com.dz.module.account.request.PayWayRequest;
import com.dz.module.account.request.RechargeListRequest;
import com.dz.module.common.base.viewmodel.BaseViewModel;
import com.dz.module.common.base.viewmodel.ObservableData;
import com.dz.module.common.data.network.AppHttpException;
import com.dz.module.common.data.network.BaseDataRequest;
import com.dz.module.common.data.network.BatchDataRequest;
import com.dz.module.common.ui.component.CommonErrorStatusComponent;

public class RechargeViewModel extends BaseViewModel {

    public ObservableData<RechargeInfo> rechargeInfo = new ObservableData<>();

    public void requestRechargeInfo() {

        // Both requests share one batch, and onSuccess looks up each result from the same
        // BatchResult by its class.
        BatchDataRequest.create()
                .add(new BaseDataRequest[]{RechargeListRequest.create()})
                .add(new BaseDataRequest[]{PayWayRequest.create()})
                .setListener(new BatchDataRequest.BatchListener() {
                    @Override
                    public void onSuccess(BatchDataRequest.BatchResult result) {
                        RechargeListResult rechargeListResult = result.getData(RechargeListResult.class);
                        PayWayResult payWayResult = result.getData(PayWayResult.class);
                        RechargeInfo info = new RechargeInfo();
                        info.rechargeList = rechargeListResult;
                        info.payWay = payWayResult;
                        rechargeInfo.setValue(info);
                    }
                    @Override
                    public void onError(AppHttpException e) {
                        // On error rechargeInfo is not updated, so observers keep the previous
                        // value.
                        CommonErrorStatusComponent.showError(getPageName(), e);
                    }
                    @Override
                    public void onFinish() {
                    }
                }).execute();
    }

    /**
     * This is a non-static inner class, so each instance keeps a reference to the
     * RechargeViewModel that created it.
     */
    public class RechargeInfo {
        public RechargeListResult rechargeList;
        public PayWayResult payWay;
    }

}
