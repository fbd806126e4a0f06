/*
 * Submits the opinion text and contact from the edit boxes to the server and reports the result
 * with a toast. On success it clears the fields and refreshes the opinion list.
 */
package com.ralrazo.UI1;

import android.widget.Toast;

import com.ralrazo.CommData.ComDataDef.CalendarData;
import com.nd.calendar.almanac2.AsyncLoadTask;

class SubmitOpinionTask extends AsyncLoadTask
{
	SubmitOpinionTask(UISubmitOpinionAty uisubmitopinionaty)
    { 
		super();
        activity = uisubmitopinionaty;        
    }

    @Override
    protected void onPreExecute()
    {
        activity.showDialog(100);
        // Text is captured here on the UI thread; doInBackground reads these fields and must run
        // after this.
        content = activity.contentEdit.getText().toString().trim();
        contact = activity.contactEdit.getText().toString().trim();
    }

    @Override
    protected void onPostExecute(int ret)
    {
        // Skipped entirely if the activity is finishing, including the dismiss of dialog 100.
        if(!activity.isFinishing())
        {
            if(ret == 1)
            {
                Toast.makeText(activity, "提交意见成功", Toast.LENGTH_LONG).show();
                activity.contactEdit.setText("");
                activity.contentEdit.setText("");
                activity.opinions.clear();
                // Cleared first so the reload replaces the list rather than appending to it.
                if(activity.controller.getDataModule().loadOpinions(activity.opinions))
                    activity.showOpinions();
            } else
            {
                Toast.makeText(activity, "提交意见失败", Toast.LENGTH_LONG).show();
            }
            activity.dismissDialog(100);
        }
    }

    @Override
    protected void onProgressUpdate(int progress)
    {
    }

    @Override
    protected int doInBackground()
    {
        boolean blResult = activity.controller.getServerModule().submitOpinion(CalendarData.GET_APPID(), content, contact);
        // 1 means success and 0 failure, matching the check in onPostExecute.
        return blResult ? 1 : 0;
    }

    String content = null;
    String contact = null;
    final UISubmitOpinionAty activity;
}
