/*
 * Shows one diary entry, either blank for writing or filled in for reading, editing or deleting.
 * The caller fills the companion fields through actionStart before the activity starts. initData
 * then reads diaryBean: an id of 0 means a new entry, and any other id opens a read-only view. The
 * save button either validates and stores the entry through toAddDiary, or offers EditDiaryDialog
 * to unlock the fields or delete the entry. The background, weather and feel dialogs set the m*
 * fields and refresh the views through the matching toSelect* method.
 */
package com.mc.calendar.beginspring.ui.diary

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.Toast

import com.mc.calendar.beginspring.R
import com.mc.calendar.beginspring.ui.base.LCBaseWWActivity
import com.mc.calendar.beginspring.ui.calculator.StyleUtils
import com.mc.calendar.beginspring.util.ObjectUtils
import com.mc.calendar.beginspring.util.RxUtils
import com.mc.calendar.beginspring.util.StatusBarUtil
import com.mc.calendar.beginspring.util.YMmkvUtils
import kotlinx.android.synthetic.main.activity_write_diary.*

class WriteDiaryActivityLC : LCBaseWWActivity() {
    // For a new entry this is the stored last id plus one; for a stored entry it is that entry's
    // own id.
    @JvmField
    var diaryId = 0
    // Starts false and becomes true only in onEdit; together with a diaryBean id of 0, it decides
    // whether save stores the entry or opens EditDiaryDialog.
    @JvmField
    var isEdit = false

    // These stay null for a new entry until the user picks one, so the toSelect* methods return
    // early and the stored bean keeps null for any field the user never picked.
    private var mWeatherBean: WeatherBean? = null
    private var mFeelBean: FeelBean? = null
    private var mImageBean: ImageBean? = null
    // Taken from diaryBean; tv_date reads indexes 1 and 2, so it needs at least three elements.
    @JvmField
    var time: IntArray? = null
    // Filled only for a stored entry; saving reads the text views, not these fields.
    @JvmField
    var title: String? = ""
    @JvmField
    var content: String? = ""
    fun toAddDiary() {
        // A new diary stores its id as the last used one, so the next new diary numbers from it plus
        // one; an edit leaves that number as it is.
        if (!isEdit) setDiaryId(diaryId)
        // Writes the edited fields onto the shared bean before storing it.
        val bean = diaryBean
        // These assignments change the object held in the companion field, which is the same
        // object given to actionStart.
        bean?.id = diaryId
        bean?.time = time
        bean?.title = et_title!!.text.toString()
        bean?.content = et_content!!.text.toString()
        bean?.weatherBean = mWeatherBean
        bean?.feelBean = mFeelBean
        bean?.imageBean = mImageBean
        if (bean != null) {
            if (isEdit) DiaryUtils.updateDiary(bean) else DiaryUtils.insertDiary(bean)
        }
        // The listener receives "add" after both an insert and an update.
        if (editDiaryInterface != null) {
            editDiaryInterface!!.edit("add")
        }
        finish()
    }

    // Prompts only when a new or edited entry has both a title and content; DiaryOutDialogLC's
    // out() closes the screen without saving.
    private fun toDialog() {
        // A stored entry with id 5 that is not being edited closes at once, because it has nothing
        // unsaved.
        if (!(diaryBean != null && diaryBean!!.id == 0) && !isEdit) {
            finish()
            return
        }
        // If either field is empty, the screen closes without a prompt and the typed text is
        // dropped.
        if (ObjectUtils.isEmpty(et_title!!.text.toString()) || ObjectUtils.isEmpty(
                et_content!!.text.toString()
            )
        ) {
            finish()
            return
        }
        val diaryOutDialogLC = DiaryOutDialogLC(this)
        diaryOutDialogLC.setOnSelectClickListence(object : DiaryOutDialogLC.OnSelectClickListence {
            override fun out() {
                finish()
            }
        })
        diaryOutDialogLC.show()
    }

