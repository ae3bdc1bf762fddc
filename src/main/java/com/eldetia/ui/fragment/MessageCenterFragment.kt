package com.eldetia.ui.fragment

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.SizeUtils
import com.eldetia.R
import com.eldetia.base.BaseFragment
import com.eldetia.databinding.FragmentMessageCenterBinding
import com.eldetia.mvp.contract.MessageContract
import com.eldetia.mvp.model.bean.MsgGroup
import com.eldetia.mvp.presenter.MessagePresenter
import com.eldetia.ui.activity.MessageCenterActivity
import com.eldetia.ui.adapter.MsgGroupAdapter
import com.eldetia.view.RecyclerViewDivider
import java.util.ArrayList

class MessageCenterFragment : BaseFragment<FragmentMessageCenterBinding>(), MessageContract.View {

    private val mPresenter = MessagePresenter()
    private val mAdapter = MsgGroupAdapter(null)

    override fun onCreateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = FragmentMessageCenterBinding.inflate(inflater, container, false)

    override fun initData() {
        mPresenter.attachView(this)
    }

    override fun initView() {
        viewBinding.apply {
            refreshLayout.setColorSchemeResources(R.color.colorPrimary)
            refreshLayout.setOnRefreshListener {
                mPresenter.getUnreadMessage(
                    SPUtils.getInstance("message_center").getLong("since", 0L)
                )
            }

            mAdapter.setOnItemClickListener { _, _, i ->
                if (mAdapter.data[i].unread > 0) {
                    mAdapter.data[i].unread = 0
                    mAdapter.notifyDataSetChanged()
                }
                val activity = activity
                if (activity is MessageCenterActivity)
                    activity.enterMessageList(
                        mAdapter.data[i].name,
                        mAdapter.data[i].type
                    )
            }
            val divider = RecyclerViewDivider.Builder(context).setOrientation(LinearLayoutManager.VERTICAL).setStyle(RecyclerViewDivider.STYLE_BETWEEN)
                .setStartSkipCount(1)
                .setColorRes(R.color.line_color)
                .setBackgroundColor(Color.WHITE)
                .setMarginLeft(TypedValue.COMPLEX_UNIT_DIP, 18f)
                .setMarginRight(TypedValue.COMPLEX_UNIT_DIP, 18f)
                .setSize(TypedValue.COMPLEX_UNIT_PX, 1f)
                .build()
            rvMsgGroupList.addItemDecoration(divider)
            rvMsgGroupList.layoutManager = LinearLayoutManager(context)
            rvMsgGroupList.adapter = mAdapter
        }
        // Top spacing above the first group
        val view = View(context)
        view.layoutParams =
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(15f))
        mAdapter.addHeaderView(view)

        val emptyView =
            LayoutInflater.from(context).inflate(R.layout.layout_empty_page, null)
        emptyView.findViewById<TextView>(R.id.tv_empty_text).text =
            getString(R.string.no_message)
        mAdapter.setEmptyView(emptyView)
    }

    override fun loadData() {
        mPresenter.getUnreadMessage(
            SPUtils.getInstance("message_center").getLong("since", 0L)
        )
    }

    override fun showLoading() {}

    override fun loadMessageGroup(msgGroups: ArrayList<MsgGroup>) {
        mAdapter.setNewInstance(msgGroups)
        // These counts have been seen: later counts take only newer messages.
        SPUtils.getInstance("message_center").put("since", System.currentTimeMillis())
    }

    override fun getViewContext(): Context? = context

    override fun hideLoading() {
        viewBinding.refreshLayout.isRefreshing = false
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }
}
