package de.minotra.prinolio.ui

import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Internal to the module; AchievementsScreen builds the list from the stored state.
 */
internal data class Achievement(val icon: ImageVector, val title: String, val description: String, val done: Boolean)
