/*
 * Holds the scene a share goes to; an unset shareScene is 0, outside the documented 1 and 2.
 */
package com.velrirel.params;

/**
 * 分享参数
 */
public class VelriRelShareParams {
    /**
     * 1: 好友 (微信好友、QQ)，2: 朋友圈或QQ空间
     */
    private int shareScene;

    public int getShareScene() {
        return shareScene;
    }

    public void setShareScene(int shareScene) {
        this.shareScene = shareScene;
    }
}
