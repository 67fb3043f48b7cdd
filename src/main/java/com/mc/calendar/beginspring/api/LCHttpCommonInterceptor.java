/*
 * Adds headers from a map to each outgoing OkHttp request, then reads the whole response body into
 * a string. It parses that string as JSON only to print a stack trace when parsing fails. It then
 * returns a new Response that keeps the original metadata but carries a fresh in-memory body built
 * from that string. LCRequestHeaderHelper.getCommonHeaders does the header copying.
 */
package com.mc.calendar.beginspring.api;

import okhttp3.Handshake;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.connection.Exchange;

import java.io.IOException;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LCHttpCommonInterceptor implements Interceptor
{
    public static String TAG = "okhttp";

    /**
     * Shared by every request that passes through this interceptor; each entry becomes one added
     * header.
     */
    public Map<String, Object> headMap = null;

    public LCHttpCommonInterceptor(Map<String, Object> headMap)
    {
        this.headMap = headMap;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException
    {
        // Headers from headMap are appended on top of whatever the incoming request already has.
        Request.Builder builder = LCRequestHeaderHelper.getCommonHeaders(chain.request(), headMap);
        Request newRequest = builder.build();
        Response response = chain.proceed(newRequest);


        String rspData = "";
        if (response != null) {
            ResponseBody resp = response.body();
            if (resp != null) {
                // string() buffers and closes the original body, so that body cannot be passed on;
                // newBody below takes its place.
                rspData = resp.string();

		// the body is parsed only to report malformed JSON
		try
		{
		    new JSONObject(rspData);
		} catch (JSONException e)
		{
		    e.printStackTrace();
		}
	    }
	}

	// The new body has no media type; if no body was read, rspData stays the empty string and the
	// caller gets an empty body.
	ResponseBody newBody = ResponseBody.create(null, rspData);


	Request request = response.request();
	Protocol protocol = response.protocol();
	int code = response.code();
	String message = response.message();
	Handshake handshake = response.handshake();
	// Only the body changes; status, headers, handshake, linked responses, timings and exchange
	// are copied unchanged.
	Headers.Builder newbuilder = response.headers().newBuilder();
	Response networkResponse = response.networkResponse();
	Response cacheResponse = response.cacheResponse();
	Response priorResponse = response.priorResponse();
	long sentRequestAtMillis = response.sentRequestAtMillis();
	long receivedResponseAtMillis = response.receivedResponseAtMillis();
	Exchange exchange = response.exchange();

	// Each check fails with IllegalStateException before the copy is built.
	if (code < 0) {
	    throw new IllegalStateException("code < 0: " + code);
	}

	if (request == null) {
	    throw new IllegalStateException("request == null");
	}

	if (protocol == null) {
	    throw new IllegalStateException("protocol == null");
	}

	if (message == null) {
	    throw new IllegalStateException("message == null");
	}


	// The caller sees the same response as the network returned, except that the body can still be
	// read once after the original was consumed.
	return new Response(
	    request, protocol, message, code, handshake, newbuilder.build(),
	    newBody, networkResponse, cacheResponse, priorResponse, sentRequestAtMillis,
	    receivedResponseAtMillis, exchange
	);
    }
}
