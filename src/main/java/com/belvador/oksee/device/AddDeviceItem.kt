/*
 * Renders one tappable row for a discovered Bluetooth camera inside a Column, with a 60 dp image
 * and the device name on the left and a gray forward arrow on the right. Tapping passes the device
 * to DeviceViewModel in a fixed order: it calls hideBottomSheet, stores the BLEModel, and stores
 * the name as text through updateDeviceId. Only after that does it invoke goSetWifi, so whatever
 * runs next can already read both stored values.
 */
package com.belvador.oksee.device

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ArrowForward
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.evlevio.smarthome.viewer.bean.BLEModel
import com.belvador.oksee.R

@Composable
fun ColumnScope.AddDeviceItem(
  viewModel: DeviceViewModel,
  device: BLEModel,
  goSetWifi: () -> Unit
) {
  // Because the remember is keyed on all three inputs, the lambda is rebuilt only when one of them
  // changes, and clickable gets the same instance across recompositions.
  val onClick = remember(viewModel, device, goSetWifi) {
    {
      viewModel.hideBottomSheet()
      // 蓝牙设备
      viewModel.updateBleModel(device)
      // 设备id（蓝牙摄像机相当于deviceName）
      viewModel.updateDeviceId(device.bluetoothDeviceName.toString())
      // Navigation comes last, after the view model already holds the chosen device and its id.
      goSetWifi()
    }
  }

  Row(
    modifier = Modifier
      .clickable(onClick = onClick)
      .background(MaterialTheme.colorScheme.onPrimary)
      .padding(10.dp)
      .fillMaxWidth(),
    horizontalArrangement = Arrangement.SpaceBetween,
    verticalAlignment = Alignment.CenterVertically
  ) {

    // weight(1f) gives this group all the width left after the 24 dp arrow, so SpaceBetween pins
    // the arrow to the end.
    Row(
      modifier = Modifier.weight(1f),
      horizontalArrangement = Arrangement.Start,
      verticalAlignment = Alignment.CenterVertically
    ) {
      Image(
        painter = painterResource(id = R.drawable.device_default_new_ic),
        contentDescription = null,
        modifier = Modifier
          .size(60.dp),
        contentScale = ContentScale.Crop
      )

      Text(
        text = "蓝牙摄像机:" + device.bluetoothDeviceName,
        fontSize = 14.sp
      )
    }

    Icon(
      imageVector = Icons.Outlined.ArrowForward,
      contentDescription = "前往", // 描述，供屏幕阅读器使用
      modifier = Modifier.size(24.dp), // 调整图标大小，可根据需要设置
      tint = Color.Gray
    )
  }
}
