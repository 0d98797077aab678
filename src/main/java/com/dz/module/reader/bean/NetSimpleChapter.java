/*
 * A light row for the chapter list. state holds one of the STATE_ constants: 0 normal, 1 current,
 * 2 load.
 */
package com.dz.module.reader.bean;

import java.io.Serializable;

public class NetSimpleChapter implements Serializable {

    public static final int STATE_CURRENT = 1;
    public static final int STATE_NORMAL = 0;
    public static final int STATE_LOAD = 2;

    public String chapterId;
    public String chapterName;
    public int chapterIndex;
    public int state;
}
