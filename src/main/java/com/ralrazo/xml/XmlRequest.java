package com.ralrazo.xml;

import android.util.Xml;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.Map;

/**
 * A Volley request whose answer is XML: it is handed to the listener as a pull parser set at the
 * start of the document. Subclasses give the headers and the body under the names i() and q(), which
 * Volley asks for as getHeaders() and getBody().
 */
public class XmlRequest extends Request<XmlPullParser> {
	private final Response.Listener<XmlPullParser> listener;

	public XmlRequest(int method, String url, Response.Listener<XmlPullParser> listener,
			Response.ErrorListener errorListener) {
		super(method, url, errorListener);
		this.listener = listener;
	}

	public Map<String, String> i() throws AuthFailureError {
		return super.getHeaders();
	}

	public byte[] q() throws AuthFailureError {
		return super.getBody();
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		return i();
	}

	@Override
	public byte[] getBody() throws AuthFailureError {
		return q();
	}

	@Override
	protected Response<XmlPullParser> parseNetworkResponse(NetworkResponse response) {
		try {
			String xml = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(xml));
			return Response.success(parser, HttpHeaderParser.parseCacheHeaders(response));
		} catch (Exception e) {
			return Response.error(new ParseError(e));
		}
	}

	@Override
	protected void deliverResponse(XmlPullParser response) {
		listener.onResponse(response);
	}
}
