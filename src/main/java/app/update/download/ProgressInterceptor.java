package app.update.download;

import OooOO0.o0000;
import OooOO0.o00000;
import OooOO0.o00000O0;
import OooOO0.o0000O00;
import OooOO0.o0O0O00;
import OooOO0.o0OO00O;
import OooOO0.o0Oo0oo;

public class ProgressInterceptor implements o0O0O00
{
	public final DownloadCallback callback;

	public ProgressInterceptor(DownloadManager downloadInfo, DownloadCallback callback)
	{
		this.callback = callback;
	}

	@Override
	public o0000 intercept(o0O0O00.OooO00o chain) 
	{
		o0000 originalResponse = chain.OooO0O0(chain.OooO00o());
		// 复制原响应，仅把响应体换成带进度回调的响应体
		o00000O0 request = originalResponse.OooO0o;
		o00000 protocol = originalResponse.OooO0oO_2;
		int code = originalResponse.OooO;
		String message = originalResponse.OooO0oo;
		o0Oo0oo handshake = originalResponse.OooOO0_4;
		o0OO00O.OooO00o headersBuilder = originalResponse.OooOO0O.OooO0OO();
		o0000O00 body = originalResponse.OooOO0o;
		o0000 networkResponse = originalResponse.OooOOO0;
		o0000 cacheResponse = originalResponse.OooOOO;
		o0000 priorResponse = originalResponse.OooOOOO;
		long sentRequestAtMillis = originalResponse.OooOOOo;
		long receivedResponseAtMillis = originalResponse.OooOOo0;
		OooOO0.o0000O0O.OooO0oO.OooO_2 exchange = originalResponse.OooOOo;
		ProgressResponseBody progressBody = new ProgressResponseBody(body, callback);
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
		o0OO00O headers = headersBuilder.OooO0Oo();
		o0000 mResponse = new o0000(request, protocol, message, code, handshake, headers, progressBody,
				networkResponse, cacheResponse, priorResponse, sentRequestAtMillis, receivedResponseAtMillis, exchange);
		return mResponse;
	}
}
