/*
 * Holds a page's UI component list; it is built only through create, and release empties it and
 * sets it to null when the owning page helper tears down.
 */
package com.dz.module.common.base.helper;

import com.dz.module.common.base.component.UiComponent;

import java.util.ArrayList;

/**
 * Ui页面的管理<br>
 * 主要管理Ui页面上的组件<br>
 */

class UiComponentManager {

    private ArrayList<UiComponent> components = new ArrayList<>();

    private UiComponentManager() {

    }

    public static UiComponentManager create() {
        return new UiComponentManager();
    }

    public void release() {
        components.clear();
        components = null;
    }

}
