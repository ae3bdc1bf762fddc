/*
 * Full-screen pager over picture names passed in the Intent, opened with a shared-element
 * transition from the tapped view. initData() reads the start position and list size, and
 * initView() relies on both to build the pager and its "n/total" counter. Swipes keep mCurrentItem
 * and the counter in step, a tap on a photo goes back, and the share button offers the cached
 * ".jpg" of the current entry.
 */
package com.eldetia.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.View
import androidx.core.app.ActivityOptionsCompat
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.PathUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.UriUtils
import com.githang.statusbar.StatusBarCompat
import com.eldetia.R
import com.eldetia.base.BaseActivity
import com.eldetia.databinding.ActivityPhotoBrowserBinding
import com.eldetia.ui.adapter.PhotoAdapter
import java.io.File
import kotlin.concurrent.thread

class PhotoBrowserActivity : BaseActivity<ActivityPhotoBrowserBinding>() {

    /**
     * Zero-based page in view; it starts from the "position" extra, changes on each page
     * selection, and the share thread reads it to pick the file.
     */
    private var mCurrentItem = 0
    /**
     * Total picture count, used as the counter's denominator.
     */
    private var mPhotoSize = 0

    companion object {
        fun start(activity: Activity, view: View, pictures: ArrayList<String>, position: Int) {
            val intent = Intent(activity, PhotoBrowserActivity::class.java)
            intent.putStringArrayListExtra("pictures", pictures)
            intent.putExtra("position", position)
            val options =
                ActivityOptionsCompat.makeSceneTransitionAnimation(activity, view, "photo").toBundle()
            activity.startActivity(intent, options)
        }
    }

    override fun initData() {
        mCurrentItem = intent.getIntExtra("position", 0)
        // !! throws if the list extra is missing; an empty list gives a size of 0.
        val pictures = intent.getStringArrayListExtra("pictures")!!
        mPhotoSize = pictures.size
    }

    override fun getViewBinding(): ActivityPhotoBrowserBinding {
        return ActivityPhotoBrowserBinding.inflate(layoutInflater)
    }

    override fun initView() {
        StatusBarCompat.setStatusBarColor(this, Color.BLACK, false)
        window.setNavigationBarColor(Color.BLACK)
        // Shown one-based: position 0 of 5 pictures reads "1/5".
        baseBinding.tvPhotoCount.text = "${mCurrentItem + 1}/${mPhotoSize}"
        val adapter = PhotoAdapter(intent.getStringArrayListExtra("pictures"))
        adapter.setOnItemClickListener { _, _, _ ->
            onBackPressed()
        }
        baseBinding.viewPager.adapter = adapter
        // false jumps straight to the start page without a scroll animation.
        baseBinding.viewPager.setCurrentItem(intent.getIntExtra("position", 0), false)
        baseBinding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                mCurrentItem = position
                baseBinding.tvPhotoCount.text = "${position + 1}/${mPhotoSize}"
            }
        })
        baseBinding.btnPhotoShare.setOnClickListener {
            // Shares the cached image file of the current page
            thread {
                val thumbnails = intent.getStringArrayListExtra("pictures")
                if (!thumbnails.isNullOrEmpty()) {
                    // Built as cache dir, separator, entry, ".jpg"; an entry "abc" gives
                    // <cache>/abc.jpg.
                    val file = File(
                        "${PathUtils.getExternalAppCachePath()}${File.separator}" +
                                "${thumbnails[mCurrentItem]}.jpg"
                    )
                    if (file.exists()) {
                        val intent = Intent()
                        intent.action = Intent.ACTION_SEND
                        intent.putExtra(Intent.EXTRA_STREAM, UriUtils.file2Uri(file))
                        intent.type = "image/*"
                        startActivity(Intent.createChooser(intent, getString(R.string.share_pic_to)))
                    } else {
                        ToastUtils.showShort(getString(R.string.share_fail))
                    }
                } else {
                    ToastUtils.showShort(getString(R.string.not_fount_pic))
                }
            }
        }
    }
}
