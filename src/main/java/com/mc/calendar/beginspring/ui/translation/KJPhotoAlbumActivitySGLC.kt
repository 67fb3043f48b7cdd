/*
 * Lets the user pick images from device storage and returns their paths to the calling screen. On
 * start it reads a selection allowance and a content type from the intent and requests storage
 * permissions. Each grant reloads the MediaStore image list into paths and hands it to the
 * adapter. Tapping a selection icon flips that bean through the adapter while isSelectorNumber
 * keeps count. The next-step button gathers the chosen paths and finishes with result 701 (an
 * SGPhotoAlbumBean) when contentType is 4, otherwise with result 101 (a plain string list).
 */
package com.mc.calendar.beginspring.ui.translation

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.mc.calendar.beginspring.R
import com.mc.calendar.beginspring.ui.base.LCBaseWWActivity
import com.mc.calendar.beginspring.util.RxUtils
import com.mc.calendar.beginspring.util.StatusBarUtil
import com.tbruyelle.rxpermissions2.RxPermissions

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.GregorianCalendar

class KJPhotoAlbumActivitySGLC : LCBaseWWActivity() {

    private var zmPermissionsDialog: ZmPermissionsTipDialogZmSGLC? = null
    private var paths: MutableList<SGPhotoAlbumBean> = mutableListOf()
    /**
     * Images already used elsewhere; the allowed count here is 6 minus this, so a value of 2
     * allows 4.
     */
    private var isSelectorNumbeTip = 0
    /**
     * Running count of chosen beans, raised or lowered on each accepted icon tap.
     */
    private var isSelectorNumber = 0
    private val mAdapter by lazy {
        DDZmChoosePictureAdapter(this@KJPhotoAlbumActivitySGLC)
    }
    private var photos= arrayListOf<String>()
    private var contentType: Int?=0

    override fun setLayoutId(): Int = R.layout.activity_kj_photo_album

    override fun initView(saveInstanceState: Bundle?) {


        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            this.finish()
        }
        intent?.run {

            isSelectorNumbeTip= getIntExtra("isSelectorqNumber",0)

            contentType=getIntExtra("contentType",0)
            // Type 4 forces the allowance to 6 - 5 = 1, so only one image can be chosen.
            if(contentType==4){
                isSelectorNumbeTip=5
            }
        }

        StatusBarUtil.setPaddingSmart(this,findViewById<View>(R.id.ly_top_title))

        //获取读写权限
        checkAndRequestPermission()

        mAdapter.apply {
            setOnItemChildClickListener{adapter, view, position->
                when (view.id) {
                    R.id.iv_isSelector -> {
                        // Only adding is blocked at the limit; an already chosen image can still
                        // be deselected. With an allowance of 4 and 4 chosen, tapping an unchosen
                        // image shows the toast.
                        if(isSelectorNumber==(6-isSelectorNumbeTip)&&!paths[position].isChoose){
                            Toast.makeText(this@KJPhotoAlbumActivitySGLC,"最多支持选择${6-isSelectorNumbeTip}张",Toast.LENGTH_SHORT).show()
                        }else{
                            // The flag is flipped first, so the check below reads the new state to
                            // decide whether to count up or down.
                            mAdapter.updateItems(position)
                            //显示已选择图片
                            if(paths[position].isChoose){
                                isSelectorNumber++
                            }else{
                                isSelectorNumber--
                            }

                        }

                        // Runs on every tap, including one refused by the limit, so the label
                        // always shows the current count.
                        findViewById<TextView>(R.id.tv_selector_number).text="已选择图片"+isSelectorNumber+"张"
                    }
                }
            }
        }

