/*
 * Adapts low-level download events to UpdateManager's static listener. It keeps
 * UpdateManager.downloading in step with those events and throttles progress to whole-percent
 * changes.
 */
package app.update;

import app.update.download.DownloadCallback;

public class DownloadBridge extends DownloadCallback
{
	public final UpdateManager owner;
	/**
	 * Last whole percent seen; onProgress compares each new value against it.
	 */
	public int progress=0;
	
	public DownloadBridge(UpdateManager owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onStart()
	{
		UpdateManager.downloading = true;
		if (UpdateManager.listener != null)
		{
			UpdateManager.listener.onStart();
		}
	}

	@Override
	public void onCancel(){
		UpdateManager.downloading = false;
		if (UpdateManager.listener != null)
		{
			UpdateManager.listener.cancle();
		}
	}

	@Override
	public void onFinish(String path)
	{
		UpdateManager.downloading = false;
		if (UpdateManager.listener != null)
		{
			// Reports the owner's stored path, not the path argument received here.
			UpdateManager.listener.onComplete(owner.path);
		}
	}

	@Override
	public void onProgress(long bytesRead, long contentLength, boolean isDone)
	{
		UpdateManager.downloading = true;
		// A length of -1 (unknown size) or zero skips reporting, which also avoids dividing by
		// zero.
		if (UpdateManager.listener != null && contentLength > 0)
		{
			int prog=(int)(bytesRead * 100 / contentLength);
			// Fires only when the integer percent rose by at least one: 2,560 of 10,240 bytes
			// gives 25, reported if the last value was 24 or lower.
			if(prog - progress>=1){
				UpdateManager.listener.onLoading(contentLength, bytesRead);
			}
			progress = prog;
		}
	}

	@Override
	public void onError(String error)
	{
		UpdateManager.downloading = false;
		if (UpdateManager.listener != null)
		{
			UpdateManager.listener.onFail(new Exception(error));
		}
	}
}
