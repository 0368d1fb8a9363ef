/*
 * Receives the exit outcome as a result code and message text.
 */
package com.velrirel.callback;

public interface VelriRelExitCallback {
    void onExitResult(int ret, String result);
}
