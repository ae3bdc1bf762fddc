/*
 * Sends Wi‑Fi credentials to a device over TCP during binding, then moves the binding activity to
 * its next step. The user picks a 2.4 GHz network from a scan list and types a password. The next
 * button connects to the device if needed and, once connected, sends a credential frame under
 * request code 1001. An accepted reply triggers an exit frame under code 1002, and an accepted
 * reply to that calls next. One Handler carries the delayed sends, a connect timeout and a
 * ten‑second fallback that closes the progress dialog, and all of them are cancelled when the view
 * is destroyed.
 */
package com.eldetia.ui.fragment

import android.content.Context
import android.net.wifi.WifiManager
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.ViewGroup
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.afollestad.materialdialogs.list.listItems
import com.blankj.utilcode.util.ToastUtils
import com.eldetia.R
import com.eldetia.base.BaseFragment
import com.eldetia.databinding.FragmentDeviceBindSsidBinding
import com.eldetia.ui.activity.DeviceBindActivity
import com.eldetia.utils.CRC8Util
import com.eldetia.utils.TcpClient
import java.nio.CharBuffer
import java.nio.charset.Charset

class DeviceBindSsidFragment : BaseFragment<FragmentDeviceBindSsidBinding>() {

    /**
     * True when the flow resets the network of an existing device; next uses it to choose between
     * the success step and the WiFi step.
     */
    private var resetNetwork = false

    private var mSsid = ""
    private var mPassword = ""

