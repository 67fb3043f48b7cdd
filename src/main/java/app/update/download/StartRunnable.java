package app.update.download;

public class StartRunnable implements Runnable
{
	public final DownloadCallback callback;

	public StartRunnable(DownloadManager downloadInfo, DownloadCallback callback)
	{
		this.callback = callback;
	}


	@Override
	public void run()
	{
		callback.onStart();
	}
}
