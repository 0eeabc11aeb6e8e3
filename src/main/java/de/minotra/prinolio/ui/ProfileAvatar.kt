package de.minotra.prinolio.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import de.minotra.prinolio.data.UserProfile

/** The profile picture, shown on "Heute" and in "Mehr". */
@Composable
internal fun ProfileAvatar(profile: UserProfile, modifier: Modifier = Modifier) {
}
