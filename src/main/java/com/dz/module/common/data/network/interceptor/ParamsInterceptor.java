/*
 * Adds common headers to each outgoing OkHttp request, working them out from the request's own
 * parameters. collectParams gathers GET query pairs or POST form fields. intercept passes them to
 * CommonParamsUtils.buildRequestHeaders, copies each returned header onto a rebuilt request unless
 * the original already has a header with that name, and then proceeds down the chain.
 */
package com.dz.module.common.data.network.interceptor;

import com.dz.module.common.data.network.CommonParamsUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 参数拦截器，根据请求参数添加公共请求头。
 */

public class ParamsInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();
        Headers headers = original.headers();
        // Other methods, and POST bodies that are not a FormBody, give an empty map, which is
        // still passed on.
        HashMap<String, String> preparedParams = collectParams(original);
        Map<String, String> commonParams =
                CommonParamsUtils.buildRequestHeaders(preparedParams);

        Request.Builder requestBuilder = original.newBuilder();
        if (commonParams != null && commonParams.size() > 0) {
            Set<Map.Entry<String, String>> entries = commonParams.entrySet();
            for (Map.Entry<String, String> entry : entries) {
                String key = entry.getKey();
                String value = entry.getValue();

                // 已存在的请求头不覆盖
                if (headers != null && headers.names().contains(key)) {
                    continue;
                }

                // header() replaces rather than appends, but the check above means it only ever
                // sets names that the original request lacks.
                requestBuilder.header(key, value);
            }
        }

        Request request = requestBuilder.build();
        return chain.proceed(request);
    }

    /**
     * Repeated keys keep only their last value, so ?a=1&a=2 gives a=2. Values come back in decoded
     * form.
     */
    private HashMap<String, String> collectParams(Request request) {
        HashMap<String, String> resultPairs = new HashMap<>();
        String method = request.method();

        if ("GET".equals(method)) {
            HttpUrl url = request.url();
            for (int i = 0; i < url.querySize(); i++) {
                String key = url.queryParameterName(i);
                String value = url.queryParameterValue(i);
                resultPairs.put(key, value);
            }
        } else if ("POST".equals(method)) {
            RequestBody body = request.body();
            if (body instanceof FormBody) {
                FormBody formBody = (FormBody) body;
                for (int i = 0; i < formBody.size(); i++) {
                    String key = formBody.name(i);
                    String value = formBody.value(i);
                    resultPairs.put(key, value);
                }
            }
        }
        return resultPairs;
    }
}
