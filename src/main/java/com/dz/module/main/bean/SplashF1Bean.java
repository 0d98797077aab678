/*
 * Adds the customer service phone number to the config URL bean; the number is read only through
 * getCustomTel.
 */
package com.dz.module.main.bean;

import com.dz.module.common.data.model.bean.ConfigUrlsBean;

/**
 * H5 addresses of the app config (201) and the customer service number.
 */
public class SplashF1Bean extends ConfigUrlsBean {

    private String customTel;

    public String getCustomTel() {
        return customTel;
    }
}
