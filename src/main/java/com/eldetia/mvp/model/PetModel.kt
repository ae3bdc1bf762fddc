/*
 * Groups the Gson-mapped response shapes for cat data: a list of cats, and per-cat statistics that
 * combine a seven-day summary, per-day counts and a 21-day weight series. Only the weight entries
 * implement Parcelable, so they are the only ones here that can be put into a Bundle or Intent.
 */
package com.eldetia.mvp.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.eldetia.mvp.model.bean.Cat

class PetModel {

  data class Cats(val cats: ArrayList<Cat>)

  data class CatStat(
      val last7days: Last7days,
      @SerializedName("last7days_detail") val last7daysDetail: ArrayList<Last7daysDetail>,
      @SerializedName("last21days_weight") val last21daysWeight: ArrayList<Last21daysWeight>
  )

  data class Last7days(
      @SerializedName("avg_time") val avgTime: Double,
      @SerializedName("avg_toilet") val avgToilet: Double,
      @SerializedName("sum_toilet") val sumToilet: Int
  )

  data class Last7daysDetail(
      var count: Int,
      val day: String
  )

  data class Last21daysWeight(
      var weight: Float,
      var day: String?
  ) : Parcelable {
    /**
     * Reads the float, then the nullable string, in the order writeToParcel writes them; changing
     * the order on either side corrupts the restored entry.
     */
    constructor(parcel: Parcel) : this(
        parcel.readFloat(),
        parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
      parcel.writeFloat(weight)
      parcel.writeString(day)
    }

    override fun describeContents(): Int {
      return 0
    }

    companion object CREATOR : Parcelable.Creator<Last21daysWeight> {
      override fun createFromParcel(parcel: Parcel): Last21daysWeight {
        return Last21daysWeight(parcel)
      }

      override fun newArray(size: Int): Array<Last21daysWeight?> {
        return arrayOfNulls(size)
      }
    }

  }

}
