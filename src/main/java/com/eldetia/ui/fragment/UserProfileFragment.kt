/*
 * Lets the signed-in user change their avatar and screen name, handing both to an
 * EditProfilePresenter that answers through the UserProfileContract.View callbacks. Tapping the
 * avatar offers gallery or camera, and camera access is requested through EasyPermissions. PicCrop
 * returns the cropped file to getImageFile, which previews and uploads it. The confirm button
 * sends a changed name to the presenter, or closes the activity when the name is unchanged. The
 * presenter is attached in initData and detached in onDestroy.
 */
package com.eldetia.ui.fragment

import android.Manifest
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.afollestad.materialdialogs.list.listItems
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.eldetia.PLApplication
import com.eldetia.R
import com.eldetia.base.BaseFragment
import com.eldetia.databinding.FragmentUserProfileBinding
import com.eldetia.mvp.contract.UserProfileContract
import com.eldetia.mvp.presenter.EditProfilePresenter
import com.eldetia.utils.PicCrop
import com.eldetia.utils.RelevanceUtil
import pub.devrel.easypermissions.EasyPermissions
import java.io.File

class UserProfileFragment : BaseFragment<FragmentUserProfileBinding>(), PicCrop.PicCropCallback,
    EasyPermissions.PermissionCallbacks, UserProfileContract.View, View.OnClickListener {

    /**
     * Created with the fragment, but it has no view to report to until initData attaches one.
     */
    private val mPresenter = EditProfilePresenter()

    override fun onCreateBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): FragmentUserProfileBinding = FragmentUserProfileBinding.inflate(inflater, container, false)

    override fun initData() {
        mPresenter.attachView(this)
        PicCrop.setUpdateCallback(this)
    }

    override fun initView() {
        RelevanceUtil.getInstance().relevance(viewBinding.btnConfirm, viewBinding.tvScreenName)
        // sUser may be null; the safe calls then pass null to Glide and to the text field.
        Glide.with(this).load(PLApplication.sUser?.avatar).into(viewBinding.ivUserAvatar)
        viewBinding.tvScreenName.setText(PLApplication.sUser?.screenName)
        viewBinding.ivUserAvatar.setOnClickListener(this)
        viewBinding.btnConfirm.setOnClickListener(this)
    }

    override fun loadData() {
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }

    // 圖片裁剪成功回呼
    override fun getImageFile(imageFile: File?, cropType: Int) {
        // Caching is off so the preview shows the new crop even if an earlier crop used the same
        // file path.
        Glide.with(this).load(imageFile).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(viewBinding.ivUserAvatar)
        // !! throws if PicCrop reports a crop with a null file.
        mPresenter.updateAvatar(imageFile!!)
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        // Code 0 matches the camera request in onClick, so granting it continues the camera
        // choice.
        if (requestCode == 0) { PicCrop.choosePictureFromCamera(activity, PicCrop.CROP_AVATAR) }
    }

    /**
     * A denial does nothing; the user can tap the avatar again to retry.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // EasyPermissions turns the raw result into onPermissionsGranted or onPermissionsDenied on
        // this fragment.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_user_avatar -> {
                // Index 0 of R.array.choicePhoto opens the gallery and index 1 the camera;
                // lifecycleOwner ties the dialog to this fragment's lifecycle.
                MaterialDialog(requireContext()).listItems(R.array.choicePhoto) { dialog, index, _ ->
                    when (index) {
                        0 -> {
                            // 選擇圖片
                            PicCrop.choosePictureFromGallery(activity, PicCrop.CROP_AVATAR)
                        }
                        1 -> {
                            if (EasyPermissions.hasPermissions(dialog.context, Manifest.permission.CAMERA)) {
                                PicCrop.choosePictureFromCamera(activity, PicCrop.CROP_AVATAR)
                            } else {
                                // Requested through the fragment so the result comes back to this
                                // fragment's onRequestPermissionsResult.
                                EasyPermissions.requestPermissions(this, getString(R.string.apply_camera_permission), 0, Manifest.permission.CAMERA)
                            }
                        }
                    }
                }.lifecycleOwner(this).show()
            }
            R.id.btn_confirm -> {
                // The comparison is case-sensitive, so "Ann" against "ann" sends an update; a null
                // sUser never equals the text, so the name is sent too.
                if (PLApplication.sUser?.screenName.equals(viewBinding.tvScreenName.text.toString(), false)) {
                    activity?.finish()
                } else {
                    mPresenter.updateProfile(viewBinding.tvScreenName.text.toString())
                }
            }
        }
    }

    override fun updateAvatarSuccess() {
        ToastUtils.showShort(getString(R.string.change_pic))
    }

    override fun updateProfileSuccess() {
        ToastUtils.showShort(getString(R.string.change_user_info))
        // The screen closes only after the presenter confirms the name change.
        activity?.finish()
    }

    /**
     * Returns null when the fragment is not attached.
     */
    override fun getViewContext(): Context? {
        return context
    }

    override fun showLoading() {
        viewBinding.progressBar.show()
    }

    override fun hideLoading() {
        viewBinding.progressBar.hide()
    }
}
