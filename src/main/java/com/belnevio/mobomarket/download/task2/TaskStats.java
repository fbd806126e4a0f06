/*
 * Collects the figures for one download run: source url, tag, retry value, timing, byte total,
 * speed and the last HTTP response. getResponse turns them into a ResponseInfo on demand through
 * TaskUtil. The downloader calls the setters as data becomes known, and getResponse reads whatever
 * has been set so far, so unset fields pass their defaults.
 */
package com.belnevio.mobomarket.download.task2;

import com.belnevio.mobomarket.download.manager.TaskUtil;
import com.belnevio.mobomarket.download.task.ResponseInfo;

import org.apache.http.HttpResponse;

final class TaskStats implements ResponseSource {

        private String url;
        private String tag;
        private int retries;
        long elapsed;
        long startTime;
        private HttpResponse response;
        private double speed;
        private long total;

        public TaskStats(String url) {
            this.url = url;
        }

        @Override
        public ResponseInfo getResponse() {
          return TaskUtil.createTaskInfo(url, tag, retries, startTime, elapsed, total,
              speed, response);
        }

        public void setSpeed(double speed) {
          this.speed = speed;
        }

        public void setRetries(int count) {
          this.retries = count;
        }

        public void setStartTime(long time) {
          this.startTime = time;
        }

        public void setTag(String tag) {
          this.tag = tag;
        }

        public void setResponse(HttpResponse resp) {
          this.response = resp;
        }

        public void markStart() {
          startTime = System.currentTimeMillis();
        }

        public void setElapsed(long time) {
          elapsed = time;
        }

        public void markEnd() {
          // Meant to follow markStart; if startTime was never set it is 0 and elapsed becomes the
          // raw current clock value.
          elapsed = System.currentTimeMillis() - startTime;
        }

        public void setTotal(long total) {
          this.total = total;
        }

      }
