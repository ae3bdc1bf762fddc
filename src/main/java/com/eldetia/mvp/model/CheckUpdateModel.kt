/*
 * Models the reply to an update check, mapped by Gson: latest is a flag, and latestVersion holds
 * four nullable strings whose JSON key is latest_version. Only the nested version record is
 * Parcelable, so it can be handed between Android components on its own.
 */
package com.eldetia.mvp.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CheckUpdateModel(val latest: Boolean,
                            @SerializedName("latest_version")
                            val latestVersion: LatestVersion) {
    data class LatestVersion(val content: String?,
                             val version: String?,
                             val url: String?,
                             val size: String?) : Parcelable {
        /**
         * Reads the four strings in the same order that writeToParcel writes them. Changing either
         * order would shift each value into the wrong field.
         */
        constructor(parcel: Parcel) : this(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(content)
            parcel.writeString(version)
            parcel.writeString(url)
            parcel.writeString(size)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<LatestVersion> {
            override fun createFromParcel(parcel: Parcel): LatestVersion {
                return LatestVersion(parcel)
            }

            override fun newArray(size: Int): Array<LatestVersion?> {
                return arrayOfNulls(size)
            }
        }
    }

}
