/*
 * Shows a photo passed in the launching intent, compresses it with Luban, fetches a token and
 * uploads the image through TranslationViewModel, then shows the base64 image the view model sends
 * back. Results and failures arrive through two LiveData streams observed in startObserve:
 * translationLiveData decodes pasteImg into translatedBitmap and reveals the retake and save
 * buttons, while fileNullLiveData clears both and opens the no-text dialog. A tap on the large
 * image swaps between the original and the translated bitmap, with type tracking which one is
 * showing and an Rx countdown hiding the hint. Changing languages or replacing the photo runs
 * startTranslation again, and save writes translatedBitmap to a JPEG, adds it to MediaStore and
 * finishes with result 999.
 */
package com.mc.calendar.beginspring.ui.translation

import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.util.Base64
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.mc.calendar.beginspring.R
import com.mc.calendar.beginspring.api.LCRetrofitClient
import com.mc.calendar.beginspring.dialog.CommonTipDialogSGLC
import com.mc.calendar.beginspring.ui.base.LCLCBaseVMWWActivity
import com.mc.calendar.beginspring.util.FileUtil
import com.mc.calendar.beginspring.util.RxUtils
import com.mc.calendar.beginspring.util.StatusBarUtil
import com.mc.calendar.beginspring.util.ToastUtils
import com.mc.calendar.beginspring.vm.TranslationViewModel

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import org.koin.androidx.viewmodel.ext.android.getViewModel

import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.TimeUnit

class TranslationActivityLCLC : LCLCBaseVMWWActivity<TranslationViewModel>() {

    /**
     * Album bean from the intent; only paths[0] is ever loaded, compressed, uploaded or replaced.
     */
    private var photos: SGPhotoAlbumBean? = null
    /**
     * Language codes sent as the from and to form fields; the defaults hold until initView reads
     * the intent or the language dialog sends new codes.
     */
    private var from = "auto"
    private var to = "en"
    /**
     * Labels shown in tv_form and tv_to, updated together with from and to.
     */
    private var fromTxt = "自动检测"
    private var toTxt = "英语"
    /**
     * Decoded translation result; save and the image toggle treat null here, or an empty pasteImg,
     * as having no translation.
     */
    private var translatedBitmap: Bitmap? = null
    /**
     * Countdown that hides tv_qh; callers dispose it before starting another so an older countdown
     * cannot hide the new hint early.
     */
    private var progressDisposable: Disposable? = null
    /**
     * Coroutine that fetches the token and starts the upload; only the latest one is kept, and
     * onDestroy cancels it.
     */
    private var translationJob: Job? = null
    /**
     * Shared by the retake and back prompts; it is built once with whichever texts came first, so
     * each caller sets title, content and confirm listener again every time it shows it.
     */
    private var commonTipDialog: CommonTipDialogSGLC? = null
    private var noTextTipDialog: CommonTipDialogSGLC? = null
    private var translationDialog: TranslationDialog? = null
    override fun setLayoutId(): Int {
        return R.layout.activity_translation
    }

