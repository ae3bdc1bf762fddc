/*
 * A claimed gift as the JSON gives it, also passed between screens as a Parcelable. Gson fills the
 * fields and maps created_at onto createdAt. writeToParcel and the Parcel constructor must keep
 * the same field order and types: one int, eight strings, one int, one string. If the order
 * differs, every later field is read from the wrong slot.
 */
package com.eldetia.mvp.model.bean

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * A claimed gift. name is the gift's own name; person is the receiver, whom the requests send
 * under the key "name". status: 1 waiting for delivery, 2 shipping, 3 done.
 */
data class Gift(
    val id: Int,
    val sn: String?,
    val name: String?,
    val person: String?,
    val phone: String?,
    val province: String?,
    val city: String?,
    val district: String?,
    val address: String?,
    val status: Int,
    @SerializedName("created_at")
    val createdAt: String?
) : Parcelable {
    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    constructor(source: Parcel) : this(
        source.readInt(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readInt(),
        source.readString()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(id)
        writeString(sn)
        writeString(name)
        writeString(person)
        writeString(phone)
        writeString(province)
        writeString(city)
        writeString(district)
        writeString(address)
        writeInt(status)
        writeString(createdAt)
    }

    /**
     * No field holds a file descriptor, so no content flags are reported.
     */
    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Gift> = object : Parcelable.Creator<Gift> {
            override fun createFromParcel(source: Parcel): Gift = Gift(source)
            override fun newArray(size: Int): Array<Gift?> = arrayOfNulls(size)
        }
    }
}
