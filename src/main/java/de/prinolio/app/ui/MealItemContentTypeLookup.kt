/*
 * Maps a list index to the content type that contentType gives the meal at that position.
 */
package de.prinolio.app.ui

import de.minotra.prinolio.data.Meal

internal class MealItemContentTypeLookup(
    private val contentType: (Meal) -> Any?,
    private val items: List<Meal>,
) : (Int) -> Any? {
  override fun invoke(index: Int): Any? {
    return contentType(items[index])
  }
}
