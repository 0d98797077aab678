/*
 * Holds the app's persisted settings as one lazily created singleton whose public SpDataItem
 * fields each map to one preference entry. Creating the instance runs init(), which walks those
 * fields by reflection and gives each item its field name as storage key and its generic argument
 * as value type. SpDataItem uses that type to choose between storing the value directly and
 * storing it as Gson JSON, so an item built outside this class has no key or type.
 */
package com.dz.module.common.data.local.sp;

import com.dz.module.common.data.model.bean.CommonActiveInfoBean;
import com.dz.module.common.data.model.bean.ConfigUrlsBean;
import com.dz.module.common.data.model.bean.ResourcePackage;
import com.dz.module.common.data.model.bean.UserInfo;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class SpData implements Serializable {
    private static SpData instance;

    private SpData() {
        // Field initializers run before this body, so every item already exists when init()
        // reflects over them.
        init();
    }

    public static SpData getInstance() {
        // Double-checked creation: the lock is only taken while no instance exists yet.
        if (instance == null) {
            synchronized (SpData.class) {
                if (instance == null) {
                    instance = new SpData();
                }
            }
        }
        return instance;
    }

    public SpDataItem<String> name = SpDataItem.buildItem("hello");

    // 会员
    public SpDataItem<String> vip_type = SpDataItem.buildItem("0");

    public SpDataItem<String> app = SpDataItem.buildItem("1");
    public SpDataItem<String> channel = SpDataItem.buildItem("google");
    public SpDataItem<String> gitTag = SpDataItem.buildItem("");
    // 设备id
    public SpDataItem<String> deviceId = SpDataItem.buildItem("");
    public SpDataItem<ResourcePackage> ttsPlugin = SpDataItem.buildItem(null);
    // 用户信息
    public SpDataItem<UserInfo> userInfo = SpDataItem.buildItem(null);
    // 用户token
    public SpDataItem<String> token = SpDataItem.buildItem("");

    // 书架展示模式
    public SpDataItem<String> bookShelfMode = SpDataItem.buildItem("1");
    // 书架排序模式
    public SpDataItem<String> shelfBookSortType = SpDataItem.buildItem("1");

    // h5
    public SpDataItem<ConfigUrlsBean> configUrlsBean = SpDataItem.buildItem(null);

    // 用户联系方式
    public SpDataItem<String> customTel = SpDataItem.buildItem("");

    // 书架管理模式是否显示
    public SpDataItem<Boolean> mIsManageShow = SpDataItem.buildItem(false);

    // 是否初次请求过书架
    public SpDataItem<Boolean> isInitShelfBook = SpDataItem.buildItem(false);

    // 弹窗展示时间
    public SpDataItem<Long> mDialogShowTime = SpDataItem.buildItem(0L)
            .setKeyMaker(new SpDataItem.KeyMaker() {
                // Returns the token unchanged, so setValue(token, v) on this item writes to the
                // key mDialogShowTime_ + token; for example token "42" gives mDialogShowTime_42.
                @Override
                public String makeKey(String key) {
                    return key;
                }
            });

    //打开app完整版app后存储的更新时间
    public SpDataItem<Long> upDateTime = SpDataItem.buildItem(0L);

    // 是否展示过引导页面 首页、阅读器
    public SpDataItem<Boolean> hasShowReaderGuide = SpDataItem.buildItem(false);

    // openinstall_参数获取
    public SpDataItem<Boolean> openinstallIsFirst = SpDataItem.buildItem(true);

    // 同步书架时间
    public SpDataItem<Long> syncShelfTime = SpDataItem.buildItem(0L);


    // 首页加载页活动数据
    public SpDataItem<CommonActiveInfoBean> mLoadingInfo = SpDataItem.buildItem(null);

    public void init() {
        try {
            // getFields() returns only public fields, so an item declared non-public gets no key
            // or type.
            for (Field field : this.getClass().getFields()) {
                Object object = field.get(this);
                if (object instanceof SpDataItem) {
                    SpDataItem item = (SpDataItem) object;
                    // The field name is the preference key, so renaming a field reads from a new
                    // key and no longer sees values saved under the old one.
                    item.setItemKey(field.getName());
                    Type type = field.getGenericType();
                    // For SpDataItem<Long> the first type argument is Long.class; a raw SpDataItem
                    // field is not parameterized and keeps a null valueType.
                    if (type != null && type instanceof ParameterizedType) {
                        ParameterizedType parameterizedType = (ParameterizedType) type;
                        if (parameterizedType != null) {
                            Type[] types = parameterizedType.getActualTypeArguments();
                            if (types != null && types.length > 0) {
                                item.setValueType(types[0]);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // The loop sits inside the try, so an exception on one field leaves every later field
            // without key and type.
            e.printStackTrace();
        }
    }
}
