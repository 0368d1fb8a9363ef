// Stand-in for Tencent's MTA SDK start-up exception (an outside analytics service, not rebuilt).
package com.tencent.stat;

public class MtaSDkException extends Exception {
    public MtaSDkException(String message) {
        super(message);
    }
}
