// Stand-in for the game SDK core (not in this project): only what the channel plug-in uses.
package com.torritor.fx.sdk.core.entity;

/**
 * Device facts a channel gathers for the core.
 */
public class FxSdkInfo {
    private String imei;
    private String oaid;

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getOaid() {
        return oaid;
    }
}
