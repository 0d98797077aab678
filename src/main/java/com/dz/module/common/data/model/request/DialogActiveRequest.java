package com.dz.module.common.data.model.request;

import com.dz.module.common.data.model.bean.CommonDialogActiveBean;
import com.dz.module.common.data.model.response.HttpResponseModel;
import com.dz.module.common.data.network.BaseDataRequest;

import io.reactivex.f;

import java.util.Map;

import retrofit2.b.d;
import retrofit2.b.e;
import retrofit2.b.o;

/**
 * Fetches popup activity data for one page position; the response body is CommonDialogActiveBean.
 */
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
        // Request code that identifies this request in BaseDataRequest handling.
        return 204;
    }


    /**
     * Sent as the "position" parameter, with values bookCity, bookShelf or userCentre, matching
     * the fields of CommonDialogActiveBean.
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
        DialogActiveService service = createProxy(DialogActiveService.class);
        // The returned observable is not subscribed here.
        service.fetchDialog(getRequestParams());
    }


    interface DialogActiveService {
        @e
        @o(a = "clientappapi")
        f<HttpResponseModel<CommonDialogActiveBean>> fetchDialog(@d Map<String, String> map);
    }
}
