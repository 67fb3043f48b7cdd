/*
 * A Runnable that calls the callback's onStart on whichever thread runs it, such as a handler's.
 */
package app.update.download;

public class StartRunnable implements Runnable
{
	public final DownloadCallback callback;

	public StartRunnable(DownloadManager downloadManager, DownloadCallback callback)
	{
		this.callback = callback;
	}


	@Override
	public void run()
	{
		callback.onStart();
	}
}
