/*
 * Places a payment order. create() gives a fresh request, setOrderParams adds five form fields,
 * and execute() posts them to clientappapi through a Retrofit proxy. The reply is typed as
 * OrderResult, which holds a redirect and an orderId.
 */
package com.dz.module.account.request;

import com.dz.module.account.bean.OrderResult;
import com.dz.module.common.data.model.response.HttpResponseModel;
import com.dz.module.common.data.network.BaseDataRequest;

import java.util.Map;

import retrofit2.http.POST;

public class OrderRequest extends BaseDataRequest {
    private OrderRequest() {

    }

    public static OrderRequest create() {
        return new OrderRequest();
    }

    @Override
    protected String getBaseUrl() {
        return super.getBaseUrl();
    }

    @Override
    protected int getRequestCode() {
        return 402;
    }

    /**
     * Each argument becomes one form field under its own name, such as paymentMethod or chapterId.
     * The method returns this so it can be chained before execute().
     */
    public OrderRequest setOrderParams(String id, String paymentMethod, String activityId, String bookId, String chapterId) {
        addParam("id", id);
        addParam("paymentMethod", paymentMethod);
        addParam("activityId", activityId);
        addParam("bookId", bookId);
        addParam("chapterId", chapterId);
        return this;
    }

    @Override
    public void execute() {
        createProxy(OrderApi.class).fetch(getRequestParams());
    }

    interface OrderApi {
        @retrofit2.http.FormUrlEncoded
        @POST("clientappapi")
        io.reactivex.Observable<HttpResponseModel<OrderResult>> fetch(@retrofit2.http.FieldMap Map<String, String> params);
    }
}
