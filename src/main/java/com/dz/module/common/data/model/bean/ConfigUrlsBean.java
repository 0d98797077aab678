/*
 * Holds the web page URLs the app opens, one field per page. SpData keeps it in its configUrlsBean
 * item, which stores non-simple types as Gson JSON, so each field name doubles as a key in that
 * stored JSON, and renaming a field drops its saved value on the next read.
 */
package com.dz.module.common.data.model.bean;

import java.io.Serializable;

public class ConfigUrlsBean implements Serializable {

    /**
     * All fields start null and stay null when absent from the parsed JSON; the accessors below
     * add no defaults or checks, so callers must handle null URLs.
     */
    private String urlAccountSafe;    // 账号安全页
    private String urlBookDetail;    // 书籍详情页
    private String urlBookStore;    // 书城页
    private String urlLogin;    // 三合一登录页
    private String urlRecharge;    // 充值页
    private String urlSearch;    // 搜索页
    private String urlUserAccount;    // 我的账户
    private String urlUserMark;    // 个人主页
    private String urlUserRecord;    // 用户记录
    private String urlUserVip;    // 会员页
    private String urlSyxy;    // 使用协议
    private String urlYsxy;    // 隐私协议
    private String urlCodeshow;    // openinstall 参数获取页
    private String urlPopupTemp;//  弹层---弹层模版
    private String urlBindPopup; //绑定手机
    private String urlVipPopup; //H5充值页

    /**
     * Accessors only read or write the field; a change reaches preferences only when the bean is
     * passed to setValue of SpData's configUrlsBean item again.
     */
    public String getUrlSyxy() {
        return urlSyxy;
    }

    public void setUrlSyxy(String urlSyxy) {
        this.urlSyxy = urlSyxy;
    }

    public String getUrlYsxy() {
        return urlYsxy;
    }

    public void setUrlYsxy(String urlYsxy) {
        this.urlYsxy = urlYsxy;
    }

    public String getUrlAccountSafe() {
        return urlAccountSafe;
    }

    public void setUrlAccountSafe(String urlAccountSafe) {
        this.urlAccountSafe = urlAccountSafe;
    }

    public String getUrlBookDetail() {
        return urlBookDetail;
    }

    public void setUrlBookDetail(String urlBookDetail) {
        this.urlBookDetail = urlBookDetail;
    }

    public String getUrlBookStore() {
        return urlBookStore;
    }

    public void setUrlBookStore(String urlBookStore) {
        this.urlBookStore = urlBookStore;
    }

    public String getUrlLogin() {
        return urlLogin;
    }

    public void setUrlLogin(String urlLogin) {
        this.urlLogin = urlLogin;
    }

    public String getUrlRecharge() {
        return urlRecharge;
    }

    public void setUrlRecharge(String urlRecharge) {
        this.urlRecharge = urlRecharge;
    }

    public String getUrlSearch() {
        return urlSearch;
    }

    public void setUrlSearch(String urlSearch) {
        this.urlSearch = urlSearch;
    }

    public String getUrlUserAccount() {
        return urlUserAccount;
    }

    public void setUrlUserAccount(String urlUserAccount) {
        this.urlUserAccount = urlUserAccount;
    }

    public String getUrlUserMark() {
        return urlUserMark;
    }

    public void setUrlUserMark(String urlUserMark) {
        this.urlUserMark = urlUserMark;
    }

    public String getUrlUserRecord() {
        return urlUserRecord;
    }

    public void setUrlUserRecord(String urlUserRecord) {
        this.urlUserRecord = urlUserRecord;
    }

    public String getUrlUserVip() {
        return urlUserVip;
    }

    public void setUrlUserVip(String urlUserVip) {
        this.urlUserVip = urlUserVip;
    }

    public String getUrlPopupTemp() {
        return urlPopupTemp;
    }

    public void setUrlPopupTemp(String urlPopupTemp) {
        this.urlPopupTemp = urlPopupTemp;
    }

    public String getUrlBindPopup() {
        return urlBindPopup;
    }

    public void setUrlBindPopup(String urlBindPopup) {
        this.urlBindPopup = urlBindPopup;
    }

    public String getUrlVipPopup() {
        return urlVipPopup;
    }

    public void setUrlVipPopup(String urlVipPopup) {
        this.urlVipPopup = urlVipPopup;
    }

    public String getUrlCodeshow() {
        return urlCodeshow;
    }

    public void setUrlCodeshow(String urlCodeshow) {
        this.urlCodeshow = urlCodeshow;
    }

    /**
     * Prints 13 of the 16 URLs; urlSyxy, urlYsxy and urlCodeshow are left out, so a log of this
     * string does not show them.
     */
    @Override
    public String toString() {
        // Concatenating a null field prints the text null rather than failing.
        return "ConfigUrlsBean{" +
                "urlAccountSafe='" + urlAccountSafe + '\'' +
                ", urlBookDetail='" + urlBookDetail + '\'' +
                ", urlBookStore='" + urlBookStore + '\'' +
                ", urlLogin='" + urlLogin + '\'' +
                ", urlRecharge='" + urlRecharge + '\'' +
                ", urlSearch='" + urlSearch + '\'' +
                ", urlUserAccount='" + urlUserAccount + '\'' +
                ", urlUserMark='" + urlUserMark + '\'' +
                ", urlUserRecord='" + urlUserRecord + '\'' +
                ", urlUserVip='" + urlUserVip + '\'' +
                ", urlPopupTemp='" + urlPopupTemp + '\'' +
                ", urlBindPopup='" + urlBindPopup + '\'' +
                ", urlVipPopup='" + urlVipPopup + '\'' +
                '}';
    }
}
