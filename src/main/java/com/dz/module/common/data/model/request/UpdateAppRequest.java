/*
 * Builds the update-check request: a form-encoded POST to clientappapi with request code 205, read
 * as CommonUpdateApp.
 */
package com.dz.module.common.data.model.request;

import com.dz.module.common.data.model.bean.CommonUpdateApp;
import com.dz.module.common.data.model.response.HttpResponseModel;
import com.dz.module.common.data.network.BaseDataRequest;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class UpdateAppRequest extends BaseDataRequest {

    public static UpdateAppRequest create() {
        return new UpdateAppRequest();
    }

    private UpdateAppRequest() {
    }

    @Override
    protected String getBaseUrl() {
        return super.getBaseUrl();
    }

    @Override
    protected int getRequestCode() {
        return 205;
    }


    /**
     * Adds no parameters; it only returns this so the request reads like the other builders before
     * execute().
     */
    public UpdateAppRequest configure() {
        return this;
    }


    @Override
    public void execute() {
        // Passes getRequestParams() to checkUpdate; this class adds no fields of its own.
        UpdateAppService service = createProxy(UpdateAppService.class);
        service.checkUpdate(getRequestParams());
    }


    interface UpdateAppService {
        @FormUrlEncoded
        @POST("clientappapi")
        Observable<HttpResponseModel<CommonUpdateApp>> checkUpdate(@FieldMap Map<String, String> map);
    }
}
