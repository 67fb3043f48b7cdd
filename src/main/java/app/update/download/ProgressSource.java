package app.update.download;

import OooOO0O.OooOo00;
import OooOO0O.oo0o0Oo;

public class ProgressSource extends OooOo00
{
	public final ProgressResponseBody responseBody;
	public long totalBytes = 0;
	public ProgressSource(ProgressResponseBody responseBody, oo0o0Oo source)
	{
		super(source);
		this.responseBody = responseBody;
	}

	@Override
	public long OooOooO(OooOO0O.OooO_2 sink, long byteCount) 
	{

		final long bytesRead = this.OooO0o0.OooOooO(sink, byteCount);
		totalBytes += bytesRead != -1 ? bytesRead : 0;
		responseBody.handler.post(new Runnable(){
			public void run()
			{
				responseBody.callback.onProgress(totalBytes, responseBody.contentLength(), bytesRead == -1);
			}});

		return bytesRead;
	}
}
