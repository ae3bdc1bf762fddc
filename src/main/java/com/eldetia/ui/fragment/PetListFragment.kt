/*
 * Shows the cats of one device in a RecyclerView backed by PetAdapter. Data comes from the
 * presenter in loadData and again whenever a RefreshCatListEvent arrives. It is shown through
 * loadCats. Tapping a row opens the edit screen when the current device belongs to the logged-in
 * user, or a read-only view otherwise. The delete button asks the presenter to delete, and
 * deleteCatSuccess then removes that row.
 */
package com.eldetia.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.eldetia.PLApplication
import com.eldetia.R
import com.eldetia.base.BaseFragment
import com.eldetia.base.BindEventBus
import com.eldetia.databinding.FragmentPetListBinding
import com.eldetia.event.RefreshCatListEvent
import com.eldetia.mvp.contract.PetListContract
import com.eldetia.mvp.model.bean.Cat
import com.eldetia.mvp.presenter.PetListPresenter
import com.eldetia.ui.activity.PetModActivity
import com.eldetia.ui.activity.PetViewActivity
import com.eldetia.ui.adapter.PetAdapter
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@BindEventBus
class PetListFragment : BaseFragment<FragmentPetListBinding>(), PetListContract.View {
    /**
     * A negative id skips loading in both loadData and the event handler.
     */
    private val mDeviceId: Int by lazy { requireArguments().getInt("deviceId") }
    private val mPresenter: PetListPresenter = PetListPresenter()
    private val mAdapter: PetAdapter = PetAdapter(null)
    /**
     * Evaluated once, when the fragment instance is constructed; later changes to the current
     * device or user are not reflected.
     */
    private val isCurrentDeviceMine: Boolean = (MainDeviceFragment.sCurrentDevice != null) &&
            (MainDeviceFragment.sCurrentDevice?.userId == PLApplication.sUser?.id)

    override fun getViewContext(): Context? {
        return context
    }

    override fun showLoading() {}

    override fun hideLoading() {}

    override fun loadData() {
        if (mDeviceId >= 0)
            mPresenter.getCats(mDeviceId)
    }

    override fun initData() {
        mPresenter.attachView(this)
    }

    override fun initView() {
        // Passes ownership to the adapter before the click handling below branches on the same
        // flag.
        mAdapter.editable = isCurrentDeviceMine
        // Only child views registered here trigger the item child click listener.
        mAdapter.addChildClickViewIds(R.id.layout_content, R.id.btn_delete)
        mAdapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.layout_content -> if (isCurrentDeviceMine) {
                    // position indexes the adapter's current data list, so it must match what
                    // loadCats or deleteCatSuccess last set.
                    PetModActivity.start(context, mDeviceId, mAdapter.data[position])
                } else {
                    PetViewActivity.start(context, mAdapter.data[position])
                }

                R.id.btn_delete -> {
                    // The row position goes along so the presenter can hand it back to
                    // deleteCatSuccess.
                    mPresenter.deleteCat(
                        mDeviceId,
                        mAdapter.data[position].id, position
                    )
                }
            }
        }
        with(viewBinding.rvPetList) {
            layoutManager = LinearLayoutManager(this@PetListFragment.context)
            adapter = mAdapter
        }
        // The empty layout appears whenever the adapter holds no items, for example before the
        // first load or after the last delete.
        mAdapter.setEmptyView(R.layout.layout_empty_page)
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }

    override fun loadCats(cats: ArrayList<Cat>) {
        // Replaces the whole list, not appending, so each refresh shows exactly the server's
        // result.
        mAdapter.setNewInstance(cats)
    }

    override fun deleteCatSuccess(position: Int) {
        // Removes only the row at the position captured at click time, without reloading.
        mAdapter.remove(position)
    }

    /**
     * sticky = true delivers an event posted before this subscriber registered, such as the one
     * from PetAddFragment; MAIN runs the reload on the UI thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun refreshCatListEvent(event: RefreshCatListEvent) {
        if (mDeviceId >= 0)
            mPresenter.getCats(mDeviceId)
    }

    override fun onCreateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentPetListBinding {
        return FragmentPetListBinding.inflate(inflater, container, false)
    }

    companion object {

        /**
         * Stores deviceId under the key that mDeviceId reads.
         */
        fun newInstance(deviceId: Int): PetListFragment {
            val args = Bundle()
            args.putInt("deviceId", deviceId)
            val fragment = PetListFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
