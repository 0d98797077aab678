/*
 * Describes a downloadable package: version, entry path, download URL, md5 checksum, size and
 * listed files.
 */
package com.dz.module.common.data.model.bean;

import java.util.ArrayList;

public class PackageMeta {


    public String version;
    public String entryPath;
    public String downloadUrl;
    public String md5;
    public String fileSize;
    public ArrayList<PackageFile> files;
}
