/*
 * Receives pay's result; failures to get an order arrive as code 1 with an error message.
 */
package com.velrirel.callback;

public interface VelriRelPayCallback {
    void onPayResult(int ret, String result);
}
