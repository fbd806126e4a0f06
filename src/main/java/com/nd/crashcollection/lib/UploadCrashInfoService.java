/*
 * Runs as a started Android service that starts a background thread for the upload task and asks
 * to be restarted if killed. Helpers here serve that work: a device id kept in preferences,
 * network checks, and a JSON report built from a crash record. buildPayload deflates a report
 * string and passes it with an action name to the shared remote service.
 */
package com.nd.crashcollection.lib;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.IBinder;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.nd.rj.common.http.RemoteService;

import java.io.ByteArrayOutputStream;
import java.util.UUID;
import java.util.zip.DeflaterOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadCrashInfoService extends Service {
    /**
     * Static and starts at 0; it is sent as app_code in each report.
     */
    private static int appCode = 0;

    /**
     * Deflates the text and returns the compressed bytes as a string. ISO-8859-1 maps each byte
     * value 0 to 255 to exactly one char, so the compressed bytes pass through the String
     * unchanged. Null or empty input is returned as is, and a failure returns an empty string.
     */
    private String compress(String src) {
        String resultString = src;

        if (null != src && src.length() != 0) {
            try {
                ByteArrayOutputStream resultOutputStream = new ByteArrayOutputStream();
                DeflaterOutputStream out;
                out = new DeflaterOutputStream(resultOutputStream);
                out.write(src.getBytes("ISO-8859-1"));
                // Closing finishes the deflate stream and flushes the last compressed bytes into
                // the buffer before it is read.
                out.close();
                resultString = resultOutputStream.toString("ISO-8859-1");
            } catch (Exception e) {
                e.printStackTrace();
                resultString = "";
            }
        }

        return resultString;
    }

    /**
     * Returns whatever text the remote service's put appends to the builder, or an empty string if
     * it appends none.
     */
    String buildPayload(String report, String action) {
        String data = compress(report);

        RemoteService service = HttpClientHelper.getInstance(this);
        StringBuilder content = new StringBuilder();
        service.put(action, data, content);

        return content.toString();
    }

    /**
     * Returns null if any put throws JSONException.
     */
    JSONObject buildReport(String deviceId, CrashRecord record) {
        JSONObject payloadJson = null;

        try {
            payloadJson = new JSONObject();

            payloadJson.put("imei", deviceId);
            payloadJson.put("manufacturer", Build.MANUFACTURER);
            payloadJson.put("brand", Build.BRAND);
            payloadJson.put("model", Build.MODEL);
            payloadJson.put("app_code", appCode);
            payloadJson.put("android_sdk", record.getAndroidSdk());
            payloadJson.put("android_release", record.getAndroidRelease());
            payloadJson.put("language", record.getLanguage());
            payloadJson.put("app_version", record.getAppVersion());
            payloadJson.put("network_type", record.getNetworkType());
            payloadJson.put("crash_type", record.getCrashType());
            payloadJson.put("crash_info", record.getCrashInfo());
            payloadJson.put("crash_time", record.getCrashTime());
            
            String s = record.getCrashStackMd5();
            // JSONObject.put with a null value removes the key, so a null hash is sent as an empty
            // string to keep the field present.
            if (null == s) {
                s = "";
            }
            payloadJson.put("crash_stack_md5", s);
        } catch (JSONException e) {
            e.printStackTrace();
            payloadJson = null;
        }

        return payloadJson;
    }

    /**
     * True only when an active network exists and reports itself connected.
     */
    boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();

        if (networkInfo == null || !networkInfo.isConnected()) {
            return false;
        }

        return true;
    }

    final boolean isWifiConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        return wifiNetworkInfo != null && wifiNetworkInfo.isConnected();
    }

    /**
     * Returns an id cached in private preferences under the key deviceId. When no value is stored
     * yet or the stored value is empty, it tries the telephony device id. If that lookup throws or
     * gives an empty value, it uses a random UUID with the dashes removed, which is 32 hex chars.
     * The result is saved with commit, which writes synchronously, so later calls reuse it.
     */
    final String getDeviceId(Context context) {
        final String PREF_FILE = "deviceId";
        SharedPreferences pref = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);

        String deviceId = pref.getString(PREF_FILE, null);
        if (TextUtils.isEmpty(deviceId)) {
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(TELEPHONY_SERVICE);
                deviceId = tm.getDeviceId();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (TextUtils.isEmpty(deviceId)) {
                deviceId = UUID.randomUUID().toString().replace("-", "");
            }

            SharedPreferences.Editor editor = pref.edit();
            editor.putString(PREF_FILE, deviceId);
            editor.commit();
        }

        return deviceId;
    }

    @Override
    public IBinder onBind(Intent arg0) {
        // Returning null means clients cannot bind; the service is only started.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Upload work runs on a new thread instead of the main thread that calls onStartCommand.
        // START_STICKY asks the system to recreate the service if its process is killed.
        new Thread(new UploadCrashTask(this, this)).start();
        return START_STICKY;
    }
}
