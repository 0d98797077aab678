/*
 * Serializable payload type that OrderRequest's response model carries.
 */
package com.dz.module.account.bean;

import java.io.Serializable;

public class OrderResult implements Serializable{

    public String redirect;
    public String orderId;
}
