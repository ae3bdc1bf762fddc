package com.eldetia.ui.fragment

import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.eldetia.R
import com.eldetia.base.BaseFragment
import com.eldetia.databinding.FragmentMessageListBinding
import com.eldetia.mvp.contract.MessageListContract
import com.eldetia.mvp.model.bean.Message
import com.eldetia.mvp.presenter.MessageListPresenter
import com.eldetia.ui.activity.MainActivity
import com.eldetia.ui.adapter.MsgListAdapter
import com.eldetia.view.RecyclerViewDivider
import java.util.ArrayList

class MessageListFragment : BaseFragment<FragmentMessageListBinding>(), MessageListContract.View {

    companion object {
        fun newInstance(type: Int): MessageListFragment {
            val bundle = Bundle()
            bundle.putInt("type", type)
            val fragment = MessageListFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    private val mType: Int by lazy {
        requireArguments().getInt("type")
    }
    private val mAdapter = MsgListAdapter(null)
    private val mPresenter = MessageListPresenter()

    override fun onCreateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = FragmentMessageListBinding.inflate(inflater, container, false)

    override fun initData() {
        mPresenter.attachView(this)
    }

    override fun initView() {
        viewBinding.apply {
            refreshLayout.setColorSchemeResources(R.color.colorPrimary)
            refreshLayout.setOnRefreshListener { mPresenter.getMessageList(mType) }

            rvMsgList.layoutManager = LinearLayoutManager(context)

            val divider = RecyclerViewDivider.Builder(context).setOrientation(LinearLayoutManager.VERTICAL).setStyle(RecyclerViewDivider.STYLE_BETWEEN)
                .setColorRes(R.color.app_background_color)
                .setSize(TypedValue.COMPLEX_UNIT_DIP, 18f)
                .build()
            rvMsgList.addItemDecoration(divider)

            mAdapter.loadMoreModule.setOnLoadMoreListener(object : OnLoadMoreListener {
                override fun onLoadMore() {
                    mPresenter.getMoreMessageList(mType)
                }

            })
            mAdapter.setOnItemClickListener { _, _, position ->
                val msg = mAdapter.data[position]
                msg.data?.let {
                    // Open the related device when the message carries one
                    if (it.extra.get("device_id") != null && !it.extra.get("device_id").isJsonNull) {
                        try {
                            val deviceId = it.extra.get("device_id").asInt
                            MainActivity.start(context, deviceId)
                        } catch (e: RuntimeException) {
                            MainActivity.start(context)
                        }
                    } else {
                        MainActivity.start(context)
                    }
                }
            }

            rvMsgList.adapter = mAdapter
        }

        val emptyView =
            LayoutInflater.from(context).inflate(R.layout.layout_empty_page, null)
        emptyView.findViewById<TextView>(R.id.tv_empty_text).text =
            getString(R.string.no_message)
        mAdapter.setEmptyView(emptyView)
    }

    override fun loadData() {
        mPresenter.getMessageList(mType)
    }

    override fun showLoading() {
        viewBinding.refreshLayout.isRefreshing = true
    }

    override fun hideLoading() {
        viewBinding.refreshLayout.isRefreshing = false
    }

    override fun loadMessageList(messages: ArrayList<Message>) {
        mAdapter.setNewInstance(messages)
    }

    override fun loadMoreMessageList(messages: ArrayList<Message>) {
        mAdapter.addData(messages)
        mAdapter.loadMoreModule.loadMoreComplete()
    }

    override fun loadMoreFail() {
        mAdapter.loadMoreModule.loadMoreFail()
    }

    override fun loadMoreEnd() {
        mAdapter.loadMoreModule.loadMoreEnd(true)
    }

    override fun getViewContext(): Context? = context

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }
}
