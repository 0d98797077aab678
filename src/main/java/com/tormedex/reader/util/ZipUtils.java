/*
 * Extracts a zip archive entry by entry into a folder. Each file is streamed through one 8 KiB
 * buffer, and every stream is closed even when an entry fails.
 */
package com.tormedex.reader.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtils {

    // unzips the whole archive into destDir; entries that would land outside it fail the unzip
    public static void unzipFile(File zipFile, File destDir) throws IOException {
        // The trailing separator keeps a sibling folder whose name merely starts with the target's
        // name from passing the prefix check.
        String destPath = destDir.getCanonicalPath() + File.separator;
        ZipInputStream zin = new ZipInputStream(new FileInputStream(zipFile));
        try {
            byte[] buffer = new byte[8192];
            ZipEntry entry;
            while ((entry = zin.getNextEntry()) != null) {
                File out = new File(destDir, entry.getName());
                if (!out.getCanonicalPath().startsWith(destPath)) {
                    throw new IOException("zip entry outside target: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // Archives need not list a file's folders as entries, so they are made here.
                out.getParentFile().mkdirs();
                OutputStream os = new FileOutputStream(out);
                try {
                    int n;
                    // read stops at the end of the current entry, not of the archive.
                    while ((n = zin.read(buffer)) > 0) {
                        os.write(buffer, 0, n);
                    }
                } finally {
                    CloseUtils.closeIO(os);
                }
            }
        } finally {
            // Closed in finally, so a thrown path check still releases the archive.
            CloseUtils.closeIO(zin);
        }
    }
}
