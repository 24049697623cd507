/*
 * Compile-time constants that MyPlatform reads: the channel and platform ids pushed to native code
 * in initSDK, and the external storage root used for write paths. The empty download URL makes
 * openDownload fall back to the native URL, and the opcode values are matched in pfOperate.
 * extWritePath is computed once, when the class is first loaded.
 */
package com.welnoria.fire;

import android.os.Environment;

import java.io.File;

/**
 * Holds only static constants. Opcodes 17 to 20 and 23 to 29 have no constant here, so native code
 * that sends them reaches the default branch of pfOperate.
 */
public final class PlatformConf
{

	// package ID
	public static final String packetID ="23412";
	// channel ID
	public static final int CHANNEL_ID = 61;
	// platform ID
	public static final int PLATFORM_ID = 1;
	//AppId
    public static final String appId = "YOUR_APP_ID";
    //clientId
    public static final String clientId = "YOUR_CLIENT_ID";
	// download url
	public static final String downloadURL = "";
	// For ext install path
	public static final String extWritePath = Environment
			.getExternalStorageDirectory()
			+ File.separator;
	//*****************************************************
	//				OPERATE ID
	// download
	public static final int OP_DOWNLOAD = 1;
	// exit game
	public static final int OP_EXITGAME = 2;
	// enter scene
	public static final int OP_ENTERSCENE = 3;
	// logout
	public static final int OP_LOGOUT = 4;
	// send log
	public static final int OP_SEND_LOG = 5;
	// optional download
	public static final int OP_OPTIONAL_DOWNLOAD = 6;
	// account management
	public static final int OP_ACCOUNT_MANAGEMENT = 7;
	// patch and install package
	public static final int OP_PATCH_AND_INSTALL_PACKAGE = 8;
	// install package if needed
	public static final int OP_INSTALL_PACKAGE_IF_NEEDED = 9;
	// create role
	public static final int OP_CREATE_ROLE = 10;
	// enter bbs
	public static final int OP_ENTER_BBS = 11;
	// enter game
	public static final int OP_ENTERGAME = 12;
	// purchase suc
	public static final int OP_RECHARGE_SUCCESS = 13;
	// contact cp
	public static final int OP_LIANXIGM = 14;
	// youxiluntan
	public static final int OP_YOUXILUNTAN = 15;
	/**
	 * Has no case in pfOperate, so this opcode is only logged there.
	 */
	public static final int OP_ENTER_CHARGE_WINDOW = 16;
	// facebook invite
    public static final int OP_ENTER_FACEBOOK = 21;
	// open url in browser
	public static final int OP_ENTER_URL = 22;

	/**
	 * such as res.zip
	 */
	public static final int OP_UNPACK_ZIP_RES = 30;
}
