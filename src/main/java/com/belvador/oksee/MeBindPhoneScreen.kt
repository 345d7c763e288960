package com.belvador.oksee

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import com.belvador.oksee.bottom.HomeChildrenScreen
import com.belvador.oksee.myLayout.BindPhone

class MeBindPhoneScreen (
    val back: () -> Unit,
    val navigateRoute: (String) -> Unit,
    val activity: MainActivity
) {

    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {

        // Remembered against navigateRoute, so BindPhone gets the same lambda on each
        // recomposition and a new one only when the callback changes.
        val selectPhoneCode = remember(navigateRoute) {
            {
                navigateRoute(HomeChildrenScreen.SelectPhoneCode.routeName)
            }
        }

        // Same activity-held view model that MeSelectPhoneCodeScreen uses, so a code picked there
        // shows up here.
        val sharedViewModel = activity.sharedUserViewModel

        BindPhone(
            back = back,
            goSelectPhoneCode = selectPhoneCode,
            viewModel = sharedViewModel
        )


    }
}
