/*
 * Receives JPush notification, custom-message and alias callbacks and passes what they carry to
 * the rest of the app over the default EventBus. Each payload is a JSON string. Its integer
 * "command" field picks the PushMessage type argument, and Gson decodes the whole string into that
 * type before it is posted. When a notification is opened, a sticky event carrying the device id
 * is posted and the app is brought forward. Alias results either store a success flag in the
 * "jpush" SPUtils store or repeat the same operation when the code is 6002.
 */
package com.eldetia.receiver

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import cn.jpush.android.api.CustomMessage
import cn.jpush.android.api.JPushInterface
import cn.jpush.android.api.JPushMessage
import cn.jpush.android.api.NotificationMessage
import cn.jpush.android.service.JPushMessageReceiver
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.SPUtils
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.eldetia.event.NotifyMessageArrivedEvent
import com.eldetia.event.NotifyMessageOpenedEvent
import com.eldetia.event.ReceivedNotifyEvent
import com.eldetia.ui.activity.MainActivity
import org.greenrobot.eventbus.EventBus

/**
 * JPush calls these overrides with nullable arguments. Each one checks for null before using them.
 */
class PushReceiver : JPushMessageReceiver() {
    /**
     * An arrival is handled only when both the context and the message are non-null. Otherwise it
     * is dropped silently.
     */
    override fun onNotifyMessageArrived(context: Context?, notificationMessage: NotificationMessage?) {
        if (null != context && null != notificationMessage) {
            receivedNotifyMessage(context, notificationMessage)
        }
    }

    /**
     * ReceivedNotifyEvent is posted before any parsing. Subscribers therefore hear of every
     * arrival, even when the extras are empty, the command is unknown or the parse throws.
     */
    private fun receivedNotifyMessage(context: Context, notificationMessage: NotificationMessage) {
        val notificationExtras = notificationMessage.notificationExtras
        Log.i("PushReceiver", "receivedNotifyMessage:" + notificationExtras)
        EventBus.getDefault().post(ReceivedNotifyEvent())
        // Non-empty extras must be a JSON object; one without a "command" (such as
        // {"extra":{"device_id":..}}) decodes nothing. The parse is not wrapped in a try, so
        // other input throws out of this callback.
        if (!TextUtils.isEmpty(notificationExtras)) {
            val jsonObject = JsonParser.parseString(notificationExtras).asJsonObject
            // A JSON number is also accepted here, because asString returns its text; for example,
            // 12 is posted as "12".
            jsonObject.get("device_id")?.let { EventBus.getDefault().post(NotifyMessageArrivedEvent(it.asString)) }
            // A missing "command" becomes 0, which falls to the else branch and posts nothing. A
            // non-numeric command throws.
            val command = jsonObject.get("command")?.asInt ?: 0
            // This path handles only the 4xxx codes. Any other code, 4007 included, posts nothing.
            when (command) {
                4001 -> {
                    // The anonymous TypeToken subclass keeps the generic argument at runtime.
                    // Without it, Gson would not know the payload type and would fill the payload
                    // as a map.
                    val catActionPushMessage = Gson().fromJson<PushMessage<CatActionEvent>>(
                            notificationExtras,
                            object : TypeToken<PushMessage<CatActionEvent>>() {}.type
                    )
                    // EventBus matches events by their runtime class, and the generic argument is
                    // erased. A subscriber taking PushMessage therefore receives every variant and
                    // must check the payload type itself.
                    EventBus.getDefault().post(catActionPushMessage)
                }
                4002 -> {
                    val engineStatusPushMessage = Gson().fromJson<PushMessage<EngineStatusEvent>>(
                            notificationExtras,
                            object : TypeToken<PushMessage<EngineStatusEvent>>() {}.type
                    )
                    EventBus.getDefault().post(engineStatusPushMessage)
                }
                4003 -> {
                    val sensorErrorPushMessage = Gson().fromJson<PushMessage<SensorErrorEvent>>(
                            notificationExtras,
                            object : TypeToken<PushMessage<SensorErrorEvent>>() {}.type
                    )
                    EventBus.getDefault().post(sensorErrorPushMessage)
                }
                4004 -> {
                    val riskPushMessage = Gson().fromJson<PushMessage<RiskEvent>>(
                            notificationExtras,
                            object : TypeToken<PushMessage<RiskEvent>>() {}.type
                    )
                    EventBus.getDefault().post(riskPushMessage)
                }
                4005 -> {
                    val trashPushMessage = Gson().fromJson<PushMessage<TrashEvent>>(
                            notificationExtras,
                            object : TypeToken<PushMessage<TrashEvent>>() {}.type
                    )
                    EventBus.getDefault().post(trashPushMessage)
                }
                4006 -> {
                    val holdPushMessage = Gson().fromJson<PushMessage<HoldEvent>>(
                            notificationExtras,
                            object : TypeToken<PushMessage<HoldEvent>>() {}.type
                    )
                    EventBus.getDefault().post(holdPushMessage)
                }
                4008 -> {
                    val weightWarnPushMessage = Gson().fromJson<PushMessage<WeightWarnEvent>>(
                        notificationExtras,
                        object : TypeToken<PushMessage<WeightWarnEvent>>() {}.type
                    )
                    EventBus.getDefault().post(weightWarnPushMessage)
                }
                4009 -> {
                    val uvcDisinfectPushMessage = Gson().fromJson<PushMessage<UvcDisinfect>>(
                        notificationExtras,
                        object : TypeToken<PushMessage<UvcDisinfect>>() {}.type
                    )
                    EventBus.getDefault().post(uvcDisinfectPushMessage)
                }
                else -> {}
            }
        }
    }

