/*
 * Builds and caches a device identifier. getDId takes the raw string from getDiviceId, which is a
 * fixed value on an emulator. Otherwise it is the IMEI, subscriber ID and Android ID joined by
 * commas, with one 1/0 flag per part appended. md5 hashes everything but the last three characters
 * and re-attaches them. Results are kept in fields of the single instance so later calls reuse
 * them, while getBluetoothMac and getCpuNum read other hardware values independently.
 */
package com.norvavel.pkgame.util;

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

public class DIdUtilNew {
    private static volatile DIdUtilNew instance = null;
    private String dId;
    private String deviceId;
    private String androidId;
    private Context mContext;
    private DIdUtilNew(Context context) {
        this.mContext = context;
    }

    /**
     * Double-checked locking on a volatile field; only the context from the first call is kept,
     * and later contexts are ignored.
     */
    public static DIdUtilNew getInstance(Context context) {
        if (instance == null) {
            synchronized (DIdUtilNew.class) {
                if (instance == null) {
                    instance = new DIdUtilNew(context);
                }
            }
        }
        return instance;
    }

    private String md5(String str, Boolean is16Bit) {
        String md5Str = null;
        String flagDevice = "000";
        String inputString = "";
        // The last three characters are the presence flags; with three or fewer characters nothing
        // is left to hash, md5Str stays null and the result begins with the text "null".
        if (str.length() > 2) {
            flagDevice = str.substring(str.length() - 3, str.length());
            inputString = str.substring(0, str.length() - 3);
        }
        if (inputString != null && !TextUtils.isEmpty(inputString)) {
            try {
                MessageDigest md = MessageDigest.getInstance("MD5");
                md.update(inputString.getBytes());
                byte[] b = md.digest();
                int i;
                StringBuffer buf = new StringBuffer("");
                for (int offset = 0; offset < b.length; offset++) {
                    // Bytes are made unsigned and zero-padded to two hex digits, giving 32
                    // lowercase hex characters; the 16-bit form keeps characters 8 to 23.
                    i = b[offset];
                    if (i < 0)
                        i += 256;
                    if (i < 16)
                        buf.append("0");
                    buf.append(Integer.toHexString(i));
                }
                if (is16Bit) {
                    md5Str = buf.toString().substring(8, 24);
                } else {
                    md5Str = buf.toString();
                }
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
        }

        return new StringBuilder(String.valueOf(md5Str)).append(flagDevice).toString();
    }


    /**
     * 获取DiviceId
     *
     * @return
     */
    public String getDId() {
        // Recomputed only while dId is null or empty.
        if (TextUtils.isEmpty(dId)) {
            dId = md5(getDiviceId(), true);
        }
        return dId;
    }

    /**
     * 获取DiviceId
     *
     * @return
     */
    protected String getDiviceId() {
        if (deviceId == null) {
            // The emulator value ends in "001", which md5 then treats as its flag suffix.
            if (isEmulator()) {
                deviceId = "-1,-1,emulator001";
            } else {
                deviceId = generateDeviceId();
            }
        }
        // Falls back to a fixed string when generation produced nothing.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = new StringBuilder().append("kong3_uid").toString();
        }
        return deviceId;
    }

    /**
     * 生成DiviceId
     *
     * @return
     */
    protected String generateDeviceId() {
        // Example: with an IMEI I, no subscriber ID and Android ID A, the buffer becomes "I,-1,A"
        // plus flags "101", giving "I,-1,A101"; md5 then hashes "I,-1,A" and keeps "101".
        StringBuffer localStringBuffer = new StringBuffer();
        String flagDevice = "";
        try {
            String imei = getImei();
            if (imei != null) {
                localStringBuffer.append(imei);
                flagDevice = "1";
            } else {
                localStringBuffer.append("-1");
                flagDevice = "0";
            }
            localStringBuffer.append(",");
            TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            String subscriberId = telephonyManager.getSubscriberId();
            if (subscriberId != null) {
                localStringBuffer.append(subscriberId);
                flagDevice = new StringBuilder(String.valueOf(flagDevice)).append("1").toString();
            } else {
                localStringBuffer.append("-1");
                flagDevice = new StringBuilder(String.valueOf(flagDevice)).append("0").toString();
            }
            localStringBuffer.append(",");
        } catch (SecurityException se) {
            se.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        String androidIdValue = getAndroidId();
        if (androidIdValue != null && !TextUtils.isEmpty(androidIdValue)) {
            localStringBuffer.append(androidIdValue);
            flagDevice = new StringBuilder(String.valueOf(flagDevice)).append("1").toString();
        } else {
            localStringBuffer.append("-1");
            flagDevice = new StringBuilder(String.valueOf(flagDevice)).append("0").toString();
        }
        localStringBuffer.append(flagDevice);
        return localStringBuffer.toString();
    }


    /**
     * 获取IMEI号，IMEI（International Mobile Equipment Identity)，是国际移动设备身份码的缩写
     *
     * @return
     */
    protected String getImei() {
        TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getDeviceId();
    }

    protected String getAndroidId() {
        // Queried again on each call while the setting returns null.
        if (androidId == null) {
            androidId = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return androidId;
    }

    /**
     * 判断是否运行在模拟器上
     *
     * @return
     */
    protected boolean isEmulator() {
        if (androidId == null) {
            androidId = getAndroidId();
        }
        // Treated as an emulator only when there is no Android ID and the model name is "sdk",
        // ignoring case.
        return androidId == null && "sdk".equalsIgnoreCase(Build.MODEL);
    }

    //获取蓝牙地址
    public String getBluetoothMac() {
        String mac = "";
        try {
            // 1.蓝牙MAC地址获取
            BluetoothAdapter blueadapter = BluetoothAdapter.getDefaultAdapter();
            if (blueadapter != null) {
                // Up to four attempts, each sleeping one second after an empty or "null" address,
                // so the call can block its thread for about four seconds.
                int times = 0;
                boolean changeStatus = false;
                do {
                    times++;
                    // Bluetooth is switched on if needed so the address can be read, and switched
                    // back off afterwards only when this loop turned it on.
                    if (!blueadapter.isEnabled()) {
                        blueadapter.enable();
                        changeStatus = true;
                    }
                    mac = blueadapter.getAddress();
                    if (mac == null || "".equals(mac) || "null".equals(mac)) {
                        try {
                            Thread.sleep(1000);
                        } catch (Exception e) {
                        }
                    } else {
                        break;
                    }
                } while (times < 4);
                if (changeStatus) {
                    blueadapter.disable();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mac;
    }

    /**
     * 获得CPU Serial
     *
     * @return
     */
    public String getCpuNum() {
        String str = "", strCPU = "", cpuAddress = null;
        LineNumberReader input = null;
        Process pp = null;
        try {
            // Returns the trimmed text after the first colon on the first line containing
            // "Serial", or null if no such line is found or reading fails.
            pp = Runtime.getRuntime().exec("cat /proc/cpuinfo");
            input = new LineNumberReader(new InputStreamReader(pp.getInputStream()));
            while (true) {
                str = input.readLine();
                if (str != null) {
                    if (str.indexOf("Serial") > -1) {
                        strCPU = str.substring(str.indexOf(":") + 1, str.length());
                        cpuAddress = strCPU.trim();
                        break;
                    }
                } else {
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
            // The reader is closed and the process destroyed in every case.
            if (pp != null) {
                pp.destroy();
            }
        }
        return cpuAddress;
    }

}
