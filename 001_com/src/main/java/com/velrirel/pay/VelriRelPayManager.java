/*
 * Routes a payment request to a registered "pay" plugin and turns every failure into a pay
 * callback with code 1. The plugin list is inherited from VelriRelPluginManager. pay reads it,
 * calls the first plugin directly, and reports either a missing plugin or any Throwable the plugin
 * throws.
 */
package com.velrirel.pay;

import com.velrirel.VelriRel;
import com.velrirel.base.VelriRelPluginManager;
import com.velrirel.callback.VelriRelCallbackManager;
import com.velrirel.params.VelriRelPayParams;
import com.velrirel.utils.VelriRelUtil;
import com.velrirel.utils.log.VelriRelLog;

/**
 * 充值管理类
 */
public class VelriRelPayManager extends VelriRelPluginManager {
    private static VelriRelPayManager instance;

    public VelriRelPayManager() {
        super();
        this.pluginType = "pay";
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static VelriRelPayManager getInstance() {
        if (instance == null) {
            instance = new VelriRelPayManager();
        }
        return instance;
    }


    /**
     * 充值
     */
    public void pay(VelriRelPayParams params) {
        // With no pay plugin registered, payment is reported as failed with code 1 and the
        // localized "velrirel_pay_failed" text instead of throwing.
        if (pluginList == null || pluginList.isEmpty()) {
            VelriRelLog.getInstance().d("Could not find a plugin,type=" + pluginType);
            VelriRelCallbackManager.getInstance().callPayCallback(1, VelriRelUtil.getString(VelriRel.getInstance().getContext(), "velrirel_pay_failed"));
            return;
        }

        try {
            //目前，如果有多个pay只会走第一个
            VelriRelPayBase payPlugin = (VelriRelPayBase) pluginList.get(0);
            payPlugin.pay(params);

        } catch (Throwable e) {
            VelriRelLog.getInstance().e(e, "pay+++++调用失败+++++");

            // The callback message is the throwable's own message, which Java allows to be null.
            VelriRelCallbackManager.getInstance().callPayCallback(1, e.getMessage());
        }
    }

}
