/*
 * Builds the form-encoded POST for a book's chapter list. Callers chain newInstance() and
 * setBookId(), then call execute(). execute() sends the collected params through a Retrofit proxy
 * of BookChapterApi to "clientappapi", typed as HttpResponseModel<BookChapterInfo>. getRequestCode
 * reports 305 to the base request.
 */
package com.dz.module.reader.api;

import com.dz.module.common.data.model.response.HttpResponseModel;
import com.dz.module.common.data.network.BaseDataRequest;
import com.dz.module.reader.bean.BookChapterInfo;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class BookChapterRequest extends BaseDataRequest {

    /**
     * Private, so instances come only from newInstance().
     */
    private BookChapterRequest() {

    }


    public static BookChapterRequest newInstance() {
        return new BookChapterRequest();
    }

    /**
     * Adds bookId through addParam and returns this for chaining. Call it before execute(), which
     * reads getRequestParams().
     */
    public BookChapterRequest setBookId(String bookId) {
        addParam("bookId", bookId);
        return this;
    }

    @Override
    protected String getBaseUrl() {
        return super.getBaseUrl();
    }

    @Override
    protected int getRequestCode() {
        return 305;
    }

    @Override
    public void execute() {
        createProxy(BookChapterApi.class).getBookChapter(getRequestParams());
    }

    interface BookChapterApi {

        @FormUrlEncoded
        @POST("clientappapi")
        Observable<HttpResponseModel<BookChapterInfo>> getBookChapter(@FieldMap Map<String, String> param);

    }
}
