package de.minotra.prinolio.ui

import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Private to this file, so only code in Achievement.kt can create or read it.
 */
private data class Achievement(val icon: ImageVector, val title: String, val description: String, val done: Boolean)
