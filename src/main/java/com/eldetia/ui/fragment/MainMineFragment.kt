package com.eldetia.ui.fragment

import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.eldetia.PLApplication
import com.eldetia.R
import com.eldetia.base.BaseFragment
import com.eldetia.base.BindEventBus
import com.eldetia.databinding.FragmentMainPagerMineBinding
import com.eldetia.event.ReceivedNotifyEvent
import com.eldetia.mvp.contract.MineContract
import com.eldetia.mvp.model.bean.Device
import com.eldetia.mvp.model.bean.User
import com.eldetia.mvp.presenter.MinePresenter
import com.eldetia.ui.activity.DeviceBindChooseActivity
import com.eldetia.ui.activity.DeviceManagerActivity
import com.eldetia.ui.activity.GiftMineActivity
import com.eldetia.ui.activity.MessageCenterActivity
import com.eldetia.ui.activity.SettingsActivity
import com.eldetia.ui.activity.UserProfileActivity
import com.eldetia.ui.adapter.MyDeviceAdapter
import com.eldetia.view.RecyclerViewDivider
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.ArrayList

@BindEventBus
class MainMineFragment : BaseFragment<FragmentMainPagerMineBinding>(), MineContract.View {

    private val mPresenter = MinePresenter()
    private val mAdapter = MyDeviceAdapter(null)

    override fun onCreateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = FragmentMainPagerMineBinding.inflate(inflater, container, false)

    override fun initData() {
        mPresenter.attachView(this)
    }

    override fun initView() {
        viewBinding.apply {
            ivMsgCenter.setOnClickListener { MessageCenterActivity.start(context) }
            ivSettings.setOnClickListener { SettingsActivity.start(context) }

            tvScreenName.text = PLApplication.sUser?.screenName
            etPhoneNumber.text = PLApplication.sUser?.phoneNumber
            Glide.with(this@MainMineFragment).load(PLApplication.sUser?.avatar).into(ivUserAvatar)
            ivUserAvatar.setOnClickListener { UserProfileActivity.start(context) }
            layoutMyGift.setOnClickListener { GiftMineActivity.start(context) }
        }

        // Footer of the device list that opens the add-device flow
        val view = LayoutInflater.from(context).inflate(R.layout.footer_add_device, null)
        val params = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        params.setMargins(SizeUtils.dp2px(18f), 0, SizeUtils.dp2px(18f), 0)
        view.layoutParams = params
        view.setOnClickListener { DeviceBindChooseActivity.start(context) }
        mAdapter.addFooterView(view)
        mAdapter.setOnItemClickListener { _, _, i ->
            DeviceManagerActivity.start(
                context,
                mAdapter.data[i]
            )
        }
        viewBinding.rvDeviceList.layoutManager = LinearLayoutManager(context)
        val divider = RecyclerViewDivider.Builder(context).setOrientation(LinearLayoutManager.VERTICAL).setStyle(RecyclerViewDivider.STYLE_BETWEEN)
            .setColorRes(R.color.white)
            .setSize(TypedValue.COMPLEX_UNIT_DIP, 10f).build()
        viewBinding.rvDeviceList.addItemDecoration(divider)
        viewBinding.rvDeviceList.adapter = mAdapter
    }

    override fun loadData() {
    }

    override fun onResume() {
        super.onResume()
        mPresenter.apply {
            getMyProfile()
            getMyDevice()
            getUnreadMessage(SPUtils.getInstance("message_center").getLong("since", 0L))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }

    override fun loadMyDevice(devices: ArrayList<Device>) {
        mAdapter.setNewInstance(devices)
    }

    override fun hadUnread() {
        viewBinding.redPoint.visibility = View.VISIBLE
    }

    override fun hadNotUnread() {
        viewBinding.redPoint.visibility = View.GONE
    }

    override fun getViewContext(): Context? = context

    override fun showLoading() {
        viewBinding.progressBar.show()
    }

    override fun hideLoading() {
        viewBinding.progressBar.hide()
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun updateProfileEvent(user: User) {
        viewBinding.tvScreenName.text = user.screenName
        Glide.with(this).load(user.avatar).into(viewBinding.ivUserAvatar)
        EventBus.getDefault().removeStickyEvent(user)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receivedNotifyEvent(event: ReceivedNotifyEvent) {
        viewBinding.redPoint.visibility = View.VISIBLE
    }
}
