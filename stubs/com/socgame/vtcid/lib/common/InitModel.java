package com.socgame.vtcid.lib.common;

import com.socgame.vtcid.lib.IVTCid;

/**
 * Stand-in for the VTCid SDK's init settings (the SDK can't be had here).
 */
public class InitModel {
    private boolean vtcid;
    private String partnerId;
    private String privateKey;
    private int environment;
    private IVTCid ivtCid;

    public void setVTCID(boolean vtcid) {
        this.vtcid = vtcid;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public void setPrivateKey(String privateKey) {
        this.privateKey = privateKey;
    }

    public void setEnvironment(int environment) {
        this.environment = environment;
    }

    public void setIvtCid(IVTCid ivtCid) {
        this.ivtCid = ivtCid;
    }

    public IVTCid getIvtCid() {
        return ivtCid;
    }
}
