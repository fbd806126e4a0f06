/*
 * Redraws the city grid through the handler's activity; WeatherSetHandler posts it with
 * runOnUiThread for message 2.
 */
package com.ralrazo.UI1;

class WeatherSetRefreshRunnable implements Runnable {

    final WeatherSetHandler handler;

    WeatherSetRefreshRunnable(WeatherSetHandler weatherSetHandler)
    {
        super();
        handler = weatherSetHandler;
    }

    /* (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run() {
        handler.activity.cityAdapter.notifyDataSetChanged();
    }

}
