/*
 * Holds one integer status code per sensor, which Gson fills from JSON and which Android can pass
 * between components as a Parcelable. A code of 0 counts as normal. Each isXNormal method checks
 * one field, and isNormal needs all eight fields to be 0. writeToParcel writes the fields in
 * declaration order, and the Parcel constructor reads them back in that same order.
 */
package com.eldetia.receiver

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Sensor(
    var door: Int,
    @SerializedName("left_hall")
    var leftHall: Int,
    @SerializedName("right_hall")
    var rightHall: Int,
    var location: Int,
    var motor: Int,
    var ultrasonic: Int,
    var waste: Int,
    var weight: Int
) : Parcelable {
    /**
     * Any nonzero value counts as abnormal here and in each per-field check, including negative
     * values.
     */
    fun isDoorNormal() : Boolean {
        return door == 0
    }

    fun isLeftHallNormal() : Boolean {
        return leftHall == 0
    }

    fun isRightHallNormal() : Boolean {
        return rightHall == 0
    }

    fun isLocationNormal() : Boolean {
        return location == 0
    }

    fun isMotorNormal() : Boolean {
        return motor == 0
    }

    fun isUltrasonicNormal() : Boolean {
        return ultrasonic == 0
    }

    fun isWasteNormal() : Boolean {
        return waste == 0
    }

    fun isWeightNormal() : Boolean {
        return weight == 0
    }

    fun isNormal() : Boolean {
        return door == 0
                && leftHall == 0
                && rightHall == 0
                && location == 0
                && motor == 0
                && ultrasonic == 0
                && waste == 0
                && weight == 0
    }

    /**
     * The reads must follow the order that writeToParcel uses. If either side is reordered, values
     * move into the wrong fields without any error.
     */
    constructor(source: Parcel) : this(
        source.readInt(),
        source.readInt(),
        source.readInt(),
        source.readInt(),
        source.readInt(),
        source.readInt(),
        source.readInt(),
        source.readInt()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(door)
        writeInt(leftHall)
        writeInt(rightHall)
        writeInt(location)
        writeInt(motor)
        writeInt(ultrasonic)
        writeInt(waste)
        writeInt(weight)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android's Parcelable lookup requires.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Sensor> = object : Parcelable.Creator<Sensor> {
            override fun createFromParcel(source: Parcel): Sensor = Sensor(source)
            override fun newArray(size: Int): Array<Sensor?> = arrayOfNulls(size)
        }
    }
}
