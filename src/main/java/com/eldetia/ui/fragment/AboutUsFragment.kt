/*
 * Shows the app name with a version label and opens the vendor's website, privacy page and
 * agreement page in an external viewer through ACTION_VIEW intents. Data loading only logs the
 * push registration ID.
 */
package com.eldetia.ui.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import cn.jpush.android.api.JPushInterface
import com.eldetia.R
import com.eldetia.base.BaseFragment
import com.eldetia.databinding.FragmentAboutUsBinding

class AboutUsFragment : BaseFragment<FragmentAboutUsBinding>() {
    override fun onCreateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentAboutUsBinding {
        // attachToParent is false because the fragment system adds the returned view to the
        // container itself.
        return FragmentAboutUsBinding.inflate(inflater, container, false)
    }

    override fun initView() {
        // The version text is a fixed string here, not read from package info.
        viewBinding.tvVersion.text = "${getString(R.string.app_name)} v2.3.12"

        viewBinding.layoutGoWebsite.setOnClickListener {
            val uri = Uri.parse("https://www.app-vendor.example")
            // startActivity throws ActivityNotFoundException when no installed app handles the
            // URI.
            startActivity(Intent(Intent.ACTION_VIEW, uri))
        }

        viewBinding.layoutPrivacy.setOnClickListener {
            val uri = Uri.parse("https://www.app-vendor.example/privacy.html")
            startActivity(Intent(Intent.ACTION_VIEW, uri))
        }

        viewBinding.layoutAgreement.setOnClickListener {
            val uri = Uri.parse("https://www.app-vendor.example/agreement.html")
            startActivity(Intent(Intent.ACTION_VIEW, uri))
        }
    }

    override fun loadData() {
        // Logs the JPush registration ID of the application context for debugging.
        Log.d("TAG", "loadData: registrationID${JPushInterface.getRegistrationID(requireActivity().application)}")
    }

    override fun initData() {
    }
}
