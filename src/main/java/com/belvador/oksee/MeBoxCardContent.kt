/*
 * Builds the Me page's service card body as a ColumnScope lambda. The card holds one row whose
 * cloud-storage entry calls goMall when tapped.
 */
package com.belvador.oksee

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Body of the Me page's service card: the cloud-storage entry, which opens the mall. */
fun MeBoxCardContent(goMall: () -> Unit): @Composable ColumnScope.() -> Unit = {
    Row(modifier = Modifier.fillMaxWidth().padding(16.dp), horizontalArrangement = Arrangement.SpaceAround) {
        // With a single entry, the row's SpaceAround arrangement centres this icon. Further
        // entries would share the row's width evenly.
        IConMsg(Modifier.clickable(onClick = goMall), R.drawable.ic_cloud_storage, "云存储服务")
    }
}
