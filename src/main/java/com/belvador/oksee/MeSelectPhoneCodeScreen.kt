/*
 * Navigation destination that renders SelectPhoneCode with the caller's back callback and the
 * activity's shared user view model.
 */
package com.belvador.oksee

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.belvador.oksee.myLayout.SelectPhoneCode

class MeSelectPhoneCodeScreen(
    val back: () -> Unit,
    val activity: MainActivity
) {

    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // Comes from the activity, the same property MeBindPhoneScreen passes to BindPhone.
        val sharedViewModel = activity.sharedUserViewModel

        SelectPhoneCode(back = back, userViewModel = sharedViewModel)
    }
}
