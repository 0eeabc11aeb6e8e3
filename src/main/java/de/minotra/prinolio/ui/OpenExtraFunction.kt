/*
 * Function object that holds one MainScreen state, so callers pass only the ExtraScreen on to
 * openExtra.
 */
package de.minotra.prinolio.ui

import androidx.compose.runtime.MutableState

internal class OpenExtraFunction(
    private val screen: MutableState<MainScreen>,
) : (ExtraScreen) -> Unit {
    override fun invoke(extra: ExtraScreen) = openExtra(screen, extra)
}
