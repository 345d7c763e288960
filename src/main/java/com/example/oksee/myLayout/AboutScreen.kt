/*
 * Shows the About page inside a TitleBar whose back action calls the given callback. Under it, a
 * centred column holds the app logo, the app name in bold and the installed version read from the
 * package manager.
 */
package com.example.oksee.myLayout

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.belvador.oksee.R
import com.belvador.oksee.common.TitleBar

/** The About page: the app's logo, name and version. */
@Composable
fun AboutScreen(back: () -> Unit) {
    val context = LocalContext.current
    // remember keeps the package lookup to the first composition instead of every recomposition. A
    // null versionName becomes an empty string, so the line then reads "版本 " with nothing after
    // it.
    val version = remember { context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: "" }
    TitleBar(title = "关于", back = back) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(top = 40.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // contentDescription is null, so screen readers skip the logo. The app name is read
            // from the text below it.
            Image(painter = painterResource(id = R.drawable.app_logo), contentDescription = null, modifier = Modifier.size(80.dp))
            Text(text = stringResource(id = R.string.app_name), fontWeight = FontWeight.Bold)
            Text(text = "版本 $version")
        }
    }
}
