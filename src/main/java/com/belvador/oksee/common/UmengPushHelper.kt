/*
 * Sets up Umeng push. init configures the SDK, stores the PushAgent, registers the device and
 * installs a message handler. The handler posts notification messages through the app's own
 * channel helpers and only logs custom messages. The shared pushAgent field is set in init and
 * read by setMessageHandler, so init must run first. The on/off switch lives in
 * MessageSharedPrefs: isPushEnabled reads it, and setPushEnabled writes it and then asks the SDK
 * to enable or disable push, logging the result.
 */
package com.belvador.oksee.common

import android.app.Notification
import android.content.Context
import android.util.Log
import com.belvador.oksee.home.createNotificationChannel
import com.belvador.oksee.home.sendNotification
import com.umeng.commonsdk.UMConfigure
import com.umeng.message.IUmengCallback
import com.umeng.message.IUmengRegisterCallback
import com.umeng.message.MessageSharedPrefs
import com.umeng.message.PushAgent
import com.umeng.message.UmengMessageHandler
import com.umeng.message.entity.UMessage

object UmengPushHelper {

    /**
     * Assigned only inside init; reading it before init throws
     * UninitializedPropertyAccessException, which is why setPushEnabled fetches its own PushAgent
     * instance instead.
     */
    private lateinit var pushAgent: PushAgent

    /**
     * 初始化友盟推送
     * @param context 上下文
     * @param appKey 友盟后台的 App Key
     * @param messageSecret 友盟后台的推送 Secret
     */
    fun init(context: Context, appKey: String, messageSecret: String) {
        // 初始化推送 SDK
        UMConfigure.init(
            context,
            appKey,
            "Umeng",
            UMConfigure.DEVICE_TYPE_PHONE,
            messageSecret
        )
        // Must be assigned before setMessageHandler below, which writes to
        // pushAgent.messageHandler.
        pushAgent = PushAgent.getInstance(context)
        // 注册推送服务
        pushAgent.register(object : IUmengRegisterCallback {
            // Runs asynchronously after register returns; the token is only logged, not stored or
            // sent anywhere.
            override fun onSuccess(deviceToken: String) {
                // 注册成功，deviceToken 是设备唯一标识
                Log.d("ument","友盟推送注册成功，DeviceToken: $deviceToken")
            }
            override fun onFailure(s: String, s1: String) {
                // 注册失败
                Log.d("ument","友盟推送注册失败: $s, $s1")
            }
        })

        // 添加自定义通知处理器
        setMessageHandler(context)
        // 检查推送状态
        isPushEnabled(context)
    }

    // 添加自定义消息处理器
    private fun setMessageHandler(context: Context) {
        // Replaces the SDK's handler for every message this agent receives from now on.
        pushAgent.messageHandler = object : UmengMessageHandler() {
            override fun getNotification(context: Context, msg: UMessage): Notification? {
                Log.d("PushDebug", "创建通知: ${msg.title}, ${msg.text}")
                // Fixed id and name, so every message is posted under the same channel.
                val channelId = "channelId"
                val channelName = "channelName"
                // 获取通知渠道并创建通知
                createNotificationChannel(context, channelId, channelName)

                // 发送通知
                sendNotification(context, channelId, msg.title, msg.text)

                // When called from dealWithNotificationMessage this return value is dropped, so
                // only the notification posted by sendNotification above is shown.
                return super.getNotification(context, msg)
            }

            // getNotification posts the message itself, so the SDK's own notification is not posted too.
            override fun dealWithNotificationMessage(context: Context, msg: UMessage) {
                getNotification(context, msg)
                Log.d("收到通知栏消息", "收到通知栏消息: ${msg.title} - ${msg.text}")
            }

            // Custom (pass-through) messages show nothing to the user; their payload is only
            // logged.
            override fun dealWithCustomMessage(context: Context, msg: UMessage) {
                Log.d("收到透传消息", "收到透传消息: ${msg.custom}")
            }
        }
    }

    /**
     * 检查推送状态
     * @param context 上下文
     * @return 推送是否已启用
     */
    fun isPushEnabled(context: Context): Boolean {
        // Reads the SDK's stored switch rather than pushAgent, so it can run before init
        // without touching the uninitialized field.
        return MessageSharedPrefs.getInstance(context).isEnabled
    }

    /**
     * 设置推送状态
     * @param context 上下文
     * @param enabled 是否启用推送
     */
    fun setPushEnabled(context: Context, enabled: Boolean) {
        // The stored switch is written before the SDK replies, so isPushEnabled returns the
        // requested state even if the callback later reports failure.
        MessageSharedPrefs.getInstance(context).setIsEnabled(enabled)
        if (enabled) {
            PushAgent.getInstance(context).enable(object : IUmengCallback {

                override fun onSuccess() {
                    Log.d("ument", "推送开启成功")
                }

                override fun onFailure(s: String, s1: String) {
                    Log.d("ument", "推送开启失败: $s, $s1")
                }
            })
        } else {
            PushAgent.getInstance(context).disable(object : IUmengCallback {

                override fun onSuccess() {
                    Log.d("ument", "推送关闭成功")
                }

                override fun onFailure(s: String, s1: String) {
                    Log.d("ument", "推送关闭失败: $s, $s1")
                }
            })
        }
    }
}
