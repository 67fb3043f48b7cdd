/*
 * A response body that delegates type and length to the wrapped body. Its bytes are served through
 * a ProgressSource, which reports each read to the callback on the main thread.
 */
package app.update.download;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Okio;

import android.os.Handler;
import android.os.Looper;

public class ProgressResponseBody extends ResponseBody
{
	public final ResponseBody responseBody;
	public final DownloadCallback callback;
	public okio.BufferedSource bufferedSource;
	public Handler handler=new Handler(Looper.getMainLooper());

	public ProgressResponseBody(ResponseBody responseBody, DownloadCallback callback)
	{

		this.responseBody = responseBody;
		this.callback = callback;

	}

	@Override
	public MediaType contentType()
	{
		return responseBody.contentType();
	}

	@Override
	public long contentLength()
	{
		// Returns -1 when the length is unknown, a case DownloadBridge skips.
		return responseBody.contentLength();
	}

	@Override
	public okio.BufferedSource source() 
	{
		// Built once and cached, so all reads share one ProgressSource and one byte total.
		if (bufferedSource == null)
		{
			bufferedSource = Okio.buffer(new ProgressSource(this,responseBody.source()));
		}
		return bufferedSource;
	}
}
