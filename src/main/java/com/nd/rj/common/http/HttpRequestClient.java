/*
 * Sends JSON-oriented HTTP requests (GET, DELETE, POST, PUT, PATCH) through Apache HttpClient and
 * returns the response body through a StringBuilder supplied by the caller. Each request method
 * builds a fresh DefaultHttpClient with fixed timeouts and redirects turned on. When isWapNetwork
 * detects a WAP mobile connection, the client is routed through the carrier proxy. Every request
 * gets a gzip Accept-Encoding header from addDefaultHeaders, and the body is read line by line,
 * gunzipped when the server says so. The int result is the HTTP status code when a response
 * arrives, or a string resource id naming the failure when a network exception stops the call. put
 * and patch share putJson, post goes through postJson, and get and delete build their requests
 * inline.
 */
package com.nd.rj.common.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.util.Log;

import com.nd.rj.common.util.CommonUtil;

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
import org.apache.http.client.methods.HttpPatch;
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

public class HttpRequestClient implements RemoteService
{
    /**
     * Protected so subclasses can log under their own tag; every log call in the request methods
     * uses it.
     */
    protected String logTag = "HttpRequest";

    private final String gzipEncoding = "gzip";
    private final String acceptEncodingHeader = "Accept-Encoding";
    /**
     * Connection timeout in milliseconds (20 s), applied to the HttpParams of every request this
     * class builds.
     */
    private final int connectTimeout = 20000;
    /**
     * Read timeout in milliseconds (60 s); when it expires a SocketTimeoutException is raised,
     * which the request methods map to nd_socket_timeout_error.
     */
    private final int socketTimeout = 60000;

    /**
     * Used for the connectivity lookup in isWapNetwork and for the user agent that get sends.
     */
    private Context appContext;

    /**
     * Shared instance returned by getInstance; it is created on the first call and never replaced
     * afterwards.
     */
    private static RemoteService instance = null;

    /**
     * Falls back to toString when the exception carries no message, so an exception built without
     * a message still logs as at least its class name.
     */
    private String getErrorMessage(Exception e)
    {
        String msg = e.getMessage();
        if (msg == null)
            msg = e.toString();
        return msg;
    }

    /**
     * Sets the default proxy of this client to the system default host and port, but only when
     * isWapNetwork is true and a default host exists; otherwise the client connects directly.
     */
    private void applyProxy(HttpClient httpclient)
    {
        // Route through the carrier's WAP proxy when one is active
        if (isWapNetwork(appContext) && Proxy.getDefaultHost() != null)
        {
            HttpHost proxy = new HttpHost(Proxy.getDefaultHost(), Proxy.getDefaultPort());
            if (proxy != null)
            {
                httpclient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
            }
        }
    }

    /**
     * Returns true only when the active network's type name is MOBILE (case ignored), its extra
     * info contains "wap" once lowercased, and the system default proxy host is non-null and
     * non-empty; a missing ConnectivityManager or no active network gives false.
     */
    private boolean isWapNetwork(Context context)
    {
        try
        {
            ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (conn == null)
                return false;

            NetworkInfo info = conn.getActiveNetworkInfo();
            if (info == null)
                return false;
            if (info.getTypeName().equalsIgnoreCase("MOBILE"))
            {
                String netMode = info.getExtraInfo();
                if (netMode != null && netMode.toLowerCase().contains("wap"))
                {
                    String ip = Proxy.getDefaultHost();
                    if (ip != null && !ip.equals(""))
                        return true;
                }
            }
            else
            {
                return false;
            }
        }
        catch (Exception ex)
        {
            // Exceptions and NoSuchMethodError from the platform lookups are printed and treated
            // as not WAP, so a failed check leaves the request on a direct connection instead of
            // stopping it.
            ex.printStackTrace();
        }
        catch (NoSuchMethodError e)
        {
            e.printStackTrace();
        }
        return false;
    }

    public HttpRequestClient(Context context)
    {
        // Keeps the application context instead of the one passed in, because the shared instance
        // may hold it for the life of the process.
        appContext = context.getApplicationContext();
    }

