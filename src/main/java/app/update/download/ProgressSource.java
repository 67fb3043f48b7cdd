/*
 * Counts bytes as they pass from the network source and posts the running total to the main thread
 * after every read.
 */
package app.update.download;

import java.io.IOException;

import okio.ForwardingSource;
import okio.Source;

public class ProgressSource extends ForwardingSource
{
	public final ProgressResponseBody responseBody;
	public long totalBytes = 0;
	public ProgressSource(ProgressResponseBody responseBody, Source source)
	{
		super(source);
		this.responseBody = responseBody;
	}

	@Override
	public long read(okio.Buffer sink, long byteCount) throws IOException
	{

		final long bytesRead = delegate().read(sink, byteCount);
		// End of stream returns -1, which adds nothing to the total but makes isDone true.
		totalBytes += bytesRead != -1 ? bytesRead : 0;
		responseBody.handler.post(new Runnable(){
			public void run()
			{
				// totalBytes is read when the runnable runs, so it may already include later
				// reads.
				responseBody.callback.onProgress(totalBytes, responseBody.contentLength(), bytesRead == -1);
			}});

		return bytesRead;
	}
}
