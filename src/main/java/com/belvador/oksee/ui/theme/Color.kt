/*
 * Declares the app's color palette as top-level Compose Color values, each built from a 0xAARRGGBB
 * literal or from black or white copied with a new alpha. Standalone brand, border, background,
 * danger, warning and font colors come first, then a full Material 3 role set for light and
 * another for dark. The two role sets mirror each other: a value used as a container in one scheme
 * often reappears as the matching on-container or inverse value in the other. Changing one of
 * these values usually calls for the paired change.
 */
package com.belvador.oksee.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Color(Long) reads the literal as alpha, red, green and blue bytes. Every literal in this file
 * starts with FF, so all of them are fully opaque.
 */
val Purple80 = Color(0xFFD0BCFF)
val PurpleGrey80 = Color(0xFFCCC2DC)
val Pink80 = Color(0xFFEFB8C8)

val Purple40 = Color(0xFF6650A4)
val PurpleGrey40 = Color(0xFF625B71)
val Pink40 = Color(0xFF7D5260)

val PrimaryColor = Color(0xFF07C160)          // 自定义主品牌色
/**
 * copy keeps black's RGB and replaces only the alpha, so the border is a 10% tint over whatever
 * lies beneath rather than a fixed grey. The dark variant does the same with white.
 */
val BorderColorLight = Color.Black.copy(alpha = 0.1f)
val BorderColorDark = Color.White.copy(alpha = 0.1f)

// Backgrounds
val backgroundColorLightWhite = Color(0xFFFFFFFF)
val BackgroundColorLight = Color(0xFFEDEDED)
val BackgroundColorDark = Color(0xFF111111)

val OnBackgroundColorLight = Color.White
val OnBackgroundColorDark = Color(0xFF191919)

// Danger
val DangerColorLight = Color(0xFFFA5151)
val DangerColorDark = Color(0xFF9A0404)

val WarningColor = Color(0xFFFE9C01)
val PlainColor = Color(0xFFC7C6CD)

// Font Colors
val FontColorLight = Color.Black.copy(alpha = 0.9f)
val FontColorDark = Color.White.copy(alpha = 0.8f)

val FontSecondaryColorLight = Color.Black.copy(alpha = 0.55f)
val FontSecondaryColorDark = Color.White.copy(alpha = 0.5f)

val FontLinkColor = Color(0xFF576B95)

// Material 3 Color Schemes
// Seed Color
val Seed = Color(0xFF1E90FF)

// Light Theme
val PrimaryLight = Color(0xFF409EFF)          // 主品牌蓝
val OnPrimaryLight = Color(0xFFFFFFFF)        // 纯白色，文字高对比度
/**
 * Light and dark containers swap roles: this value is OnPrimaryContainerDark, and
 * OnPrimaryContainerLight is PrimaryContainerDark. The secondary, tertiary and error groups swap
 * the same way.
 */
val PrimaryContainerLight = Color(0xFFD4E3FF) // 主品牌蓝容器，浅蓝色背景
val OnPrimaryContainerLight = Color(0xFF004786) // 主品牌蓝容器上的内容，深蓝色文字

val SecondaryLight = Color(0xFF555D7E)        // 配色推荐：二级色
val OnSecondaryLight = Color(0xFFFFFFFF)      // 纯白色，文字高对比度
val SecondaryContainerLight = Color(0xFFDCE1FF) // 二级色容器，浅蓝色背景
val OnSecondaryContainerLight = Color(0xFF3D4565) // 二级色容器上的内容，深蓝灰色文字

val TertiaryLight = Color(0xFF5C598A)         // 配色推荐：三级色
val OnTertiaryLight = Color(0xFFFFFFFF)       // 纯白色，文字高对比度
val TertiaryContainerLight = Color(0xFFE3DFFF)// 三级色容器，浅紫色背景
val OnTertiaryContainerLight = Color(0xFF454171) // 三级色容器上的内容，深紫色文字

val ErrorLight = Color(0xFFBA1A1A)            // 语义化色彩：错误/危险
val OnErrorLight = Color(0xFFFFFFFF)          // 纯白色，文字高对比度
val ErrorContainerLight = Color(0xFFFFDAD6)   // 错误容器，浅红色背景
val OnErrorContainerLight = Color(0xFF93000A) // 错误容器上的内容，深红色文字

/**
 * BackgroundLight, SurfaceLight and SurfaceBrightLight share one value, so all three must be
 * edited together to stay matched.
 */
