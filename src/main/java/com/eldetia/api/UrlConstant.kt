/*
 * Builds every server endpoint address from one base URL. Fixed paths are compile-time constants,
 * and small functions build the paths that contain a device id. Most paths have a 1.0 version
 * segment; only the captcha and login endpoints use 1.1. At runtime, the interceptor in
 * PLApplication can send these requests to another server while keeping their paths.
 */
package com.eldetia.api

object UrlConstant {

    /**
     * Changing this one value moves every endpoint, because each constant and function below is
     * built from it.
     */
    private const val BASE_URL = "https://api.service.example"

    const val GET_CAPTCHA_KEY_URL = "$BASE_URL/1.1/captcha/sms/send"

    const val LOGIN_WITH_CAPTCHA_URL = "$BASE_URL/1.1/account/login_with_captcha"

    const val CHECK_UPDATE_URL = "$BASE_URL/1.0/check_update"

    const val FIRMWARE_UPDATE_URL = "$BASE_URL/1.0/firmware_update"

    const val UPLOAD_IMAGE_URL = "$BASE_URL/1.0/upload_image"

    const val UPDATE_PROFILE_URL = "$BASE_URL/1.0/account/update_profile"

    const val UPDATE_AVATAR_URL = "$BASE_URL/1.0/account/update_avatar"

    const val GET_ACCOUNT_PROFILE = "$BASE_URL/1.0/account/profile"

    /**
     * Unlike the other addresses, this one ends with a slash.
     */
    const val GET_CATS_URL = "$BASE_URL/1.0/cat/"

    const val NEW_CAT_URL = "$BASE_URL/1.0/cat/new"

    const val DEL_CAT_URL = "$BASE_URL/1.0/cat/del"

    const val UPDATE_CAT_PROFILE_URL = "$BASE_URL/1.0/cat/update_profile"

    const val GET_DEVICE_LIST_URL = "$BASE_URL/1.0/device"

    const val DEVICE_ACTIVE_URL = "$BASE_URL/1.0/device/active"

    const val NEW_DEVICE_URL = "$BASE_URL/1.0/device/new"

    const val DEL_SHARE_DEVICE_URL = "$BASE_URL/1.0/device/del_share"

    const val DEL_DEVICE_URL = "$BASE_URL/1.0/device/del"

    const val UPDATE_IPC_VERSION_URL = "$BASE_URL/1.0/device/ipc/update"

    const val UPDATE_PROFILE_DEVICE_URL = "$BASE_URL/1.0/device/update_profile"

    const val SEND_DEVICE_COMMAND_URL = "$BASE_URL/1.0/device/command"

    const val QUERY_DEVICE_COMMAND_RESULT_URL = "$BASE_URL/1.0/device/command_result"

    //设备状态
    fun getDeviceStatusUrl(deviceId: Int): String {
        return "$BASE_URL/1.0/device/$deviceId/status"
    }

    //设备用户
    fun getDeviceUsersUrl(deviceId: Int): String {
        // Builds the path the same way as the status address, with users in place of status.
        return "$BASE_URL/1.0/device/$deviceId/users"
    }

    const val ADD_USER_DEVICE_URL = "$BASE_URL/1.0/device/add_user"

    const val DEL_DEVICE_USER_URL = "$BASE_URL/1.0/device/del_user"

    /**
     * This is not an endpoint, just a key string kept alongside the URLs.
     */
    const val KEY_PERMISSION = "key_permission"

    const val SEARCH_USER_URL = "$BASE_URL/1.0/account/search_user"

    fun getDeviceInfoUrl(deviceId: Int): String {
        return "$BASE_URL/1.0/device/$deviceId/info"
    }

    //获取城市列表
    const val GET_CITY_URL = "$BASE_URL/1.0/city"

    //修改地址
    const val GIFT_UPDATE_ADDRESS_URL = "$BASE_URL/1.0/gift/update_address"

    const val GET_GIFT_URL = "$BASE_URL/1.0/gift"

    const val NEW_GIFT_URL = "$BASE_URL/1.0/gift/new"

    //获取服务器时间
    const val GET_SERVICE_TIME = "$BASE_URL/1.0/time"

    //消息列表
    const val GET_NOTIFICATION_LIST_URL = "$BASE_URL/1.0/notification/list"

    //未读消息列表
    const val GET_NOTIFICATION_UNREAD_URL = "$BASE_URL/1.0/notification/unread"

}