    /**
     * The no-argument Handler uses the looper of the thread that builds the fragment; every
     * delayed send and timeout below is posted here so onDestroyView can cancel them together.
     */
    private val mHandler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            // Saved under "reset_network", a different key from the "resetNetwork" argument read
            // in initData.
            resetNetwork = savedInstanceState.getBoolean("reset_network")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("reset_network", resetNetwork)
    }

    override fun initData() {
        arguments?.let {
            resetNetwork = it.getBoolean("resetNetwork")
        }

        TcpClient.getInstance().setOnDataReceiveListener(dataReceiveListener)
    }

    /**
     * Replies are matched by the request code passed to send, not by the frame contents.
     */
    private val dataReceiveListener = object : TcpClient.OnDataReceiveListener {
        override fun onConnectSuccess() {
            mHandler.removeCallbacks(mConnectTimeOutRunnable)
            // A half-second pause comes before the first frame after connecting; the 10 s runnable
            // then closes the dialog if no final reply arrives.
            mHandler.postDelayed({
                send(getSSIDData(mSsid, mPassword), 1001)
            }, 500)
            mHandler.postDelayed(mDisconnectRunnable, 10000)
        }

        override fun onConnectFail() {
        }

        override fun onDataReceive(buffer: ByteArray?, size: Int, requestCode: Int) {
            when (requestCode) {
                1001 -> {
                    buffer?.let {
                        // Only a six-byte reply is judged; any other size is ignored and the
                        // dialog stays open until mDisconnectRunnable fires.
                        if (size == 6) {
                            // A zero fifth byte counts as accepted and leads to the exit frame;
                            // any other value ends the attempt here.
                            if (buffer[4] == 0x00.toByte()) {
                                mHandler.postDelayed({
                                    send(getExitApData(), 1002)
                                }, 500)
                            } else {
                                ToastUtils.showShort(getString(R.string.format_error))
                                mProgressDialog.dismiss()
                                mHandler.removeCallbacks(mDisconnectRunnable)
                            }
                        }
                    }

                }
                1002 -> {
                    buffer?.let {
                        if (size == 6) {
                            if (buffer[4] == 0x00.toByte()) {
                                next()
                            } else {
                                ToastUtils.showShort(getString(R.string.set_fail))
                            }
                        }
                    }
                    // Code 1002 ends the exchange whatever the reply, so the dialog and the
                    // fallback are cleared even when the size is not six.
                    mProgressDialog.dismiss()
                    mHandler.removeCallbacks(mDisconnectRunnable)
                }
            }
        }
    }

    override fun initView() {
        viewBinding.layoutChooseWifi.setOnClickListener {
            val wifiList = getWifiList()
            if (wifiList.isNotEmpty()) {
                context?.let {
                    MaterialDialog(it).show {
                        title(text = getString(R.string.wifi_name))
                        // Fills the SSID field only; the password is left as typed.
                        listItems(items = wifiList) { dialog, index, text ->
                            viewBinding.tvSsid.setText(wifiList[index])
                        }
                        lifecycleOwner(this@DeviceBindSsidFragment)
                    }
                }
            } else {
                ToastUtils.showLong(getString(R.string.nothas_wifi))
            }
        }

        viewBinding.btnNext.setOnClickListener {
            // Both fields must be non-empty, so a network with no password cannot pass this check.
            if (viewBinding.tvSsid.text.toString().isNotEmpty() && viewBinding.etPassword.text.toString().isNotEmpty()) {
                mSsid = viewBinding.tvSsid.text.toString()
                mPassword = viewBinding.etPassword.text.toString()

                mProgressDialog.show()
                // Registered again here: the previous step clears the listener when its view goes,
                // which comes after this fragment's initData (its exit animation runs first).
                TcpClient.getInstance().setOnDataReceiveListener(dataReceiveListener)

                // Already connected: skip the connect and send at once, the same steps
                // onConnectSuccess takes.
                if (TcpClient.getInstance().isConnect) {
                    mHandler.removeCallbacks(mConnectTimeOutRunnable)
                    mHandler.postDelayed({
                        send(getSSIDData(mSsid, mPassword), 1001)
                    }, 500)
                    mHandler.postDelayed(mDisconnectRunnable, 10000)
                } else {
                    // The timeout is posted before connect so a fast onConnectSuccess can remove
                    // it; onConnectFail does nothing, so this runnable is the only thing that ends
                    // a failed connect.
                    mHandler.postDelayed(mConnectTimeOutRunnable, 10000)
                    // Address of the device's own access point
                    TcpClient.getInstance().connect("192.168.4.1", 10000)
                }
            } else {
                ToastUtils.showShort(getString(R.string.select_wifi_edit_password))
            }
        }
    }

    /**
     * Fires 10 s after a connect attempt unless onConnectSuccess removes it first.
     */
    val mConnectTimeOutRunnable = Runnable {
        mProgressDialog.dismiss()
        ToastUtils.showShort(getString(R.string.connect_timeout))
    }

    /**
     * Fallback that only closes the dialog; it is posted 10 s after a send is scheduled and
     * removed when a final reply or a rejection arrives.
     */
    val mDisconnectRunnable = Runnable {
        mProgressDialog.dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The null token removes every pending runnable, so no send or toast runs after the view
        // is gone.
        mHandler.removeCallbacksAndMessages(null)
        TcpClient.getInstance().setOnDataReceiveListener(null)
        disconnect()
    }

    /**
     * Drops the frame silently when there is no connection; any reply comes back to the listener
     * with the same requestCode.
     */
    fun send(data: ByteArray, requestCode: Int) {
        if (TcpClient.getInstance().isConnect) {
            TcpClient.getInstance().sendByteCmd(data, requestCode)
        }
    }

    private fun disconnect() {
        if (TcpClient.getInstance().isConnect) {
            TcpClient.getInstance().disconnect()
        }
    }

    private fun getWifiList(): List<String> {
        val wifiManager = context?.applicationContext?.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val scanResults = wifiManager.scanResults
        val ssidList: ArrayList<String> = arrayListOf()

        if (!scanResults.isNullOrEmpty()) {
            val scanResultMap = HashMap<String, Int>()
            var i = 0
            while (i < scanResults.size) {
                val item = scanResults[i]
                if (item.SSID.isNotEmpty()) {
                    // Only 2.4 GHz networks are offered
                    if (item.frequency > 2400 && item.frequency < 2500) {
                        // Duplicates are keyed on SSID plus capabilities, so one name with
                        // different security settings can appear twice, while repeats of an
                        // identical pair appear once.
                        val key = "${item.SSID} ${item.capabilities}"
                        if (!scanResultMap.containsKey(key)) {
                            scanResultMap[key] = i
                            ssidList.add(item.SSID)
                        }
                    }
                }

                i++
            }
        }
        return ssidList
    }

    /**
     * Frame layout is four header bytes, then the quoted SSID and password joined by a comma, then
     * a CRC8 over everything before it. Example: ssid "ab" and pwd "cd" give the 9-byte text
     * "ab","cd", a length byte of 10, 13 bytes before the CRC and 14 in all. toByte keeps only the
     * low eight bits of the count plus one.
     */
    fun getSSIDData(ssid: String, pwd: String): ByteArray {
        val str = "\"$ssid\"" + ",\"$pwd\""
        val bytes = getBytes(str.toCharArray())
        // Header: two sync bytes, payload length, command
        val headerBytes = byteArrayOf(
            0xab.toByte(),
            0xab.toByte(),
            (bytes.size + 1).toByte(),
            0xb1.toByte()
        )

        val data = ByteArray(headerBytes.size + bytes.size)
        System.arraycopy(headerBytes, 0, data, 0, headerBytes.size)
        System.arraycopy(bytes, 0, data, headerBytes.size, bytes.size)

        // The CRC covers the header and the payload and is appended as the last byte.
        val crc8 = CRC8Util.calcCrc8(data, 0, data.size)
        val resultData = ByteArray(data.size + 1)
        System.arraycopy(data, 0, resultData, 0, data.size)
        resultData[resultData.size - 1] = crc8
        return resultData
    }

    /**
     * Five-byte frame with an empty payload: the header with length 1 and command 0xB2, then the
     * CRC8 of those four bytes.
     */
    fun getExitApData() = byteArrayOf(
        0xAB.toByte(),
        0xAB.toByte(),
        0x01,
        0xB2.toByte(),
        CRC8Util.calcCrc8(byteArrayOf(0xAB.toByte(), 0xAB.toByte(), 0x01, 0xB2.toByte()), 0, 4)
    )

    /**
     * UTF-8 encoding means a non-ASCII character in the SSID or password adds more than one byte,
     * so the length byte counts bytes, not characters.
     */
    private fun getBytes(chars: CharArray): ByteArray {
        val cs = Charset.forName("UTF-8")
        val cb = CharBuffer.allocate(chars.size)
        cb.put(chars)
        cb.flip()
        val bb = cs.encode(cb)
        // Only the encoded bytes: the buffer's array is larger and ends in zeros.
        return bb.array().copyOf(bb.limit())
    }

    /**
     * Runs only after the exit frame is accepted; does nothing if the host activity is not
     * DeviceBindActivity.
     */
    fun next() {
        activity?.let {
            if (it is DeviceBindActivity) {
                if (resetNetwork) {
                    it.switchSuccessFragment()
                } else {
                    it.switchWiFiFragment()
                }
            }
        }
    }

    override fun loadData() {
    }

    override fun onCreateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = FragmentDeviceBindSsidBinding.inflate(inflater, container, false)

    companion object {
        // Stores the flag under "resetNetwork", the key initData reads.
        fun newInstance(resetNetwork: Boolean): DeviceBindSsidFragment {
            val args = Bundle()
            args.putBoolean("resetNetwork", resetNetwork)
            val fragment = DeviceBindSsidFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
