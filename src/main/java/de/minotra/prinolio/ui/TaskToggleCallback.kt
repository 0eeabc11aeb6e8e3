/*
 * Accepts a Boolean but ignores it, forwarding only the captured task's id and date to the toggle
 * callback.
 */
package de.minotra.prinolio.ui

import de.minotra.prinolio.data.LifeTask
import java.time.LocalDate

internal class TaskToggleCallback(
    private val onToggleTask: (Long, LocalDate) -> Unit,
    private val task: LifeTask,
    private val date: LocalDate
) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        onToggleTask(task.id, date)
    }
}
