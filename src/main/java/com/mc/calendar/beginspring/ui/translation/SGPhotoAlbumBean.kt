/*
 * Carries one album or photo entry between Android components as a Parcelable. writeToParcel
 * writes the fields in a fixed order, and the Parcel constructor, reached through CREATOR, reads
 * them back in that same order. The two booleans travel as ints, 1 for true and 0 for false, and
 * paths travels as a string list.
 */
package com.mc.calendar.beginspring.ui.translation

import android.os.Parcel
import android.os.Parcelable

data class SGPhotoAlbumBean(
    var path: String? = null,
    var isChoose: Boolean = false,
    var isShowChoose: Boolean = true,
    var name: String? = null,
    var time: String? = null,
    var format: String? = null,
    var paths: MutableList<String>? = null,
    var title: String? = null,
) : Parcelable {
    /**
     * Reads must follow writeToParcel's order exactly, because swapping two readString calls would
     * silently put values into the wrong fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.createStringArrayList(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(path)
        parcel.writeInt(if (isChoose) 1 else 0)
        parcel.writeInt(if (isShowChoose) 1 else 0)
        parcel.writeString(name)
        parcel.writeString(time)
        parcel.writeString(format)
        parcel.writeStringList(paths)
        parcel.writeString(title)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SGPhotoAlbumBean> {
        override fun createFromParcel(parcel: Parcel): SGPhotoAlbumBean {
            return SGPhotoAlbumBean(parcel)
        }

        override fun newArray(size: Int): Array<SGPhotoAlbumBean?> {
            return arrayOfNulls(size)
        }
    }
}
