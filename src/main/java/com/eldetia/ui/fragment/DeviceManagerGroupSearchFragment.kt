/*
 * Looks up a user by the text in the phone-number field and hands a match to the add-member
 * screen. The keyboard's search action hides the no-result label and calls searchUser. getUser
 * opens DeviceManagerGroupAddActivity with this fragment's device id and the found user.
 * searchFailed chooses between showing the inline no-result label and showing a toast.
 */
package com.eldetia.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import com.blankj.utilcode.util.ToastUtils
import com.eldetia.R
import com.eldetia.base.BaseFragment
import com.eldetia.databinding.FragmentDeviceManagerGroupSearchBinding
import com.eldetia.mvp.contract.DeviceMemberContract
import com.eldetia.mvp.model.bean.User
import com.eldetia.mvp.presenter.DeviceMemberPresenter
import com.eldetia.ui.activity.DeviceManagerGroupAddActivity

/**
 * 添加群成员搜索
 */
class DeviceManagerGroupSearchFragment :
    BaseFragment<FragmentDeviceManagerGroupSearchBinding>(),
    DeviceMemberContract.View {
    private val mDeviceId by lazy { requireArguments().getInt("deviceId") }
    private val mPresenter = DeviceMemberPresenter()

    override fun getViewContext(): Context? = context

    override fun loadData() {}

    override fun initData() {
        mPresenter.attachView(this)
    }

    override fun initView() {
        viewBinding.apply {
            // The listener returns true for every action id, so any keyboard action is consumed,
            // even one that is not search.
            etPhoneNumber.setOnEditorActionListener { _, actionId, _ ->
                when (actionId) {
                    EditorInfo.IME_ACTION_SEARCH -> {
                        // Hiding the label first stops an earlier 404 result from staying visible
                        // during a new search.
                        tvSearchNoResult.visibility = View.GONE
                        // The field text is sent as typed, so an empty field is still searched.
                        mPresenter.searchUser(viewBinding.etPhoneNumber.text.toString())
                    }
                }
                true
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }

    override fun addUserSuccess() {}

    override fun getUser(user: User) {
        // The device id travels with the user, so the add screen targets the same group this
        // search came from.
        DeviceManagerGroupAddActivity.start(context, mDeviceId, user)
    }

    override fun searchFailed(code: Int) {
        // A 404 shows the inline no-result label. Any other code, for example 500, shows the
        // check-your-phone toast instead.
        if (code == 404) {
            viewBinding.tvSearchNoResult.visibility = View.VISIBLE
        } else {
            ToastUtils.showShort(getString(R.string.check_your_phone))
        }
    }

    override fun showLoading() {}

    override fun hideLoading() {}

    override fun onCreateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentDeviceManagerGroupSearchBinding =
        FragmentDeviceManagerGroupSearchBinding.inflate(inflater, container, false)

    companion object {
        fun newInstance(deviceId: Int): DeviceManagerGroupSearchFragment {
            return DeviceManagerGroupSearchFragment().apply {
                arguments = Bundle().apply {
                    putInt("deviceId", deviceId)
                }
            }
        }
    }
}
