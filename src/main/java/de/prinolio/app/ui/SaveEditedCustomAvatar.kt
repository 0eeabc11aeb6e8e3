/*
 * Hands the bitmap unchanged to the repository's edited avatar save and suspends until that call
 * returns.
 */
package de.prinolio.app.ui

import android.graphics.Bitmap
import de.minotra.prinolio.data.AppRepository

suspend fun saveEditedCustomAvatar(repository: AppRepository, bitmap: Bitmap) {
    repository.saveEditedCustomAvatar(bitmap)
}
