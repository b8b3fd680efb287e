package androidx.lifecycle.runtime;

public final class R {
    private R() {
    }

    public static final class id {
        private id() {
        }

        /**
         * Tag for a {@link LifecycleOwner}.
         */
        public static int view_tree_lifecycle_owner = 2131297730;
    }
}
