/*
 * Small demo screens, one per widget. Sample wraps each one in a padded column with its title on
 * top. Each screen keeps its own remembered state, which survives recomposition but resets when
 * the screen leaves composition, for example on navigating away.
 */
package com.belvador.oksee

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Slider
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch

// The sample widget screens of the Cloud and Message graphs (CloudScreen.Button … SnackBar).

@Composable
private fun Sample(title: String, content: @Composable () -> Unit) {
    // spacedBy(12.dp) puts 12dp between the title and each element that content emits.
    Column(modifier = Modifier.fillMaxWidth().padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Text(title)
        // content is not a ColumnScope lambda, but whatever it emits is placed in this Column,
        // stacked under the title.
        content()
    }
}

@Composable
fun ButtonLayout() = Sample("Button") {
    val clicks = remember { mutableStateOf(0) }
    // The label reads clicks.value, so each tap recomposes it with the new count.
    Button(onClick = { clicks.value++ }) { Text("点击 ${clicks.value}") }
}

@Composable
fun TextLayout() = Sample("Text") { Text("Hello") }

@Composable
fun TextFiledLayout() = Sample("TextFiled") {
    val text = remember { mutableStateOf("") }
    // The field shows only what onValueChange writes back. Without that write, typing would not
    // change the text.
    TextField(value = text.value, onValueChange = { text.value = it })
}

@Composable
fun ImageLayout() = Sample("Image") {
    // The null content description marks the image as decorative, so accessibility services skip
    // it.
    androidx.compose.foundation.Image(painterResource(R.drawable.app_logo), null, Modifier.size(80.dp))
}

@Composable
fun CheckboxLayout() = Sample("CheckBox") {
    val checked = remember { mutableStateOf(false) }
    Checkbox(checked = checked.value, onCheckedChange = { checked.value = it })
}

@Composable
fun RadioButtonLayout() = Sample("RadioButton") {
    val selected = remember { mutableStateOf(0) }
    // Selection is kept as an index, which makes the options exclusive: choosing B (1) deselects A
    // (0).
    listOf("A", "B").forEachIndexed { i, label ->
        Row(verticalAlignment = Alignment.CenterVertically) {
            RadioButton(selected = selected.value == i, onClick = { selected.value = i })
            Text(label)
        }
    }
}

@Composable
fun SliderLayout() = Sample("Slider") {
    val value = remember { mutableFloatStateOf(0.5f) }
    // Slider's default range is 0 to 1, so 0.5f starts the thumb in the middle.
    Slider(value = value.floatValue, onValueChange = { value.floatValue = it })
}

@Composable
fun SnackBarLayout() = Sample("Snackbar") {
    // The host state is remembered so a queued snackbar survives recomposition. showSnackbar
    // suspends until the snackbar goes away, which is why the button launches a coroutine.
    val host = remember { SnackbarHostState() }
    val scope = rememberCoroutineScope()
    Button(onClick = { scope.launch { host.showSnackbar("Snackbar") } }) { Text("显示") }
    // The host is laid out inside this Column below the button, not at the bottom of the screen.
    SnackbarHost(host)
}
