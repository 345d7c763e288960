// Stand-in for the camera vendor's SDK (com.evlevio.smarthome.viewer): the vendor cloud and its cameras,
// kept in memory and seeded from standin-cloud.json. Every part of the stand-in reads and writes this one state.
package com.evlevio.smarthome.viewer.api.impl

import android.os.Handler
import android.os.Looper
import android.util.Log
import com.evlevio.smarthome.viewer.business.impl.NativeInternal
import com.evlevio.smarthome.viewer.callback.IDeviceCfgUpdateListener
import com.evlevio.smarthome.viewer.callback.IDeviceStatusListener
import com.evlevio.smarthome.viewer.callback.ILanSearchListener
import com.evlevio.smarthome.viewer.callback.IRecordMP4Listener
import com.evlevio.smarthome.viewer.callback.IResultCallback
import com.evlevio.smarthome.viewer.constant.DeviceCfgItemEnum
import com.evlevio.smarthome.viewer.constant.DeviceStatusEnum
import com.evlevio.smarthome.viewer.constant.ErrorEnum
import com.google.gson.Gson
import java.io.File
import java.io.InputStreamReader
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.Random
import java.util.concurrent.CopyOnWriteArrayList

object StandInCloud {
    private const val TAG = "StandInCloud"

    class Account(
        var userId: String = "",
        var email: String = "",
        var countryCode: String = "",
        var mobile: String = "",
        var password: String = "",
        var nickName: String = "",
        var thirdPartyUid: String = "",
        var weChatPush: Boolean = false,
        var pushToken: String = "",
    )

    class Group(
        var groupId: String = "",
        var groupName: String = "",
        var groupToken: String = "",
        var ownerId: String = "",
        var members: MutableList<String> = mutableListOf(),
        var deviceIds: MutableList<String> = mutableListOf(),
    )

    class Segment(var daysAgo: Int = 0, var start: String = "", var end: String = "")
    class EventSeed(var daysAgo: Int = 0, var time: String = "", var type: Int = 1, var duration: Int = 10)
    class Preset(var id: Int = 0, var name: String = "", var x: Double = 0.0, var y: Double = 0.0, var z: Double = 1.0, var picId: String = "")
    class TfCard(var total: Int = 0, var remain: Int = 0)
    class Charge(var packageId: Int = 0, var status: Int = 0)

    class Device(
        var deviceId: String = "",
        var name: String = "",
        var model: String = "",
        var license: String = "",
        var mac: String = "",
        var ip: String = "",
        var firmware: String = "",
        var sdkVersion: Int = 0,
        var status: Int = 1,
        var ptz: Boolean = false,
        var preset: Boolean = false,
        var watchPreset: Boolean = false,
        var duplex: Boolean = false,
        var humanpart: Int = 0,
        var tfCard: TfCard? = null,
        var timeZone: Int = 0,
        var wifi: String = "",
        var lastOfflineTime: String = "",
        var records: MutableList<Segment> = mutableListOf(),
        var cloudRecords: MutableList<Segment> = mutableListOf(),
        var events: MutableList<EventSeed> = mutableListOf(),
        var presets: MutableList<Preset> = mutableListOf(),
        var sounds: MutableList<String> = mutableListOf(),
        // Settings the app writes and reads back.
        var cameraOpen: Boolean = true,
        var micOpen: Boolean = true,
        var timerBuzzer: Boolean = false,
        var inversionType: Int = 0,
        var irMode: Int = 0,
        var alarmDuration: String = "10",
        var autoSyncTime: Boolean = true,
        var deviceTime: String = "",
        var timeMode: Int = 0,
        var dstArea: String = "",
        var watchPresetId: Int = -1,
        var watchTime: Int = 0,
        var ptzX: Double = 0.0,
        var ptzY: Double = 0.0,
        var ptzZ: Double = 1.0,
        var ptzBusyUntil: Long = 0,
        var alarmPolicies: String? = null,
        var timePolicies: String? = null,
    )

    class Seed(
        var accounts: MutableList<Account> = mutableListOf(),
        var groups: MutableList<Group> = mutableListOf(),
        var devices: MutableList<Device> = mutableListOf(),
        var chargePackages: MutableMap<String, MutableList<Charge>> = mutableMapOf(),
        var nearbyWifi: MutableList<String> = mutableListOf(),
    )

    val gson = Gson()
    private val random = Random()
    private val main by lazy { Handler(Looper.getMainLooper()) }

