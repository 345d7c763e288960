/*
 * Shared Compose UI pieces: header bars that place a back button and a label above a content slot,
 * a top app bar whose menu drives device setup, a loading popup hosted in an AndroidView, a
 * two-state switch, and two click modifiers. The menu's open state lives in
 * DeviceViewModel.uiState. The composables read it through collectAsState and ask the view model
 * to change it through handleExpanded, so they never hold it themselves. The camera-permission
 * dialog is shown from a local MutableState that is also handed to the menu items. WeSwitch keeps
 * no state of its own, so the caller owns checked and must pass back the value it reports.
 */
package com.belvador.oksee.common

import android.Manifest.permission.CAMERA
import android.util.Log
import android.view.View
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.navigation.NavHostController
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.belvador.oksee.R
import com.belvador.oksee.device.DeviceViewModel
import com.belvador.oksee.dialog.HmDialogUtils
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.debounce

/**
 * The back button and the title share one Box. The title is therefore centred across the full
 * width whether or not the button is shown, and content is laid out below the bar.
 */
@Composable
fun TitleBar(
    title:String,
    hideBack: Boolean = false,
    back: () -> Unit,
    content: @Composable () -> Unit) {
    Column {
        Box (
            modifier = Modifier.fillMaxWidth()
        ){
            if(!hideBack){
                IconButton(
                    modifier = Modifier.align(Alignment.CenterStart),
                    onClick = {
                        back()
                    }) {
                    Icon(tablerChevronLeft, contentDescription = "Back")
                }
            }
            // fillMaxWidth followed by wrapContentWidth(CenterHorizontally) centres the text
            // within the whole row, so the button overlaid at CenterStart does not push the title
            // sideways.
            Text(text = title, fontWeight = FontWeight.Bold,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(10.dp).wrapContentWidth(Alignment.CenterHorizontally).align(Alignment.Center)
            )
        }
        Box{
            content()
        }
    }
}

