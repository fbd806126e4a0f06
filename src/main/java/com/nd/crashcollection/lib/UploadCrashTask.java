/*
 * Uploads crash records that are not yet marked as uploaded, in batches, and then stops the owning
 * service. After calling deleteUploadedOld, it repeatedly fetches a batch and has the service
 * build one report per record. It passes the JSON array and the collection URL to
 * service.buildPayload, reads the returned string as a JSON array of record ids, and marks those
 * ids as uploaded in the local database. A batch holds 5 records on Wi-Fi and 1 otherwise.
 */
package com.nd.crashcollection.lib;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传数据库中未上传的崩溃记录
 */
class UploadCrashTask implements Runnable {
    final UploadCrashInfoService service;
    private final Context context;

    UploadCrashTask(UploadCrashInfoService service, Context context) {
        this.service=service;
        this.context=context;
    }

    @Override
    public void run() {
        try {
            if (this.service.isNetworkConnected(this.context)) {
                int nNumber=1;
                if(this.service.isWifiConnected(this.context))
                {
                    nNumber=5;
                }
                CrashDatabaseHelper databaseHelper=new CrashDatabaseHelper(this.context);
                //删除过期的
                databaseHelper.deleteUploadedOld();
                // Each pass takes the next nNumber unuploaded records. The loop ends when none
                // remain, when the reply is empty or unusable, or after one batch when Wi-Fi is
                // off, since Wi-Fi is checked again after each batch.
                while(true) {
                    List<CrashRecord> crashRecords = databaseHelper.queryUnuploaded(nNumber);
                    if (crashRecords.isEmpty()) {
                        break;
                    }
                    JSONArray jarray=new JSONArray();
                    JSONObject jobj;
                    // The device id is read again for each batch and shared by every report in it.
                    String strDeviceId= this.service.getDeviceId(this.context);
                    for (CrashRecord crashRecord : crashRecords) {
                        jobj = this.service.buildReport(strDeviceId,crashRecord);
                        // Records for which buildReport returns null are left out of the array and
                        // stay unuploaded.
                        if(jobj!=null) {
                            jarray.put(jobj);
                        }
                    }
                    String strJson=jarray.toString();
                    String url="http://api.example/CrashCollection/collect";
                    strJson=this.service.buildPayload(strJson,url);
                    // An empty or null string from buildPayload ends the loop before any record is
                    // marked.
                    if(TextUtils.isEmpty(strJson))
                    {
                        break;
                    }

                    List<Long> uploadedIds=new ArrayList<Long>();
                    JSONArray jsonArray;
                    try {
                        jsonArray = new JSONArray(strJson);
                        // Only ids that come back in the reply are marked. For example, sending
                        // records 7 and 9 and getting [7] back leaves 9 for a later pass.
                        for (int i = 0, len = jsonArray.length(); i < len; i++) {
                            uploadedIds.add(jsonArray.getLong(i));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A bad reply ends the loop, so the service still stops.
                        break;
                    }
                    if (uploadedIds.isEmpty()) {
                        // An empty id list also ends the loop.
                        break;
                    }
                    
                    databaseHelper.markUploaded(uploadedIds);
                    if (!this.service.isWifiConnected(this.context)) {
                        break;
                    }
                }

                // Reached only through a break; an exception or no network skips
                // stopSelf.
                service.stopSelf();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
