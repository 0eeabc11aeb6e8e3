package de.prinolio.app.ui

import de.prinolio.app.data.AppRepository
import de.prinolio.app.data.PrinoLioState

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
    // The total and its four parts are written in one copy, so they stay consistent.
    repository.updateProfile(
        profile.copy(
            fixedCostsCents = total,
            freeMoneyCents = free,
            monthlyIncomeCents = monthlyIncome,
            monthlyGoalCents = monthlyGoal,
            rentCents = rent,
            utilitiesCents = utilities,
            electricityCents = electricity,
            otherFixedCostsCents = otherFixed,
            currentBalanceCents = balance
        )
    )
}
