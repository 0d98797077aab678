/*
 * Plain holder for a menu entry's name, type and selected flag.
 */
package com.dz.module.common.data.model.bean;

import java.io.Serializable;

public class MenuItem implements Serializable {
    public String name;
    public String type;
    public boolean isSelected;
}
