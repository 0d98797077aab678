/*
 * Holds the parsed order-check response: the state, two balances kept as strings, and the paid
 * goods. The goods type is read only through getType.
 */
package com.dz.module.account.bean;

/**
 * Response body of the order check (405): state "1" paid, "0" pending; the amounts and goods are
 * filled once paid.
 */
public class CheckOrderResult {

    public String state;
    public String kandian;
    public String freeKandian;
    public Goods goods;

    /**
     * The paid goods; type "1" recharge, "2" VIP.
     */
    public static class Goods {
        private String type;

        public String getType() {
            return type;
        }
    }
}
