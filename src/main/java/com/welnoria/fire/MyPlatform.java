/*
 * Bridges a native game engine to Android and the VTCid account SDK through one static class that
 * cannot be instantiated. initSDK must run first. It stores the Activity that every other method
 * uses, pushes channel, platform, device, path and phone data into native code, starts the SDK and
 * decides whether the bundled resources still need unpacking. Native code then calls back into
 * Java by opcode through pfOperate, and through pfLoginRequest and pfPayRequest for login and
 * payment. Results come back asynchronously through VTCidCallback, which hands the account to
 * native code or posts invite data. Account data, resource paths and the SDK handle are shared as
 * static fields.
 */
package com.welnoria.fire;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import com.welnoria.fire.utils.HttpPostJson;
import com.welnoria.fire.utils.HttpRequestUtils;
import com.welnoria.fire.utils.PhoneHelper;
import com.welnoria.fire.vtc.Fire;
import com.onesignal.OneSignal;
import com.socgame.vtcid.lib.IVTCid;
import com.socgame.vtcid.lib.VTCid;
import com.socgame.vtcid.lib.common.AccountModel;
import com.socgame.vtcid.lib.common.InitModel;
import com.volamtruyenky.kyhiepvolam.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class MyPlatform {

    private MyPlatform() {
    }

    private static final String TAG = "fireplat";
    /**
     * The Activity set by initSDK. Every method that shows UI, reads assets or starts an intent
     * dereferences it, so calling any of them before initSDK throws NullPointerException.
     */
    static Activity cpGame = null;

    /**
     * These native methods have no Java body and bind to a native library that must already be
     * loaded, or the first call throws UnsatisfiedLinkError. The pfSet* methods push configuration
     * into native code, and the pfGet* methods read the current player's state from it.
     */
    public static final native void pfSetPlatformId(int platformId);

    public static final native void pfSetChannelId(int channelId);

    public static final native void pfSetPackageName(String packageName);

    public static final native void pfSetPhoneInfo(String phoneInfo);

    public static final native void pfSetExtWritePath(String extWritePath);

    public static final native void pfSetDeviceId(String deviceId);

    public static final native void pfSetRootResPath(String rootResPath,
                                                     int isInGame);

    public static final native void pfUnpackZipResPercnt(int percent);

    public static final native String pfGetUrl();

    public static final native String pfGetPatchFileName();

    public static final native void pfDownloadZipFile(String path);

    /**
     * Native overload with four arguments, separate from the Java pfLoginRequest that takes none.
     * The login callback passes the account id as both token and aid, the login type as pid, and 0
     * as balance.
     */
    public static final native void pfLoginRequest(String token, String aid,
                                                   String pid, int balance);

    public static final native void pfLoginResponse(String pid, String aid);

    public static final native void pfLogout();

    public static final native void pfPayResponse(String cpInfo);

    public static final native int pfGetAid();

    public static final native int pfGetPid();

    public static final native int pfGetServerID();

    public static final native String pfGetServerName();

    public static final native String pfGetPlayerName();

    public static final native int pfGetLvl();

    public static final native int pfGetVipLvl();

    public static final native int pfGetMapId();

    public static final native String pfGetMapName();

    public static final native String pfGetGuild();

    public static final native int pfGetBalance();

    public static final native void pfExit();

    public static final native void pfFBInvite_QueryCnt();

    /**
     * Holds the last amount passed to pfPayRequest and is written only there.
     */
    private static int amount = 0;
    private static String partnerId = "";
    private static String privateKey = "";
    private static String gameToken = "";
    private static String accessToken = "";
    private static String accountName = "";
    /**
     * onInitSdk passes this to InitModel.setEnvironment after the literal 1, so this value is the
     * one applied last.
     */
    private static int env = 0;



    /**
     * A single instance, created in onInitSdk and passed to init and to every login and payment
     * call, so all results arrive in one requestResult.
     */
    private static VTCidCallback callback;
    /**
     * Set by onInitSdk. onLogin and onPay dereference it, so they depend on onInitSdk having run.
     */
    private static VTCid vtcid;
    private static AccountModel accountModel;
    private static boolean doingLogin = false;
    private static boolean loggedIn = false;
    /**
     * Holds the data parsed from the request code 18 result. postFBData embeds it in its body, as
     * the literal null if it was never set.
     */
    private static JSONObject jsonObject;

    /**
     * for accountId
     */
    private static int accountId = 0;

    /**
     * Order matters. cpGame is stored first because every later step uses it, and the pfSet* calls
     * come before SDK init and resource setup so native code already has the ids, device and
     * paths.
     */
    public static final void initSDK(Activity act) {
        cpGame = act;

        PhoneHelper.getAPKPath(cpGame);

        pfSetChannelId(PlatformConf.CHANNEL_ID);
        pfSetPlatformId(PlatformConf.PLATFORM_ID);
        TelephonyManager tManager = (TelephonyManager) cpGame
                .getSystemService(Context.TELEPHONY_SERVICE);
        Log.i(TAG, "deviceId:" + tManager.getDeviceId());
        pfSetDeviceId(tManager.getDeviceId());
        pfSetExtWritePath(PlatformConf.extWritePath);
        pfSetPackageName(cpGame.getPackageName());
        pfSetPhoneInfo(PhoneHelper.getPhoneInfo(cpGame));

        // Reads CPInfo.txt and creates the SDK handle that login and payment use.
        onInitSdk(cpGame);

        // Runs last. It may ask native code to download res.zip, and it tells native code whether
        // the resources were already unpacked.
        initUnpackData();
    }

    /**
     * External files directory of the app
     *
     * @return
     */
    public static String getExternalFiresDir() {

        // Same directory that initUnpackData uses as the resource root. getExternalFilesDir
        // returns null when shared storage is unavailable, and this line then throws
        // NullPointerException.
        return cpGame.getExternalFilesDir(null).getAbsolutePath();
    }

    private static String rootResPath = "";
    private static String zipFile = "";
    private static String flagFile = "";

    /**
     * Sets the three resource paths that UnpackZipRes shares, so it must run before any
     * OP_UNPACK_ZIP_RES request.
     */
    private static void initUnpackData() {

        Log.i(TAG, "________ZipResPath =234");

        // resources live in the app's external files directory
        rootResPath = cpGame.getExternalFilesDir(null).getAbsolutePath();
        zipFile = rootResPath + File.separator + "res.zip";


        Log.i(TAG, "________ZipResPath =" + zipFile);

        // A missing archive is handed to native code to fetch. The path passed ends with the
        // separator: the root followed by "/".
        if (!(new File(zipFile).exists())) {
            pfDownloadZipFile(rootResPath + File.separator);
        }

        // UnpackZipRes creates res.o only after a successful unzip, so its presence marks an
        // earlier unpack that completed.
        flagFile = rootResPath + File.separator + "res.o";
        boolean ff = new File(flagFile).exists();

        // When the flag exists, isInGame is 0. When it is absent, isInGame is 1, the same value
        // UnpackZipRes passes right after it unzips.
        if (ff) {
            Log.i(TAG, "________pfSetRootResPath 0000 ");
            pfSetRootResPath(rootResPath, 0);
            Log.i(TAG, "________pfSetRootResPath 0000 000");
        } else {
            Log.i(TAG, "________pfSetRootResPath 1111 ");
            pfSetRootResPath(rootResPath, 1);
            Log.i(TAG, "________pfSetRootResPath 111111111 ");

        }

    }

    /**
     * Builds the expansion-file path under extWritePath as
     * Android/obb/<package>/main.<versionCode>.<package>.obb, so version 7 of package a.b gives
     * Android/obb/a.b/main.7.a.b.obb. A failed package lookup leaves versionCode at 0.
     */
    private static String getZipResPath() {

        int versionCode = 0;
        PackageManager pm = cpGame.getPackageManager();

        try {
            PackageInfo pinfo = pm.getPackageInfo(cpGame.getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);
            versionCode = pinfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {

            e.printStackTrace();
        }
        return PlatformConf.extWritePath + "Android/obb/"
                + cpGame.getPackageName() + File.separator + "main." + versionCode
                + "." + cpGame.getPackageName() + ".obb";
    }

    /**
     * Sends the legacy launcher broadcast that asks for a home-screen shortcut starting Fire as a
     * launcher entry. Setting "duplicate" to false asks the launcher not to add a second copy.
     */
    private static void addShortcut() {
        Intent shortcut = new Intent(
                "com.android.launcher.action.INSTALL_SHORTCUT");
        // shortcutname
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, R.string.app_name);
        shortcut.putExtra("duplicate", false);

        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setClass(cpGame, Fire.class);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);

        Intent.ShortcutIconResource iconRes = Intent.ShortcutIconResource
                .fromContext(cpGame, R.drawable.icon);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes);
        cpGame.sendBroadcast(shortcut);
    }

    /**
     * Waits 500 ms on a new thread, then builds and shows the dialog on the UI thread, where
     * dialogs must be shown. An interrupted sleep is ignored and the dialog still appears.
     */
    public static void SafeAlertDialog(final String msgTitle,
                                       final String msgBody) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(500);
                } catch (Throwable e) {
                }

                cpGame.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        new AlertDialog.Builder(cpGame).setTitle(msgTitle)
                                .setMessage(msgBody).setCancelable(true)
                                .setPositiveButton("OK", null).create().show();

                    }
                });
            }
        }).start();

    }

    /**
     * 获取系统SDK版本
     *
     * @return
     */
    private static int getSystemVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * Reads partner id and private key ("partnerId|privateKey") from assets/CPInfo.txt
     */
    public static void readFileCPInfo() {
        // Reads only the first line and splits it on "|". With fewer than two tokens, nextToken
        // throws NoSuchElementException. An empty file gives a null line, which StringTokenizer
        // rejects with NullPointerException. Only IOException is caught here.
        try {
            BufferedReader bReader = new BufferedReader(
                    new InputStreamReader(cpGame.getAssets().open("CPInfo.txt")));
            String line = bReader.readLine();
            StringTokenizer tokenizer = new StringTokenizer(line, "|");
            partnerId = tokenizer.nextToken();
            privateKey = tokenizer.nextToken();
            bReader.close();
        } catch (IOException e) {
            e.printStackTrace();

        }
    }

    /**
     * readFileCPInfo runs first because the model needs partnerId and privateKey. The model is
     * configured twice; the second round also attaches the shared callback, and getInstance is
     * called only after initWithAppID.
     */
    public static final void onInitSdk(Activity mainActivity) {

        readFileCPInfo();
        InitModel initModel = new InitModel();
        initModel.setVTCID(true);
        initModel.setPartnerId(partnerId);
        initModel.setPrivateKey(privateKey);
        initModel.setEnvironment(1);

        // init

        callback = new VTCidCallback();

        // VTCid Config
        initModel.setPartnerId(partnerId);
        initModel.setPrivateKey(privateKey);
        initModel.setEnvironment(env);
        initModel.setIvtCid(callback);
        VTCid.initWithAppID(initModel);

        vtcid = VTCid.getInstance();

    }

    /**
     * Does blocking network I/O on the calling thread, which is why the callback runs it on a new
     * thread. The body is built by concatenation: aid 42 with friend data {"x":1} gives
     * {"aid":"42","friend":{"x":1}}. pfFBInvite_QueryCnt is called once the post returns.
     */
    public static final void postFBData() {
        String aid = pfGetAid() + "";
        String BASE_URL = "http://203.0.113.10/fire-ams/payment/callback/facebook";

        String param = "{\"aid\":\"" + aid + "\",\"friend\":" + jsonObject
                + "}";
        Log.i(TAG, "postOpenGameData param: " + param);

        Log.i(TAG, "abcHttpPostJson:");
        String result = HttpPostJson.postJson(BASE_URL, param);
        Log.i(TAG, "HttpPostJson.postJson:::");
        Log.i(TAG, "postFBData result\uff1a" + result);

        pfFBInvite_QueryCnt();

    }

    /**
     * getAward Reward
     */
    public static final void GetReward() {
        // Sends form fields to the award endpoint: serverid 3, aid 10 and pid 7 give
        // serverid=3&aid=10&pid=7&cmd=2. param feeds only the log line. Failures are caught and
        // printed, so the caller gets no signal.
        final String BASE_URL = "http://192.168.0.57:8080/fire-ams/payment/callback/fbaward";
        String aid = pfGetAid() + "";
        String pid = pfGetPid() + "";
        String serverid = pfGetServerID() + "";
        String param = "sid_" + serverid + "-aid_" + aid + "-pid_" + pid;
        Log.i(TAG, "postOpenGameData param: " + param);
        String params = "serverid=" + serverid + "&aid=" + aid + "&pid=" + pid
                + "&cmd=" + 2;
        try {
            String result = HttpRequestUtils.sendPost(BASE_URL, params);
            Log.i(TAG, "postOpenGameData result\uff1a" + result);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 账号登入请求接口
     */
    public static final void pfLoginRequest() {
        // Only opens the SDK login screen. The account reaches native code later, through
        // VTCidCallback with request code 1, which calls the four-argument native overload.
        Log.i(TAG, "_________pfLoginRequest");

        onLogin();
    }

    public static final void onLogin() {

        // The SDK builds the login Intent and this method starts it. The outcome arrives through
        // the shared callback, not as a return value.
        Intent intent = vtcid.login(callback, cpGame, 3);
        cpGame.startActivity(intent);
    }

    /**
     * 发起支付请求接口
     */
    public static final void pfPayRequest(int yuan) {
        Log.i(TAG, "pfPayRequest");
        String aid = pfGetAid() + "";
        String pid = pfGetPid() + "";
        String serverid = pfGetServerID() + "";
        // Joins the ids and a seconds timestamp with "-": aid 12, pid 34 and server 5 give
        // 12-34-5-<seconds>. yuan and exInfo are effectively final, so the Runnable below can
        // capture them.
        String exInfo = aid + "-" + pid + "-" + serverid + "-" + getTimeStamp();
        amount = yuan;
        cpGame.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onPay(yuan, exInfo);
            }
        });
        Log.i(TAG, "onPay(yuan,exInfo)");
    }

   /**
    * Reads the account at the moment it runs; a null account leaves accountId at its earlier
    * value. The payment screen opens only when the access token is non-empty, and a toast is shown
    * otherwise. runOnUiThread runs at once when already on the UI thread, so posting again from
    * pfPayRequest adds no extra delay.
    */
   public static final void onPay(final int yuan, final String exInfo) {
        Log.i(TAG, "accountModel");

        accountModel = vtcid.getAccount();

       if (accountModel != null) {
           accountId = accountModel.getAccountId();
       }
       Log.i(TAG, "accountId::" + accountId);
        cpGame.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (accountModel != null
                        && accountModel.getAccessToken().length() > 0)
                {
                    Log.i(TAG, "getAccessToken().length()");
                    Intent intent = vtcid.paymentByCard(callback, exInfo,
                            accountId, cpGame);
                    Log.i(TAG, "vtcid.paymentByCard");
                    // paymentByCard may return null, and then nothing is started.
                    if (intent != null) {
                        cpGame.startActivity(intent);
                    }
                } else {
                    Toast.makeText(cpGame, "Login Failed !", Toast.LENGTH_LONG)
                            .show();
                }
            }
        });
    }
    /**
     * 邀请好友功能接口
     */
    public static final void inviteFB(){

        // Uses VTCid.getInstance() directly, the same source that filled the vtcid field, and
        // passes 50 as given.
        VTCid.getInstance().inviteFacebook(cpGame, 50);

    }
    /*
     * onResume
     */

    public static final void onResume() {
        // Forwards the Activity's resume to OneSignal.
        OneSignal.onResumed();
    }

    /*
     * onPause
     */

    public static final void onPause() {
        // Forwards the Activity's pause to OneSignal.
        OneSignal.onPaused();
    }

    /*
     * onDestroy
     */
    public static final void onDestroy() {

    }

    /*
     * serverID
     */
    public static final void pfSetServerId(int serverId) {
    }

    /*
     * operate
     */
    public static final void pfOperate(int opID) {
        // Dispatches opcodes sent by native code. Cases that only break accept the code and do
        // nothing. Codes with no case, such as OP_ACCOUNT_MANAGEMENT, OP_LIANXIGM and
        // OP_ENTER_CHARGE_WINDOW, reach default and are only logged.
        switch (opID) {
            case PlatformConf.OP_ENTERSCENE:

                break;
            case PlatformConf.OP_EXITGAME:
                Log.i(TAG,"=============OPEXIT=====================");
                break;
            case PlatformConf.OP_LOGOUT:

                break;
            case PlatformConf.OP_DOWNLOAD:
                // The mandatory download finishes the activity after opening the browser, while
                // the optional download keeps the game running.
                openDownload(true);
                break;
            case PlatformConf.OP_OPTIONAL_DOWNLOAD:
                openDownload(false);
                break;
            case PlatformConf.OP_UNPACK_ZIP_RES:
                Log.i(TAG, "pfOperate handle wrong opID:1");
                // Returns at once. Unzipping runs on its own thread and reports through
                // pfUnpackZipResPercnt.
                UnpackZipRes();
                Log.i(TAG, "pfOperate handle wrong opID:123");
                break;
            case PlatformConf.OP_PATCH_AND_INSTALL_PACKAGE:
                PhoneHelper.patchAndInstallAPK(cpGame);
                break;
            case PlatformConf.OP_INSTALL_PACKAGE_IF_NEEDED:
                PhoneHelper.installAPKIfNeeded(cpGame);
                break;
            case PlatformConf.OP_CREATE_ROLE:
                break;
            case PlatformConf.OP_ENTER_BBS:
                break;
            case PlatformConf.OP_ENTERGAME:
                break;
            case PlatformConf.OP_RECHARGE_SUCCESS:
                break;
            case PlatformConf.OP_YOUXILUNTAN:

                break;
            case PlatformConf.OP_SEND_LOG:
                sendLog();
                break;

            case PlatformConf.OP_ENTER_FACEBOOK:
                inviteFB();
                break;

            case PlatformConf.OP_ENTER_URL:
                Log.i(TAG,"=============OP_ENTER_URL=====================");
                String str="https://news.example/notes/game-news";
                Uri content_url = Uri.parse(str);
                Intent it = new Intent(Intent.ACTION_VIEW, content_url);
                // Names the stock browser explicitly, and startBrowser drops that component when
                // it is not installed.
                it.setClassName("com.android.browser",
                        "com.android.browser.BrowserActivity");
                startBrowser(it);
                Log.i(TAG,"=============OP_ENTER_URL=====================2");
                break;

            default:
                Log.i(TAG, "pfOperate handle wrong opID: " + opID);
                break;
        }
    }

    /**
     * Depends on initUnpackData having set zipFile, rootResPath and flagFile. Native code receives
     * progress only as 100 on success or -1 on failure, with nothing in between.
     */
    private static void UnpackZipRes() {

        Log.i(TAG, "___java___create end fil123............");
        if (new File(zipFile).exists()) {
            // Download finished
            new Thread(new Runnable() {

                @Override
                public void run() {

                    try {

                        ZipUtil.unzip(zipFile, rootResPath);
                        pfUnpackZipResPercnt(100);
                        Log.i(TAG, "___java___create end fil25636............");

                        pfSetRootResPath(rootResPath, 1);
                        Log.i(TAG, "________ZipResPathAfterUnpacking ="
                                + rootResPath);

                        // create flag file
                        try {
                            // Runs only after unzip succeeded and native code was told. If
                            // creating the flag fails, this is only logged and the reported 100
                            // stands, so the next start passes isInGame 1 again.
                            new File(flagFile).createNewFile();
                        } catch (Exception ex) {
                            Log.i(TAG,
                                    "___java___create end file flag failed ............" + ex.getMessage());
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        pfUnpackZipResPercnt(-1);
                    }
                }
            }).start();

        } else {
            // The download is requested and -1 is reported in the same call, so native code sees
            // this attempt as failed.
            pfDownloadZipFile(rootResPath + File.separator);
            pfUnpackZipResPercnt(-1);
        }
    }

    /**
     * removes Unicode separator characters
     */
    public static final String pfConvert(String in) {
        String out = in;
        if (out == null) {
            out = "";
        }
        // \p{Z} matches space, line and paragraph separator characters such as U+0020 and U+00A0,
        // but not tab or newline, which are control characters. So "a b\tc" becomes "ab\tc", and
        // null input returns "".
        Pattern pattern = Pattern.compile("\\p{Z}+");
        return pattern.matcher(out).replaceAll("");
    }

    private static final void openDownload(final boolean quitApp) {
        // downloadURL is empty in PlatformConf, so the URL comes from native pfGetUrl.
        String content = PlatformConf.downloadURL;
        if (content.length() == 0) {
            content = MyPlatform.pfGetUrl();
        }
        Uri content_url = Uri.parse(content);
        Intent it = new Intent();
        it.setAction("android.intent.action.VIEW");
        it.setData(content_url);
        it.setClassName("com.android.browser",
                "com.android.browser.BrowserActivity");
        startBrowser(it);

        if (quitApp) {
            // finish runs right after startActivity, so the browser opens while the game closes.
            cpGame.finish();
        }

    }

    /**
     * Starts the stock browser, or the default one where the stock browser isn't installed
     */
    private static void startBrowser(Intent it) {
        // resolveActivityInfo returns null when the named component is absent. Clearing the
        // component then lets the system choose any activity for ACTION_VIEW and the URL. If none
        // exists, startActivity throws ActivityNotFoundException.
        if (it.resolveActivityInfo(cpGame.getPackageManager(), 0) == null) {
            it.setComponent(null);
        }
        cpGame.startActivity(it);
    }

    /**
     * Sends the phone info and recent logcat lines as the raw body of an HTTP PUT, then prints the
     * reply. It blocks, including the 2 s wait in getLog, and any exception is only printed.
     */
    private static final void sendLog() {
        final String logurl = "http://admin.example/fire-ams/report/client/crash";

        try {
            URL url = new URL(logurl);
            HttpURLConnection httpCon = (HttpURLConnection) url
                    .openConnection();

            httpCon.setDoOutput(true);
            httpCon.setRequestMethod("PUT");

            OutputStreamWriter osw = new OutputStreamWriter(
                    httpCon.getOutputStream());
            osw.write(getLog());
            osw.flush();

            StringBuffer answer = new StringBuffer();
            BufferedReader br = new BufferedReader(new InputStreamReader(
                    httpCon.getInputStream()));

            String inputLine;

            while ((inputLine = br.readLine()) != null)
                answer.append(inputLine);
            osw.close();
            br.close();
            System.out.println(answer.toString());
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    private static String getTimeStamp() {
        // Date.getTime returns milliseconds. Keeping the first 10 digits of the current 13-digit
        // value drops the last three, which leaves whole seconds. A value with fewer than 10
        // digits would make substring throw.
        String timeString = new Date().getTime() + "";
        timeString = timeString.substring(0,10);
        return timeString;
    }

    /**
     * Sleeps 2 s before capturing. logcat -d dumps and exits instead of following, -t 500 keeps
     * the last 500 lines, and -v threadtime adds time and thread ids. On failure it returns what
     * it had gathered, which is at least the phone info line.
     */
    private static final String getLog() {
        try {
            Thread.sleep(2000);
        } catch (InterruptedException e1) {
            e1.printStackTrace();
        }

        String result = PhoneHelper.getPhoneInfo(cpGame) + "\n";

        try {

            String[] args = new String[]{"logcat", "-d", "-t", "500", "-v",
                    "threadtime"};

            Process proc = Runtime.getRuntime().exec(args);

            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    proc.getInputStream()), 8096);
            String line = reader.readLine();

            while (line != null) {
                result += line + "\n";
                line = reader.readLine();
            }
            reader.close();
            proc.destroy();

            return result;
        } catch (Exception e1) {
            e1.printStackTrace();

        }
        return result;
    }

    /**
     * Receives every SDK result. responseCode 0 shows an "init failed" toast whatever the request
     * code is, responseCode -1 is dispatched by request code, and other response codes are
     * ignored.
     */
    public static class VTCidCallback implements IVTCid {
        @Override
        public void requestResult(int requestCode, int responseCode,
                                  String resultData) {
            if (responseCode == 0) {// request không thành công

                Toast.makeText(cpGame, "init failed", Toast.LENGTH_LONG).show();

            }

            if (responseCode == -1) { //  SDK trả về các thông tin về tài khoản của người chơi

                switch (requestCode) {
                    case 1:// request login
                        // On login success, the account id becomes both token and aid for native
                        // pfLoginRequest, the login type becomes pid, and balance is 0.
                        // accessToken and accountName are kept in the static fields.
                        accountModel = vtcid.getAccount();
                        if (accountModel != null
                                ) {
                            accountId = accountModel.getAccountId();

                            accountName = accountModel.getAccount();
                            accessToken = accountModel.getAccessToken();
                            String aid = String.valueOf(accountId);
                            String vid =  String.valueOf(accountModel.getLoginType());
                            Log.i(TAG, "accountModel.getLoginType:" + vid);

                            pfLoginRequest(aid, aid, vid, 0);
                            Log.i(TAG, "pfLoginRequest:::" + aid + "vid::" + vid);
                        }

                        break;

                    case 16:// kiểm tra đã điền thông tin enhance hay chưa
                        // The returned enhance model is discarded.
                        VTCid.getInstance().getEnhanceModel();
                        break;

                    case 18: {// lấy thông tin facebook
                        // This local vtcid shadows the static field. The results of the Facebook
                        // getters are discarded, and a null account would throw here, outside the
                        // try block.
                        VTCid vtcid = VTCid.getInstance();
                        AccountModel account = vtcid.getAccount();
                        account.getIdFb();

                        account.getEmailFb();

                        account.getTokenFb();
                        try {
                            // A parse failure is swallowed, which leaves jsonObject at its earlier
                            // value and posts nothing. On success, the post runs on a new thread
                            // because postFBData blocks on the network.
                            jsonObject = new JSONObject(resultData);
                            Log.i(TAG, " jsonObject::" + jsonObject);
                            Log.i(TAG, " jsonObject::"+"postFBData()");

                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    Log.i(TAG, "postFBData thread:");
                                    try {
                                        postFBData();
                                    } catch (Exception e) {
                                        Log.i(TAG, "fireplat.printStackTrace");
                                        e.printStackTrace();
                                    }
                                }
                            }).start();

                            Log.i(TAG, "Exception");

                        }catch (Exception e){
                        }
                        break;
                    }

                    default:
                        break;
                }
            }

        }
    }
}
