/*
 * Saves an edited avatar bitmap through the repository, then recycles it, so callers must not
 * reuse the bitmap afterwards.
 */
package de.minotra.prinolio.ui

import android.graphics.Bitmap

import de.minotra.prinolio.data.AppRepository

suspend fun saveEditedAvatar(repository: AppRepository, bitmap: Bitmap) {
    repository.saveEditedCustomAvatar(bitmap)
    bitmap.recycle()
}
