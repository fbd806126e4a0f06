/*
 * Downloads one byte range over HTTP and hands the bytes to a shared queue for the file writer.
 * execute builds a client and runs downloadRange through executeWithRetry; each attempt rebuilds
 * the Range header from the start position plus bytes already queued, so a retry resumes where the
 * last one stopped. Received chunks come in through write, which copies them into pooled blocks
 * tagged with the task id and file offset. After a body ends the task asks for the rest again
 * until nothing is left or a pass adds no bytes. The listener sees states 1, 3 and 4, and cancel
 * only acts while the state is 1.
 */
package com.belnevio.mobomarket.download.task2;

import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.concurrent.BlockingQueue;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.methods.HttpGet;

import com.belnevio.mobomarket.download.util.DebugLog;
import com.belnevio.mobomarket.download.util.ProxyHttpClient;
import com.belnevio.mobomarket.download.manager.TaskUtil;

/**
 * 单个下载任务
 */
final class SingleDownloadTask implements ChunkSink, Runnable {
	final private long beginPos;
	final private long endPos;
	final private long doneSize;
	/**
	 * Size of the whole range; endPos is exclusive, so the last byte asked for is endPos - 1.
	 */
	final private long length;
	final private String url;
	/**
	 * Fixed at beginPos + doneSize, so begin 1000 with 200 done gives 1200; later progress is kept
	 * in bytesDone.
	 */
	private long currentPos;
	/**
	 * Bytes queued by this run; added to currentPos for both the next request start and each
	 * block's offset.
	 */
	private long bytesDone = 0;

	private int taskId;

	private String rangeHeader = "";
	private BlockingQueue<DataBlock> dataQueue;

	// 0: idle, 1: running, 3: error, 4: complete
	private int state = 0;

	private ProgressListener listener;

	private CancelFlag cancelFlag = new CancelFlag();

	private final int IDLE = 0;
	private final int RUNNING = 1;
	private final int ERROR = -1;

	HttpResponse response = null;
	private ProxyHttpClient httpClient;
	Exception exception;
	int errorCode;

	private BlockPool bufferPool;
	private String currentUrl;
	private String logTag;
	private long rangeStart;
	private long rangeEnd;
	TaskStats connectionMonitor;
	/**
	 * bytesDone at the last hasMoreData call; if it has not changed, no further request is made.
	 */
	private long lastReported;

	public SingleDownloadTask(int id, String url, long startPos, long endPos,
							  long hasDonePos, BlockingQueue<DataBlock> dataQueue, String fileName, BlockPool buffPool) {
		this.logTag = MessageFormat.format("Single \t{0}", fileName);
		this.taskId = id;
		this.url = url;
		this.beginPos = startPos;
		this.endPos = endPos;
		this.doneSize = hasDonePos;
		this.length = endPos - startPos;
		this.currentPos = beginPos + doneSize;
		this.dataQueue = dataQueue;
		this.connectionMonitor = new TaskStats(url);
		this.bufferPool = buffPool;
	}

	private void readStream(InputStream responseStream) throws IOException {
		StreamReader reader = new StreamReader();
		reader.readStream(responseStream, this, cancelFlag);
	}

	private boolean isPartialContent(int statusCode) {
		return statusCode == 206;
	}

	/**
	 * The listener is called with no null check, so setListener must run before execute; states 3
	 * and 4 also log the last range.
	 */
	private void setState(int state) {
		this.state = state;
		listener.onStateChanged(state);
		switch (state) {
			case 3:
			case 4:
				this.logRequestRange();
				break;
		}
	}

	// 更新请求范围
	final void updateRange() {
		// For example beginPos 0, doneSize 0, bytesDone 500 and endPos 1000 give bytes=500-999.
		rangeStart = currentPos + bytesDone;
		rangeEnd = endPos - 1;
		this.rangeHeader = "bytes=" + String.valueOf(rangeStart) + "-"
				+ String.valueOf(rangeEnd);
	}

	private void logRequestRange() {
		if (MultiThreadDownloader.DEBUG) {
			long done = bytesDone + doneSize;
			long left = length - done;
			DebugLog.logDebug(
					logTag,
					MessageFormat.format("REQUEST RANGE({0}),DONE({1}),LEFT({2})",
							rangeHeader, done, left));
		}
	}

	/**
	 * Returns false when no bytes arrived since the last call, which ends the repeat requests in
	 * downloadRange even if bytes remain.
	 */
	private boolean hasMoreData() {
		if (lastReported != bytesDone) {
			lastReported = bytesDone;
		} else {
			return false;
		}
		long left = length - (bytesDone + doneSize);
		return left > 0;
	}

	/**
	 * When start is past end, the range is treated as nothing left to fetch.
	 */
	private int compareRange() {
		// Inclusive count: 500 to 999 gives 500; a start of 1000 with end 999 gives 0, nothing
		// left; a start further past the end gives a negative, which downloadRange flags as -19.
		long space = rangeEnd - rangeStart + 1;
		if (space == 0) {
			return 0;
		} else if (space > 0) {
			return 1;
		} else {
			return -1;
		}
	}

