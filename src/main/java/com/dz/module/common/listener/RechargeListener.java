/*
 * Waits for a recharge result, and is set up by BookshelfManager.startRecharge. Event "15" calls
 * onRechargeSuccess and event "11" calls onRechargeFail, each after unregistering from
 * ConfigManager and from the page found by pageId. Other types are only logged.
 */
package com.dz.module.common.listener;

import com.dz.module.base.event.BaseEvent;
import com.dz.module.base.event.ConfigManager;
import com.dz.module.base.event.EventListener;
import com.dz.module.base.utils.Logger;
import com.dz.module.common.activity.ActivityPageFinder;
import com.dz.module.common.base.UiPage;
import com.dz.module.common.data.local.sp.SpData;
import com.dz.module.common.data.model.bean.UserInfo;

public abstract class RechargeListener implements EventListener {
    public static RechargeListener current;

    /**
     * The balance is read once, when the listener is built, before the recharge starts.
     */
    private int balance = 0;
    private String pageId;

    public RechargeListener() {
        this.balance = readBalance();
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    /**
     * user.balance must parse as a whole number. For example, "120" gives 120, while a null user,
     * a null balance, "12.5" or any other non-integer text gives 0.
     */
    private int readBalance() {
        UserInfo user = SpData.getInstance().userInfo.getValue();
        if (user != null) {
            try {
                Integer money = Integer.valueOf(user.balance);
                Logger.log("RechargeListener getMoney:" + money);
                return money;
            } catch (Exception e) {
                return 0;
            }
        } else {
            return 0;
        }
    }

    @Override
    public final void onReceiveMessage(BaseEvent event) {
        Logger.log("onReceiveMessage rechargeBack");
        switch (event.type) {
            case "11":
                Logger.log(" rechargeBack fail");
                unregister();
                onRechargeFail();
                break;
            case "15":
                Logger.log(" rechargeBack success");
                unregister();
                onRechargeSuccess();
                break;
        }
    }

    public void unregister() {
        ConfigManager.getInstance().unregister(this);
        // If findPage returns null the page step is skipped, but the ConfigManager registration
        // has already been removed.
        UiPage page = ActivityPageFinder.getInstance().findPage(pageId);

        if (page != null) {
            page.unregisterEvent(this);
        }
    }

    public abstract void onRechargeSuccess();

    public abstract void onRechargeFail();
}
