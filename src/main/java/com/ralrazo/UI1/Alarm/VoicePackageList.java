/*
 * A list of VoicePackage entries filled from a JSON array string through ICommData's
 * SetJsonString. source is a separate string carried with the list; GetType returns 0 and
 * ToJsonObject returns null.
 */
package com.ralrazo.UI1.Alarm;

import android.util.Log;

import com.ralrazo.CommData.ICommData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressWarnings("serial")
public class VoicePackageList extends ArrayList<VoicePackage> implements
        ICommData {

    private String source = "";

    public VoicePackageList() {

    }

    /**
     * Copies the entries, which are the same VoicePackage objects, and the source.
     */
    public VoicePackageList(VoicePackageList list) {
        super(list);
        source = list.source;
    }

    @Override
    public int GetType() {
        return 0;
    }

    @Override
    public JSONObject ToJsonObject() {
        return null;
    }

    @Override
    public boolean SetJsonString(String str) {
        // Non-null input clears the list first, so a parse error partway leaves only the entries
        // added before it and returns false. Null input leaves the list untouched.
        boolean bResult = false;

        if (str != null) {
            clear();
            try {
                JSONArray node = new JSONArray(str);

                for (int i = 0; i < node.length(); ++i) {

                    JSONObject jacket = node.getJSONObject(i);

                    VoicePackage pkg = new VoicePackage();

                    // The parse result is not checked, so an entry missing id, downAct or star is
                    // still added, partly filled.
                    pkg.parseFromJson(jacket);
                    Log.e("bInfo", pkg.getName());
                    add(pkg);
                }
                bResult = true;
            }

            catch (Exception e) {
            }
        }
        return bResult;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String value) {
        this.source = value;
    }

}
