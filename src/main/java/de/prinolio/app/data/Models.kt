/*
 * Computes derived values for tasks, the overall state and the user profile: whether a recurring
 * task is due or done on a date, daily counts and a completion streak, the meal planned for a
 * date, monthly money totals in cents, and age and birthday checks. Dates are held as ISO strings
 * and parsed with runCatching, so unparseable values are skipped rather than thrown. openTaskCount
 * combines isDueOn with isDone, and monthBalance builds on monthIncome and monthExpenses. Most
 * functions default the reference date to today.
 */
package de.prinolio.app.data

import java.time.DayOfWeek
import java.time.LocalDate
import java.time.YearMonth
import java.time.temporal.ChronoUnit
import java.util.Locale

fun LifeTask.isDueOn(referenceDate: LocalDate = LocalDate.now()): Boolean {
    val interval = repeatEvery.coerceAtLeast(1)
    // An unparseable anchor becomes null, which makes the interval checks below pass on every day.
    val anchor = repeatAnchorDate?.let { runCatching { LocalDate.parse(it) }.getOrNull() }
    return when (recurrence) {
        Recurrence.ONCE -> !isDone(referenceDate)
        Recurrence.DAILY -> {
            val intervalMatch = if (interval <= 1 || anchor == null) true
            else {
                val days = ChronoUnit.DAYS.between(anchor, referenceDate)
                // Example: with interval 3, days 0, 3 and 6 after the anchor match; dates before
                // the anchor give negative days and never match.
                days >= 0 && days % interval == 0L
            }
            // Weekday numbers are ISO values, 1 for Monday to 7 for Sunday; an empty set allows
            // every day.
            val dayMatch = scheduledWeekdays.isEmpty() || scheduledWeekdays.contains(referenceDate.dayOfWeek.value)
            intervalMatch && dayMatch
        }
        Recurrence.WEEKLY -> {
            // Weeks are counted between the Mondays of the anchor week and the reference week
            val intervalMatch = if (interval <= 1 || anchor == null) true
            else {
                val anchorMonday = anchor.with(DayOfWeek.MONDAY)
                val referenceMonday = referenceDate.with(DayOfWeek.MONDAY)
                val weeks = ChronoUnit.WEEKS.between(anchorMonday, referenceMonday)
                weeks >= 0 && weeks % interval == 0L
            }
            val dayMatch = scheduledWeekdays.isEmpty() || scheduledWeekdays.contains(referenceDate.dayOfWeek.value)
            intervalMatch && dayMatch
        }
        Recurrence.MONTHLY -> {
            // Clamp the due day to the length of the reference month
            val day = (dueDayOfMonth ?: 1).coerceIn(1, referenceDate.lengthOfMonth())
            referenceDate.dayOfMonth == day
        }
    }
}

fun LifeTask.isDone(referenceDate: LocalDate = LocalDate.now()): Boolean {
    if (completedDates.isEmpty()) return false
    val completed = completedDates.mapNotNull { runCatching { LocalDate.parse(it) }.getOrNull() }
    return when (recurrence) {
        Recurrence.ONCE -> completed.isNotEmpty()
        Recurrence.DAILY -> referenceDate in completed
        // Any completion in the same Monday-based week counts, so a weekly task finished on
        // Tuesday is done for the whole week.
        Recurrence.WEEKLY -> completed.any { ChronoUnit.WEEKS.between(it.with(DayOfWeek.MONDAY), referenceDate.with(DayOfWeek.MONDAY)) == 0L }
        Recurrence.MONTHLY -> completed.any { it.year == referenceDate.year && it.month == referenceDate.month }
    }
}

fun PrinoLioState.completedToday(referenceDate: LocalDate = LocalDate.now()): Int =
    tasks.count { referenceDate.toString() in it.completedDates }

fun PrinoLioState.openTaskCount(referenceDate: LocalDate = LocalDate.now()): Int =
    tasks.count { it.isDueOn(referenceDate) && !it.isDone(referenceDate) }

fun PrinoLioState.streakDays(): Int {
    val allCompleted = tasks
        .flatMap { it.completedDates }
        .mapNotNull { runCatching { LocalDate.parse(it) }.getOrNull() }
        .distinct()
        .toSet()
    if (allCompleted.isEmpty()) return 0
    // A streak still counts if nothing has been completed yet today
    var cursor = LocalDate.now()
    // Example: completions yesterday and the day before, none today, give 2; with no completion
    // today or yesterday the result is 0.
    if (cursor !in allCompleted) cursor = cursor.minusDays(1)
    var streak = 0
    while (cursor in allCompleted) {
        streak++
        cursor = cursor.minusDays(1)
    }
    return streak
}

fun PrinoLioState.mealFor(date: LocalDate): Meal? {
    val entry = mealPlan.firstOrNull { it.date == date.toString() } ?: return null
    return meals.firstOrNull { it.id == entry.mealId }
}

fun PrinoLioState.monthIncome(month: YearMonth = YearMonth.now()): Long =
    profile.monthlyIncomeCents + moneyEntries
        .filter { it.type == MoneyType.INCOME && runCatching { YearMonth.from(LocalDate.parse(it.date)) }.getOrNull() == month }
        .sumOf { it.amountCents }

fun PrinoLioState.monthExpenses(month: YearMonth = YearMonth.now()): Long =
    moneyEntries
        .filter { it.type == MoneyType.EXPENSE && runCatching { YearMonth.from(LocalDate.parse(it.date)) }.getOrNull() == month }
        .sumOf { it.amountCents }

fun PrinoLioState.monthBalance(month: YearMonth = YearMonth.now()): Long =
    monthIncome(month) - profile.fixedCostsCents - profile.monthlySavingsGoalCents - monthExpenses(month)

fun PrinoLioState.monthlyVariableBudget(): Long =
    (profile.monthlyIncomeCents - profile.fixedCostsCents - profile.monthlySavingsGoalCents).coerceAtLeast(0L)

fun centsToEuro(cents: Long): String {
    val value = cents / 100.0
    // Uses a comma decimal and no grouping, so 123456 cents becomes "1234,56 €".
    return String.format(Locale.GERMANY, "%.2f €", value)
}

fun UserProfile.birthDateOrNull(): LocalDate? =
    birthDate.takeIf { it.isNotBlank() }?.let { runCatching { LocalDate.parse(it) }.getOrNull() }

fun UserProfile.ageYears(referenceDate: LocalDate = LocalDate.now()): Int? {
    val dob = birthDateOrNull() ?: return null
    if (dob.isAfter(referenceDate)) return null
    var age = referenceDate.year - dob.year
    // Takes one year off when this year's birthday has not yet been reached, e.g. one day before
    // it.
    if (referenceDate.monthValue < dob.monthValue || (referenceDate.monthValue == dob.monthValue && referenceDate.dayOfMonth < dob.dayOfMonth)) {
        age -= 1
    }
    return age.coerceAtLeast(0)
}

/**
 * A missing, unparseable or future birth date yields -1, so the result is false.
 */
fun UserProfile.isAdult(referenceDate: LocalDate = LocalDate.now()): Boolean = (this.ageYears(referenceDate) ?: -1) >= 18

fun UserProfile.isBirthday(referenceDate: LocalDate = LocalDate.now()): Boolean {
    val dob = birthDateOrNull() ?: return false
    // A birth date of 29 February only matches in leap years.
    return dob.monthValue == referenceDate.monthValue && dob.dayOfMonth == referenceDate.dayOfMonth
}
