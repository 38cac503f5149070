// Stand-in for OkGo 3's progress record (com.lzy.okgo.model.Progress): the state of an upload or
// of a download task. Download records are kept by DownloadManager across restarts.
package com.lzy.okgo.model;

import java.io.Serializable;

public class Progress implements Serializable, Cloneable {
    public static final int NONE = 0;
    public static final int WAITING = 1;
    public static final int LOADING = 2;
    public static final int PAUSE = 3;
    public static final int ERROR = 4;
    public static final int FINISH = 5;

    public String tag;
    public String url;
    public String folder;
    public String fileName;
    public String filePath;
    /** Done share, 0 to 1. */
    public float fraction;
    public long totalSize = -1;
    public long currentSize;
    public int status = NONE;
    public transient Throwable exception;

    /** Adds newly moved bytes and works out the fraction. */
    public void add(long bytes) {
        currentSize += bytes;
        fraction = totalSize > 0 ? Math.min(1f, currentSize * 1f / totalSize) : 0f;
    }

    /** A copy of this record as it stands now. */
    public Progress copy() {
        try {
            return (Progress) clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
