/*
 * Invoking passes the captured task's id and date to the toggle callback, carrying no checked
 * state.
 */
package de.minotra.prinolio.ui

import de.minotra.prinolio.data.LifeTask
import java.time.LocalDate

internal class TaskToggleAction(
    private val onToggleTask: (Long, LocalDate) -> Unit,
    private val task: LifeTask,
    private val date: LocalDate
) : () -> Unit {
    override fun invoke() {
        onToggleTask(task.id, date)
    }
}
