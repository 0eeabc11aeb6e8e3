package de.minotra.prinolio.ui

import android.graphics.BitmapFactory
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.minotra.prinolio.data.AppRepository
import de.minotra.prinolio.data.AvatarMode
import de.minotra.prinolio.data.UserProfile

/** The profile picture, shown on "Heute" and in "Mehr". */
@Composable
internal fun ProfileAvatar(profile: UserProfile, modifier: Modifier = Modifier) {
    val context = LocalContext.current
    // Each saved picture gets a new avatarVersion, so the file is read again only then.
    val picture = remember(profile.avatarMode, profile.avatarVersion) {
        if (profile.avatarMode != AvatarMode.CUSTOM) null
        else runCatching {
            AppRepository.customAvatarFile(context).inputStream().use { BitmapFactory.decodeStream(it) }
        }.getOrNull()?.asImageBitmap()
    }
    // A size from the caller wins over this default.
    val avatarModifier = modifier.size(56.dp).clip(CircleShape)
    if (picture != null) {
        Image(picture, contentDescription = "Profilbild", avatarModifier, contentScale = ContentScale.Crop)
    } else {
        Box(avatarModifier.background(MaterialTheme.colorScheme.primaryContainer), contentAlignment = Alignment.Center) {
            Text(
                profile.name.trim().take(1).uppercase().ifEmpty { "?" },
                color = MaterialTheme.colorScheme.onPrimaryContainer,
                fontWeight = FontWeight.Black,
                fontSize = 22.sp
            )
        }
    }
}
