/*
 * Sends HTTP GET, PUT, POST and DELETE requests and returns the status code, writing the response
 * body into a StringBuilder the caller passes in. Each request method builds a fresh Apache
 * DefaultHttpClient with the same settings: a 20 s connect timeout, a 60 s read timeout and
 * redirects on. Each one routes through the default proxy when applyProxy detects a WAP mobile
 * connection, asks for gzip, and inflates a gzip reply before reading it line by line. Failures
 * become negative codes rather than exceptions, and each call shuts down its own client in
 * finally. post and put2 send UTF-8 bodies through the private put2, while put and patch send
 * ISO-8859-1 bodies through put.
 */
package com.nd.crashcollection.lib;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.UnknownHostException;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.json.JSONObject;

import com.nd.rj.common.http.RemoteService;
import com.nd.rj.common.util.CommonUtil;

/**
 * Callers can tell local failures from HTTP results because real status codes are positive, while
 * -1 to -5 mark failures detected on this side.
 */
public class HttpClientHelper implements RemoteService {
	protected String logTag="HttpRequest";
	private final String contentEncoding = "gzip";
	private final String acceptEncodingHeader = "Accept-Encoding";
	/**
	 * 20000 ms, so 20 s to open a connection.
	 */
	private final int connectTimeout=20000;
	/**
	 * 60000 ms, so 60 s allowed while waiting for data on an open socket.
	 */
	private final int socketTimeout=60000;
	protected Context appContext;
	/**
	 * Shared instance handed out by getInstance and kept for the life of the process.
	 */
	private static RemoteService instance;
	
