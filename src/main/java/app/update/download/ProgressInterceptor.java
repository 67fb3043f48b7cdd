/*
 * An OkHttp interceptor that lets the request proceed, then returns a copy of the response. The
 * only change is a body that reports read progress to the given callback. Every other field,
 * including the exchange, is carried over, so the rebuilt response matches the original for the
 * rest of the chain.
 */
package app.update.download;

import okhttp3.Handshake;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ProgressInterceptor implements Interceptor
{
	public final DownloadCallback callback;

	public ProgressInterceptor(DownloadManager downloadManager, DownloadCallback callback)
	{
		this.callback = callback;
	}

	@Override
	public Response intercept(Interceptor.Chain chain) throws java.io.IOException 
	{
		Response originalResponse = chain.proceed(chain.request());
		// 复制原响应，仅把响应体换成带进度回调的响应体
		Request request = originalResponse.request();
		Protocol protocol = originalResponse.protocol();
		int code = originalResponse.code();
		String message = originalResponse.message();
		Handshake handshake = originalResponse.handshake();
		Headers.Builder headersBuilder = originalResponse.headers().newBuilder();
		ResponseBody body = originalResponse.body();
		Response networkResponse = originalResponse.networkResponse();
		Response cacheResponse = originalResponse.cacheResponse();
		Response priorResponse = originalResponse.priorResponse();
		long sentRequestAtMillis = originalResponse.sentRequestAtMillis();
		long receivedResponseAtMillis = originalResponse.receivedResponseAtMillis();
		okhttp3.internal.connection.Exchange exchange = originalResponse.exchange();
		// Wrapping happens before any read, so progress counts every byte the caller later pulls
		// from the body.
		ProgressResponseBody progressBody = new ProgressResponseBody(body, callback);
		// These checks match those in Response.Builder.build and run before the constructor is
		// called directly.
		if (code < 0)
		{
			throw new IllegalStateException("code < 0: " + code);
		}
		if (request == null)
		{
			throw new IllegalStateException("request == null");
		}
		if (protocol == null)
		{
			throw new IllegalStateException("protocol == null");
		}
		if (message == null)
		{
			throw new IllegalStateException("message == null");
		}
		// The headers are rebuilt from a builder copy, so they equal the original's.
		Headers headers = headersBuilder.build();
		return new Response(request, protocol, message, code, handshake, headers, progressBody,
				networkResponse, cacheResponse, priorResponse, sentRequestAtMillis, receivedResponseAtMillis, exchange);
	}
}
