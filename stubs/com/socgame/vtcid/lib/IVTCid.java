package com.socgame.vtcid.lib;

/**
 * Stand-in for the VTCid SDK's callback type (the SDK can't be had here): how the SDK reports a request's result.
 */
public interface IVTCid {
    void requestResult(int requestCode, int responseCode, String resultData);
}
