/*
 * Groups string constants: intent extra keys, agreement page addresses and the labels shown for
 * the matching menu entries.
 */
package com.belvador.oksee

object Constant {
    object IntentParameter {
        const val PLAY_TIME = "PLAY_TIME"
        /**
         * This key is "deviceId", while BaseActivity.DEVICE_ID is "device_id", so an extra written
         * with one cannot be read with the other.
         */
        const val DEVICE_ID = "deviceId"
        const val TIMELINE_MODE = "TIMELINE_MODE"
    }

    object Agreement {
        const val SERVICE_AGREEMENT = "https://agreements.example/ServiceAgreement.html"
        const val PRIVACY_AGREEMENT = "https://agreements.example/ysxy.html"
        const val CHILDREN_AGREEMENT = "https://agreements.example/ChildrenAgreement.html"
        const val HELP = "https://agreements.example/help.html"
    }

    object Me {
        const val SERVICE_AGREEMENT = "服务协议"
        const val PRIVACY_AGREEMENT = "隐私协议"
        const val CHILDREN_AGREEMENT = "儿童隐私保护声明"
        const val HELP_AND_FEEDBACK = "帮助与反馈"
        const val CLEAR_THE_CACHE = "清理缓存"
        const val ABOUT = "关于"
    }
}
