/*
 * Sends a form-encoded POST to clientappapi through a Retrofit proxy that BaseDataRequest creates.
 * The request is marked with code 203, and the response is parsed as a PackageMeta.
 */
package com.dz.module.account.request;

import com.dz.module.common.data.model.bean.PackageMeta;
import com.dz.module.common.data.model.response.HttpResponseModel;
import com.dz.module.common.data.network.BaseDataRequest;

import java.util.Map;

import retrofit2.http.POST;

/**
 * Fetches the read-aloud plugin's package description under code 203; needs no extra params.
 */
public class PluginInfoRequest extends BaseDataRequest {
    private PluginInfoRequest() {

    }

    /**
     * The constructor is private, so create() is the only way to get an instance.
     */
    public static PluginInfoRequest create() {
        return new PluginInfoRequest();
    }

    @Override
    protected int getRequestCode() {
        return 203;
    }

    @Override
    public void execute() {
        // The form fields are exactly what getRequestParams returns; this class adds none.
        createProxy(PluginInfoApi.class).fetch(getRequestParams());
    }

    interface PluginInfoApi {
        @retrofit2.http.FormUrlEncoded
        @POST("clientappapi")
        io.reactivex.Observable<HttpResponseModel<PackageMeta>> fetch(@retrofit2.http.FieldMap Map<String, String> params);
    }
}
