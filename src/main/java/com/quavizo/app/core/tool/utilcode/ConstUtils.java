package com.quavizo.app.core.tool.utilcode;

/**
 * Constants of the util package.
 */
public class ConstUtils {

    /** Memory size units, each with its size in bytes. */
    public enum MemoryUnit {
        BYTE(1L), KB(1024L), MB(1024L * 1024), GB(1024L * 1024 * 1024);

        public final long bytes;

        MemoryUnit(long bytes) {
            this.bytes = bytes;
        }
    }
}