/**
 * A TopAppBar in primary colours with an empty title, whose only action is MinimalDropdownMenu,
 * sharing the same NavHostController and DeviceViewModel.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AppBarSelectionActions(navController: NavHostController,viewModel: DeviceViewModel) {
    val context = LocalContext.current
    var expanded by remember { mutableStateOf(false) }
    var view by remember { mutableStateOf<View?>(null) }
    val uiState by viewModel.uiState.collectAsState()
    val showSelectionMode = uiState.expanded
    TopAppBar(
        title = {  },
        actions = {
            MinimalDropdownMenu(
                navController = navController,
                deviceViewModel = viewModel
            )
        },
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = MaterialTheme.colorScheme.primary,
            titleContentColor =  MaterialTheme.colorScheme.onPrimary,
        )
    )

}

// Menu button in the top bar with the network setup entries
@Composable
fun MinimalDropdownMenu(navController: NavHostController,deviceViewModel: DeviceViewModel) {
    val context = LocalContext.current
    val uiState by deviceViewModel.uiState.collectAsState()
    // Whether the menu is open is read from the view model's state, not remembered here, so the
    // menu opens or closes only when handleExpanded changes uiState.
    val expanded = uiState.expanded
    val connectedToHotspotState = deviceViewModel.isConnectedToHotspot.collectAsState()
    // connectedToHotspot is a delegated local, so every read of it, including the one inside the
    // item's click lambda, returns the State's current value at that moment.
    val connectedToHotspot by connectedToHotspotState
    val requiredPermissions = remember {
        listOf(
            CAMERA,
        )
    }

    // Any code that sets this to true brings up the permission dialog below. This includes
    // MinimalDropdownMenuItems, which receives the same MutableState.
    var notPermissionVisible = remember(){ mutableStateOf(false) }

    if (notPermissionVisible.value) {
        // The confirm button opens the XXPermissions settings page for requiredPermissions (only
        // CAMERA) and hides the dialog. Dismissing the dialog or pressing the other button just
        // hides it.
        AlertDialog(
            onDismissRequest = { notPermissionVisible.value = false },
            confirmButton = {
                TextButton(
                    onClick = {
                        XXPermissions.startPermissionActivity(
                            context,
                            requiredPermissions
                        )
                        notPermissionVisible.value = false
                    }) {
                    Text("å‰å¾€è®¾ç½®")
                }
            },
            dismissButton = {
                TextButton(onClick = {
                    notPermissionVisible.value = false
                }) {
                    Text("å–æ¶ˆ")
                }
            },
            title = { Text("æƒé™ç”³è¯·") },
            text = { Text("è¯·æ‰“å¼€ç›¸æœºæˆæƒè®¸å¯") }
        )
    }

    // Runs once when the menu enters composition and again each time expanded changes value.
    LaunchedEffect(expanded) {
        Log.d("expanded", "expanded")
    }

    val leakAdd = R.drawable.leak_add
    val qrCodeScanner = R.drawable.qr_code_scanner
    val liveTv = R.drawable.live_tv

    Box {
        // The icon tap and the outside-tap dismissal both hand the current expanded value to
        // handleExpanded; the view model decides the resulting state.
        IconButton(onClick = { deviceViewModel.handleExpanded(expanded) }) {
            Icon(tablerPlus, contentDescription = "Help")
        }
        DropdownMenu(
            expanded = expanded,
            onDismissRequest = { deviceViewModel.handleExpanded(expanded) },
            containerColor = MaterialTheme.colorScheme.onPrimary
        ) {
            // The menu is closed first. If the device is connected to the hotspot,
            // toggleConnection is called; otherwise the app navigates to the SETWIFI route built
            // with an empty argument block.
            DropdownMenuItem(
                text = { Text("é…ç½‘") },
                onClick = {
                    deviceViewModel.handleExpanded(expanded)
                    if(connectedToHotspot){
                        deviceViewModel.toggleConnection()
                    }else{
                        navController.navigate(Screen.SETWIFI.routeArgs{})
                    }
                },
                leadingIcon = { Icon(tablerBluetooth, contentDescription = "Help") }
            )

            // Add device, scan (the camera is asked for on the tap; the scanner's result comes back
            // to MainActivity.onActivityResult) and the hotspot camera.
            MinimalDropdownMenuItems(navController, deviceViewModel, expanded, context, connectedToHotspotState, notPermissionVisible, leakAdd, qrCodeScanner, liveTv).run { Content() }

        }
    }
}


// Back bar with a link to the video tutorial
@Composable
fun BackVideo(
    back: () -> Unit,
    goUseHelp: () -> Unit,
    content: @Composable () -> Unit) {
    Column {

        // SpaceBetween pushes the back button to the start edge and the tutorial link to the end
        // edge of the bar.
        Row (
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween

            ){
                IconButton(
                    onClick = {
                        back()
                    }) {
                    Icon(tablerChevronLeft, contentDescription = "Back")
                }

            // clickable comes before padding in the chain, so the 20dp end inset is part of the
            // tappable area of the link.
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
                modifier = Modifier.clickable{
                    goUseHelp()
                } .padding(
                    start = 0.dp,
                    top = 0.dp,
                    end = 20.dp,
                    bottom = 0.dp
                )
            ) {
                Text("\u89c6\u9891\u6559\u7a0b", fontSize = 16.sp)
            }
        }
        Box{
            content()
        }
    }
}


@Composable
fun SelectWifiBack(
    back:() -> Unit,
    content: @Composable () -> Unit) {
    Column(){
            // The surface colour is painted only behind the bar row, not behind content.
            Row (
                modifier = Modifier.fillMaxWidth().background(MaterialTheme.colorScheme.surface),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween

            ){
                IconButton(onClick = {
                    back()
                }) {
                    Icon(tablerChevronLeft, contentDescription = "Back")
                }
                // This spacer and the one after the label take equal weights, splitting the
                // leftover width evenly. The label is thus centred in the space to the right of
                // the back button.
                Spacer(modifier = Modifier.weight(1f))
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                    modifier = Modifier.padding(
                        start = 0.dp,
                        top = 0.dp,
                        end = 20.dp,
                        bottom = 0.dp
                    )
                ) {
                    Text("\u9009\u62e9\u7f51\u7edc", fontSize = 16.sp)
                }
                Spacer(modifier = Modifier.weight(1f))
            }

        Box{
            content()
        }

    }
}


// Shows the loading popup through an AndroidView
@Composable
fun LoadingDialog(
    message: String? = "\u52a0\u8f7d\u4e2d...",
    onDismiss: () -> Unit
) {
    // factory runs once for the lifetime of this AndroidView, so the popup view is created only
    // once. The popup is dismissed, and onDismiss called, when this leaves the composition.
    AndroidView(
        factory = { context ->
            val view= HmDialogUtils.loading(
                context,
                 message
            )
            view
        },
        onRelease = { view ->
            view.dismiss()
            onDismiss()
        },
        update = { view ->
                if(!view.isShow){
                    // update runs after the factory creates the view, and again on recompositions
                    // that reach this AndroidView. The isShow check keeps show from being called
                    // on a popup that is already visible. message is read only in factory, so a
                    // later change to it does not reach the popup.
                    view.show()
                }
        }
    )
}

/**
 * The track has rounded corners and takes the primary colour when checked, the outline colour
 * otherwise. A white 22dp thumb slides between two x offsets.
 */
