/*
 * Renders a date-and-time settings screen driven by the view model's UI state. It resolves the
 * timezone to show either from the selection held in state.timezone or by matching the
 * device-reported dstZone against a list read from a JSON file. It displays the current time
 * formatted in that zone. On save it sends an auto-sync plus offset request and a timezone-ID
 * request to the view model. A preview composable builds a view model and shows the screen with
 * empty callbacks.
 */
package com.belvador.oksee.device

import android.util.Log
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import androidx.navigation.NavBackStackEntry
import com.evlevio.smarthome.viewer.callback.IResultCallback
import com.evlevio.smarthome.viewer.util.DateUtil
import com.belvador.oksee.common.Cell
import com.belvador.oksee.common.TitleBar
import com.belvador.oksee.common.WeSwitch
import com.belvador.oksee.dialog.BluetoothDevicePermissionDialog
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * 日期设置。
 */
@Composable
fun DateSetting(back: () -> Unit, entry: NavBackStackEntry? = null,viewModel:DeviceViewModel, goTimezone:()->Unit) {
    // collectAsState makes every emission of uiState recompose this screen, so the timezone, its
    // name and the switch all follow the latest state.
    val state by viewModel.uiState.collectAsState()
    val timezoneInfo = state.timezoneInfo
    val selectedState=state.timezone
    val context = LocalContext.current

    // remember has no keys, so the JSON list is read once when this composable enters composition
    // and is reused on every recomposition.
    val timezoneList = remember { mutableStateOf(readTimezoneDataFromJson(context, "dst_time_zone_zh_CN.json")) }

    // An explicit selection in state.timezone wins; only if it is null is the list searched for an
    // entry whose timezone equals timezoneInfo.dstZone. If neither yields an entry, timezone is
    // null and the label falls back to the unset text.
    val timezone=selectedState ?:timezoneInfo?.let { timezoneList.value.find { e -> e.timezone==timezoneInfo.dstZone }}
    val name = timezone?.name?: "未设置时区"

    // This is seeded from timezoneInfo and reseeded whenever the device reports a new autoSync
    // value.
    val autoSyncState= remember(timezoneInfo?.autoSync) { mutableStateOf(timezoneInfo?.autoSync?:false) }

    // Keyed on timezone, so the string is a snapshot taken when the timezone changes and does not
    // advance with the clock on later recompositions.
    val formattedTime = remember(timezone) {
        val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        // Without a timezone ID the formatter keeps its default zone, so the time is shown in the
        // phone's zone.
        timezone?.timezone?.let { timezoneId ->
            Log.d("timezoneId",timezoneId)
            try {
                val timeZone = TimeZone.getTimeZone(timezoneId)
                formatter.timeZone = timeZone
            } catch (e: Exception) {
                Log.e("DateSetting", "Invalid timezone ID: $timezoneId")
            }
        }
        formatter.format(Date())
    }

    TitleBar("日期与时间", back = back,content = {
        Box(modifier = Modifier.fillMaxSize()) {
            Column(modifier = Modifier.fillMaxWidth()) {

                // The switch is shown only when the device has reported an autoSync value.
                // Toggling it changes local state only, which is sent when the save button is
                // pressed.
                Cell(
                    title = "自动同步时间",
                    accessory = {
                        timezoneInfo?.autoSync?.let { autoSync ->
                            WeSwitch(checked = autoSyncState.value, onCheckedChange = { autoSyncState.value = it })
                        }
                    }
                )
                Cell(
                    title = "时区",
                    des = name,
                    onClick = goTimezone
                )

                // Nothing is sent when no timezone has been resolved, because every step sits
                // inside timezone?.let.
                Button(
                    onClick = {
                        Log.d("currentTime", DateUtil.parseTime())
                        timezone?.let {
                            // A blank ID yields null here and falls back to the phone's default
                            // zone, with a toast saying so.
                            var tz: TimeZone? = if(it.timezone!!.isNotBlank()) TimeZone.getTimeZone(it.timezone) else null
                            if(tz==null){
                                // 默认使用系统时区
                                tz=TimeZone.getDefault()
                                Toast.makeText(context, "时区获取失败，使用默认时区", Toast.LENGTH_SHORT).show()
                            }
                            if(tz!=null){
                                // rawOffset excludes daylight saving and is in milliseconds. For
                                // example, a UTC+8 zone gives 28,800,000, which is passed as
                                // 28,800 seconds below.
                                val offsetMillis = tz.rawOffset
                                Log.d("设置时区",it.toString())
                                Log.d("设置时区",tz.toString())
                                Log.d("设置时区",(tz.rawOffset/1000).toString())
                                // The request carries the local switch value, the current time
                                // string from DateUtil.parseTime and the offset in seconds. Its
                                // result is reported only as a toast.
                                viewModel.setTimeZone(autoSyncState.value,DateUtil.parseTime(),offsetMillis/1000,0,object :IResultCallback{
                                    override fun onError(errorCode: Int) {
                                        com.belvador.oksee.util.toast("失败")
                                    }

                                    override fun onSuccess() {
                                        com.belvador.oksee.util.toast("保存成功")
                                    }
                                })

                                // This call is not chained to setTimeZone, so both requests run
                                // without waiting for each other. Only its success reloads the
                                // timezone, and its errors are shown as a toast.
                                viewModel.setDSTTimeZone(it.timezone,0,object :IResultCallback{
                                    override fun onError(errorCode: Int) {
                                        com.belvador.oksee.util.toast("失败")
                                    }

                                    override fun onSuccess() {
                                        viewModel.getTimezone()
                                    }
                                })
                            }
                        }
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(20.dp),
                ) {
                    Text("保存并使用")
                }
            }
        }
    })

}

@PreviewLightDark
@Composable
fun PreviewDateSetting() {
    // The preview builds a real DeviceViewModel around a dialog holding a freshly constructed
    // activity, and leaves entry at its default null.
    val activity = DeviceViewModel(BluetoothDevicePermissionDialog(AppCompatActivity()))

    DateSetting(
        back = { },
        viewModel = activity,
        goTimezone = {

        }
    )

}
