/*
 * Reads a whole asset file into a String through the BaseApp instance, and returns null when
 * opening or reading throws.
 */
package com.dz.module.common.helper;

import com.dz.module.base.app.BaseApp;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AssetReader {

    public static String readAssetText(String filename) {
        try {
            InputStream is = BaseApp.getInstance().getAssets().open(filename);
            return readStream(is);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A newline is added after every line, so CRLF becomes LF and any non-empty result ends in a
     * newline. Bytes are decoded with the platform default charset.
     */
    private static String readStream(InputStream is) throws IOException {
        InputStreamReader isr = new InputStreamReader(is);
        BufferedReader reader = new BufferedReader(isr);
        StringBuffer sb = new StringBuffer("");
        String line;
        while ((line = reader.readLine()) != null) {
            sb.append(line);
            sb.append("\n");
        }
        return sb.toString();
    }
}
