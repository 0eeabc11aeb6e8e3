/*
 * Enumerates three avatar choices; @Serializable lets kotlinx.serialization encode them by name.
 */
package de.minotra.prinolio.data

import kotlinx.serialization.Serializable

@Serializable
enum class AvatarMode { NONE, TEEN, CUSTOM }
