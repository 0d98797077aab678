/*
 * Guesses a text file's charset name from at most its first 64 KiB. A byte-order mark decides
 * first. Otherwise a strict UTF-8 decode of the sample chooses between "UTF-8-NOBOM" and "GBK". A
 * read failure also answers "GBK". An empty file answers "UTF-8-NOBOM", because no bytes can be
 * malformed.
 */
package com.tormedex.reader.page;

import com.tormedex.reader.util.CloseUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;

/**
 * Tells a text file's encoding: "UTF-8", "UTF-16BE" and "UTF-16LE" by their byte-order mark,
 * "UTF-8-NOBOM" for valid UTF-8 without one, else "GBK".
 */
public class EncodingDetector {

    private static final int SAMPLE = 64 * 1024;

    public static String getEncoding(File file) {
        byte[] head = new byte[SAMPLE];
        int len = 0;
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            int n;
            // read returns -1 at end of file, which ends the loop, so a short file leaves len
            // below SAMPLE; a file of exactly SAMPLE bytes or more fills the buffer.
            while (len < SAMPLE && (n = in.read(head, len, SAMPLE - len)) > 0) {
                len += n;
            }
        } catch (IOException e) {
            return "GBK";
        } finally {
            CloseUtils.closeIO(in);
        }
        if (len >= 3 && (head[0] & 0xFF) == 0xEF && (head[1] & 0xFF) == 0xBB && (head[2] & 0xFF) == 0xBF) {
            return "UTF-8";
        }
        if (len >= 2 && (head[0] & 0xFF) == 0xFE && (head[1] & 0xFF) == 0xFF) {
            return "UTF-16BE";
        }
        if (len >= 2 && (head[0] & 0xFF) == 0xFF && (head[1] & 0xFF) == 0xFE) {
            return "UTF-16LE";
        }
        CharsetDecoder decoder = StandardCharsets.UTF_8.newDecoder()
                .onMalformedInput(CodingErrorAction.REPORT)
                .onUnmappableCharacter(CodingErrorAction.REPORT);
        // a sequence cut by the sample end is not an error unless the whole file was read
        boolean whole = len < SAMPLE;
        // Each UTF-8 byte yields at most one char, so len + 1 chars never overflow and the result
        // is only an error or an underflow.
        if (decoder.decode(ByteBuffer.wrap(head, 0, len), CharBuffer.allocate(len + 1), whole).isError()) {
            return "GBK";
        }
        return "UTF-8-NOBOM";
    }
}
