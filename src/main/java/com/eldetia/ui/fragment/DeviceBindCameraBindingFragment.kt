/*
 * Drives a camera bind in three stages that share state. A fixed-rate LAN search refills mDevices
 * and keeps the adapter's selected uid valid. The Next button logs into the selected camera, and
 * the SDK callbacks carry the flow on to reading device info and then to a server request.
 * mIvyCamera holds the camera session in use, mRandomPwd carries the new password from the login
 * step into mModifyCallback, and mModifiedDevices lets a repeat attempt skip the credential
 * change. The button's clickable flag blocks a second attempt while one runs, and failure paths
 * and the request's finish turn it back on.
 */
package com.eldetia.ui.fragment

import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ivyiot.ipclibrary.model.DevInfo
import com.ivyiot.ipclibrary.model.DiscoveryDev
import com.ivyiot.ipclibrary.model.IvyCamera
import com.ivyiot.ipclibrary.sdk.ISdkCallback
import com.ivyiot.ipclibrary.sdk.SDKManager
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response
import com.lzy.okgo.request.base.Request
import com.eldetia.Constants
import com.eldetia.R
import com.eldetia.base.BaseFragment
import com.eldetia.databinding.FragmentDeviceBindCameraBindingBinding
import com.eldetia.mvp.model.bean.Device
import com.eldetia.net.NetCallback
import com.eldetia.net.Resp
import com.eldetia.service.LocationService
import com.eldetia.ui.activity.DeviceBindWithCameraActivity
import com.eldetia.ui.adapter.CameraDeviceAdapter

import java.security.SecureRandom
import java.util.concurrent.TimeUnit

import org.json.JSONObject

/**
 * Lists cameras found on the local network and logs into the one picked. A new camera's factory
 * account is replaced with "eldetia" and a random password. The fragment then reads the device info
 * and registers the camera with the server.
 */
