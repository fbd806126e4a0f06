package com.ralrazo.UI1.huangli;

import android.os.AsyncTask;

import com.ralrazo.CommData.fortune.FortuneStreamInfo;

/**
 * Loads the day's fortune of the signed-in user's profile in the background and shows its stars
 * and text on the page.
 */
class FortuneStreamLoadTask extends AsyncTask<Void, Void, FortuneStreamInfo> {
    final HuangLiInfoView view;

    FortuneStreamLoadTask(HuangLiInfoView view) {
        this.view = view;
    }

    @Override
    protected FortuneStreamInfo doInBackground(Void... params) {
        return view.getFortuneInfo();
    }

    @Override
    protected void onPostExecute(FortuneStreamInfo fortune) {
        view.setChongImagesOf(fortune);
    }
}
