/*
 * Runs a CameraX back-camera viewfinder and hands photos to a translation screen, together with
 * the chosen source and target languages. A photo can be taken with the shutter or picked from an
 * album. `initCameta` creates the capture executor and the display listener. `startCamera` then
 * binds preview, capture and analysis use cases to the fragment, once CAMERA permission is
 * granted; `onPause` unbinds them and `onResume` binds them again. A shutter press saves a file on
 * `cameraExecutor`, then on the UI thread stores its path in `photos` and launches
 * `TranslationActivityLCLC`. An album pick uses request 700 and comes back through
 * `onActivityResult`, which forwards the picked `SGPhotoAlbumBean` to the same activity.
 */
package com.mc.calendar.beginspring.ui.translation

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.display.DisplayManager
import android.net.Uri
import android.provider.Settings
import android.util.Log
import android.util.Size
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat

import com.mc.calendar.beginspring.R
import com.mc.calendar.beginspring.ui.base.LCBaseVMWWFragment
import com.mc.calendar.beginspring.util.FileUtil
import com.mc.calendar.beginspring.util.RxUtils
import com.mc.calendar.beginspring.util.StatusBarUtil
import com.mc.calendar.beginspring.view.GridView
import com.mc.calendar.beginspring.vm.TranslationViewModel
import com.tbruyelle.rxpermissions2.RxPermissions

import org.koin.androidx.viewmodel.ext.android.getViewModel

