// Stand-in for the camera vendor's web API (mall goods, orders, device list v2, groups, share and transfer):
// a small HTTP server on 127.0.0.1 over the same in-memory cloud as the SDK stand-in (StandInCloud).
// Orders are created unpaid; only a test's own call to markPaid pays one.
package com.evlevio.smarthome.viewer.api.impl

import android.util.Log
import com.evlevio.smarthome.viewer.constant.ErrorEnum
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.math.BigDecimal
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Date
import java.util.Locale
import java.util.Random
import java.util.concurrent.Executors

object StandInWebApi {
    private const val TAG = "StandInWebApi"

    /** The setting the app reads its web API address from. */
    const val ADDRESS_PROPERTY = "oksee.paas.address"

    /** Paths of the share and transfer texts that StandInCloud puts in its QR codes. */
    const val SHARE_PATH = "/hclink/v1/share/accept"
    const val TRANSFER_PATH = "/hclink/v1/device/transfer"

    private const val DAY_MS = 24L * 3600 * 1000

    class Order(
        val orderNo: String,
        val uid: String,
        val did: String,
        val poid: String,
        val classifyId: String,
        val name: String,
        val price: String,
        val unit: String,
        val platform: String,
        val subscription: Int,
        val createTime: Long,
        var paidTime: Long = 0,
    ) {
        val paid get() = paidTime > 0
    }

    private class ApiError(val code: String, message: String) : Exception(message)

