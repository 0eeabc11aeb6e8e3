package de.prinolio.app.ui

import androidx.compose.runtime.MutableState

// Bound reference to openExtra, carrying the screen state it updates.
class OpenExtraAction(
    private val screen: MutableState<MainScreen>,
    private val openExtra: (MutableState<MainScreen>, ExtraScreen) -> Unit
) : (ExtraScreen) -> Unit {
    /**
     * Always updates the screen state captured at construction, not a per-call one.
     */
    override operator fun invoke(target: ExtraScreen) {
        openExtra(screen, target)
    }
}
