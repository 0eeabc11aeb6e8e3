package de.minotra.prinolio.ui

object NullContentType : (Any?) -> Void? {
    /**
     * Returns null for every item, whatever the item is.
     */
    override fun invoke(it: Any?): Void? = null
}
