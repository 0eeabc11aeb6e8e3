/*
 * Maps a list index to the key that key gives the meal at that position.
 */
package de.prinolio.app.ui

import de.minotra.prinolio.data.Meal

internal class MealItemKeyLookup(
    private val key: (Meal) -> Any,
    private val items: List<Meal>,
) : (Int) -> Any {
  override fun invoke(index: Int): Any {
    return key(items[index])
  }
}
