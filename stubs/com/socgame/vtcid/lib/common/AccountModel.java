package com.socgame.vtcid.lib.common;

/**
 * Stand-in for the VTCid SDK's signed-in account (the SDK can't be had here).
 * The empty account is what the SDK answers before sign-in; no Facebook data comes with the stand-in.
 */
public class AccountModel {
    private final int accountId;
    private final String account;
    private final String accessToken;
    private final int loginType;

    public AccountModel() {
        this(0, "", "", 0);
    }

    public AccountModel(int accountId, String account, String accessToken, int loginType) {
        this.accountId = accountId;
        this.account = account;
        this.accessToken = accessToken;
        this.loginType = loginType;
    }

    public int getAccountId() {
        return accountId;
    }

    public String getAccount() {
        return account;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public int getLoginType() {
        return loginType;
    }

    public String getIdFb() {
        return "";
    }

    public String getEmailFb() {
        return "";
    }

    public String getTokenFb() {
        return "";
    }
}
