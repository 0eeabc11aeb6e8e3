package de.prinolio.app.ui

import de.minotra.prinolio.data.LifeTask
import java.time.LocalDate

private class ToggleTaskAction(
    private val onToggleTask: (Long, LocalDate) -> Unit,
    private val task: LifeTask,
    private val date: LocalDate
) : () -> Unit {
    /**
     * Toggles the captured task on the captured date.
     */
    override fun invoke() = onToggleTask(task.id, date)
}
