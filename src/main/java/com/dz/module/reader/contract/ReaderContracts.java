/*
 * Base view contract shared by the reader screens: loading callbacks, toasts by text or by
 * resource id, and a Context.
 */
package com.dz.module.reader.contract;

import android.content.Context;

public interface ReaderContracts {

    interface BaseView {

        void showLoading();

        void onLoadSuccess();

        void showToast(String msg);

        void showToast(int resId);

        Context getContext();

    }

}
