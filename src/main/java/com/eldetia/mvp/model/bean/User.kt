/*
 * Describes a user account that Gson fills from JSON and that can pass between Android components
 * as a Parcelable. writeToParcel and the Parcel constructor must handle the seven fields in the
 * same order and with the same types, because a Parcel stores values in sequence with no field
 * names.
 */
package com.eldetia.mvp.model.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class User (
    val avatar: String?,
    @SerializedName("device_count")
    val deviceCount: Int,
    @SerializedName("friend_count")
    val friendCount: Int,
    val gender: Int,
    val id: Int,
    @SerializedName("phone_number")
    val phoneNumber: String?,
    @SerializedName("screen_name")
    val screenName: String?
): Parcelable {
    /**
     * Reads in exactly the order writeToParcel writes: one string, four ints, then two strings.
     * Reordering either side shifts every later value.
     */
    constructor(source: Parcel) : this(
        source.readString(),
        source.readInt(),
        source.readInt(),
        source.readInt(),
        source.readInt(),
        source.readString(),
        source.readString()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(avatar)
        writeInt(deviceCount)
        writeInt(friendCount)
        writeInt(gender)
        writeInt(id)
        writeString(phoneNumber)
        writeString(screenName)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which the Android Parcelable mechanism looks
         * up by that name.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<User> = object : Parcelable.Creator<User> {
            override fun createFromParcel(source: Parcel): User {
                return User(source)
            }

            override fun newArray(size: Int): Array<User?> {
                return arrayOfNulls(size)
            }
        }
    }
}