class DeviceBindCameraBindingFragment :
    BaseFragment<FragmentDeviceBindCameraBindingBinding>() {

    /**
     * Created anew on each Next press; the callbacks read its uid and password when they fire, not
     * when they were registered.
     */
    private var mIvyCamera: IvyCamera? = null
    /**
     * Set just before the credential change and read later by mModifyCallback, so it must still
     * hold the password sent to the camera when that callback runs.
     */
    private var mRandomPwd: String? = null
    /**
     * Shared with the adapter by reference, so the adapter sees each clear and refill made in the
     * search task's onSuccess.
     */
    private val mDevices = mutableListOf<DiscoveryDev>()
    private val mDeviceAdapter = CameraDeviceAdapter(mDevices)
    // Cameras whose credentials were already changed in this session, keyed by uid
    private val mModifiedDevices = HashMap<String, String>()
    /**
     * Created with no Looper argument, so it posts to the looper of the thread that builds the
     * fragment; here it is used only for the delayed re-login and is cleared in onDestroy.
     */
    private val mHandler = Handler()

    companion object {

        // Creates the fragment with an empty argument bundle; this class reads no arguments from
        // it.
        fun newInstance() = DeviceBindCameraBindingFragment().apply { arguments = Bundle() }
    }

    override fun initView() {
        // Tapping a row selects its uid and enables Next; the search task's onSuccess keeps a
        // non-empty selection even if that uid is missing from a later scan.
        mDeviceAdapter.setOnItemClickListener { adapter, view, position ->
            mDeviceAdapter.deviceSelected = mDevices[position].uid
            mDeviceAdapter.notifyDataSetChanged()
            viewBinding.btnNext.isEnabled = true
        }

        viewBinding.rvDeviceList.run {
            layoutManager = LinearLayoutManager(this@DeviceBindCameraBindingFragment.context)
            adapter = mDeviceAdapter
        }

        viewBinding.btnNext.setOnClickListener {
            // Clickability is turned off rather than the enabled state, so the search refresh,
            // which only sets isEnabled, cannot reopen the button mid-attempt; both early returns
            // below turn it back on.
            viewBinding.btnNext.isClickable = false
            mIvyCamera = IvyCamera()
            mIvyCamera?.uid = mDeviceAdapter.deviceSelected
            // A camera already handled in this session skips the credential change and logs
            // straight in with "eldetia" and the password stored for its uid.
            if (mModifiedDevices.containsKey(mDeviceAdapter.deviceSelected)) {
                mIvyCamera?.usrName = "eldetia"
                mIvyCamera?.password = mModifiedDevices[mDeviceAdapter.deviceSelected]
                val result = mIvyCamera!!.login()
                Log.d("TAG", "initView: 啊啊啊啊啊啊啊啊啊啊啊啊2    $result")
                // Login codes 0 and 15 both count as success here and in the delayed re-login; any
                // other code is shown to the user as the text getLoginResult returns for it.
                if (result != 0 && result != 15) {
                    ToastUtils.showLong(getLoginResult(result))
                    viewBinding.btnNext.isClickable = true
                    return@setOnClickListener
                } else {
                    mIvyCamera?.getDevInfo(mDevInfoCallback)
                }
            } else {
                // Fresh camera: log in with the factory account, then replace its credentials
                mIvyCamera?.usrName = "admin"
                // The factory password comes from the SDK for this uid, so the first login needs
                // no user input.
                mIvyCamera?.password =
                    SDKManager.getInstance().getUnfeelingPassword(mDeviceAdapter.deviceSelected)
                val result = mIvyCamera!!.login()
                Log.d("TAG", "initView: 啊啊啊啊啊啊啊啊啊啊啊啊1    $result")
                if (result != 0 && result != 15) {
                    ToastUtils.showLong(getLoginResult(result))
                    viewBinding.btnNext.isClickable = true
                    return@setOnClickListener
                } else {
                    // mRandomPwd is stored before the request so that mModifyCallback can record
                    // and reuse it once the camera confirms the change.
                    mRandomPwd = createRandomPwd()
                    mIvyCamera?.modifyUsrNameAndPwd("eldetia", mRandomPwd, mModifyCallback)
                }
            }
            // The spinner shows only when one of the async branches was started; the early returns
            // leave it hidden.
            viewBinding.progressBar.show()
        }
    }

    override fun initData() {

    }

    override fun loadData() {
        startSearch()
    }

    /**
     * A single task object, so startSearch schedules and stopSearch cancels the same instance.
     */
    private val mSearchIvyCameraTask = object : ThreadUtils.SimpleTask<List<DiscoveryDev>>() {
        override fun doInBackground(): List<DiscoveryDev> {
            // This runs on a background thread every 1000 ms. The list is cleared and refilled
            // each time on the main thread, where the adapter reads it.
            return SDKManager.getInstance().discoveryDeviceInWLAN()
        }

        // Runs on the main thread. For example, if a scan returns two cameras and nothing is
        // selected, the first uid becomes selected; an empty scan clears the selection, which
        // disables Next.
        override fun onSuccess(list: List<DiscoveryDev>) {
            mDevices.clear()
            list.forEach { mDevices.add(it) }
            if (mDevices.size > 0) {
                if (mDeviceAdapter.deviceSelected.isEmpty()) {
                    mDeviceAdapter.deviceSelected = mDevices[0].uid
                }
            } else {
                mDeviceAdapter.deviceSelected = ""
            }
            mDeviceAdapter.notifyDataSetChanged()
            viewBinding.btnNext.isEnabled = mDeviceAdapter.deviceSelected.isNotEmpty()
        }
    }

    private fun startSearch() {
        // Scans every 1000 ms until stopSearch cancels it in onDestroy, so the search keeps
        // running while a bind attempt is in progress.
        ThreadUtils.executeBySingleAtFixRate(mSearchIvyCameraTask, 1000, TimeUnit.MILLISECONDS)
    }

    private fun stopSearch() {
        ThreadUtils.cancel(mSearchIvyCameraTask)
    }

    private val mModifyCallback = object : ISdkCallback<Any> {
        override fun onSuccess(result: Any?) {
            // The password is recorded before the re-login, so a later Next press on the same uid
            // takes the direct-login branch even if this re-login fails.
            mModifiedDevices[mIvyCamera!!.uid] = mRandomPwd!!
            mIvyCamera?.destroy()
            mIvyCamera?.usrName = "eldetia"
            mIvyCamera?.password = mRandomPwd
            // The old session is destroyed first, so this login opens a new session under the
            // "eldetia" account and the new password. It runs one second later through the
            // fragment's Handler.
            mHandler.postDelayed({
                val result = mIvyCamera!!.login()
                if (result != 0 && result != 15) {
                    ToastUtils.showLong(getLoginResult(result))
                    viewBinding.progressBar.hide()
                    viewBinding.btnNext.isClickable = true
                } else {
                    mIvyCamera?.getDevInfo(mDevInfoCallback)
                }
                Log.d("TAG", "initView: 啊啊啊啊啊啊啊啊啊啊啊啊3    $result")
            }, 1000)
        }

        // The error code is looked up in Constants.IPC_ERROR_CODE to build the toast text; unlike
        // onLoginError, this path leaves the session open.
        override fun onError(errorCode: Int) {
            viewBinding.progressBar.hide()
            viewBinding.btnNext.isClickable = true
            ToastUtils.showShort(getString(R.string.failed_to_password) + "(" + Constants.IPC_ERROR_CODE[errorCode] + ")")
        }

        // An SDK login failure ends the session with destroy; the user must press Next again,
        // which creates a new IvyCamera.
        override fun onLoginError(errorCode: Int) {
            viewBinding.progressBar.hide()
            viewBinding.btnNext.isClickable = true
            ToastUtils.showShort(getString(R.string.failed_to_login))
            mIvyCamera?.destroy()
        }
    }

    private val mDevInfoCallback = object : ISdkCallback<DevInfo> {
        override fun onSuccess(devInfo: DevInfo?) {
            devInfo?.run {
                // The password sent to the server is the camera's current one, and it goes with
                // the fixed account name "eldetia" in ipc_name.
                bindingCameraDevice(serialNo, uid, mac, mIvyCamera!!.password, productName, firmwareVersion, hardwareVersion)
            }
        }

        // A failure to read device info keeps the logged-in session; in this callback only
        // onLoginError destroys it.
        override fun onError(errorCode: Int) {
            viewBinding.progressBar.hide()
            viewBinding.btnNext.isClickable = true
            ToastUtils.showShort(getString(R.string.failed_to_getInfo))
        }

        override fun onLoginError(errorCode: Int) {
            viewBinding.progressBar.hide()
            viewBinding.btnNext.isClickable = true
            ToastUtils.showShort(getString(R.string.failed_to_password))
            mIvyCamera?.destroy()
        }
    }

    /**
     * Builds the server payload from the device info and the last known location, then posts it;
     * on success the new device's id and name go to the hosting activity.
     */
    private fun bindingCameraDevice(
        sn: String,
        uid: String,
        mac: String,
        password: String,
        model: String,
        fmVersion: String,
        hardVersion: String
    ) {
        val jsonObject = JSONObject()
        jsonObject.put("sn", sn)
        jsonObject.put("ipc_uid", uid)
        jsonObject.put("ipc_name", "eldetia")
        jsonObject.put("ipc_pwd", password)
        jsonObject.put("ipc_model", model)
        jsonObject.put("ipc_fm_version", fmVersion)
        jsonObject.put("ipc_hard_version", hardVersion)
        jsonObject.put("ipc_mac", mac)
        // Takes the MAC from its seventh character on as a name suffix. For example, a
        // 12-character mac "A1B2C3D4E5F6" gives "_D4E5F6", while a MAC of six characters or fewer
        // adds nothing.
        val macName = if (mac.length > 6) "_" + mac.substring(6) else ""
        jsonObject.put("name", "未命名$macName")
        // Location fields are added only when LocationService holds a stored location; otherwise
        // the payload carries none of them.
        val deviceLocation = LocationService.sDeviceLocation

        deviceLocation?.run {
            jsonObject.put("latitude", latitude)
            jsonObject.put("longitude", longitude)
            jsonObject.put("country", country)
            jsonObject.put("province", province)
            jsonObject.put("city", city)
            jsonObject.put("locality", district)
            jsonObject.put("street", street)
        }

        // Tagging the request with the activity lets OkGo cancel requests by that tag; NetCallback
        // also receives the activity.
        OkGo.post<String>("https://api.vendor.example/1.0/device/new").tag(activity).upJson(jsonObject)
            .execute(object : NetCallback(activity) {
                override fun onStart(request: Request<String, out Request<Any, Request<*, *>>>?) {
                    super.onStart(request)
                    viewBinding.progressBar.show()
                }

                override fun onSuccess(response: Response<String>?) {
                    super.onSuccess(response)
                    // The body is parsed as a Resp wrapping a Device, and its data field supplies
                    // the id and name passed on.
                    val device = Gson().fromJson<Resp<Device>>(
                        response?.body(),
                        object : TypeToken<Resp<Device>>() {}.type
                    ).data
                    // The next screen is shown only when the fragment sits in
                    // DeviceBindWithCameraActivity; in any other host the response is parsed but
                    // nothing follows.
                    if (activity is DeviceBindWithCameraActivity) {
                        (activity as DeviceBindWithCameraActivity).showDeviceGiveNameFragment(
                            device.id,
                            device.name ?: ""
                        )
                    }
                }

                // Runs after either success or failure, so the spinner and the button are restored
                // however the request ends.
                override fun onFinish() {
                    super.onFinish()
                    viewBinding.progressBar.hide()
                    viewBinding.btnNext.isClickable = true
                }
            })
    }

    /**
     * nextInt(900000) gives 0 to 899999, and adding 100000 shifts that to 100000 to 999999, so the
     * password is always six decimal digits.
     */
    private fun createRandomPwd(): String {
        return (SecureRandom().nextInt(900000) + 100000).toString()
    }

    override fun onDestroy() {
        super.onDestroy()
        // This stops the periodic LAN search, drops a pending login and releases any open camera
        // session.
        stopSearch()
        mHandler.removeCallbacksAndMessages(null)
        mIvyCamera?.destroy()
    }

    override fun onCreateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentDeviceBindCameraBindingBinding {
        return FragmentDeviceBindCameraBindingBinding.inflate(inflater, container, false)
    }

    /**
     * Maps an SDK login result code to fixed message text; each code from 0 to 15 has its own
     * string, and any other value, negative ones included, falls to the last.
     */
    fun getLoginResult(result: Int): String {
        var mLoginResult = ""
        when (result) {
            0 -> {
                mLoginResult = "成功"
            }
            1 -> {
                mLoginResult = "操作过于频繁，请稍后重试1"
            }
            2 -> {
                mLoginResult = "用户密码错误，请稍后重试2"
            }
            3 -> {
                mLoginResult = "用户密码错误，请稍后重试3"
            }
            4 -> {
                mLoginResult = "用户密码错误，请稍后重试4"
            }
            5 -> {
                mLoginResult = "用户密码错误，请稍后重试5"
            }
            6 -> {
                mLoginResult = "操作过于频繁，请稍后重试6"
            }
            7 -> {
                mLoginResult = "操作过于频繁，请稍后重试7"
            }
            8 -> {
                mLoginResult = "用户密码错误，请稍后重试8"
            }
            9 -> {
                mLoginResult = "用户密码错误，请稍后重试9"
            }
            10 -> {
                mLoginResult = "操作过于频繁，请稍后重试10"
            }
            11 -> {
                mLoginResult = "操作过于频繁，请稍后重试11"
            }
            12 -> {
                mLoginResult = "操作过于频繁，请稍后重试12"
            }
            13 -> {
                mLoginResult = "操作过于频繁，请稍后重试13"
            }
            14 -> {
                mLoginResult = "操作过于频繁，请稍后重试14"
            }
            15 -> {
                mLoginResult = "操作过于频繁，请稍后重试15"
            }
            else -> {
                mLoginResult = "用户密码错误，请稍后重试16"
            }
        }
        return mLoginResult
    }

}
