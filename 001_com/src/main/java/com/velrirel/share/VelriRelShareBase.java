/*
 * Base for share plugins: subclasses must implement share, while the four platform methods do
 * nothing by default. The manager calls them on every plugin, so each plugin overrides only the
 * targets it handles.
 */
package com.velrirel.share;

import com.velrirel.base.VelriRelPluginBase;
import com.velrirel.params.VelriRelShareParams;

public abstract class VelriRelShareBase extends VelriRelPluginBase {


    public abstract void share(VelriRelShareParams params);

    public void shareToWXFriend(VelriRelShareParams params) {

    }

    public void shareToWXTimeline(VelriRelShareParams params) {

    }

    public void shareToQQ(VelriRelShareParams params) {

    }

    public void shareToQZone(VelriRelShareParams params) {

    }
}
