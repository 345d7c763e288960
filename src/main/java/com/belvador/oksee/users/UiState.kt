package com.belvador.oksee.users

import com.evlevio.smarthome.viewer.bean.config.UserBean
import com.evlevio.smarthome.viewer.bean.config.UserVCardBean
import com.belvador.oksee.data.Country

/**
 * 将 UI 界面上所有的数据抽取出来，
 * 写入到这个类中，可以让数据驱动 UI，
 * 而不是以手动操作 UI 的方式更新数据。
 */
data class UiState(

    var isLoading: Boolean = false,

    val userInfo: UserBean? = UserBean(),
    val email: String = "",
    val mobile: String = "",
    val userId: String = "",
    val nickName: String = "",

    val userCardInfo: UserVCardBean? = UserVCardBean(),

    val selectedCountry: Country = Country("China", "中国", "+86") // 默认选中项


)
