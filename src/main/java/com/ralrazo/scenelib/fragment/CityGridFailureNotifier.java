/*
 * Runnable posted after a failed city refresh that tells the grid adapter its data changed.
 */
package com.ralrazo.scenelib.fragment;

class CityGridFailureNotifier implements Runnable{
		final CityGridRefreshTask task;
		CityGridFailureNotifier(CityGridRefreshTask task){
			this.task = task;
		}
		@Override
		public void run() {
			task.fragment.gridAdapter.notifyDataSetChanged();
		}
		
	}
