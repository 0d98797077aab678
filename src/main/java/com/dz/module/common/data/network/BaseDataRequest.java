/*
 * Base for one API call: subclasses supply a request code and fill params, and execute sends the
 * code and the JSON-encoded params as a form post. The Retrofit service is wrapped in a dynamic
 * proxy whose handler subscribes a RequestObserver to the returned Observable, with this request
 * as its listener. Results come back through onSuccess, onError and onFinish, which forward to the
 * caller's observer (onFinish as onFinish2). start must run before execute, because the forwarding
 * methods use callback.
 */
package com.dz.module.common.data.network;

import com.dz.module.base.app.BaseApp;
import com.dz.module.base.utils.JsonUtils;
import com.dz.module.base.utils.Logger;
import com.dz.module.common.data.BaseObserver;
import com.dz.module.common.data.network.api.ApiService;

import io.reactivex.Observable;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;

public abstract class BaseDataRequest extends BaseObserver {
    protected HashMap<String, String> params = new HashMap<>();
    private RequestObserver observer;
    public  BaseObserver callback;
    /**
     * Groups this request's subscription in DisposableManager; it defaults to the top activity's
     * page id at construction.
     */
    private String tag;

    public BaseDataRequest() {
        tag = RequestTagUtils.getRequestTag();
    }

    public BaseDataRequest start(BaseObserver callback) {
        this.callback = callback;
        this.callback.setCode((getRequestCode()));
        this.setCode(getRequestCode());
        return this;
    }

    public BaseDataRequest setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public BaseDataRequest useDefaultTag() {
        setTag(BaseApp.class.getName());
        return this;
    }

    protected abstract int getRequestCode();

    /**
     * Each call builds a new proxy and handler around the cached Retrofit service; calling a
     * method on the proxy is what subscribes the request.
     */
    protected <T> T createProxy(Class<T> service) {
        Object testService = RetrofitClient.createService(service,getBaseUrl());
        ServiceProxyHandler handler = new ServiceProxyHandler(testService);
        return (T) Proxy.newProxyInstance(RequestTagUtils.class.getClassLoader(),
                new Class[]{service}, handler);
    }

    /**
     * Before execute there is no subscription, so nothing is cancelled.
     */
    public void cancel() {
        if (observer != null) {
            observer.dispose();
        }
    }

    protected String getBaseUrl() {
        return ApiConfig.BASE_URL;
    }

    private HashMap<String, String> buildParams(HashMap<String, String> params) {
        HashMap<String, String> body = new HashMap<>();
        body.put("code", "" + getRequestCode());
        // appParams holds the whole params map as one JSON string; for request code 101 the body's
        // code entry is the text 101.
        body.put("appParams", JsonUtils.toJson(params));
        return body;
    }

    protected HashMap<String, String> getRequestParams() {
        return buildParams(params);
    }

    public void execute() {
        ApiService apiService = createProxy(ApiService.class);
        // The return value is ignored because the proxy handler has already subscribed, so the
        // call is under way once this returns.
        apiService.postForm(getRequestParams());
    }

    public BaseDataRequest addParam(String key, String value) {
        // Null values are dropped; a repeated key replaces the earlier value.
        if(value != null) {
            params.put(key, value);
        }
        return this;
    }

    @Override
    public void onSuccess2(Object o) {

    }

    @Override
    public void onSuccess(Object obj) {
        callback.onSuccess(obj);
    }

    @Override
    public void onError(AppHttpException exception) {
        exception.setDataRequest(this);
        callback.onError(exception);
    }

    @Override
    public void onFailure(AppHttpException exception) {

    }

    @Override
    public void onFinish2() {

    }

    @Override
    public void onFinish() {
        callback.onFinish2();
    }

    public class ServiceProxyHandler implements InvocationHandler {
        private Object target;

        public ServiceProxyHandler(Object target) {
            this.target = target;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws IllegalAccessException, InvocationTargetException {
            Logger.log("invoke method = " + method.getName());
            // The API interfaces are package-private in their own packages.
            method.setAccessible(true);
            // Each invocation replaces observer, so cancel reaches only the latest subscription
            // made through this request.
            Observable invokeResult = (Observable) method.invoke(target, args);
            observer = new RequestObserver(invokeResult, BaseDataRequest.this, tag);
            observer.subscribe();
            return invokeResult;
        }
    }
}