	public HttpClientHelper(Context context)
	{
		// Keeps the application context, so a shared instance does not hold on to the Activity or
		// Service it was built from.
		appContext=context.getApplicationContext();
	}
	/**
	 * 获取连接对象
	 */
	public static RemoteService getInstance(Context context)
	{
		if(instance==null)
		{
			instance=new HttpClientHelper(context);
		}
		return instance;
	}

	
	/**
	 * Some exceptions carry no message; falling back to toString still gives at least the class
	 * name, so logs and strOut never receive null.
	 */
	private String getErrorMessage(Exception e)
	{
		String msgstr = e.getMessage();
		if (msgstr == null) {
			msgstr = e.toString();
		}
		return msgstr;
	}
	/**
	 * Sets the client's default route proxy only when a WAP mobile connection is active and a
	 * default proxy host exists; otherwise the client connects directly.
	 */
	private void applyProxy(HttpClient httpClient) 
	{
	    if(isUsingWapProxy(appContext) && android.net.Proxy.getDefaultHost() != null)
	    {
	        HttpHost proxy = new HttpHost(android.net.Proxy.getDefaultHost(), android.net.Proxy.getDefaultPort());
	        if(proxy!=null)
	        {
		        HttpParams params = httpClient.getParams();
			    params.setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
	        }
	    }
	}
	/**
	 * Returns true only when the active network's type name is MOBILE, its extra info contains
	 * "wap" in any case, and a non-empty default proxy host is reported. NoSuchMethodError is an
	 * Error, not an Exception, so it needs its own catch to also end in false.
	 */
	private boolean isUsingWapProxy(Context context) {
		try {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if(cm==null)
			{
				return false;
			}
			NetworkInfo ni = cm.getActiveNetworkInfo();
			if(ni==null)
			{
				return false;
			}
			if ((ni.getTypeName().equalsIgnoreCase("MOBILE"))) {
				String proxy = ni.getExtraInfo();
				if (proxy != null && proxy.toLowerCase().contains("wap")) {
							String proxyAddress = android.net.Proxy.getDefaultHost();
					        if(proxyAddress!=null && !proxyAddress.equals(""))
					        {
					        	return true;
					        }
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (NoSuchMethodError e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Returns the HTTP status, or -2 for a read timeout, -3 for another socket error, -4 for a
	 * connect timeout and -5 for an unknown host. It returns -1 when any other exception occurs
	 * before a status arrives, and then the exception message is appended to strOut.
	 */
	@Override
	public int get(String url,StringBuilder strOut) {
		int nRet=-1;
		InputStream in = null;
		HttpClient client = null;
		// Cleared first so strOut holds only this call's text; a timeout in mid-read leaves the
		// lines already read.
		strOut.delete(0, strOut.length());
		try {
			BasicHttpParams httpParameters = new BasicHttpParams(); 
			HttpConnectionParams.setConnectionTimeout(httpParameters, connectTimeout);   
			HttpConnectionParams.setSoTimeout(httpParameters, socketTimeout);
			HttpClientParams.setRedirecting(httpParameters, true);
			client = new DefaultHttpClient(httpParameters);
			applyProxy(client);
			HttpGet httpget = new HttpGet(url);
			addEncodingHeader(httpget);
			HttpResponse response = client.execute(httpget);
			// The status is stored before the body is read, so an exception while reading keeps
			// the real status instead of -1.
			nRet = response.getStatusLine().getStatusCode();
			in = response.getEntity().getContent(); 
			// Requests ask for gzip through addEncodingHeader, so a gzip Content-Encoding (in any
			// case) means the raw stream must be inflated before it is decoded as text.
			Header contentEncoding = response.getFirstHeader("Content-Encoding");
			if (contentEncoding != null && contentEncoding.getValue().equalsIgnoreCase("gzip")) {
				in = new GZIPInputStream(in);
			}
			// With no charset given, the reader uses the platform default, which is UTF-8 on
			// Android.
			BufferedReader reader = new BufferedReader( new InputStreamReader(in) );
			String strvalue="";
			String rn=CommonUtil.lineSeparator();
			while ((strvalue = reader.readLine()) != null)
			{
				// readLine strips line endings, so each line is re-terminated with
				// CommonUtil.lineSeparator(). For example, a body of "a\nb" becomes "a" + sep +
				// "b" + sep, always with one trailing separator.
				strOut.append(strvalue+rn);
			}
			// Only 200 and 201 count as success. A 404 with an empty body, for example, leaves the
			// reason phrase such as "Not Found" in strOut and logs it with the URL.
			if(nRet!=200 && nRet!=201)
			{
				if(strOut.length()<=0)
				{
					strOut.append(response.getStatusLine().getReasonPhrase());
				}
				if(strOut.length()>0)
				{
					Log.v(logTag,strOut.toString());
				}
				Log.v(logTag,"nRet="+nRet+", url = "+url);
			}
		}
		catch(SocketTimeoutException e)
		{
			Log.e(logTag,getErrorMessage(e));
			nRet=-2;
		}
		catch(SocketException e)
		{
			Log.e(logTag,getErrorMessage(e));
			nRet=-3;
		}
		catch(ConnectTimeoutException e)
		{
			Log.e(logTag,getErrorMessage(e));
			nRet=-4;
		}
		catch(UnknownHostException e)
		{
			Log.e(logTag,getErrorMessage(e));
			nRet=-5;
		}
		catch(Exception e)
		{
			Log.e(logTag,getErrorMessage(e));
			strOut.append(getErrorMessage(e));
		}
		finally {
			// Closing the outer stream also closes the entity stream that a GZIPInputStream wraps.
			if(in!=null)
	        {
	        	try {
					in.close();
				} catch (IOException e) {
					Log.e(logTag,e.toString());
				}
	        }
			if(client!=null)
			{
				// A new client is built for every call, so its connection manager is shut down
				// here to release its sockets; nothing is pooled between requests.
				client.getConnectionManager().shutdown();
			}
		}
		return nRet;
	}

	/**
	 * Sends jobj with POST as a UTF-8 JSON body; the return codes and strOut follow the same
	 * scheme as get.
	 */
	@Override
	public int post(String url,JSONObject jobj, StringBuilder strOut) {
		return put2(url,true,jobj.toString(),strOut);
	}

	/**
	 * The response readers undo this by checking Content-Encoding before decoding.
	 */
	protected void addEncodingHeader(HttpRequestBase httprequestbase) {
	    httprequestbase.addHeader(acceptEncodingHeader, contentEncoding);
	}

	/**
	 * Works like get, but sends strInfo as a PUT body encoded as ISO-8859-1, with a JSON content
	 * type and a Content-Encoding header naming that charset. When the status is not 200 or 201,
	 * the sent body is logged too.
	 */
	@Override
	public int put(String url,String strInfo,StringBuilder strOut) {
		int nRet=-1;
		InputStream in = null;
		HttpClient client = null;
		strOut.delete(0, strOut.length());
		try {
			BasicHttpParams httpParameters = new BasicHttpParams(); 
			HttpConnectionParams.setConnectionTimeout(httpParameters,  connectTimeout);   
			HttpConnectionParams.setSoTimeout(httpParameters, socketTimeout);
			HttpClientParams.setRedirecting(httpParameters, true);
			client = new DefaultHttpClient(httpParameters);
			applyProxy(client);
			HttpPut httpput = new HttpPut(url);
			addEncodingHeader(httpput);
			StringEntity reqEntity = new StringEntity(strInfo,HTTP.ISO_8859_1);
			reqEntity.setContentType(new BasicHeader("Content-Type", "application/json"));
			reqEntity.setContentEncoding(new BasicHeader("Content-Encoding", HTTP.ISO_8859_1));
			httpput.setEntity(reqEntity);
			HttpResponse response = client.execute(httpput);
			nRet = response.getStatusLine().getStatusCode();
			in = response.getEntity().getContent(); 
			Header contentEncoding = response.getFirstHeader("Content-Encoding");
			if (contentEncoding != null && contentEncoding.getValue().equalsIgnoreCase("gzip")) {
				in = new GZIPInputStream(in);
			}
			BufferedReader reader = new BufferedReader( new InputStreamReader(in) );
			String strvalue="";
			String rn=CommonUtil.lineSeparator();
			while ((strvalue = reader.readLine()) != null)
			{
				strOut.append(strvalue+rn);
			}
			if(nRet!=200 && nRet!=201)
			{
				if(strOut.length()<=0)
				{
					strOut.append(response.getStatusLine().getReasonPhrase());
				}
				if(strOut.length()>0)
				{
					Log.v(logTag,strOut.toString());
				}
				Log.v(logTag,"nRet="+nRet+", url = "+url+", send="+strInfo);
			}
		}
		catch(SocketTimeoutException e)
		{
			Log.e(logTag,getErrorMessage(e));
			nRet=-2;
		}
		catch(SocketException e)
		{
			Log.e(logTag,getErrorMessage(e));
			nRet=-3;
		}
		catch(ConnectTimeoutException e)
		{
			Log.e(logTag,getErrorMessage(e));
			nRet=-4;
		}
		catch(UnknownHostException e)
		{
			Log.e(logTag,getErrorMessage(e));
			nRet=-5;
		}
		catch(Exception e)
		{
			Log.e(logTag,getErrorMessage(e));
			strOut.append(getErrorMessage(e));
		}
		finally {
			if(in!=null)
	        {
	        	try {
					in.close();
				} catch (IOException e) {
					Log.e(logTag,e.toString());
				}
	        }
			if(client!=null)
			{
				client.getConnectionManager().shutdown();
			}
		}
		return nRet;
	}
	/**
	 * Public PUT variant that encodes the body as UTF-8, where put uses ISO-8859-1.
	 */
	public int put2(String url,String strInfo,StringBuilder strOut) {
		return put2(url,false,strInfo,strOut);
	}
	/**
	 * The post flag picks HttpPost or HttpPut. Everything else matches get: the timeouts, proxy,
	 * gzip handling and return codes. The body is UTF-8, with a Content-Encoding header naming
	 * UTF-8.
	 */
	private int put2(String url,boolean post,String strInfo,StringBuilder strOut) {
		int nRet=-1;
		InputStream in = null;
		HttpClient client = null;
		strOut.delete(0, strOut.length());
		try {
			BasicHttpParams httpParameters = new BasicHttpParams(); 
			HttpConnectionParams.setConnectionTimeout(httpParameters,  connectTimeout);
			HttpConnectionParams.setSoTimeout(httpParameters, socketTimeout);
			HttpClientParams.setRedirecting(httpParameters, true);
			client = new DefaultHttpClient(httpParameters);
			applyProxy(client);
			HttpEntityEnclosingRequestBase httpput = post ? new HttpPost(url) : new HttpPut(url);
			addEncodingHeader(httpput);
			StringEntity reqEntity=new StringEntity(strInfo,"UTF-8");
			reqEntity.setContentType(new BasicHeader("Content-Type", "application/json"));
			reqEntity.setContentEncoding(new BasicHeader("Content-Encoding", "UTF-8"));
			httpput.setEntity(reqEntity);
			HttpResponse response = client.execute(httpput);
			nRet = response.getStatusLine().getStatusCode();
			in = response.getEntity().getContent(); 
			Header contentEncoding = response.getFirstHeader("Content-Encoding");
			if (contentEncoding != null && contentEncoding.getValue().equalsIgnoreCase("gzip")) {
				in = new GZIPInputStream(in);
			}
			BufferedReader reader = new BufferedReader( new InputStreamReader(in) );
			String strvalue="";
			String rn=CommonUtil.lineSeparator();
			while ((strvalue = reader.readLine()) != null)
			{
				strOut.append(strvalue+rn);
			}
			if(nRet!=200 && nRet!=201)
			{
				if(strOut.length()<=0)
				{
					strOut.append(response.getStatusLine().getReasonPhrase());
				}
				if(strOut.length()>0)
				{
					Log.v(logTag,strOut.toString());
				}
				Log.v(logTag,"nRet="+nRet+", url = "+url+", send="+strInfo);
			}
		}
		catch(SocketTimeoutException e)
		{
			Log.e(logTag,getErrorMessage(e));
			nRet=-2;
		}
		catch(SocketException e)
		{
			Log.e(logTag,getErrorMessage(e));
			nRet=-3;
		}
		catch(ConnectTimeoutException e)
		{
			Log.e(logTag,getErrorMessage(e));
			nRet=-4;
		}
		catch(UnknownHostException e)
		{
			Log.e(logTag,getErrorMessage(e));
			nRet=-5;
		}
		catch(Exception e)
		{
			Log.e(logTag,getErrorMessage(e));
			strOut.append(getErrorMessage(e));
		}
		finally {
			if(in!=null)
	        {
	        	try {
					in.close();
				} catch (IOException e) {
					Log.e(logTag,e.toString());
				}
	        }
			if(client!=null)
			{
				client.getConnectionManager().shutdown();
			}
		}
		return nRet;
	}
	/**
	 * Works like get, but the URL is parsed with java.net.URI first. A malformed URL throws
	 * URISyntaxException, which the generic catch handles: -1 is returned and the message goes
	 * into strOut.
	 */
	@Override
	public int delete(String url, StringBuilder strOut) {
		int nRet=-1;
		InputStream in = null;
		HttpClient client = null;
		strOut.delete(0, strOut.length());
		try {
			BasicHttpParams httpParameters = new BasicHttpParams(); 
			HttpConnectionParams.setConnectionTimeout(httpParameters, connectTimeout);   
			HttpConnectionParams.setSoTimeout(httpParameters, socketTimeout);
			HttpClientParams.setRedirecting(httpParameters, true);
			client = new DefaultHttpClient(httpParameters);
			applyProxy(client);
			HttpDelete httpdelete= new HttpDelete();
			httpdelete.setURI(new URI(url));
			addEncodingHeader(httpdelete);
			HttpResponse response = client.execute(httpdelete);
			nRet = response.getStatusLine().getStatusCode();
			in = response.getEntity().getContent(); 
			Header contentEncoding = response.getFirstHeader("Content-Encoding");
			if (contentEncoding != null && contentEncoding.getValue().equalsIgnoreCase("gzip")) {
				in = new GZIPInputStream(in);
			}
			BufferedReader reader = new BufferedReader(new InputStreamReader(in) );
			String strvalue="";
			String rn=CommonUtil.lineSeparator();
			while ((strvalue = reader.readLine()) != null)
			{
				strOut.append(strvalue+rn);
			}
			if(nRet!=200 && nRet!=201)
			{
				if(strOut.length()<=0)
				{
					strOut.append(response.getStatusLine().getReasonPhrase());
				}
				if(strOut.length()>0)
				{
					Log.v(logTag,strOut.toString());
				}
				Log.v(logTag,"nRet="+nRet+", url = "+url);
			}
		}
		catch(SocketTimeoutException e)
		{
			Log.e(logTag,getErrorMessage(e));
			nRet=-2;
		}
		catch(SocketException e)
		{
			Log.e(logTag,getErrorMessage(e));
			nRet=-3;
		}
		catch(ConnectTimeoutException e)
		{
			Log.e(logTag,getErrorMessage(e));
			nRet=-4;
		}
		catch(UnknownHostException e)
		{
			Log.e(logTag,getErrorMessage(e));
			nRet=-5;
		}
		catch(Exception e)
		{
			Log.e(logTag,getErrorMessage(e));
			strOut.append(getErrorMessage(e));
		}
		finally {
			if(in!=null)
	        {
	        	try {
					in.close();
				} catch (IOException e) {
					Log.e(logTag,e.toString());
				}
	        }
			if(client!=null)
			{
				client.getConnectionManager().shutdown();
			}
		}
		return nRet;
	}

	/**
	 * Sends jobj with an HTTP PUT and an ISO-8859-1 body through put; no PATCH method is issued.
	 */
	@Override
	public int patch(String url, JSONObject jobj, StringBuilder strOut) {
		return put(url,jobj.toString(),strOut);
	}

}
