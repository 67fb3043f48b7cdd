/*
 * Shows a non-cancelable update prompt with the version and description, an update button and,
 * only when statu is "false", a skip button. Pressing update swaps the button row for a progress
 * bar and calls downLoadApk, which configures the shared UpdateManager and a new DownloadManager
 * and enqueues an OkHttp GET, while the listener set on UpdateManager updates this dialog's
 * progress views. On completion the APK goes to UpdateManager.installApk; on a failed download or
 * install the button row comes back so the user can retry.
 */
package com.mc.calendar.beginspring.dialog;

import app.update.DownloadBridge;
import app.update.UpdateManager;
import app.update.download.DownloadManager;
import app.update.download.DownloadRequest;
import app.update.download.DownloadCallback;
import app.update.download.FileDownloadCallback;
import app.update.download.ProgressInterceptor;
import app.update.download.StartRunnable;
import app.update.download.SystemHostnameVerifier;
import app.update.download.SystemTrustManager;


import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mc.calendar.beginspring.R;
import com.mc.calendar.beginspring.util.FileUtil;
import com.mc.calendar.beginspring.util.ToastUtils;

import java.io.File;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

public class LCNewVersionDialog extends Dialog {

    public Linstener mLinstener;
    public String version;
    public String description;

    public String apkUrl;
    public TextView mBtUpdate;
    public TextView mBtNoUpdate;
    public String mPath;

