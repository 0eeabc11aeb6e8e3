/*
 * Drives AppRepository against a freshly cleared DataStore and reads the first value of its state
 * flow after each change. The tests check how saves trim or reject input, how tasks toggle per
 * period with experience points, and how meals, shopping and the meal plan stay consistent. They
 * also check how onboarding setup and reset rewrite the state, and how version 1 JSON or
 * unreadable JSON written by storeRaw is loaded.
 */
package de.minotra.prinolio.data

import androidx.datastore.preferences.core.edit
import androidx.test.ext.junit.runners.AndroidJUnit4
import de.minotra.prinolio.FreshStore
import java.time.LocalDate
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class AppRepositoryTest {
    @get:Rule
    val store = FreshStore()
    private val repo get() = store.repository
    private val monday = LocalDate.of(2026, 12, 14)

    private fun state() = runBlocking { repo.state.first() }
    private fun storeRaw(json: String) = runBlocking { store.context.prinoLioDataStore.edit { it[repo.stateKey] = json } }

    @Test
    fun tasksAreNormalisedToggledPerPeriodWithXpAndDeleted() = runBlocking {
        // The blank title is expected to add nothing, so after both saves the 11 tasks are the
        // defaults plus Fenster.
        repo.saveTask(LifeTask(0, "   ", "Küche"))
        // This save shows the normalising. The title is trimmed, a blank category becomes
        // Sonstiges, and weekdays 9, 3, 1, 3 become 1, 3, with the out-of-range day dropped, the
        // duplicate merged and the rest sorted. Day of month 40 becomes 31 and reminder hour 30
        // becomes 23.
        repo.saveTask(LifeTask(0, " Fenster ", " ", Recurrence.WEEKLY, listOf(9, 3, 1, 3), dueDayOfMonth = 40, reminderHour = 30))
        val task = state().tasks.last()
        assertEquals(11, state().tasks.size)
        assertEquals(listOf("Fenster", "Sonstiges"), listOf(task.title, task.category))
        assertEquals(listOf(1, 3), task.scheduledWeekdays)
        assertEquals(listOf(31, 23), listOf(task.dueDayOfMonth, task.reminderHour))

        // Both dates fall in the same week of a weekly task, so the second toggle undoes the first
        // and no experience or completed date remains.
        repo.toggleTask(task.id, monday)
        repo.toggleTask(task.id, monday.plusDays(3))
        assertEquals(0, state().xp)
        assertTrue(state().tasks.last().completedDates.isEmpty())
        repo.toggleTask(task.id, monday)
        // The unknown id is expected to change nothing, so the 10 points come from the one
        // completion on Monday.
        repo.toggleTask(12345, monday)
        assertEquals(10, state().xp)
        repo.saveTask(state().tasks.last().copy(title = "Fenster putzen"))
        assertEquals("Fenster putzen", state().tasks.last().title)
        assertEquals(11, state().tasks.size)
        repo.deleteTask(task.id)
        assertFalse(state().tasks.any { it.id == task.id })
    }

    @Test
    fun mealsPlanAndIngredientsSkipWhatIsOnTheList() = runBlocking {
        repo.saveMeal(Meal(0, "  ", ingredients = listOf("x")))
        repo.saveMeal(Meal(0, " Toast ", ingredients = listOf(" Brot ", "", "Käse")))
        val toast = state().meals.last()
        assertEquals(listOf("Toast", "Brot", "Käse"), listOf(toast.name) + toast.ingredients)
        // A second plan for the same date replaces the first one, and 201 is a default meal.
        // Passing null then removes Monday's entry, leaving only Tuesday's.
        repo.setMealForDate(monday, toast.id)
        repo.setMealForDate(monday, 201)
        assertEquals(201L, state().mealFor(monday)?.id)
        repo.setMealForDate(monday.plusDays(1), toast.id)
        repo.setMealForDate(monday, null)
        assertEquals(listOf(MealPlanEntry(monday.plusDays(1).toString(), toast.id)), state().mealPlan)

        // brot is already on the list, so the meal's Brot is expected to be skipped despite the
        // different case, while Käse is added with Toast as its source.
        repo.addShoppingItem("brot")
        repo.addMealIngredients(toast)
        assertEquals(listOf("brot" to null, "Käse" to "Toast"), state().shopping.map { it.text to it.sourceMeal })
        repo.deleteMeal(toast.id)
        assertTrue(state().mealPlan.isEmpty())
        assertFalse(state().meals.any { it.id == toast.id })
    }

    @Test
    fun shoppingListAddEditTickClear() = runBlocking {
        repo.addShoppingItem("  ")
        repo.addShoppingItem(" Milch ")
        repo.addShoppingItem("Eier")
        // The fresh store is expected to hold no shopping items and the blank one is rejected, so
        // Milch and Eier are the first two entries.
        val (milk, eggs) = state().shopping
        repo.updateShoppingItem(milk.copy(text = " Hafermilch "))
        repo.toggleShoppingItem(eggs.id)
        assertEquals(listOf("Hafermilch" to false, "Eier" to true), state().shopping.map { it.text to it.checked })
        repo.clearCheckedShopping()
        assertEquals(listOf(milk.id), state().shopping.map { it.id })
        repo.deleteShoppingItem(milk.id)
        assertTrue(state().shopping.isEmpty())
    }

    @Test
    fun moneyContactsAndFlatIgnoreWhatTheRulesReject() = runBlocking {
        // An amount of 0 and a blank title are both rejected, so only the third entry is stored,
        // trimmed and with Sonstiges for its blank category.
        repo.saveMoneyEntry(MoneyEntry(0, "Kino", 0, MoneyType.EXPENSE))
        repo.saveMoneyEntry(MoneyEntry(0, " ", 500, MoneyType.EXPENSE))
        repo.saveMoneyEntry(MoneyEntry(0, " Kino ", 1_200, MoneyType.EXPENSE, category = " "))
        val entry = state().moneyEntries.single()
        assertEquals(listOf("Kino", "Sonstiges"), listOf(entry.title, entry.category))
        repo.deleteMoneyEntry(entry.id)
        assertTrue(state().moneyEntries.isEmpty())

        repo.saveEmergencyContact(EmergencyContact(0, "  ", phone = "110"))
        repo.saveEmergencyContact(EmergencyContact(0, " Mama ", " Mutter ", " 0170 1 "))
        val contact = state().emergencyContacts.single()
        assertEquals(listOf("Mama", "Mutter", "0170 1"), listOf(contact.name, contact.role, contact.phone))
        repo.deleteEmergencyContact(contact.id)
        assertTrue(state().emergencyContacts.isEmpty())

        repo.updateApartment(ApartmentInfo(address = "Hauptstr. 1"))
        repo.updateApartment(null)
        assertEquals("Hauptstr. 1", state().apartment.address)
    }

    @Test
    fun onboardingSetupSplitsTheBudgetKeepsTheChoiceAndResetStartsOver() = runBlocking {
        repo.updateApartment(ApartmentInfo(wifiName = "Netz"))
        repo.toggleTask(101, monday)
        // Out-of-range inputs are clamped: 25 and 70 become 23 and 59, and -1 and -3 become 0. The
        // expected fixed costs of 65_000 equal 50_000 + 10_000 + 5_000, and the budget of 65_000
        // equals 150_000 − 65_000 − 20_000. The two id sets decide which default meals and tasks
        // stay, while the apartment and the 10 points earned before setup are kept.
        repo.completeOnboardingSetup(
            " Alex ", "2008-05-01", true, 25, 70, -1, 150_000, 20_000,
            50_000, 10_000, 5_000, -3, setOf(201L), setOf(101L, 102L), null
        )
        val s = state()
        assertEquals(listOf("Alex", "true", "23", "59"), listOf(s.profile.name, "${s.profile.onboardingComplete}", "${s.profile.reminderHour}", "${s.profile.reminderMinute}"))
        assertEquals(listOf(0L, 65_000L, 0L, 65_000L), listOf(s.profile.currentBalanceCents, s.profile.fixedCostsCents, s.profile.fixedOtherCents, s.profile.monthlyBudgetCents))
        assertEquals(listOf(101L, 102L), s.tasks.map { it.id })
        assertEquals(listOf(201L), s.meals.map { it.id })
        assertEquals("Netz", s.apartment.wifiName)
        assertEquals(10, s.xp)

        AppRepository.customAvatarFile(store.context).writeText("bild")
        repo.resetApp()
        assertFalse(AppRepository.customAvatarFile(store.context).exists())
        assertEquals(Defaults.initialState(), state())
        assertFalse(state().profile.onboardingComplete)
    }

    @Test
    fun versionOneStateIsMigratedAndUnreadableJsonFallsBack() {
        // Version 1 JSON with old enum values, legacy money entries, a meal plan and an unknown
        // key, which must not stop the load.
        storeRaw(
            """{"dataVersion":1,"xp":0,"profile":{"name":"Alex","onboardingComplete":true,"themeMode":"DARK","avatarMode":"TEEN","currentBalanceCents":-5},
            "tasks":[{"id":101,"title":"Abwasch","category":"Küche","completedDates":["${LocalDate.now()}"]},{"id":103,"title":"Müll","category":"Haushalt"}],
            "meals":[{"id":201,"name":"Eigene Nudeln"},{"id":202,"name":"Alt"}],"mealPlan":[{"date":"2026-12-14","mealId":202}],
            "moneyEntries":[{"id":7,"title":"Monatliche Einnahmen","amountCents":120000,"type":"INCOME"},{"id":8,"title":"Feste monatliche Ausgaben","amountCents":70000,"type":"EXPENSE"}],
            "somethingNew":1}"""
        )
        val s = state()
        assertEquals(8, s.dataVersion)
        assertEquals(listOf("Alex", "SYSTEM", "NONE"), listOf(s.profile.name, s.profile.themeMode.name, s.profile.avatarMode.name))
        // The two legacy money entries are expected to move into the profile as income 120_000 and
        // fixed costs 70_000, giving a budget of 120_000 − 70_000 = 50_000, and then to be
        // removed. The balance of -5 becomes 0, and DARK and TEEN become SYSTEM and NONE.
        assertEquals(listOf(120_000L, 70_000L, 50_000L, 0L, 70_000L), with(s.profile) { listOf(monthlyIncomeCents, fixedCostsCents, monthlyBudgetCents, currentBalanceCents, fixedOtherCents) })
        assertTrue(s.moneyEntries.isEmpty())
        // Task 101 and meals 201 and 202 are expected to get new names, and task 103 becomes daily
        // every 2 days from today. The plan entry that points to 202 is dropped.
        assertEquals("Geschirr abwaschen", s.tasks[0].title)
        assertEquals(listOf("DAILY", "2", LocalDate.now().toString()), with(s.tasks[1]) { listOf(recurrence.name, "$repeatEvery", repeatAnchorDate) })
        assertEquals(listOf("Nudeln mit Tomatensoße", "Selbstgemachte Pizza"), s.meals.map { it.name })
        assertTrue(s.mealPlan.isEmpty())
        // Task 101 was stored as done today, so this toggle is expected to undo it while
        // experience stays at 0 instead of going negative.
        runBlocking { repo.toggleTask(101) }
        assertEquals(0, state().xp)

        // JSON that cannot be parsed is expected to fall back to the initial state instead of
        // throwing.
        storeRaw("{kaputt")
        assertEquals(Defaults.initialState(), state())
    }
}
