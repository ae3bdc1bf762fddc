/*
 * Lists the gifts the user has claimed, with a button per row that opens that gift's order. The
 * presenter is attached in onCreate and detached in onDestroy. Between these, each onResume asks
 * it for gifts, and it answers through loadGifts, which swaps the adapter's data. initView builds
 * the list with a divider and an empty-page view that the adapter shows while the list is empty.
 */
package com.eldetia.ui.fragment

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.eldetia.R
import com.eldetia.base.BaseFragment
import com.eldetia.databinding.FragmentGiftMineBinding
import com.eldetia.mvp.contract.GiftListContract
import com.eldetia.mvp.model.bean.Gift
import com.eldetia.mvp.presenter.GiftListPresenter
import com.eldetia.ui.activity.GiftOrderActivity
import com.eldetia.ui.adapter.GiftAdapter
import com.eldetia.view.RecyclerViewDivider

class GiftMineFragment : BaseFragment<FragmentGiftMineBinding>(), GiftListContract.View {

    /**
     * Both objects belong to the fragment instance, so they outlive view recreation; the adapter
     * starts with no data.
     */
    private val mPresenter = GiftListPresenter()
    private val mAdapter = GiftAdapter(null)

    override fun onCreateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentGiftMineBinding {
        return FragmentGiftMineBinding.inflate(inflater, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Attached here, before onResume calls getGifts, so the presenter has a view to deliver
        // results to.
        mPresenter.attachView(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }

    override fun initData() {}

    override fun initView() {
        // The adapter reports child clicks only for registered ids, so this must precede relying
        // on the listener.
        mAdapter.addChildClickViewIds(R.id.btn_order_detail)
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.btn_order_detail) {
                // Passes the Gift at the clicked position to GiftOrderActivity.
                GiftOrderActivity.start(context, mAdapter.getItem(position))
            }
        }

        viewBinding.rvGiftList.layoutManager = LinearLayoutManager(context)
        val itemDecoration = RecyclerViewDivider.Builder(context)
            .setOrientation(LinearLayoutManager.VERTICAL)
            .setStyle(RecyclerViewDivider.STYLE_AROUND)
            .setColor(Color.parseColor("#F8FAFC"))
            .setSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
            .build()
        // Divider style STYLE_AROUND, 16 dip thick.
        viewBinding.rvGiftList.addItemDecoration(itemDecoration)
        viewBinding.rvGiftList.adapter = mAdapter

        val emptyView = LayoutInflater.from(context)
            .inflate(R.layout.layout_empty_page, null)
        (emptyView.findViewById(R.id.tv_empty_text) as TextView).text =
            "您还没有领取任何礼品~"
        // Displayed by the adapter in place of rows whenever its data is empty.
        mAdapter.setEmptyView(emptyView)
    }

    override fun loadData() {
    }

    override fun onResume() {
        super.onResume()
        // Fetches again on every resume, so returning from GiftOrderActivity reloads the list.
        mPresenter.getGifts()
    }

    override fun showLoading() {
    }

    override fun hideLoading() {
    }

    override fun loadGifts(gifts: ArrayList<Gift>) {
        // setNewInstance replaces the whole list rather than appending.
        mAdapter.setNewInstance(gifts)
    }

    /**
     * Null while the fragment is detached from a context.
     */
    override fun getViewContext(): Context? {
        return context
    }
}
