/*
 * Content-type function that returns null for every meal, whatever its fields.
 */
package de.prinolio.app.ui

import de.minotra.prinolio.data.Meal

internal object MealItemsDefaultContentType : (Meal) -> Nothing? {
  override fun invoke(item: Meal): Nothing? {
    return null
  }
}