    val accounts = LinkedHashMap<String, Account>()
    val groups = LinkedHashMap<String, Group>()
    val devices = LinkedHashMap<String, Device>()
    val chargePackages = LinkedHashMap<String, MutableList<Charge>>()
    val nearbyWifi = mutableListOf<String>()

    /** Codes handed out per account (e-mail, or country code + mobile), used once. */
    private val verifyCodes = HashMap<String, String>()
    /** Share and transfer codes carried by the QR texts this stand-in creates. */
    private val shareCodes = HashMap<String, String>()
    private val transferCodes = HashMap<String, Pair<String, String>>()

    var currentUserId: String? = null
        private set
    var userToken: String = ""
        private set

    @Volatile
    private var lastVerificationCode: String? = null

    val statusListeners = CopyOnWriteArrayList<IDeviceStatusListener>()
    val cfgListeners = CopyOnWriteArrayList<IDeviceCfgUpdateListener>()
    val lanListeners = CopyOnWriteArrayList<ILanSearchListener>()
    val recordListeners = CopyOnWriteArrayList<IRecordMP4Listener>()

    init {
        load()
    }

    @Synchronized
    private fun load() {
        val seed = readSeed()
        accounts.clear(); groups.clear(); devices.clear(); chargePackages.clear(); nearbyWifi.clear()
        verifyCodes.clear(); shareCodes.clear(); transferCodes.clear()
        seed.accounts.forEach { accounts[it.userId] = it }
        seed.groups.forEach { groups[it.groupId] = it }
        seed.devices.forEach { d ->
            devices[d.deviceId] = d
            d.presets.forEach { if (it.picId.isEmpty()) it.picId = "preset-${it.id}" }
        }
        chargePackages.putAll(seed.chargePackages)
        nearbyWifi.addAll(seed.nearbyWifi)
        devices.values.forEach { NativeInternal.getInstance().setDeviceStatus(it.deviceId, it.status) }
        currentUserId = null
        userToken = ""
    }

    private fun readSeed(): Seed {
        val stream = StandInCloud::class.java.getResourceAsStream("/standin-cloud.json")
            ?: File("stubs/standin-cloud.json").takeIf { it.exists() }?.inputStream()
        if (stream == null) {
            Log.w(TAG, "standin-cloud.json not found: the cloud starts empty")
            return Seed()
        }
        return stream.use { gson.fromJson(InputStreamReader(it, Charsets.UTF_8), Seed::class.java) } ?: Seed()
    }

    // ---------------------------------------------------------------- threads

    /** Runs [block] on the main thread after [delayMs], as the vendor SDK answers asynchronously. */
    fun post(delayMs: Long = 100, block: () -> Unit) {
        main.postDelayed({ block() }, delayMs)
    }

    fun ok(callback: IResultCallback?, delayMs: Long = 100) {
        post(delayMs) { callback?.onSuccess() }
    }

    fun fail(callback: IResultCallback?, error: ErrorEnum, delayMs: Long = 100) {
        post(delayMs) { callback?.onError(error.intValue()) }
    }

    // ---------------------------------------------------------------- accounts

    fun normalize(countryCode: String?, mobile: String?): String =
        (countryCode ?: "").trim().removePrefix("+") + "-" + (mobile ?: "").trim()

    @Synchronized
    fun findByEmail(email: String?): Account? =
        accounts.values.firstOrNull { it.email.isNotEmpty() && it.email.equals(email?.trim(), ignoreCase = true) }

    @Synchronized
    fun findByMobile(countryCode: String?, mobile: String?): Account? {
        val key = normalize(countryCode, mobile)
        return accounts.values.firstOrNull { it.mobile.isNotEmpty() && normalize(it.countryCode, it.mobile) == key }
    }

    fun currentAccount(): Account? = currentUserId?.let { accounts[it] }

    /** Creates a new verification code for [account] and writes it to the log. */
    @Synchronized
    fun issueVerifyCode(account: String): String {
        val code = String.format(Locale.US, "%06d", random.nextInt(1_000_000))
        verifyCodes[account.lowercase(Locale.US)] = code
        lastVerificationCode = code
        Log.i(TAG, "verification code for $account: $code")
        return code
    }

    /** True when [code] is the last code issued for [account]; a matching code is used up. */
    @Synchronized
    fun checkVerifyCode(account: String, code: String?): Boolean {
        val key = account.lowercase(Locale.US)
        val expected = verifyCodes[key] ?: return false
        if (expected != code?.trim()) return false
        verifyCodes.remove(key)
        return true
    }

