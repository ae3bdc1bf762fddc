/*
 * Holds a device record parsed by Gson from snake_case JSON, including its ipc name, password,
 * model, versions and MAC fields. As a Parcelable, it is written field by field in writeToParcel
 * and rebuilt by the Parcel constructor, which must read the same fields in the same order. As a
 * Comparable, it orders devices only by whether their userId matches the id of
 * PLApplication.sUser. Other fields, and the time the comparison runs, do not change that order.
 */
package com.eldetia.mvp.model.bean

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.eldetia.PLApplication

data class Device(
    @SerializedName("created_at")
    val createdAt: String?,
    @SerializedName("fm_version")
    val fmVersion: String?,
    val id: Int,
    val sn: String?,
    val model: String?,
    val name: String?,
    val status: Int,
    @SerializedName("user_id")
    val userId: Int,
    @SerializedName("ipc_uid")
    val ipcUid: String?,
    @SerializedName("ipc_name")
    val ipcName: String?,
    @SerializedName("ipc_pwd")
    val ipcPwd: String?,
    @SerializedName("ipc_model")
    val ipcModel: String?,
    @SerializedName("ipc_fm_version")
    val ipcFmVersion: String?,
    @SerializedName("ipc_hard_version")
    val ipcHardVersion: String?,
    @SerializedName("ipc_mac")
    val ipcMac: String?,
    val gift: Boolean,
    @SerializedName("sale_version")
    var saleVersion: Int,
    @SerializedName("firstused_at")
    val firstUsedAt: String?
) : Parcelable, Comparable<Device> {
    /**
     * Mirrors writeToParcel's eighteen writes in order. gift comes back true only when the stored
     * int is exactly 1.
     */
    constructor(source: Parcel) : this(
        source.readString(),
        source.readString(),
        source.readInt(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readInt(),
        source.readInt(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        1 == source.readInt(),
        source.readInt(),
        source.readString()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(createdAt)
        writeString(fmVersion)
        writeInt(id)
        writeString(sn)
        writeString(model)
        writeString(name)
        writeInt(status)
        writeInt(userId)
        writeString(ipcUid)
        writeString(ipcName)
        writeString(ipcPwd)
        writeString(ipcModel)
        writeString(ipcFmVersion)
        writeString(ipcHardVersion)
        writeString(ipcMac)
        // A Boolean is written as the int 1 or 0, and the constructor turns it back with 1 ==
        // readInt().
        writeInt((if (gift) 1 else 0))
        writeInt(saleVersion)
        writeString(firstUsedAt)
    }

    override fun describeContents() = 0

    // Devices owned by the signed-in user sort before the others; two of the same kind are equal,
    // so a stable sort keeps their order.
    override fun compareTo(other: Device): Int {
        // Boolean compareTo puts false before true, and the operands are swapped to get the
        // owner-first order. With user id 5, a device with userId 5 compared with one with userId
        // 7 gives false.compareTo(true) = -1, so it sorts first. If no user is signed in,
        // sUser?.id is null, no Int equals it, and every pair compares as 0.
        return (other.userId == PLApplication.sUser?.id).compareTo(userId == PLApplication.sUser?.id)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Device> = object : Parcelable.Creator<Device> {
            override fun createFromParcel(source: Parcel): Device = Device(source)
            // Returns an array of nulls of the requested size for the Parcel code to fill.
            override fun newArray(size: Int): Array<Device?> = arrayOfNulls(size)
        }
    }
}
