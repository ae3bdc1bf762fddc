/*
 * Adapter in which items tagged "header" get their own view type. That type is inflated from
 * mSectionHeadResId and bound through convertHead, while other items use the base layout and
 * binding.
 */
package com.eldetia.base

import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

abstract class MultiSectionQuickAdapter <T : MultiSectionEntity<E>, E, K : BaseViewHolder>
(layoutResId: Int, var mSectionHeadResId: Int, data: MutableList<T>?)  : BaseQuickAdapter<T, K>(layoutResId, data) {

  protected val SECTION_HEADER_VIEW = 0x00000444
  override fun getDefItemViewType(position: Int):Int {
    val item = data[position]
    return if("header" == item.tag)SECTION_HEADER_VIEW else 0
  }

  override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): K {
    return if(viewType == SECTION_HEADER_VIEW) createBaseViewHolder(parent, mSectionHeadResId)
    else super.onCreateDefViewHolder(parent, viewType)
  }

  override fun isFixedViewType(type: Int)= super.isFixedViewType(type) || type == SECTION_HEADER_VIEW


  override fun onBindViewHolder(holder: K, position: Int) {
    when(holder.itemViewType){
      SECTION_HEADER_VIEW -> {
        // Headers take the whole row in grid layouts.
        setFullSpan(holder)
        // getItem takes a data index, so the count of adapter header views is subtracted; with one
        // header view, position 3 binds data[2].
        convertHead(holder, getItem(position - headerLayoutCount))
      } else -> super.onBindViewHolder(holder, position)
    }
  }

  protected abstract fun convertHead(holder: K, item:T)

}
