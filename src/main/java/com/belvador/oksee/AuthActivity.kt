/*
 * Hosts the sign-in flow as a single Compose screen tree with three routes: login, phone-code
 * picker and registration. The routes share one activity-scoped UserViewModel, so a country picked
 * on the phone-code screen is visible to both login and register. A login click hands the selected
 * country code and credentials to AuthViewModel. On success the activity starts MainActivity and
 * closes itself, while registration only shows a toast and returns to login.
 */
package com.belvador.oksee

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.material3.Surface
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.belvador.oksee.bottom.HomeChildrenScreen
import com.belvador.oksee.myLayout.SelectPhoneCode
import com.belvador.oksee.ui.theme.OkseeTheme
import com.belvador.oksee.users.LoginAction
import com.belvador.oksee.users.UserViewModel
import com.belvador.oksee.util.toastFailed
import com.evlevio.smarthome.viewer.callback.IResultCallback
import unnamed.LoginScreen
import unnamed.RegisterScreen

// 登录页面容器（Activity）：纯登录/注册
class AuthActivity : ComponentActivity() {
    /**
     * Assigned inside setContent, so navigation lambdas only touch it after the first composition.
     */
    private lateinit var navController: NavHostController
    /**
     * Also assigned inside setContent, so handleLoginClick relies on composition having run before
     * any click arrives.
     */
    private lateinit var userViewModel: UserViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // Because the owner is the activity, this returns the same instance on every
            // recomposition and across configuration changes, so the field is just re-pointed at
            // the existing model.
            userViewModel = ViewModelProvider(this@AuthActivity)[UserViewModel::class.java]
            var isDarkMode by remember { mutableStateOf(true) } // 默认深色模式
            // The controller is remembered, so recompositions keep the same back stack instead of
            // resetting to Login.
            navController = rememberNavController()

            OkseeTheme {
                // imePadding shrinks the surface while the soft keyboard is open, keeping input
                // fields visible.
                Surface(
                    modifier = Modifier
                        .fillMaxSize()
                        .imePadding(),
                ) {
                    // Login sits at the bottom of the stack, and the other two routes are pushed
                    // on top of it and popped to go back.
                    NavHost(navController, startDestination = HomeChildrenScreen.Login.routeName) {
                        // 登录页面
                        composable(HomeChildrenScreen.Login.routeName) {
                            LoginScreen(
                                userViewModel = userViewModel,
                                context = this@AuthActivity,
                                onSelectPhoneCode = {
                                    navController.navigate(HomeChildrenScreen.SelectPhoneCode.routeName)
                                },
                                onRegister = {
                                    navController.navigate(HomeChildrenScreen.Register.routeName)
                                },
                                onLoginSuccess = ::onLoginSuccess,
                                onLogin = ::handleLoginClick
                            )
                        }
                        
                        // 选择区号页面
                        composable(HomeChildrenScreen.SelectPhoneCode.routeName) {
                            // Popping returns to whichever screen opened the picker, which is
                            // either Login or Register.
                            SelectPhoneCode(
                                back = {
                                    navController.popBackStack()
                                },
                                userViewModel = userViewModel
                            )
                        }
                        
                        // 注册页面
                        composable(HomeChildrenScreen.Register.routeName) {
                            RegisterScreen(
                                userViewModel = userViewModel,
                                onBack = {
                                    navController.popBackStack()
                                },
                                onRegisterSuccess = {
                                    onRegisterSuccess()
                                    navController.popBackStack()
                                },
                                onSelectPhoneCode = {
                                    navController.navigate(HomeChildrenScreen.SelectPhoneCode.routeName)
                                }
                            )
                        }

                    }
                }
            }
        }
    }

    fun onLoginSuccess() {
        // 跳转到主界面
        val intent = Intent(this@AuthActivity, MainActivity::class.java)
        intent.putExtra("isLoggedIn", true) // 传递登录状态到MainActivity
        startActivity(intent)
        // Finishing removes the login screen from the task, so pressing back in MainActivity does
        // not return here.
        finish()
    }

    /**
     * The Register route's callback calls this first and then goes back to Login itself.
     */
    fun onRegisterSuccess() {
        // 注册后仍需手动登录
        Toast.makeText(this@AuthActivity, "注册成功", Toast.LENGTH_SHORT).show()
    }

    fun handleLoginClick(username: String, password: String) {
        // Scoped to the activity, so repeated clicks reuse one AuthViewModel and its current
        // uiState.
        val authViewModel = ViewModelProvider(this)[AuthViewModel::class.java]
        // The mode is read at click time: if isEmailLogin is true the action is EMAIL, otherwise
        // MOBILE. It is used only to label the failure toast.
        val action = if (authViewModel.uiState.value.isEmailLogin) LoginAction.EMAIL else LoginAction.MOBILE
        // The country code comes from the shared UserViewModel, which holds whatever
        // SelectPhoneCode last set.
        authViewModel.onLoginButtonClick(userViewModel.uiState.value.selectedCountry.code, username, password, object : IResultCallback {
            override fun onSuccess() = onLoginSuccess()
            // A failure stays on the login screen and shows the action's description together with
            // the numeric error code.
            override fun onError(errorCode: Int) = toastFailed(action.desc, errorCode)
        })
    }
}
