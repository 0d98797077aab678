/*
 * Pairs a numeric file id with a path relative to the package root.
 */
package com.dz.module.common.data.model.bean;

public class PackageFile {
    public int id;
    public String path;
}
