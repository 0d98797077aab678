/*
 * Reads and writes whole files as UTF-8 text, logging IOExceptions through ReLog rather than
 * throwing them.
 */
package com.tormedex.reader.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * UTF-8 text files; null or false when the file cannot be read or written.
 */
public class FileIOUtils {

    public static String readFile2String(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            // Sized from the length at open time, so a file that grows later is read only up to
            // that length.
            byte[] data = new byte[(int) file.length()];
            int off = 0;
            int n;
            while (off < data.length && (n = in.read(data, off, data.length - off)) > 0) {
                off += n;
            }
            // Uses only the bytes actually read, so a file that shrank gives no trailing zero
            // chars.
            return new String(data, 0, off, StandardCharsets.UTF_8);
        } catch (IOException e) {
            ReLog.printStackTrace(e);
            return null;
        } finally {
            CloseUtils.closeIO(in);
        }
    }

    public static boolean writeFileFromString(File file, String content) {
        if (file == null || content == null) {
            return false;
        }
        OutputStream out = null;
        try {
            File parent = file.getParentFile();
            // Missing parent folders are created first; mkdirs' result is ignored, so a failure
            // shows up as the FileOutputStream's exception.
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            // Truncates any existing file.
            out = new FileOutputStream(file);
            out.write(content.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            ReLog.printStackTrace(e);
            return false;
        } finally {
            CloseUtils.closeIO(out);
        }
    }
}
