/*
 * Builds the first setup screen for a camera, where the user names the device, picks a timezone on
 * another screen and saves both through DeviceViewModel. The name lives in saveable Compose state
 * and is copied into DeviceStateManager, so it survives leaving to pick a timezone and coming
 * back. The timezone comes from the view model's UI state, or from a JSON navigation argument that
 * takes precedence when present. Saving checks the inputs in order, then sends the offset, the DST
 * zone ID and the name to the view model, and navigates home once the DST call reports back.
 */
package com.belvador.oksee.device

import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavBackStackEntry
import com.evlevio.smarthome.viewer.callback.IResultCallback
import com.evlevio.smarthome.viewer.util.DateUtil
import com.google.gson.Gson
import com.belvador.oksee.R
import com.belvador.oksee.common.GridCard
import com.belvador.oksee.common.GridCardModel
import com.belvador.oksee.common.TitleBar
import com.belvador.oksee.toast.rememberToastState
import com.belvador.oksee.util.isValidDeviceName
import java.util.TimeZone

/**
 * Navigation goes entirely through the callbacks: goSetTimezone opens the picker, goHome leaves
 * after saving, and back is wired only to the title bar. entry is the back stack entry whose
 * arguments may carry the picked timezone.
 */
@Composable
fun SetDeviceInit(
    back: () -> Unit,
    viewModel: DeviceViewModel,
    entry: NavBackStackEntry? = null,
    goSetTimezone: (time: TimezoneModel) -> Unit,
    goHome: () -> Unit
) {
    // Collecting uiState as state makes the screen recompose whenever the view model publishes a
    // new state, which also refreshes the timezone and device ID read below.
    val uiState by viewModel.uiState.collectAsState()
    // A plain local rather than remembered state, so it is recomputed on every recomposition, and
    // the click handlers below capture the value from the latest composition.
    var selectedTimezone: TimezoneModel? = uiState.timezone

    // Seeded from DeviceStateManager so a name typed before navigating away is restored, while
    // rememberSaveable keeps edits across configuration changes.
    val deviceName = rememberSaveable("deviceName") { mutableStateOf(DeviceStateManager.deviceName) }
    deviceName.value = deviceName.value
    // Typing recomposes this function, so this write keeps DeviceStateManager in step with every
    // keystroke.
    DeviceStateManager.deviceName = deviceName.value
    val gson = Gson()
    // A "timezone" argument, when present, replaces the UI state value. It must be a TimezoneModel
    // serialized as JSON, and a malformed string makes Gson throw during composition.
    entry?.arguments?.getString("timezone")
        ?.let { selectedTimezone = gson.fromJson(it, TimezoneModel::class.java) }

    val toastState = rememberToastState()
    val context = LocalContext.current


    val deviceId = uiState.deviceId
    // Keyed on Unit, so this runs once when the screen enters composition, using the device ID
    // captured at that moment. Later changes to uiState.deviceId are not sent again.
    LaunchedEffect(Unit) {
        viewModel.updateDeviceId(deviceId)
    }
    // Each card's text becomes the start of the device name when tapped, so the labels here decide
    // the suggested names.
    val commonData = listOf(
        GridCardModel("看家", painter = painterResource(R.drawable.look_after_house_img)),
        GridCardModel("看小孩", painter = painterResource(R.drawable.look_babysit_img)),
        GridCardModel("看宠物", painter = painterResource(R.drawable.look_pet_img)),
        GridCardModel("看老人", painter = painterResource(R.drawable.look_old_people)),
        GridCardModel("看店", painter = painterResource(R.drawable.look_pet_img)),
        GridCardModel("看门口", painter = painterResource(R.drawable.look_pet_img)),
        GridCardModel("看户外", painter = painterResource(R.drawable.look_pet_img)),
    )
    // Enabled with an empty handler, so the system back gesture is consumed and does nothing on
    // this screen. Only the title bar's back arrow leaves it.
    BackHandler(true) {}

    TitleBar(
        title = "设备名称",
        hideBack = false,
        back = back,
        content = {

            Column() {
                Column(Modifier.padding(10.dp)) {

                    Text("摄像机名称")
                    Text("名称中不能含有特殊字符或者表情符号", color = Color.Gray, fontSize = 10.sp)
                    Row(Modifier.fillMaxWidth()) {
                        OutlinedTextField(
                            value = deviceName.value,
                            onValueChange = { deviceName.value = it },
                            modifier = Modifier.fillMaxWidth(),
                            label = { Text("设备名称") },
                            singleLine = true
                        )
                    }
                }
                Column(Modifier.padding(10.dp)) {

                    Text("时区")
                    Row(
                        Modifier
                            .fillMaxWidth()
                            .padding(top = 5.dp), horizontalArrangement = Arrangement.Center
                    ) {
                        // Shows a placeholder until a timezone is known. The same null state is
                        // what blocks saving later.
                        val text = selectedTimezone?.name ?: "请选择时区"
                        // Read-only, so it works as a button rather than an input: gaining focus
                        // or tapping the arrow opens the picker, and onValueChange never changes
                        // anything.
                        OutlinedTextField(
                            value = text,
                            onValueChange = { },
                            modifier = Modifier
                                .fillMaxWidth()
                                .onFocusChanged { it ->
                                    if (it.isFocused) {
                                        // The picker is handed a TimezoneModel whose fields are
                                        // all empty strings.
                                        val uri = TimezoneModel(
                                            area = "",
                                            name = "",
                                            timezone = ""
                                        )
                                        goSetTimezone(uri)

                                    } else {
                                        // 失去焦点时的操作
                                        println("OutlinedTextField 失去了焦点")
                                    }
                                },
                            readOnly = true,
                            singleLine = true,
                            trailingIcon = {
                                IconButton(onClick = {
                                    val uri = TimezoneModel(
                                        area = "",
                                        name = "",
                                        timezone = ""
                                    )
                                    goSetTimezone(uri)
                                }) {
                                    Icon(
                                        Icons.Default.KeyboardArrowRight,
                                        contentDescription = "return"
                                    )
                                }

                            }
                        )
                    }
                }
                Column(Modifier.fillMaxWidth().padding(10.dp)) {

                    Text("选择用途")
                    Text("名称中不能含有特殊字符或者表情符号", color = Color.Gray, fontSize = 10.sp)
                }
                // Three columns. Tapping a card replaces the whole current name, for example
                // tapping "看家" sets the field to "看家摄像机".
                GridCard(
                    count = 3,
                    data = commonData,
                    onItemClick = { item, _ ->
                        deviceName.value = item.text + "摄像机"
                    }
                )
                Column(Modifier.fillMaxWidth()) {
                    // The checks run in order and stop at the first failure with a toast: a
                    // timezone is chosen, the trimmed name is not empty, isValidDeviceName accepts
                    // it, and it is at most 20 characters long. After the timezone calls are
                    // started, setDeviceName is called with the trimmed name without waiting for
                    // their callbacks.
                    Button(
                        onClick = {
                            if (selectedTimezone == null) {
                                Toast.makeText(context, "请选择时区", Toast.LENGTH_SHORT).show()
                                return@Button
                            }
                            val name = deviceName.value.trim()

                            if (name.isEmpty()) {
                                Toast.makeText(context, "设备名称不能为空", Toast.LENGTH_SHORT).show()
                                return@Button
                            }


                            if (!isValidDeviceName(name)) {
                                Toast.makeText(
                                    context,
                                    "名称中不能含有特殊字符或表情符号",
                                    Toast.LENGTH_SHORT
                                ).show()
                                return@Button
                            }

                            if (name.length > 20) {
                                // length counts UTF-16 code units, so "看老人摄像机" counts as 6 and
                                // passes.
                                Toast.makeText(
                                    context,
                                    "设备名称不能超过20个字符",
                                    Toast.LENGTH_SHORT
                                ).show()
                                return@Button
                            }
                            val timeZone = if (!selectedTimezone!!.timezone.isBlank()) {
                                TimeZone.getTimeZone(selectedTimezone!!.timezone) // 如 "Asia/Shanghai"
                            } else {
                                // A blank ID yields null, which sends the flow to the fallback
                                // below.
                                null
                            }

                            // 若时区无效，使用默认时区（并提示）
                            val finalTimeZone = timeZone ?: run {
                                // On Android this is the phone's current zone, so the offset sent
                                // is the phone's own.
                                val defaultTimeZone = TimeZone.getDefault()
                                Toast.makeText(
                                    context,
                                    "时区获取失败，使用默认时区",
                                    Toast.LENGTH_SHORT
                                ).show()
                                defaultTimeZone
                            }
                            finalTimeZone?.let { timeZone ->
                                val timeSeconds =
                                    DateUtil.parseTime()
                                // The offset is sent in whole seconds taken from rawOffset, which
                                // leaves out daylight saving. For example, a UTC+8 zone has
                                // rawOffset 28800000 ms and sends 28800. isOpenDST is always 0
                                // here, and the base time is whatever DateUtil.parseTime()
                                // returns.
                                viewModel.setTimeZone(
                                    syncLocal = true,
                                    baseTimeSeconds = timeSeconds, // 目标时间（秒）
                                    timezoneInSeconds = timeZone.rawOffset / 1000,
                                    isOpenDST = 0,
                                    object : IResultCallback {
                                        // Both outcomes only show a toast. Navigation does not
                                        // wait for this call.
                                        override fun onSuccess() {
                                            Toast.makeText(context, "设置成功", Toast.LENGTH_SHORT)
                                                .show()
                                        }

                                        override fun onError(errorCode: Int) {
                                            Toast.makeText(
                                                context,
                                                "设置时区失败$errorCode",
                                                Toast.LENGTH_SHORT
                                            ).show()
                                        }
                                    }

                                )
                                // Sends the selected zone's ID string, not finalTimeZone, so a
                                // blank ID is passed as it is even when the default zone supplied
                                // the offset.
                                viewModel.setDSTTimeZone(
                                    selectedTimezone!!.timezone, 0,
                                    object : IResultCallback {
                                        // Both outcomes navigate home, so this callback decides
                                        // when the screen is left. The setTimeZone result may
                                        // still arrive after that and show its toast.
                                        override fun onSuccess() {
                                            goHome()
                                        }

                                        override fun onError(errorCode: Int) {
                                            goHome()
                                        }
                                    }
                                )
                            }
                            viewModel.setDeviceName(context, name)
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(20.dp)
                    ) {
                        Text("保存并添加")
                    }
                }
            }
        }

    )
}

@Preview
@Composable
fun PreviewSetDeviceInit() {
    val back = {}
}
