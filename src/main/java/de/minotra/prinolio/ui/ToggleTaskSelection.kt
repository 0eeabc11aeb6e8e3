package de.minotra.prinolio.ui

import androidx.compose.runtime.MutableState
import de.minotra.prinolio.data.LifeTask

internal class ToggleTaskSelection(
    private val checked: Boolean,
    private val task: LifeTask,
    private val selectedTaskIdsDelegate: MutableState<Set<Long>>
) : () -> Unit {
    override fun invoke() {
        // Removing an absent id or adding a present one leaves the set unchanged.
        selectedTaskIdsDelegate.value =
            if (checked) selectedTaskIdsDelegate.value - task.id else selectedTaskIdsDelegate.value + task.id
    }
}
