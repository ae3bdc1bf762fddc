/*
 * Shows a QR code that holds Wi-Fi credentials for a camera to scan. The SSID and password arrive
 * as arguments from newInstance and are kept across recreation through onSaveInstanceState and
 * onCreate. initData turns them into a payload with the camera SDK. initView must run after it,
 * because it renders that payload into a square bitmap two thirds of the screen width. The next
 * button asks DeviceBindWithCameraActivity to show its waiting step.
 */
package com.eldetia.ui.fragment

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import com.blankj.utilcode.util.ScreenUtils
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import com.ivyiot.ipclibrary.sdk.SDKManager
import com.eldetia.R
import com.eldetia.base.BaseFragment
import com.eldetia.databinding.FragmentDeviceBindCameraQrcodeBinding
import com.eldetia.ui.activity.DeviceBindWithCameraActivity
import java.util.HashMap

class DeviceBindCameraQRCodeFragment :
    BaseFragment<FragmentDeviceBindCameraQrcodeBinding>() {
    /**
     * Assigned only in initData, so initView throws UninitializedPropertyAccessException if it
     * runs first.
     */
    private lateinit var wifiQRCode:String
    private var ssid = ""
    private var pwd = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restores values saved by onSaveInstanceState; savedInstanceState is null on first
        // creation.
        savedInstanceState?.let {
            ssid = it.getString("ssid","")
            pwd = it.getString("pwd","")
        }
    }
    
    override fun initData() {
        // Arguments, when present, replace whatever onCreate restored.
        arguments?.let {
            ssid = it.getString("ssid","")
            pwd = it.getString("pwd","")
        }
        wifiQRCode = SDKManager.getInstance().createQRInfo(ssid,pwd)
    }

    override fun initView() {
        viewBinding.tvDescription.text = HtmlCompat.fromHtml(getString(R.string.QR_code_tip), HtmlCompat.FROM_HTML_MODE_LEGACY)
        val screenWidth = ScreenUtils.getScreenWidth()
        // Integer division, so a 1080-pixel screen gives 720 and the QR bitmap is drawn at that
        // same size.
        val size = screenWidth * 2 / 3
        val layoutParams = viewBinding.ivCameraPlace.layoutParams
        layoutParams.width = size
        layoutParams.height = size
        viewBinding.ivCameraPlace.layoutParams = layoutParams
        viewBinding.ivQrcodeView.setImageBitmap(syncEncodeQRCode(wifiQRCode, size))

        viewBinding.btnNext.setOnClickListener {
            if (activity is DeviceBindWithCameraActivity) {
                (activity as DeviceBindWithCameraActivity).showWaitNetworkFragment()
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("ssid",ssid)
        outState.putString("pwd",pwd)
    }

    /**
     * Returns null if encoding throws, and setImageBitmap(null) then shows no image.
     */
    private fun syncEncodeQRCode(content: String, size: Int): Bitmap? {
        var bitmap: Bitmap? = null
        try {
            val hints: MutableMap<EncodeHintType, Any?> = HashMap()
            hints[EncodeHintType.CHARACTER_SET] = "utf-8"
            // Lowest error correction level with no quiet-zone margin, so the modules fill the
            // whole bitmap.
            hints[EncodeHintType.ERROR_CORRECTION] = ErrorCorrectionLevel.L
            hints[EncodeHintType.MARGIN] = 0
            val bitMatrix = MultiFormatWriter().encode(
                content,
                BarcodeFormat.QR_CODE,
                size,
                size,
                hints
            )
            val pixels = IntArray(size * size)
            for (y in 0 until size) {
                for (x in 0 until size) {
                    if (bitMatrix[x, y]) {
                        // Pixels are stored row by row: with size 720, x=5 and y=2 land at index
                        // 2*720+5 = 1445.
                        pixels[y * size + x] = Color.BLACK
                    } else {
                        pixels[y * size + x] = Color.WHITE
                    }
                }
            }
            bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
            // Stride equals size because each row in the array is exactly one bitmap row wide.
            bitmap.setPixels(pixels, 0, size, 0, 0, size, size)
            return bitmap
        } catch (e: Exception) {
            e.printStackTrace()
            bitmap = null
        }
        return bitmap
    }

    override fun onCreateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): FragmentDeviceBindCameraQrcodeBinding = FragmentDeviceBindCameraQrcodeBinding.inflate(
        inflater,
        container,
        false
    )

    override fun loadData() {

    }

    companion object {
        fun newInstance(ssid:String,pwd:String): DeviceBindCameraQRCodeFragment {
            val args = Bundle()
            args.putString("ssid",ssid)
            args.putString("pwd",pwd)
            val fragment = DeviceBindCameraQRCodeFragment()
            fragment.arguments = args
            return fragment
        }
    }

}
