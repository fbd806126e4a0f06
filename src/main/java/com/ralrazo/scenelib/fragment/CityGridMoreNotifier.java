/*
 * Runnable that redraws the grid after a city load-more task appends scenes.
 */
package com.ralrazo.scenelib.fragment;

class CityGridMoreNotifier implements Runnable{
		final CityGridMoreTask task;
		CityGridMoreNotifier(CityGridMoreTask t){
			task = t;
		}
		@Override
		public void run() {
			task.fragment.gridAdapter.notifyDataSetChanged();
		}
	}
