/*
 * Receives a logout outcome as a result code and message text.
 */
package com.velrirel.callback;

public interface VelriRelLogoutCallback {
    void onLogoutResult(int ret, String result);
}
