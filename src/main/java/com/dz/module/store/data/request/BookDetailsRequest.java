/*
 * Sends a form-encoded POST to the "clientappapi" path carrying size and bookIds fields, and
 * expects a StoreBookDetailsBean wrapped in HttpResponseModel. Parameters go in through
 * setSizeAndBookIds before execute, which passes getRequestParams to the service proxy obtained
 * from createProxy.
 */
package com.dz.module.store.data.request;

import com.dz.module.common.data.model.response.HttpResponseModel;
import com.dz.module.common.data.network.BaseDataRequest;
import com.dz.module.store.bean.StoreBookDetailsBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class BookDetailsRequest extends BaseDataRequest {

    @Override
    protected String getBaseUrl() {
        return super.getBaseUrl();
    }

    interface BookDetailsService {

        @POST("clientappapi")
        @FormUrlEncoded
        Observable<HttpResponseModel<StoreBookDetailsBean>> getBookDetails(@retrofit2.http.FieldMap Map<String, String> params);

    }

    private BookDetailsRequest() {
        super();

    }

    public static BookDetailsRequest create() {
        return new BookDetailsRequest();
    }

    @Override
    protected int getRequestCode() {
        // Fixed code returned to the base class; each request in this package returns a different
        // value.
        return 306;
    }

    /**
     * @param size    数量
     * @param bookIds 书籍Id
     */
    public BookDetailsRequest setSizeAndBookIds(String size, String bookIds) {
        addParam("size", size);
        addParam("bookIds", bookIds);
        return this;
    }

    @Override
    public void execute() {
        createProxy(BookDetailsService.class).getBookDetails(getRequestParams());
    }
}
