/*
 * Draws the login form, keeping the typed account and password as local Compose state. The login
 * kind, e-mail or mobile, is read from AuthViewModel's uiState, so flipping it relabels the title,
 * the placeholders and the toggle, and hides or shows the country-code row. The login button hands
 * the trimmed account and the password as typed to onLogin. The country row and the register link
 * only call back to the host.
 */
package unnamed

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModelProvider
import com.belvador.oksee.AuthViewModel
import com.belvador.oksee.users.UserViewModel

/**
 * Login by e-mail or mobile and password. [onLogin] gets the account and password and signs in;
 * it ends in [onLoginSuccess] of the hosting activity.
 */
@Composable
fun LoginScreen(
    userViewModel: UserViewModel,
    context: Context,
    onSelectPhoneCode: () -> Unit,
    onRegister: () -> Unit,
    onLoginSuccess: () -> Unit,
    onLogin: (String, String) -> Unit,
) {
    // Held by the activity, so the login kind chosen here is the one the activity logs in with.
    val authViewModel = remember { ViewModelProvider(context as ComponentActivity)[AuthViewModel::class.java] }
    // Delegated state, so a change of isEmailLogin recomposes the whole column.
    val uiState by authViewModel.uiState.collectAsState()
    // Read with .value on each recomposition, so a country picked on the picker screen updates the
    // code row the next time this runs.
    val country = userViewModel.uiState.collectAsState().value.selectedCountry
    // remember keeps the typed text across recompositions, and switching the login kind leaves it
    // as it was. It is lost when the screen leaves the composition.
    val account = remember { mutableStateOf("") }
    val password = remember { mutableStateOf("") }

    Column(
        modifier = Modifier.fillMaxWidth().padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(text = if (uiState.isEmailLogin) "邮箱登录" else "手机号登录", fontSize = 20.sp, fontWeight = FontWeight.Bold)
        // The country row shows only for mobile login. Tapping it opens the picker through
        // onSelectPhoneCode.
        if (!uiState.isEmailLogin) {
            Text(
                text = "${country.cn} ${country.code}",
                modifier = Modifier.fillMaxWidth().clickable(onClick = onSelectPhoneCode).padding(12.dp)
            )
        }
        TextField(
            value = account.value,
            onValueChange = { account.value = it },
            modifier = Modifier.fillMaxWidth(),
            singleLine = true,
            placeholder = { Text(if (uiState.isEmailLogin) "请输入邮箱" else "请输入手机号码") }
        )
        TextField(
            value = password.value,
            onValueChange = { password.value = it },
            modifier = Modifier.fillMaxWidth(),
            singleLine = true,
            visualTransformation = PasswordVisualTransformation(),
            placeholder = { Text("请输入密码") }
        )
        // Only the account is trimmed. Spaces at either end of the password are passed on as
        // typed.
        Button(onClick = { onLogin(account.value.trim(), password.value) }, modifier = Modifier.fillMaxWidth()) {
            Text("登录")
        }
        // turnLoginType gets the kind shown now. What it switches to is decided inside
        // AuthViewModel.
        TextButton(onClick = { authViewModel.turnLoginType(uiState.isEmailLogin) }) {
            Text(if (uiState.isEmailLogin) "使用手机号登录" else "使用邮箱登录")
        }
        TextButton(onClick = onRegister) {
            Text("注册账号")
        }
    }
}
