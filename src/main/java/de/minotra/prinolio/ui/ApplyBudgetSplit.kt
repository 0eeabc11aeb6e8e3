/*
 * Folds the budget inputs into one profile update: the four fixed-cost parts are summed, and a
 * copy of state.profile replaces only income, savings goal, the parts, their total, the budget and
 * the balance.
 */
package de.minotra.prinolio.ui

import de.minotra.prinolio.data.AppRepository
import de.minotra.prinolio.data.PrinoLioState

suspend fun applyBudgetSplit(
    rent: Long,
    utilities: Long,
    electricity: Long,
    otherFixed: Long,
    repository: AppRepository,
    state: PrinoLioState,
    income: Long,
    savingsGoal: Long,
    balance: Long,
) {
    // Example: 80000 + 15000 + 5000 + 0 gives 100000, so with income 250000 and savings goal 50000
    // the budget below becomes 100000.
    val fixedCosts = rent + utilities + electricity + otherFixed
    repository.updateProfile(
        state.profile.copy(
            monthlyIncomeCents = income,
            monthlySavingsGoalCents = savingsGoal,
            fixedCostsCents = fixedCosts,
            fixedRentCents = rent,
            fixedUtilitiesCents = utilities,
            fixedElectricityCents = electricity,
            fixedOtherCents = otherFixed,
            // What is left after savings and fixed costs, never below zero
            monthlyBudgetCents = (income - savingsGoal - fixedCosts).coerceAtLeast(0),
            currentBalanceCents = balance,
        ),
    )
}
