/*
 * Binds each daily weight entry to a row that shows the day, the weight cut down to a whole
 * number, and a bar whose width grows with the weight. The weight text is re-anchored just after
 * the bar with freshly built constraint params. The bar width is worked out in a post callback,
 * after the row has been measured. maxWeight must be set before rows bind, because it divides
 * every bar width.
 */
package com.eldetia.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.eldetia.R
import com.eldetia.mvp.model.PetModel

class WeightAdapter(data: MutableList<PetModel.Last21daysWeight>) : BaseQuickAdapter<PetModel.Last21daysWeight, BaseViewHolder>(R.layout.item_history_weight, data) {
    /**
     * Largest weight in the list, set by the caller; the bar width of each row is its share of
     * this value.
     */
    var maxWeight: Float = 0f

    override fun convert(holder: BaseViewHolder, item: PetModel.Last21daysWeight) {

        holder.setText(R.id.tv_data, item.day)
            .setText(R.id.tv_weight, item.weight.toInt().toString())

        var params = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
        params.marginStart = SizeUtils.dp2px(10f)
        params.topToTop = ConstraintSet.PARENT_ID
        params.bottomToBottom = ConstraintSet.PARENT_ID
        params.endToEnd = ConstraintSet.PARENT_ID
        params.startToEnd = R.id.v_progress
        // With a positive weight the bias keeps the text against the bar's end. With zero or less
        // it goes to the row's far end.
        if (item.weight > 0) {
            params.horizontalBias = 0F
        } else {
            params.horizontalBias = 1F
        }

        holder.getView<TextView>(R.id.tv_weight).layoutParams = params

        val view = holder.getView<View>(R.id.v_progress)
        var layoutParams = view.layoutParams
        // The width is zeroed first so a recycled row doesn't show the previous item's bar before
        // the post callback runs.
        layoutParams.width = 0
        view.layoutParams = layoutParams
        // The progress width depends on the measured row, so it is set after layout
        holder.getView<ConstraintLayout>(R.id.layout_record_item).post {
            // Free width is the row width minus the date text, the weight text and 40dp of
            // margins.
            val layoutWidth = holder.getView<ConstraintLayout>(R.id.layout_record_item).width - holder.getView<TextView>(R.id.tv_data).width - holder.getView<TextView>(R.id.tv_weight).width - SizeUtils.dp2px(40f)
            layoutParams = view.layoutParams
            // For example, 600px free, weight 15 and maxWeight 30 give a 300px bar.
            var width = layoutWidth * item.weight / maxWeight
            layoutParams.width = width.toInt()
            view.layoutParams = layoutParams
        }
    }
}
