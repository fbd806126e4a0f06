/*
 * Wraps the standard request executor to remember the numeric IP of the server each request goes
 * to, overwriting it on every call.
 */
package com.belnevio.mobomarket.download.util;

import java.io.IOException;

import org.apache.http.HttpClientConnection;
import org.apache.http.HttpException;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.conn.ManagedClientConnection;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.HttpRequestExecutor;

class RemoteAddressExecutor extends HttpRequestExecutor {
	private String remoteAddress = "";
	
	public RemoteAddressExecutor() {
		super();
	}
	
	public String getRemoteAddress() {
		return this.remoteAddress;
	}

	@Override
	public HttpResponse execute(HttpRequest request, HttpClientConnection conn,
			HttpContext context) throws IOException, HttpException {
		// The address is recorded before the request is sent, so it is kept even if the exchange
		// then fails. conn must be a ManagedClientConnection, or the cast throws.
		remoteAddress = ((ManagedClientConnection)conn).getRemoteAddress().getHostAddress();
		return super.execute(request, conn, context);
	}
}
