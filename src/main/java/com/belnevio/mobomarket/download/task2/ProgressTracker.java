package com.belnevio.mobomarket.download.task2;

final class ProgressTracker {
    public double speed;
    public long doneBytes;
    public long windowBytes;
    public long totalSize;
    private SpeedMeter speedCalculator = new SpeedMeter();

    public void reset() {
        speed = 0;
        doneBytes = 0;
        windowBytes = 0;
    }

    /**
     * windowBytes is zeroed by reset, init or resetSpeed. Speed is derived from bytes since the last
     * resetSpeed.
     */
    public void addBytes(long size) {
        windowBytes += size;
        doneBytes += size;
        speed = speedCalculator.computeSpeed(windowBytes);
    }

    /**
     * For a resume, doneBytes starts from bytes already on disk, so progress does not restart at
     * 0.
     */
    void init(long doneSize, long trafficSize) {
        doneBytes = doneSize;
        totalSize = trafficSize;
        speed = 0;
        windowBytes = 0;
    }

    public void resetSpeed() {
        windowBytes = 0;
        speedCalculator.start();
    }
}
