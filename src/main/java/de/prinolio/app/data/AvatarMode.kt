/*
 * Fixed set of three avatar modes, serializable via kotlinx.serialization.
 */
package de.prinolio.app.data

import kotlinx.serialization.Serializable

@Serializable
enum class AvatarMode { NONE, TEEN, CUSTOM }
