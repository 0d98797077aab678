/*
 * Locates a downloaded package's files by joining rootDir with paths taken from its meta.
 */
package com.dz.module.common.data.model.bean;

import java.io.File;

public class ResourcePackage {

    public String rootDir;
    public int status;//1 表示已就绪
    public PackageMeta meta;

    /**
     * The meta check matters because every path and URL getter below dereferences meta.
     */
    public boolean isReady() {
        return status == 1 && meta != null;
    }

    public String getFilePath(int fileId) {
        // Dereferences meta, so call only after isReady(); returns null without a file list or a
        // matching id, and the first matching id wins.
        if (meta.files == null) {
            return null;
        }
        for (PackageFile file : meta.files) {
            if (file.id == fileId) {
                return rootDir + File.separator + file.path;
            }
        }

        return null;
    }

    public String getEntryPath() {
        return rootDir + File.separator + meta.entryPath;
    }

    public String getDownloadUrl() {
        return meta.downloadUrl;
    }

    public String getMd5() {
        return meta.md5;
    }

    public String getFileSize() {
        return meta.fileSize;
    }
}
