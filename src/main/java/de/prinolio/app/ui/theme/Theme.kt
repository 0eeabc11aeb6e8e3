/*
 * Builds the app's Material 3 theme from fixed light and dark color schemes, a typography that
 * keeps the default type scale but uses the system sans-serif family, and evenly rounded shapes.
 * PrinoLioTheme chooses a scheme from a ThemeMode and hands all three values to MaterialTheme. It
 * then also overrides LocalTextStyle, so components that read that local directly get the same
 * font family. The file-level values never change, and callers only need to wrap their UI in
 * PrinoLioTheme.
 */
package de.prinolio.app.ui.theme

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
 * Light palette; any color slot not listed here keeps lightColorScheme's default.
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
    outlineVariant = Color(0xFFE6DEEF),
)

/**
 * Dark counterpart of the same slots; any slot not listed keeps darkColorScheme's default.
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
    outlineVariant = Color(0xFF403A4C),
)

/** Einheitliche Systemschrift für alle Textstile. */
private val PrinoLioFontFamily = FontFamily.SansSerif

/**
 * The stock Material 3 type scale, used only as the source of sizes, weights and spacing for the
 * copies below.
 */
private val BaseTypography = Typography()

/**
 * Each of the fifteen styles is the default style with only fontFamily replaced, so sizes, weights
 * and line heights stay as Material defines them.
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
    labelSmall = BaseTypography.labelSmall.copy(fontFamily = PrinoLioFontFamily),
)

/** Gleichmäßig abgerundete Formen. */
private val PrinoLioShapes = Shapes(
    extraSmall = RoundedCornerShape(12.dp),
    small = RoundedCornerShape(18.dp),
    medium = RoundedCornerShape(22.dp),
    large = RoundedCornerShape(28.dp),
    extraLarge = RoundedCornerShape(34.dp),
)

/**
 * Follows the system setting when no mode is passed; themeMode is read during composition, so
 * passing a different mode recomposes with the other scheme.
 */
@Composable
fun PrinoLioTheme(
    themeMode: ThemeMode = ThemeMode.SYSTEM,
    content: @Composable () -> Unit,
) {
    // SYSTEM defers to the device's dark mode, while LIGHT and DARK ignore it; for example, DARK
    // on a phone in light mode still yields DarkColors.
    val dark = when (themeMode) {
        ThemeMode.SYSTEM -> isSystemInDarkTheme()
        ThemeMode.LIGHT -> false
        ThemeMode.DARK -> true
    }
    // Only these two fixed schemes are ever chosen, whatever the mode.
    val colors = if (dark) DarkColors else LightColors
    MaterialTheme(
        colorScheme = colors,
        shapes = PrinoLioShapes,
        typography = PrinoLioTypography,
    ) {
        // Schrift auch auf alle Komponenten erzwingen (nicht nur Typografie-Stile).
        CompositionLocalProvider(
            LocalTextStyle provides LocalTextStyle.current.copy(fontFamily = PrinoLioFontFamily),
            content = content,
        )
    }
}
