package com.belvador.oksee.myLayout

import androidx.compose.runtime.Composable
import com.belvador.oksee.common.TitleBar
import com.belvador.oksee.common.WeIndexedList
import com.belvador.oksee.data.CityDataProvider
import com.belvador.oksee.users.UserViewModel

/**
 * Country-code picker: the countries by first letter with the index bar; a tap sets the code in
 * [userViewModel] and goes back.
 */
@Composable
fun SelectPhoneCode(back: () -> Unit, userViewModel: UserViewModel) {
    TitleBar(title = "选择国家和地区", back = back) {
        WeIndexedList(CityDataProvider.countries, back, userViewModel)
    }
}
