/*
 * Builds the app's Material 3 theme from fixed light and dark color schemes, a typography using
 * the sans-serif family for every style, and a set of rounded shapes. PrinoLioTheme chooses the
 * scheme from a ThemeMode and wraps content in MaterialTheme. It also sets the family on
 * LocalTextStyle. All the theme values are private, so the composable is the only way to use them.
 */
package de.minotra.prinolio.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Shapes
import androidx.compose.material3.Typography
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import de.minotra.prinolio.data.ThemeMode

/**
 * Light palette: each on* color is the content color drawn over its paired role, such as white
 * over the purple primary.
 */
private val LightColors = lightColorScheme(
    primary = Color(0xFF8A6CE8),
    onPrimary = Color.White,
    primaryContainer = Color(0xFFEDE5FF),
    onPrimaryContainer = Color(0xFF2C1E62),
    secondary = Color(0xFF6F8BEA),
    onSecondary = Color.White,
    tertiary = Color(0xFFF0A64F),
    onTertiary = Color.White,
    background = Color(0xFFF8F4FC),
    onBackground = Color(0xFF211C2E),
    surface = Color(0xFFFFFCFF),
    onSurface = Color(0xFF221D30),
    surfaceVariant = Color(0xFFF2ECF8),
    onSurfaceVariant = Color(0xFF655D74),
    outline = Color(0xFFD7CEE6),
    outlineVariant = Color(0xFFE6DEEF)
)
/**
 * Dark palette with the same roles, using paler accents over near-black background and surfaces.
 */
private val DarkColors = darkColorScheme(
    primary = Color(0xFFD0C1FF),
    onPrimary = Color(0xFF342267),
    primaryContainer = Color(0xFF47357C),
    onPrimaryContainer = Color(0xFFF0E9FF),
    secondary = Color(0xFFB9C5FF),
    onSecondary = Color(0xFF263264),
    tertiary = Color(0xFFFFCC8C),
    onTertiary = Color(0xFF543812),
    background = Color(0xFF17141F),
    onBackground = Color(0xFFF3EDF9),
    surface = Color(0xFF1D1A27),
    onSurface = Color(0xFFF4EEF9),
    surfaceVariant = Color(0xFF2A2536),
    onSurfaceVariant = Color(0xFFD2CADF),
    outline = Color(0xFF80788F),
    outlineVariant = Color(0xFF403A4C)
)
private val PrinoLioFontFamily = FontFamily.SansSerif
/**
 * Default Material 3 type scale, used only as the source of sizes and weights to copy.
 */
private val BaseTypography = Typography()

/**
 * Copies each of the fifteen default styles and changes only the font family, so sizes, weights
 * and line heights stay at the Material defaults.
 */
private val PrinoLioTypography = Typography(
    displayLarge = BaseTypography.displayLarge.copy(fontFamily = PrinoLioFontFamily),
    displayMedium = BaseTypography.displayMedium.copy(fontFamily = PrinoLioFontFamily),
    displaySmall = BaseTypography.displaySmall.copy(fontFamily = PrinoLioFontFamily),
    headlineLarge = BaseTypography.headlineLarge.copy(fontFamily = PrinoLioFontFamily),
    headlineMedium = BaseTypography.headlineMedium.copy(fontFamily = PrinoLioFontFamily),
    headlineSmall = BaseTypography.headlineSmall.copy(fontFamily = PrinoLioFontFamily),
    titleLarge = BaseTypography.titleLarge.copy(fontFamily = PrinoLioFontFamily),
    titleMedium = BaseTypography.titleMedium.copy(fontFamily = PrinoLioFontFamily),
    titleSmall = BaseTypography.titleSmall.copy(fontFamily = PrinoLioFontFamily),
    bodyLarge = BaseTypography.bodyLarge.copy(fontFamily = PrinoLioFontFamily),
    bodyMedium = BaseTypography.bodyMedium.copy(fontFamily = PrinoLioFontFamily),
    bodySmall = BaseTypography.bodySmall.copy(fontFamily = PrinoLioFontFamily),
    labelLarge = BaseTypography.labelLarge.copy(fontFamily = PrinoLioFontFamily),
    labelMedium = BaseTypography.labelMedium.copy(fontFamily = PrinoLioFontFamily),
    labelSmall = BaseTypography.labelSmall.copy(fontFamily = PrinoLioFontFamily)
)

/**
 * Corner radii grow in steps from 12 dp for extraSmall to 34 dp for extraLarge, and components
 * pick the size that their Material role asks for.
 */
private val PrinoLioShapes = Shapes(
    extraSmall = RoundedCornerShape(12.dp),
    small = RoundedCornerShape(18.dp),
    medium = RoundedCornerShape(22.dp),
    large = RoundedCornerShape(28.dp),
    extraLarge = RoundedCornerShape(34.dp)
)

@Composable
fun PrinoLioTheme(themeMode: ThemeMode = ThemeMode.SYSTEM, content: @Composable () -> Unit) {
    // SYSTEM follows the device dark mode through isSystemInDarkTheme, while LIGHT and DARK ignore
    // it.
    val dark = when (themeMode) {
        ThemeMode.SYSTEM -> isSystemInDarkTheme()
        ThemeMode.LIGHT -> false
        ThemeMode.DARK -> true
    }
    val scheme = if (dark) DarkColors else LightColors

    MaterialTheme(colorScheme = scheme, shapes = PrinoLioShapes, typography = PrinoLioTypography) {
        // Copies the current LocalTextStyle with the sans-serif family, so Text without an
        // explicit style still uses it.
        CompositionLocalProvider(LocalTextStyle provides LocalTextStyle.current.copy(fontFamily = PrinoLioFontFamily), content = content)
    }
}
