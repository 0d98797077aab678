/*
 * Runs several requests and reports once: each sub-request is started with the shared callback2
 * observer, which counts the results. When the success count reaches the number of requests, the
 * listener gets a BatchResult with the collected responses. On a failure it gets the error
 * instead, every sub-request is cancelled and the counters reset. setListener must be called
 * before execute, since callback2 calls the listener without a null check. With no requests added,
 * execute starts nothing and the listener is never called.
 */
package com.dz.module.common.data.network;

import com.dz.module.common.data.BaseObserver;
import com.dz.module.common.data.model.response.HttpResponseModel;

import java.util.ArrayList;
import java.util.Arrays;

public class BatchDataRequest extends BaseDataRequest {
    private int successCount = 0;
    private int errorCount = 0;
    private int pendingCount = 0;
    private ArrayList<BaseDataRequest> requests = new ArrayList<>();
    private ArrayList<HttpResponseModel> responses = new ArrayList<>();
    private BatchListener listener;

    public static BatchDataRequest create() {
        return new BatchDataRequest();
    }

    private BatchDataRequest() {

    }

    public BatchDataRequest add(BaseDataRequest ...req) {
        requests.addAll(Arrays.asList(req));
        return this;
    }

    public BatchDataRequest setListener(BatchListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected int getRequestCode() {
        return 0;
    }

    @Override
    public void execute() {
        if (requests != null) {
            int size = requests.size();
            for (int i = 0; i < size; i++) {
                // Stops starting further sub-requests once a failure has been recorded.
                if (errorCount > 0) {
                    return;
                }
                BaseDataRequest request = requests.get(i);
                if(request != null) {
                    // start stamps each sub-request's code onto callback2, so the shared observer
                    // ends up holding the last request's code.
                    request.start(callback2).execute();
                }
            }
        }
    }

    private BaseObserver<HttpResponseModel> callback2 = new BaseObserver<HttpResponseModel>() {

        @Override
        public void onSuccess2(HttpResponseModel response) {
            successCount ++;
            responses.add(response);
            // With three requests, the third success triggers the result; responses are in
            // completion order, not add order.
            if (successCount >= requests.size()) {
                // A copy is passed so the reset below cannot clear the listener's list.
                listener.onSuccess(new BatchResult(new ArrayList<>(responses)));
                listener.onFinish();
                reset();
            }
        }

        @Override
        public void onFailure(AppHttpException exception) {
            errorCount++;
            if(errorCount == 1) {
                // The batch itself replaces the failing sub-request as the attached request.
                exception.setDataRequest(BatchDataRequest.this);
                listener.onError(exception);
                listener.onFinish();
                cancel();
                reset();
            }
        }

        @Override
        public void onFinish2() {

        }
    };

    /**
     * Clears the counters and collected responses so the same batch can be executed again.
     */
    public void reset() {
        this.successCount = 0;
        this.errorCount = 0;
        this.pendingCount = 0;
        this.responses.clear();
    }

    @Override
    public void cancel() {
        if (requests != null) {
            for (BaseDataRequest request : requests) {
                request.cancel();
            }
        }
    }

    public class BatchResult {
        private ArrayList<HttpResponseModel> responses;

        public BatchResult(ArrayList<HttpResponseModel> responses) {
            this.responses = responses;
        }

        /**
         * Returns the first response whose data has exactly this class; subclasses do not match,
         * and null comes back when nothing matches.
         */
        public <T> T getData(Class<T> cls) {
            if(responses != null) {
                for (HttpResponseModel data : responses) {
                    if(data != null && data.getData() != null) {
                        if(data.getData().getClass() == cls) {
                            return (T) data.getData();
                        }
                    }
                }
            }
            return null;
        }
    }

    public interface BatchListener {
        void onSuccess(BatchResult result);
        void onError(AppHttpException exception);
        void onFinish();
    }
}