    /**
     * "false" marks an optional update: the skip button is shown and the dialog dismisses after a
     * successful install. Any other value, null included, hides skip and keeps the dialog open.
     */
    public String statu;
    public Activity context;
    public Window mDialogWindow;
    public TextView mTvProgress;
    public ProgressBar numberProgressPar;
    public LinearLayout mLinearLayout;
    public LCNewVersionDialog(Activity context, String version, String description, String apkUrl, String statu) {
        super(context, R.style.Theme_Light_Dialog_No_Background);
        this.context = context;
        this.version = version;
        this.description = description;
        this.statu = statu;
        this.apkUrl = apkUrl;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.version_view);
        // The back key and outside taps cannot close it; only the skip button or a successful
        // optional install dismisses it.
        setCancelable(false);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        initView();
    }

    private void initView() {
        mBtUpdate = findViewById(R.id.bt_update);
        mBtNoUpdate =  findViewById(R.id.bt_no_update);
        TextView tvVersion =  findViewById(R.id.tv_version);
        TextView tvDescription =  findViewById(R.id.tv_description);
        mTvProgress = findViewById(R.id.view2);
        numberProgressPar = findViewById(R.id.numberProgressPar);
        mLinearLayout = findViewById(R.id.ll);
        tvVersion.setText("V" + version);
        tvDescription.setText(description);
        mBtNoUpdate.setOnClickListener(v -> {
            dismiss();
            if (mLinstener != null) {
                mLinstener.onClick(v);
            }
        });
        // The file name is the text after the last '/', so ".../app-1.2.apk" gives "app-1.2.apk";
        // with no slash, -1 + 1 = 0 takes the whole string. apkUrl must be non-null here.
        int filePosition = apkUrl.lastIndexOf("/") + 1;
        String fileName = apkUrl.substring(filePosition, apkUrl.length());

        // Removes an earlier download of the same name; when nothing exists at that path,
        // RecursionDeleteFile does nothing.
        File file = new File(Environment.getExternalStorageDirectory()+"/demoapp/" + fileName);
        RecursionDeleteFile(file);
        // saveFile is set only when external storage is mounted; otherwise it stays null and
        // downLoadApk falls back to a cache path.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String localPath = context.getFilesDir().getAbsolutePath() + "/demoapp/demoapp.apk";
            saveFile = new File(localPath);
        } else {
            ToastUtils.showShort("SDCard不存在或者写保护");
        }
        if("false".equals(statu)){
            mBtNoUpdate.setVisibility(View.VISIBLE);
        }else{
            mBtNoUpdate.setVisibility(View.GONE);
        }
        mBtUpdate.setOnClickListener(
                v -> {
                    ToastUtils.showShort("开始下载");
                    numberProgressPar.setVisibility(View.VISIBLE);
                    mLinearLayout.setVisibility(View.GONE);
                    downLoadApk();
                }
        );
    }
    /**
     * Deletes depth-first, children before the parent, because File.delete does not remove a
     * non-empty directory. Return values are ignored, so a failed delete goes unreported.
     */
    public void RecursionDeleteFile(File file) {// 递归算法
        if(file.isFile()) {
            file.delete();
            return;
        }
        if(file.isDirectory()) {
            File[] childFile = file.listFiles();
            if(childFile == null || childFile.length == 0) {
                file.delete();
                return;
            }
            for(File f : childFile) {
                RecursionDeleteFile(f);
            }
            file.delete();
        }
    }

    public File saveFile = null;
    public void downLoadApk() {
            // The lines below read UpdateManager.instance directly, so getInstance must run first.
            UpdateManager.getInstance(context).url = apkUrl;
            UpdateManager.instance.path = saveFile == null ? null : saveFile.getAbsolutePath();
            UpdateManager.DownloadListener listener = new UpdateManager.DownloadListener() {
                @Override
                public void onStart() {

                }
                @Override
                public void onLoading(long total, long count) {
                    // The percentage is computed in long before the cast: 512000 of 2048000 bytes
                    // gives 25. A total of 0 would throw ArithmeticException.
                    mTvProgress.setText("升级中("+ (int) (count* 100 / total)+"%)");
                    numberProgressPar.setProgress((int) (count* 100 / total));
                }
                @Override
                public void onComplete(String filePath) {
                    mTvProgress.setText("升级中(100%)");
                    numberProgressPar.setProgress(100);
                    UpdateManager.installApk(context, filePath, new UpdateManager.InstallCallback() {
                        @Override
                        public void onSuccess() {
                            // An optional update closes after installing, while a forced one stays
                            // open with the buttons restored.
                            if("false".equals(statu)){
                                dismiss();
                            }else{
                                mTvProgress.setText("");
                                numberProgressPar.setVisibility(View.GONE);
                                mLinearLayout.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onFail(Exception e) {
                            System.out.println("错误信息: " + e.getMessage());
                            numberProgressPar.setVisibility(View.GONE);
                            mLinearLayout.setVisibility(View.VISIBLE);
                        }
                    });

                }

                @Override
                public void onFail(Exception e) {
                    numberProgressPar.setVisibility(View.GONE);
                    mLinearLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void cancle() {

                }
            };
            SSLContext sslContext = null;
            // listener is a static field, so the most recently started dialog replaces any earlier
            // listener.
            UpdateManager.listener = listener;
            UpdateManager manager = UpdateManager.instance;
            // a download still running under the same tag is cancelled first
            if (UpdateManager.downloading) {
                // The cancel uses the UpdateManager.class tag, the same tag the new call is stored
                // under below, so an earlier download from this method is the one stopped.
                DownloadManager.cancel(UpdateManager.class);
            }
            // With no saveFile, the path is the external cache directory, unless external storage
            // is unmounted and removable, in which case the internal cache is used; "/update.apk"
            // is appended.
            if (TextUtils.isEmpty(manager.path)) {
                Context appContext = UpdateManager.context;
                manager.path = (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && Environment.isExternalStorageRemovable()
                        ? appContext.getCacheDir().getPath() : appContext.getExternalCacheDir().getPath()) + "/update.apk";
            }
            FileUtil.prepareFile(new File(manager.path));
            DownloadManager downloadManager = new DownloadManager();
            // Each download replaces the static DownloadManager instance with a fresh one.
            DownloadManager.instance = downloadManager;
            DownloadRequest request = downloadManager.request;
            request.path = manager.path;
            request.url = manager.url;
            request.tag = UpdateManager.class;
            request.callback = new DownloadBridge(manager);
            String url = request.url;
            // The tag falls back to the URL when null; here it is always UpdateManager.class.
            Object tag = request.tag == null ? url : request.tag;
            String path = request.path;
            DownloadCallback callback = request.callback;
            SystemTrustManager trustManager = new SystemTrustManager();
            try {
                // The SSL context trusts only the SystemTrustManager, and the same object is
                // passed to sslSocketFactory so OkHttp gets a matching socket factory and trust
                // manager.
                sslContext = SSLContext.getInstance("SSL");
                sslContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (KeyManagementException e) {
                e.printStackTrace();
            }
            SSLSocketFactory socketFactory = sslContext.getSocketFactory();
            SystemHostnameVerifier hostnameVerifier = new SystemHostnameVerifier();
            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
            // Connect, read and write each time out after 30 seconds.
            clientBuilder.connectTimeout(30000L, TimeUnit.MILLISECONDS);
            clientBuilder.readTimeout(30000L, TimeUnit.MILLISECONDS);
            clientBuilder.writeTimeout(30000L, TimeUnit.MILLISECONDS);
            clientBuilder.sslSocketFactory(socketFactory, trustManager);
            clientBuilder.hostnameVerifier(hostnameVerifier);
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(url);
            // As a network interceptor it runs on responses that come from the network, not on
            // responses served from OkHttp's cache.
            clientBuilder.addNetworkInterceptor(new ProgressInterceptor(downloadManager, callback));
            // StartRunnable is posted to the DownloadManager handler before the call is enqueued.
            DownloadManager.handler.post(new StartRunnable(downloadManager, callback));
            OkHttpClient client = clientBuilder.build();
            requestBuilder.get();
            Call call = client.newCall(requestBuilder.build());
            // The call is registered under its tag before enqueueing, so a later
            // DownloadManager.cancel(UpdateManager.class) can find and stop it.
            DownloadManager.tasks.put(tag, call);
            // enqueue returns at once; the request runs on OkHttp's dispatcher and
            // FileDownloadCallback receives the response along with the target path.
            call.enqueue(new FileDownloadCallback(downloadManager, callback, path));
    }

    /**
     * The listener runs only from the skip button, after dismiss, and is not called on any other
     * dismissal.
     */
    public void setDismissListener(Linstener linstener) {
        this.mLinstener = linstener;
    }


    public interface Linstener {
        void onClick(View view);
    }


}
