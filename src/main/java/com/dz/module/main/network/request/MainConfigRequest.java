/*
 * Builds the config request that is posted as a form to clientappapi with request code 201.
 * Callers create an instance, add the code and fun parameters, then call execute. execute creates
 * a Retrofit proxy of ConfigService and calls getConfig with the collected parameters.
 */
package com.dz.module.main.network.request;

import com.dz.module.common.data.model.response.HttpResponseModel;
import com.dz.module.common.data.network.BaseDataRequest;
import com.dz.module.main.bean.MainConfigBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class MainConfigRequest extends BaseDataRequest {
    private MainConfigRequest() {
    }

    public static MainConfigRequest create() {
        return new MainConfigRequest();
    }

    @Override
    protected String getBaseUrl() {
        return super.getBaseUrl();
    }

    @Override
    protected int getRequestCode() {
        return 201;
    }

    /**
     * Returns this so calls can be chained after create.
     */
    public MainConfigRequest addParams(String code, String fun) {
        addParam("code", code);
        addParam("fun", fun);
        return this;
    }

    @Override
    public void execute() {
        createProxy(ConfigService.class).getConfig(getRequestParams());
    }

    /**
     * With FormUrlEncoded and FieldMap, Retrofit sends each map entry as a form field of the POST
     * body.
     */
    interface ConfigService {
        @FormUrlEncoded
        @POST("clientappapi")
        Observable<HttpResponseModel<MainConfigBean>> getConfig(
                @FieldMap Map<String, String> params);
    }
}
