/*
 * Builds and caches a per-device identifier from the phone's IMEI, IMSI and Android ID, and hashes
 * it into a short id with the presence flags kept readable at the end. One shared instance holds
 * the Context it was first created with and caches the Android ID, the raw id and the hashed id,
 * so each is computed at most once. getDId calls getDiviceId, which picks a fixed emulator string
 * or generateDeviceId, and then md5. It also offers standalone readers for the Bluetooth MAC
 * address and the CPU serial from /proc/cpuinfo.
 */
package com.norvavel.pushmsg.pull.utils;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DIdUtil {
	/**
	 * Volatile so that the double-checked locking in getInstance publishes a fully built instance
	 * to other threads.
	 */
	private static volatile DIdUtil instance = null;
	/**
	 * Cached by getAndroidId; isEmulator reads it too, so whichever runs first fills it.
	 */
	private String androidId;
	private String deviceId;
	private Context mContext;
	private String dId;

	private DIdUtil(Context context) {
		mContext = context;
	}

	/**
	 * Only the Context of the first call is kept; contexts passed on later calls are ignored.
	 */
	public static DIdUtil getInstance(Context context) {
		if (instance == null) {
			synchronized (DIdUtil.class) {
				if (instance == null) {
					instance = new DIdUtil(context);
				}
			}
		}
		return instance;
	}

	/**
	 * 对去掉末尾三位标志位的id做MD5，再把这三位标志位拼接在结果后面
	 */
	private String md5(String uid, Boolean b) {
		String nuid = null;
		String deliver = "000";
		String input = "";
		// A uid of three or more chars is split into a body and a three-char suffix, e.g. "abc101"
		// gives input "abc" and deliver "101"; a shorter uid leaves input empty and keeps "000".
		if (uid.length() > 2) {
			deliver = uid.substring(uid.length() - 3, uid.length());
			input = uid.substring(0, uid.length() - 3);
		}
		// With an empty body no digest is made, nuid stays null, and the result is the text "null"
		// followed by the suffix.
		if (input != null && !TextUtils.isEmpty(input)) {
			try {
				MessageDigest md = MessageDigest.getInstance("MD5");
				md.update(input.getBytes());
				byte[] b0 = md.digest();

				StringBuffer buf = new StringBuffer("");

				for (int i1 = 0; i1 < b0.length; i1++) {
					// Bytes are signed in Java, so negatives are shifted into 0..255 and values
					// under 16 get a leading zero, giving exactly 32 hex chars.
					int i = b0[i1];
					if (i < 0) {
						i += 256;
					}
					if (i < 16) {
						buf.append("0");
					}
					buf.append(Integer.toHexString(i));
				}
				// With b true, hex chars 8 to 23 are kept, so the result is 16 hex chars plus the
				// 3-char suffix, 19 in all.
				if (b)
					nuid = buf.toString().substring(8, 24);
				else
					nuid = buf.toString();
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			}
		}
		return nuid + deliver;
	}

	/**
	 * 16位加密的dId
	 */
	public String getDId() {
		// Hashed once and cached; getDId always passes true, so the cached value has the 16-char
		// form.
		if (TextUtils.isEmpty(dId)) {
			dId = md5(this.getDiviceId(), true);
		}
		return dId;
	}

	/**
	 * 获得原始的Did
	 */
	protected String getDiviceId() {
		if (deviceId == null) {
			if (isEmulator()) {
				deviceId = "-1,-1,emulator001";
			} else {
				deviceId = generateDeviceId();
			}
		}
		// Also covers generateDeviceId returning an empty string, which gets a fixed fallback in
		// place of an empty id.
		if (TextUtils.isEmpty(deviceId)) {
			deviceId = "kong3_uid";
		}
		return deviceId;
	}

	/**
	 * Builds "imei,imsi,androidId" with "-1" for each missing part, then appends one flag char per
	 * part, e.g. IMEI present, IMSI missing and Android ID present gives
	 * "<imei>,-1,<androidId>101". If reading IMEI throws, neither the IMEI part nor its flag is
	 * added, so fewer than three flag chars end the string, yet md5 still takes the last three
	 * chars as the suffix.
	 */
	protected String generateDeviceId() {
		StringBuffer deviceId = new StringBuffer();
		String num = "";
		// IMEI（imei）
		try {
			String imei = getImei();
			if (imei != null) {
				deviceId.append(imei);
				num = "1";
			} else {
				deviceId.append("-1");
				num = "0";
			}
			deviceId.append(",");

			// IMSI（imsi）
			TelephonyManager tm = (TelephonyManager) mContext
					.getSystemService(Context.TELEPHONY_SERVICE);
			String imsi = tm.getSubscriberId();
			if (imsi != null) {
				deviceId.append(imsi);
				num += "1";
			} else {
				deviceId.append("-1");
				num += "0";
			}
			deviceId.append(",");
		} catch (SecurityException e) {
			// 缺少android.permission.READ_PHONE_STATE权限
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// android_id(androidId)
		String androidId = getAndroidId();
		if (androidId != null && !TextUtils.isEmpty(androidId)) {
			deviceId.append(androidId);
			num += "1";
		} else {
			deviceId.append("-1");
			num += "0";
		}
		deviceId.append(num);
		return deviceId.toString();
	}

	protected String getImei() {
		TelephonyManager tm = (TelephonyManager) mContext
				.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getDeviceId();
	}

	protected String getAndroidId() {
		if (androidId == null) {
			androidId = Settings.Secure.getString(mContext.getContentResolver(),
					Settings.Secure.ANDROID_ID);
		}
		return androidId;
	}

	protected boolean isEmulator() {
		if (androidId == null) {
			androidId = getAndroidId();
		}
		// Only an absent Android ID together with the model name "sdk" counts as an emulator.
		return androidId == null && "sdk".equalsIgnoreCase(Build.MODEL);
	}

	/**
	 * Switches the adapter on if it is off, then reads the address up to four times, sleeping one
	 * second after each empty, "" or "null" read, so the caller can block for about four seconds.
	 * The adapter is switched off again only if this method switched it on. Returns "" with no
	 * adapter, or the last read value if every try failed.
	 */
	public String getBluetoothMac() {
		String ret = "";
		try {
			BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
			if (bluetooth == null || (bluetooth == null))
				return ret;

			int nTime = 0;
			boolean isClose = false;
			do {
				nTime++;

				if (!bluetooth.isEnabled()) {
					// 蓝牙设备未打开时打开，以获取蓝牙mac地址
					bluetooth.enable();
					isClose = true;
				}

				ret = bluetooth.getAddress();
				if (ret == null || "".equals(ret) || "null".equals(ret)) {
					try {
						Thread.sleep(1000); // 当机器没有成功获取蓝牙地址时休息一段时间
					} catch (Exception ea) {

					}
				} else {
					break;
				}
			} while (nTime < 4);

			if (isClose) {
				bluetooth.disable(); // 关闭之前打开的蓝牙，避免影响用户蓝牙使用
			}
			return ret;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return ret;
	}

	public String getCpuNum() {
		String str = null, strCPU = null, cpuAddress = null;
		LineNumberReader input = null;
		Process pp = null;
		try {
			// Reads the first line of /proc/cpuinfo that contains "Serial" and returns the trimmed
			// text after its colon; returns null if no such line exists or the read fails. The
			// reader is closed and the process destroyed in every case.
			pp = Runtime.getRuntime().exec("cat /proc/cpuinfo");
			input = new LineNumberReader(new InputStreamReader(pp
					.getInputStream()));
			while ((str = input.readLine()) != null) {
				if (str.indexOf("Serial") > -1) {
					strCPU = str;
					cpuAddress = strCPU.substring(
							strCPU.indexOf(":") + 1, str.length()).trim();
					break;
				}
			}
		} catch (IOException ex) {
			ex.printStackTrace();
		} finally {
			if (input != null) {
				try {
					input.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (pp != null) {
				pp.destroy();
			}
		}
		return cpuAddress;
	}

}
