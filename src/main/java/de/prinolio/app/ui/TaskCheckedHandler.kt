package de.prinolio.app.ui

import androidx.compose.runtime.MutableState
import de.minotra.prinolio.data.LifeTask

// Toggles the task's id in the selection, based on the checked state it was created with.
internal class TaskCheckedHandler(private val checked: Boolean, private val task: LifeTask, private val selectedTaskIds: MutableState<Set<Long>>) :
    (Boolean) -> Unit {

    /**
     * The value passed in is not read; the captured checked flag decides removal or addition of
     * the id.
     */
    override fun invoke(newChecked: Boolean) {
        selectedTaskIds.value = if (checked) selectedTaskIds.value - task.id else selectedTaskIds.value + task.id
    }
}
