/*
 * Starts the app with a 16-year-old's profile that has fixed costs, income and a savings goal set,
 * opens Vergleichen & sparen and checks that it is locked. The test then makes the user 18 in the
 * store and checks that the unlocked figures are drawn.
 */
package de.minotra.prinolio.ui

import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.test.ext.junit.runners.AndroidJUnit4
import de.minotra.prinolio.FreshStore
import de.minotra.prinolio.MainActivity
import java.time.LocalDate
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@OptIn(ExperimentalTestApi::class)
@RunWith(AndroidJUnit4::class)
class CompareScreenTest {
    @get:Rule(order = 0) val store = FreshStore {
        it.finishOnboarding("Alex", birthDate = LocalDate.now().minusYears(16).toString())
        it.updateProfile(it.state.first().profile.copy(
            fixedRentCents = 50000, fixedUtilitiesCents = 8000, fixedElectricityCents = 4000, fixedOtherCents = 3000,
            fixedCostsCents = 65000, monthlyIncomeCents = 120000, monthlySavingsGoalCents = 10000))
    }
    @get:Rule(order = 1) val rule = createAndroidComposeRule<MainActivity>()

    @Test fun lockedUnder18ThenOpen() {
        rule.waitUntilAtLeastOneExists(hasText("Mehr") and hasClickAction())
        rule.onNode(hasText("Mehr") and hasClickAction()).performClick()
        rule.onNodeWithText("Vergleichen & sparen").performScrollTo().performClick()
        rule.onNodeWithText("sobald du 18 bist", substring = true).assertExists()
        rule.onNodeWithText("Miete").assertDoesNotExist()

        val adult = LocalDate.now().minusYears(18).toString()
        // Only the birth date changes, and the open screen must unlock without being reopened.
        runBlocking { store.repository.run { updateProfile(state.first().profile.copy(birthDate = adult)) } }
        // The expected figures follow from the profile. Fixed costs of 65000 cents, which match
        // 500 + 80 + 40 + 30 euros, show twice as 650,00 €. Income is 1200 euros, 1200 − 650 − 100
        // savings leaves 450, and 650 of 1200 is 54.2 %, shown as 54 %.
        rule.waitUntil(5_000) { rule.onAllNodesWithText("Fixkosten gesamt").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("500,00 €").assertExists()
        rule.onAllNodesWithText("650,00 €").assertCountEquals(2)
        rule.onNodeWithText("1200,00 €").assertExists()
        rule.onNodeWithText("450,00 €").assertExists()
        rule.onNodeWithText("54 %", substring = true).assertExists()
    }
}
