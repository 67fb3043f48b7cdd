/*
 * Extension properties on Activity that call findViewById on every read and keep no cached view,
 * so each access searches the activity's current view tree again. They work only after the
 * activity has set a content view containing these ids. Each property has a non-null Kotlin type,
 * so reading one whose id is absent from the current layout throws instead of returning null.
 */
package kotlinx.android.synthetic.main.activity_write_diary

import android.app.Activity
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.mc.calendar.beginspring.R

/**
 * The views of R.layout.activity_write_diary that WriteDiaryActivityLC uses, by id.
 */
val Activity.rl_write_top: RelativeLayout get() = findViewById(R.id.rl_write_top)
val Activity.iv_back: ImageView get() = findViewById(R.id.iv_back)
val Activity.tv_title: TextView get() = findViewById(R.id.tv_title)
val Activity.iv_save: ImageView get() = findViewById(R.id.iv_save)
val Activity.tv_date: TextView get() = findViewById(R.id.tv_date)
val Activity.et_title: EditText get() = findViewById(R.id.et_title)
val Activity.et_content: EditText get() = findViewById(R.id.et_content)
val Activity.ll_img: LinearLayout get() = findViewById(R.id.ll_img)
val Activity.ll_default: LinearLayout get() = findViewById(R.id.ll_default)
val Activity.iv_select: ImageView get() = findViewById(R.id.iv_select)
/**
 * The weather and feel rows each have three separate ids: the row container, its icon and its
 * label. Each id must exist in the layout for its own property to be read.
 */
val Activity.ll_select_weather: LinearLayout get() = findViewById(R.id.ll_select_weather)
val Activity.iv_add_weather: ImageView get() = findViewById(R.id.iv_add_weather)
val Activity.tv_add_weather: TextView get() = findViewById(R.id.tv_add_weather)
val Activity.ll_select_feel: LinearLayout get() = findViewById(R.id.ll_select_feel)
val Activity.iv_add_feel: ImageView get() = findViewById(R.id.iv_add_feel)
val Activity.tv_add_feel: TextView get() = findViewById(R.id.tv_add_feel)
