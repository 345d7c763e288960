/*
 * Sends analytics events to NativeAnalysis.userBHavrStat: a map or a single event name is turned
 * into JSON, logged, and passed on with the business id. Each method catches any exception and
 * returns -1. Otherwise it returns the native result.
 */
package com.evlevio.smarthome.viewer.api.analysis

import com.evlevio.smarthome.viewer.api.IZJViewerAnalysis
import com.evlevio.smarthome.viewer.business.impl.NativeAnalysis
import com.evlevio.smarthome.viewer.util.JsonSerializer
import com.hm.utils.HmLogUtils

class ZJViewerAnalysisImpl: IZJViewerAnalysis {
    private val mTag = "ZJViewerAnalysis"

    override fun setEvent(bussId: Int, params: MutableMap<String, String>): Int {
        try {
            val jsonData = JsonSerializer.serialize(params)
            HmLogUtils.d(mTag,"1--> jsonData:$jsonData")
            // If serialization gives null, the !! throws, the exception is caught, and the method
            // returns -1.
            return NativeAnalysis.userBHavrStat(bussId, jsonData!!)
        } catch (e: Exception) {
        }
        return -1
    }

    override fun setEvent(bussId: Int, event: String): Int {
        try {val params = mutableMapOf<String, String>()
            // Wraps the single name as an "event_name" entry, so both overloads send the same JSON
            // shape.
            params["event_name"] = event
            val jsonData = JsonSerializer.serialize(params)
            HmLogUtils.d(mTag,"3--> jsonData:$jsonData")
            return NativeAnalysis.userBHavrStat(bussId, jsonData!!)
        } catch (e: Exception) {
        }
        return -1

    }

    override fun userBHavrStat(bussId: Int, havrJson: String): Int {
        var result = -1
        try {
            result = NativeAnalysis.userBHavrStat(bussId, havrJson)
        } catch (e: Exception) {
        }
        return result
    }
}
