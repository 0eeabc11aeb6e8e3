/*
 * Content-type function that ignores its item and always yields null.
 */
package de.minotra.prinolio.ui

object NullContentType : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
