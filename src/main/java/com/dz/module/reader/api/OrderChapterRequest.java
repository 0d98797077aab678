/*
 * Builds the form-encoded POST that orders one chapter. setParams adds bookId, chapterId and type
 * in one call. execute() posts them to "clientappapi" through OrderChapterApi, typed as
 * HttpResponseModel<OrderChapterInfo>. getRequestCode reports 304 to the base request.
 */
package com.dz.module.reader.api;

import com.dz.module.common.data.model.response.HttpResponseModel;
import com.dz.module.common.data.network.BaseDataRequest;
import com.dz.module.reader.bean.OrderChapterInfo;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class OrderChapterRequest extends BaseDataRequest {

    private OrderChapterRequest() {

    }

    public static OrderChapterRequest newInstance() {
        return new OrderChapterRequest();
    }

    /**
     * All three values go to addParam unchanged, and the method returns this so execute() can
     * follow in the same chain.
     */
    public OrderChapterRequest setParams(String bookId, String chapterId, String type) {
        addParam("bookId", bookId);
        addParam("chapterId", chapterId);
        addParam("type", type);
        return this;
    }

    @Override
    protected String getBaseUrl() {
        return super.getBaseUrl();
    }

    @Override
    protected int getRequestCode() {
        return 304;
    }

    @Override
    public void execute() {
        createProxy(OrderChapterApi.class).getOrderChapter(getRequestParams());
    }

    interface OrderChapterApi {

        @FormUrlEncoded
        @POST("clientappapi")
        Observable<HttpResponseModel<OrderChapterInfo>> getOrderChapter(@FieldMap Map<String, String> param);

    }
}
