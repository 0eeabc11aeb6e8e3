/*
 * Content-type function that returns null for every task, whatever its fields.
 */
package de.prinolio.app.ui

import de.minotra.prinolio.data.LifeTask

internal object TaskItemsDefaultContentType : (LifeTask) -> Nothing? {
  override fun invoke(item: LifeTask): Nothing? {
    return null
  }
}