    fun toSelectBg() {
        if (mImageBean == null) {
            return
        }
        // Clears the placeholder background and hides ll_default so that only the chosen image
        // shows.
        ll_img!!.setBackgroundResource(0)
        ll_default!!.visibility = View.GONE
        iv_select!!.visibility = View.VISIBLE
        iv_select!!.setImageResource(mImageBean!!.iconId)
    }

    fun toSelectFeel() {
        if (mFeelBean == null) {
            return
        }
        ll_select_feel!!.setBackgroundResource(R.drawable.shape_white_r8)
        iv_add_feel!!.setImageResource(mFeelBean!!.iconId)
        tv_add_feel!!.text = mFeelBean!!.name
        tv_add_feel!!.setTextColor(StyleUtils.getTextColor(this))
    }

    fun toSelectWeather() {
        if (mWeatherBean == null) {
            return
        }
        ll_select_weather!!.setBackgroundResource(R.drawable.shape_white_r8)
        iv_add_weather!!.setImageResource(mWeatherBean!!.iconId)
        tv_add_weather!!.text = mWeatherBean!!.name
        tv_add_weather!!.setTextColor(StyleUtils.getTextColor(this))
    }

    // Reads the last id that setDiaryId stored under "diary_id".
    fun getDiaryId(): Int {
        return YMmkvUtils.getInt("diary_id")
    }

