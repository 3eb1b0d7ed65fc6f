/*
 * Gives a per-installation id and reads values from manifest meta-data. The id is a random UUID
 * written once to a file in the app's internal files directory, then read back and cached in a
 * static field, so it stays the same across launches until app data is cleared.
 */
package com.valdelio.ebooksystem.common;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

public class AppInfo {
    private static final String preferenceFileName = "app_preference";
    /**
     * Null until the first successful read; if reading fails it stays null and the next call
     * retries.
     */
    private static String zaxueDeviceId = null;

    /**
     * Synchronized so two first calls cannot both create the file. Example: first launch finds no
     * file, writes a 36-character UUID, reads it back and caches it; later launches only read; on
     * any exception it returns null.
     */
    public synchronized static String zaxueDeviceId(Context context) {
        if (zaxueDeviceId == null) {
            try {
                File installation = new File(context.getFilesDir(), preferenceFileName);
                if (!installation.exists())
                    writeInstallationFile(installation);
                zaxueDeviceId = readInstallationFile(installation);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return zaxueDeviceId;
    }

    private static String readInstallationFile(File filename) throws IOException {
        RandomAccessFile file = new RandomAccessFile(filename, "r");
        // Sizes the buffer to the whole file, so the entire stored id is returned.
        byte[] bytes = new byte[(int) file.length()];
        file.readFully(bytes);
        file.close();
        // Decodes with the platform default charset; the UUID text is ASCII, so it reads back
        // unchanged.
        return new String(bytes);
    }
    private static void writeInstallationFile(File filename) throws IOException {
        FileOutputStream out = new FileOutputStream(filename);
        // Random (version 4) UUID in its 36-character dashed form.
        String id = UUID.randomUUID().toString();
        out.write(id.getBytes());
        out.close();
    }


    /**
     * Returns the application-level UMENG_CHANNEL meta-data value, or null if it is absent or the
     * lookup fails.
     */
    public static String channel(Context context) {
        return readMetaDataFromApplication(context, "UMENG_CHANNEL");
    }

    private static String readMetaDataFromApplication(Context context, String metaDataName) {

        String metaDataValue = null;

        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);

            // metaData is null when the application declares no meta-data; the resulting exception
            // is caught below and null is returned.
            metaDataValue = appInfo.metaData.getString(metaDataName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return metaDataValue;
    }

    // 发送者自定义的一些数据。一定要在AndroidManifest.xml文件里面配置发送者类(此类一定要继承自BroadcastReceiver)
    private static String readMetaDataFromBroadCast(Context context, Class<?> cls,
                                                    String metaDataName) {

        String metaDataValue = null;

        try {
            // Builds the component name from the context's package and the given class.
            ComponentName cn = new ComponentName(context, cls);
            ActivityInfo info = context.getPackageManager().getReceiverInfo(cn,
                    PackageManager.GET_META_DATA);
            // Only NameNotFoundException is caught here, unlike the application lookup that
            // catches every Exception.
            metaDataValue = info.metaData.getString(metaDataName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return metaDataValue;
    }

    // 发送者自定义的一些数据。一定要在AndroidManifest.xml文件里面配置发送者类(此类一定要继承自Service)
    private static String readMetaDataFromService(Context context, Class<?> cls, String metaDataName) {

        String metaDataValue = null;

        try {
            ComponentName cn = new ComponentName(context, cls);
            ServiceInfo info = context.getPackageManager().getServiceInfo(cn,
                    PackageManager.GET_META_DATA);
            metaDataValue = info.metaData.getString(metaDataName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return metaDataValue;
    }

    // 发送者自定义的一些数据。一定要在AndroidManifest.xml文件里面配置发送者类(此类一定要继承自Activity)
    private static String readMetaDataFromActivity(Activity activity, String metaDataName) {

        String metaDataValue = null;

        try {
            // Looks up the activity by its own component name, so no class argument is needed.
            metaDataValue = activity.getPackageManager()
                    .getActivityInfo(activity.getComponentName(), PackageManager.GET_META_DATA)
                    .metaData.getString(metaDataName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return metaDataValue;
    }
}
