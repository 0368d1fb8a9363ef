package com.velrirel.utils.util;

import java.io.Closeable;

public class IOUtils {

    /**
     * Closes the stream if it is not null, ignoring any error.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable ignored) {
            }
        }
    }
}
