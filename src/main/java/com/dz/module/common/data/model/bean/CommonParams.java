package com.dz.module.common.data.model.bean;

import java.io.Serializable;

/**
 * 通用参数 bean
 */
public class CommonParams implements Serializable {

    /**
     * 操作系统
     */
    public String p;
    /**
     * app 包名
     */
    public String pkna;
    /**
     * app
     */
    public String app;
    /**
     * 渠道
     */
    public String ch;
    /**
     * 编译类型
     */
    public String ptx;
    /**
     * 用户Agent
     */
    public String ua;
    /**
     * 用户id
     */
    public String uid;
    /**
     * 设备id
     */
    public String devid;
    /**
     * token
     */
    public String token;
    /**
     * 渠道id
     */
    public String chid;
    /**
     * app_版本
     */
    public String ag;
    /**
     * 版本名字
     */
    public String vn;
    /**
     * 版本code
     */
    public String vc;
    /**
     * 用户状态
     */
    public String ust;
}
