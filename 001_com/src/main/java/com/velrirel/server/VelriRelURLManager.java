package com.velrirel.server;

/**
 * http url 管理类
 */
public class VelriRelURLManager {
    private static VelriRelURLManager instance;
    private static final String[] urls = new String[1];

    public VelriRelURLManager() {
        urls[0] = "topserver.example/topserver";
    }

    public static VelriRelURLManager getInstance() {
        if (instance == null) {
            instance = new VelriRelURLManager();
        }
        return instance;
    }

    /**
     * Null or empty input is ignored, which keeps the current address.
     */
    public void initUrl(String url) {
        if (url != null && !url.isEmpty()) {
            urls[0] = url;
        }
    }

    public String[] getTokenUrls() {
        return getHttpUrls(getHttpUrls(), "https://", "/user/getToken");
    }

    public String[] getOrderIDUrls() {
        return getHttpUrls(getHttpUrls(), "https://", "/pay/getOrderID");
    }

    /**
     * Returns the static array itself, so writing into it changes the stored address.
     */
    public String[] getHttpUrls() {
        return urls;
    }

    public String[] getHttpUrls(String[] urls, String httpPrex, String httpPostfix) {
        if (httpPrex == null) {
            httpPrex = "";
        }
        if (httpPostfix == null) {
            httpPostfix = "";
        }
        String[] result = new String[urls.length];
        for (int i = 0; i < urls.length; i++) {
            result[i] = new StringBuilder(httpPrex).append(urls[i]).append(httpPostfix).toString();
        }
        return result;
    }
}
