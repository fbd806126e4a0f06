package com.belnevio.mobomarket.download.manager;

import java.net.URI;
import java.net.URISyntaxException;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.ProtocolException;
import org.apache.http.client.RedirectHandler;
import org.apache.http.protocol.HttpContext;

/**
 * Redirect handler of TaskUtil.resolveRedirects: automatic redirects are off, so the 3xx reply
 * itself comes back and TaskUtil reads its Location header, checking each hop's extension.
 */
class ManualRedirectHandler implements RedirectHandler {

	@Override
	public boolean isRedirectRequested(HttpResponse response, HttpContext context) {
		return false;
	}

	@Override
	public URI getLocationURI(HttpResponse response, HttpContext context) throws ProtocolException {
		Header location = response.getFirstHeader("Location");
		if (location == null) {
			throw new ProtocolException("Redirect without Location header");
		}
		try {
			return new URI(location.getValue().replaceAll(" ", "%20"));
		} catch (URISyntaxException e) {
			throw new ProtocolException("Invalid redirect URI: " + location.getValue(), e);
		}
	}
}
