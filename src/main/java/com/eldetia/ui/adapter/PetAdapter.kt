/*
 * Binds each Cat to a swipeable row. The row shows a photo or a default picture, the name, a
 * gender label, the weight in grams and an age text worked out from the birth date. Gender 1 and
 * gender 2 each color their labels differently. The editable flag decides whether the row's
 * left-swipe menu can open.
 */
package com.eldetia.ui.adapter

import android.graphics.Color
import android.text.TextUtils
import android.widget.ImageView

import com.blankj.utilcode.util.TimeUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.eldetia.R
import com.eldetia.mvp.model.bean.Cat
import com.eldetia.view.swipemenu.EasySwipeMenuLayout

import java.util.Calendar
import java.util.Date

class PetAdapter(data: ArrayList<Cat>?) :
    BaseQuickAdapter<Cat, BaseViewHolder>(R.layout.item_pet_list, data) {

    /**
     * This is read on every bind, so a change reaches only the rows bound after it.
     */
    var editable: Boolean = true

    override fun convert(holder: BaseViewHolder, item: Cat) {
        val slideLayout: EasySwipeMenuLayout = holder.getView(R.id.swipe_menu_layout)
        slideLayout.setCanLeftSwipe(editable)
        if (!TextUtils.isEmpty(item.photo)) {
            Glide.with(context).load(item.photo).into(holder.getView<ImageView>(R.id.iv_pet_photo))
        } else {
            Glide.with(context).load(R.drawable.pic_pet_default)
                .into(holder.getView<ImageView>(R.id.iv_pet_photo))
        }
        // Only gender 1 shows "GG", and every other value, 0 included, shows "MM". The weight is
        // printed with a "g" suffix, for example 4500 becomes "4500g".
        holder.setText(R.id.et_pet_name, item.name)
            .setText(R.id.tv_pet_gender, if (item.gender == 1) "GG" else "MM")
            .setText(R.id.tv_pet_weight, "${item.weight}g")
        // No birth, or a birth string that cannot be parsed, gives the "not written" text.
        holder.setText(R.id.tv_pet_age, getAgeByBirth(item.birth?.let { TimeUtils.string2Date(it) }))
        // Only genders 1 and 2 set backgrounds and colors. Any other value keeps whatever the
        // recycled view or the layout default already had.
        if (item.gender == 1) {
            holder.setBackgroundResource(R.id.tv_pet_gender, R.drawable.bg_pet_gg_label)
                .setBackgroundResource(R.id.tv_pet_weight, R.drawable.bg_pet_gg_label)
                .setBackgroundResource(R.id.tv_pet_age, R.drawable.bg_pet_gg_label)
                .setTextColor(R.id.tv_pet_gender, Color.parseColor("#3F8FFF"))
                .setTextColor(R.id.tv_pet_weight, Color.parseColor("#3F8FFF"))
                .setTextColor(R.id.tv_pet_age, Color.parseColor("#3F8FFF"))
        } else if (item.gender == 2) {
            holder.setBackgroundResource(R.id.tv_pet_gender, R.drawable.bg_pet_mm_label)
                .setBackgroundResource(R.id.tv_pet_weight, R.drawable.bg_pet_mm_label)
                .setBackgroundResource(R.id.tv_pet_age, R.drawable.bg_pet_mm_label)
                .setTextColor(R.id.tv_pet_gender, Color.parseColor("#FF6797"))
                .setTextColor(R.id.tv_pet_weight, Color.parseColor("#FF6797"))
                .setTextColor(R.id.tv_pet_age, Color.parseColor("#FF6797"))
        }
    }

    /**
     * Returns one of four results: "not written" for a null date, "unborn" for a future date, "not
     * full month" for less than a month, or else years and months. Only the calendar fields are
     * compared, not the time of day.
     */
    private fun getAgeByBirth(birthDay: Date?): String {
        if (birthDay == null) {
            return context.getString(R.string.not_write_birthday)
        }
        val cal = Calendar.getInstance()
        val birthCal = Calendar.getInstance()
        birthCal.time = birthDay

        if (cal.before(birthCal)) {
            return context.getString(R.string.unborn)
        }

        // Calendar.MONTH counts from 0, but only differences are used, so the offset cancels out.
        val yearNow = cal.get(Calendar.YEAR)
        val monthNow = cal.get(Calendar.MONTH)
        val dayNow = cal.get(Calendar.DAY_OF_MONTH)

        val yearBirth = birthCal.get(Calendar.YEAR)
        val monthBirth = birthCal.get(Calendar.MONTH)
        val dayBirth = birthCal.get(Calendar.DAY_OF_MONTH)

        var age = yearNow - yearBirth
        var month = monthNow - monthBirth
        var day = dayNow - dayBirth

        // borrow a year / month when the birthday has not been reached yet
        if (month < 0) {
            // Suppose the birth month index is 8, the current month index is 2, and the years
            // differ by 3. Then month is -6, which gives age 2 and month 12 - 6 = 6.
            age--
            month = 12 - (monthBirth - monthNow)
        }
        // Same month, but the birth day has not come yet. For example, born on day 20, today is
        // day 10, and the years differ by 3: age becomes 2 and month becomes 12, which the next
        // step lowers to 11.
        if (month == 0 && day < 0) {
            age--
            month = 12
        }
        // A day not yet reached takes off one month, for example 6 becomes 5. After the borrows
        // above, month stays between 0 and 11.
        if (day < 0) {
            month--
        }
        // Suppose the birth was ten days ago in the same month and year. Then age and month are
        // both 0, so the "not full month" text is returned.
        if (age <= 0 && month <= 0) {
            return context.getString(R.string.not_full_month)
        }
        // Age 2 with month 0 gives "2" plus the age word. Age 0 with month 5 gives " 5" plus the
        // months word, with a leading space.
        val tag = StringBuilder()
        if (age > 0) {
            tag.append("$age ${context.getString(R.string.age)}")
        }
        if (month > 0) {
            tag.append(" $month ${context.getString(R.string.months)}")
        }
        return tag.toString()
    }
}