    public static RemoteService getInstance(Context context)
    {
        // Lazy creation: only the context from the first call is used; contexts passed on later
        // calls are ignored.
        if (instance == null)
        {
            instance = new HttpRequestClient(context);
        }
        return instance;
    }

    /**
     * Attaches jsonString as a UTF-8 application/json entity to the entity-enclosing request it is
     * given, which is either PUT or PATCH here, so put and patch share one body and response path;
     * the request must already have its URI.
     */
    private int putJson(HttpEntityEnclosingRequestBase httpPut, String jsonString, StringBuilder result)
    {
        // Return value for failures with no specific resource id, such as an exception thrown
        // before execute returns.
        int nRet = com.nd.todo.common.R.string.nd_http_error;
        InputStream webStream = null;
        DefaultHttpClient httpclient = null;
        // Cleared first so that result holds only this call's body or error text.
        result.delete(0, result.length());

        try
        {
            HttpParams params = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(params, connectTimeout);
            HttpConnectionParams.setSoTimeout(params, socketTimeout);
            HttpClientParams.setRedirecting(params, true);
            httpclient = new DefaultHttpClient(params);
            // Must run after the client exists and before execute so that the proxy route applies
            // to this request.
            applyProxy(httpclient);
            String url = httpPut.getURI().toString();
            addDefaultHeaders(httpPut);
            StringEntity strEntity = new StringEntity(jsonString, HTTP.UTF_8);
            strEntity.setContentType(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
            strEntity.setContentEncoding(new BasicHeader(HTTP.CONTENT_ENCODING, HTTP.UTF_8));
            httpPut.setEntity(strEntity);
            HttpResponse httpResp = httpclient.execute(httpPut);
            // The status is stored before the body is read; if reading then fails, the generic
            // catch leaves nRet holding this status code.
            nRet = httpResp.getStatusLine().getStatusCode();

            webStream = httpResp.getEntity().getContent();
            Header contentEncoding = httpResp.getFirstHeader(HTTP.CONTENT_ENCODING);
            // Only gzip is decoded, matching the single encoding that addDefaultHeaders
            // advertises; a body with any other Content-Encoding is read as it is.
            if (contentEncoding != null && contentEncoding.getValue().equalsIgnoreCase(gzipEncoding))
            {
                webStream = new GZIPInputStream(webStream);
            }
            BufferedReader reader = null;
            reader = new BufferedReader(new InputStreamReader(webStream));
            String lineSep = CommonUtil.lineSeparator();
            // readLine drops line terminators, so each line is re-terminated with
            // CommonUtil.lineSeparator and result ends with a separator; for example, the body
            // "a\nb" becomes "a", sep, "b", sep.
            for (String line = ""; (line = reader.readLine()) != null;)
            {
                result.append(line + lineSep);
            }

            // Only 200 and 201 count as success; for example, a 404 with an empty body leaves
            // result holding the status line's reason phrase, such as "Not Found".
            if (nRet != 200 && nRet != 201)
            {
                if (result.length() <= 0)
                {
                    result.append(httpResp.getStatusLine().getReasonPhrase());
                }
                if (result.length() > 0)
                {
                    Log.v(logTag, result.toString());
                }
                Log.v(logTag, "nRet=" + nRet + ", url = " + url + ", send=" + jsonString);
            }
        }
        catch (SocketTimeoutException e)
        {
            // Each specific network exception replaces nRet with a resource id and leaves result
            // unchanged, so result may still hold nothing.
            Log.e(logTag, getErrorMessage(e));
            nRet = com.nd.todo.common.R.string.nd_socket_timeout_error;
        }
        catch (SocketException se)
        {
            Log.e(logTag, getErrorMessage(se));
            nRet = com.nd.todo.common.R.string.nd_socket_error;
        }
        catch (ConnectTimeoutException ce)
        {
            Log.e(logTag, getErrorMessage(ce));
            nRet = com.nd.todo.common.R.string.nd_connect_timeout_error;
        }
        catch (UnknownHostException uhe)
        {
            Log.e(logTag, getErrorMessage(uhe));
            nRet = com.nd.todo.common.R.string.nd_unknown_host_error;
        }
        catch (Exception e)
        {
            // The generic catch keeps nRet as it stands and appends the message to result, which
            // may already hold part of the body.
            Log.e(logTag, getErrorMessage(e));
            result.append(getErrorMessage(e));
        }
        catch (NoSuchMethodError e)
        {
            // NoSuchMethodError is an Error, not an Exception, so it needs its own catch; result
            // gets fixed text and nRet stays unchanged.
            e.printStackTrace();
            result.append("NoSuchMethodError");
        }
        finally
        {
            // Closing the outer stream also closes a wrapped gzip source, and the connection
            // manager of this call's own client is shut down, so no connection is reused across
            // calls.
            if (webStream != null)
            {
                try
                {
                    webStream.close();
                }
                catch (IOException e)
                {
                    Log.e(logTag, e.toString());
                }
            }
            if (httpclient != null)
            {
                httpclient.getConnectionManager().shutdown();
            }
        }

        return nRet;
    }

    @Override
    public int delete(String url, StringBuilder result)
    {
        int nRet = com.nd.todo.common.R.string.nd_http_error;
        InputStream webStream = null;
        DefaultHttpClient httpclient = null;
        result.delete(0, result.length());

        try
        {
            HttpParams params = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(params, connectTimeout);
            HttpConnectionParams.setSoTimeout(params, socketTimeout);
            HttpClientParams.setRedirecting(params, true);
            httpclient = new DefaultHttpClient(params);
            applyProxy(httpclient);
            // A malformed url makes the request constructor throw, which lands in the generic
            // catch and returns nd_http_error with the message in result.
            HttpDelete get = new HttpDelete(url);
            addDefaultHeaders(get);
            HttpResponse httpResp = httpclient.execute(get);
            nRet = httpResp.getStatusLine().getStatusCode();

            webStream = httpResp.getEntity().getContent();
            Header contentEncoding = httpResp.getFirstHeader(HTTP.CONTENT_ENCODING);
            if (contentEncoding != null && contentEncoding.getValue().equalsIgnoreCase(gzipEncoding))
            {
                webStream = new GZIPInputStream(webStream);
            }
            BufferedReader reader = null;
            reader = new BufferedReader(new InputStreamReader(webStream));
            String lineSep = CommonUtil.lineSeparator();
            for (String line = ""; (line = reader.readLine()) != null;)
            {
                result.append(line + lineSep);
            }

            if (nRet != 200 && nRet != 201)
            {
                if (result.length() <= 0)
                {
                    result.append(httpResp.getStatusLine().getReasonPhrase());
                }
                if (result.length() > 0)
                {
                    Log.v(logTag, result.toString());
                }
                // Unlike the JSON senders, this log line has no payload, because nothing is sent.
                Log.v(logTag, "nRet=" + nRet + ", url = " + url);
            }
        }
        catch (SocketTimeoutException e)
        {
            Log.e(logTag, getErrorMessage(e));
            nRet = com.nd.todo.common.R.string.nd_socket_timeout_error;
        }
        catch (SocketException se)
        {
            Log.e(logTag, getErrorMessage(se));
            nRet = com.nd.todo.common.R.string.nd_socket_error;
        }
        catch (ConnectTimeoutException ce)
        {
            Log.e(logTag, getErrorMessage(ce));
            nRet = com.nd.todo.common.R.string.nd_connect_timeout_error;
        }
        catch (UnknownHostException uhe)
        {
            Log.e(logTag, getErrorMessage(uhe));
            nRet = com.nd.todo.common.R.string.nd_unknown_host_error;
        }
        catch (Exception e)
        {
            // There is no separate NoSuchMethodError catch here, so such an Error propagates to
            // the caller.
            Log.e(logTag, getErrorMessage(e));
            result.append(getErrorMessage(e));
        }
        finally
        {
            if (webStream != null)
            {
                try
                {
                    webStream.close();
                }
                catch (IOException e)
                {
                    Log.e(logTag, e.toString());
                }
            }
            if (httpclient != null)
            {
                httpclient.getConnectionManager().shutdown();
            }
        }

        return nRet;
    }

    @Override
    public int post(String url, JSONObject jo, StringBuilder result)
    {
        // The object is serialized with toString before any network work starts, so a null jo
        // throws to the caller instead of producing an error code.
        return postJson(url, jo.toString(), result);
    }

    /**
     * Protected hook that get, delete, postJson and putJson each call just before execute;
     * subclasses can override it to add more headers.
     */
    protected void addDefaultHeaders(HttpRequestBase httpMethod)
    {
        httpMethod.addHeader(acceptEncodingHeader, gzipEncoding);
    }
    
    @Override
    public int put(String url, String jsonString, StringBuilder result)
    {
        // A new HttpPut is built for each call and handed to putJson, which fills in the body.
        return putJson(new HttpPut(url), jsonString, result);
    }

    /**
     * Same flow as putJson, except that the HttpPost is created here from url.
     */
    private int postJson(String url, String jsonString, StringBuilder result)
    {
        int nRet = com.nd.todo.common.R.string.nd_http_error;
        InputStream webStream = null;
        DefaultHttpClient httpclient = null;
        result.delete(0, result.length());

        try
        {
            HttpParams params = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(params, connectTimeout);
            HttpConnectionParams.setSoTimeout(params, socketTimeout);
            HttpClientParams.setRedirecting(params, true);
            httpclient = new DefaultHttpClient(params);
            applyProxy(httpclient);
            // Building the request from the url string throws for a malformed address, which ends
            // up in the generic catch and returns nd_http_error.
            HttpPost httpPost = new HttpPost(url);
            addDefaultHeaders(httpPost);
            StringEntity strEntity = new StringEntity(jsonString, HTTP.UTF_8);
            strEntity.setContentType(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
            strEntity.setContentEncoding(new BasicHeader(HTTP.CONTENT_ENCODING, HTTP.UTF_8));
            httpPost.setEntity(strEntity);
            HttpResponse httpResp = httpclient.execute(httpPost);
            nRet = httpResp.getStatusLine().getStatusCode();

            webStream = httpResp.getEntity().getContent();
            Header contentEncoding = httpResp.getFirstHeader(HTTP.CONTENT_ENCODING);
            if (contentEncoding != null && contentEncoding.getValue().equalsIgnoreCase(gzipEncoding))
            {
                webStream = new GZIPInputStream(webStream);
            }
            BufferedReader reader = null;
            reader = new BufferedReader(new InputStreamReader(webStream));
            String lineSep = CommonUtil.lineSeparator();
            for (String line = ""; (line = reader.readLine()) != null;)
            {
                result.append(line + lineSep);
            }

            if (nRet != 200 && nRet != 201)
            {
                if (result.length() <= 0)
                {
                    result.append(httpResp.getStatusLine().getReasonPhrase());
                }
                if (result.length() > 0)
                {
                    Log.v(logTag, result.toString());
                }
                // The failure log includes both the url and the JSON that was sent.
                Log.v(logTag, "nRet=" + nRet + ", url = " + url + ", send=" + jsonString);
            }
        }
        catch (SocketTimeoutException e)
        {
            Log.e(logTag, getErrorMessage(e));
            nRet = com.nd.todo.common.R.string.nd_socket_timeout_error;
        }
        catch (SocketException se)
        {
            Log.e(logTag, getErrorMessage(se));
            nRet = com.nd.todo.common.R.string.nd_socket_error;
        }
        catch (ConnectTimeoutException ce)
        {
            Log.e(logTag, getErrorMessage(ce));
            nRet = com.nd.todo.common.R.string.nd_connect_timeout_error;
        }
        catch (UnknownHostException uhe)
        {
            Log.e(logTag, getErrorMessage(uhe));
            nRet = com.nd.todo.common.R.string.nd_unknown_host_error;
        }
        catch (Exception e)
        {
            Log.e(logTag, getErrorMessage(e));
            result.append(getErrorMessage(e));
        }
        catch (NoSuchMethodError e)
        {
            e.printStackTrace();
            result.append("NoSuchMethodError");
        }
        finally
        {
            if (webStream != null)
            {
                try
                {
                    webStream.close();
                }
                catch (IOException e)
                {
                    Log.e(logTag, e.toString());
                }
            }
            if (httpclient != null)
            {
                httpclient.getConnectionManager().shutdown();
            }
        }

        return nRet;
    }

    @Override
    public int get(String url, StringBuilder result)
    {
        // The same default-failure and clearing rules apply as in putJson.
        int nRet = com.nd.todo.common.R.string.nd_http_error;
        InputStream webStream = null;
        DefaultHttpClient httpclient = null;
        result.delete(0, result.length());

        try
        {
            HttpParams params = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(params, connectTimeout);
            HttpConnectionParams.setSoTimeout(params, socketTimeout);
            HttpClientParams.setRedirecting(params, true);
            httpclient = new DefaultHttpClient(params);
            applyProxy(httpclient);
            HttpGet httpget = new HttpGet();
            // new URI throws URISyntaxException for a malformed url, which the generic catch
            // handles by returning nd_http_error and appending the message.
            httpget.setURI(new URI(url));
            httpget.setHeader(HTTP.CONTENT_TYPE, "application/json");
            httpget.setHeader(HTTP.CONTENT_ENCODING, HTTP.UTF_8);
            // Sets a custom web-ua header taken from CommonUtil.getUserAgent; only get sends it.
            httpget.setHeader("web-ua", CommonUtil.getUserAgent(appContext));
            addDefaultHeaders(httpget);
            HttpResponse httpResp = httpclient.execute(httpget);
            nRet = httpResp.getStatusLine().getStatusCode();

            webStream = httpResp.getEntity().getContent();
            Header contentEncoding = httpResp.getFirstHeader(HTTP.CONTENT_ENCODING);
            // The gzip check is the same as in the other senders: any other encoding is read
            // undecoded.
            if (contentEncoding != null && contentEncoding.getValue().equalsIgnoreCase(gzipEncoding))
            {
                webStream = new GZIPInputStream(webStream);
            }
            BufferedReader reader = null;
            reader = new BufferedReader(new InputStreamReader(webStream));
            String lineSep = CommonUtil.lineSeparator();
            for (String line = ""; (line = reader.readLine()) != null;)
            {
                result.append(line + lineSep);
            }

            // Success is limited to 200 and 201 here too; any other status is logged with the url
            // and returned as is.
            if (nRet != 200 && nRet != 201)
            {
                if (result.length() <= 0)
                {
                    result.append(httpResp.getStatusLine().getReasonPhrase());
                }
                if (result.length() > 0)
                {
                    Log.v(logTag, result.toString());
                }
                Log.v(logTag, "nRet=" + nRet + ", url = " + url);
            }
        }
        catch (SocketTimeoutException e)
        {
            Log.e(logTag, getErrorMessage(e));
            nRet = com.nd.todo.common.R.string.nd_socket_timeout_error;
        }
        catch (SocketException se)
        {
            Log.e(logTag, getErrorMessage(se));
            nRet = com.nd.todo.common.R.string.nd_socket_error;
        }
        catch (ConnectTimeoutException ce)
        {
            Log.e(logTag, getErrorMessage(ce));
            nRet = com.nd.todo.common.R.string.nd_connect_timeout_error;
        }
        catch (UnknownHostException uhe)
        {
            Log.e(logTag, getErrorMessage(uhe));
            nRet = com.nd.todo.common.R.string.nd_unknown_host_error;
        }
        catch (Exception e)
        {
            Log.e(logTag, getErrorMessage(e));
            // Here result can hold both partial body text and the error message when reading fails
            // midway.
            result.append(getErrorMessage(e));
        }
        catch (NoSuchMethodError e)
        {
            e.printStackTrace();
            result.append("NoSuchMethodError");
        }
        finally
        {
            if (webStream != null)
            {
                try
                {
                    webStream.close();
                }
                catch (IOException e)
                {
                    Log.e(logTag, e.toString());
                }
            }
            if (httpclient != null)
            {
                // Each call's client is shut down here, so repeated gets each open new
                // connections.
                httpclient.getConnectionManager().shutdown();
            }
        }

        return nRet;
    }

    @Override
    public int patch(String url, JSONObject jo, StringBuilder result)
    {
        // HttpPatch encloses an entity, so it reuses putJson; as with post, a null jo throws
        // before any request is made.
        return putJson(new HttpPatch(url), jo.toString(), result);
    }
}
