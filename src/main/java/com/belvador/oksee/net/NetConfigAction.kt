/*
 * Lists the network-setup modes, each with a numeric id and a description.
 */
package com.belvador.oksee.net

enum class NetConfigAction(val id:Int,val desc:String) {
    AP(1,"AP直连配网"),
    QRCODE(2,"二维码配网"),
    SEARCH(3,"局域网搜索"),
    BLUE_TOOTH(4,"蓝牙配网")
}
