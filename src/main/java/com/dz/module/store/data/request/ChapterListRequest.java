/*
 * Sends a form-encoded POST to the "clientappapi" path with a bookId field and expects a
 * StoreChapterListsBean wrapped in HttpResponseModel. Parameters go in through addParam before
 * execute, which hands getRequestParams to the service proxy from createProxy.
 */
package com.dz.module.store.data.request;

import com.dz.module.common.data.model.response.HttpResponseModel;
import com.dz.module.common.data.network.BaseDataRequest;
import com.dz.module.store.bean.StoreChapterListsBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class ChapterListRequest extends BaseDataRequest {

    @Override
    protected String getBaseUrl() {
        return super.getBaseUrl();
    }

    /**
     * FieldMap sends each map entry as its own form field, and Retrofit accepts it only together
     * with FormUrlEncoded.
     */
    interface ChapterListService {

        @POST("clientappapi")
        @FormUrlEncoded
        Observable<HttpResponseModel<StoreChapterListsBean>> getChapterList(@retrofit2.http.FieldMap Map<String, String> params);

    }

    private ChapterListRequest() {
        super();

    }

    public static ChapterListRequest create() {
        return new ChapterListRequest();
    }

    @Override
    protected int getRequestCode() {
        return 305;
    }

    /**
     * 设置bookId
     *
     * @param bookId 书籍Id
     */
    public ChapterListRequest setBookId(String bookId) {
        // Returns this so the call can be chained into start and execute.
        addParam("bookId", bookId);
        return this;
    }

    @Override
    public void execute() {
        createProxy(ChapterListService.class).getChapterList(getRequestParams());
    }
}
