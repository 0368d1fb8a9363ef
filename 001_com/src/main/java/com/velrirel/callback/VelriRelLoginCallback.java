/*
 * Receives login's result: 0 with the login JSON, or 1 with an error text.
 */
package com.velrirel.callback;

public interface VelriRelLoginCallback {
    void onLoginResult(int ret, String result);
}
