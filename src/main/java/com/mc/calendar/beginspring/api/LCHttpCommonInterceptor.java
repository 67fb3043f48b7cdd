package com.mc.calendar.beginspring.api;

import OooOO0.o0000;
import OooOO0.o00000;
import OooOO0.o00000O0;
import OooOO0.o0000O00;
import OooOO0.o0000O0O.OooO0oO.OooO_2;
import OooOO0.o0O0O00;
import OooOO0.o0OO00O;
import OooOO0.o0Oo0oo;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds the entries of headMap to every outgoing request, then returns a copy of the response whose
 * body is rebuilt from the text read here.
 */
public class LCHttpCommonInterceptor implements o0O0O00
{
    public static String TAG = "okhttp";

    public Map<String, Object> headMap = null;

    public LCHttpCommonInterceptor(Map<String, Object> headMap)
    {
        this.headMap = headMap;
    }

    @Override
    public o0000 intercept(o0O0O00.OooO00o chain)
    {
        o00000O0.OooO00o builder = LCRequestHeaderHelper.getCommonHeaders(chain.OooO00o(), headMap);
        o00000O0 newRequest = builder.OooO00o();
        o0000 response = chain.OooO0O0(newRequest);


        String rspData = "";
        if (response != null) {
            o0000O00 resp = response.OooOO0o;
            if (resp != null) {
                // rspData keeps this text even when the JSON check below fails.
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

	// If the response had no body, the replacement body carries the empty rspData.
	o0000O00 newBody = o0000O00.create(null, rspData);


	o00000O0 request = response.OooO0o;
	o00000 protocol = response.OooO0oO_2;
	int code = response.OooO;
	String message = response.OooO0oo;
	o0Oo0oo handshake = response.OooOO0_4;
	o0OO00O.OooO00o newbuilder = response.OooOO0O.OooO0OO();
	o0000O00 body = response.OooOO0o;
	o0000 networkResponse = response.OooOOO0;
	o0000 cacheResponse = response.OooOOO;
	o0000 priorResponse = response.OooOOOO;
	long sentRequestAtMillis = response.OooOOOo;
	long receivedResponseAtMillis = response.OooOOo0;
	OooO_2 exchange = response.OooOOo;

	// These checks throw IllegalStateException before building the copy: code must be zero or
	// more, and request, protocol and message must be non-null.
	boolean i = code >= 0;
	if (!i) {
	    String superObject = "code < 0: " + code;
	    throw new IllegalStateException(superObject.toString());
	}

	if (request == null) {
	    throw new IllegalStateException("request == null".toString());
	}

	if (protocol == null) {
	    throw new IllegalStateException("protocol == null".toString());
	}

	if (message == null) {
	    throw new IllegalStateException("message == null".toString());
	}


	// Every field is copied unchanged except the headers, rebuilt from newbuilder, and the body,
	// which is replaced by newBody.
	return new o0000(
	    request, protocol, message, code, handshake, newbuilder.OooO0Oo(),
	    newBody, networkResponse, cacheResponse, priorResponse, sentRequestAtMillis,
	    receivedResponseAtMillis, exchange
	);
    }
}
