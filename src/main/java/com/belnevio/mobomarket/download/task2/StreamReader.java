/*
 * Copies an input stream into a ChunkSink through an 8 KB buffer until end of stream or
 * cancellation, and returns the number of bytes read.
 */
package com.belnevio.mobomarket.download.task2;

import java.io.IOException;
import java.io.InputStream;

public class StreamReader {
	
	private final String tag = StreamReader.class.getSimpleName();
	
	private boolean started;
	private boolean stopped;
	
	{
        started = false;
        stopped = false;
    }
	
	public int readStream(InputStream reader, ChunkSink sink, CancelChecker checker) throws IOException {
		byte buffer[] = new byte[8192];
		int length = 0;
		int result = 0;
		while (!checker.isCancelled()) {
			try {
				length = reader.read(buffer);
			} catch (IOException ex) {
				// After cancellation a read error counts as the stop and returns the count so far;
				// otherwise it is rethrown.
				if(!checker.isCancelled()) throw ex;
				else return result;
			}
			
			if (length == -1) {
                // End of stream is signalled with size 0 and the final total.
                sink.write(buffer, result, 0);
				break;
			}
			
			result += length;
            sink.write(buffer, result, length);
		}
		
		return result;
	}

}
