/*
 * Gives the top activity's page id as the request tag, or BaseApp's class name when no activity is
 * on the stack; a top activity that is not a BaseActivity fails the cast.
 */
package com.dz.module.common.data.network;

import com.dz.module.base.app.BaseApp;
import com.dz.module.base.utils.ActivityStack;
import com.dz.module.common.base.BaseActivity;

public class RequestTagUtils {

    public static String getRequestTag() {
        BaseActivity activity = (BaseActivity) ActivityStack.getInstance().getTopActivity();
        String requestTag = BaseApp.class.getName();
        if(activity != null){
            requestTag = activity.getPageId();
        }
        return requestTag;
    }
}
