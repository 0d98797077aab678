/*
 * Implements ResponseProcessor by checking the response's data id and then its code; every path
 * shown returns the same model it was given.
 */
package com.dz.module.common.data.network.processor;

import com.dz.module.common.data.model.response.HttpResponseModel;

public class DefaultResponseProcessor implements ResponseProcessor {
    @Override
    public HttpResponseModel process(HttpResponseModel responseModel) {
        if (isDataIdValid(responseModel.getDataId())) {
            return responseModel;
        }

        switch (responseModel.getCode()) {
        }

        return responseModel;
    }

    private boolean isDataIdValid(int id) {
        return false;
    }
}
