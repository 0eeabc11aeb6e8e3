package de.minotra.prinolio.ui

import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Each entry carries exactly one ExtraScreen as its target.
 */
internal data class EntryItem(val icon: ImageVector, val title: String, val description: String, val target: ExtraScreen)
