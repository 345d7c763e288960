package com.evlevio.smarthome.viewer.bean.config

import android.os.Parcel
import android.os.Parcelable
import com.evlevio.smarthome.viewer.internal.bean.EventCustomMsg
import com.evlevio.smarthome.viewer.util.DateUtils
import com.evlevio.smarthome.viewer.util.JsonSerializer
import java.util.Objects

/**
 * Event record passed between components as a Parcelable. Answer, delete and refuse state live in
 * the customMsg JSON string.
 */
open class EventBean(
    var eventType: Int = 0, //事件类型

    var eventId: Int = 0, //事件id,子事件类型

    var IoTType: Int = 0,

    var IoTId: Long = 0,

    var createTime: String = "", //事件时间

    var endTime: String = "", // 事件结束时间

    var cloudEid: String = "", //云端事件id

    var localEid: String = "", //本地eid

    var deviceId: String = "", //设备id

    var picFileID: String = "",

    var customType: Int = 0, //客户端扩展字段

    var pushFlag: Int = 0, //是否被推送

    var duration: Int = 0, // 以秒为单位,当前事件包含视频的时长

    var showFlag: Int = 0, //是否在客户端显示

    var faceInfoList: MutableList<FaceInfo> = mutableListOf(), //人脸、宠物信息

    var customMsg: String = "",
    var deviceName: String = "",
    var relateEventTime: String = "",
    var relateEventID: Int = 0,
    var handledFlag: Int = 0,
    var audioAlarmEvent: AudioAlarmEventBean = AudioAlarmEventBean()

) : Parcelable, Cloneable {

    var eventName: String = ""
    var eventDesc: String = ""
    var eventIcon = -1

    private var isAnswered = false
    private var isDeleted = false
    var isHasVideo = false

    var isSelect = false

    /**
     * An empty createTime gives 0 instead of being passed to DateUtils.
     */
    fun getCreateTimeStamp(): Long {
        if (this.createTime.isEmpty()) {
            return 0
        }
        return DateUtils.dateToMillis(this.createTime)
    }

    /**
     * Returns a default EventCustomMsg when parsing fails. customMsg itself is left unchanged.
     */
    fun getCustomMsg_2(): EventCustomMsg {
        var msg = JsonSerializer.deSerialize(customMsg, EventCustomMsg::class.java)
        return msg ?: EventCustomMsg()
    }

    /**
     * Parsed again from customMsg on every call, with the result cached in the private field.
     * Returns false when customMsg does not parse.
     */
    fun isDeleted(): Boolean {
        var msg = JsonSerializer.deSerialize(customMsg, EventCustomMsg::class.java) ?: return false
        return msg.del.also { isDeleted = it }
    }

    /**
     * Keeps the cached flag and the JSON in customMsg in step. If customMsg does not parse, a
     * fresh EventCustomMsg is written with only del set.
     */
    fun isDeleted(deleted: Boolean) {
        this.isDeleted = deleted
        var msg = JsonSerializer.deSerialize(customMsg, EventCustomMsg::class.java)
        if (null == msg) {
            msg = EventCustomMsg()
        }
        msg.del = deleted
        customMsg = JsonSerializer.serialize(msg)
    }

    /**
     * Returns false when customMsg does not parse or has no ans value, and caches the result.
     */
    fun isAnswered(): Boolean {
        var msg = JsonSerializer.deSerialize(customMsg, EventCustomMsg::class.java)
        return (msg?.ans ?: false).also { isAnswered = it }
    }

    /**
     * Starts from a fresh EventCustomMsg when customMsg does not parse, then stores the
     * re-serialized JSON.
     */
    fun isAnswered(isAnswered: Boolean) {
        this.isAnswered = isAnswered
        var msg = JsonSerializer.deSerialize(customMsg, EventCustomMsg::class.java)
        if (null == msg) {
            msg = EventCustomMsg()
        }
        msg.ans = isAnswered
        customMsg = JsonSerializer.serialize(msg)
    }

    /**
     * The refusal is stored only inside customMsg, with no cached field.
     */
    fun setRefusedAnswer() {
        var msg = JsonSerializer.deSerialize(customMsg, EventCustomMsg::class.java)
        if (null == msg) {
            msg = EventCustomMsg()
        }
        msg.setRefuseAns()
        customMsg = JsonSerializer.serialize(msg)
    }

    /**
     * Returns false when customMsg does not parse.
     */
    fun isRefuseAnswer(): Boolean {
        var msg = JsonSerializer.deSerialize(customMsg, EventCustomMsg::class.java)
        return null != msg && msg.isRefuseAns()
    }

    /**
     * A stored 0 is replaced by 30 and written back into the field, so reading the duration also
     * changes the bean.
     */
    fun duration(): Int {
        if (0 == duration) {
            duration = 30
        }
        return duration
    }

    fun duration(duration: Int) {
        this.duration = duration
    }

    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("EventBean{")
        sb.append("did=").append(deviceId)
        sb.append("eventType=").append(eventType)
        sb.append("eventId=").append(eventId)
        sb.append(", IoTType=").append(IoTType)
        sb.append(", IoTId=").append(IoTId)
        sb.append(", createTime='").append(createTime).append('\'')
        sb.append(", endTime='").append(endTime).append('\'')
        sb.append(", cloudEid='").append(cloudEid).append('\'')
        sb.append(", pushFlag='").append(pushFlag).append('\'')
        sb.append(", localEid='").append(localEid).append('\'')
        sb.append(", deviceId='").append(deviceId).append('\'')
        sb.append(", customType=").append(customType)
        sb.append(", duration=").append(duration)
        sb.append(", picFileID=").append(picFileID)
        sb.append(", showFlag=").append(showFlag)
        sb.append(", faceInfoList[").append(faceInfoList)
        sb.append("]}")
        return sb.toString()
    }

    /**
     * Equality uses only these seven fields. Two beans that differ in cloudEid, customMsg, faces
     * or UI state such as isSelect still compare equal, so hashCode must hash exactly the same
     * set.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is EventBean) return false

        if (this.eventType != other.eventType) return false
        if (this.eventId != other.eventId) return false
        if (this.IoTType != other.IoTType) return false
        if (this.IoTId != other.IoTId) return false
        if (this.createTime != other.createTime) return false
        if (this.endTime != other.endTime) return false
        if (this.deviceId != other.deviceId) return false

        return true
    }

    /**
     * This hashes the same seven fields that equals compares. Keep the two in step when either one
     * changes.
     */
    override fun hashCode(): Int {
        var result = eventType
        result = 31 * result + eventId
        result = 31 * result + IoTType
        result = 31 * result + IoTId.hashCode()
        result = 31 * result + createTime.hashCode()
        result = 31 * result + endTime.hashCode()
        result = 31 * result + deviceId.hashCode()
        return result
    }

    class Creator : Parcelable.Creator<EventBean> {
        override fun createFromParcel(parcel: Parcel): EventBean {
            // Reads mirror writeToParcel exactly. Every string read uses !!, so a null string in
            // the parcel throws here rather than yielding an empty value.
            return EventBean(
                eventType = parcel.readInt(),
                eventId = parcel.readInt(),
                IoTType = parcel.readInt(),
                IoTId = parcel.readLong(),
                createTime = parcel.readString()!!,
                endTime = parcel.readString()!!,
                cloudEid = parcel.readString()!!,
                localEid = parcel.readString()!!,
                deviceId = parcel.readString()!!,
                picFileID = parcel.readString()!!,
                customType = parcel.readInt(),
                pushFlag = parcel.readInt(),
                duration = parcel.readInt(),
                showFlag = parcel.readInt(),
                faceInfoList = parcel.readInt().let { size ->
                    ArrayList<FaceInfo>(size).apply {
                        repeat(size)
                        {
                            add(FaceInfo.CREATOR.createFromParcel(parcel))
                        }
                    }
                },
                customMsg = parcel.readString()!!,
                deviceName = parcel.readString()!!,
                relateEventTime = parcel.readString()!!,
                relateEventID = parcel.readInt(),
                handledFlag = parcel.readInt(),
                audioAlarmEvent = AudioAlarmEventBean.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<EventBean?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EventBean> = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Field order here is the wire format. It must match createFromParcel step for step, or every
     * later read shifts onto the wrong field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel?.writeInt(eventType)
        parcel?.writeInt(eventId)
        parcel?.writeInt(IoTType)
        parcel?.writeLong(IoTId)
        parcel?.writeString(createTime)
        parcel?.writeString(endTime)
        parcel?.writeString(cloudEid)
        parcel?.writeString(localEid)
        parcel?.writeString(deviceId)
        parcel?.writeString(picFileID)
        parcel?.writeInt(customType)
        parcel?.writeInt(pushFlag)
        parcel?.writeInt(duration)
        parcel?.writeInt(showFlag)
        // The list is written as its size followed by each entry, which createFromParcel reads
        // back the same way. An empty list writes just the size 0.
        parcel?.writeInt(faceInfoList.size)
        faceInfoList.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel?.writeString(customMsg)
        parcel?.writeString(deviceName)
        parcel?.writeString(relateEventTime)
        parcel?.writeInt(relateEventID)
        parcel?.writeInt(handledFlag)
        // audioAlarmEvent is written last and read last. Any new field must be added at the same
        // position on both sides.
        audioAlarmEvent.writeToParcel(parcel, flags)
    }

    /**
     * super.clone() copies fields shallowly, so the clone shares faceInfoList and audioAlarmEvent
     * with the original.
     */
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }

    data class FaceInfo(
        var faceFileID: String = "", //图片id

        var pointX: Double = 0.0, //人脸主要信息 起点x

        var pointY: Double = 0.0, //人脸主要信息 起点y

        var width: Double = 0.0, //人脸主要信息',宽度

        var height: Double = 0.0, //人脸主要信息',高度

        var faceLabelId: String = "", //用户自定义名称id

        var labelName: String = "", //名称

        var AIGroupId: String = "", //人脸或宠物分组

        var picIndex: Int = 0,

        var correctFlag: Int = 0, //是否是手动修正的

        var identifyList: MutableList<AiIdentifyBean>? = null

    ) : Parcelable, Cloneable {

        /**
         * This is also shallow, so identifyList is shared with the original.
         */
        @Throws(CloneNotSupportedException::class)
        public override fun clone(): Any {
            return super.clone()
        }

        override fun toString(): String {
            val sb = StringBuilder()
            sb.append("FaceInfo{")
            sb.append("faceFileID='").append(faceFileID).append('\'')
            sb.append(", pointX=").append(pointX)
            sb.append(", pointY=").append(pointY)
            sb.append(", width=").append(width)
            sb.append(", height=").append(height)
            sb.append(", faceLabelId='").append(faceLabelId).append('\'')
            sb.append(", labelName='").append(labelName).append('\'')
            sb.append(", AIGroupId='").append(AIGroupId).append('\'')
            sb.append(", picIndex=").append(picIndex)
            sb.append(", correctFlag=").append(correctFlag)
            sb.append(", identifyList=").append(identifyList)
            sb.append('}')
            return sb.toString()
        }

        /**
         * This overrides the data-class equality, so only these three ids decide it. Coordinates,
         * labelName and identifyList are ignored.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is FaceInfo) return false

            if (faceFileID != other.faceFileID) return false
            if (faceLabelId != other.faceLabelId) return false
            if (AIGroupId != other.AIGroupId) return false

            return true
        }

        /**
         * This hashes the same three fields as equals.
         */
        override fun hashCode(): Int {
            return Objects.hash(faceFileID, faceLabelId, AIGroupId)
        }

        class Creator : Parcelable.Creator<FaceInfo> {
            override fun createFromParcel(parcel: Parcel): FaceInfo {
                return FaceInfo(
                    faceFileID = parcel.readString()!!, //图片id
                    pointX = parcel.readDouble(), //人脸主要信息 起点x
                    pointY = parcel.readDouble(), //人脸主要信息 起点y
                    width = parcel.readDouble(), //人脸主要信息',宽度
                    height = parcel.readDouble(), //人脸主要信息',高度
                    faceLabelId = parcel.readString()!!, //用户自定义名称id
                    labelName = parcel.readString()!!, //名称
                    AIGroupId = parcel.readString()!!, //人脸或宠物分组
                    picIndex = parcel.readInt(),
                    correctFlag = parcel.readInt(), //是否是手动修正的
                    // a leading 0 marks a null list, otherwise the size follows
                    identifyList = if (parcel.readInt() == 0) {
                        null
                    } else {
                        val readInt = parcel.readInt()
                        ArrayList<AiIdentifyBean>(readInt).apply {
                            repeat(readInt) {
                                add(AiIdentifyBean.CREATOR.createFromParcel(parcel))
                            }
                        }
                    },
                )
            }

            override fun newArray(size: Int): Array<FaceInfo?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<FaceInfo> = Creator()
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(faceFileID)
            parcel.writeDouble(pointX)
            parcel.writeDouble(pointY)
            parcel.writeDouble(width)
            parcel.writeDouble(height)
            parcel.writeString(faceLabelId)
            parcel.writeString(labelName)
            parcel.writeString(AIGroupId)
            parcel.writeInt(picIndex)
            parcel.writeInt(correctFlag)
            // A flag of 0 means null and 1 means a list follows. This keeps a null list distinct
            // from an empty one; for example, an empty list writes 1 then 0.
            if (identifyList == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(identifyList!!.size)
                identifyList?.forEach {
                    it.writeToParcel(parcel, flags)
                }
            }
        }
    }
}
