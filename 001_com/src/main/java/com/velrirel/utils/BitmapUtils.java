package com.velrirel.utils;

import java.lang.ref.WeakReference;

public class BitmapUtils {

    /**
     * A load into a target container (usually a view). The container is held weakly, so a load
     * whose container is gone reports null from getTargetContainer.
     */
    public static class BitmapLoadTask<T> {
        private final WeakReference<T> containerReference;
        private volatile boolean cancelled = false;

        public BitmapLoadTask(T container) {
            this.containerReference = new WeakReference<T>(container);
        }

        public T getTargetContainer() {
            return containerReference.get();
        }

        public void cancel() {
            cancelled = true;
        }

        public boolean isCancelled() {
            return cancelled;
        }

        /**
         * total is -1 when the size is unknown. Passed on to onLoading while the container exists.
         */
        public void updateProgress(long total, long current) {
            T container = getTargetContainer();
            if (container != null) {
                onLoading(container, total, current);
            }
        }

        protected void onLoading(T container, long total, long current) {
        }
    }
}