        //下一步
        RxUtils.doubleClick(findViewById<TextView>(R.id.tv_next_step),object :RxUtils.OnEvent{
            override fun onEventClick() {
                if (isSelectorNumber>0) {
                    showProgress()
                } else{
                    Toast.makeText(this@KJPhotoAlbumActivitySGLC,
                        "请选择图片",
                        Toast.LENGTH_SHORT).show()
                }
            }


        })
    }

    override fun initData() {

    }


    /**
     * 申请权限
     */
    @SuppressLint("CheckResult")
    private fun checkAndRequestPermission() {
        val rxPermissions = RxPermissions(this)
        // requestEach emits one result per permission, so the grant branch can run twice.
        // getSystemPhotoList clears paths first, so the list is rebuilt rather than doubled.
        rxPermissions.requestEach(*storagePermissions)
            .subscribe { permission ->
                if (permission.granted) {
                    //获取相册列表
                    getSystemPhotoList(this)

                } else if (permission.shouldShowRequestPermissionRationale) {
                    //只要有一个权限不给用户点了拒绝访问，提示用户
                    showPermissionDialog(1)
                } else {
                    // The user denied the permission without the rationale flag, so the dialog
                    // offers the app settings screen instead of asking again.
                    showPermissionDialog(2)
                }
            }
    }

    @SuppressLint("SuspiciousIndentation")
    private fun showProgress() {

        photos= arrayListOf<String>()
        // Collects the chosen beans' non-empty paths in list order; chosen beans with no path are
        // left out.
        for (i in 0..paths.size-1) {
            if (paths[i].isChoose) {
                if (!paths[i].path.isNullOrEmpty()) {
                    photos.add(paths[i].path!!)
                }
            }
        }
        toPreview()
    }





    /**
     * 显示权限提示弹窗
     */
    private fun showPermissionDialog(type:Int){

        // One dialog is created and reused. Its listener is replaced on every call, so the most
        // recent type decides what "sure" does.
        if (zmPermissionsDialog ==null){
            zmPermissionsDialog = ZmPermissionsTipDialogZmSGLC(this)
        }
        zmPermissionsDialog!!.setOnSelectButtonListener(object : ZmPermissionsTipDialogZmSGLC.OnSelectQuitListener{
            override fun sure() {
                if(type==1){
                    checkAndRequestPermission()
                }else{
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    val uri = Uri.fromParts("package", packageName, null)
                    intent.data = uri
                    startActivity(intent)
                }

            }

        })
        zmPermissionsDialog!!.show()
    }

    /**
     * 返回所选图片并关闭页面
     */
    private fun toPreview() {

        val intent =Intent()
        if (contentType!=null&&contentType==4) {
            // The title joins a fixed prefix with the current time formatted by convertMsToDate.
            intent.putExtra("photos", SGPhotoAlbumBean(paths=photos, title = "拍照翻译"+convertMsToDate(System.currentTimeMillis())))
            setResult(701, intent)
        }else{
            // Any other content type returns only the path list, under result code 101.
            intent.putStringArrayListExtra("photos", photos)
            setResult(101, intent)
        }
        finish()
    }
    //将毫秒转化为日期(带时间)
    fun convertMsToDate(ms:Long?):String{
        val date = Date(ms!!)
        val calendar = GregorianCalendar()
        calendar.time = date
        // The pattern gives a 24-hour time, formatted with the device's default locale and time
        // zone.
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        return format.format(calendar.time)

    }
    //存储权限
    private val storagePermissions = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE
    )

    fun getSystemPhotoList(context: Context) {
        paths.clear()
        val mImgUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI // 外部存储
        val mContentResolver = context.contentResolver // 得到一个ContentResolver对象
        val mCursor =
            mContentResolver.query(mImgUri, null, null, null, null)
        // The early return happens only below SDK 14. Otherwise the code goes on to the loop,
        // which finds no rows when the cursor is empty.
        if (mCursor == null || mCursor.count <= 0) {
            try {
                if (Integer.parseInt(Build.VERSION.SDK) < 14) {
                    mCursor?.close()
                    return
                }
            } catch (e: Exception) {
            }
        }
        while (mCursor!!.moveToNext()) {
            val path =
                mCursor.getString(mCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA))
            val mFile = File(path)
            // 截取文件后缀名
            val suffix = path.substring(path.lastIndexOf(".") + 1, path.length)
            // A row is kept only if it has one of the four extensions and the file still exists on
            // disk; other rows fall into the empty branch.
            if (!(suffix.lowercase().equals("jpg")
                        || suffix.lowercase().equals("png")
                        ||   suffix.lowercase().equals("jpeg")
                        ||  suffix.lowercase().equals("bmp")) ||
                !mFile.exists()
            ) {

            } else {
                val bean = SGPhotoAlbumBean()
                bean.path = path

                paths.add(bean)
            }
        }
        try {
            mCursor.close()
        } catch (e: Exception) {
        }
        // The adapter is attached only after the query, so the grid stays empty until permission
        // is granted.
        val recyclerView = findViewById<RecyclerView>(R.id.rv_photo_album)
        recyclerView.adapter = mAdapter
        mAdapter.setNewInstance(paths)
    }
}