	public void execute() {
		setState(1);
		boolean isError = false;
		try {
			initHttpClient();
			HttpRetryHandler.executeWithRetry(new SingleTaskRequest(this));
		} catch (Exception e) {
			isError = true;
			exception = e;
			errorCode = TaskUtil.getErrorCode(e);
			DebugLog.logException(logTag, e);
			setState(3);
		} finally {
			// downloadRange can set state 3 without throwing (for -19 or -409), so 4 is set only
			// when neither path failed.
			if (isError == false && state != 3) {
				setState(4);
			}
			if (httpClient != null) {
				// Runs on every outcome so the client's connections are released.
				httpClient.getConnectionManager().shutdown();
			}
		}
	}

	private void initHttpClient() {
		httpClient = ProxyHttpClient.createDefault();
		httpClient.getParams();
		TaskUtil.applyProxy(httpClient);
	}

	public Exception getException() {
		return exception;
	}

	public void setListener(ProgressListener listener) {
		this.listener = listener;
	}

	@Override
	public void write(byte[] data, int offset, int count) {
		if (cancelFlag.isCancelled() == false) {
			// File position of this chunk; bytesDone moves forward only after it has been used.
			long pos = currentPos + bytesDone;
			DataBlock buf = bufferPool.acquire();
			buf.index = taskId;
			buf.offset = pos;
			// Copies from data[0], at most count bytes; the offset argument only goes on to
			// onProgress.
			System.arraycopy(data, 0, buf.buffer, 0, Math.min(data.length,
					count));
			buf.length = count;
			bytesDone += count;
			try {
				// On a bounded queue this waits while the queue has no room, holding the download
				// back until the writer catches up.
				dataQueue.put(buf);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			listener.onProgress(count, offset, length);
		}
	}

	public void cancel() {
		// Sets the flag that write and downloadRange check; shutting the client down breaks off a
		// running request, and downloadRange then returns quietly instead of throwing.
		if (this.state == 1) {
			cancelFlag.cancel();
			if (MultiThreadDownloader.DEBUG) {
				DebugLog.logInfo(logTag,
						MessageFormat.format("请求任务：ID({0})", taskId));
			}
			if (httpClient != null) {
				httpClient.getConnectionManager().shutdown();
			}
		}
	}

	public boolean isFailed() {
		return state == 3;
	}

	public void downloadRange() throws IOException, InterruptedException {
		switch (compareRange()) {
		case 0:
			return;
		case -1:
			// a bad range is flagged and no request is sent
			errorCode = -19;
			setState(3);
			return;
		}
		HttpGet get = new HttpGet(url);
		get.addHeader("RANGE", rangeHeader);
		if (MultiThreadDownloader.DEBUG) {
			DebugLog.logInfo(logTag,
					MessageFormat.format("开始下载：ID({0})", taskId));
		}
		connectionMonitor.markStart();
		try {
			// An IOException here goes up to executeWithRetry for another try, unless the task was
			// cancelled.
			response = httpClient.execute(get);
		} catch (IOException e) {
			connectionMonitor.markEnd();
			if (cancelFlag.isCancelled() == false) {
				throw e;
			}
			return;
		}
		connectionMonitor.markEnd();
		if (response == null) {
			return;
		}
		/* Examine the response status */
		StatusLine statusLine = response.getStatusLine();
		int sc = statusLine.getStatusCode();
		// Only 206 is accepted; any other status sets -409 and the body is not read.
		if (!isPartialContent(sc)) {
			errorCode = -409;
			setState(3);
			return;
		}
		Header rangeHeader = response.getFirstHeader("Content-Range");
		if (rangeHeader != null) {
			DebugLog.logInfo(
					logTag,
					MessageFormat.format("Content-Range({0})",
							rangeHeader.toString()));
		} else {
			DebugLog.logVerbose(logTag, "没有返回对应的Content-Range");
		}
		HttpEntity responseEntity = response.getEntity();
		if (responseEntity != null) {
			InputStream is = responseEntity.getContent();
			try {
				readStream(is);
			} finally {
				if (is != null)
					is.close();
				// Runs even if reading failed, so the entity is consumed and the connection can be
				// reused.
				responseEntity.consumeContent();
			}
		}
		if (cancelFlag.isCancelled() == false) {
			// Asks again for the remaining bytes; each pass must add bytes or the repeats stop.
			if (hasMoreData()) {
				this.updateRange();
				this.downloadRange();
			}
		}
	}

	public String getUrl() {
		if (httpClient != null) {
			// Asks the client for its remote address; the result is empty before execute has built
			// a client.
			currentUrl = httpClient.getRemoteAddress();
		} else {
			currentUrl = "";
		}
		return currentUrl;
	}

	@Override
	public void run() {
		try {
			execute();
		} catch (Throwable e) {
			e.printStackTrace();
			// -22 marks any Throwable that escapes execute.
			errorCode = -22;
			setState(3);
		}
	}

}
