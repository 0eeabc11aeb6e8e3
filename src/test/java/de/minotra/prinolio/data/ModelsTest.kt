/*
 * Checks the pure model logic without Android or storage: when a task is due and when it counts as
 * done, age and birthday from a birth date string, monthly money sums, euro formatting and the
 * streak. The task helper anchors every LifeTask on a fixed Monday, so each date below is counted
 * from that Monday.
 */
package de.minotra.prinolio.data

import java.time.LocalDate
import java.time.YearMonth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class ModelsTest {
    private val monday = LocalDate.of(2026, 12, 14)

    private fun task(recurrence: Recurrence, days: List<Int> = emptyList(), every: Int = 1, done: List<String> = emptyList(), dayOfMonth: Int? = null) =
        LifeTask(1, "T", "K", recurrence, days, dayOfMonth, null, every, monday.toString(), done)

    @Test
    fun dueDaysFollowRecurrenceWeekdaysIntervalAndMonthEnd() {
        assertTrue(task(Recurrence.ONCE).isDueOn(monday))
        assertFalse(task(Recurrence.ONCE, done = listOf("2020-01-01")).isDueOn(monday))
        val everyOtherDay = task(Recurrence.DAILY, every = 2)
        // Every other day from the anchor: days 0 and 2 are due, day 1 is not, and a date before
        // the anchor is not due either.
        assertEquals(listOf(true, false, true), (0L..2L).map { everyOtherDay.isDueOn(monday.plusDays(it)) })
        assertFalse(everyOtherDay.isDueOn(monday.minusDays(2)))
        // Fridays every second week counted from the anchor's week: Friday 18 December is due and
        // Thursday the 17th is not. 25 December falls in the skipped week, and 1 January falls in
        // the next due week.
        val fridays = task(Recurrence.WEEKLY, listOf(5), every = 2)
        assertTrue(fridays.isDueOn(monday.plusDays(4)))
        assertFalse(fridays.isDueOn(monday.plusDays(3)))
        assertFalse(fridays.isDueOn(monday.plusDays(11)))
        assertTrue(fridays.isDueOn(monday.plusDays(18)))
        val day31 = task(Recurrence.MONTHLY, dayOfMonth = 31)
        // Day 31 falls back to the last day of a shorter month, so 28 February 2027 is due while
        // 30 January is not.
        assertTrue(day31.isDueOn(LocalDate.of(2027, 2, 28)))
        assertFalse(day31.isDueOn(LocalDate.of(2027, 1, 30)))
        assertTrue(task(Recurrence.MONTHLY).isDueOn(LocalDate.of(2027, 1, 1)))
    }

    @Test
    fun doneCountsWithinTheTasksPeriodAndSkipsBadDates() {
        val sunday = monday.plusDays(6).toString()
        // Weeks run Monday to Sunday, so a completion on Sunday the 20th counts for Monday the
        // 14th but not for the following Monday. An unreadable date in the list is skipped without
        // throwing.
        assertTrue(task(Recurrence.WEEKLY, done = listOf(sunday)).isDone(monday))
        assertFalse(task(Recurrence.WEEKLY, done = listOf(sunday)).isDone(monday.plusDays(7)))
        assertFalse(task(Recurrence.DAILY, done = listOf(sunday, "kaputt")).isDone(monday))
        assertTrue(task(Recurrence.MONTHLY, done = listOf("2026-12-01")).isDone(monday))
        assertFalse(task(Recurrence.MONTHLY, done = listOf("2025-12-01")).isDone(monday))
    }

    @Test
    fun ageBirthdayAndAdulthood() {
        val leapling = UserProfile(birthDate = "2008-02-29")
        // For someone born on 29 February, in a year without that day the birthday counts from 1
        // March, so the age is 17 on 28 February and 18 on 1 March. A date before birth or a
        // non-ISO string gives null.
        assertEquals(17, leapling.ageYears(LocalDate.of(2026, 2, 28)))
        assertEquals(18, leapling.ageYears(LocalDate.of(2026, 3, 1)))
        assertFalse(leapling.isAdult(LocalDate.of(2026, 2, 28)))
        assertTrue(leapling.isAdult(LocalDate.of(2026, 3, 1)))
        assertNull(leapling.ageYears(LocalDate.of(2000, 1, 1)))
        assertNull(UserProfile(birthDate = "29.02.2008").ageYears())
        assertFalse(UserProfile().isAdult())
        assertTrue(UserProfile(birthDate = "2000-12-16").isBirthday(LocalDate.of(2026, 12, 16)))
    }

    @Test
    fun monthSumsCountOnlyThatMonthAndSubtractFixedCostsAndSavings() {
        val state = PrinoLioState(
            profile = UserProfile(monthlyIncomeCents = 100_000, fixedCostsCents = 60_000, monthlySavingsGoalCents = 50_000),
            moneyEntries = listOf(
                MoneyEntry(1, "Job", 5_000, MoneyType.INCOME, date = "2026-12-03"),
                MoneyEntry(2, "Essen", 2_500, MoneyType.EXPENSE, date = "2026-12-10"),
                MoneyEntry(3, "Alt", 9_999, MoneyType.EXPENSE, date = "2026-11-30"),
                MoneyEntry(4, "Kaputt", 9_999, MoneyType.INCOME, date = "nie"),
            )
        )
        val december = YearMonth.of(2026, 12)
        // 105_000 is the 100_000 income plus the December entry, leaving out the November entry
        // and the unreadable date. The balance is 105_000 − 60_000 − 50_000 − 2_500 = −7_500,
        // while the variable budget of 100_000 − 60_000 − 50_000 is expected to stop at 0.
        assertEquals(105_000, state.monthIncome(december))
        assertEquals(2_500, state.monthExpenses(december))
        assertEquals(-7_500, state.monthBalance(december))
        assertEquals(0, state.monthlyVariableBudget())
        assertEquals("1234,56 €", centsToEuro(123_456))
    }

    @Test
    fun streakCountsBackFromYesterdayWhenTodayIsOpen() {
        val today = LocalDate.now()
        val done = listOf(1L, 2L, 4L).map { today.minusDays(it).toString() }
        val state = PrinoLioState(tasks = listOf(task(Recurrence.DAILY, done = done), task(Recurrence.ONCE, done = listOf(today.minusDays(3).toString()))))
        // Days 1 to 4 before today each have a completion, day 3 from the once task, and the open
        // day today does not break the run, which gives 4.
        assertEquals(4, state.streakDays())
        assertEquals(0, PrinoLioState().streakDays())
    }
}
