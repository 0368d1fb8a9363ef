/*
 * Abstract base for ad-tracking plugins. VelriRelAdTrackManager calls these hooks on every loaded
 * plugin for registration, login, payment start and end, custom events and exit. The two-argument
 * register and sendTransactEvent have empty bodies, so subclasses that ignore them need not
 * override them.
 */
package com.velrirel.adtrack;

import com.velrirel.base.VelriRelPluginBase;

public abstract class VelriRelAdTrackBase extends VelriRelPluginBase {

    public abstract void adTrackOnRegister();

    public void adTrackOnRegister(String registeType,
                                  boolean isSuccess) {
    }

    public abstract void adTrackOnLoginSuccess();

    public abstract void adTrackOnPaymentStart();

    public abstract void adTrackOnPaymentEnd();

    public abstract void adTrackOnCustomEvent(String eventName,
                                              String itemValue);

    public abstract void adTrackOnExit();
    
    /**
     * 发送事务事件
     *
     * @param label 事件的标签
     * @param value 事件的值
     */
    public void sendTransactEvent(String label,
                                  int value) {
    }
}
