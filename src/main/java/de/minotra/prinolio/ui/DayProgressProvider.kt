/*
 * Returns the progress value captured at construction on every invocation.
 */
package de.minotra.prinolio.ui

internal class DayProgressProvider(
    private val dayProgress: Float
) : () -> Float {
    override fun invoke(): Float = dayProgress
}
