/*
 * Sends a form-encoded POST to the "clientappapi" path with a bookId field and expects a
 * StoreBookDetailsBean wrapped in HttpResponseModel. Callers chain create, setBookId, start with
 * an observer, useDefaultTag and then execute, as BookInfoSaver does. Because execute reads
 * getRequestParams, the id must be set before execute runs.
 */
package com.dz.module.store.data.request;

import com.dz.module.common.data.model.response.HttpResponseModel;
import com.dz.module.common.data.network.BaseDataRequest;
import com.dz.module.store.bean.StoreBookDetailsBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class BookInfoRequest extends BaseDataRequest {

    @Override
    protected String getBaseUrl() {
        return super.getBaseUrl();
    }

    interface BookInfoService {

        @POST("clientappapi")
        @FormUrlEncoded
        Observable<HttpResponseModel<StoreBookDetailsBean>> getBookInfo(@retrofit2.http.FieldMap Map<String, String> params);

    }

    /**
     * Private, so instances can only come from create.
     */
    private BookInfoRequest() {
        super();

    }

    public static BookInfoRequest create() {
        return new BookInfoRequest();
    }

    @Override
    protected int getRequestCode() {
        return 303;
    }

    /**
     * 设置bookId
     *
     * @param bookId 书籍Id
     */
    public BookInfoRequest setBookId(String bookId) {
        addParam("bookId", bookId);
        return this;
    }

    @Override
    public void execute() {
        createProxy(BookInfoService.class).getBookInfo(getRequestParams());
    }
}
