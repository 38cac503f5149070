// Stand-in for Fragmentation 1.3 (me.yokeyword.fragmentation.Fragmentation): the global settings
// that App installs once. No debug stack view is drawn.
package me.yokeyword.fragmentation;

public class Fragmentation {
    public static final int BUBBLE = 1;

    private static volatile Fragmentation sInstance;

    private final int mode;
    private final boolean debug;

    private Fragmentation(FragmentationBuilder builder) {
        mode = builder.mode;
        debug = builder.debug;
    }

    public static Fragmentation getDefault() {
        // Before install has run, this gives null, unlike Fragmentation, which builds a default
        // instance on its first call.
        return sInstance;
    }

    public static FragmentationBuilder builder() {
        return new FragmentationBuilder();
    }

    public static class FragmentationBuilder {
        private int mode;
        private boolean debug;

        public FragmentationBuilder stackViewMode(int mode) {
            this.mode = mode;
            return this;
        }

        public FragmentationBuilder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Fragmentation install() {
            sInstance = new Fragmentation(this);
            return sInstance;
        }
    }
}
