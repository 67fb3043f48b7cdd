/*
 * Handles the HTTP response of a download. It writes the body to the save path on OkHttp's
 * callback thread. Finish, error or cancel is then posted to the main thread through
 * DownloadManager.handler.
 */
package app.update.download;

import okhttp3.Response;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileDownloadCallback implements okhttp3.Callback
{
	public final DownloadCallback callback;
	public final String path;

	public FileDownloadCallback(DownloadManager downloadManager, DownloadCallback callback, String path)
	{
		this.callback = callback;
		this.path = path;
	}

	@Override
	public void onFailure(final okhttp3.Call call, final IOException e)
	{
		Log.e(DownloadManager.getTag(), "onFailure:" + e.toString());
		DownloadManager.handler.post(new Runnable(){
			public void run()
			{
				// A cancelled call fails here and is reported as a cancel rather than an error.
				if (call.isCanceled())
				{
					callback.onCancel();
				}
				else
				{
					callback.onError(e.toString());
				}
			}});
	}


	@Override
	public void onResponse(final okhttp3.Call call, final Response response)
	{
		InputStream is = null;
		byte[] buf = new byte[2048];
		int len = 0;
		FileOutputStream fos = null;
		String savedFilePath = path;
		// The directory is everything up to and including the last slash, so a/b/update.apk gives
		// a/b/.
		File savedDir = new File(savedFilePath.substring(0, savedFilePath.lastIndexOf("/") + 1));

		// 确保路径存在
		File savedAPK = new File(savedFilePath);
		if (!savedDir.exists())
		{
			savedDir.mkdirs();
		}
		if (!savedAPK.exists())
		{
			try
			{
				savedAPK.createNewFile();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		try
		{
			if (!response.isSuccessful())
			{
				// A non-2xx status such as 404 becomes an IOException "HTTP 404" and goes to
				// onError.
				throw new IOException("HTTP " + response.code());
			}
			is = response.body().byteStream();

			response.body().contentLength();
			File file = new File(path);
			fos = new FileOutputStream(file);
			// Copies in 2,048-byte chunks. If ProgressInterceptor wrapped the body, each read also
			// posts progress.
			while ((len = is.read(buf)) != -1)
			{
				fos.write(buf, 0, len);
			}
			fos.flush();

			// 下载完成
		   DownloadManager.handler.post(new Runnable(){
					public void run()
					{
						// No path is passed here; DownloadBridge reports its own stored path
						// instead.
						callback.onFinish("");
					}});

		}
		catch (final Exception e)
		{

		   DownloadManager.handler.post(new Runnable(){
					public void run()
					{
							Log.e(DownloadManager.getTag(), "onFailure:" + e.getMessage());
							// A read aborted with the message "Socket closed" is treated as a
							// cancel, like a cancelled call in onFailure.
							if ("Socket closed".equals(e.getMessage()))
							{
								callback.onCancel();
							}
							else
							{
								callback.onError(e.toString());
							}
						}});

		}
		finally
		{
			// Both streams are closed whichever path was taken, and errors from closing are
			// ignored.
			try
			{
				if (is != null)
					is.close();
			}
			catch (IOException e)
			{
			}
			try
			{
				if (fos != null)
					fos.close();
			}
			catch (IOException e)
			{
			}
		}
	}
}
