/*
 * Names seven screens, matching by name MainScreen's entries hidden from navigation.
 */
package de.prinolio.app.ui

enum class ExtraScreen {
    SHOPPING,
    BUDGET,
    COMPARE,
    GUIDES,
    EMERGENCY,
    APARTMENT,
    ACHIEVEMENTS,
}
