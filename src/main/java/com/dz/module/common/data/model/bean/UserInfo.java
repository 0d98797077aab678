/*
 * Holds the signed-in user's profile, token, balance, VIP flag and daily sign-in flag as a plain
 * bean filled from JSON. Most fields are read through getters, while balance, kandian and
 * freeKandian can also be changed in place.
 */
package com.dz.module.common.data.model.bean;

/**
 * The signed-in user as the server (login, bind phone, user info) and the H5 pages send it; kept
 * as JSON in SpData.userInfo.
 */
public class UserInfo {
    private String id;
    private String mobile;
    private String avatar;
    private String nickname;
    private String tips;
    private String channelId;
    private String agentId;
    private String kandian;
    private String freeKandian;
    /**
     * Public, so it can be read directly as well as through getToken.
     */
    public String token;
    public String balance;
    public boolean isVip;
    // 1 when the user has signed in today.
    public int isTodaySigned;

    public String getId() {
        return id;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    /**
     * The balance is kept as the string received; nothing here parses it as a number.
     */
    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getTips() {
        return tips;
    }

    public String getToken() {
        return token;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getAgentId() {
        return agentId;
    }

    /**
     * The getter name follows the field isVip; a reply without the field leaves it false, the
     * boolean default.
     */
    public boolean isIsVip() {
        return isVip;
    }

    public void setKandian(String kandian) {
        this.kandian = kandian;
    }

    public void setFreeKandian(String freeKandian) {
        this.freeKandian = freeKandian;
    }
}
