/*
 * Holds two serializable string fields, type and name.
 */
package com.dz.module.shelf.bean;

import java.io.Serializable;

public class ShelfMenuPopBean implements Serializable {

    public String type;

    public String name;
}
