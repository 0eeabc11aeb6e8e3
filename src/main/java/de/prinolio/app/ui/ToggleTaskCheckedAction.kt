/*
 * Adapts a Boolean change callback into a toggle for one task on one date.
 */
package de.prinolio.app.ui

import de.minotra.prinolio.data.LifeTask
import java.time.LocalDate

private class ToggleTaskCheckedAction(
    private val onToggleTask: (Long, LocalDate) -> Unit,
    private val task: LifeTask,
    private val date: LocalDate
) : (Boolean) -> Unit {
    /**
     * The new checked value is ignored, and only the task id and date are forwarded.
     */
    override fun invoke(checked: Boolean) = onToggleTask(task.id, date)
}
