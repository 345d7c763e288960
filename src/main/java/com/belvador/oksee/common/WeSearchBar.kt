/*
 * A rounded, full-width, single-line search field with a leading search icon and a placeholder
 * that defaults to 搜索.
 */
package com.belvador.oksee.common

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** A one-line search field; every edit is reported to [onChange]. */
@Composable
fun WeSearchBar(value: String, placeholder: String = "搜索", onChange: (String) -> Unit) {
    // The field keeps no text of its own and always shows value, so the caller must store what
    // onChange receives and pass it back, or typed characters vanish on the next recomposition.
    OutlinedTextField(
        value = value,
        onValueChange = onChange,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp),
        singleLine = true,
        shape = RoundedCornerShape(20.dp),
        leadingIcon = { Icon(Icons.Filled.Search, contentDescription = null) },
        placeholder = { Text(placeholder) }
    )
}
