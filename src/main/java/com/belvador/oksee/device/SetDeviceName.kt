/*
 * Shows a screen for renaming a device. The current name from the view model's uiState seeds a
 * local editable name, and both the text field and the six preset buttons write to that name. The
 * save button trims the name and checks, in order, that it is non-empty, that it passes
 * isValidDeviceName and that it is at most 20 characters. At the first failed check it shows a
 * toast and stops. A name that passes all three checks goes to viewModel.setDeviceName inside a
 * coroutine, and the screen then calls back after a 200 ms pause.
 */
package com.belvador.oksee.device

import android.annotation.SuppressLint
import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Divider
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.belvador.oksee.R
import com.belvador.oksee.common.TitleBar
import com.belvador.oksee.ui.theme.backgroundColorLightWhite
import com.belvador.oksee.util.isValidDeviceName
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@SuppressLint("StateFlowValueCalledInComposition")
@Composable
fun SetDeviceName(back: () -> Unit, viewModel: DeviceViewModel) {
    //获取上下文用于显示toast消息
    val context = LocalContext.current
    // Preset names are laid out three to a row below, and tapping one replaces the current name.
    val buttonList = listOf("客厅", "卧室", "大门", "庭院", "店铺", "办公室")
    //获取当前作用域，协程手动调用方式
    val scope = rememberCoroutineScope()
    //获取当前uiState
    val uiState = viewModel.uiState.collectAsState()
    //获取deviceinfo
    val deviceInfo = uiState.value.deviceInfo
    //存储 修改device名字后的新名字，备份的
    val newDeviceName = remember {
        // A null deviceInfo or deviceName starts empty. remember keeps this first
        // value, so later uiState updates never overwrite what the user has typed.
        mutableStateOf(deviceInfo?.deviceName ?: "")
    }
    // The title bar's back action uses the same back callback that runs after a successful save,
    // so both paths leave the screen the same way.
    TitleBar("设备名称", hideBack = false, back = back) {
        Column {
            Text(
                text = "请为您的设备取个名字",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(10.dp),
                fontSize = 18.sp
            )
            Divider()
            Text(
                text = "设备名称：",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(10.dp),
                fontWeight = FontWeight.Bold
            )
            // While deviceInfo is null the text field is hidden, but the presets and the save
            // button still work on newDeviceName, which then starts empty.
            if (deviceInfo != null) { // 添加条件渲染
                //editbox 输入框
                TextField(
                    value = newDeviceName.value,
                    onValueChange = { newDeviceName.value = it },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(10.dp),
                    placeholder = { Text(stringResource(R.string.item_disk_tag_hint)) },
                    colors = TextFieldDefaults.colors(
                        unfocusedContainerColor = backgroundColorLightWhite.copy(alpha = 0.2f),
                        focusedContainerColor = backgroundColorLightWhite.copy(alpha = 0.2f)
                    )
                )
            }
            Divider()
            Text(
                text = "名称中不能含有特殊字符或表情符号",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(10.dp),
                color = Color.Gray,
                fontSize = 10.sp
            )
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(10.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                // 每行三个按钮
                val buttonsPerRow = 3
                // Integer division, so six presets give 6 / 3 = 2 rows; any names beyond a
                // multiple of three would get no button.
                val rows = buttonList.size / buttonsPerRow

                repeat(rows) { rowIndex ->
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.Top
                    ) {
                        repeat(buttonsPerRow) { columnIndex ->
                            val index = rowIndex * buttonsPerRow + columnIndex
                            // weight(1f) gives each of the three buttons an equal share of the row
                            // width.
                            OutlinedButton(
                                onClick = { newDeviceName.value = buttonList[index] },
                                modifier = Modifier
                                    .weight(1f)
                                    .padding(horizontal = 5.dp)
                            ) {
                                Text(buttonList[index])
                            }
                        }
                    }
                }
            }
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                // Every check works on the trimmed name, and the trimmed value, not the raw input,
                // is what gets saved, so "  abc  " is stored as "abc"; a blank entry trims to
                // empty and reports only the empty-name toast.
                Button(
                    onClick = {
                        // 校验去除首尾空白后的名称
                        val trimmedName = newDeviceName.value.trim()
                        if (trimmedName.isEmpty()) {
                            Toast.makeText(context, "设备名称不能为空", Toast.LENGTH_SHORT).show()
                            // Returning here skips the save and leaves newDeviceName as typed, so
                            // the user can correct it and press again.
                            return@Button
                        }
                        if (isValidDeviceName(trimmedName) == false) {
                            Toast.makeText(context, "名称中不能含有特殊字符或表情符号", Toast.LENGTH_SHORT)
                                .show()
                            return@Button
                        }
                        if (trimmedName.length > 20) {
                            Toast.makeText(context, "设备名称不能超过20个字符", Toast.LENGTH_SHORT).show()
                            return@Button
                        }

                        scope.launch {
                            // 执行设置设备名称的逻辑
                            viewModel.setDeviceName(context, trimmedName)
                            delay(200)
                            back()
                        }
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(10.dp)
                ) {
                    Text(stringResource(R.string.item_disk_hardwaread))
                }
            }
        }
    }
}
