/*
 * Moves the city grid's selection to the index given at construction when run, so the selection
 * can be posted and applied later.
 */
package com.ralrazo.UI1;

class WeatherSetSelectRunnable implements Runnable {

    final UIWeatherSetAty activity;
    private final int index;

    WeatherSetSelectRunnable(UIWeatherSetAty uiweatherSetAty, int i)
    {
        super();
        activity = uiweatherSetAty;
        index = i;
    }

    /* (non-Javadoc)
         * @see java.lang.Runnable#run()
         */
    @Override
    public void run() {
        activity.gridView.setSelection(index);
    }

}
