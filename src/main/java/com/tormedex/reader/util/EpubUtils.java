/*
 * Parses EPUB book details by passing the book id and file path straight to EpubParser.
 */
package com.tormedex.reader.util;

import com.tormedex.reader.model.EpubInfo;
import com.tormedex.reader.page.EpubParser;

public class EpubUtils {


    /**
     * 解析epub文件信息
     */
    public static EpubInfo getEpubInfo(String bookid, String strPath) {
        return EpubParser.parseEpub(bookid, strPath);
    }
}
