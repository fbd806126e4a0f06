/*
 * Holds what is known about one HTTP response. Only readResponse fills fields here: it sets
 * statusCode and builds headersText. Every other field keeps its default (status 200, empty
 * strings, zeros) until set elsewhere.
 */
package com.belnevio.mobomarket.download.task;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;

public class ResponseInfo {

	public String headersText = "";
	public String requestUrl = "";
	public int statusCode = 200;
	public String errorMessage = "";
	public long rangeStart = 0;
	public long rangeEnd = 0;
	public double speed = 0.0f;
	public long elapsedTime = 0;
    public String contentType = "";
    public long firstByteTime = 0;
    public long lastByteTime = 0;
    public String userAgent = "";

    public int resultCode;
    
	public void readResponse(String serverIpAddress, HttpResponse response) {
	    // A null response leaves every field unchanged.
	    if (response == null) return;
		// Any exception is swallowed; statusCode may already be updated while headersText keeps
		// its previous value.
		try {
	    	StatusLine sl = response.getStatusLine();
	    	statusCode = sl.getStatusCode();

	    	Header[] headers = response.getAllHeaders();
	    	
	    	StringBuffer sHeaders = new StringBuffer();
	    	
	    	// Two synthetic entries come first, so the text starts with the status code and the
	    	// server IP.
	    	sHeaders.append("X-PS-StatusCode" + ":" + statusCode);
	    	sHeaders.append("\t\n");
	    	
	    	sHeaders.append("X-PS-ServerIP" + ":" + serverIpAddress);
	    	sHeaders.append("\t\n");
	    	
	    	// Each header adds "name:value" plus tab-newline; for example, Content-Length 10 adds
	    	// "Content-Length:10\t\n".
	    	for (Header hd : headers) {
	    		sHeaders.append(new StringBuffer(hd.getName()+":"+hd.getValue()));
	    		sHeaders.append("\t\n");
	    	}
	    	headersText = sHeaders.toString();
		} catch (Exception e) {
		    //ignore
		}
	}

}
