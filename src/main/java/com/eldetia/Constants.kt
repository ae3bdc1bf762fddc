/*
 * Holds app-wide constants: a lookup from IPC SDK integer result codes to Chinese messages shown
 * to users, and the file paths for the SDK and app log files in the external app cache directory.
 */
package com.eldetia

import com.blankj.utilcode.util.PathUtils
import java.io.File

class Constants {
    /**
     * A code missing from IPC_ERROR_CODE yields null on lookup, so callers need their own fallback
     * text.
     */
    companion object {
        //Ipc连接错误代码
        val IPC_ERROR_CODE = mapOf(
            0 to "成功",
            1 to "失败",
            2 to "句柄错误",
            3 to "用户名密码错误",
            4 to "参数错误",
            5 to "API运行时错误",
            6 to "拒绝访问",
            7 to "操作过于频繁，请稍后再试",
            8 to "达到最大用户数",
            9 to "对讲被占用",
            10 to "用户已经取消操作",
            11 to "超时",
            12 to "不支持的操作",
            13 to "未知",
            14 to "不在线",
            15 to "设备处于出厂状态"
        )

        //ipcSdk日志存放路径
        val IPC_SDK_LOG_PATH =
            PathUtils.getExternalAppCachePath() + File.separator + "IpcSdkLog.txt"

        //IpcApp日志存放路径
        val IPC_APP_LOG_PATH =
            PathUtils.getExternalAppCachePath() + File.separator + "IpcAppLog.txt"

    }
}
