/*
 * Plain holder of one download's url, save path, callback and tag.
 */
package app.update.download;

public class DownloadRequest
{
	public String url;
	/** 
	 * 下载保存地址
	 */
	public String path;
	/**
	 * 请求回调
	 */
	public DownloadCallback callback;
	/**
	 * 请求标记
	 */
	public Object tag;
}
