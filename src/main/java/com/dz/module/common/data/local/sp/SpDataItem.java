/*
 * Wraps one persisted setting as observable data backed by preferences. setValue() runs
 * storeValue() on the main thread, which updates the in-memory value and writes it: five boxed
 * simple types go straight to SpStorage, any other type is written as Gson JSON. getValue()
 * prefers the in-memory value and otherwise reads storage with the key and type SpData.init()
 * assigned. The token overloads address separate keys and touch neither the in-memory value nor
 * JSON.
 */
package com.dz.module.common.data.local.sp;

import android.os.Looper;

import com.dz.module.base.utils.Logger;
import com.dz.module.common.base.viewmodel.ObservableData;
import com.dz.module.common.helper.ThreadHelper;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.Serializable;
import java.lang.reflect.Type;

public class SpDataItem<T> extends ObservableData<T> implements Serializable {

    private String itemKey;
    private T defaultValue;
    /**
     * Decides the storage path through isSimpleType(); null counts as non-simple and so means
     * JSON.
     */
    private Type valueType;

    /**
     * Only consulted by the token overloads; when null they use the raw token as key.
     */
    private KeyMaker keyMaker;

    public interface KeyMaker {
        String makeKey(String key);
    }

    public static <T> SpDataItem<T> buildItem(T defaultValue) {
        SpDataItem<T> item = new SpDataItem<>();
        item.setDefaultValue(defaultValue);
        return item;
    }

    private SpDataItem() {

    }

    protected SpDataItem setDefaultValue(T value) {
        this.defaultValue = value;
        return this;
    }

    protected void setValueType(Type valueType) {
        this.valueType = valueType;
    }

    protected SpDataItem setKeyMaker(KeyMaker keyMaker) {
        this.keyMaker = keyMaker;
        return this;
    }

    protected void setItemKey(String itemKey) {
        this.itemKey = itemKey;
    }


    /**
     * Storage happens on the main thread, at once when called there, so a read made right after
     * this call on another thread may still see the old value.
     */
    @Override
    public void setValue(final T value) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            storeValue(value);
            return;
        }
        ThreadHelper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                storeValue(value);
            }
        });
    }

    private void storeValue(T value) {
        super.setValue(value);
        // Null empties the stored JSON of a non-simple type; for a simple type only the in-memory
        // value is cleared and the stored preference will be returned by the next getValue().
        if (value == null) {
            if (!isSimpleType()) {
                SpStorage.put(itemKey, "");
            }
            return;
        }

        if (isSimpleType()) {
            SpStorage.put(itemKey, value);
        } else {
            saveAsJson(value);
        }
    }


    /**
     * Parameterized types such as List<X> are not Class instances and so always take the JSON
     * path, as do boxed types outside these five, such as Double.
     */
    private boolean isSimpleType() {
        if (valueType instanceof Class) {
            Class valueType = (Class) this.valueType;
            if (valueType == Integer.class
                    || valueType == Float.class
                    || valueType == Long.class
                    || valueType == String.class
                    || valueType == Boolean.class) {
                return true;
            }
        }
        return false;
    }

    @Override
    public T getValue() {
        T value = super.getValue();
        // A loaded value is not written back to memory, so while the in-memory value stays null
        // each call reads storage again.
        if (value == null) {
            if (isSimpleType()) {
                // The default applies only to simple types; non-simple items ignore defaultValue
                // and yield null when nothing is stored.
                value = SpStorage.get(itemKey, defaultValue);
            } else {
                value = loadFromJson();
            }
        }
        return value;
    }


    private void saveAsJson(T value) {
        String json = new Gson().toJson(value);
        Logger.i("saveBeanToJson:" + itemKey + "  json:" + json);
        SpStorage.put(itemKey, json);
    }

    private T loadFromJson() {
        try {
            Gson gson = new Gson();
            String json = SpStorage.get(itemKey, "");
            Logger.i("parseJsonToBean :" + itemKey + " json:" + json);
            // Gson returns null for the empty text that storeValue(null) writes or that the ""
            // default supplies when nothing was saved.
            return gson.fromJson(json, valueType);
        } catch (JsonSyntaxException e) {
            // Malformed JSON is printed and the method falls through to null.
            e.printStackTrace();
        }
        return null;
    }

    public void setValue(String token, T value) {
        if (keyMaker != null) {
            String keySuffix = keyMaker.makeKey(token);
            // Example: itemKey mDialogShowTime with token "7" writes to mDialogShowTime_7.
            SpStorage.put(itemKey + "_" + keySuffix, value);
        } else {
            // Without a key maker the token alone is the key, with no itemKey prefix.
            SpStorage.put(token, value);
        }
    }

    public T getValue(String token) {
        if (keyMaker != null) {
            String keySuffix = keyMaker.makeKey(token);
            // Reads the same key setValue(token, value) builds, falling back to defaultValue.
            return SpStorage.get(itemKey + "_" + keySuffix, defaultValue);
        } else {
            return SpStorage.get(token, defaultValue);
        }
    }
}
