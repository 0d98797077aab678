package com.dz.module.common.data.model.bean;

import java.io.Serializable;

public class CommonDialogActiveBean implements Serializable {

    // 书城页 弹窗
    public CommonActiveInfoBean bookCity;

    // 书架页 弹窗
    public CommonActiveInfoBean bookShelf;

    // 个人中心 弹窗
    public CommonActiveInfoBean userCentre;
}
