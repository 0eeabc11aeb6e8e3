package de.minotra.prinolio.ui

import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Private to this file; each entry carries exactly one ExtraScreen as its target.
 */
private data class EntryItem(val icon: ImageVector, val title: String, val description: String, val target: ExtraScreen)
