/*
 * Maps a list index to the content type that contentType gives the task at that position.
 */
package de.prinolio.app.ui

import de.minotra.prinolio.data.LifeTask

internal class TaskItemContentTypeLookup(
    private val contentType: (LifeTask) -> Any?,
    private val items: List<LifeTask>,
) : (Int) -> Any? {
  override fun invoke(index: Int): Any? {
    return contentType(items[index])
  }
}
