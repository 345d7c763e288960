/*
 * Renders a device settings screen whose rows read the view model's collected UI state and send
 * changes back through view model calls that take result callbacks. Camera, microphone and flip
 * changes each show a toast, and on success they call getCameraInfo so the refreshed cameraInfo
 * redraws the rows. The light switch instead keeps a local state that is flipped before the
 * request, rolled back on error, and resynced from the time policy list. The flip row opens a
 * modal bottom sheet holding a two-card grid, while the IR-mode and alarm rows only hand
 * navigation to the caller's lambdas.
 */
package com.belvador.oksee.device

import android.content.Context
import android.util.Log
import android.widget.Toast

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.evlevio.smarthome.viewer.callback.IResultCallback
import com.evlevio.smarthome.viewer.constant.IRModeEnum
import com.evlevio.smarthome.viewer.constant.InversionTypeEnum
import com.belvador.oksee.R
import com.belvador.oksee.common.Cell
import com.belvador.oksee.common.GridCard
import com.belvador.oksee.common.GridCardModel
import com.belvador.oksee.common.TitleBar
import com.belvador.oksee.common.WeSwitch

/**
 * The caller supplies back, goPolice and goSetLightIRMode for navigation, and every device read or
 * write goes through viewModel.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DeviceSecondSetting(
    back: () -> Unit,
    viewModel: DeviceViewModel,
    goPolice:()->Unit,
    goSetLightIRMode:()->Unit,
) {
    val ctx = LocalContext.current
    // collectAsState makes this composable recompose whenever uiState emits, so cameraInfo,
    // lightPolicy and timePolicyInfo below are re-read on every new state.
    val uiState = viewModel.uiState.collectAsState()
     val cameraInfo = uiState.value.cameraInfo
    val lightPolicy = uiState.value.lightPolicy
    val timePolicyInfo = uiState.value.timePolicyInfo

    // This is a remembered local copy of the light state, so it survives recomposition. It starts
    // false until the effect below runs, and the switch handler writes it directly so the toggle
    // moves before the device answers.
    val lightSwitchState = remember {
        mutableStateOf(false)
    }
    // Light switch reflects the open flag of time policy 20
    LaunchedEffect(key1 = timePolicyInfo) {
        // If timePolicyInfo is null or holds no entry with policyId 20, the switch ends up off.
        // For example, an entry with policyId 20 and isOpenFlag true turns it on.
        val targetPolicy = timePolicyInfo?.find {
            it.policyId==20
        }
        Log.d("targetPolicy",targetPolicy.toString())
        lightSwitchState.value = targetPolicy!=null && targetPolicy.isOpenFlag
    }

    val showBottomSheet = remember { mutableStateOf(false) }
    // The card texts double as keys: setInversionStatus compares the clicked card's text with the
    // upright label to choose the flip value, so editing a text here without that comparison
    // changes which value is sent.
    val cardList = listOf(
        GridCardModel(
            image= painterResource(R.drawable.shexiangtou),
            text = "摄像头正放",
        ),
        GridCardModel(
            image = painterResource(R.drawable._copy),
            text = "摄像头倒放",
        )
    )
    val coroutineScope = rememberCoroutineScope()

   TitleBar(title = "设备设置", back = back) {
       Box(
           modifier = Modifier.fillMaxSize(),
           contentAlignment = Alignment.TopStart
       ) {
           Column(
               modifier = Modifier.fillMaxWidth(),
               verticalArrangement = Arrangement.Top,
               horizontalAlignment = Alignment.Start
           ) {

               Cell(
                   title = "摄像机开关",
                   content = {
                       cameraInfo?.isCameraOpenFlag?.let { cameraOpen->
                           val cameraSwitchFunc = remember(viewModel,ctx){{ status:Boolean ->
                               viewModel.switchCamera(status ,
                                   object : IResultCallback {
                                       override fun onError(p0: Int) {
                                           Toast.makeText(ctx,"摄像头开关设置失败",Toast.LENGTH_SHORT).show()
                                       }

                                       override fun onSuccess() {
                                           Toast.makeText(ctx,"摄像头开关已设置为"+(if(status){
                                               "开"
                                           }else{
                                               "关"
                                           }),Toast.LENGTH_SHORT).show()
                                           // Reloading camera info is what moves the switch,
                                           // because checked reads cameraOpen from UI state rather
                                           // than from local state. On error nothing is reloaded
                                           // and the switch stays where it was.
                                           viewModel.getCameraInfo()
                                       }
                                   })
                           }}
                           WeSwitch(
                               checked = cameraOpen,
                               onCheckedChange = cameraSwitchFunc,
                           )
                       }
                   },
                   hideArrow = true
               )

               // Only an exact match with VERTICAL_UP's int value gives the upright label. Any
               // other value, or a null cameraInfo, gives the upside-down label.
               val cameraPlainStatusText = if(cameraInfo?.curInversionType==InversionTypeEnum.VERTICAL_UP.intValue()){
                   "摄像头正放"
               }else{
                   "摄像头倒放"
               }

               Cell(
                   title = "声音采集",
                   label = "关闭后查看实时画面、录像将无法听到摄像机端采集的声音",
                   content = {
                       cameraInfo?.isMicOpenFlag?.let { micOpen->
                           val setMicStatus = remember(viewModel,ctx){{ status:Boolean ->
                               viewModel.switchAudio(
                                   isOpen = status!! ,
                                   object : IResultCallback {
                                       override fun onError(p0: Int) {
                                           Toast.makeText(ctx,"声音采集开关设置失败",Toast.LENGTH_SHORT).show()
                                       }

                                       override fun onSuccess() {
                                           Toast.makeText(ctx,"声音采集已设置为"+(if(status){
                                               "开"
                                           }else{
                                               "关"
                                           }),Toast.LENGTH_SHORT).show()
                                           // A success refreshes cameraInfo so micOpen, and with
                                           // it the switch, picks up the new state.
                                           viewModel.getCameraInfo()
                                       }
                                   })
                           }}


                           WeSwitch(
                               checked = micOpen,
                               onCheckedChange = setMicStatus,
                           )
                       }
                   },
                   hideArrow = true
               )
               // Tapping only opens the bottom sheet composed after TitleBar; the flip request
               // itself is sent from that sheet's grid.
               Cell(
                   title = "画面反转",
                   value = cameraPlainStatusText,
                   onClick = {
                       showBottomSheet.value = true
                   }
               )
               // This compares against the enum itself, unlike the inversion check's int
               // comparison. AUTO shows the smart-mode label, while any other mode or missing
               // camera info shows the black-and-white label.
               val cameraIRMode = if(cameraInfo?.curIRWorkMode==IRModeEnum.AUTO){
                   "智能模式"
               }else{
                   "黑白模式"
               }

               Cell(
                   title = "双光源模式",
                   value = cameraIRMode,
                   onClick = {
                       goSetLightIRMode()
                   }
               )
               Cell(
                   title = "灯光照明",
                   label = "可手动开启灯光进行照明",
                   content = {
                         lightSwitchState.value.let { status ->
                             val setLightSwitch = remember(viewModel,uiState,ctx) {{ isOpen:Boolean ->
                                 lightSwitchState.value = isOpen
                                 viewModel.setLightPolicy(
                                     deviceId = uiState.value.deviceId,
                                     isOpen = isOpen,
                                     object : IResultCallback {
                                         override fun onError(p0: Int) {
                                             Toast.makeText(
                                                 ctx,
                                                 "灯光设置失败"+p0,
                                                 Toast.LENGTH_SHORT
                                             ).show()
                                             // Restores the switch to the opposite of the
                                             // requested value, for example back to off after a
                                             // failed attempt to turn it on.
                                             lightSwitchState.value = !isOpen
                                         }

                                         override fun onSuccess() {
                                             // The light policy is reloaded after success, but the
                                             // switch itself stays at isOpen until timePolicyInfo
                                             // changes and the effect above overwrites it.
                                             viewModel.getLightPolicy(uiState.value.deviceId)
                                             Log.d("lightSwitchState",lightSwitchState.value.toString())
                                             Log.d("lightSwitchState",lightSwitchState.value.toString())
                                             Toast.makeText(
                                                 ctx,
                                                 "灯光"+(if (isOpen) {
                                                     "打开"
                                                 } else {
                                                     "关闭"
                                                 })+"成功",
                                                 Toast.LENGTH_SHORT
                                             ).show()
                                         }
                                     }
                                 )
                             }}


                             WeSwitch(
                                 checked = status,
                                 onCheckedChange = setLightSwitch,
                             )
                         }
                   }
               )

               Cell(
                   title = "一键报警",
                   onClick = goPolice
               )
           }

       }
   }

   // The sheet is composed outside TitleBar and only while the flag is true. Dismissing it resets
   // the flag, but picking a card leaves it open.
   if (showBottomSheet.value) {
       ModalBottomSheet(
           onDismissRequest = {
                showBottomSheet.value = false
           },
           ) {
           Column(
               modifier = Modifier
                   .fillMaxWidth()
                   .padding(start = 10.dp, end = 10.dp),
               verticalArrangement = Arrangement.Top,
               horizontalAlignment = Alignment.Start
           ) {
               Box(
                   modifier = Modifier.fillMaxWidth(),
                   contentAlignment = Alignment.TopStart
               ) {
                   Text(
                       text = "画面翻转",
                       modifier = Modifier
                           .fillMaxWidth(),
                       fontSize = 20.sp,
                       textAlign = TextAlign.Center
                   )
               }
               Text(
                   text = "请选择摄像头的摆放方式。如果您的摄像头画面是颠倒的，请选择倒着摆放。",
                   modifier = Modifier.padding(10.dp),
                   color = Color.Gray
               )
               Row(
                   modifier = Modifier.fillMaxWidth(),
                   verticalAlignment = Alignment.Top,
                   horizontalArrangement = Arrangement.Start
               ) {
                   // The label is recomputed here from the same cameraInfo, so the grid title
                   // follows the refreshed flip state after a successful change.
                   val cameraPlainStatusText = if(cameraInfo?.curInversionType==InversionTypeEnum.VERTICAL_UP.intValue()){
                       "摄像头正放"
                   }else{
                       "摄像头倒放"
                   }
                   // The handler is keyed on viewModel and ctx only; the chosen card comes in as
                   // an argument, so the mapping always uses the card that was clicked.
                   val setInversionStatus = remember (viewModel ,ctx){{ card:GridCardModel, i:Int ->
                       val inverSion =  if(card.text=="摄像头正放"){
                           InversionTypeEnum.VERTICAL_UP
                       }else{
                           InversionTypeEnum.VERTICAL_DOWN
                       }
                       viewModel.setCameraFlip(
                           status = inverSion.intValue() ,
                           object : IResultCallback {
                               override fun onError(p0: Int) {
                                   Toast.makeText(ctx,"画面翻转设置失败",Toast.LENGTH_SHORT)
                                       .show()
                               }

                               override fun onSuccess() {
                                   Toast.makeText(
                                       ctx,
                                       "画面翻转已设置为"+card.text,
                                       Toast.LENGTH_SHORT
                                   ).show()
                                   // Refreshing camera info updates both the row value on the main
                                   // screen and this sheet's grid title.
                                   viewModel.getCameraInfo()
                               }
                           })
                   } }
                   // count is 2, matching the two entries in cardList, and each click passes its
                   // card to setInversionStatus.
                   GridCard(
                       title = cameraPlainStatusText,
                       count = 2,
                       data = cardList,
                       onItemClick = setInversionStatus,
                   )
               }
           }
       }
   }
}
