/*
 * Edits one cat's profile, filling the form from the Cat and device id passed through newInstance
 * and sending changes or a deletion through PetModPresenter. A new photo comes back from PicCrop
 * in getImageFile; it is previewed and uploaded at once, and uploadSuccess stores the returned URL
 * in mPhoto for a later updateProfile call. Camera use first checks the permission, and a grant
 * arrives through onRequestPermissionsResult and EasyPermissions into onPermissionsGranted. Saving
 * or deleting posts a sticky RefreshCatListEvent and finishes the host activity.
 */
package com.eldetia.ui.fragment

import android.Manifest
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
import com.eldetia.databinding.FragmentPetModBinding
import com.eldetia.event.RefreshCatListEvent
import com.eldetia.mvp.contract.PetModContract
import com.eldetia.mvp.model.bean.Cat
import com.eldetia.mvp.presenter.PetModPresenter
import com.eldetia.utils.PicCrop
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import org.greenrobot.eventbus.EventBus
import pub.devrel.easypermissions.EasyPermissions

/**
 * @description 修改猫咪名片
 */
class PetModFragment : BaseFragment<FragmentPetModBinding>(), PetModContract.View,
    PicCrop.PicCropCallback, EasyPermissions.PermissionCallbacks, View.OnClickListener {

    companion object {
        /**
         * Build the fragment only through this factory, because the lazy fields read these two
         * bundle keys and requireArguments throws when no arguments are set.
         */
        fun newInstance(
            deviceId: Int,
            cat: Cat
        ): PetModFragment {
            val fragment = PetModFragment()
            val bundle = Bundle()
            bundle.putInt("deviceId", deviceId)
            bundle.putParcelable("cat", cat)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Attached in initData and detached in onDestroy; the View callbacks below are reached only
     * through it.
     */
    private val mPresenter = PetModPresenter()
    private val mDeviceId: Int by lazy { requireArguments().getInt("deviceId") }
    private val mCat: Cat by lazy { requireArguments().getParcelable("cat")!! }
    /**
     * Stays null until a picture comes back from PicCrop; updateProfile uses it to tell whether
     * the photo was changed.
     */
    private var mImageFile: File? = null
    /**
     * Holds the existing photo URL from initView, then the uploaded URL once uploadSuccess runs.
     */
    private var mPhoto: String = ""

    override fun onCreateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentPetModBinding {
        return FragmentPetModBinding.inflate(inflater, container, false)
    }

    override fun initData() {
        mPresenter.attachView(this)
        // Registers this fragment as the PicCrop callback, so getImageFile can receive the chosen
        // file.
        PicCrop.setUpdateCallback(this)
    }

    override fun initView() {
        if (!TextUtils.isEmpty(mCat.photo)) {
            Glide.with(this).load(mCat.photo).into(viewBinding.ivPetPhoto)
        } else {
            Glide.with(this).load(R.drawable.pic_pet_default).into(viewBinding.ivPetPhoto)
        }
        // Keeps the stored URL, or an empty string when the cat has none.
        mPhoto = mCat.photo.orEmpty()
        viewBinding.etPetName.setText(mCat.name)
        // Gender 1 checks rbCheckGg; any other value, null included, checks rbCheckMm.
        if (mCat.gender == 1) {
            viewBinding.rbCheckGg.isChecked = true
        } else {
            viewBinding.rbCheckMm.isChecked = true
        }
        // Birth has the form "yyyy-MM-dd HH:mm:ss", so the part before the first space leaves only
        // the date. A null birth leaves the text null.
        viewBinding.tvPickDate.text = mCat.birth?.split(" ")?.get(0)
        viewBinding.etPetWeight.setText(mCat.weight.toString())
        viewBinding.ivPetPhoto.setOnClickListener(this)
        viewBinding.tvPickDate.setOnClickListener(this)
        viewBinding.btnDeleteCat.setOnClickListener(this)
    }

    override fun loadData() {
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_pet_photo -> {
                context?.let {
                    MaterialDialog(it).show {
                        // Index 0 picks from the gallery and index 1 uses the camera, so the order
                        // of R.array.choicePhoto must match.
                        listItems(R.array.choicePhoto) { _, index, _ ->
                            when (index) {
                                0 -> {
                                    PicCrop.choosePictureFromGallery(activity, PicCrop.CROP_AVATAR)
                                }
                                1 -> {
                                    if (EasyPermissions.hasPermissions(
                                            context,
                                            Manifest.permission.CAMERA
                                        )
                                    ) {
                                        PicCrop.choosePictureFromCamera(activity, PicCrop.CROP_AVATAR)
                                    } else {
                                        // Request code 0 must match the branch in
                                        // onPermissionsGranted, which opens the camera once the
                                        // permission is granted.
                                        EasyPermissions.requestPermissions(
                                            this@PetModFragment,
                                            getString(R.string.apply_camera_permission),
                                            0, Manifest.permission.CAMERA
                                        )
                                    }
                                }
                            }
                        }
                        // Ties the dialog to this fragment's lifecycle, so MaterialDialogs
                        // dismisses it when the fragment is destroyed.
                        lifecycleOwner(this@PetModFragment)
                    }
                }
            }
            R.id.tv_pick_date -> {
                context?.let {
                    val calendar = Calendar.getInstance()
                    // Starts the picker on the date already shown. If there is none, or the text
                    // cannot be parsed, it starts on today.
                    if (!TextUtils.isEmpty(viewBinding.tvPickDate.text.toString())) {
                        SimpleDateFormat(
                            "yyyy-MM-dd",
                            Locale.getDefault()
                        ).parse(viewBinding.tvPickDate.text.toString())?.let { date ->
                            calendar.time = date
                        }
                    }
                    //获取当前时间
                    val maxCal = Calendar.getInstance()
                    MaterialDialog(it).show {
                        // maxDate set to now keeps a birth date from being in the future.
                        datePicker(maxDate = maxCal, currentDate = calendar) { _, datetime ->
                            viewBinding.tvPickDate.text =
                                SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(datetime.time)
                        }
                        lifecycleOwner(this@PetModFragment)
                    }
                }
            }
            R.id.btn_delete_cat -> {
                context?.let {
                    MaterialDialog(it).show {
                        message(null, getString(R.string.del_cat_dialog))
                        positiveButton(null, getString(R.string.dialog_enter)) { _ ->
                            mPresenter.deleteCat(mDeviceId, mCat.id)
                        }
                        negativeButton(null, getString(R.string.dialog_cancel))
                        lifecycleOwner(this@PetModFragment)
                    }
                }
            }
        }
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        when (requestCode) {
            0 -> {
                PicCrop.choosePictureFromCamera(activity, PicCrop.CROP_AVATAR)
            }
        }
    }

    /**
     * A denial does nothing, so the camera option silently does nothing.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
    }

    override fun getViewContext(): Context? {
        return context
    }

    override fun showLoading() {
        viewBinding.progressBar.show()
    }

    override fun hideLoading() {
        viewBinding.progressBar.hide()
    }

    override fun uploadSuccess(imageUrl: String) {
        mPhoto = imageUrl
    }

    fun updateProfile() {
        // The name and weight are required. Either missing shows a toast and sends nothing.
        if (viewBinding.etPetName.text.isNullOrEmpty()) {
            ToastUtils.showShort(getString(R.string.input_cat_name))
            return
        }
        if (viewBinding.etPetWeight.text.isNullOrEmpty()) {
            ToastUtils.showShort(getString(R.string.input_cat_weight))
            return
        }
        val catId = mCat.id
        val catName = viewBinding.etPetName.text.toString()
        // Writes the gender back as 1 or 2, the same coding initView reads.
        val catGender = if (viewBinding.rbCheckGg.isChecked) 1 else 2
        // Adds a midnight time to get back the full "yyyy-MM-dd HH:mm:ss" form. An empty date
        // field gives just " 00:00:00".
        val catBirth = viewBinding.tvPickDate.text.toString() + " 00:00:00"
        //体重校验
        val catWeight = try {
            // Only whole numbers pass. For example, "4.5" throws NumberFormatException, shows the
            // re-entry toast and returns.
            viewBinding.etPetWeight.text.toString().toInt()
        } catch (e: Exception) {
            ToastUtils.showShort(getString(R.string.weight_err_edit_again))
            return
        }
        // Without a newly picked image this sends an empty string. Otherwise it sends mPhoto,
        // which holds the uploaded URL only once uploadSuccess has run.
        val catPhoto = if (mImageFile == null) "" else mPhoto
        mPresenter.updateProfile(catId, catName, catGender, catBirth, catWeight, catPhoto)
    }

    override fun updateProfileSuccess() {
        // Sticky, so a list subscriber that registers after this activity closes still receives
        // the refresh.
        EventBus.getDefault().postSticky(RefreshCatListEvent())
        activity?.finish()
    }

    override fun deleteCatSuccess() {
        EventBus.getDefault().postSticky(RefreshCatListEvent())
        ToastUtils.showShort(getString(R.string.del_cat_suc))
        activity?.finish()
    }

    override fun getImageFile(imageFile: File, cropType: Int) {
        mImageFile = imageFile
        // Skips Glide's memory and disk caches so the new file is loaded fresh rather than served
        // from a cached copy.
        Glide.with(this).load(imageFile).skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.NONE).into(viewBinding.ivPetPhoto)
        mPresenter.uploadImage(imageFile)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Hands the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied on this fragment.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

}
