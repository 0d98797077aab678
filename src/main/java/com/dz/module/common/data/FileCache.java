/*
 * Writes text files into named subfolders under the app's external "Book" files directory and
 * deletes paths beneath that same root. saveFile returns the written file or null on any failure,
 * while clearDir removes a whole tree.
 */
package com.dz.module.common.data;

import android.content.Context;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class FileCache {

    private File dir;

    public FileCache(Context context) {
        dir = context.getExternalFilesDir("Book");
    }

    public File saveFile(String folder, String fileName, String fileContent) {

        File dbFolder = new File(dir, folder);
        if (!ensureDirectory(dbFolder)) {
            return null;
        }
        BufferedWriter writer = null;
        // Every saved file gets the .dzf suffix; for example, fileName "12" becomes "12.dzf".
        String dzPath = fileName + ".dzf";
        File file;
        try {
            file = new File(dbFolder, dzPath);
            // An existing file is deleted first so that createNewFile can succeed. If that delete
            // fails, createNewFile returns false and null is returned.
            if (file.exists()) {
                file.delete();
            }
            boolean isSuccess = file.createNewFile();
            if (!isSuccess) {
                return null;
            }
            writer = new BufferedWriter(new FileWriter(file, false));
            writer.write(fileContent);

        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (writer != null) {
                    writer.close();
                }
            } catch (IOException e) {

                e.printStackTrace();
            }
        }
        return file;
    }

    public void clearDir(String path){
        File file = new File(dir,path);
        deleteRecursively(file);
    }

    /**
     * Children are deleted before their directory, and the first failure stops the walk with
     * false. A path that does not exist counts as success.
     */
    private boolean deleteRecursively(File dir) {
        if (!dir.exists()) {
            return true;
        }
        if (dir.isDirectory()) {
            for (String child : dir.list()) {
                boolean success = deleteRecursively(new File(dir, child));
                if (!success) {
                    return false;
                }
            }
        }
        return dir.delete();
    }

    private static boolean ensureDirectory(File dir) {
        // True if dir is an existing directory or was just created along with its parents; false
        // if dir is null or is an existing plain file.
        return dir != null && (dir.exists() ? dir.isDirectory() : dir.mkdirs());
    }

}
