/*
 * Reads a list of timezones from a JSON asset and shows them in a searchable Compose list. The
 * chosen entry goes both to DeviceViewModel and to the caller's back callback. The parsed list is
 * kept in remembered state, and the search text drives a filtered view that is rebuilt only when
 * the query or the list changes. Leaving with the title bar's back action sends null down the same
 * two paths that a row tap uses for its timezone.
 */
package com.belvador.oksee.device

import android.content.Context
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.navigation.NavBackStackEntry
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.belvador.oksee.common.TitleBar
import com.belvador.oksee.common.WeSearchBar
import com.belvador.oksee.dialog.BluetoothDevicePermissionDialog
import java.io.BufferedReader
import java.io.InputStreamReader

/**
 * Parses the named asset as a JSON array of TimezoneModel with Gson. The TypeToken keeps the
 * generic element type, which erasure would otherwise lose. A JSON null becomes an empty list, and
 * any exception, such as a missing asset or bad JSON, is logged and also gives an empty list, so
 * callers never see a throw.
 */
fun readTimezoneDataFromJson(context: Context, jsonFileName: String): List<TimezoneModel> {
    return try {
        val inputStream = context.assets.open(jsonFileName)
        val reader = BufferedReader(InputStreamReader(inputStream))
        val type = object : TypeToken<List<TimezoneModel>>() {}.type
        val jsonData = Gson().fromJson<List<TimezoneModel>>(reader, type) ?: emptyList()
        reader.close()
        jsonData
    } catch (e: Exception) {
        Log.e("TimezoneParser", "Error reading JSON file: ${e.message}", e)
        emptyList()
    }
}

@Composable
fun TimezoneSelectionScreen(
    navBackStackEntry: NavBackStackEntry? = null,
    back: (TimezoneModel?) -> Unit,
    viewModel: DeviceViewModel
) {
    val context = LocalContext.current
    val jsonFileName = "dst_time_zone_zh_CN.json"
    // remember stops the asset from being parsed again on every recomposition; it is read once
    // while this screen stays in the composition.
    val timezoneList = remember {
        mutableStateOf(readTimezoneDataFromJson(context, jsonFileName))
    }

    var searchQuery by remember { mutableStateOf("") }
    // Keyed on the query and the list, so filtering reruns only when one of them changes. A query
    // that is empty or only spaces shows every entry. Otherwise an entry matches when its name,
    // area or timezone contains the query, ignoring case, so "TOKYO" matches a name "Tokyo".
    val filteredTimezoneList = remember(searchQuery, timezoneList.value) {
        if (searchQuery.isBlank()) {
            timezoneList.value
        } else {
            timezoneList.value.filter { timezone ->
                timezone.name.contains(searchQuery, ignoreCase = true) ||
                        timezone.area.contains(searchQuery, ignoreCase = true) ||
                        timezone.timezone.contains(searchQuery, ignoreCase = true)
            }
        }
    }

    // Backing out clears the view model's timezone and passes null, so the caller can tell a
    // cancel from a pick.
    TitleBar(
        title = "请选择",
        back = {
            viewModel.setTimezone(timezone = null)
            back(null)
        },
        content = {
            Column(modifier = Modifier
                .fillMaxSize()
                .background(Color.White)) {
                Column(modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.LightGray.copy(alpha = 0.3f))
                    .padding(10.dp)) {
                    // Each edit replaces searchQuery, which triggers recomposition and a fresh
                    // filter.
                    WeSearchBar(searchQuery){
                        searchQuery = it
                    }
                }
                LazyColumn(modifier = Modifier.fillMaxSize()) {
                    // Rows are indexed into the filtered list, so an index is a position after
                    // filtering, not in the full list.
                    items(filteredTimezoneList.size) { index ->
                        val timezone = filteredTimezoneList[index]
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable {
                                    // Stores the pick in the view model before calling back, so
                                    // the view model already holds it when the caller reacts.
                                    viewModel.setTimezone(timezone = timezone)
                                    back(timezone)
                                }
                                .padding(10.dp)
                        ) {
                            // The first line shows the name with its area in brackets, and the
                            // second shows the raw timezone string.
                            Text(
                                text = "${timezone.name} (${timezone.area})",
                                style = MaterialTheme.typography.bodyMedium
                            )
                            Text(text = timezone.timezone)
                        }
                        HorizontalDivider(
                            modifier = Modifier
                                .height(0.5.dp)
                                .fillMaxWidth(),
                            color = Color.LightGray
                        )
                    }
                }
            }
        }
        )
}

@Preview(showBackground = true)
@Composable
fun PreviewTimezoneSelectionScreen() {
    // The preview builds its view model directly around a new activity and dialog, and its back
    // callback does nothing.
    val viewModel = DeviceViewModel(BluetoothDevicePermissionDialog(AppCompatActivity()))
    TimezoneSelectionScreen(back = {}, viewModel = viewModel)
}
