/*
 * Request that fetchUpdateInfo posts, reading the reply as XML. i() returns the inherited map plus
 * a form-encoded Content-Type entry. q() returns a JSON array holding one object with this app's
 * package name, version code, hashToId of its signature MD5, and its APK MD5.
 */
package com.ralrazo.UI1.baidu.assistant;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.ralrazo.xml.XmlRequest;
import com.nd.calendar.core.EnvironmentInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class VersionCheckRequest extends XmlRequest {
    final BaiduAssistantManager owner;

    VersionCheckRequest(BaiduAssistantManager owner, int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.owner = owner;
    }

    @Override
    public Map<String, String> i() throws AuthFailureError {
        Map<String, String> headers = super.i();
        // Copying into a new HashMap lets the entry be added without changing the map returned by
        // super.i().
        HashMap<String, String> result = new HashMap<>();
        result.putAll(headers);
        result.put("Content-Type", "application/x-www-form-urlencoded");
        return result;
    }

    @Override
    public byte[] q() throws AuthFailureError {
        JSONArray array = new JSONArray();
        JSONObject object = new JSONObject();
        String signatureMd5 = PackageUtils.getSignatureMd5(PackageUtils.getOwnPackageInfo(this.owner.context));
        String apkMd5 = this.owner.getApkMd5(this.owner.context, EnvironmentInfo.packageName);

        try {
            object.put("package", EnvironmentInfo.packageName);
            object.put("versioncode", EnvironmentInfo.versionCode);
            // Becomes "-1" when the signature MD5 is null, because hashToId returns that for null
            // input.
            object.put("signmd5", PackageUtils.hashToId(signatureMd5));
            object.put("md5", apkMd5);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        array.put(object);
        return array.toString().getBytes();
    }
}
