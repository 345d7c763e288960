/*
 * Draws a full-width orange purchase button with a small centered gray notice below it, inside the
 * caller's column. Pressing the button opens the order bottom sheet by setting the shared
 * orderShowBottomSheet flag. It does so only when devices are loaded, a tab is selected and a
 * commodity has been chosen. The caller supplies the button's label content and owns all of this
 * state.
 */
package com.belvador.oksee

import android.util.Log
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.belvador.oksee.data.CommodityItem
import com.belvador.oksee.data.DeviceInfo

@Composable
fun ColumnScope.PurchaseSectionContent(
    deviceItems: List<DeviceInfo>,
    selectedTab: TabItem?,
    selectedCommodity: MutableState<CommodityItem?>,
    orderShowBottomSheet: MutableState<Boolean>,
    buttonContent: @Composable RowScope.() -> Unit
) {
    Button(onClick = {
        if (deviceItems.isNotEmpty() && selectedTab != null) {
            // With no commodity chosen, the press is ignored silently, and nothing is logged or
            // shown.
            selectedCommodity.value?.let { commodity ->
                Log.d("Purchase", "Buying: ${commodity.name}")
                orderShowBottomSheet.value = true
            }
        }
    }, modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp).fillMaxWidth().height(height = 48.dp).clip(shape = RoundedCornerShape(8.dp)), colors = ButtonDefaults.buttonColors(containerColor = AppOrange, contentColor = Color.White), content = buttonContent)
    // Static notice that buying means agreeing to the cloud service agreement; it is plain text,
    // not a clickable link.
    Text(text = "购买即代表同意《云服务协议》", modifier = Modifier.fillMaxWidth().padding(10.dp), color = Color.Gray, fontSize = 10.sp, textAlign = TextAlign.Center)
}
