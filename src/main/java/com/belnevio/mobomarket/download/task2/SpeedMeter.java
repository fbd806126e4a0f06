/*
 * Estimates bytes per second. start must be called first to set the start time. computeSpeed then
 * recomputes at most once per second, averaging the previous estimate with total size over elapsed
 * time; calls within that second return the cached value.
 */
package com.belnevio.mobomarket.download.task2;

public class SpeedMeter {

    long elapsed = 0;
    long totalBytes = 0;
    double speed = 0;
    
    boolean started = false;
    long startTime = 0;
    long lastBytes = 0;
    long lastUpdate = 0;
    boolean finished = false;
    
    {
        elapsed = 0;
        totalBytes = 0;
        speed = 0;
        
        started = false;
        startTime = 0;
        lastBytes = 0;
        lastUpdate = 0;
        finished = false;
    }
    
    /*
     * bytes/second
     */
    public double computeSpeed(long size) {
        if (System.currentTimeMillis() - lastUpdate < 1000) return speed;
        
        lastUpdate = System.currentTimeMillis();
        
        elapsed = System.currentTimeMillis()-startTime;
        // size is divided by the time since start, so it must be the total bytes so far. Example:
        // previous 0, size 4000 after 2000 ms gives 4000*1000/2000=2000, which is halved to 1000.
        speed = speed + (elapsed>0?size*1000/elapsed:0);
        speed = speed / 2.0f;
        return speed;
    }
    
    public void start() {
        lastUpdate = startTime = System.currentTimeMillis();
    }
    
}
