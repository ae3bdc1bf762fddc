/*
 * Forwards every ViewPager2 page-change event to a MagicIndicator, so the indicator follows the
 * pager's scrolling and selection.
 */
package com.eldetia.utils

import androidx.viewpager2.widget.ViewPager2
import net.lucode.hackware.magicindicator.MagicIndicator

class ViewPager2Helper {
	companion object{
		/**
		 * Each call registers a new callback and none is removed, so binding the same pair twice
		 * delivers every event twice.
		 */
		fun bind(magicIndicator: MagicIndicator, viewPager: ViewPager2) {
			viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback(){
				override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
					super.onPageScrolled(position, positionOffset, positionOffsetPixels)
					// Arguments pass through unchanged, so the indicator sees exactly the position
					// and offset the pager reports.
					magicIndicator.onPageScrolled(position,positionOffset,positionOffsetPixels)
				}
				override fun onPageSelected(position: Int) {
					super.onPageSelected(position)
					magicIndicator.onPageSelected(position)
				}
				override fun onPageScrollStateChanged(state: Int) {
					super.onPageScrollStateChanged(state)
					magicIndicator.onPageScrollStateChanged(state)
				}
			})
		}
	}
}
