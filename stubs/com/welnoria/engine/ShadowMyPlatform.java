package com.welnoria.engine;

import com.welnoria.fire.MyPlatform;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the game's native engine, which can't be had here: a Robolectric shadow that answers
 * MyPlatform's native methods. Every call into the engine is recorded in order in {@link #told},
 * as "name(arg, arg)"; what the engine answers is set by whoever drives it.
 */
@Implements(value = MyPlatform.class, isInAndroidSdk = false)
public class ShadowMyPlatform {
    public static final List<String> told = new CopyOnWriteArrayList<>();

    public static int pid;
    public static int serverId;
    public static String serverName = "";
    public static String playerName = "";
    public static int lvl;
    public static int vipLvl;
    public static int mapId;
    public static String mapName = "";
    public static String guild = "";
    public static int balance;
    public static String url = "";
    public static String patchFileName = "";

    private static int aid;

    private static void tell(String call, Object... args) {
        StringBuilder sb = new StringBuilder(call).append('(');
        for (int i = 0; i < args.length; i++) {
            sb.append(i == 0 ? "" : ", ").append(args[i]);
        }
        told.add(sb.append(')').toString());
    }

    /**
     * Each void pf call below runs no native engine code here, unlike the real native method; it
     * only appends the call to told, so pfSetRootResPath("res", 1) is recorded as
     * "pfSetRootResPath(res, 1)".
     */
    @Implementation
    protected static void pfSetPlatformId(int platformId) {
        tell("pfSetPlatformId", platformId);
    }

    @Implementation
    protected static void pfSetChannelId(int channelId) {
        tell("pfSetChannelId", channelId);
    }

    @Implementation
    protected static void pfSetPackageName(String packageName) {
        tell("pfSetPackageName", packageName);
    }

    @Implementation
    protected static void pfSetPhoneInfo(String phoneInfo) {
        tell("pfSetPhoneInfo", phoneInfo);
    }

    @Implementation
    protected static void pfSetExtWritePath(String extWritePath) {
        tell("pfSetExtWritePath", extWritePath);
    }

    @Implementation
    protected static void pfSetDeviceId(String deviceId) {
        tell("pfSetDeviceId", deviceId);
    }

    @Implementation
    protected static void pfSetRootResPath(String rootResPath, int isInGame) {
        tell("pfSetRootResPath", rootResPath, isInGame);
    }

    @Implementation
    protected static void pfUnpackZipResPercnt(int percent) {
        tell("pfUnpackZipResPercnt", percent);
    }

    @Implementation
    protected static void pfDownloadZipFile(String path) {
        tell("pfDownloadZipFile", path);
    }

    @Implementation
    protected static void pfLoginRequest(String token, String aid, String pid, int balance) {
        ShadowMyPlatform.aid = Integer.parseInt(aid);
        tell("pfLoginRequest", token, aid, pid, balance);
    }

    @Implementation
    protected static void pfLoginResponse(String pid, String aid) {
        tell("pfLoginResponse", pid, aid);
    }

    @Implementation
    protected static void pfLogout() {
        tell("pfLogout");
    }

    @Implementation
    protected static void pfPayResponse(String cpInfo) {
        tell("pfPayResponse", cpInfo);
    }

    @Implementation
    protected static void pfExit() {
        tell("pfExit");
    }

    @Implementation
    protected static void pfFBInvite_QueryCnt() {
        tell("pfFBInvite_QueryCnt");
    }

    /**
     * The getters below read no engine state; each returns a static field of this shadow, as last
     * assigned by whoever drives it, and pfGetAid returns the aid last given to pfLoginRequest.
     */
    @Implementation
    protected static String pfGetUrl() {
        return url;
    }

    @Implementation
    protected static String pfGetPatchFileName() {
        return patchFileName;
    }

    @Implementation
    protected static int pfGetAid() {
        return aid;
    }

    @Implementation
    protected static int pfGetPid() {
        return pid;
    }

    @Implementation
    protected static int pfGetServerID() {
        return serverId;
    }

    @Implementation
    protected static String pfGetServerName() {
        return serverName;
    }

    @Implementation
    protected static String pfGetPlayerName() {
        return playerName;
    }

    @Implementation
    protected static int pfGetLvl() {
        return lvl;
    }

    @Implementation
    protected static int pfGetVipLvl() {
        return vipLvl;
    }

    @Implementation
    protected static int pfGetMapId() {
        return mapId;
    }

    @Implementation
    protected static String pfGetMapName() {
        return mapName;
    }

    @Implementation
    protected static String pfGetGuild() {
        return guild;
    }

    @Implementation
    protected static int pfGetBalance() {
        return balance;
    }
}
