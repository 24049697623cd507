/*
 * Gathers device and package details and drives an in-place APK update. patchAndInstallAPK works
 * on a background thread: it applies a patch file from the external write path to the installed
 * APK through the native patch method. It then hands the resulting new.apk to the system package
 * installer with an ACTION_VIEW intent. getPhoneInfo builds a query-style string from the model,
 * free memory, version fields and every static field of Build, and getMetaValue reads one entry of
 * the manifest meta-data.
 */
package com.welnoria.fire.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;
import android.util.Log;

import com.welnoria.fire.MyPlatform;
import com.welnoria.fire.PlatformConf;

import java.io.File;
import java.lang.reflect.Field;

public final class PhoneHelper {

	// 判断是否是模拟器
	public static boolean isEmulator(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String imei = tm.getDeviceId();
		if (imei == null || imei.equals("000000000000000")) {
			return true;
		}
		return false;
	}

	/**
	 * Returns null for null arguments, a package that cannot be found or a missing key. Any other
	 * value becomes text through String.valueOf, so an integer meta-data value of 5 comes back as
	 * "5".
	 */
	public static String getMetaValue(Context context, String metaKey) {
		Bundle metaData = null;
		String apiKey = null;
		if (context == null || metaKey == null) {
			return null;
		}
		try {
			ApplicationInfo ai = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			if (null != ai) {
				metaData = ai.metaData;
			}
			if (null != metaData && metaData.containsKey(metaKey)) {
				apiKey = String.valueOf(metaData.get(metaKey));
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return apiKey;
	}

	/********************************** patch相关 ********************************/

	private native static int patch(String oldApkpath, String newApkPath,
			String patchPath);

	/**
	 * Activity stored by patchAndInstallAPK and read by its worker thread; one value is shared by
	 * all calls.
	 */
	private static Activity cpGame = null;

	// 获取手机信息
	public static String getPhoneInfo(Activity act) {
		// The result has the form
		// "model=X&availmemory=Y&versionName=V&versionCode=N&FIELD=value...", and the values are
		// not URL-encoded.
		String ret = "";

		ret += "model=" + Build.MODEL;
		ret += "&availmemory=" + getAvailMemory(act);

		try {
			// Get the package manager from the context
			PackageManager pm = act.getPackageManager();

			// The first param is the name of the package we want
			PackageInfo pi = pm.getPackageInfo(act.getPackageName(),
					PackageManager.GET_ACTIVITIES);

			if (pi != null) {
				// A missing versionName is written as the literal text "null".
				String versionName = pi.versionName == null ? "null"
						: pi.versionName;
				String versionCode = pi.versionCode + "";
				ret += "&versionName=" + versionName;
				ret += "&versionCode=" + versionCode;
			}
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("welnoria", "an error occured when collect package info", e);
		}

		// Reads every declared static field of Build through reflection, and setAccessible lets
		// private ones be read too. If a value is null, toString throws, the catch logs it, and
		// nothing is appended for that field.
		Field[] fields = Build.class.getDeclaredFields();
		for (Field field : fields) {
			try {
				field.setAccessible(true);
				ret += "&" + field.getName() + "=" + field.get(null).toString();
				Log.d("welnoria", field.getName() + " : " + field.get(null));
			} catch (Exception e) {
				Log.e("welnoria", "an error occured when collect crash info", e);
			}
		}
		return ret;
	}

	/**
	 * Returns publicSourceDir, the path of the installed APK, or an empty string on any failure.
	 */
	public static String getAPKPath(Activity act) {
		String path = "";
		try {
			String packageName = act.getPackageName();
			ApplicationInfo info = act.getPackageManager().getApplicationInfo(
					packageName, 0);
			path = info.publicSourceDir;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return path;
	}

	// 获取可用内存大小
	public static String getAvailMemory(Activity act) {// 获取android当前可用内存大小
		ActivityManager am = (ActivityManager) act
				.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(mi);
		// Turns the availMem byte count into a readable size string such as "1.50 GB".
		return Formatter.formatFileSize(act.getBaseContext(), mi.availMem);// 将获取的内存大小规格化
	}

	/**
	 * Returns at once; patching and installing happen on a new thread, so the caller gets no
	 * result.
	 */
	public static void patchAndInstallAPK(final Activity mainActivity) {
		cpGame = mainActivity;
		if (cpGame == null) {
			Log.e("welnoria", "patchAndInstallAPK, cpGame = null!");
			return;
		}

		new Thread(new Runnable() {
			@Override
			public void run() {
				String apkDir = PlatformConf.extWritePath + cpGame.getPackageName() + "/";
				String oldapkpath = getAPKPath(mainActivity);
				String newapkpath = apkDir + "new.apk";
				String patchpath = apkDir + MyPlatform.pfGetPatchFileName();
				Log.i("welnoria", "patch start");
				int result = patch(oldapkpath, newapkpath, patchpath);
				// The log messages treat a return of 0 as success, and only then is the old APK
				// file deleted.
				if (result == 0) {
					Log.i("welnoria", "patch end");
					try {
						Log.i("welnoria-oldapk-path",oldapkpath);
						File dfile=new File(oldapkpath);
						if(dfile.delete()){
							Log.i("welnoria", "delete oldapk file success...");
						}else{
							Log.i("welnoria", "delete oldapk file failed ...");
						}
					} catch (Exception e) {
						Log.i("welnoria-file delete error",e.getMessage());
					}
				} else {
					Log.i("welnoria", "patch failed");
				}

				// installAPK runs whatever the patch result was, and it does nothing if new.apk
				// does not exist.
				Log.i("welnoria", "installAPK start");
				// 嘗試默認安裝
				installAPK(cpGame, newapkpath);
				Log.i("welnoria", "installAPK end");
			}
		}).start();
	}
	
	public static void installAPKIfNeeded(Activity act)
	{
		return;
	}

	private static void installAPK(Activity act, String apkUrl) {
		if (act == null || apkUrl.isEmpty()) {
			return;
		}

		File dFile = new File(apkUrl);
		if (dFile.exists()) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			Uri uri = Uri.parse("file://" + apkUrl);
			// 调用Android OS的安装函数执行apk的安装活动
			intent.setDataAndType(uri, "application/vnd.android.package-archive");
			Log.e("welnoria", "start action_view");
			Log.e("welnoria", "apkUrl: " + apkUrl);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			act.startActivity(intent);
		} else {
			Log.e("welnoria", "installAPK, apk not exists: " + apkUrl);
		}
	}
}
