package com.velrirel.pay;

import com.velrirel.base.VelriRelPluginBase;
import com.velrirel.params.VelriRelPayParams;

/**
 * Contract for a pay plugin. VelriRelPayManager forwards pay to the first registered instance.
 */
public abstract class VelriRelPayBase extends VelriRelPluginBase {
    public abstract void pay(VelriRelPayParams params);
}
