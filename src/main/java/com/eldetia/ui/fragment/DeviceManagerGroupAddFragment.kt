/*
 * Shows one user found by search and lets the current user add them to a device group. The avatar
 * and name come from the User in the arguments. The button passes the device id and the user's id
 * to the presenter, and a successful add closes the hosting activity. The presenter is attached in
 * initData and detached in onDestroy.
 */
package com.eldetia.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.eldetia.R
import com.eldetia.base.BaseFragment
import com.eldetia.databinding.FragmentDeviceManagerGroupAddBinding
import com.eldetia.mvp.contract.DeviceMemberContract
import com.eldetia.mvp.model.bean.User
import com.eldetia.mvp.presenter.DeviceMemberPresenter

/**
 * 添加群成员
 */
class DeviceManagerGroupAddFragment :
    BaseFragment<FragmentDeviceManagerGroupAddBinding>(),
    DeviceMemberContract.View {
    private val mDeviceId by lazy { requireArguments().getInt("deviceId") }
    /**
     * Because of the !!, the first read throws if the arguments hold no user.
     */
    private val mUser by lazy { requireArguments().getParcelable<User>("user")!! }
    private val mPresenter = DeviceMemberPresenter()

    override fun getViewContext(): Context? = context

    override fun loadData() {}

    override fun initData() {
        mPresenter.attachView(this)
    }

    override fun initView() {
        viewBinding.apply {
            Glide.with(this@DeviceManagerGroupAddFragment)
                .load(mUser.avatar)
                .into(ivUserAvatar)
            tvUserName.text = mUser.screenName
            btnAddMember.setOnClickListener {
                // Only the two ids are sent. The presenter reports back through showLoading,
                // hideLoading and addUserSuccess.
                mPresenter.addUserToGroup(mDeviceId, mUser.id)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }

    override fun addUserSuccess() {
        ToastUtils.showShort(getString(R.string.add_suc))
        // This ends the host activity, not only this fragment. Because of the safe call, nothing
        // happens if the fragment is no longer attached.
        activity?.finish()
    }

    /**
     * The search callbacks of the shared DeviceMemberContract have no effect on this screen.
     */
    override fun getUser(user: User) {}

    override fun searchFailed(code: Int) {}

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
    ): FragmentDeviceManagerGroupAddBinding = FragmentDeviceManagerGroupAddBinding.inflate(inflater, container, false)

    companion object {
        fun newInstance(deviceId: Int, user: User?): DeviceManagerGroupAddFragment {
            return DeviceManagerGroupAddFragment().apply {
                arguments = Bundle().apply {
                    putInt("deviceId", deviceId)
                    putParcelable("user", user)
                }
            }
        }
    }
}
