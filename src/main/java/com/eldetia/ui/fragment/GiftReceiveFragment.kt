/*
 * Collects a recipient name, phone and address for a gift, either to claim a new gift for a device
 * serial number or to change the address of an existing gift. initData reads the arguments set by
 * a secondary constructor and copies the area fields from a passed Gift, and initView then
 * prefills the inputs and wires the buttons. Tapping the address field asks the presenter for
 * cities, loadCities opens the selector dialog, and the chosen area comes back as a
 * SelectAreaEvent on the main thread. The commit button calls updateAddress when a gift is
 * present, otherwise commitGift.
 */
package com.eldetia.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.blankj.utilcode.util.ToastUtils
import com.eldetia.PLApplication
import com.eldetia.base.BaseFragment
import com.eldetia.base.BindEventBus
import com.eldetia.databinding.FragmentGiftReceiveBinding
import com.eldetia.event.SelectAreaEvent
import com.eldetia.mvp.contract.GiftContract
import com.eldetia.mvp.model.bean.City
import com.eldetia.mvp.model.bean.Gift
import com.eldetia.mvp.presenter.GiftPresenter
import com.eldetia.utils.RelevanceUtil
import com.eldetia.view.AddressSelectorDialog
import com.eldetia.view.GiftReceivedDialog
import java.util.ArrayList
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@BindEventBus
class GiftReceiveFragment : BaseFragment<FragmentGiftReceiveBinding>, GiftContract.View {

    private var mDeviceSN: String = ""
    private val mPresenter = GiftPresenter()
    private var mCity: String = ""
    private var mDistrict: String = ""
    private var mProvince: String = ""
    private var mGift: Gift? = null
    private lateinit var mSelectorDialog: AddressSelectorDialog

    /**
     * The serial number goes into arguments rather than a field, so the no-argument constructor
     * used when the fragment is re-created can still recover it in initData.
     */
    constructor(deviceSN: String) : this() {
        arguments = Bundle().apply { putString("device_sn", deviceSN) }
    }

    /**
     * Passing a gift puts the screen in edit mode: initView hides the header card and commit
     * updates the existing gift.
     */
    constructor(gift: Gift?) : this() {
        arguments = Bundle().apply { putParcelable("gift", gift) }
    }

    constructor() : super()

    override fun onCreateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): FragmentGiftReceiveBinding {
        return FragmentGiftReceiveBinding.inflate(inflater, container, false)
    }

    override fun initData() {
        mPresenter.attachView(this)
        // From the arguments, which the system keeps when it re-creates this fragment.
        mDeviceSN = arguments?.getString("device_sn") ?: ""
        mGift = arguments?.getParcelable("gift")

        // A gift overrides any serial number from arguments and supplies the starting province,
        // city and district, so committing without reopening the selector still sends the stored
        // area.
        mGift?.let {
            mDeviceSN = it.sn ?: ""
            mProvince = it.province ?: ""
            mCity = it.city ?: ""
            mDistrict = it.district ?: ""
        }
    }

    override fun initView() {
        // The signed-in user's number is only a default; when a gift is present, the gift's phone
        // replaces it a few lines below.
        viewBinding.tvReceiverPhone.setText(PLApplication.sUser?.phoneNumber)
        mGift?.let {
            viewBinding.tvReceiverName.setText(it.person)
            viewBinding.tvReceiverPhone.setText(it.phone)
            viewBinding.tvSelectAddress.text = "${it.province} ${it.city} ${it.district}"
            viewBinding.etDetailedAddress.setText(it.address)
            viewBinding.layoutHeaderCard.visibility = View.GONE
        }

        viewBinding.tvSelectAddress.setOnClickListener {
            mPresenter.getCities()
        }
        viewBinding.btnCommit.setOnClickListener {
            // The gift id identifies the record here, whereas the claim path sends the serial
            // number.
            mGift?.also {
                mPresenter.updateAddress(
                    it.id,
                    viewBinding.tvReceiverName.text.toString(),
                    viewBinding.tvReceiverPhone.text.toString(),
                    mProvince,
                    mCity,
                    mDistrict,
                    viewBinding.etDetailedAddress.text.toString()
                )
            } ?: run {
                mPresenter.commitGift(
                    mDeviceSN,
                    viewBinding.tvReceiverName.text.toString(),
                    viewBinding.tvReceiverPhone.text.toString(),
                    mProvince,
                    mCity,
                    mDistrict,
                    viewBinding.etDetailedAddress.text.toString()
                )
            }

        }
        RelevanceUtil.getInstance()
            .relevance(
                viewBinding.btnCommit,
                viewBinding.tvReceiverName, viewBinding.tvReceiverPhone,
                viewBinding.tvSelectAddress, viewBinding.etDetailedAddress
            )
    }

    override fun loadData() {
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with attachView in initData.
        mPresenter.detachView()
    }

    override fun showLoading() {

    }

    override fun hideLoading() {
    }

    override fun loadCities(cities: ArrayList<City>) {
        // The field is reassigned on each load, so every tap on the address field builds a new
        // dialog from fresh city data.
        mSelectorDialog = AddressSelectorDialog(requireContext(), cities)
        mSelectorDialog.show()

    }

    override fun commitSuccess() {
        GiftReceivedDialog(activity).show()
    }

    override fun updateSuccess() {
        ToastUtils.showShort("地址修改成功")
        activity?.finish()
    }

    override fun getViewContext(): Context? {
        return context
    }

    /**
     * The area stored here is what the commit button sends, so the last selection wins over the
     * values copied from a gift.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun selectAreaEvent(event: SelectAreaEvent) {
        mProvince = event.province
        mCity = event.city
        mDistrict = event.district
        viewBinding.tvSelectAddress.text = "${mProvince} ${mCity} ${mDistrict}"
    }

}