    /**
     * Two shapes of extras are accepted: a top-level "device_id" read as a string, or "device_id"
     * read as an integer inside an "extra" object. For example, {"extra":{"device_id":7}} posts an
     * event built from 7, while a value of 0 or less posts nothing.
     */
    override fun onNotifyMessageOpened(
            context: Context?,
            notificationMessage: NotificationMessage?
    ) {
        val extra = notificationMessage?.notificationExtras
        // The launch step below runs whether or not this parse succeeds.
        try {
            val jsonObject = JsonParser.parseString(extra).asJsonObject
            // When both shapes are present, the top-level device_id wins and the nested one is
            // never read.
            if (jsonObject.get("device_id") != null) {
                val deviceId = jsonObject.get("device_id").asString
                if (!deviceId.isNullOrEmpty()) {
                    // The event is sticky, so a subscriber that registers later, such as the
                    // activity started below, still receives it.
                    EventBus.getDefault().postSticky(NotifyMessageOpenedEvent(deviceId))
                }
            } else if (jsonObject.get("extra") != null) {
                // A missing "device_id" key or a non-numeric value throws here, and the catch
                // below absorbs it.
                val deviceId = jsonObject.get("extra").asJsonObject.get("device_id").asInt
                if (deviceId > 0) {
                    EventBus.getDefault().postSticky(NotifyMessageOpenedEvent(deviceId = deviceId))
                }
            }
        } catch (e: Exception) {
            // missing or malformed extras are ignored
        }

        // With a null context, the event may still have been posted, but no activity is started.
        context?.let {
            if (AppUtils.isAppRunning(it.packageName)) {
                val intent = Intent(it, MainActivity::class.java)
                // NEW_TASK is needed because this start comes from a receiver context rather than
                // from an Activity. CLEAR_TOP together with SINGLE_TOP finishes any activities
                // above an existing MainActivity and delivers this intent to that instance instead
                // of creating a new one.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                Intent.FLAG_ACTIVITY_CLEAR_TOP or
                Intent.FLAG_ACTIVITY_SINGLE_TOP
                it.startActivity(intent)
            } else {
                // When the app is not running, its launcher intent is used instead. If the package
                // has no launch intent, nothing is started.
                val intent = it.packageManager.getLaunchIntentForPackage(it.packageName)
                if (intent != null) {
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                    it.startActivity(intent)
                }
            }
        }
    }

    /**
     * A custom message goes through the same null guard as a notification arrival.
     */
    override fun onMessage(context: Context?, customMessage: CustomMessage?) {
        if (null != context && null != customMessage) {
            receivedMessage(context, customMessage)
        }
    }

