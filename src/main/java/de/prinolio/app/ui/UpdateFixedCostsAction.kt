/*
 * Recomputes total fixed costs and the free monthly budget from four cost parts, income and
 * savings goal, then writes them with the balance in one profile update.
 */
package de.prinolio.app.ui

import de.minotra.prinolio.data.AppRepository
import de.minotra.prinolio.data.PrinoLioState

suspend fun updateFixedCostsAction(
    rent: Long,
    utilities: Long,
    electricity: Long,
    otherFixed: Long,
    repository: AppRepository,
    state: PrinoLioState,
    monthlyIncome: Long,
    monthlyGoal: Long,
    balance: Long
) {
    // Example: 50000 + 8000 + 4000 + 3000 gives a total of 65000 cents.
    val total = rent + utilities + electricity + otherFixed
    val profile = state.profile
    // Free money never drops below zero
    val free = (monthlyIncome - monthlyGoal - total).coerceAtLeast(0L)
    // Fields that are not named here keep their values from state.profile.
    repository.updateProfile(
        profile.copy(
            fixedCostsCents = total,
            monthlyBudgetCents = free,
            monthlyIncomeCents = monthlyIncome,
            monthlySavingsGoalCents = monthlyGoal,
            fixedRentCents = rent,
            fixedUtilitiesCents = utilities,
            fixedElectricityCents = electricity,
            fixedOtherCents = otherFixed,
            currentBalanceCents = balance
        )
    )
}
