package de.minotra.prinolio.ui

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
