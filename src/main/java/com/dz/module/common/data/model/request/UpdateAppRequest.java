package com.dz.module.common.data.model.request;

import com.dz.module.common.data.model.bean.CommonUpdateApp;
import com.dz.module.common.data.model.response.HttpResponseModel;
import com.dz.module.common.data.network.BaseDataRequest;

import io.reactivex.f;

import java.util.Map;

import retrofit2.b.d;
import retrofit2.b.e;
import retrofit2.b.o;

/**
 * Checks for an app update; the response body is CommonUpdateApp.
 */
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
     * Adds no parameters, so only the common request parameters are sent.
     */
    public UpdateAppRequest configure() {
        return this;
    }


    @Override
    public void execute() {
        UpdateAppService service = createProxy(UpdateAppService.class);
        // The returned observable is not subscribed here.
        service.checkUpdate(getRequestParams());
    }


    interface UpdateAppService {
        @e
        @o(a = "clientappapi")
        f<HttpResponseModel<CommonUpdateApp>> checkUpdate(@d Map<String, String> map);
    }
}
