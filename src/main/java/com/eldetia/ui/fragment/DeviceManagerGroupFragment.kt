/*
 * Lists the members of a device group and lets the user remove them. Each onResume fetches the
 * member list, and the result replaces the adapter data. A row's delete button asks the presenter
 * to remove that member and passes the row position along, so deleteSuccess can drop the same row
 * without refetching. The screen refuses a delete of oneself by comparing the row's id with the
 * logged-in user's id.
 */
package com.eldetia.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.eldetia.PLApplication
import com.eldetia.R
import com.eldetia.base.BaseFragment
import com.eldetia.databinding.FragmentDeviceManagerGroupBinding
import com.eldetia.mvp.contract.DeviceGroupContract
import com.eldetia.mvp.model.bean.User
import com.eldetia.mvp.presenter.DeviceGroupPresenter
import com.eldetia.ui.adapter.GroupMemberAdapter
import java.util.ArrayList

/**
 * 设备群管理
 */
class DeviceManagerGroupFragment :
    BaseFragment<FragmentDeviceManagerGroupBinding>(),
    DeviceGroupContract.View {
    private val mDeviceId by lazy { requireArguments().getInt("deviceId") }
    private val mPresenter = DeviceGroupPresenter()
    /**
     * Starts with no data. Rows appear once loadDeviceUsers is called.
     */
    private val mAdapter = GroupMemberAdapter(null)

    override fun getViewContext(): Context? = context

    override fun initData() {
        mPresenter.attachView(this)
    }

    override fun initView() {
        mAdapter.apply {
            // Registering this id lets the child click listener below receive taps on the delete
            // button.
            addChildClickViewIds(R.id.btn_delete)
            setOnItemChildClickListener { _, view, position ->
                if (view.id == R.id.btn_delete) {
                    // 如果是自己禁止自己踢自己出群组
                    if (mAdapter.data[position].id == PLApplication.sUser?.id) {
                        ToastUtils.showShort(getString(R.string.can_not_remove_youself))
                        return@setOnItemChildClickListener
                    }
                    mPresenter.deleteDeviceUser(mDeviceId, mAdapter.data[position].id, position)
                }
            }
        }
        viewBinding.apply {
            rvMemberList.layoutManager = LinearLayoutManager(context)
            rvMemberList.adapter = mAdapter
        }
    }

    override fun onResume() {
        super.onResume()
        // Fetching here, rather than once in initData, reloads the list every time the screen
        // returns to the foreground.
        mPresenter.getDeviceUsers(mDeviceId)
    }

    override fun loadData() {}

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }

    override fun loadDeviceUsers(users: ArrayList<User>) {
        mAdapter.setNewInstance(users)
    }

    override fun deleteSuccess(position: Int) {
        // The position was captured when the row was tapped. With rows 0, 1 and 2, removing row 1
        // shifts the old row 2 into position 1.
        mAdapter.remove(position)
    }

    override fun showLoading() {
        viewBinding.progressBar.show()
    }

    override fun hideLoading() {
        viewBinding.progressBar.hide()
    }

    override fun onCreateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentDeviceManagerGroupBinding = FragmentDeviceManagerGroupBinding.inflate(inflater, container, false)

    companion object {
        fun newInstance(deviceId: Int): DeviceManagerGroupFragment {
            return DeviceManagerGroupFragment().apply {
                arguments = Bundle().apply {
                    putInt("deviceId", deviceId)
                }
            }
        }
    }
}