    private var server: HttpServer? = null
    private val orders = LinkedHashMap<String, Order>()
    private val random = Random()
    private val timeFormat get() = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)

    // ---------------------------------------------------------------- start and stop

    /**
     * Starts the server on a free port of 127.0.0.1 (once), points the app at it through the system
     * property oksee.paas.address and returns its base address "http://127.0.0.1:<port>".
     */
    @JvmStatic
    @Synchronized
    fun start(): String {
        val running = server
        if (running != null) return baseOf(running)
        val s = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        s.createContext("/") { handle(it) }
        s.executor = Executors.newCachedThreadPool { r -> Thread(r, TAG).apply { isDaemon = true } }
        s.start()
        server = s
        val base = baseOf(s)
        System.setProperty(ADDRESS_PROPERTY, base)
        Log.i(TAG, "listening at $base")
        return base
    }

    @JvmStatic
    @Synchronized
    fun stop() {
        server?.stop(0)
        server = null
    }

    private fun baseOf(s: HttpServer) = "http://127.0.0.1:" + s.address.port

    // ---------------------------------------------------------------- test hooks

    /** Marks an order paid, as the payment provider would: its device gets the bought cloud package. */
    @JvmStatic
    fun markPaid(orderNo: String): Boolean = synchronized(StandInCloud) {
        val order = orders[orderNo] ?: return false
        if (!order.paid) {
            order.paidTime = System.currentTimeMillis()
            StandInCloud.chargePackages.getOrPut(order.did) { mutableListOf() }
                .add(StandInCloud.Charge(order.classifyId.toIntOrNull() ?: 1, 1))
        }
        true
    }

    /** The orders made so far, oldest first. */
    @JvmStatic
    fun orders(): List<Order> = synchronized(StandInCloud) { orders.values.toList() }

    /** Drops every order. */
    @JvmStatic
    fun reset() = synchronized(StandInCloud) { orders.clear() }

    // ---------------------------------------------------------------- requests

    private fun handle(exchange: HttpExchange) {
        val answer = try {
            val body = exchange.requestBody.use { it.readBytes().toString(Charsets.UTF_8) }
            answer(exchange.requestMethod, exchange.requestURI.path, exchange.requestURI.rawQuery, body)
        } catch (e: Exception) {
            Log.w(TAG, "request failed", e)
            unknown("4011", e.toString())
        }
        val bytes = answer.toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun answer(method: String, path: String, query: String?, body: String): String {
        Log.d(TAG, "$method $path")
        if (method != "POST") return unknown("4004", "POST only")
        return when (path) {
            "/carewebin/store/promotegoods" -> careweb { promoteGoods(json(body)) }
            "/carewebin/order/suborder" -> careweb { subOrder(json(body)) }
            "/carewebin/order/paidorder" -> careweb { paidOrder(json(body)) }
            "/carewebin/getDeviceListv2" -> listV2(body) { deviceListV2(it) }
            "/carewebin/getdeviceinfov2" -> listV2(body) { deviceInfoV2(it) }
            "/hclink/v1/group/getGroupInfo" -> hclink(body) { groupInfo(it) }
            "/hclink/v1/user/addUserToGroup" -> hclink(body) { addUserToGroup(it) }
            "/hclink/v1/device/grouplink" -> hclink(body) { groupLink(it) }
            SHARE_PATH -> careweb { acceptShare(param(query, "code"), json(body)) }
            TRANSFER_PATH -> careweb { acceptTransfer(param(query, "code"), json(body)) }
            else -> unknown("4004", "unknown path $path")
        }
    }

    /** An answer of the {code, desc, data} family; failures carry their code. */
    private fun careweb(block: () -> Any): String = try {
        StandInCloud.gson.toJson(block())
    } catch (e: Exception) {
        val code = (e as? ApiError)?.code ?: "4002"
        StandInCloud.gson.toJson(mapOf("code" to code, "desc" to e.message))
    }

    /** An answer of the {CODE, desc, SEQID, BODY: [...]} family, for a {BODY: {...}, SEQID} request. */
    private fun listV2(body: String, block: (JsonObject) -> List<Map<String, Any?>>): String {
        var seqId = ""
        return try {
            val request = json(body)
            seqId = str(request, "SEQID")
            val list = block(request.getAsJsonObject("BODY") ?: throw ApiError("4004", "BODY missing"))
            StandInCloud.gson.toJson(mapOf("CODE" to "0", "desc" to "Success", "SEQID" to seqId, "BODY" to list))
        } catch (e: Exception) {
            val code = (e as? ApiError)?.code ?: "4002"
            StandInCloud.gson.toJson(mapOf("CODE" to code, "desc" to e.message, "SEQID" to seqId, "BODY" to emptyList<Any>()))
        }
    }

    /** An answer of the {CODE, SEQID, BODY: Base64} family, for a {BODY: Base64, SEQID} request. */
    private fun hclink(body: String, block: (JsonObject) -> Map<String, Any?>): String {
        var seqId = ""
        return try {
            val request = json(body)
            seqId = str(request, "SEQID")
            val decoded = String(Base64.getDecoder().decode(str(request, "BODY")), Charsets.UTF_8)
            val result = StandInCloud.gson.toJson(block(json(decoded)))
            val encoded = Base64.getEncoder().encodeToString(result.toByteArray(Charsets.UTF_8))
            StandInCloud.gson.toJson(mapOf("CODE" to "0", "SEQID" to seqId, "BODY" to encoded))
        } catch (e: Exception) {
            val code = (e as? ApiError)?.code ?: "4002"
            Log.w(TAG, "hclink error $code: ${e.message}")
            StandInCloud.gson.toJson(mapOf("CODE" to code, "SEQID" to seqId, "BODY" to ""))
        }
    }

    /** The answer to a path or method the API does not have, in both families' fields. */
    private fun unknown(code: String, desc: String): String =
        StandInCloud.gson.toJson(mapOf("code" to code, "CODE" to code, "desc" to desc, "SEQID" to "", "BODY" to ""))

    private fun json(text: String): JsonObject = JsonParser.parseString(text).asJsonObject

    private fun str(o: JsonObject, key: String): String =
        o.get(key)?.takeIf { it.isJsonPrimitive }?.asString ?: ""

    private fun param(query: String?, name: String): String =
        query.orEmpty().split("&").map { it.split("=", limit = 2) }
            .firstOrNull { it[0] == name }?.getOrNull(1)?.let { URLDecoder.decode(it, "UTF-8") } ?: ""

    // ---------------------------------------------------------------- mall and orders

    private var catalogText: String? = null

    /** The goods of the app's promotegoods.json asset, the same data the app's own mock answers. */
    @Synchronized
    private fun catalog(): JsonObject {
        val text = catalogText ?: (runCatching {
            ApplicationProxy.application.assets.open("promotegoods.json").use { it.readBytes().toString(Charsets.UTF_8) }
        }.getOrNull() ?: File("src/main/assets/promotegoods.json").readText()).also { catalogText = it }
        return json(text)
    }

    /** Each commodity of the catalog with the id of its classify. */
    private fun commodities(catalog: JsonObject): List<Pair<String, JsonObject>> =
        catalog.getAsJsonObject("data").getAsJsonArray("classify").flatMap { c ->
            val classify = c.asJsonObject
            classify.getAsJsonArray("commodityItem").map { str(classify, "id") to it.asJsonObject }
        }

    private fun checkAccount(uid: String) {
        if (!StandInCloud.accounts.containsKey(uid)) throw ApiError("2004", "account $uid does not exist")
    }

    private fun checkDevice(did: String) {
        if (!StandInCloud.devices.containsKey(did)) throw ApiError("2019", "device $did does not exist")
    }

    /** The catalog, with what the user and the device have bought of each item. */
    private fun promoteGoods(request: JsonObject): JsonObject = synchronized(StandInCloud) {
        val uid = str(request, "uid")
        val did = str(request, "did")
        if (uid.isNotEmpty()) checkAccount(uid)
        if (did.isNotEmpty()) checkDevice(did)
        val catalog = catalog()
        val paid = orders.values.filter { it.paid }
        commodities(catalog).forEach { (_, item) ->
            val poid = str(item, "poid")
            item.addProperty("userBuyCount", paid.count { it.poid == poid && it.uid == uid })
            item.addProperty("deviceBuyCount", paid.count { it.poid == poid && it.did == did })
        }
        catalog
    }

    /** Creates an unpaid order of one catalog item for a device the user may use. */
    private fun subOrder(request: JsonObject): Map<String, Any?> = synchronized(StandInCloud) {
        val uid = str(request, "uid")
        val did = str(request, "did")
        checkAccount(uid)
        checkDevice(did)
        if (!StandInCloud.canUse(uid, did)) throw ApiError("2013", "device $did is not in the groups of $uid")
        val poid = str(request, "poid")
        val (classifyId, item) = commodities(catalog()).firstOrNull { str(it.second, "poid") == poid }
            ?: throw ApiError("4004", "no goods $poid")
        val price = str(item, "price")
        val amount = str(request, "actualAmountStr").toBigDecimalOrNull()
        if (amount == null || amount.compareTo(BigDecimal(price)) != 0) throw ApiError("4004", "amount is not $price")
        val platform = str(request, "platform")
        if (item.getAsJsonArray("pay")?.any { it.asString == platform } != true) throw ApiError("4004", "no payment by $platform")
        val frequency = str(request, "frequency")
        if (frequency.isNotEmpty() && frequency != str(item, "unit")) throw ApiError("4004", "frequency is not ${str(item, "unit")}")
        val now = System.currentTimeMillis()
        var orderNo: String
        do {
            orderNo = SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(Date(now)) + String.format(Locale.US, "%04d", random.nextInt(10000))
        } while (orders.containsKey(orderNo))
        val order = Order(orderNo, uid, did, poid, classifyId, str(item, "name"), price, str(item, "unit"), platform,
            request.get("subscription")?.asInt ?: 0, now)
        orders[orderNo] = order
        Log.i(TAG, "order $orderNo: $poid for $did, $price, unpaid")
        val packageValue = if (platform == "weixin") "Sign=WXPay" else "out_trade_no=$orderNo&total_amount=$price"
        mapOf(
            "code" to "0", "desc" to "success",
            "data" to mapOf(
                "ofmoney" to BigDecimal(price).movePointRight(2).toInt(), "orderno" to orderNo,
                "packageValue" to packageValue, "returnUrl" to "", "subject" to order.name, "unit" to "CNY",
            ),
        )
    }

    /** The state of an order as the payment callback asks for it: only a paid order succeeds. */
    private fun paidOrder(request: JsonObject): Map<String, Any?> = synchronized(StandInCloud) {
        val orderNo = str(request, "orderno")
        val order = orders[orderNo] ?: throw ApiError("4004", "no order $orderNo")
        val data = mapOf("orderno" to orderNo, "poid" to order.poid, "status" to if (order.paid) "paid" else "unpaid")
        if (order.paid) mapOf("code" to "0", "desc" to "success", "data" to data)
        else mapOf("code" to "1", "desc" to "order $orderNo is not paid", "data" to data)
    }

    // ---------------------------------------------------------------- devices

    private fun deviceListV2(body: JsonObject): List<Map<String, Any?>> = synchronized(StandInCloud) {
        val uid = str(body, "UID")
        checkAccount(uid)
        StandInCloud.groupsOf(uid).flatMap { it.deviceIds }.distinct()
            .mapNotNull { StandInCloud.devices[it] }.map { deviceInfo(it, uid) }
    }

    private fun deviceInfoV2(body: JsonObject): List<Map<String, Any?>> = synchronized(StandInCloud) {
        val did = str(body, "DID")
        checkDevice(did)
        listOf(deviceInfo(StandInCloud.devices.getValue(did), str(body, "UID")))
    }

    /** One device as data.DeviceInfo reads it, with the packages paid for it. */
    private fun deviceInfo(device: StandInCloud.Device, uid: String): Map<String, Any?> {
        val group = StandInCloud.groupOfDevice(device.deviceId)
        val shareFrom = group?.ownerId?.takeIf { it != uid && StandInCloud.accounts.containsKey(uid) }
            ?.let { owner -> StandInCloud.accounts[owner]?.let { it.email.ifEmpty { it.mobile } } } ?: ""
        val active = StandInCloud.chargePackages[device.deviceId]?.any { it.packageId in 1..7 && it.status in 1..3 } == true
        val paid = orders.values.filter { it.did == device.deviceId && it.paid }
        val dayPkg = paid.filter { it.classifyId == "1" }.map { packageOf(it) }
        val eventPkg = paid.filter { it.classifyId != "1" }.map { packageOf(it) }
        return mapOf(
            "AlbumPkg" to emptyList<Any>(), "AwakeAbility" to "0", "ChargeType" to if (active) "1" else "0",
            "DID" to device.deviceId,
            "DayExpire" to daysLeft(paid.filter { it.classifyId == "1" }), "DayExpireFlag" to if (active) 0 else 1,
            "DayPkg" to dayPkg, "DevType" to device.model, "DeviceName" to device.name, "DeviceType" to device.model,
            "EventExpire" to daysLeft(paid.filter { it.classifyId != "1" }), "EventExpireFlag" to if (active) 0 else 1,
            "EventPkg" to eventPkg, "JoinTime" to "", "Online" to if (StandInCloud.isOnline(device)) 1 else 0,
            "SaasDeviceName" to device.name, "SareFrom" to shareFrom, "SdkVersion" to device.sdkVersion.toString(),
        )
    }

    private fun durationDays(unit: String) = if (unit == "YEAR") 365 else 31

    private fun daysLeft(paid: List<Order>): Int =
        paid.maxOfOrNull { ((it.paidTime + durationDays(it.unit) * DAY_MS - System.currentTimeMillis()) / DAY_MS).toInt() } ?: 0

    /** A paid order as data.DayPackage / data.EventPackage read it. */
    private fun packageOf(order: Order): Map<String, Any?> {
        val days = durationDays(order.unit)
        val end = order.paidTime + days * DAY_MS
        return mapOf(
            "Account" to (StandInCloud.accounts[order.uid]?.let { it.email.ifEmpty { it.mobile } } ?: ""),
            "ByUid" to order.uid, "CurrencySymbol" to "￥", "Day" to days.toString(), "Default" to "0",
            "EffectiveDuration" to "1", "EffectiveTime" to timeFormat.format(Date(order.paidTime)), "EffectiveUnit" to order.unit,
            "Id" to order.orderNo, "Name" to order.name, "NextBuyTime" to timeFormat.format(Date(end)),
            "OrderNo" to order.orderNo, "Overtime" to timeFormat.format(Date(end)), "PackageID" to order.classifyId,
            "PayMode" to order.platform, "PayModeName" to if (order.platform == "alipay") "支付宝" else "微信支付",
            "PoID" to order.poid, "Price" to order.price, "Status" to if (end > System.currentTimeMillis()) "1" else "4",
            "Subscription" to order.subscription.toString(), "createTime" to timeFormat.format(Date(order.createTime)),
            "infolist" to emptyList<Any>(), "serviceCycleName" to order.unit, "showServiceCycle" to "1",
        )
    }

    // ---------------------------------------------------------------- groups

    private fun group(gid: String): StandInCloud.Group =
        StandInCloud.groups[gid] ?: throw ApiError("4407", "group $gid does not exist")

    private fun accountName(uid: String) = StandInCloud.accounts[uid]?.let { it.email.ifEmpty { it.mobile } } ?: uid

    /** The users a group is shared with (its members but the owner), one page of them. */
    private fun groupInfo(body: JsonObject): Map<String, Any?> = synchronized(StandInCloud) {
        val group = group(str(body, "GID"))
        val users = group.members.filter { it != group.ownerId }
        val pageSize = body.get("PageSize")?.asInt?.takeIf { it > 0 } ?: users.size.coerceAtLeast(1)
        val pageNo = body.get("PageNo")?.asInt?.coerceAtLeast(1) ?: 1
        val page = users.drop((pageNo - 1) * pageSize).take(pageSize).map { uid ->
            mapOf("UID" to uid, "Account" to accountName(uid), "NickName" to (StandInCloud.accounts[uid]?.nickName ?: ""), "RoleID" to 0)
        }
        mapOf("UserList" to page, "GID" to group.groupId, "GroupName" to group.groupName, "OwnerID" to group.ownerId, "Total" to users.size)
    }

    /** Shares groups with the account named by e-mail or mobile number. */
    private fun addUserToGroup(body: JsonObject): Map<String, Any?> = synchronized(StandInCloud) {
        val name = str(body, "Account").trim()
        val account = StandInCloud.findByEmail(name)
            ?: StandInCloud.accounts.values.firstOrNull { it.mobile.isNotEmpty() && (it.mobile == name || StandInCloud.normalize(it.countryCode, it.mobile) == name) }
            ?: throw ApiError("2004", "account $name does not exist")
        val groups = (body.getAsJsonArray("GIDList") ?: JsonArray()).map { group(str(it.asJsonObject, "GID")) }
        if (groups.isEmpty()) throw ApiError("4004", "GIDList is empty")
        if (groups.any { it.ownerId == account.userId }) throw ApiError("10001", "cannot share with oneself")
        groups.forEach { if (account.userId !in it.members) it.members.add(account.userId) }
        mapOf("UID" to account.userId, "GIDList" to groups.map { mapOf("GID" to it.groupId) })
    }

    /** Links a device to a group of the token's user; a device in another owner's group stays there. */
    private fun groupLink(body: JsonObject): Map<String, Any?> = synchronized(StandInCloud) {
        val uid = StandInCloud.userIdOfToken(str(body, "UserToken")) ?: throw ApiError("2008", "unknown user token")
        val group = group(str(body, "GID"))
        if (group.ownerId != uid) throw ApiError("2013", "group ${group.groupId} is not owned by $uid")
        val did = str(body, "DID")
        checkDevice(did)
        val current = StandInCloud.groupOfDevice(did)
        if (current != null && current.groupId != group.groupId) throw ApiError("2012", "device $did is in another group")
        if (did !in group.deviceIds) group.deviceIds.add(did)
        mapOf("DID" to did, "GID" to group.groupId, "UID" to uid)
    }

    // ---------------------------------------------------------------- share and transfer QR codes

    /** The app's answer codes: 1000 with desc "Success" on success. */
    private fun qrAnswer(result: ErrorEnum): Map<String, Any?> = when (result) {
        ErrorEnum.SUCCESS -> mapOf("code" to "1000", "desc" to "Success")
        ErrorEnum.ACCOUNT_NOT_EXIST -> mapOf("code" to "2004", "desc" to "account does not exist")
        ErrorEnum.NO_DEVICE -> mapOf("code" to "2019", "desc" to "device does not exist")
        ErrorEnum.PARAM_ERR -> mapOf("code" to "2202", "desc" to "invalid QR code")
        else -> mapOf("code" to "2201", "desc" to result.name)
    }

    /** The scanning user {uid} joins the group shared under the QR's code. */
    private fun acceptShare(code: String, body: JsonObject): Map<String, Any?> =
        qrAnswer(StandInCloud.acceptShare(code, str(body, "uid")))

    /** The device offered under the QR's code moves to the group {gid} of the token's user {utoken}. */
    private fun acceptTransfer(code: String, body: JsonObject): Map<String, Any?> = synchronized(StandInCloud) {
        val uid = StandInCloud.userIdOfToken(str(body, "utoken")) ?: throw ApiError("2008", "unknown user token")
        val group = group(str(body, "gid"))
        if (group.ownerId != uid) throw ApiError("2013", "group ${group.groupId} is not owned by $uid")
        qrAnswer(StandInCloud.acceptTransfer(code, group.groupId))
    }
}
