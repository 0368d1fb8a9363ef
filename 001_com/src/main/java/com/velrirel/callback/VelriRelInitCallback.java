/*
 * Receives init's code and text (0 on success) and the version check's result.
 */
package com.velrirel.callback;

public interface VelriRelInitCallback {
    void onInitResult(int ret, String result);

    void onCheckVersion(int ret, int type, String result);
}
