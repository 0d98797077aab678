/*
 * Shows a toast with the exception's message, skipping a null message and the literal text null.
 */
package com.dz.module.common.data.network;

import com.dz.module.base.utils.ToastUtils;

public class ErrorToastHandler {

    public static void showError(AppHttpException e) {
        String msg = e.getMessage();
        if(msg != null && !msg.equals("null")) {
            ToastUtils.show(msg);
        }
    }
}
