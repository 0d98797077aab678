package com.dz.module.common.view.navigation;

/**
 * Lets a bar switch a tab on or off and hide its dot.
 */
public interface Selectable {
    void select();
    void deselect();
    void hideDot();
}
