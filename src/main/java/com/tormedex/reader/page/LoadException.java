/*
 * Reports a failed chapter load; code tells which step failed.
 */
package com.tormedex.reader.page;

public class LoadException extends Exception {

    public int code;

    public LoadException(int code) {
        this.code = code;
    }

}
