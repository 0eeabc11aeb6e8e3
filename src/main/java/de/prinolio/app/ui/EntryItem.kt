/*
 * Bundles an icon, title and description with a target ExtraScreen.
 */
package de.prinolio.app.ui

import androidx.compose.ui.graphics.vector.ImageVector

private data class EntryItem(
    val icon: ImageVector,
    val title: String,
    val description: String,
    val target: ExtraScreen,
)
