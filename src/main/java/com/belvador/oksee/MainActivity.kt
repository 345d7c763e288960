/*
 * Hosts the app's main Compose activity. onCreate builds the device, home, user and system-status
 * view models, then sets Compose content. The starting login state comes from an "isLoggedIn"
 * intent extra and falls back to the SDK's login flag when the extra is missing. The companion
 * object keeps the most recently resumed instance so other code can reach its NavHostController
 * without a reference. Home draws a scaffold whose bottom bar appears only on the four tab root
 * routes and whose selected tab follows the back stack. Scan results returned through
 * onActivityResult are URL-encoded and turned into home or scan-result routes.
 */
package com.belvador.oksee

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CloudCircle
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Message
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.BottomAppBar
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navigation
import com.obmeren.barcode.Decoder
import com.brinelor.cameraz.core.CameraClient
import com.brinelor.cameraz.core.CameraZ
import com.evlevio.smarthome.viewer.api.ZJViewerSdk
import com.example.miaow.base.utils.CacheUtils
import com.king.camera.scan.CameraScan
import com.lxj.xpopup.XPopup
import com.belvador.oksee.bottom.CloudScreen
import com.belvador.oksee.bottom.HomeChildrenScreen
import com.belvador.oksee.bottom.HomeScreen
import com.belvador.oksee.bottom.MsgScreen
import com.belvador.oksee.device.DeviceViewModel
import com.belvador.oksee.device.NavigationLogger
import com.belvador.oksee.dialog.BluetoothDevicePermissionDialog
import com.belvador.oksee.home.DeviceViewModelFactory
import com.belvador.oksee.home.HomeScreenViewModel
import com.belvador.oksee.ui.theme.OkseeTheme
import com.belvador.oksee.user.UserSource
import com.belvador.oksee.users.UserViewModel
import kotlinx.coroutines.launch
import java.net.URLEncoder
import unnamed.SystemStatusViewModel

open class MainActivity : AppCompatActivity() {

    companion object {
        /**
         * Assigned in onResume, so this is the last resumed activity; because it is lateinit,
         * reading navController before any onResume throws, as it also does before that instance's
         * setContent has run.
         */
        private lateinit var instance: MainActivity
        val navController: NavHostController get() = instance.navController

        fun setInstance(mainActivity: MainActivity) {
            instance = mainActivity
        }

    }



    private var decoder: Decoder? = null
    private var cameraZ: CameraZ? = null
    private var cameraClient: CameraClient? = null
    private var backCameraId = "0"

    /**
     * Starts from an empty Intent and lets the caller fill it in through the receiver lambda
     * before starting it, e.g. startIntent { setClass(ctx, X::class.java) }.
     */
    fun startIntent(option: Intent.() -> Unit) {
        val intent=Intent()
        intent.option()
        startActivity(intent)
    }

    /**
     * Relaunches this activity with isLoggedIn=false; because the extra is present, the new
     * instance ignores the SDK's login flag and starts logged out, while finish() removes the
     * current instance.
     */
    fun handleLogout(){
        startActivity(Intent(this,MainActivity::class.java).apply {
            putExtra("isLoggedIn", false)
        })
        finish()
    }

    /**
     * The cache is cleared only from the confirm callback, so dismissing the popup leaves it
     * untouched.
     */
    fun clearCache(){
        XPopup.Builder(this).asConfirm("提示","是否清除缓存") {
            CacheUtils.clearAllCache(this)
        }.show()
    }

    override fun onResume() {
        super.onResume()
        // Re-registering on every resume keeps the companion pointing at the foreground instance
        // when several exist.
        setInstance(this)
    }


    lateinit var viewModel: DeviceViewModel
    lateinit var homeViewModel: HomeScreenViewModel
    lateinit var sharedUserViewModel: UserViewModel
    private lateinit var systemStatusViewModel: SystemStatusViewModel
    lateinit var navController: NavHostController
    /**
     * Created on first access, with the show and hide loading hooks bound to this activity.
     */
    val source by lazy { UserSource(MainActivitySourceShowLoading(this), MainActivitySourceHideLoading(this)) }
    /**
     * Order matters, since Home selects the first entry found in the current destination's
     * hierarchy.
     */
    val homeList by lazy { listOf(HomeScreen.MyHome,HomeScreen.CloudRecap,HomeScreen.Message,HomeScreen.Me) }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        lifecycleScope.launch {
            enableEdgeToEdge()
        }

