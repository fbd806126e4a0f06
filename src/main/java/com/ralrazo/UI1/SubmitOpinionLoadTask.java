/*
 * Loads the user's submitted opinions in the background, showing a loading view while it works.
 * Local data is loaded first, then reloaded when the server reports a new answer, and the list is
 * shown after each successful load.
 */
package com.ralrazo.UI1;

import android.os.AsyncTask;

import com.ralrazo.CommData.ComDataDef.CalendarData;

import java.util.ArrayList;
import android.view.View;

class SubmitOpinionLoadTask
    extends AsyncTask<Void, Integer, Integer>
{

    SubmitOpinionLoadTask(UISubmitOpinionAty uisubmitopinionaty)
    {
        super();
        activity = uisubmitopinionaty;
    }

    protected void showLoaded(Integer count)
    {
        // The count is ignored; the loading view is hidden whatever the result.
        activity.findViewById(2131296726).setVisibility(View.GONE);
    }

    protected Integer loadInBackground(Void aobj[])
    {

        // The list is created on first use and emptied, so repeated runs do not append duplicates.
        if(activity.opinions == null)
            activity.opinions = new ArrayList();
        activity.opinions.clear();
        if(activity.controller.getDataModule().loadOpinions(activity.opinions))
            publishProgress(new Integer[] {
                Integer.valueOf(0)
            });
        // Loads into a new list and swaps the reference only on success, so a failed reload keeps
        // the earlier list on screen.
        if(activity.controller.getServerModule().checkNewAnswer(CalendarData.GET_APPID()))
        {
            ArrayList reloaded = new ArrayList();
            if(activity.controller.getDataModule().loadOpinions(reloaded))
            {
                activity.opinions = reloaded;
                publishProgress(new Integer[] {
                    Integer.valueOf(0)
                });
            }
        }
        
        // Always 1; the outcome is shown only through progress updates.
        return Integer.valueOf(1);
    }

    protected void handleProgress(Integer ints[])
    {
        switch(ints[0].intValue())
        {
        default:
            break;

        // Code 0 is the only one published and means the list changed.
        case 0:
            activity.showOpinions();
            break;
        }
    }

    @Override
    protected Integer doInBackground(Void... params)
    {
        return loadInBackground(params);
    }

    @Override
    protected void onPostExecute(Integer result)
    {
        showLoaded(result);
    }

    @Override
    protected void onPreExecute()
    {
        activity.findViewById(2131296726).setVisibility(View.VISIBLE);
    }

    @Override
    protected void onProgressUpdate(Integer aobj[])
    {
        handleProgress(aobj);
    }

    final UISubmitOpinionAty activity;
}
