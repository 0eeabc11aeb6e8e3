package de.prinolio.app.data

import kotlinx.serialization.Serializable

/**
 * The complete local user profile.
 *
 * Money is stored as a Long in cents, never a Float or Double.
 */
@Serializable
data class UserProfile(
    // Personal
    val name: String = "",
    val birthDate: String = "",          // empty if unknown
    val onboardingComplete: Boolean = false,

    // Notifications
    val notificationsEnabled: Boolean = true,
    val reminderHour: Int = 17,
    val reminderMinute: Int = 0,

    // Appearance
    val themeMode: ThemeMode = ThemeMode.SYSTEM,

    // Money amounts in integer cents
    val currentBalanceCents: Long = 0,
    val monthlyBudgetCents: Long = 0,
    val monthlyIncomeCents: Long = 0,
    val monthlySavingsGoalCents: Long = 0,

    // Fixed costs detail
    val fixedCostsCents: Long = 0,
    val fixedRentCents: Long = 0,
    val fixedUtilitiesCents: Long = 0,
    val fixedElectricityCents: Long = 0,
    val fixedOtherCents: Long = 0,

    // Personalization avatar
    val avatarMode: AvatarMode = AvatarMode.NONE,
    val avatarVersion: Long = 0
)
