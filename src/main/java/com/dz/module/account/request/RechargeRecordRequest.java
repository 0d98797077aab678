/*
 * Fetches one page of recharge records. create() gives a fresh request, setPage adds the paging
 * fields, and execute() posts them to clientappapi through a Retrofit proxy whose reply is typed
 * as RechargeRecordResult.
 */
package com.dz.module.account.request;

import com.dz.module.account.bean.RechargeRecordResult;
import com.dz.module.common.data.model.response.HttpResponseModel;
import com.dz.module.common.data.network.BaseDataRequest;

import java.util.Map;

import retrofit2.http.POST;

public class RechargeRecordRequest extends BaseDataRequest {
    private RechargeRecordRequest() {

    }

    public static RechargeRecordRequest create() {
        return new RechargeRecordRequest();
    }

    @Override
    protected String getBaseUrl() {
        return super.getBaseUrl();
    }

    @Override
    protected int getRequestCode() {
        return 403;
    }

    /**
     * Both ints are sent as decimal text, so page 2 with pageSize 20 becomes the fields page=2 and
     * pageSize=20.
     */
    public RechargeRecordRequest setPage(int page, int pageSize) {
        addParam("page", "" + page);
        addParam("pageSize", "" + pageSize);
        return this;
    }

    @Override
    public void execute() {
        createProxy(RechargeRecordApi.class).fetch(getRequestParams());
    }

    interface RechargeRecordApi {
        @retrofit2.http.FormUrlEncoded
        @POST("clientappapi")
        io.reactivex.Observable<HttpResponseModel<RechargeRecordResult>> fetch(@retrofit2.http.FieldMap Map<String, String> params);
    }
}
