/*
 * Subscribes to a request's Observable on an io thread and delivers results on the Android main
 * thread to a ResultCallback. Each response is stamped with the listener's id and run through the
 * response processors. It is reported as success only when isCode_1000 holds; otherwise it becomes
 * a ResponseErrorCodeException error. Errors are wrapped in AppHttpException, passed to the
 * listener and shown as a toast, and onFinish follows every response or error. The subscription is
 * registered under the tag in DisposableManager so it can be disposed per page.
 */
package com.dz.module.common.data.network;

import com.dz.module.base.utils.Logger;
import com.dz.module.common.data.BaseObserver;
import com.dz.module.common.data.model.response.HttpResponseModel;
import com.dz.module.common.data.network.processor.DefaultResponseProcessor;
import com.dz.module.common.data.network.processor.ResponseProcessor;
import com.dz.module.common.data.network.processor.SuccessResponseProcessor;
import com.dz.module.common.helper.DisposableManager;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;

public class RequestObserver implements Observer {

    private String tag;
    private Disposable disposable;
    private ResultCallback listener;
    private Observable upstream;
    private ArrayList<ResponseProcessor> interceptors = new ArrayList<>();

    public RequestObserver(Observable observable, BaseObserver observer, String tag) {
        this.upstream = observable;
        this.listener = observer;
        this.tag = tag;
        addInterceptor(new DefaultResponseProcessor());
        addInterceptor(new SuccessResponseProcessor());
    }

    /**
     * Ignores null and anything already in the list by equals, so each processor appears once and
     * processors keep insertion order.
     */
    private void addInterceptor(ResponseProcessor interceptor) {
        if(interceptor != null) {
            if(!interceptors.contains(interceptor)) {
                interceptors.add(interceptor);
            }
        }
    }

    public void subscribe() {
        upstream.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this);
    }

    @Override
    public void onSubscribe(Disposable disposable) {

        this.disposable = disposable;

        // Registered here rather than in subscribe, because the Disposable exists only once
        // onSubscribe fires.
        DisposableManager.getInstance().add(tag, disposable);
    }

    public void dispose() {
        if (disposable != null) {
            disposable.dispose();
            // Within this class, only dispose removes the entry; onComplete and onError leave it
            // registered.
            DisposableManager.getInstance().remove(tag, disposable);
        }
    }

    @Override
    public void onNext(Object o) {
        handleResponse((HttpResponseModel) o);
    }

    @Override
    public void onError(Throwable e) {
        Logger.log("onError");
        e.printStackTrace();
        handleError(e);
        listener.onFinish();
    }

    private void handleError(Throwable exception) {
        AppHttpException appHttpException = new AppHttpException(exception);
        listener.onError(appHttpException);
        // The toast is shown after the listener runs, for both transport errors and bad response
        // codes.
        ErrorToastHandler.showError(appHttpException);
    }

    @Override
    public void onComplete() {

    }

    public void handleResponse(HttpResponseModel response) {
        response.setDataId(listener.getId());
        HttpResponseModel interceptedResponse =  applyInterceptors(response);
        // Success is decided on the original response, while the listener receives the processed
        // one.
        if (response.isCode_1000()) {
            Logger.log("onSuccess");
            listener.onSuccess(interceptedResponse);
        } else {
            Logger.log("codeError");
            // A non-success code takes the same error path as a transport failure, carrying the
            // server's code and message.
            handleError(new ResponseErrorCodeException(response.getCode(), response.getMsg()));
        }
        listener.onFinish();
    }

    private HttpResponseModel applyInterceptors(HttpResponseModel response){
        Iterator<ResponseProcessor> iterator =  interceptors.iterator();
        HttpResponseModel intercetpResult = response;
        while (iterator.hasNext()){
            ResponseProcessor interceptor = iterator.next();
            intercetpResult = interceptor.process(response);
        }
        return intercetpResult;
    }
}