    override fun initData() {
        // When the list is empty, numbering restarts at 1 and the stored id is ignored; if the
        // stored id is 4, the new id is 5.
        if (diaryBean != null && diaryBean!!.id == 0) {
            iv_save!!.setImageResource(R.drawable.icon_edit_commit)
            if (DiaryUtils.getDiaryList().size == 0) {
                diaryId = 1
            } else {
                diaryId = getDiaryId() + 1
            }
            time = diaryBean?.time
        } else {
            iv_save!!.setImageResource(R.drawable.icon_edit)
            diaryId = if (diaryBean != null) diaryBean!!.id else 0
            time = diaryBean?.time
            title = diaryBean?.title
            content = diaryBean?.content
            // Fills in a default weather, feel and background when the stored entry has none, so
            // the toSelect* calls below always draw something.
            mWeatherBean = diaryBean?.weatherBean ?: WeatherBean(R.drawable.icon_qing, "晴天")
            mFeelBean = diaryBean?.feelBean ?: FeelBean(R.drawable.icon_xingfu, "幸福")
            mImageBean = diaryBean?.imageBean ?: ImageBean(R.drawable.day_03)
            et_title!!.setText(title)
            et_content!!.setText(content)
            toSelectWeather()
            toSelectFeel()
            toSelectBg()
            //设置不可编辑
            et_title!!.isEnabled = false
            et_content!!.isEnabled = false
            ll_img!!.isEnabled = false
            ll_select_weather!!.isEnabled = false
            ll_select_feel!!.isEnabled = false
        }
        // Throws if time is null; the label is built from time[1] followed by 月, then time[2]
        // followed by 日.
        tv_date!!.text = "" + time!![1] + "月" + time!![2] + "日"
    }

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, rl_write_top)
        StatusBarUtil.darkMode(this, true) //设置为浅色模式启用状态栏中图标颜色为黑色
        tv_title!!.text = "日记详情页"
        iv_back!!.setOnClickListener { toDialog() }
        RxUtils.doubleClick(iv_save, object : RxUtils.OnEvent {
            override fun onEventClick() {
                // && binds tighter than ||, so this path is taken for a new entry (id 0) or for
                // any entry in edit mode.
                if (diaryBean != null && diaryBean!!.id == 0 || isEdit) {
                    // Both a title and content are required; the first empty one shows its toast,
                    // and nothing is stored.
                    if (ObjectUtils.isEmpty(et_title!!.text.toString())) {
                        Toast.makeText(this@WriteDiaryActivityLC, "请编辑日记标题", Toast.LENGTH_SHORT).show()
                        return
                    }
                    if (ObjectUtils.isEmpty(et_content!!.text.toString())) {
                        Toast.makeText(this@WriteDiaryActivityLC, "请编辑日记内容", Toast.LENGTH_SHORT).show()
                        return
                    }
                    toAddDiary()
                } else {
                    val editDiaryDialog = EditDiaryDialog(this@WriteDiaryActivityLC)
                    editDiaryDialog.setOnSelectClickListener(object :
                        EditDiaryDialog.OnSelectClickListener {
                        // After this, the next press on save takes the first branch and updates
                        // the entry, and toAddDiary skips setDiaryId because isEdit is true.
                        override fun onEdit() {
                            isEdit = true
                            iv_save!!.setImageResource(R.drawable.icon_edit_commit)
                            et_title!!.isEnabled = true
                            et_content!!.isEnabled = true
                            ll_img!!.isEnabled = true
                            ll_select_weather!!.isEnabled = true
                            ll_select_feel!!.isEnabled = true
                        }

                        // Removes the entry and reports "delete" to the listener before closing.
                        override fun onDelete() {

                            if (diaryBean != null) {
                                DiaryUtils.deleteDiary(diaryBean!!)
                            }
                            if (editDiaryInterface != null) {
                                editDiaryInterface!!.edit("delete")
                            }
                            finish()
                        }
                    })
                    editDiaryDialog.show()
                }
            }
        })
        // These click handlers do nothing while the fields are disabled in read-only view.
        ll_img!!.setOnClickListener {
            val selectBGDialogLC = SelectBGDialogLC(this@WriteDiaryActivityLC)
            selectBGDialogLC.setOnSelectClickListence(object : SelectBGDialogLC.OnSelectClickListence {
                override fun select(bean: ImageBean) {
                    mImageBean = bean
                    toSelectBg()
                }
            })
            selectBGDialogLC.show()
        }
        ll_select_weather!!.setOnClickListener {
            val addWeatherDialogLC = AddWeatherDialogLC(this@WriteDiaryActivityLC)
            addWeatherDialogLC.setOnSelectClickListence(object :
                AddWeatherDialogLC.OnSelectClickListence {
                override fun select(bean: WeatherBean) {
                    mWeatherBean = bean
                    toSelectWeather()
                }
            })
            addWeatherDialogLC.show()
        }
        ll_select_feel!!.setOnClickListener {
            val addFeelDialogLC =
                AddFeelDialogLC(this@WriteDiaryActivityLC)
            addFeelDialogLC.setOnSelectClickListence(object :
                AddFeelDialogLC.OnSelectClickListence {
                override fun select(bean: FeelBean) {
                    mFeelBean = bean
                    toSelectFeel()
                }
            })
            addFeelDialogLC.show()
        }
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_write_diary
    }

    // Sends the hardware back key through the same unsaved-text check as the back icon and
    // consumes the key.
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean { //判断下是不是返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            toDialog()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    // Stores the last used id, which initData adds one to for the next new entry.
    fun setDiaryId(DiaryId: Int) {
        YMmkvUtils.set("diary_id", DiaryId)
    }

    // Static fields that live beyond any single activity instance; they must be set before the
    // activity starts, because initData reads diaryBean right away.
    companion object {
        @JvmField
        var diaryBean: WriteRecordBean? = null
        @JvmField
        var editDiaryInterface: EditDiaryInterface? = null
        fun actionStart(
            activity: Activity, diaryBean: WriteRecordBean,
            edi: EditDiaryInterface? = null
        ) {
            Companion.diaryBean = diaryBean
            // The edi argument defaults to null, so a call without a listener clears the one
            // stored by an earlier call.
            editDiaryInterface = edi
            activity.startActivity(Intent(activity, WriteDiaryActivityLC::class.java))
        }
    }
}
