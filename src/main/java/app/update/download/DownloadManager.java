/*
 * Keeps the shared main-thread handler and a static pool of in-flight HTTP calls keyed by tag.
 * cancel stops a call from that pool and removes it.
 */
package app.update.download;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class DownloadManager
{
	public static DownloadManager instance;
	/**
	 * Main-looper handler that FileDownloadCallback posts its results through.
	 */
	public static Handler handler =new Handler(Looper.getMainLooper());
	//请求任务池
	public static HashMap<Object,okhttp3.Call> tasks=new HashMap<>();
	/**
	 * Every method is empty, so events sent to this default do nothing.
	 */
	public DownloadCallback callback = new DownloadCallback(){
		@Override
		public void onStart()
		{
		}
		@Override
		public void onFinish(String path)
		{
		}
		@Override
		public void onProgress(long bytesRead, long contentLength, boolean isDone)
		{
		}
		@Override
		public void onError(String error)
		{
		}
		@Override
		public void onCancel()
		{
		}
	};

	public DownloadRequest request = new DownloadRequest();
	
	/**
	 * Unknown tags are ignored and any exception is swallowed. An already cancelled call is still
	 * removed from the pool.
	 */
	public static void cancel(Object tag){
		try{
			if(tasks!=null&&tasks.size()>0){
				if(tasks.containsKey(tag)){
					okhttp3.Call task=tasks.get(tag);
					if(task!=null){
						if(!task.isCanceled()){
							task.cancel();
						}
						tasks.remove(tag);
					}
				}
			}
		}catch(Exception e){
		}

	}

	public static  String getTag(){
		return "OooO0O0";
	}

}