        val bluetoothDevicePermissionDialog = BluetoothDevicePermissionDialog(this)
        // The same dialog object observes this lifecycle and is handed to the device view model
        // through its factory.
        lifecycle.addObserver(bluetoothDevicePermissionDialog)

        // ViewModelProvider returns the existing DeviceViewModel for this activity if one is
        // already stored, so the factory only runs when none exists.
        viewModel = ViewModelProvider(this, DeviceViewModelFactory(bluetoothDevicePermissionDialog)).get(
            DeviceViewModel::class.java
        )

        homeViewModel = ViewModelProvider(this).get(HomeScreenViewModel::class.java)
        sharedUserViewModel = ViewModelProvider(this).get(UserViewModel::class.java)
        systemStatusViewModel = ViewModelProvider(this).get(SystemStatusViewModel::class.java)

        setContent {
            // remember keeps the value across recompositions; getBooleanExtra returns the SDK flag
            // only when no "isLoggedIn" extra was passed.
            val isLoggedIn =
                remember {
                    mutableStateOf(
                        intent.getBooleanExtra(
                            "isLoggedIn",ZJViewerSdk.getInstance().userInstance.isLogin
                        )
                    )
                }


            Log.e("AuthScreen", "登录状态：${isLoggedIn.value}")
            // Assigned during composition, which is what the companion accessor and
            // onActivityResult read later.
            navController = rememberNavController()
            // Keyed on the controller so the logger is attached once per controller, not on every
            // recomposition.
            val navigationLogger = remember(navController) {
                NavigationLogger().also { navController.addOnDestinationChangedListener(it) }
            }
            val context= LocalContext.current

            OkseeTheme {
                MainActivityOnCreateSurface(this@MainActivity, isLoggedIn)()
            }
        }

    }

    @Composable
    fun Home(controller: NavHostController,model:DeviceViewModel){
        
        val navBackStackEntry by controller.currentBackStackEntryAsState()
        
        val currentDestination = navBackStackEntry?.destination

        val showTopBar = remember {
            mutableStateOf(true)
        }
        val currentSelectedRoute = remember {
            mutableStateOf(HomeScreen.MyHome.routeName)
        }

        // Restarts on each back stack change; the top bar shows only on the home route with its
        // share/transfer query template.
        LaunchedEffect(navBackStackEntry) {
            showTopBar.value=navBackStackEntry?.destination?.route==HomeChildrenScreen.Home.routeName+"?share_url={share_url}&transfer_url={transfer_url}"
            // the first bottom tab whose route is in the destination hierarchy becomes the selected one
            homeList.forEach { homeScreen ->
                if (currentDestination?.hierarchy?.any { it.route == homeScreen.routeName } == true) {
                    // If no tab matches, the previously selected route stays selected.
                    currentSelectedRoute.value = homeScreen.routeName
                    return@LaunchedEffect
                }
            }
        }


        // True only on the four tab root destinations, so a child screen such as the private
        // settings route hides the bottom bar.
        val expandAble =
            currentDestination?.route==HomeChildrenScreen.Home.routeName + "?share_url={share_url}&transfer_url={transfer_url}" || currentDestination?.route == CloudScreen.Home.routeName || currentDestination?.route == MsgScreen.Home.routeName || currentDestination?.route == HomeScreen.Me.routeName
        val isHomeRoute =
            currentDestination?.route==HomeChildrenScreen.Home.routeName + "?share_url={share_url}&transfer_url={transfer_url}"
        val uiState by model.uiState.collectAsState()

        val expand = uiState.expanded
        
        Box(
            contentAlignment = Alignment.TopStart
        ) {
            Box(contentAlignment = Alignment.TopStart) {
                Scaffold(
                    topBar = {
                        HomeTopBarContent(showTopBar, controller, model)()
                    },
                    bottomBar = {
                        if (expandAble) {
                            // Skips navigating when already on the tab; otherwise pops back to
                            // MyHome while saving state and restores the target's saved stack, so
                            // each tab keeps its own history and launchSingleTop avoids a
                            // duplicate entry.
                            BottomBar(controller, currentSelectedRoute.value) { name ->
                                if (controller.currentDestination?.route != name) {
                                    controller.navigate(name) {
                                        popUpTo(HomeScreen.MyHome.routeName) {
                                            saveState = true
                                        }
                                        launchSingleTop = true
                                        restoreState = true
                                    }
                                }
                            }
                        }
                    },
                    containerColor = Color.Transparent
                ) { innerPadding ->
                    homeContent(controller,model, this@MainActivity, innerPadding)
                }
            }
            // The 0.8-alpha black overlay covers the scaffold only while on the home route and the
            // device UI state is expanded.
            if (isHomeRoute && expand) {
                Box(
                    Modifier
                        .fillMaxSize()
                        .background(Color.Black.copy(alpha=0.8f)))
            }
        }
    }

    fun NavGraphBuilder.MeGraph(
        navController: NavController,
        navigateRoute: (String) -> Unit,
        back:()->Unit
    ){
        // Navigating to HomeScreen.Me's route enters this nested graph and lands on
        // CloudScreen.Home, its start destination.
        navigation(startDestination = CloudScreen.Home.routeName, route = HomeScreen.Me.routeName) {
            composable(CloudScreen.Home.routeName){
                cloudScreenContent(navController,this@MainActivity,navigateRoute)
            }
            composable(HomeChildrenScreen.PrivateSettingScreen.routeName){
                privateSettingContent(back,this@MainActivity,navigateRoute)
            }
            composable(HomeChildrenScreen.BindPhone.routeName){
                MeBindPhoneScreen(back, navigateRoute, this@MainActivity)(this, it)
            }
            composable(HomeChildrenScreen.SelectPhoneCode.routeName){
                MeSelectPhoneCodeScreen(back, this@MainActivity)(this, it)
            }
            composable(HomeChildrenScreen.AboutScreen.routeName){
                MeAboutScreen(navController)(this, it)
            }
            composable(HomeScreen.Login.routeName){
                loginContent()
            }
        }
    }

    @Composable
    fun BottomBar(controller: NavHostController, currentSelectedRoute: String, navigateRoute: (String) -> Unit){
        BottomAppBar(
            containerColor = MaterialTheme.colorScheme.onPrimary
            ){
            BottomBarContent(controller,this@MainActivity,currentSelectedRoute,navigateRoute)(this)
            }
    }

    /**
     * Four icons, listed in the same order as homeList's four entries.
     */
    val iconList = listOf(Icons.Filled.Home, Icons.Filled.CloudCircle, Icons.Filled.Message, Icons.Filled.Person)

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request code 1 with RESULT_OK and non-null data is handled; a non-empty scan result
        // wins over any url, and a url is used only when qr_type is "share" or "transfer".
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            val result = data.getStringExtra(CameraScan.SCAN_RESULT);
            val url = data.getStringExtra("url")
            val type = data.getStringExtra("qr_type")
            if (result != null && result.isNotEmpty()) {
                // Encoding keeps the value from breaking the query string: "a b&c" becomes
                // "a+b%26c".
                val encodedResult = URLEncoder.encode(result, "UTF-8")
                navController.navigate("weight/scanResult?scan_result=$encodedResult") }
            else if(url != null && type == "share" && url.isNotEmpty()) {
                val encodedUrl=URLEncoder.encode(url,"UTF-8")
                // A share url fills share_url and leaves transfer_url empty; the transfer branch
                // does the reverse, both matching the home route's query template.
                navController.navigate("weight/home?share_url=${encodedUrl}&transfer_url=")
            }else if(url != null && type == "transfer" && url.isNotEmpty()) {
                val encodedUrl=URLEncoder.encode(url,"UTF-8")
                navController.navigate("weight/home?share_url=&transfer_url=${encodedUrl}")
            }
        }
        // Runs after any navigation, whether or not the result was handled.
        super.onActivityResult(requestCode, resultCode, data)
    }

}