import java.text.SimpleDateFormat
import java.util.Date
import java.util.GregorianCalendar
import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class TranslationFragmentLC: LCBaseVMWWFragment<TranslationViewModel>() {
    /**
     * Both stay null until the `startCamera` listener builds them. `takePicture` returns early
     * while `imageCapture` is null, and the flash toggle's safe call skips it.
     */
    private var imageCapture: ImageCapture? = null
    private var preview: Preview? = null

    private var cameraProvider: ProcessCameraProvider? = null
    /**
     * Assigned in `initCameta`, which `initView` calls. `onDestroy` shuts it down, so it must
     * already be assigned by then.
     */
    private lateinit var cameraExecutor: ExecutorService
    private var permissionDialog: ZmPermissionsTipDialogZmSGLC?=null

    private var translationDialog: TranslationDialog?=null
    /**
     * Set in `onPause` and cleared in `onResume`. The camera is rebound only on a resume that
     * follows a pause; the first start comes from `initCameta`.
     */
    private var isPauese:Boolean=false
    /**
     * Replaced by a new list on each shutter press, so the translation activity receives only the
     * path saved by that press.
     */
    private var photos= mutableListOf<String>()
    /**
     * `from` and `to` are the codes sent as extras, and `fromTxt` and `toTxt` are the matching
     * labels shown in `tv_form` and `tv_to`. All four change together, only in the dialog's `sure`
     * callback.
     */
    private var from="auto"
    private var to="en"
    private var fromTxt="自动检测"
    private var toTxt="英语"
    override fun setLayoutResId(): Int {
        return R.layout.activity_hall_camera_ww
    }

    override fun initVM(): TranslationViewModel {
        return getViewModel(clazz = TranslationViewModel::class)
    }

    override fun initView() {
        StatusBarUtil.setPaddingSmart(requireActivity(),requireView().findViewById(R.id.ly_top_title))
        requireView().findViewById<ImageView>(R.id.iv_back).visibility = View.GONE

        // Runs before the click listeners are set. Its `flashMode` assignment goes through the
        // setter, which needs `iv_cameta_light` in the inflated view.
        initCameta()
        requireView().findViewById<ImageView>(R.id.iv_cameta_gril).isSelected=false
        requireView().findViewById<ImageView>(R.id.iv_cameta_gril).setOnClickListener(object:
            View.OnClickListener {
            // `isSelected` records whether the grid is showing. The old value picks the icon and
            // visibility, then it is flipped, so after a click selected means visible.
            override fun onClick(view: View) {
                if (requireView().findViewById<ImageView>(R.id.iv_cameta_gril).isSelected){
                    requireView().findViewById<ImageView>(R.id.iv_cameta_gril).setImageResource(R.mipmap.ic_gride_no)
                    requireView().findViewById<GridView>(R.id.gridview).visibility=View.GONE
                }else{
                    requireView().findViewById<ImageView>(R.id.iv_cameta_gril).setImageResource(R.mipmap.ic_gride)
                    requireView().findViewById<GridView>(R.id.gridview).visibility=View.VISIBLE
                }
                requireView().findViewById<ImageView>(R.id.iv_cameta_gril).isSelected= !requireView().findViewById<ImageView>(R.id.iv_cameta_gril).isSelected
            }
        })
        requireView().findViewById<ImageView>(R.id.iv_cameta_light).setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View) {
                // Alternates between ON and OFF, and any other mode becomes ON. When the camera is
                // not bound yet, the field keeps the choice and `startCamera` passes it to the
                // builder.
                if (flashMode != ImageCapture.FLASH_MODE_ON) {
                    flashMode = ImageCapture.FLASH_MODE_ON
                } else {
                    flashMode = ImageCapture.FLASH_MODE_OFF
                }
                imageCapture?.flashMode = flashMode
            }
        })
        RxUtils.doubleClick(requireView().findViewById(R.id.album_button),object : RxUtils.OnEvent {
            override fun onEventClick() {
                checkAndRequestStoragePermission()
            }
        })
        RxUtils.doubleClick(requireView().findViewById(R.id.take_photo_button),object : RxUtils.OnEvent {
            override fun onEventClick() {

                // Without permission this only requests it. A grant starts the camera but takes no
                // picture, so the user presses again.
                if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    photos= mutableListOf()

                    takePicture()

                } else {
                    checkAndRequestPermission()
                }
            }
        })

        RxUtils.doubleClick(requireView().findViewById(R.id.ly_translation),object : RxUtils.OnEvent {
            override fun onEventClick() {
                // The dialog is built once with `mViewModel` and reused. The selection listener is
                // set again on every open.
                if (translationDialog==null){
                    translationDialog =  TranslationDialog(requireActivity(),mViewModel)
                }
                translationDialog!!.showDialog(requireActivity().supportFragmentManager)
                translationDialog!!.setOnSelectButtonListener(object :TranslationDialog.OnSelectContentListener{
                    override fun sure(mfrom: String, mto: String, mfromTxt: String, mtoTxt: String) {
                        from=mfrom
                        to=mto
                        fromTxt=mfromTxt
                        toTxt=mtoTxt
                        requireView().findViewById<TextView>(R.id.tv_form).text=  fromTxt
                        requireView().findViewById<TextView>(R.id.tv_to).text=toTxt
                    }

                })
            }
        })

    }
    val cameraPermissions = arrayOf(
        Manifest.permission.CAMERA
    )

    val storagePermissions = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE
    )
    @SuppressLint("CheckResult")
    private fun checkAndRequestStoragePermission(){
        // requestEachCombined emits one result for all permissions in storagePermissions, so the
        // album opens once.
        RxPermissions(this)
            .requestEachCombined(*storagePermissions).subscribe{
                // A request that can be asked again and a permanent denial both show the same
                // settings dialog. Only a grant opens the album, whose result is read in
                // `onActivityResult` under request 700.
                when {
                    it.granted -> {

                        this.startActivityForResult(Intent(requireContext(),KJPhotoAlbumActivitySGLC::class.java)
                            .putExtra("contentType", 4),700)


                    }
                    it.shouldShowRequestPermissionRationale -> {

                        showWaringDialog()
                    }
                    else -> {

                        showWaringDialog()
                    }
                }
            }
    }

    @SuppressLint("CheckResult")
    private fun checkAndRequestPermission(){
        // `requestEach` emits one result per entry. With the single CAMERA entry, that is one
        // emission.
        RxPermissions(this)
            .requestEach(*cameraPermissions).subscribe{
                when {
                    it.granted -> {
                        startCamera()
                    }
                    it.shouldShowRequestPermissionRationale -> {

                        showWaringDialog()
                    }
                    else -> {

                        showWaringDialog()
                    }
                }
            }
    }
    /**
     * Stays -1 until the posted runnable in `initCameta` reads the preview's display. Until then
     * `onDisplayChanged` matches no display.
     */
    private var displayId: Int = -1

    private val displayManager by lazy {
        requireActivity().getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
    }



    /**
     * Updates the capture rotation when the display the camera preview is shown on changes.
     */
    private val displayListener = object : DisplayManager.DisplayListener {
        override fun onDisplayAdded(displayId: Int) = Unit
        override fun onDisplayRemoved(displayId: Int) = Unit
        // Returns `Unit` when the fragment's view is gone. Only `imageCapture` gets the new
        // rotation, so saved photos follow the device while preview and analysis keep the rotation
        // they were bound with.
        override fun onDisplayChanged(displayId: Int) = view?.findViewById<PreviewView>(R.id.camera_view)?.let { view ->
            if (displayId == this@TranslationFragmentLC.displayId) {
                Log.d("ComicCameraActivity", "Rotation changed: ${view.display.rotation}")
                imageCapture?.targetRotation = view.display.rotation
            }
        } ?: Unit
    }

    private fun initCameta(){
        cameraExecutor = Executors.newSingleThreadExecutor()

        // A null handler makes the callbacks run on the calling thread's looper, here the main
        // thread, where touching views is allowed.
        displayManager.registerDisplayListener(displayListener, null)

            // Goes through the setter, so the flash icon starts in its off state.
            flashMode= ImageCapture.FLASH_MODE_OFF


        // Posting waits until the `PreviewView` is attached, so `display` can be read.
        requireView().findViewById<PreviewView>(R.id.camera_view).post {
            requireView().findViewById<PreviewView>(R.id.camera_view).display.displayId
            displayId = requireView().findViewById<PreviewView>(R.id.camera_view).display.displayId

        }

        // Starts only if permission is already held. Otherwise the camera waits for a grant from
        // the shutter button, or for a resume after the settings page.
        if (ContextCompat.checkSelfPermission(requireContext(),Manifest.permission.CAMERA)==PackageManager.PERMISSION_GRANTED){
            startCamera()
        }
    }
    private fun showWaringDialog(){
        // Reused across calls. The confirm listener is set each time before showing.
        if (permissionDialog==null){
            permissionDialog= ZmPermissionsTipDialogZmSGLC(requireActivity())
        }
        permissionDialog!!.setOnSelectButtonListener(object :
            ZmPermissionsTipDialogZmSGLC.OnSelectQuitListener {
            override fun sure() {
                permissionDialog!!.dismiss()
                // Opens this app's system details page so permission can be granted by hand.
                // Request 799 has no case in `onActivityResult`; returning from that page resumes
                // the fragment, and `onResume` restarts the camera if CAMERA is now granted.
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                intent.data = Uri.fromParts("package", requireActivity().packageName, null)
                startActivityForResult(intent,799)


            }
        })
        permissionDialog!!.show()
    }
    /**
     * The initializer skips the setter. Later assignments update the icon through `requireView()`,
     * so they need the fragment's view to exist.
     */
    private var flashMode = ImageCapture.FLASH_MODE_OFF
        set(value) {
            field = value
            requireView().findViewById<ImageView>(R.id.iv_cameta_light).setImageResource(if (field==ImageCapture.FLASH_MODE_ON) R.mipmap.ic_light_on else R.mipmap.ic_light_off)
        }

    @SuppressLint("UnsafeOptInUsageError")
    private fun startCamera() {

        // The listener runs on the main executor, so view lookups and `bindToLifecycle` happen on
        // the main thread.
        val cameraProviderFuture = ProcessCameraProvider.getInstance(requireActivity())

        cameraProviderFuture.addListener(Runnable {
            try {
                // On either failure a toast is shown and nothing is bound.
                cameraProvider = cameraProviderFuture.get()
            } catch (e: InterruptedException) {
                Toast.makeText(requireActivity(),"启动相机失败",Toast.LENGTH_SHORT).show()
                return@Runnable
            } catch (e: ExecutionException) {
                Toast.makeText(requireActivity(),"启动相机失败",Toast.LENGTH_SHORT).show()
                return@Runnable
            }

            // Falls back to rotation 0 while the preview is not attached to a display.
            val rotation = if (requireView().findViewById<PreviewView>(R.id.camera_view).display != null) requireView().findViewById<PreviewView>(R.id.camera_view).display.rotation else 0
            val cameraProvider =cameraProvider
                ?: throw IllegalStateException("Camera initialization failed.")

            val cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA

            // A portrait size shared by all three use cases; CameraX chooses the closest size the
            // camera supports.
            val resolution = Size(1080, 1920)
            preview = Preview.Builder()
                .setTargetRotation(rotation)
                .setTargetResolution(resolution).build()

            imageCapture = ImageCapture.Builder()
                .setCaptureMode(ImageCapture.CAPTURE_MODE_MAXIMIZE_QUALITY).setFlashMode(
                    flashMode
                )
                .setTargetRotation(rotation)
                .setTargetResolution(resolution)
                .build()


            val imageAnalyzer = ImageAnalysis.Builder()
                .setTargetResolution(resolution)
                .setTargetRotation(rotation)
                .build()
                .also {
                    it.setAnalyzer(cameraExecutor,
                        ImageAnalysis.Analyzer { imageProxy ->
                            imageProxy.imageInfo.rotationDegrees
                        })
                }

            // A second `setAnalyzer` replaces the one set in `also`, so frames reach this
            // analyzer. It closes each `ImageProxy`, because ImageAnalysis delivers no new frame
            // until the previous one is closed.
            imageAnalyzer.setAnalyzer(cameraExecutor,object : ImageAnalysis.Analyzer {
                override fun analyze(imageProxy: ImageProxy) {
                    imageProxy.imageInfo.rotationDegrees
                    imageProxy.close()
                }
            })



            // `startCamera` runs again after each resume and each permission grant. Unbinding
            // first clears what an earlier call bound before the new instances are attached.
            cameraProvider.unbindAll()

            // A binding failure is only logged, which leaves the viewfinder blank without a
            // message to the user.
            try {
                // A variable number of use-cases can be passed here
                cameraProvider.bindToLifecycle(
                    this, cameraSelector, preview, imageCapture, imageAnalyzer)

                // Attach the viewfinder's surface provider to preview use case
                preview?.setSurfaceProvider(requireView().findViewById<PreviewView>(R.id.camera_view).surfaceProvider)
            } catch (exc: Exception) {
                Log.e("ComicCameraActivity", "Failed to bind use cases", exc)
            }

        }, ContextCompat.getMainExecutor(requireActivity()))
    }


    private fun takePicture(){
        // Stop if camera is not initialized
        val imageCapture =imageCapture ?: return

        val metadata = ImageCapture.Metadata()

        // The file name is the current epoch milliseconds, so two presses in the same millisecond
        // share a name.
        val photoFile=FileUtil.getSaveFile(requireContext(),"${System.currentTimeMillis()}.png")


        val outputOptions = ImageCapture.OutputFileOptions.Builder(photoFile)
            .setMetadata(metadata)
            .build()


        // Both callbacks run on `cameraExecutor`, so the toast, the list update and the activity
        // launch are moved to the UI thread.
        imageCapture.takePicture(
            outputOptions,cameraExecutor, object : ImageCapture.OnImageSavedCallback {
                override fun onError(exc: ImageCaptureException) {
                    Log.e("ComicCameraActivity", "Photo capture failed: ${exc.message}")
                    exc.printStackTrace()
                    requireActivity().runOnUiThread({ Toast.makeText(requireActivity(),"拍照失败",Toast.LENGTH_SHORT).show() })
                }

                override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
                    requireActivity().runOnUiThread({
                        photos.add(photoFile.absolutePath)
                        toPreview()
                    })

                }
            })
    }

    /**
     * Packs the captured paths into an `SGPhotoAlbumBean` whose title ends with the capture time,
     * and passes the current language pair. Request 998 has no case in `onActivityResult`.
     */
    internal fun toPreview(){
        val item=
            SGPhotoAlbumBean(
                paths = photos,
                title = "拍照翻译"+convertMsToDate(System.currentTimeMillis())
            )
        startActivityForResult(
            Intent(
                requireContext(),
                TranslationActivityLCLC::class.java
            ).putExtra("photos", item)
                .putExtra("contentType", 4)
                .putExtra("from", from)
                .putExtra("to", to)
                .putExtra("fromTxt", fromTxt)
                .putExtra("toTxt", toTxt)
            ,998
        )
    }

    /**
     * A null `ms` throws at `!!`. The device's default time zone is used: for example, 0 ms in a
     * UTC+8 zone gives "1970-01-01 08:00:00".
     */
    fun convertMsToDate(ms: Long?): String {
        val date = Date(ms!!)
        val calendar = GregorianCalendar()
        calendar.time = date
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        return dateFormat.format(calendar.time)
    }
    override fun initData() {

    }
    override fun startObserve() {

    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Branches on `resultCode`. Only result 701 answering request 700 with non-null data goes
        // on, and a missing "photos" extra throws at `!!`.
        when (resultCode) {
            701 -> {
                if (requestCode != 700 || data==null){
                    return
                }
                var item = data.getParcelableExtra<SGPhotoAlbumBean>("photos")!!

                // Forwards the album selection with the same extras as `toPreview`, so both
                // sources open the translation screen the same way.
                startActivityForResult(
                    Intent(
                        requireContext(),
                        TranslationActivityLCLC::class.java
                    ).putExtra("photos", item)
                        .putExtra("contentType", 4)
                        .putExtra("from", from)
                        .putExtra("to", to)
                        .putExtra("fromTxt", fromTxt)
                        .putExtra("toTxt", toTxt),998
                )

            }

        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Runs after `super` and stops the executor used for analysis and capture callbacks.
        // Removing the listener stops rotation updates from reaching this fragment.
        cameraExecutor.shutdown()
        displayManager.unregisterDisplayListener(displayListener)
    }
    override fun onPause() {
        super.onPause()
        isPauese=true
        cameraProvider?.unbindAll()//暂停时需要释放相机因为在  onResume()中开启的
    }
    override fun onResume() {
        super.onResume()
        // Skipped on the first resume; this checks permission again because it may have been
        // granted in settings while the fragment was paused.
        if (isPauese){
            if (ContextCompat.checkSelfPermission(requireContext(),Manifest.permission.CAMERA)==PackageManager.PERMISSION_GRANTED){
                startCamera()

            }
            isPauese=false
        }

    }



}
