/*
 * Holds update state shared across the app in static fields and launches the system installer for
 * a downloaded apk. getInstance keeps the application context and lazily creates one instance.
 * Download events reach the static listener through DownloadBridge. installApk builds a view
 * intent for the file, attaches a headless fragment to catch the installer's result, and reports
 * back through InstallCallback.
 */
package app.update;

import app.update.result.ActResultDispatcherFragment;
import app.update.result.ActResultListener;

import com.mc.calendar.beginspring.util.FileUtil;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.content.FileProvider;

import java.io.File;

public class UpdateManager
{
	/**
	 * 服务器apk地址
	 */
	public String url;
	/**
	 * apk存放地址
	 */
	public String path;

	public static Context context;

	public static UpdateManager instance;

	/**
	 * Refreshes the stored application context on every call, but creates the instance only on the
	 * first.
	 */
	public static UpdateManager getInstance(Context context){
		UpdateManager.context = context.getApplicationContext();
		if (instance == null)
		{
			instance = new UpdateManager();
		}
		return instance;
	}

	/**
	 * DownloadBridge sets this true on start or progress, and false on finish, error or cancel.
	 */
	public static boolean downloading;
	public static DownloadListener listener;

	public static void installApk(final Activity context, String path, final InstallCallback callback){
		try
		{
			FileUtil.prepareFile(new File(path));
			Intent intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			intent.setAction(Intent.ACTION_VIEW);
			File file = new File(path);    //apk存放位置
			Uri uri = Uri.fromFile(file);
			//android 7.0
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
			{
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				uri = FileProvider.getUriForFile(context,context.getPackageName() + ".updateFileProvider", file);
			}
			intent.setDataAndType(uri, "application/vnd.android.package-archive");
			// 通过无界面Fragment接收安装界面的返回结果
			FragmentManager fragmentManager = context.getFragmentManager();
			ActResultDispatcherFragment fragment = (ActResultDispatcherFragment)
					fragmentManager.findFragmentByTag("on_act_result_event_dispatcher");
			if (fragment == null)
			{
				fragment = new ActResultDispatcherFragment();
				fragmentManager.beginTransaction().add(fragment, "on_act_result_event_dispatcher").commitAllowingStateLoss();
				// Runs the add at once so the fragment is attached before startActivityForResult
				// below.
				fragmentManager.executePendingTransactions();
			}
			ActResultListener resultListener = new ActResultListener(){
				@Override
				public void onActResult(int resultCode, Intent data)
				{
					Log.i("o00oO0o", "onActivityResult:" + resultCode);
					if (callback != null)
					{
						// Called whatever the result code is.
						callback.onSuccess();
					}
				}
			};
			// The listener's hashCode is both its key in the fragment's listeners and the request
			// code, which lets the result be matched back to this listener.
			fragment.listeners.put(resultListener.hashCode(), resultListener);
			fragment.startActivityForResult(intent, resultListener.hashCode());
		}
		catch (Exception e)
		{
			// Any exception while preparing or launching the install goes to onFail.
			if (callback != null)
			{
				callback.onFail(e);
			}
		}
	}

	public interface InstallCallback
	{
		void onSuccess();

		void onFail(Exception error);
	}

	public interface DownloadListener
	{

		void onStart();

		void onComplete(String path);

		void onFail(Exception error);

		/**
		 * 监听进度的回调函数
		 */
		void onLoading(long total, long current);

		/**
		 * 下载被取消
		 */
		void cancle();
	}

}
