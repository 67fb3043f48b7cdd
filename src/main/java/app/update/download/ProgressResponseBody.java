package app.update.download;

import OooOO0.o0000O00;
import OooOO0.o000OOo;

import OooOO0O.oo000o;

import android.os.Handler;
import android.os.Looper;

public class ProgressResponseBody extends o0000O00
{
	public final o0000O00 responseBody;
	public final DownloadCallback callback;
	public OooOO0O.OooOOO0_2 bufferedSource;
	public Handler handler=new Handler(Looper.getMainLooper());

	public ProgressResponseBody(o0000O00 responseBody, DownloadCallback callback)
	{

		this.responseBody = responseBody;
		this.callback = callback;

	}

	@Override
	public o000OOo contentType()
	{
		return responseBody.contentType();
	}

	@Override
	public long contentLength()
	{
		return responseBody.contentLength();
	}

	@Override
	public OooOO0O.OooOOO0_2 source() 
	{
		if (bufferedSource == null)
		{
			bufferedSource = new oo000o(new ProgressSource(this,responseBody.source()));
		}
		return bufferedSource;
	}
}