    /**
     * Reads the intent, wires every button and, when a photo bean is present, shows it and starts
     * the first translation at once.
     */
    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_top))
        if (intent != null) {
            photos = intent.getParcelableExtra("photos")
            contentType = intent.getIntExtra("contentType", 0)
            // toString() on a missing extra gives the text "null" instead of keeping the default.
            from = intent.getStringExtra("from").toString()
            to = intent.getStringExtra("to").toString()
            fromTxt = intent.getStringExtra("fromTxt").toString()
            toTxt = intent.getStringExtra("toTxt").toString()
            findViewById<TextView>(R.id.tv_form).text = fromTxt
            findViewById<TextView>(R.id.tv_to).text = toTxt
        }
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            showBackTip()
        }
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            showBackTip()
        }
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            showBackTip()
        }
        // Without a photo bean nothing is loaded or translated.
        photos?.let {
            Glide.with(this).load(it.paths!![0]).into(findViewById<ImageView>(R.id.iv_translation_content))
            startTranslation()
        }
        // Confirming a retake only finishes this activity; no new photo is taken here.
        RxUtils.doubleClick(findViewById<TextView>(R.id.tv_agin_shoot), object : RxUtils.OnEvent {
            override fun onEventClick() {
                if (commonTipDialog === null) {
                    commonTipDialog = CommonTipDialogSGLC(
                        this@TranslationActivityLCLC,
                        "重拍替换",
                        "重拍替换将删除当前图片，确定重拍吗？"
                    )
                }
                commonTipDialog?.apply {
                    confirmListen = object : CommonTipDialogSGLC.OnClickListen {
                        override fun onClickConfrim() {
                            finish()
                        }
                    }
                    show()
                    title = "重拍替换"
                    content = "重拍替换将删除当前图片，确定重拍吗？"
                }
            }
        })
        RxUtils.doubleClick(findViewById<TextView>(R.id.tv_save), object : RxUtils.OnEvent {
            override fun onEventClick() {
                // Save needs both a base64 result and its decoded bitmap, otherwise the no-text
                // dialog opens. isLoad is never set to true in this class, so each valid click
                // saves.
                if (pasteImg.isNullOrEmpty() || translatedBitmap === null) {
                    showTip()
                } else {
                    if (!isLoad) {
                        showView()
                    }
                }
            }
        })
        //点击大图在原图与译图之间切换
        RxUtils.doubleClick(findViewById<ImageView>(R.id.iv_translation_content), object : RxUtils.OnEvent {
            override fun onEventClick() {
                // With no result the tap does nothing.
                if (pasteImg.isNullOrEmpty() || translatedBitmap === null) {

                } else {
                    // type 1 means the translated bitmap is on screen, so a tap reloads the
                    // original and sets 0; type 0 does the reverse and sets 1.
                    if (type == 1) {
                        photos?.let {
                            Glide.with(this@TranslationActivityLCLC).load(it.paths!![0])
                                .into(findViewById<ImageView>(R.id.iv_translation_content))
                        }
                        type = 0;
                    } else {
                        findViewById<ImageView>(R.id.iv_translation_content).setImageBitmap(
                            translatedBitmap
                        )
                        type = 1;
                    }
                    // Restarts the countdown so the hint names the image the next tap will show.
                    progressDisposable?.dispose()
                    downTime(type)
                }
            }
        })
        //选择翻译语言
        RxUtils.doubleClick(findViewById<RelativeLayout>(R.id.ly_translation), object : RxUtils.OnEvent {
            override fun onEventClick() {
                // The dialog is created once and reused; its listener is set on every open, and
                // choosing languages updates codes and labels and translates the same photo again.
                if (translationDialog === null) {
                    translationDialog = TranslationDialog(this@TranslationActivityLCLC,mViewModel)
                }
                translationDialog!!.showDialog(supportFragmentManager)
                translationDialog!!.setOnSelectButtonListener(object :TranslationDialog.OnSelectContentListener{
                    override fun sure(
                        mfrom: String,
                        mto: String,
                        mfromTxt: String,
                        mtoTxt: String
                    ) {
                       from = mfrom
                       to = mto
                       fromTxt = mfromTxt
                       toTxt = mtoTxt
                        findViewById<TextView>(R.id.tv_form).text = mfromTxt
                        findViewById<TextView>(R.id.tv_to).text = mtoTxt
                        startTranslation()
                    }
                })
            }
        })

    }


    /**
     * 1 while the translated image is shown, 0 for the original; downTime also writes it.
     */
    private var type = 1;
    private var isLoad: Boolean = false
    /**
     * Read from the intent but not used anywhere else in this class.
     */
    private var contentType: Int = 0

    /**
     * Sets type, shows a hint naming the image a tap will switch to, and hides the hint when
     * intervalRange completes. It emits four ticks, the first at once and then one each second, so
     * the hint disappears about three seconds after the call.
     */
    private fun downTime(type: Int) {
        this.type = type
        findViewById<TextView>(R.id.tv_qh).visibility = View.VISIBLE
        if (this.type == 1) {
            findViewById<TextView>(R.id.tv_qh).text = "点击图片切换原图"
        } else {
            findViewById<TextView>(R.id.tv_qh).text = "点击图片切换译图"
        }
        // 倒计时结束后隐藏切换提示
        progressDisposable = Observable.intervalRange(
            0, 4, 0, 1, TimeUnit.SECONDS
        ).observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
            }
            .doOnComplete {
                findViewById<TextView>(R.id.tv_qh).visibility = View.GONE
            }
            .subscribe()
    }

    /**
     * Writes translatedBitmap to a JPEG named after the current time in milliseconds, inserts its
     * path into MediaStore and asks the media scanner to index it. The result code 999 and finish
     * follow whether or not the write succeeded.
     */
    private fun save() {
        val dest =
            FileUtil.getSaveSdFile(this, System.currentTimeMillis().toString() + ".jpg");
        if (saveBitmap(translatedBitmap!!, dest)) {
            val values = ContentValues()
            values.put(MediaStore.Images.Media.DATA, dest.absolutePath)
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            contentResolver.insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                values
            )
            this@TranslationActivityLCLC.sendBroadcast(
                Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.parse("file://" + dest.absolutePath)
                )
            )
        }
        setResult(999, Intent())
        finish()
    }


    /**
     * The back arrow, the close icon and the system back key all lead here; confirming finishes
     * the activity and drops the current photo.
     */
    private fun showBackTip() {
        if (commonTipDialog === null) {
            commonTipDialog = CommonTipDialogSGLC(
                this,
                "提示",
                "返回将放弃已拍摄页面，确认返回吗？"
            )
        }
        commonTipDialog?.apply {
            confirmListen = object : CommonTipDialogSGLC.OnClickListen {
                override fun onClickConfrim() {
                    finish()
                }
            }
            show()
            title = "提示"
            content = "返回将放弃已拍摄页面，确认返回吗？"
        }
    }

    /**
     * Used both for a failed translation and for a save with no result; confirming finishes the
     * activity.
     */
    private fun showTip() {
        if (noTextTipDialog === null) {
            noTextTipDialog = CommonTipDialogSGLC(
                this,
                "",
                "没有检测到您要翻译的文字，请确认拍摄文字清晰，语言方向正确",
                false
            )
        }
        noTextTipDialog?.apply {
            show()
            confirmListen = object : CommonTipDialogSGLC.OnClickListen {
                override fun onClickConfrim() {
                    finish()
                }
            }
        }

    }

    /**
     * Only forwards to save.
     */
    private fun showView() {
        save()//保存到本地
    }

    /**
     * Encodes bm as a JPEG at quality 100; it returns true only when the stream opens and the
     * compress, flush and close calls finish without throwing.
     */
    fun saveBitmap(bm: Bitmap, file: File?): Boolean {
        var fileOutputStream: FileOutputStream
        try {
            fileOutputStream =
                FileOutputStream(file);
            bm.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.flush()
            fileOutputStream.close()
            return true
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
        }
        return false
    }

    /**
     * Hides the result buttons and shows the scanner while work runs, compresses paths[0] with
     * Luban and uploads the compressed file on success. Every failure path sets fileNullLiveData
     * to true, so the observer restores the close icon and shows the tip.
     */
    internal fun startTranslation() {
        findViewById<TextView>(R.id.tv_agin_shoot).visibility =
            View.GONE
        findViewById<TextView>(R.id.tv_save).visibility =
            View.GONE
        findViewById<ImageView>(R.id.iv_close).visibility =
            View.VISIBLE
        findViewById<YSAutoScannerView>(R.id.scanner_view).setText("")
        findViewById<YSAutoScannerView>(R.id.scanner_view).visibility = View.VISIBLE
        Luban.with(this).load(photos!!.paths!![0])
            .ignoreBy(100)// 忽略不压缩图片的大小
            .setCompressListener(object : OnCompressListener {
                override fun onStart() {
                }

                // A compression error is handled the same way as a failed upload.
                override fun onError(e: Throwable) {
                    Log.v("baiudorc", e.message.toString())
                    mViewModel.fileNullLiveData.value = true
                }

                override fun onSuccess(file: File) {
                    // A token is fetched before each upload. If the token is empty or any call
                    // throws, nothing is sent and the failure tip is shown.
                    translationJob = CoroutineScope(Dispatchers.Main).launch {
                        try {
                            val service = LCRetrofitClient(1).getService()
                            val data = service.getToken()
                            if (data.access_token.isNullOrEmpty()) {
                                mViewModel.fileNullLiveData.value = true
                            } else {
                                // Each form field travels as its own text part; v and paste are
                                // fixed values sent as strings.
                                val map = HashMap<String, RequestBody>()
                                map["from"] = getMutil(from)
                                map["to"] = getMutil(to)
                                map["v"] = getMutil("3")
                                map["paste"] = getMutil("1")
                                mViewModel.translate(
                                    data.access_token!!,
                                    map,
                                    getMultPart(file, "image")
                                )
                            }
                        } catch (e: Exception) {
                            mViewModel.fileNullLiveData.value = true
                        }
                    }

                }

            }).launch()
    }

    fun getMultPart(file: File, params: String): MultipartBody.Part {
        return MultipartBody.Part.createFormData(
            params,
            file.name,
            file.asRequestBody("image/*".toMediaTypeOrNull())
        )
    }

    /**
     * Wraps a plain string as the body of one multipart field.
     */
    fun getMutil(obj: String): RequestBody {
        return obj.toRequestBody("multipart/form-data".toMediaTypeOrNull())
    }

    override fun initData() {

    }

    override fun initVM(): TranslationViewModel {
        // Gets the view model through Koin.
        return getViewModel()
    }

    override fun startObserve() {
        // An empty pasteImg leaves the screen in its scanning state with nothing else changed.
        mViewModel.translationLiveData.observe(this) {
            pasteImg = it.pasteImg
            if (pasteImg.isNullOrEmpty()) {
            } else {
                findViewById<TextView>(R.id.tv_agin_shoot).visibility =
                    View.VISIBLE
                findViewById<TextView>(R.id.tv_save).visibility =
                    View.VISIBLE
                findViewById<ImageView>(R.id.iv_close).visibility =
                    View.GONE
                findViewById<YSAutoScannerView>(R.id.scanner_view).visibility = View.GONE
                ToastUtils.showShort("翻译成功")
                // pasteImg holds base64 image data. decodeByteArray returns null for bytes it
                // cannot decode, and a null bitmap then blocks save and the toggle.
                val imageBytes =
                    Base64.decode(pasteImg, Base64.DEFAULT)
                translatedBitmap =
                    BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size);
                findViewById<ImageView>(R.id.iv_translation_content).setImageBitmap(translatedBitmap)
                // A new translation always appears as type 1 and restarts the hint.
                progressDisposable?.dispose()
                downTime(1)
            }
        }
        mViewModel.fileNullLiveData.observe(this) {
            if (it) {//null
                // Clearing both makes save open the tip and the image tap do nothing until a new
                // result arrives.
                translatedBitmap = null;
                pasteImg = "";
                findViewById<TextView>(R.id.tv_agin_shoot).visibility =
                    View.GONE
                findViewById<TextView>(R.id.tv_save).visibility =
                    View.GONE
                findViewById<ImageView>(R.id.iv_close).visibility =
                    View.VISIBLE
                showTip()
            }
        }
    }

    /**
     * Raw base64 result from the last translation; null or empty means there is none.
     */
    var pasteImg: String? = null
    /**
     * Request 600 with result 601 carries a replacement photo. Its first path overwrites
     * photos.paths[0], the image reloads, the hint is reset and hidden, and translation runs
     * again. Any exception thrown here is caught and ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode == 600 && resultCode == 601) {
                if (data !== null) {
                    val sGPhotoAlbumBean = data.getParcelableExtra<SGPhotoAlbumBean>("photos")
                    photos!!.paths!![0] = sGPhotoAlbumBean!!.paths!![0]
                    if (sGPhotoAlbumBean !== null && sGPhotoAlbumBean.paths != null && sGPhotoAlbumBean.paths!!.size > 0) {
                        //替换图片
                        if (photos != null) {
                            Glide.with(this).load(photos!!.paths!![0])
                                .into(findViewById<ImageView>(R.id.iv_translation_content))
                            // Stops a running countdown so it cannot act on the hint of the
                            // replaced photo.
                            progressDisposable?.dispose()
                            findViewById<TextView>(R.id.tv_qh).text = "点击图片切换原图"
                            findViewById<TextView>(R.id.tv_qh).visibility = View.GONE
                            startTranslation()
                        }
                    }
                }
            }
        } catch (e: Exception) {
        }
    }


    override fun onBackPressed() {
        //拦截返回键
        showBackTip()
    }

    /**
     * Disposing the countdown and cancelling the upload keep them from touching views after destroy.
     */
    override fun onDestroy() {
        super.onDestroy()
        progressDisposable?.dispose()
        translationJob?.cancel()
    }

}
