/*
 * Holds one page of recharge records. Each record gives a type label, a shown item and an end
 * date, all as strings behind getters.
 */
package com.dz.module.account.bean;

import java.util.List;

/**
 * Response body of one page of recharge records (403).
 */
public class RechargeRecordResult {

    public List<RecordList> recordList;

    public static class RecordList {
        private String typeText;
        private String showItem;
        private String enddate;

        public String getTypeText() {
            return typeText;
        }

        public String getShowItem() {
            return showItem;
        }

        public String getEnddate() {
            return enddate;
        }
    }
}
