/*
 * Lists group members, each with an avatar loaded by Glide from the user's avatar value and the
 * user's screen name beside it; no click handling is set here.
 */
package com.eldetia.ui.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.eldetia.R
import com.eldetia.mvp.model.bean.User

class GroupMemberAdapter(data: ArrayList<User>?) : BaseQuickAdapter<User, BaseViewHolder>(R.layout.item_group_member, data) {

    override fun convert(holder: BaseViewHolder, item: User) {
        Glide.with(context).load(item.avatar).into(holder.getView<ImageView>(R.id.iv_user_avatar))
        holder.setText(R.id.tv_user_name, item.screenName)
    }
}
