/*
 * Runnable posted after a successful city refresh that tells the grid adapter its data changed.
 */
package com.ralrazo.scenelib.fragment;

class CityGridSuccessNotifier implements Runnable{
		final CityGridRefreshTask task;
		CityGridSuccessNotifier(CityGridRefreshTask task){
			this.task = task;
		}
		@Override
		public void run() {
			task.fragment.gridAdapter.notifyDataSetChanged();
		}
		
	}
