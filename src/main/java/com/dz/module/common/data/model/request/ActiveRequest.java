/*
 * Builds the activity-info request: a form-encoded POST to clientappapi with request code 202,
 * whose response body is read as CommonActiveBean.
 */
package com.dz.module.common.data.model.request;

import com.dz.module.common.data.model.bean.CommonActiveBean;
import com.dz.module.common.data.model.response.HttpResponseModel;
import com.dz.module.common.data.network.BaseDataRequest;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class ActiveRequest extends BaseDataRequest {

    public static ActiveRequest create() {
        return new ActiveRequest();
    }

    private ActiveRequest() {
    }

    @Override
    protected String getBaseUrl() {
        return super.getBaseUrl();
    }

    @Override
    protected int getRequestCode() {
        return 202;
    }


    /**
     * Adds the fun form field and returns this so calls chain, as in
     * create().setFunction("loading").execute().
     */
    public ActiveRequest setFunction(String function) {
        // loading 首页加载页
        // bookShelf 书架页
        addParam("fun", function);
        return this;
    }


    @Override
    public void execute() {
        // createProxy builds the Retrofit service and getRequestParams() supplies the form map
        // with the fields added so far.
        ActiveService service = createProxy(ActiveService.class);
        service.fetchActiveInfo(getRequestParams());
    }


    interface ActiveService {
        @FormUrlEncoded
        @POST("clientappapi")
        Observable<HttpResponseModel<CommonActiveBean>> fetchActiveInfo(@FieldMap Map<String, String> map);
    }
}
