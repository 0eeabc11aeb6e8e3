/*
 * Turns stored ISO date strings and cent amounts into age checks, task due and done status, daily
 * statistics and monthly money figures, as extension functions on UserProfile, LifeTask and
 * PrinoLioState. Unparsable dates are treated as absent instead of throwing. isDueOn hands the
 * once-only case to isDone, and openTaskCount combines both for each task. monthBalance reuses
 * monthIncome and monthExpenses, and centsToEuro formats cent results for display.
 */
package de.minotra.prinolio.data

import java.time.DayOfWeek
import java.time.LocalDate
import java.time.YearMonth
import java.time.temporal.ChronoUnit
import java.util.Locale

/**
 * A blank or unparsable birthDate yields null, so callers see an unknown date instead of an
 * exception.
 */
fun UserProfile.birthDateOrNull(): LocalDate? =
    birthDate.takeIf { it.isNotBlank() }?.let { runCatching { LocalDate.parse(it) }.getOrNull() }

fun UserProfile.ageYears(referenceDate: LocalDate = LocalDate.now()): Int? {
    val birthDate = birthDateOrNull() ?: return null
    // A birth date after the reference date returns null rather than a negative age.
    if (birthDate.isAfter(referenceDate)) return null
    val years = referenceDate.year - birthDate.year
    // The birthday counts from that day on: born 2000-06-15 gives 23 on 2024-06-14 and 24 on
    // 2024-06-15.
    val hadBirthdayThisYear = referenceDate.monthValue > birthDate.monthValue ||
        (referenceDate.monthValue == birthDate.monthValue && referenceDate.dayOfMonth >= birthDate.dayOfMonth)
    return (if (hadBirthdayThisYear) years else years - 1).coerceAtLeast(0)
}

/**
 * An unknown age maps to -1, which never counts as adult.
 */
fun UserProfile.isAdult(referenceDate: LocalDate = LocalDate.now()): Boolean =
    (ageYears(referenceDate) ?: -1) >= 18

/**
 * Only month and day are compared, so a 29 February birth date matches only in leap years.
 */
fun UserProfile.isBirthday(referenceDate: LocalDate = LocalDate.now()): Boolean =
    birthDateOrNull()?.let { birthDate ->
        birthDate.monthValue == referenceDate.monthValue &&
            birthDate.dayOfMonth == referenceDate.dayOfMonth
    } ?: false

/** Ist eine Aufgabe zum Stichtag (dem [referenceDate]) fällig? */
fun LifeTask.isDueOn(referenceDate: LocalDate = LocalDate.now()): Boolean {
    // Zero or negative intervals become 1, which turns the interval checks below off.
    val interval = repeatEvery.coerceAtLeast(1)
    val anchor = repeatAnchorDate?.let { runCatching { LocalDate.parse(it) }.getOrNull() }
    return when (recurrence) {
        Recurrence.ONCE -> !isDone(referenceDate)
        Recurrence.DAILY -> {
            val dayOk = scheduledWeekdays.isEmpty() || referenceDate.dayOfWeek.value in scheduledWeekdays
            // Days are counted from the anchor, so an anchor of 1 March with interval 3 is due on
            // 1, 4 and 7 March and never before the anchor. With no anchor, every allowed weekday
            // is due.
            val intervalOk = interval <= 1 || anchor == null ||
                (ChronoUnit.DAYS.between(anchor, referenceDate).let { it >= 0 && it % interval == 0L })
            dayOk && intervalOk
        }
        Recurrence.WEEKLY -> {
            val dayOk = scheduledWeekdays.isEmpty() || referenceDate.dayOfWeek.value in scheduledWeekdays
            val intervalOk = interval <= 1 || anchor == null || run {
                // Both dates are moved to the Monday of their week, so the interval counts whole
                // calendar weeks whatever the weekday.
                val aw = anchor.with(DayOfWeek.MONDAY)
                val rw = referenceDate.with(DayOfWeek.MONDAY)
                ChronoUnit.WEEKS.between(aw, rw).let { it >= 0 && it % interval == 0L }
            }
            dayOk && intervalOk
        }
        Recurrence.MONTHLY -> {
            // A missing day defaults to 1, and day 31 is clamped to 30 in a 30-day month, so the
            // task still falls due. The interval and weekdays play no part here.
            val targetDay = (dueDayOfMonth ?: 1).coerceIn(1, referenceDate.lengthOfMonth())
            referenceDate.dayOfMonth == targetDay
        }
    }
}

