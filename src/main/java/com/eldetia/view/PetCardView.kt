/*
 * Builds a vertical card with a 50dp circular photo above a centred name label. The photo and name
 * properties push their values straight into the child views. setSelected switches the label
 * between bold black and regular grey.
 */
package com.eldetia.view

import android.content.Context
import android.graphics.Typeface
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.eldetia.R
import de.hdodenhof.circleimageview.CircleImageView

class PetCardView(context: Context) : LinearLayout(context) {

	private val photoView = CircleImageView(context)
	private val nameView = TextView(context)

	init {
		orientation = VERTICAL
		gravity = Gravity.CENTER
		background = ContextCompat.getDrawable(context, R.drawable.bg_pet_card)

		photoView.layoutParams = LayoutParams(SizeUtils.dp2px(50F), SizeUtils.dp2px(50F))
		addView(photoView)

		nameView.textSize = 14F
		nameView.setTextColor(ColorUtils.getColor(R.color.text_color_black))
		nameView.gravity = Gravity.CENTER
		val layoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
		layoutParams.topMargin = SizeUtils.dp2px(6F)
		nameView.layoutParams = layoutParams
		addView(nameView)
	}

	/**
	 * Assigning an empty string shows the default pet drawable, and any other value is passed to
	 * Glide as the load source. The initial value bypasses the setter, so the photo stays blank
	 * until it is assigned.
	 */
	var photo: String = ""
		set(value) {
			field = value
			if (value.isEmpty()) {
				photoView.setImageResource(R.drawable.pic_pet_default)
			} else {
				Glide.with(context).load(value).into(photoView)
			}
		}

	var name: String = ""
		set(value) {
			field = value
			nameView.text = value
		}

	/**
	 * The constructor sets black, non-bold text, which matches neither state, so the label shows
	 * its final styling only after this is called.
	 */
	override fun setSelected(selected: Boolean) {
		super.setSelected(selected)
		if (selected) {
			nameView.setTextColor(ColorUtils.getColor(R.color.text_color_black))
			nameView.setTypeface(Typeface.DEFAULT_BOLD)
		} else {
			nameView.setTextColor(ColorUtils.getColor(R.color.text_color_grey))
			nameView.setTypeface(Typeface.DEFAULT)
		}
	}

}
