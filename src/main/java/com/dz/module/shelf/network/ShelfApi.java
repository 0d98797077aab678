/*
 * Builds the shelf sync request: the payload goes into the form field json and is POSTed
 * URL-encoded to clientappapi through a Retrofit proxy of ShelfApiService, with the results going
 * to the observer given to start.
 */
package com.dz.module.shelf.network;

import com.dz.module.common.data.model.response.HttpResponseModel;
import com.dz.module.common.data.network.BaseDataRequest;
import com.dz.module.shelf.bean.ShelfBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class ShelfApi extends BaseDataRequest {
    private ShelfApi() {
    }

    public static ShelfApi create() {
        return new ShelfApi();
    }

    @Override
    protected String getBaseUrl() {
        return super.getBaseUrl();
    }

    @Override
    protected int getRequestCode() {
        return 302;
    }

    /**
     * Returns this so calls chain, as in
     * setPayload(json).start(observer).useDefaultTag().execute().
     */
    public ShelfApi setPayload(String bookShelfListJson) {
        addParam("json", bookShelfListJson);
        return this;
    }

    @Override
    public void execute() {
        createProxy(ShelfApiService.class).fetchShelf(getRequestParams());
    }

    interface ShelfApiService {
        @POST("clientappapi")
        @FormUrlEncoded
        Observable<HttpResponseModel<ShelfBean>> fetchShelf(@retrofit2.http.FieldMap Map<String, String> fields);
    }
}
