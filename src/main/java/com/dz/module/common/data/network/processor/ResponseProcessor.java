package com.dz.module.common.data.network.processor;

import com.dz.module.common.data.model.response.HttpResponseModel;

/**
 * 对服务器返回数据的处理器。
 */

public interface ResponseProcessor {

    /**
     * 处理服务器返回的数据。
     *
     * @param model Response
     * @return 处理之后的Response对象
     */
    HttpResponseModel process(HttpResponseModel model);
}
