/*
 * Runnable that tells a city grid fragment's adapter its data changed.
 */
package com.ralrazo.scenelib.fragment;

class CityGridNotifier implements Runnable{
		final CityGridFragment fragment;
		CityGridNotifier(CityGridFragment f){
			fragment = f;
		}
		@Override
		public void run() {
			fragment.gridAdapter.notifyDataSetChanged();
		}
		
	}
