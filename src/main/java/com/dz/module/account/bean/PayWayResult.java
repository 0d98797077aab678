/*
 * Holds the pay-way list of the response. Each method's fields can only be read, except selected,
 * which the client sets to mark the chosen method.
 */
package com.dz.module.account.bean;

import java.util.List;

/**
 * Response body of the pay way list (404).
 */
public class PayWayResult {

    /**
     * This stays null if the response carries no list; nothing here gives it a default.
     */
    public List<PayWayItem> payList;

    /**
     * One payment method; paymentMethod "6" is WeChat. selected is kept on the client only.
     */
    public static class PayWayItem {
        private String paymentMethod;
        private String pDesc;
        private String icon;
        private boolean selected;

        public String getPaymentMethod() {
            return paymentMethod;
        }

        public String getpDesc() {
            return pDesc;
        }

        public String getIcon() {
            return icon;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
