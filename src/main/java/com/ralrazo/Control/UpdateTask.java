package com.ralrazo.Control;

/**
 * One queued city weather update of UpdateQueueThread: the city's id, code and name, whether it
 * came from a location fix (relocate) and whether it must be fetched even when the stored weather
 * is still fresh (forceUpdate, the high-priority enqueue).
 */
class UpdateTask {
	final int cityId;
	final String cityCode;
	final String cityName;
	final boolean relocate;
	final boolean forceUpdate;

	UpdateTask(int cityId, String cityCode, String cityName, boolean fromGps) {
		this(cityId, cityCode, cityName, fromGps, false);
	}

	UpdateTask(int cityId, String cityCode, String cityName, boolean fromGps,
			boolean highPriority) {
		this.cityId = cityId;
		this.cityCode = cityCode;
		this.cityName = cityName;
		this.relocate = fromGps;
		this.forceUpdate = highPriority;
	}
}