    /**
     * Unlike the notification path, this one posts neither ReceivedNotifyEvent nor a device-id
     * event. Non-empty extras must be a JSON object with a numeric "command"; without one, the
     * call throws out of the callback.
     */
    private fun receivedMessage(context: Context, customMessage: CustomMessage) {
        val extra = customMessage.extra
        Log.i("PushReceiver", "receivedMessage:$extra")
        if (!TextUtils.isEmpty(extra)) {
            val jsonObject = JsonParser.parseString(extra).asJsonObject
            val command = jsonObject.get("command").asInt
            when (command) {
                // All eight of these codes share one payload shape: PushMessage holding
                // ResultCodeData.
                1001, 1002, 1003,
                2005, 2006, 2007, 2008,
                2011 -> {
                    val resultCodePushMessage = Gson().fromJson<PushMessage<ResultCodeData>>(
                            extra,
                            object : TypeToken<PushMessage<ResultCodeData>>() {}.type
                    )
                    EventBus.getDefault().post(resultCodePushMessage)
                }
                // 2001 has its own branch, but it decodes and posts exactly as the group above
                // does.
                2001 -> {
                    val resultCodePushMessage = Gson().fromJson<PushMessage<ResultCodeData>>(
                            extra,
                            object : TypeToken<PushMessage<ResultCodeData>>() {}.type
                    )
                    EventBus.getDefault().post(resultCodePushMessage)
                }
                // 3001 is the only code decoded as DeviceStatusData.
                3001 -> {
                    val devicePushMessage = Gson().fromJson<PushMessage<DeviceStatusData>>(
                            extra,
                            object : TypeToken<PushMessage<DeviceStatusData>>() {}.type
                    )
                    EventBus.getDefault().post(devicePushMessage)
                }
                // The codes from here down match the notification path, so the same typed message
                // reaches subscribers whichever way it was delivered.
                4001 -> {
                    val catActionPushMessage = Gson().fromJson<PushMessage<CatActionEvent>>(
                            extra,
                            object : TypeToken<PushMessage<CatActionEvent>>() {}.type
                    )
                    EventBus.getDefault().post(catActionPushMessage)
                }
                4002 -> {
                    val engineStatusPushMessage = Gson().fromJson<PushMessage<EngineStatusEvent>>(
                            extra,
                            object : TypeToken<PushMessage<EngineStatusEvent>>() {}.type
                    )
                    EventBus.getDefault().post(engineStatusPushMessage)
                }
                4003 -> {
                    val sensorErrorPushMessage = Gson().fromJson<PushMessage<SensorErrorEvent>>(
                            extra,
                            object : TypeToken<PushMessage<SensorErrorEvent>>() {}.type
                    )
                    EventBus.getDefault().post(sensorErrorPushMessage)
                }
                4004 -> {
                    val riskPushMessage = Gson().fromJson<PushMessage<RiskEvent>>(
                            extra,
                            object : TypeToken<PushMessage<RiskEvent>>() {}.type
                    )
                    EventBus.getDefault().post(riskPushMessage)
                }
                4005 -> {
                    val trashPushMessage = Gson().fromJson<PushMessage<TrashEvent>>(
                            extra,
                            object : TypeToken<PushMessage<TrashEvent>>() {}.type
                    )
                    EventBus.getDefault().post(trashPushMessage)
                }
                4006 -> {
                    val holdPushMessage = Gson().fromJson<PushMessage<HoldEvent>>(
                            extra,
                            object : TypeToken<PushMessage<HoldEvent>>() {}.type
                    )
                    EventBus.getDefault().post(holdPushMessage)
                }
                4008 -> {
                    val weightWarnPushMessage = Gson().fromJson<PushMessage<WeightWarnEvent>>(
                        extra,
                        object : TypeToken<PushMessage<WeightWarnEvent>>() {}.type
                    )
                    EventBus.getDefault().post(weightWarnPushMessage)
                }
                4009 -> {
                    val uvcDisinfectPushMessage = Gson().fromJson<PushMessage<UvcDisinfect>>(
                        extra,
                        object : TypeToken<PushMessage<UvcDisinfect>>() {}.type
                    )
                    EventBus.getDefault().post(uvcDisinfectPushMessage)
                }
                else -> {}
            }
        }
    }

    /**
     * A non-null alias marks the result of a set call, and a null alias marks the result of a
     * delete call.
     */
    override fun onAliasOperatorResult(context: Context?, jPushMessage: JPushMessage?) {
        if (context != null && jPushMessage != null) {
            if (jPushMessage.alias != null) {
                when (jPushMessage.errorCode) {
                    // Only a successful set writes this flag. A successful delete leaves it as it
                    // was.
                    0 -> SPUtils.getInstance("jpush").put("set_alias_success", true)
                    6002 -> {
                        // The repeat call uses sequence 0, and its result comes back through this
                        // same callback. Repeated 6002 results therefore keep triggering further
                        // calls.
                        JPushInterface.setAlias(context.applicationContext, 0, jPushMessage.alias)
                    }
                    else -> Log.e("JPushMessage", "setAlias errorCode:" + jPushMessage.errorCode)
                }
            } else {
                when (jPushMessage.errorCode) {
                    0 -> {}
                    6002 -> {
                        // The delete is repeated the same way as the set above, also with sequence
                        // 0.
                        JPushInterface.deleteAlias(context.applicationContext, 0)
                    }
                    else -> Log.e("JPushMessage", "deleteAlias errorCode:" + jPushMessage.errorCode)
                }
            }
        }
        // The superclass is called after handling on every path, including when the arguments are
        // null.
        super.onAliasOperatorResult(context, jPushMessage)
    }
}
