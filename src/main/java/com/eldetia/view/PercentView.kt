/*
 * Draws a dashed 225-degree gauge made of three parts. The first is a grey or pink track. The
 * second is a magenta arc covering the current percentage. The third is a centre label that shows
 * the number only at 100 and otherwise a fixed string, with a smaller caption below it. Setting
 * mPercent updates the derived fraction and the drawn number, then redraws. wasteBinReset and
 * wasteBinRemoved swap the caption and also redraw.
 */
package com.eldetia.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.RectF
import android.text.Layout
import android.text.TextPaint
import android.util.AttributeSet
import android.util.Log
import android.view.View
import com.blankj.utilcode.util.SizeUtils
import com.eldetia.R

class PercentView(context: Context, attrs: AttributeSet) : View(context, attrs) {

	private val mPaint: Paint = Paint()
	private val mArcPaint: Paint = Paint()
	private val mTextPaint = TextPaint()
	/**
	 * Expected to be in 0..100 but not clamped. For example, 40 gives mPercentF 0.4, so the
	 * progress arc sweeps 225 * 0.4 = 90 degrees.
	 */
	var mPercent = 0
		set(value) {
			field = value
			mPercentF = value / 100F
			mDrawPercent = value
			invalidate()
		}
	private var mDrawPercent = 0
	private var mPercentF = 0F
	private val mCircleStrokeWidth = SizeUtils.dp2px(8F)
	private val mProgressStrokeWidth = SizeUtils.dp2px(8F)

	var mText: String = context.getString(R.string.drawer_level)
	var mTextNew: String = context.getString(R.string.not_fullf)

	/**
	 * The progress arc is drawn after the track so it paints over it. drawText runs last because
	 * it reuses mTextPaint and overrides only colour, size and bold, keeping the scale, style and
	 * anti-aliasing from the preceding text call.
	 */
	override fun onDraw(canvas: Canvas) {
		super.onDraw(canvas)
		drawCircle(canvas)
		drawPercent(canvas)
		Log.d("TAG", "onDraw: aaaaaaaaaaaaaa$mPercent")
		if(mPercent == 100){
			drawPercentText(canvas)
		} else {
			drawTextNew(canvas)
		}
		drawText(canvas)
	}

	private fun drawCircle(canvas: Canvas?) {
		mPaint.isAntiAlias = true
		mPaint.style = Paint.Style.STROKE
		// The track is grey only at exactly 0 percent; any nonzero value turns it pink.
		if (mPercentF == 0F){
			mPaint.color = Color.parseColor("#D0D0D0")
		} else {
			mPaint.color = Color.parseColor("#FFD7FE")
		}
		mPaint.pathEffect = DashPathEffect(floatArrayOf(SizeUtils.dp2px(2F).toFloat(), SizeUtils.dp2px(7F).toFloat()), 0F)
		mPaint.strokeWidth = mCircleStrokeWidth.toFloat()
		// The 4dp inset is half the 8dp stroke, which keeps the stroke inside the view bounds. The
		// arc starts at 160 degrees, measured clockwise from three o'clock, and spans 225.
		val f = RectF(SizeUtils.dp2px(4F).toFloat(), SizeUtils.dp2px(4F).toFloat(), width.toFloat() - SizeUtils.dp2px(4F), height.toFloat() - SizeUtils.dp2px(4F))
		canvas?.drawArc(f, 160F, 225F, false, mPaint)
	}

	private fun drawPercent(canvas: Canvas?) {
		mArcPaint.isAntiAlias = true
		mArcPaint.style = Paint.Style.STROKE
		mArcPaint.color = Color.parseColor("#FB47D2")
		mArcPaint.pathEffect = DashPathEffect(floatArrayOf(SizeUtils.dp2px(2F).toFloat(), SizeUtils.dp2px(7F).toFloat()), 0F)
		mArcPaint.strokeWidth = mProgressStrokeWidth.toFloat()
		val f = RectF(SizeUtils.dp2px(4F).toFloat(), SizeUtils.dp2px(4F).toFloat(), width.toFloat() - SizeUtils.dp2px(4F), height.toFloat() - SizeUtils.dp2px(4F))
		// Uses the same bounds, start angle and dash pattern as the track, so the filled dashes
		// land exactly on the track's dashes.
		canvas?.drawArc(f, 160F, 225F * mPercentF, false, mArcPaint)
	}

	private fun drawPercentText(canvas: Canvas?) {
		mTextPaint.isAntiAlias = true
		mTextPaint.style = Paint.Style.FILL
		mTextPaint.color = Color.parseColor("#333333")
		mTextPaint.textSize = SizeUtils.sp2px(16F).toFloat()
		mTextPaint.isFakeBoldText = true
		mTextPaint.textScaleX = 0.9F
		val lenTxt = Layout.getDesiredWidth("$mDrawPercent%", mTextPaint)
		// Centred horizontally by measured width; the view's vertical centre serves as the text
		// baseline.
		canvas?.drawText("$mDrawPercent%", (width.toFloat() - lenTxt) / 2, height / 2F, mTextPaint)
	}

	private fun drawText(canvas: Canvas?) {
		mTextPaint.color = Color.parseColor("#999999")
		mTextPaint.textSize = SizeUtils.sp2px(10F).toFloat()
		mTextPaint.isFakeBoldText = false
		val lenTxt = Layout.getDesiredWidth(mText, mTextPaint)
		// The baseline sits 18sp below the centre, placing the caption under the main label.
		canvas?.drawText(mText, (width.toFloat() - lenTxt) / 2, height / 2F + SizeUtils.sp2px(18F), mTextPaint)
	}

	private fun drawTextNew(canvas: Canvas?) {
		mTextPaint.isAntiAlias = true
		mTextPaint.style = Paint.Style.FILL
		mTextPaint.color = Color.parseColor("#333333")
		mTextPaint.textSize = SizeUtils.sp2px(14F).toFloat()
		mTextPaint.isFakeBoldText = true
		mTextPaint.textScaleX = 0.9F
		val lenTxt = Layout.getDesiredWidth(mTextNew, mTextPaint)
		canvas?.drawText(mTextNew, (width.toFloat() - lenTxt) / 2, height / 2F, mTextPaint)
	}

	fun wasteBinReset() {
		mText = context.getString(R.string.drawer_level)
		invalidate()
	}

	fun wasteBinRemoved() {
		mText = context.getString(R.string.drawer_level2)
		invalidate()
	}
}
