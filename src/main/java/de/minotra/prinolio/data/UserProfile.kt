/*
 * Holds one user's settings and money figures as a serializable value. Amounts are kept as whole
 * cents in Long fields, which avoids floating-point rounding.
 */
package de.minotra.prinolio.data

import kotlinx.serialization.Serializable

/**
 * Every field has a default, so UserProfile() is a blank profile with notifications on and a 17:00
 * reminder, and decoding tolerates missing fields.
 */
@Serializable
data class UserProfile(
    val name: String = "",
    val birthDate: String = "", // empty if not provided
    val onboardingComplete: Boolean = false,
    val notificationsEnabled: Boolean = true,
    val reminderHour: Int = 17,
    val reminderMinute: Int = 0,
    val themeMode: ThemeMode = ThemeMode.SYSTEM,

    // Current/account balance (what you have right now)
    val currentBalanceCents: Long = 0L,

    // Budget settings
    val monthlyBudgetCents: Long = 0L,
    val monthlyIncomeCents: Long = 0L,
    val monthlySavingsGoalCents: Long = 0L,
    val fixedCostsCents: Long = 0L,
    val fixedRentCents: Long = 0L,
    val fixedUtilitiesCents: Long = 0L,
    val fixedElectricityCents: Long = 0L,
    val fixedOtherCents: Long = 0L,

    // Avatar
    val avatarMode: AvatarMode = AvatarMode.NONE,
    val avatarVersion: Long = 0L
)
