/*
 * Holds the recharge goods list. Each option's response fields can only be read; selected and
 * tempSelect can be set by the client.
 */
package com.dz.module.account.bean;

import java.util.List;

/**
 * Response body of the recharge goods list (401).
 */
public class RechargeListResult {

    /**
     * This stays null when the response has no list.
     */
    public List<PayGoodsList> goodsList;

    /**
     * One recharge option; tempSelect 1 is shown as a default row, 2 as a voucher row. selected is
     * kept on the client only.
     */
    public static class PayGoodsList {
        private String id;
        private String money;
        private String title;
        private String firstDescription;
        private String secondDescription;
        private String icon;
        private boolean selected;
        /**
         * Unlike the other fields, this is public with no getter. An int defaults to 0, which is
         * neither of the two row values named above.
         */
        public int tempSelect;

        public String getId() {
            return id;
        }

        public String getMoney() {
            return money;
        }

        public String getTitle() {
            return title;
        }

        public String getFirstDescription() {
            return firstDescription;
        }

        public String getSecondDescription() {
            return secondDescription;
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
