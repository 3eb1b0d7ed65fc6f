/*
 * Collects device and app facts for the rest of the app: a per-install identifier, the telephony
 * device ID with that identifier as fallback, the current network class, app version data, vendor
 * ROM hints and storage paths. The identifier is cached in a static field after the first read
 * from or write to the "id_conf" preferences, so getUUID() without a context returns null until
 * init or getUUID(Context) has run. Most other methods are stateless queries against system
 * services; isWifiConnect and getExternalStoragePaths use the application instance instead of a
 * passed context.
 */
package com.valdelio.ebooksystem.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.os.Build;
import android.os.storage.StorageManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.valdelio.ebooksystem.common.App;

import im.fir.sdk.FIR;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class DeviceUtil {

    /**
     * Network classes returned by getNetworkType; NETWORK_INVALID covers no active network, a
     * disconnected one, or a type that is neither Wi-Fi nor mobile.
     */
    public static final int NETWORK_INVALID = 0;

    public static final int NETWORK_WAP = 1;

    public static final int NETWORK_2G = 2;
    public static final int NETWORK_3G = 3;

    public static final int NETWORK_WIFI = 4;

    /**
     * Cached device ID; it starts empty, and getDeviceID treats empty the same as not yet fetched.
     */
    private static String deviceID = "";
    /**
     * Cached per-install identifier shared by init, getUUID and generateUUID; null until loaded or
     * generated.
     */
    private static String uuid = null;

    private static final String KEY_MIUI_VERSION_CODE = "ro.miui.ui.version.code";
    private static final String KEY_MIUI_VERSION_NAME = "ro.miui.ui.version.name";
    private static final String KEY_MIUI_INTERNAL_STORAGE = "ro.miui.internal.storage";

    /**
     * Loads or creates the stored identifier and caches it before initIDs runs.
     */
    public static void init(Context context) {
        uuid = getUUID(context);
        if (uuid == null) {
            generateUUID(context);
        }
        initIDs(context);
    }

    private static void initIDs(Context context) {
        if (uuid == null) {
            uuid = getUUID(context);
        }

        if (deviceID == null) {
            getDeviceID(context);
        }
    }

    /**
     * Returns the cached ID when non-empty; otherwise asks TelephonyManager and, if that gives
     * null or an empty string, falls back to the per-install identifier, caching whichever value
     * is chosen.
     */
    public static String getDeviceID(Context context) {
        if (!TextUtils.isEmpty(deviceID)) {
            return deviceID;
        }
        
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        deviceID = tm.getDeviceId();

        if (deviceID == null || deviceID.equals("")) {
            deviceID = getUUID(context);
        }

        return deviceID;
    }

    /**
     * Resolution order is the cached field, then the "uuid" entry in the private "id_conf"
     * preferences, then a newly generated value; an empty stored string counts as missing.
     */
    public static String getUUID(Context context) {
        if (uuid != null) {
            return uuid;
        }
        uuid = context.getSharedPreferences("id_conf", Context.MODE_PRIVATE).getString("uuid", null);
        if (TextUtils.isEmpty(uuid)) {
            return generateUUID(context);
        } else {
            return uuid;
        }
    }

    /**
     * Context-free accessor that only returns what is already cached, so it gives null before init
     * or getUUID(Context).
     */
    public static String getUUID() {
        return uuid;
    }

    private static String generateUUID(Context context) {

        // The local name shadows the static field, which is why the assignment below qualifies it
        // as DeviceUtil.uuid.
        String uuid = UUID.randomUUID().toString();

        SharedPreferences sp = context.getSharedPreferences("id_conf", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("uuid", uuid);
        // commit writes synchronously and reports success; the static field is set only when the
        // write succeeded, but the fresh value is returned either way, so the caller gets an
        // identifier even when it was not persisted.
        boolean ret = editor.commit();
        if (ret) {
            DeviceUtil.uuid = uuid;
        }

        return uuid;
    }

    /**
     * 判断是否可以使用原生系统下载
     */
    public static boolean canUseSamaUpdate(Context context) {
        // Below API 14 the result is false without querying the package manager.
        boolean ok = (Build.VERSION.SDK_INT >= 14);
        if (ok) {
            ok = false;
            try {
                int state = context.getPackageManager().getApplicationEnabledSetting("com.android.providers.downloads");
                // 0 and 1 are PackageManager's COMPONENT_ENABLED_STATE_DEFAULT and
                // COMPONENT_ENABLED_STATE_ENABLED, so only a download provider that is not
                // disabled passes; any exception, such as the package being absent, leaves false.
                ok = (state == 0 || state == 1);
            }
            catch (Exception e) {
            }
        }

        return ok;
    }

    public static int getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo aNet = manager.getActiveNetworkInfo();
        int type = NETWORK_INVALID;
        if (aNet != null) {
            if (aNet.isConnected()) {
                String tempType = aNet.getTypeName();
                if (tempType.equalsIgnoreCase("WIFI")) {
                    type = NETWORK_WIFI;
                } else if (tempType.equalsIgnoreCase("MOBILE")) {
                    // A default proxy host on a mobile link is taken as a WAP connection, and this
                    // is checked before the radio speed.
                    String proxyHost = Proxy.getDefaultHost();

                    boolean isWap = !TextUtils.isEmpty(proxyHost);
                    if (isWap) {
                        type = NETWORK_WAP;
                    } else {
                        // Mobile links without a proxy are split by radio technology: for example
                        // LTE gives NETWORK_3G and EDGE gives NETWORK_2G.
                        if (isFastMobileNetwork(context)) {
                            type = NETWORK_3G;
                        } else {
                            type = NETWORK_2G;
                        }
                    }
                }
            }
        }
        return type;
    }

    /**
     * Judges by the active network's type name alone, without the isConnected check that
     * getNetworkType applies.
     */
    public static boolean isWifiConnect() {
        ConnectivityManager cm = (ConnectivityManager) App.getInstance().getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo aNet = cm.getActiveNetworkInfo();
        if (aNet != null) {
            String currentNetType = aNet.getTypeName();
            if (currentNetType.equalsIgnoreCase("WIFI")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Maps the current radio technology to fast or slow; every type not listed in the switch,
     * including unknown, counts as slow.
     */
    private static boolean isFastMobileNetwork(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        boolean isfast = false;
        switch (telephonyManager.getNetworkType()) {
        case TelephonyManager.NETWORK_TYPE_1xRTT:
            return false; // ~ 50-100 kbps
        case TelephonyManager.NETWORK_TYPE_CDMA:
            return false; // ~ 14-64 kbps
        case TelephonyManager.NETWORK_TYPE_EDGE:
            return false; // ~ 50-100 kbps
        case TelephonyManager.NETWORK_TYPE_EVDO_0:
            isfast = true; // ~ 400-1000 kbps
            break;
        case TelephonyManager.NETWORK_TYPE_EVDO_A:
            isfast = true; // ~ 600-1400 kbps
            break;
        case TelephonyManager.NETWORK_TYPE_GPRS:
            return false; // ~ 100 kbps
        case TelephonyManager.NETWORK_TYPE_HSDPA:
            isfast = true; // ~ 2-14 Mbps
            break;
        case TelephonyManager.NETWORK_TYPE_HSPA:
            isfast = true; // ~ 700-1700 kbps
            break;
        case TelephonyManager.NETWORK_TYPE_HSUPA:
            isfast = true; // ~ 1-23 Mbps
            break;
        case TelephonyManager.NETWORK_TYPE_UMTS:
            isfast = true; // ~ 400-7000 kbps
            break;
        case TelephonyManager.NETWORK_TYPE_EHRPD:
            isfast = true; // ~ 1-2 Mbps
            break;
        case TelephonyManager.NETWORK_TYPE_EVDO_B:
            isfast = true; // ~ 5 Mbps
            break;
        case TelephonyManager.NETWORK_TYPE_HSPAP:
            isfast = true; // ~ 10-20 Mbps
            break;
        case TelephonyManager.NETWORK_TYPE_IDEN:
            return false; // ~25 kbps
        case TelephonyManager.NETWORK_TYPE_LTE:
            isfast = true; // ~ 10+ Mbps
            break;
        // Unknown
        case TelephonyManager.NETWORK_TYPE_UNKNOWN:
        default:
            return false;
        }
        return isfast;
    }

    /**
     * Stores the given day string under "channel_saved_last_day" in the "channel_log_status"
     * preferences, written synchronously through commit.
     */
    public static void setChannelLoged(Context context, String last_day) {

        SharedPreferences prefer = context.getSharedPreferences("channel_log_status",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefer.edit();
        editor.putString("channel_saved_last_day", last_day);
        editor.commit();
    }

    /**
     * Returns an empty string when the package lookup fails.
     */
    public static String getAppVersionName(Context ost) {
        String versionName = "";
        try {
            PackageManager pm = ost.getPackageManager();
            PackageInfo pinfo = pm.getPackageInfo(ost.getPackageName(), 0);
            versionName = pinfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionName;
    }

    /**
     * Returns -1 when the package lookup fails.
     */
    public static int getAppVersionCode(Context ost) {
        int versionCode = -1;
        try {
            PackageManager pm = ost.getPackageManager();
            PackageInfo pinfo = pm.getPackageInfo(ost.getPackageName(), 0);
            versionCode = pinfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionCode;
    }

    /**
     * Decides by manufacturer name alone, compared without regard to case.
     */
    public static boolean isMIUI() {
        String manufacturer = Build.MANUFACTURER;
        return manufacturer != null && manufacturer.equalsIgnoreCase("Xiaomi");
    }

    /**
     * Class.getMethod throws NoSuchMethodException rather than returning null, so a Build class
     * without a public hasSmartBar method ends in the catch and yields false, while its presence
     * alone yields true.
     */
    public static boolean isFlyme() {
		boolean result = false;
        try {
			Method method = Build.class.getMethod("hasSmartBar");
			if(method != null){
				result = true;	
                return result;	
			}
		} catch (final Exception e) {
			return false;
		}
        return result;
    }

    /**
     * Combines two sources: volume roots from StorageManager's non-public getVolumePaths, reached
     * by reflection, and on KitKat and later the app's own external files directories. A
     * reflection failure is reported through FIR and leaves the list without volume roots; null
     * entries from getExternalFilesDirs, which stand for volumes not currently available, are
     * skipped.
     */
    public static List<String> getExternalStoragePaths() {
    	List<String> vold = new ArrayList<String>();
    	StorageManager sm = (StorageManager)App.getInstance().getSystemService(Context.STORAGE_SERVICE);
    	try {
	    	Method getVolumePaths = StorageManager.class.getMethod("getVolumePaths");
	    	getVolumePaths.setAccessible(true);
	    	Object result = getVolumePaths.invoke(sm);
	    	vold = new ArrayList<String>();
	    	Collections.addAll(vold, (String[]) result);
    	} catch(Exception e) {
    		FIR.sendCrashManually(e);
    	}
    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
    		File[] dirs = App.getInstance().getExternalFilesDirs(null);
    		if (dirs != null) {
    			for (File dir : dirs) {
        			if (dir != null) {
        				vold.add(dir.getPath());
        			}
        		}
            }
    	}
    	return vold;
    }
}
