/*
 * Builds the clickable tab bar for a three-page ViewPager2 using a MagicIndicator CommonNavigator.
 * Three parallel arrays hold the titles, selected icons and normal icons, and all are read by tab
 * position. Each tab inflates item_pager_tab. The navigator then switches the tab's icon and text
 * color through the select and deselect callbacks. Tapping a tab moves the pager straight to that
 * page, and no indicator line is drawn.
 */
package com.eldetia.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView

import androidx.viewpager2.widget.ViewPager2

import com.blankj.utilcode.util.ColorUtils
import com.eldetia.R

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

/**
 * The context is used only while constructing the object, to resolve the title strings. The pager
 * is kept so that tab clicks can change pages.
 */
class MainNavigatorAdapter(private val viewPager: ViewPager2, context: Context) : CommonNavigatorAdapter() {
    private val mTitleText = arrayOf(
        context.getString(R.string.device),
        context.getString(R.string.cat),
        context.getString(R.string.me)
    )
    private val mSelectedImage = intArrayOf(
        R.drawable.tab_device_selected,
        R.drawable.tab_pet_selected,
        R.drawable.tab_mine_selected
    )
    private val mNormalImage = intArrayOf(
        R.drawable.tab_device_normal,
        R.drawable.tab_pet_normal,
        R.drawable.tab_mine_normal
    )

    /**
     * The count comes from the titles alone, so both icon arrays need at least as many entries, in
     * the same order. Otherwise getTitleView or its listener indexes past their end.
     */
    override fun getCount(): Int {
        return mTitleText.size
    }

    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
        val commonPagerTitleView = CommonPagerTitleView(context)
        // The view is inflated without a parent, so the layout_ attributes on the layout's root
        // are not applied.
        val customLayout = LayoutInflater.from(context).inflate(R.layout.item_pager_tab, null)
        val iconImage: ImageView = customLayout.findViewById(R.id.iv_tab_icon)
        val titleName: TextView = customLayout.findViewById(R.id.tv_tab_text)
        titleName.text = mTitleText[index]
        // Every tab starts with the selected icon and the layout's default text color until the
        // navigator first calls onSelected or onDeselected for it.
        iconImage.setImageResource(mSelectedImage[index])
        commonPagerTitleView.setContentView(customLayout)
        commonPagerTitleView.onPagerTitleChangeListener = object : CommonPagerTitleView.OnPagerTitleChangeListener {
            // This index parameter hides the outer one, and both are this tab's position.
            // Selection only sets the icon and text color, and does not move the pager.
            override fun onSelected(index: Int, totalCount: Int) {
                iconImage.setImageResource(mSelectedImage[index])
                titleName.setTextColor(ColorUtils.getColor(R.color.colorPrimary))
            }

            override fun onDeselected(index: Int, totalCount: Int) {
                iconImage.setImageResource(mNormalImage[index])
                titleName.setTextColor(ColorUtils.getColor(R.color.text_color_tab))
            }

            // Both are left empty, so swiping gives no gradual change. Icon and color switch only
            // when a tab becomes selected or deselected.
            override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {}
            override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {}
        }
        commonPagerTitleView.setOnClickListener {
            // Passing false jumps to the page without the scroll animation.
            viewPager.setCurrentItem(index, false)
        }
        return commonPagerTitleView
    }

    /**
     * Returning null means no indicator is drawn under the tabs.
     */
    override fun getIndicator(context: Context): IPagerIndicator? {
        return null
    }

    /**
     * These values match the array and pager order: device 0, pet 1, mine 2. Reordering the arrays
     * means updating these constants too.
     */
    companion object {
        const val TAG_DEVICE_INDEX = 0
        const val TAG_PET_INDEX = 1
        const val TAG_MINE_INDEX = 2
    }

}