    @Synchronized
    fun newAccount(email: String, countryCode: String, mobile: String, password: String): Account {
        var id: String
        do {
            id = "u" + (10000 + random.nextInt(90000))
        } while (accounts.containsKey(id))
        val nick = if (email.isNotEmpty()) email.substringBefore("@") else mobile
        return Account(id, email, countryCode.removePrefix("+"), mobile, password, nick).also { accounts[id] = it }
    }

    @Synchronized
    fun signIn(account: Account) {
        currentUserId = account.userId
        userToken = "ut-" + account.userId + "-" + java.lang.Long.toHexString(random.nextLong())
        notifyAccountStatus()
    }

    /** As a camera cloud does once a session opens: tells the listeners the state of each of the account's cameras. */
    @Synchronized
    fun notifyAccountStatus() {
        groupsOf(currentUserId).flatMap { it.deviceIds }.forEach { notifyStatus(it) }
    }

    @Synchronized
    fun signOut() {
        currentUserId = null
        userToken = ""
    }

    @Synchronized
    fun deleteAccount(userId: String) {
        groups.values.filter { it.ownerId == userId }.map { it.groupId }.forEach { groups.remove(it) }
        groups.values.forEach { it.members.remove(userId) }
        accounts.remove(userId)
        if (currentUserId == userId) signOut()
    }

    // ---------------------------------------------------------------- groups and devices

    @Synchronized
    fun groupsOf(userId: String?): List<Group> =
        if (userId == null) emptyList() else groups.values.filter { it.ownerId == userId || userId in it.members }

    @Synchronized
    fun groupOfDevice(deviceId: String?): Group? = groups.values.firstOrNull { deviceId in it.deviceIds }

    @Synchronized
    fun newGroup(name: String, ownerId: String): Group {
        var id: String
        do {
            id = "g" + (50000 + random.nextInt(50000))
        } while (groups.containsKey(id))
        val token = "gt-" + id.drop(1) + "-" + Integer.toHexString(random.nextInt(0xffff))
        return Group(id, name, token, ownerId, mutableListOf(ownerId), mutableListOf()).also { groups[id] = it }
    }

    /** The group of [userId] that new devices join: the first one the user owns, made if there is none. */
    @Synchronized
    fun homeGroupOf(userId: String): Group =
        groups.values.firstOrNull { it.ownerId == userId } ?: newGroup("My home", userId)

    /** True when [userId] may use [deviceId]: it is in one of the user's groups. */
    @Synchronized
    fun canUse(userId: String?, deviceId: String?): Boolean = groupsOf(userId).any { deviceId in it.deviceIds }

    /**
     * Binds a device that is in no group yet to [groupId] (or the user's home group).
     * Returns the device, or null when it is bound already.
     */
    @Synchronized
    fun bind(deviceId: String, userId: String, groupId: String?): Device? {
        val device = devices[deviceId] ?: return null
        if (groupOfDevice(deviceId) != null) return null
        val group = groupId?.let { groups[it] }?.takeIf { it.ownerId == userId } ?: homeGroupOf(userId)
        group.deviceIds.add(deviceId)
        if (device.name.isEmpty()) device.name = device.model + "-" + device.deviceId.takeLast(4).uppercase(Locale.US)
        changeStatus(deviceId, DeviceStatusEnum.ONLINE)
        return device
    }

    /** Devices waiting to be paired (in no group); a new one is made when none is left. */
    @Synchronized
    fun unpairedDevices(): List<Device> {
        val free = devices.values.filter { groupOfDevice(it.deviceId) == null }
        if (free.isNotEmpty()) return free
        val suffix = String.format(Locale.US, "%04x", random.nextInt(0x10000))
        val mac = "AA:BB:CC:" + suffix.substring(0, 2).uppercase(Locale.US) + ":" + suffix.substring(2).uppercase(Locale.US) + ":01"
        val device = Device(
            deviceId = "cam$suffix" + "n", model = "PTZ-C1", license = "LIC" + suffix.uppercase(Locale.US),
            mac = mac, ip = "192.168.1." + (100 + random.nextInt(100)), firmware = "V3.2.1", sdkVersion = 50397184,
            ptz = true, preset = true, watchPreset = true, duplex = true, humanpart = 1, tfCard = TfCard(15200, 15200),
        )
        devices[device.deviceId] = device
        return listOf(device)
    }

    fun statusOf(deviceId: String?): DeviceStatusEnum =
        DeviceStatusEnum.valueOfInt(devices[deviceId]?.status ?: 0) ?: DeviceStatusEnum.OFFLINE

    fun isOnline(device: Device): Boolean =
        device.status == DeviceStatusEnum.ONLINE.intValue() || device.status == DeviceStatusEnum.CANUSE.intValue()

