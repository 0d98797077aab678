/*
 * Declares the Retrofit call that posts a map of fields as a UTF-8 form-encoded body to the
 * clientappapi path and emits the parsed HttpResponseModel as an Observable.
 */
package com.dz.module.common.data.network.api;

import com.dz.module.common.data.model.response.HttpResponseModel;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface ApiService {
    //POST application/x-www-form-urlencoded
    @Headers("Content-Type:application/x-www-form-urlencoded;charset=utf-8")
    @FormUrlEncoded
    @POST("clientappapi")
    Observable<HttpResponseModel> postForm(@FieldMap Map<String, String> params);
}
