/*
 * Builds the popup-dialog request: a form-encoded POST to clientappapi with request code 204, read
 * as CommonDialogActiveBean with one entry per page.
 */
package com.dz.module.common.data.model.request;

import com.dz.module.common.data.model.bean.CommonDialogActiveBean;
import com.dz.module.common.data.model.response.HttpResponseModel;
import com.dz.module.common.data.network.BaseDataRequest;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class DialogActiveRequest extends BaseDataRequest {

    public static DialogActiveRequest create() {
        return new DialogActiveRequest();
    }

    private DialogActiveRequest() {
    }

    @Override
    protected String getBaseUrl() {
        return super.getBaseUrl();
    }

    @Override
    protected int getRequestCode() {
        return 204;
    }


    /**
     * Adds the position form field, with the values noted below, and returns this for chaining, so
     * call it before execute().
     */
    public DialogActiveRequest setPosition(String position) {
        // bookCity 书城
        // bookShelf 书架页
        // userCentre 个人中心
        addParam("position", position);
        return this;
    }


    @Override
    public void execute() {
        // The form map comes from getRequestParams(), so only fields added before this call are
        // sent.
        DialogActiveService service = createProxy(DialogActiveService.class);
        service.fetchDialog(getRequestParams());
    }


    interface DialogActiveService {
        @FormUrlEncoded
        @POST("clientappapi")
        Observable<HttpResponseModel<CommonDialogActiveBean>> fetchDialog(@FieldMap Map<String, String> map);
    }
}