/** Ist eine Aufgabe im Zeitraum des [referenceDate] bereits erledigt? */
fun LifeTask.isDone(referenceDate: LocalDate = LocalDate.now()): Boolean {
    if (completedDates.isEmpty()) return false
    // Unparsable completion entries are dropped before matching.
    val parsed = completedDates.mapNotNull { runCatching { LocalDate.parse(it) }.getOrNull() }
    return when (recurrence) {
        Recurrence.ONCE -> parsed.isNotEmpty()
        Recurrence.DAILY -> referenceDate in parsed
        // The task counts as done if any completion falls in the same Monday-based week.
        Recurrence.WEEKLY -> parsed.any {
            ChronoUnit.WEEKS.between(
                it.with(DayOfWeek.MONDAY),
                referenceDate.with(DayOfWeek.MONDAY)
            ) == 0L
        }
        Recurrence.MONTHLY -> parsed.any { it.year == referenceDate.year && it.month == referenceDate.month }
    }
}

// ---- Statistiken ----

fun PrinoLioState.completedToday(referenceDate: LocalDate = LocalDate.now()): Int =
    tasks.count { referenceDate.toString() in it.completedDates }

fun PrinoLioState.openTaskCount(referenceDate: LocalDate = LocalDate.now()): Int =
    tasks.count { it.isDueOn(referenceDate) && !it.isDone(referenceDate) }

/**
 * Counts consecutive completion days across all tasks, ending today or yesterday: completions
 * yesterday and the day before, but none today, give 2.
 */
fun PrinoLioState.streakDays(): Int {
    val doneDates = tasks.flatMap { it.completedDates }
        .mapNotNull { runCatching { LocalDate.parse(it) }.getOrNull() }
        .distinct()
        .toSet()
    if (doneDates.isEmpty()) return 0
    var day = LocalDate.now()
    if (day !in doneDates) {
        // heute noch nichts erledigt -> mit gestern prüfen
        day = day.minusDays(1)
    }
    var streak = 0
    while (day in doneDates) {
        streak++
        day = day.minusDays(1)
    }
    return streak
}

fun PrinoLioState.mealFor(date: LocalDate): Meal? {
    // The first plan entry for the date wins. The result is null if that entry points to no known
    // meal.
    val entry = mealPlan.firstOrNull { it.date == date.toString() } ?: return null
    return meals.firstOrNull { it.id == entry.mealId }
}

fun PrinoLioState.monthIncome(month: YearMonth = YearMonth.now()): Long {
    // The fixed monthly income is added for any month, plus the one-off incomes dated in it.
    val monthly = profile.monthlyIncomeCents
    val extra = moneyEntries.filter {
        it.type == MoneyType.INCOME &&
            runCatching { YearMonth.from(LocalDate.parse(it.date)) }.getOrNull() == month
    }.sumOf { it.amountCents }
    return monthly + extra
}

fun PrinoLioState.monthExpenses(month: YearMonth = YearMonth.now()): Long =
    moneyEntries
        .filter {
            it.type == MoneyType.EXPENSE &&
                runCatching { YearMonth.from(LocalDate.parse(it.date)) }.getOrNull() == month
        }
        .sumOf { it.amountCents }

/** Frei verfügbarer Betrag = Einnahmen - Fixkosten - Sparziel - Ausgaben. */
fun PrinoLioState.monthBalance(month: YearMonth = YearMonth.now()): Long =
    monthIncome(month) - profile.fixedCostsCents - profile.monthlySavingsGoalCents - monthExpenses(month)

/** Monatlich frei verfügbares Budget = Einnahmen - Fixkosten - Sparen, mindestens 0. */
fun PrinoLioState.monthlyVariableBudget(): Long =
    (profile.monthlyIncomeCents - profile.fixedCostsCents - profile.monthlySavingsGoalCents)
        .coerceAtLeast(0L)

/**
 * Formats with the German locale, so 123456 cents becomes "1234,56 €".
 */
fun centsToEuro(cents: Long): String =
    String.format(Locale.GERMANY, "%.2f €", cents / 100.0)