    /** Device id to status value, for every device the cloud knows. */
    @Synchronized
    fun deviceStatusMap(): Map<String, Int> = devices.values.associate { it.deviceId to it.status }

    /** Sets the state of a device, keeps NativeInternal's map in step and tells the status listeners. */
    fun changeStatus(deviceId: String, status: DeviceStatusEnum) {
        synchronized(this) { devices[deviceId]?.status = status.intValue() }
        NativeInternal.getInstance().setDeviceStatus(deviceId, status.intValue())
        notifyStatus(deviceId)
    }

    fun notifyStatus(deviceId: String) {
        val status = statusOf(deviceId)
        val groupId = groupOfDevice(deviceId)?.groupId
        post(0) { statusListeners.forEach { it.onDeviceStatusChange(groupId, deviceId, status) } }
    }

    fun notifyConfig(deviceId: String, item: DeviceCfgItemEnum) {
        post(0) { cfgListeners.forEach { it.onDeviceConfigUpdate(deviceId, item) } }
    }

    fun notifyRecord(requestId: Int, path: String?) {
        post(0) { recordListeners.forEach { it.onRecordResult(requestId, path) } }
    }

    // ---------------------------------------------------------------- share and transfer

    /** The web address that share and transfer QR texts point at: the web API stand-in (StandInWebApi.start sets oksee.paas.address). */
    fun webBase(): String = System.getProperty("oksee.paas.address") ?: "http://127.0.0.1:18080"

    @Synchronized
    fun createShareText(groupId: String): String {
        val code = java.lang.Long.toHexString(random.nextLong() and Long.MAX_VALUE)
        shareCodes[code] = groupId
        return webBase() + "/hclink/v1/share/accept?code=" + code
    }

    @Synchronized
    fun createTransferText(groupId: String, deviceId: String): String {
        val code = java.lang.Long.toHexString(random.nextLong() and Long.MAX_VALUE)
        transferCodes[code] = groupId to deviceId
        return webBase() + "/hclink/v1/device/transfer?code=" + code
    }

    /** Adds [userId] to the group shared under [code]; returns an ErrorEnum value (SUCCESS on success). */
    @Synchronized
    fun acceptShare(code: String, userId: String): ErrorEnum {
        val group = shareCodes[code]?.let { groups[it] } ?: return ErrorEnum.PARAM_ERR
        if (!accounts.containsKey(userId)) return ErrorEnum.ACCOUNT_NOT_EXIST
        if (userId !in group.members) group.members.add(userId)
        return ErrorEnum.SUCCESS
    }

    /** Moves the device offered under [code] to [groupId], whose owner becomes its owner. */
    @Synchronized
    fun acceptTransfer(code: String, groupId: String): ErrorEnum {
        val (fromGroupId, deviceId) = transferCodes[code] ?: return ErrorEnum.PARAM_ERR
        val to = groups[groupId] ?: return ErrorEnum.PARAM_ERR
        val from = groups[fromGroupId]
        if (from == null || deviceId !in from.deviceIds) return ErrorEnum.NO_DEVICE
        if (from.ownerId == to.ownerId) return ErrorEnum.PARAM_ERR
        from.deviceIds.remove(deviceId)
        if (deviceId !in to.deviceIds) to.deviceIds.add(deviceId)
        transferCodes.remove(code)
        return ErrorEnum.SUCCESS
    }

    @Synchronized
    fun userIdOfToken(token: String?): String? = if (token != null && token == userToken) currentUserId else null

    // ---------------------------------------------------------------- dates

    private val dayFormat get() = SimpleDateFormat("yyyy-MM-dd", Locale.US)

    /** "yyyy-MM-dd" of the day [daysAgo] days before today. */
    fun day(daysAgo: Int): String {
        val c = Calendar.getInstance()
        c.add(Calendar.DAY_OF_MONTH, -daysAgo)
        return dayFormat.format(c.time)
    }

    // ---------------------------------------------------------------- test hooks

    /** The last verification code handed out (also written to the log under the tag StandInCloud). */
    @JvmStatic
    fun getLastVerificationCode(): String? = lastVerificationCode

    /** Marks a device online or offline and tells the registered status listeners. */
    @JvmStatic
    fun setDeviceStatus(deviceId: String, status: DeviceStatusEnum) {
        changeStatus(deviceId, status)
    }

    /** Drops every change and every registered listener, reloads the seed and signs out. */
    @JvmStatic
    fun reset() {
        listOf(statusListeners, cfgListeners, lanListeners, recordListeners).forEach { it.clear() }
        load()
    }
}
