/*
 * Returns the day progress value fixed at construction on every call.
 */
package de.prinolio.app.ui

private class DayProgressProvider(private val dayProgress: Float) : () -> Float {
    override fun invoke(): Float = dayProgress
}
