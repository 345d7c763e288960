package com.belvador.oksee.common

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** One choice of a [WeRadioGroup]: its label, the value it stands for and an optional description. */
data class RadioOption(val label: String, val value: String, val desc: String? = null)

/**
 * A column of radio rows; the row whose value equals [value] is selected, and a tap reports the
 * row's value to [onChange].
 */
@Composable
fun WeRadioGroup(
    options: List<RadioOption>,
    modifier: Modifier = Modifier,
    value: String? = null,
    onChange: (String) -> Unit = {}
) {
    Column(modifier = modifier) {
        options.forEach { option ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onChange(option.value) }
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                RadioButton(selected = option.value == value, onClick = { onChange(option.value) })
                Column(modifier = Modifier.padding(start = 8.dp)) {
                    Text(text = option.label, fontSize = 16.sp)
                    option.desc?.let { Text(text = it, fontSize = 12.sp, color = Color.Gray) }
                }
            }
        }
    }
}
