package de.prinolio.app.ui

// Default content type for list items: always null.
data object NullContentType : (Any?) -> Nothing? {
    /**
     * Every item shares this one null content type.
     */
    override fun invoke(item: Any?): Nothing? = null
}
