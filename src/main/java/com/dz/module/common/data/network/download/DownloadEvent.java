/*
 * Holds one download status update as public fields: the type code, the bytes done and the total,
 * the URL and the file name.
 */
package com.dz.module.common.data.network.download;

public class DownloadEvent {
    public int type;
    public long soFar;
    public long total;
    public String path;
    public String fileName;

    public DownloadEvent(int type, long soFar, long total, String path, String fileName) {
        this.type = type;
        this.soFar = soFar;
        this.total = total;
        this.path = path;
        this.fileName = fileName;
    }
}
