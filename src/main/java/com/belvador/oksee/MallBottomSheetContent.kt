/*
 * Bottom-sheet content for choosing one device from a list shared with the caller and writing the
 * choice back. Each device becomes a radio option keyed by its DID. The selected DID is kept in
 * remembered Compose state, seeded from firstDevice. Confirming hides the sheet through
 * showBottomSheet and stores the matching device in firstDevice.element. The caller holds the same
 * Ref objects, so that assignment replaces the device the caller reads.
 */
package com.belvador.oksee

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.belvador.oksee.common.RadioOption
import com.belvador.oksee.common.WeRadioGroup
import com.belvador.oksee.data.DeviceInfo
import kotlin.jvm.internal.Ref

@Composable
fun ColumnScope.MallBottomSheetContent(
    deviceItems: Ref.ObjectRef<List<DeviceInfo>>,
    firstDevice: Ref.ObjectRef<DeviceInfo?>,
    showBottomSheet: MutableState<Boolean>
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 10.dp, end = 10.dp), //内部填充
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        //除了this即ColumnScope外，也可用Column
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
            Text(
                "切换设备",
                modifier = Modifier.fillMaxWidth(), fontSize = 20.sp,
                textAlign = TextAlign.Center
            )
        }

        // 设备列表转换为单选项，无名称的设备显示为"新设备"
        val radioOptions = deviceItems.element.map { device ->
            RadioOption(
                label = if (device.DeviceName.isEmpty()) "新设备" else device.DeviceName,
                value = device.DID
            )
        }
        // remember seeds this only on first composition, so later changes to firstDevice.element
        // do not reset what the user has picked.
        var selectedDeviceDid by remember { mutableStateOf(firstDevice.element!!.DID) }

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .heightIn(min = 100.dp)
                .padding(vertical = 20.dp)
        ) {
            if (firstDevice.element != null) {
                // The option values are DIDs, so onChange hands back a DID. Storing it triggers
                // recomposition with the new checked option.
                WeRadioGroup(
                    options = radioOptions,
                    value = selectedDeviceDid,
                    onChange = { selectedDeviceDid = it }
                )
            }
        }

        // The new device is found by DID, and the first match in list order wins. For example, if
        // two devices share DID "a", the earlier one is stored.
        Button(
            onClick = {
                showBottomSheet.value = false
                firstDevice.element =
                    deviceItems.element.filter { it.DID == selectedDeviceDid }[0]
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 20.dp)
        ) {
            Text("确认")
        }
    }
}
