/*
 * Holds the whole app state as one immutable value that kotlinx.serialization can encode and
 * decode.
 */
package de.prinolio.app.data

import de.minotra.prinolio.data.EmergencyContact
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so a no-argument instance is an empty state and a key missing from
 * decoded input takes its default; since all properties are val, changes need copy().
 */
@Serializable
data class PrinoLioState(
    val profile: UserProfile = UserProfile(),
    val tasks: List<LifeTask> = emptyList(),
    val meals: List<Meal> = emptyList(),
    val shopping: List<ShoppingItem> = emptyList(),
    val mealPlan: List<MealPlanEntry> = emptyList(),
    val moneyEntries: List<MoneyEntry> = emptyList(),
    val emergencyContacts: List<EmergencyContact> = emptyList(),
    val apartment: ApartmentInfo = ApartmentInfo(),
    val reminderLog: List<String> = emptyList(),
    val xp: Int = 0,
    val dataVersion: Int = 0,
)