val BackgroundLight = Color(0xFFF9F9FF)       // 主背景
val OnBackgroundLight = Color(0xFF171C24)     // 深色文字
val SurfaceLight = Color(0xFFF9F9FF)          // 卡片、菜单等浮起的底色
val OnSurfaceLight = Color(0xFF171C24)
val SurfaceVariantLight = Color(0xFFDCE3F2)   // 用于占位、间隔区
val OnSurfaceVariantLight = Color(0xFF404753)
val OutlineLight = Color(0xFF717785)
val OutlineVariantLight = Color(0xFFC0C7D5)
val ScrimLight = Color(0xFF000000)
/**
 * Matches InverseOnSurfaceDark, while InverseSurfaceDark matches SurfaceContainerHighestLight.
 */
val InverseSurfaceLight = Color(0xFF2B313A)
val InverseOnSurfaceLight = Color(0xFFECF1FD)
/**
 * Equals PrimaryDark, so the light scheme's inverse primary shows the dark scheme's primary.
 */
val InversePrimaryLight = Color(0xFFA5C8FF)
val SurfaceDimLight = Color(0xFFD5DAE6)
val SurfaceBrightLight = Color(0xFFF9F9FF)
val SurfaceContainerLowestLight = Color(0xFFFFFFFF)
val SurfaceContainerLowLight = Color(0xFFF0F3FF)
val SurfaceContainerLight = Color(0xFFE9EEFA)
val SurfaceContainerHighLight = Color(0xFFE4E8F4)
val SurfaceContainerHighestLight = Color(0xFFDEE2EF)

// Dark Theme
val PrimaryDark = Color(0xFFA5C8FF)           // 变亮适应暗色
val OnPrimaryDark = Color(0xFF00315F)         // 深色文字
val PrimaryContainerDark = Color(0xFF004786)  // 主品牌蓝容器，深蓝色背景
val OnPrimaryContainerDark = Color(0xFFD4E3FF) // 主品牌蓝容器上的内容，浅蓝色文字

val SecondaryDark = Color(0xFFBDC5EB)         // 配色推荐：二级色的亮色版本
val OnSecondaryDark = Color(0xFF272F4D)       // 深色文字
val SecondaryContainerDark = Color(0xFF3D4565)// 二级色容器，深蓝灰色背景
val OnSecondaryContainerDark = Color(0xFFDCE1FF) // 二级色容器上的内容，浅蓝色文字

val TertiaryDark = Color(0xFFC6C0F9)          // 配色推荐：三级色的亮色版本
val OnTertiaryDark = Color(0xFF2E2B59)        // 深色文字
val TertiaryContainerDark = Color(0xFF454171) // 三级色容器，深紫色背景
val OnTertiaryContainerDark = Color(0xFFE3DFFF) // 三级色容器上的内容，浅紫色文字

val ErrorDark = Color(0xFFFFB4AB)             // 语义化色彩：错误/危险的亮色版本
val OnErrorDark = Color(0xFF690005)           // 深色文字
val ErrorContainerDark = Color(0xFF93000A)    // 错误容器，深红色背景
val OnErrorContainerDark = Color(0xFFFFDAD6)  // 错误容器上的内容，浅红色文字

/**
 * BackgroundDark, SurfaceDark and SurfaceDimDark share one value, so changing the dark base color
 * means updating all three.
 */
val BackgroundDark = Color(0xFF0E141C)         // 极致黑底
val OnBackgroundDark = Color(0xFFDEE2EF)
val SurfaceDark = Color(0xFF0E141C)
val OnSurfaceDark = Color(0xFFDEE2EF)
val SurfaceVariantDark = Color(0xFF404753)
val OnSurfaceVariantDark = Color(0xFFC0C7D5)
val OutlineDark = Color(0xFF8A919F)
val OutlineVariantDark = Color(0xFF404753)
val ScrimDark = Color(0xFF000000)
val InverseSurfaceDark = Color(0xFFDEE2EF)
val InverseOnSurfaceDark = Color(0xFF2B313A)
val InversePrimaryDark = Color(0xFF005FAF)
val SurfaceDimDark = Color(0xFF0E141C)
val SurfaceBrightDark = Color(0xFF343943)
val SurfaceContainerLowestDark = Color(0xFF090E17)
val SurfaceContainerLowDark = Color(0xFF171C24)
val SurfaceContainerDark = Color(0xFF1B2029)
val SurfaceContainerHighDark = Color(0xFF252A33)
val SurfaceContainerHighestDark = Color(0xFF30353E)
