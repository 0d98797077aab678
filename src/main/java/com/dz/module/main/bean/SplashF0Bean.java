package com.dz.module.main.bean;

import com.dz.module.common.data.model.bean.CommonActiveInfoBean;

/**
 * Splash (loading page) activity of the app config (201): an activity entry.
 */
public class SplashF0Bean extends CommonActiveInfoBean {
}
