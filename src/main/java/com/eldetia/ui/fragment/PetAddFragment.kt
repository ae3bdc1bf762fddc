/*
 * Collects a new pet's name, gender, weight, birth date and optional photo, then submits them for
 * the device id passed in the fragment's arguments. Tapping the photo offers gallery or camera;
 * the camera path first obtains the CAMERA permission through EasyPermissions, and PicCrop returns
 * the cropped file through getImageFile. On commit, a picked file is uploaded first and
 * uploadSuccess stores the returned URL before calling newCat; with no file, newCat runs directly.
 * Success posts a sticky RefreshCatListEvent and finishes the host activity. The presenter is
 * attached in initData and detached in onDestroy.
 */
package com.eldetia.ui.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.datetime.datePicker
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.afollestad.materialdialogs.list.listItems
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.eldetia.R
import com.eldetia.base.BaseFragment
import com.eldetia.databinding.FragmentPetAddBinding
import com.eldetia.event.RefreshCatListEvent
import com.eldetia.mvp.contract.PetAddContract
import com.eldetia.mvp.model.PetAddModel
import com.eldetia.mvp.presenter.PetAddPresenter
import com.eldetia.utils.PicCrop
import com.eldetia.utils.RelevanceUtil
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import org.greenrobot.eventbus.EventBus
import pub.devrel.easypermissions.EasyPermissions

