/*
 * BookshelfManager forwards its calls to this interface. notifyRefresh reaches onReset,
 * notifyUpdate reaches onRefresh, and isAvailable answers BookshelfManager.isAvailable.
 */
package com.dz.module.common.listener;

public interface BookshelfListener {
    void onRefresh();

    void onEvent(String arg1, String arg2);

    void onMessage(String arg1);

    void onLogin();

    void onClose();

    void onFlag(boolean arg);

    void onStatus(boolean arg);

    void onPurchase(String arg1, String arg2, String arg3, String arg4, String arg5, String arg6);

    void onReset();

    void onRecharge(String arg1, String arg2, String arg3, String arg4, String arg5);

    boolean isAvailable();
}