@Composable
fun WeSwitch(
    width: Dp = 50.dp,
    height: Dp = 26.dp,
    checked:Boolean = false,
    disabled:Boolean = false,
    onCheckedChange: ((Boolean) -> Unit)? = null
) {

    // With the defaults, 50dp - 26dp = 24dp, so a checked thumb sits at x = 24dp and an unchecked
    // one at x = 2dp. The 2dp y offset and 22dp thumb leave 2dp above and below it in the 26dp
    // track.
    val leftPadding = width-height

    // When checked flips, the thumb offset animates between the two targets over 100 ms.
    val buttonOffsetDp by animateDpAsState(
        targetValue = if (checked) leftPadding else 2.dp,
        animationSpec = tween(durationMillis = 100),
        label = "SwitchAnimation"
    )

    Box(
        modifier = Modifier
            .size(width = width, height = height)
            .clip(shape = RoundedCornerShape(16.dp))
            .background(color = if (checked) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.outline)
            .alpha(
                alpha = if (disabled) {
                    0.7f
                } else {
                    1f
                }
            )
            .clickableWithoutRipple(!disabled) {
                // The switch only reports the requested value and changes nothing itself. If the
                // caller does not pass the new checked back in, the thumb stays where it is.
                onCheckedChange?.invoke(!checked)
            }

    ){
        // RoundedCornerShape(50) means 50 percent corners, which turns the 22dp square into a
        // circle.
        Box(
            modifier = Modifier
                .offset(x = buttonOffsetDp, y = 2.dp)
                .size(22.dp)
                .clip(shape = RoundedCornerShape(50))
                .background(color = Color.White)
        )
    }
}



// Click handling without the ripple indication
fun Modifier.clickableWithoutRipple(
    enabled: Boolean = true,
    onClick: () -> Unit
): Modifier = composed {
    // composed gives each element using this modifier its own remembered interaction source. With
    // indication null, presses draw no ripple.
    val interactionSource = remember { MutableInteractionSource() }

    clickable(
        interactionSource = interactionSource,
        indication = null,
        enabled = enabled,
        onClick = { onClick() }
    )
}


/**
 * Each tap is emitted into a flow, and debounce forwards a tap only after debounceTime ms pass
 * with no further tap. A burst therefore gives one call after the last tap. Example with 300: taps
 * at 0, 100 and 250 ms produce a single onClick at about 550 ms, and a lone tap runs 300 ms after
 * it happens.
 */
@OptIn(FlowPreview::class)
fun Modifier.debounceClick(debounceTime: Long = 300, onClick: () -> Unit): Modifier = composed {
    // A buffer slot lets tryEmit succeed while the collector is subscribed
    val clicks = remember { MutableSharedFlow<Unit>(extraBufferCapacity = 1) }
    // The collector calls the newest onClick, with the values it captures now.
    val currentOnClick by rememberUpdatedState(onClick)

    // The key is the remembered flow, which does not change, so the collector starts once and is
    // cancelled only when the element leaves composition.
    LaunchedEffect(clicks) {
        clicks.debounce(debounceTime).collect { currentOnClick() }
    }

    Modifier.clickable {
        // If the single buffer slot is already full, tryEmit returns false and this tap is
        // dropped. debounce would have merged that tap into the same call anyway.
        clicks.tryEmit(Unit) // Directly emit without launching a new coroutine
    }
}