class PetAddFragment : BaseFragment<FragmentPetAddBinding>(), PetAddContract.View,
    PicCrop.PicCropCallback, EasyPermissions.PermissionCallbacks, View.OnClickListener {
    /**
     * Read on first use from the bundle built by newInstance; requireArguments throws if the
     * fragment has no arguments at all.
     */
    private val mDeviceId: Int by lazy { requireArguments().getInt("deviceId") }
    private val mPresenter: PetAddPresenter = PetAddPresenter()
    private var mName: String = ""
    private var mBirth: String = ""
    /**
     * Set only by uploadSuccess; if no photo was uploaded it keeps its initial value when the pet
     * is sent.
     */
    private var mPhoto: String = ""
    /**
     * Set only in the date picker callback; newCat dereferences it with !!, so it must be set
     * before a pet is submitted.
     */
    private var mDate: Date? = null
    /**
     * Whether this is non-null decides, in onClick, between uploading first and submitting
     * directly.
     */
    private var mImageFile: File? = null
    /**
     * 1 when the rbCheckGg radio button is checked, otherwise 2; recomputed in newCat.
     */
    private var mGender = 1
    private var mWeight: Int = 0

    override fun getViewContext(): Context? {
        return context
    }

    override fun showLoading() {
        viewBinding.progressBar.show()
    }

    override fun hideLoading() {
        viewBinding.progressBar.hide()
    }

    override fun loadData() {

    }

    override fun initData() {
        mPresenter.attachView(this)
        // Registers this fragment so PicCrop can deliver the cropped image to getImageFile.
        PicCrop.setUpdateCallback(this)
    }

    override fun initView() {
        //联动效果
        RelevanceUtil.getInstance()
            .relevance(
                viewBinding.btnCommit,
                viewBinding.etPetName,
                viewBinding.tvPickDate,
                viewBinding.etPetWeight
            )
        viewBinding.ivPetPhoto.setOnClickListener(this)
        viewBinding.tvPickDate.setOnClickListener(this)
        viewBinding.btnCommit.setOnClickListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }

    override fun onClick(v: View?) {

        when (v?.id) {
            R.id.iv_pet_photo -> {
                MaterialDialog(requireContext()).show {
                    // The index follows the item order of R.array.choicePhoto: 0 opens the gallery
                    // and 1 opens the camera.
                    listItems(R.array.choicePhoto) { _, index, _ ->
                        when (index) {
                            // The crop type passed to PicCrop is the one that getImageFile later
                            // receives.
                            0 -> PicCrop.choosePictureFromGallery(activity, PicCrop.CROP_AVATAR)
                            // Request code 0 is the value onPermissionsGranted checks before it
                            // opens the camera after the user grants access.
                            1 -> if (EasyPermissions.hasPermissions(
                                    context,
                                    Manifest.permission.CAMERA
                                )
                            ) PicCrop.choosePictureFromCamera(activity, PicCrop.CROP_AVATAR) else EasyPermissions.requestPermissions(
                                this@PetAddFragment,
                                getString(R.string.apply_camera_permission), 0,
                                Manifest.permission.CAMERA
                            )
                        }
                    }
                    // Ties the dialog to this fragment's lifecycle so it does not outlive the
                    // view.
                    lifecycleOwner(this@PetAddFragment)
                }
            }
            R.id.tv_pick_date -> {
                val calendar = Calendar.getInstance()
                // Reopening the picker starts at the date already shown, for example "2020-03-15".
                // That text is written only by the picker callback, using the same yyyy-MM-dd
                // pattern, so it parses back.
                if (!TextUtils.isEmpty(viewBinding.tvPickDate.text.toString())) {
                    val selectDate = SimpleDateFormat(
                        "yyyy-MM-dd",
                        Locale.getDefault()
                    ).parse(viewBinding.tvPickDate.text.toString())
                    if (selectDate != null) {
                        calendar.time = selectDate
                    }
                }
                val selectDatePicker = MaterialDialog(
                    requireContext()
                )
                selectDatePicker.show {
                    // No minimum date, today as the maximum and the prefilled calendar as the
                    // start, so a birth date later than today cannot be picked.
                    datePicker(null, Calendar.getInstance(), calendar, false) { _, datetime ->
                        viewBinding.tvPickDate.text =
                            SimpleDateFormat(
                                "yyyy-MM-dd",
                                Locale.getDefault()
                            ).format(datetime.time)
                        // newCat reads this Date, not the label text.
                        mDate = datetime.time
                    }
                    lifecycleOwner(this@PetAddFragment)
                }
            }

            R.id.btn_commit -> {
                if (mImageFile != null) {
                    mPresenter.uploadImage(mImageFile!!)
                } else {
                    newCat()
                }
            }

        }
    }

    private fun newCat() {
        mName = viewBinding.etPetName.text.toString()
        mGender = if (viewBinding.rbCheckGg.isChecked) 1 else 2
        // Only a whole number parses, for example "4" gives 4. Empty text or "4.5" shows a toast
        // and returns before any request, though mName and mGender have already been updated.
        mWeight = try {
            viewBinding.etPetWeight.text.toString().toInt()
        } catch (e: NumberFormatException) {
            ToastUtils.showShort(getString(R.string.weight_err_edit_again))
            return
        }
        // The time part is literal text in the pattern, so a pick of 2021-06-01 becomes
        // "2021-06-01 00:00:00".
        @SuppressLint("SimpleDateFormat") val birthFormat =
            SimpleDateFormat("yyyy-MM-dd 00:00:00", Locale.getDefault())
        mBirth = birthFormat.format(mDate!!)
        // Arguments are positional: birth, device id, gender, name, photo URL, weight.
        val petAdd = PetAddModel.PetAdd(mBirth, mDeviceId, mGender, mName, mPhoto, mWeight)
        mPresenter.newCat(petAdd)
    }

    override fun getImageFile(imageFile: File, cropType: Int) {
        mImageFile = imageFile
        // Skips Glide's memory and disk caches, so the preview is decoded from the file itself and
        // not from a cached copy for the same path.
        Glide.with(this).load(imageFile).skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.NONE).into(viewBinding.ivPetPhoto)
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        //允许权限，有调用相机
        if (requestCode == 0) { //同意了去相机权限
            PicCrop.choosePictureFromCamera(activity, PicCrop.CROP_AVATAR)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Hands the result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this fragment.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    /**
     * A denial does nothing, so the camera simply does not open.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
    }

    /**
     * Second step of the upload path: the photo URL must be stored before newCat builds the
     * request.
     */
    override fun uploadSuccess(imageUrl: String) {
        mPhoto = imageUrl
        newCat()
    }

    override fun newSuccess() {
        // Sticky, so a list subscriber that registers after this post still receives the event and
        // reloads.
        EventBus.getDefault().postSticky(RefreshCatListEvent())
        ToastUtils.showShort(getString(R.string.add_cat_suc))
        activity?.finish()
    }

    override fun onCreateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentPetAddBinding {
        return FragmentPetAddBinding.inflate(inflater, container, false)
    }


    companion object {
        /**
         * The "deviceId" key must match the one read by mDeviceId.
         */
        fun newInstance(deviceId: Int): PetAddFragment {
            val args = Bundle()
            args.putInt("deviceId", deviceId)
            val fragment = PetAddFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
