/*
 * Draws one row of a lazy device list as a padded, full-width Card and leaves all content and
 * clicks to DeviceCardContent. Each row collects its device's name flow and image-loading flow as
 * Compose state, so the card recomposes when either one emits. The row passes the more-menu
 * visibility, selected-device and status-map states straight through, so every row shares them.
 */
package com.belvador.oksee.home

import android.content.Context
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.belvador.oksee.DeviceStatus
import com.belvador.oksee.device.DeviceViewModel

/**
 * As a LazyItemScope extension it can only be called from inside a lazy list item block. Rows get
 * a 12 dp top padding and no bottom padding, so the space between cards comes from the top padding
 * alone.
 */
@Composable
fun LazyItemScope.DeviceListItem(
    items: List<ExtendedGroupDeviceBean>,
    index: Int,
    context: Context,
    viewModel: DeviceViewModel,
    showMoreVisibleState: MutableState<Boolean>,
    selectedDeviceState: MutableState<ExtendedGroupDeviceBean?>,
    deviceStateMap: MutableState<Map<String, DeviceStatus>>,
    goMall: () -> Unit,
    goMsgScreen: () -> Unit,
) {
    // index must be within items, because an out-of-range index throws instead of rendering
    // anything.
    val device = items[index]
    val deviceNameFlow = device.deviceNameFlow.collectAsState()
    val isImageLoadingFlow = device.isImageLoading().collectAsState()

    // 定义卡片容器
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 12.dp, end = 16.dp),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.onPrimary
        ),
        elevation = CardDefaults.cardElevation(
            defaultElevation = 1.dp
        )
    ) {
        // 调用卡片内容Composable
        DeviceCardContent(
            context = context,
            device = device,
            viewModel = viewModel,
            deviceNameFlow = deviceNameFlow,
            showMoreVisibleState = showMoreVisibleState,
            selectedDeviceState = selectedDeviceState,
            deviceStateMap = deviceStateMap,
            isImageLoadingFlow = isImageLoadingFlow,
            goMall = goMall,
            goMsgScreen = goMsgScreen,
        )
    }
}
