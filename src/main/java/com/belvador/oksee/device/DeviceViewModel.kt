package com.belvador.oksee.device

import com.evlevio.smarthome.viewer.bean.config.ChargePackageBean

/**
 * 解析设备信息字符串
 */
fun parseDeviceInfo(info: String): Map<String, String> {
    val resultMap = mutableMapOf<String, String>()

    // 按逗号分割字符串
    val items = info.split(",")

    for (item in items) {
        // 按冒号分割每个键值对
        val keyValue = item.split(":")
        // Only items with exactly one colon are kept. For example, "a:1,b:2:3,c" gives {a=1}.
        if (keyValue.size == 2) {
            val key = keyValue[0].trim()
            val value = keyValue[1].trim()
            // A repeated key keeps its last value.
            resultMap[key] = value
        }
    }

    return resultMap
}

/**
 * 检查是否有云服务套餐
 */
fun hasCloudService(chargePackageList: List<ChargePackageBean>?): Boolean {
    // A null or empty list means no service. Otherwise one qualifying package is enough, and
    // packageId 2 with status 4 does not qualify.
    if (chargePackageList.isNullOrEmpty()) {
        return false
    }

    // packageId 在 1..7 且 status 在 1..3 之间
    return chargePackageList.any { packageBean ->
        packageBean.packageId in 1..7 &&
        packageBean.status > 0 && packageBean.status < 4
    }
}
