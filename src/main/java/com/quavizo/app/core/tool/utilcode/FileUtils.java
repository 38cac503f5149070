package com.quavizo.app.core.tool.utilcode;

import java.io.File;

/**
 * File helpers.
 */
public class FileUtils {

    /**
     * The file's length in the given unit, cut to a whole number; -1 when the file does not exist.
     */
    public static long getFileSize(File file, ConstUtils.MemoryUnit unit) {
        if (file == null || !file.isFile()) {
            return -1;
        }
        return file.length() / unit.bytes;
    }
}
