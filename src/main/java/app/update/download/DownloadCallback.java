/*
 * Contract for download events: start, progress in bytes, finish, error and cancel.
 */
package app.update.download;

public abstract class DownloadCallback
{
	public abstract void onStart();
	public abstract void onFinish(String path);
	public abstract void onProgress(long bytesRead, long contentLength, boolean isDone) ;
	public abstract void onError(String error);
	public abstract void onCancel();
}
