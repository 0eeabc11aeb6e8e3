/*
 * Pairs an achievement's icon and texts with its completion flag.
 */
package de.prinolio.app.ui

import androidx.compose.ui.graphics.vector.ImageVector

private data class Achievement(
    val icon: ImageVector,
    val title: String,
    val description: String,
    val done: Boolean,
)
