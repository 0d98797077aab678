/*
 * Acts only on responses whose isCode_1000 flag is set; any other response is returned at once,
 * and the same instance comes back in either case.
 */
package com.dz.module.common.data.network.processor;

import com.dz.module.common.data.model.response.HttpResponseModel;

/**
 * 用于处理请求返回代码为code=1000的处理器。
 */

public class SuccessResponseProcessor implements ResponseProcessor {

    @Override
    public HttpResponseModel process(HttpResponseModel responseModel) {
        if (!responseModel.isCode_1000()) {
            return responseModel;
        }

        responseModel.getDataId();

        return responseModel;
    }
}
