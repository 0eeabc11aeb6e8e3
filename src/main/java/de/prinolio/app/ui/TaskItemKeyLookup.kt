/*
 * Maps a list index to the key that key gives the task at that position in items.
 */
package de.prinolio.app.ui

import de.minotra.prinolio.data.LifeTask

internal class TaskItemKeyLookup(
    private val key: (LifeTask) -> Any,
    private val items: List<LifeTask>,
) : (Int) -> Any {
  override fun invoke(index: Int): Any {
    return key(items[index])
  }
}
