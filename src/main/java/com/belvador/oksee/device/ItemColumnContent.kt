/*
 * Shows add-device options as a column of tappable rows and chooses each row's action by matching
 * the item's display text against four fixed labels. Two labels pass a fixed type string to
 * goReset, one starts a camera permission request, and one only shows a failure toast.
 * notPermissionVisible is not read here; it is passed through to ScanPermissionCallback. Dividers
 * go between rows but not after the last one.
 */
package com.belvador.oksee.device

import android.Manifest
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ArrowForward
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.hjq.permissions.XXPermissions
import com.belvador.oksee.ItemData
import com.belvador.oksee.toast.ToastIcon
import com.belvador.oksee.toast.ToastState

/**
 * Card content listing the ways to add a device, one clickable row per item,
 * separated by dividers.
 */
@Composable
fun ColumnScope.ItemColumnContent(
    items: List<ItemData>,
    context: Context,
    goReset: (String) -> Unit,
    toast: ToastState,
    notPermissionVisible: MutableState<Boolean>,
) {
    // The index is used only to decide whether a divider follows this row.
    items.forEachIndexed { index, item ->
        Row(
            modifier = Modifier
                .background(MaterialTheme.colorScheme.onPrimary)
                .fillMaxWidth()
                .clickable {
                    // The action is chosen by the item's label
                    when (item.text) {
                        "扫一扫添加" -> {
                            // Scanning starts with a camera permission request. Its result goes to
                            // ScanPermissionCallback, which also gets notPermissionVisible.
                            XXPermissions
                                .with(context)
                                .permission(Manifest.permission.CAMERA)
                                .request(
                                    ScanPermissionCallback(
                                        context,
                                        notPermissionVisible
                                    )
                                )
                        }

                        "二维码添加" -> {
                            // These two branches are the only calls to goReset, and each sends a
                            // fixed key ("QRCODE_TYPE" here, "AP_TYPE" below) that the caller
                            // interprets.
                            goReset("QRCODE_TYPE")
                        }

                        "AP热点添加" -> {
                            goReset("AP_TYPE")
                        }

                        "局域网添加" -> {
                            // No search runs in this branch, so it always shows the same failure
                            // toast. Because matching is on exact text, an item whose text matches
                            // none of the four labels still shows a click ripple but does nothing.
                            toast.show("局域网未搜寻到设备", ToastIcon.FAIL)
                        }
                    }

                }
                .padding(20.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // This inner row keeps the icon and label together on the left, while the outer row's
            // SpaceBetween pushes the arrow to the right edge.
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                // The item's text also serves as the icon's accessibility description.
                Icon(
                    imageVector = item.icon,
                    contentDescription = item.text,
                    modifier = Modifier.size(24.dp)
                )
                Text(
                    text = item.text,
                    modifier = Modifier.padding(start = 20.dp)
                )
            }
            Icon(
                imageVector = Icons.Outlined.ArrowForward,
                contentDescription = "前往",
                modifier = Modifier.size(24.dp),
                tint = Color.Gray.copy(alpha = 0.5f)
            )
        }
        // With 4 items, indices 0 to 2 get a divider and index 3 does not. A single item gets no
        // divider, and an empty list draws nothing.
        if (index < items.size - 1) {
            HorizontalDivider(
                modifier = Modifier
                    .height(0.5.dp)
                    .padding(start = 10.dp, end = 10.dp)
                    .fillMaxWidth(),
                color = Color.LightGray
            )
        }
    }
}
