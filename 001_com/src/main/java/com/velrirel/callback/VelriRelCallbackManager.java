/*
 * Holds one listener per SDK event in a lazily created singleton and delivers results to them on
 * the UI thread, via runOnUiThread on the context from VelriRel. Each call method checks its
 * listener on the calling thread, posts a runnable, and reads the field again when that runnable
 * runs. Version-check results share the init listener. An exit result with code 0 also triggers
 * VelriRel.exitFeedback, but only when an exit listener is registered.
 */
package com.velrirel.callback;

import com.velrirel.VelriRel;

public class VelriRelCallbackManager {
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static VelriRelCallbackManager instance;
    private VelriRelInitCallback initCallback;
    private VelriRelLoginCallback loginCallback;
    private VelriRelLogoutCallback logoutCallback;
    private VelriRelExitCallback exitCallback;
    private VelriRelPayCallback payCallback;
    /**
     * Has a setter but no getter in this class.
     */
    private VelriRelShareCallback shareCallback;

    private VelriRelCallbackManager() {}

    public static VelriRelCallbackManager getInstance() {
        if (instance == null) {
            instance = new VelriRelCallbackManager();
        }
        return instance;
    }

    // 初始化回调
    public VelriRelInitCallback getInitCallback() {
        return initCallback;
    }

    public void setInitCallback(VelriRelInitCallback initCallback) {
        this.initCallback = initCallback;
    }

    /**
     * Without a registered listener the result is dropped, not queued. The field is read again
     * when the runnable runs, so a listener set in between gets the result and one cleared in
     * between drops it.
     */
    public void callInitCallback(final int ret, final String result) {
        if (initCallback != null) {
            // Called from a background thread, the listener runs later; called on the UI thread,
            // runOnUiThread executes it at once, before this method returns.
            VelriRel.getInstance().getContext().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    VelriRelInitCallback callback = VelriRelCallbackManager.this.initCallback;
                    if (callback != null) {
                        callback.onInitResult(ret, result);
                    }
                }
            });
        }
    }

    // 版本更新回调
    public void callCheckVersionCallback(final int ret, final int versionCode, final String result) {
        // Version-check results go to the init listener's onCheckVersion, so setInitCallback
        // controls both init and version-check delivery.
        if (initCallback != null) {
            VelriRel.getInstance().getContext().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    VelriRelInitCallback callback = VelriRelCallbackManager.this.initCallback;
                    if (callback != null) {
                        callback.onCheckVersion(ret, versionCode, result);
                    }
                }
            });
        }
    }

    // 登录回调
    public VelriRelLoginCallback getLoginCallback() {
        return loginCallback;
    }


    public void setLoginCallback(VelriRelLoginCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    public void callLoginCallback(final int ret, final String result) {
        if (loginCallback != null) {
            VelriRel.getInstance().getContext().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    VelriRelLoginCallback callback = VelriRelCallbackManager.this.loginCallback;
                    if (callback != null) {
                        callback.onLoginResult(ret, result);
                    }
                }
            });
        }
    }

    // 注销回调
    public VelriRelLogoutCallback getLogoutCallback() {
        return logoutCallback;
    }

    public void setLogoutCallback(VelriRelLogoutCallback logoutCallback) {
        this.logoutCallback = logoutCallback;
    }

    public void callLogoutCallback(final int ret, final String result) {
        if (logoutCallback != null) {
            VelriRel.getInstance().getContext().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    VelriRelLogoutCallback callback = VelriRelCallbackManager.this.logoutCallback;
                    if (callback != null) {
                        callback.onLogoutResult(ret, result);
                    }
                }
            });
        }
    }

    // 退出回调
    public VelriRelExitCallback getExitCallback() {
        return exitCallback;
    }

    public void setExitCallback(VelriRelExitCallback exitCallback) {
        this.exitCallback = exitCallback;
    }

    public void callExitCallback(final int ret, final String result) {
        if (exitCallback != null) {
            VelriRel.getInstance().getContext().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    VelriRelExitCallback callback = VelriRelCallbackManager.this.exitCallback;
                    if (callback != null) {
                        callback.onExitResult(ret, result);
                    }
                }
            });
            // Runs on the calling thread right after posting. From a background thread,
            // exitFeedback can therefore run before the listener's onExitResult; on the UI thread
            // it runs after. Without an exit listener it is skipped entirely.
            if (ret == 0) {
                VelriRel.getInstance().exitFeedback();
            }
        }
    }

    // 充值回调
    public VelriRelPayCallback getPayCallback() {
        return payCallback;
    }

    public void setPayCallback(VelriRelPayCallback payCallback) {
        this.payCallback = payCallback;
    }

    public void callPayCallback(final int ret, final String result) {
        if (payCallback != null) {
            VelriRel.getInstance().getContext().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    VelriRelPayCallback callback = VelriRelCallbackManager.this.payCallback;
                    if (callback != null) {
                        callback.onPayResult(ret, result);
                    }
                }
            });
        }
    }

    // 分享回调
    public void setShareCallback(VelriRelShareCallback shareCallback) {
        this.shareCallback = shareCallback;
    }

    /**
     * A share result is dropped when no share listener is registered, the same as the other
     * events.
     */
    public void callShareCallback(final int retCode, final String result) {
        if (shareCallback != null) {
            VelriRel.getInstance().getContext().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    VelriRelShareCallback callback = VelriRelCallbackManager.this.shareCallback;
                    if (callback != null) {
                        callback.onShareResult(retCode, result);
                    }
                }
            });
        }
    }
}
