package de.minotra.prinolio.ui

import androidx.compose.runtime.MutableState

/**
 * Every constant here has a same-named MainScreen entry whose showInNav is false.
 */
enum class ExtraScreen {
    SHOPPING,
    BUDGET,
    COMPARE,
    GUIDES,
    EMERGENCY,
    APARTMENT,
    ACHIEVEMENTS
}

/** Opens the MainScreen entry of the same name as [extra]. */
internal fun openExtra(screen: MutableState<MainScreen>, extra: ExtraScreen) {
    screen.value = MainScreen.valueOf(extra.name)
}
