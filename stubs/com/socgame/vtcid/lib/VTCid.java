package com.socgame.vtcid.lib;

import android.app.Activity;
import android.content.Intent;

import com.socgame.vtcid.lib.common.AccountModel;
import com.socgame.vtcid.lib.common.InitModel;

/**
 * Stand-in for the VTCid sign-in, payment and Facebook invite SDK, which can't be had here.
 * Its screens are Intents that carry what they were given; nothing is paid through it.
 * signIn and report stand for the SDK's screens finishing: they report to the callback given at init.
 */
public class VTCid {
    public static final String ACTION_LOGIN = "com.socgame.vtcid.LOGIN";
    public static final String ACTION_PAY_CARD = "com.socgame.vtcid.PAY_CARD";
    public static final String ACTION_INVITE_FACEBOOK = "com.socgame.vtcid.INVITE_FACEBOOK";

    private static VTCid instance = new VTCid();

    private InitModel initModel = new InitModel();
    private AccountModel account = new AccountModel();
    private int enhanceRequests;

    public static void initWithAppID(InitModel initModel) {
        instance = new VTCid();
        instance.initModel = initModel;
    }

    public static VTCid getInstance() {
        return instance;
    }

    public InitModel getInitModel() {
        return initModel;
    }

    public Intent login(IVTCid callback, Activity activity, int type) {
        return new Intent(ACTION_LOGIN).putExtra("type", type);
    }

    public Intent paymentByCard(IVTCid callback, String exInfo, int accountId, Activity activity) {
        return new Intent(ACTION_PAY_CARD).putExtra("exInfo", exInfo).putExtra("accountId", accountId);
    }

    public void inviteFacebook(Activity activity, int count) {
        activity.startActivity(new Intent(ACTION_INVITE_FACEBOOK).putExtra("count", count));
    }

    public void getEnhanceModel() {
        enhanceRequests++;
    }

    public int getEnhanceRequests() {
        return enhanceRequests;
    }

    public AccountModel getAccount() {
        return account;
    }

    public void signIn(AccountModel account) {
        this.account = account;
        report(1, -1, "");
    }

    public void report(int requestCode, int responseCode, String resultData) {
        initModel.getIvtCid().requestResult(requestCode, responseCode, resultData);
    }
}
