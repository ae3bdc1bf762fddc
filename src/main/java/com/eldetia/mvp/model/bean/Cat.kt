/*
 * Holds a cat's details, which Gson can fill from JSON where createdAt is read from the created_at
 * key. As a Parcelable, it is written to an Android Parcel by writeToParcel and rebuilt through
 * CREATOR, which calls the Parcel constructor.
 */
package com.eldetia.mvp.model.bean

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Cat(
    val birth: String?, @SerializedName("created_at") val createdAt: String?, val gender: Int, val id: Int, val name: String?,
    val photo: String?, val weight: Int
) : Parcelable {
    /**
     * Reads the fields in exactly the order writeToParcel writes them, so changing one order
     * without the other shifts every later value.
     */
    constructor(source: Parcel) : this(
        source.readString(),
        source.readString(),
        source.readInt(),
        source.readInt(),
        source.readString(),
        source.readString(),
        source.readInt()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(birth)
        writeString(createdAt)
        writeInt(gender)
        writeInt(id)
        writeString(name)
        writeString(photo)
        writeInt(weight)
    }

    /**
     * Zero because no file descriptors are written into the Parcel.
     */
    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Cat> = object : Parcelable.Creator<Cat> {
            override fun createFromParcel(source: Parcel): Cat = Cat(source)
            override fun newArray(size: Int): Array<Cat?> = arrayOfNulls(size)
        }
    }
}
