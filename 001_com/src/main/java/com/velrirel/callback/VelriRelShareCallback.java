/*
 * Receives a share's result code and message after a share method starts.
 */
package com.velrirel.callback;

public interface VelriRelShareCallback {
    void onShareResult(int ret, String result);
}
