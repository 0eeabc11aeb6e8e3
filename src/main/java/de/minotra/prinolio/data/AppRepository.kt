/*
 * Keeps the whole app state as one JSON string under a single key in a Preferences DataStore and
 * turns it back into a PrinoLioState on every read. Reads go through decode, which falls back to
 * Defaults.initialState() when the stored string is missing or cannot be parsed, and then upgrades
 * older data step by step in migrateDefaults. Every mutating method goes through update, which
 * decodes the current value, applies a transform and writes the re-encoded result inside one
 * DataStore edit. New list items get ids from an AtomicLong, and the companion object loads,
 * downsamples and rotates a picked image into the custom avatar file.
 */
package de.minotra.prinolio.data

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import androidx.exifinterface.media.ExifInterface
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import java.io.File
import java.io.FileOutputStream
import java.time.DayOfWeek
import java.time.LocalDate
import java.util.concurrent.atomic.AtomicLong

/**
 * The name fixes the preferences file on disk, so changing it would start from empty preferences
 * and the stored state would no longer be read.
 */
internal val Context.prinoLioDataStore by preferencesDataStore(name = "teen_life")

class AppRepository(private val context: Context) {
    // ignoreUnknownKeys lets stored JSON that still has fields the model no longer declares decode
    // without failing. encodeDefaults writes values equal to their defaults too, instead of
    // leaving them out.
    private val json = Json {
        ignoreUnknownKeys = true
        encodeDefaults = true
        prettyPrint = false
    }
    // The single key holding the serialized state, read by the state flow, decode and update
    // alike.
    internal val stateKey = stringPreferencesKey("state_json")
    internal val dataStore get() = context.prinoLioDataStore
    // Starts at the clock value in milliseconds when the repository is created. nextId increments
    // it atomically, so concurrent callers on one instance never get the same id.
    private val idSeed = AtomicLong(System.currentTimeMillis())

    // Emits the decoded and migrated state each time the DataStore changes; with nothing stored it
    // emits the defaults.
    val state: Flow<PrinoLioState> = context.prinoLioDataStore.data.map { preferences ->
        decode(preferences[stateKey])
    }

    // Null, empty or whitespace-only input returns the defaults directly without migration. Any
    // exception while decoding also yields the defaults, but these do pass through
    // migrateDefaults.
    internal fun decode(raw: String?): PrinoLioState {
        if (raw.isNullOrBlank()) return Defaults.initialState()
        val decoded = runCatching { json.decodeFromString<PrinoLioState>(raw) }
            .getOrElse { Defaults.initialState() }
        // Migration runs on every decode, so old data is upgraded in memory on each read and is
        // only persisted when update next writes it.
        return migrateDefaults(decoded)
    }

    // Steps run in ascending order, each guarded by dataVersion < n and ending with dataVersion =
    // n. A state at version 3 therefore runs only steps 4 to 8, and one at 8 or above passes
    // unchanged. The order matters because later steps read fields that earlier ones set; for
    // example, step 6 reads the fixedCostsCents written by step 5.
    private fun migrateDefaults(state: PrinoLioState): PrinoLioState {
        var migrated = state
        // Renames task 101 and drops meals 202, 208 and 209 together with the plan entries that
        // point to them. Any remaining meal whose id matches a default meal is replaced by that
        // default, so user edits to it are lost. Meals with other ids stay as they are.
        if (migrated.dataVersion < 2) {
            val defaults = Defaults.initialState()
            val defaultMealsById = defaults.meals.associateBy { it.id }
            val removedDefaultMealIds = setOf(202L, 208L, 209L)
            migrated = migrated.copy(
                tasks = migrated.tasks.map { task ->
                    if (task.id == 101L) task.copy(title = "Geschirr abwaschen") else task
                },
                meals = migrated.meals
                    .filterNot { it.id in removedDefaultMealIds }
                    .map { meal -> defaultMealsById[meal.id] ?: meal },
                mealPlan = migrated.mealPlan.filterNot { it.mealId in removedDefaultMealIds },
                dataVersion = 2,
            )
        }
        if (migrated.dataVersion < 3) {
            // ISO date string of today, used as the anchor for the repeat cycle. Until a write
            // persists version 3, each decode computes this anchor anew.
            val todayStart = LocalDate.now().toString()
            migrated = migrated.copy(
                tasks = migrated.tasks.map { task ->
                    when (task.id) {
                        // With all seven weekdays scheduled and repeatEvery 2, the task repeats
                        // every second day counted from the anchor.
                        103L -> task.copy(
                            title = "Müll prüfen und rausbringen",
                            recurrence = Recurrence.DAILY,
                            scheduledWeekdays = listOf(1, 2, 3, 4, 5, 6, 7),
                            repeatEvery = 2,
                            repeatAnchorDate = todayStart,
                        )
                        // The task becomes weekly on weekday 5 only, repeating every second week
                        // from the anchor.
                        105L -> task.copy(
                            title = "Wohnung durchwischen",
                            category = "Wohnung",
                            recurrence = Recurrence.WEEKLY,
                            scheduledWeekdays = listOf(5),
                            repeatEvery = 2,
                            repeatAnchorDate = todayStart,
                        )
                        else -> task
                    }
                },
                dataVersion = 3,
            )
        }
        // Sets the theme to SYSTEM whatever mode was stored before.
        if (migrated.dataVersion < 4) {
            migrated = migrated.copy(
                profile = migrated.profile.copy(themeMode = ThemeMode.SYSTEM),
                dataVersion = 4,
            )
        }
        // Moves income and fixed costs out of the two money entries with exactly these titles into
        // profile fields. A positive profile value wins over the entry's amount, and the fallback
        // is 0.
        if (migrated.dataVersion < 5) {
            val setupIncome = migrated.moneyEntries.firstOrNull {
                it.type == MoneyType.INCOME && it.title == "Monatliche Einnahmen"
            }
            val setupFixedCosts = migrated.moneyEntries.firstOrNull {
                it.type == MoneyType.EXPENSE && it.title == "Feste monatliche Ausgaben"
            }
            val income = migrated.profile.monthlyIncomeCents.takeIf { it > 0L }
                ?: setupIncome?.amountCents
                ?: 0L
            val fixedCosts = migrated.profile.fixedCostsCents.takeIf { it > 0L }
                ?: setupFixedCosts?.amountCents
                ?: 0L
            val savingsGoal = migrated.profile.monthlySavingsGoalCents.coerceAtLeast(0L)
            // Example: income 150000, fixed costs 60000 and savings 20000 give a budget of 70000.
            // If fixed costs plus savings exceed the income, the budget clamps to 0. Without any
            // income, the existing budget is kept, clamped to at least 0.
            val restoredVariableBudget = if (income > 0L) {
                (income - fixedCosts - savingsGoal).coerceAtLeast(0L)
            } else {
                migrated.profile.monthlyBudgetCents.coerceAtLeast(0L)
            }

            // Adds default meal 211 only if the defaults contain it and the user has no meal with
            // that id. Running again, or having an edited copy, therefore never adds it twice.
            val completePizzaMeal = Defaults.initialState().meals.firstOrNull { it.id == 211L }
            val mealsWithExamples = if (
                completePizzaMeal != null &&
                migrated.meals.none { it.id == completePizzaMeal.id }
            ) {
                migrated.meals + completePizzaMeal
            } else {
                migrated.meals
            }

            migrated = migrated.copy(
                profile = migrated.profile.copy(
                    themeMode = ThemeMode.SYSTEM,
                    monthlyBudgetCents = restoredVariableBudget,
                    monthlyIncomeCents = income,
                    monthlySavingsGoalCents = savingsGoal,
                    fixedCostsCents = fixedCosts,
                ),
                meals = mealsWithExamples,
                moneyEntries = migrated.moneyEntries.filterNot {
                    // Drops the two setup entries whose amounts moved into the profile, so they
                    // are not counted twice. When an entry was not found, its id is null and
                    // matches no entry.
                    it.id == setupIncome?.id || it.id == setupFixedCosts?.id
                },
                dataVersion = 5,
            )
        }
        // Clamps the balance and the split fixed costs to at least 0. If the four split fields sum
        // to 0, the old lump sum goes wholly into fixedOtherCents; for example, a split of 0 with
        // old fixed costs of 60000 gives other = 60000.
        if (migrated.dataVersion < 6) {
            val oldFixedCosts = migrated.profile.fixedCostsCents.coerceAtLeast(0L)
            val splitTotal = migrated.profile.fixedRentCents +
                migrated.profile.fixedUtilitiesCents +
                migrated.profile.fixedElectricityCents +
                migrated.profile.fixedOtherCents

            migrated = migrated.copy(
                profile = migrated.profile.copy(
                    currentBalanceCents = migrated.profile.currentBalanceCents.coerceAtLeast(0L),
                    fixedRentCents = migrated.profile.fixedRentCents.coerceAtLeast(0L),
                    fixedUtilitiesCents = migrated.profile.fixedUtilitiesCents.coerceAtLeast(0L),
                    fixedElectricityCents = migrated.profile.fixedElectricityCents.coerceAtLeast(0L),
                    fixedOtherCents = if (splitTotal == 0L) oldFixedCosts else migrated.profile.fixedOtherCents.coerceAtLeast(0L),
                ),
                dataVersion = 6,
            )
        }
        // This step only raises the version number.
        if (migrated.dataVersion < 7) {
            migrated = migrated.copy(dataVersion = 7)
        }
        if (migrated.dataVersion < 8) {
            // Die frühere Avatar-Auswahl TEEN wird auf NONE umgestellt.
            migrated = migrated.copy(
                profile = if (migrated.profile.avatarMode == AvatarMode.TEEN) {
                    migrated.profile.copy(avatarMode = AvatarMode.NONE)
                } else {
                    migrated.profile
                },
                dataVersion = 8,
            )
        }
        // The result is not written back here; only a later update persists it.
        return migrated
    }

    // DataStore runs edits one after another, so each transform sees the result of the previous
    // edit and concurrent calls do not overwrite each other. Because the state is decoded here,
    // any migration is saved with the next change.
    private suspend fun update(transform: (PrinoLioState) -> PrinoLioState) {
        context.prinoLioDataStore.edit { preferences ->
            val current = decode(preferences[stateKey])
            preferences[stateKey] = json.encodeToString(transform(current))
        }
    }

    private fun nextId(): Long = idSeed.incrementAndGet()

    // Deletes the avatar file on the IO dispatcher first and ignores the result, so a missing file
    // is fine. clear() then removes every key in this DataStore, not just the state, before the
    // defaults with a fresh SYSTEM-theme profile are written.
    suspend fun resetApp() {
        withContext(Dispatchers.IO) {
            customAvatarFile(context).delete()
        }
        val defaultProfile = UserProfile(themeMode = ThemeMode.SYSTEM)
        val base = Defaults.initialState().copy(profile = defaultProfile)
        context.prinoLioDataStore.edit { preferences ->
            preferences.clear()
            preferences[stateKey] = json.encodeToString(base)
        }
    }

    // Marks onboarding complete and leaves tasks, meals and money untouched. The hour is clamped
    // to 0..23 and the minute to 0..59, so 25 becomes 23 and -5 becomes 0.
    suspend fun finishOnboarding(
        name: String,
        birthDate: String = "",
        notificationsEnabled: Boolean = true,
        reminderHour: Int = 17,
        reminderMinute: Int = 0,
    ) = update {
        it.copy(
            profile = it.profile.copy(
                name = name.trim(),
                birthDate = birthDate.trim(),
                onboardingComplete = true,
                notificationsEnabled = notificationsEnabled,
                reminderHour = reminderHour.coerceIn(0, 23),
                reminderMinute = reminderMinute.coerceIn(0, 59),
            ),
        )
    }

    // Replaces all money figures and narrows the lists: only tasks and meals whose ids are in the
    // sets stay, so an empty set removes them all. The meal plan and money entries are cleared.
    // dataVersion 8 makes migrateDefaults skip every step on later reads.
    suspend fun completeOnboardingSetup(
        name: String,
        birthDate: String,
        notificationsEnabled: Boolean,
        reminderHour: Int,
        reminderMinute: Int,
        currentBalanceCents: Long,
        monthlyIncomeCents: Long,
        monthlySavingsGoalCents: Long,
        fixedRentCents: Long,
        fixedUtilitiesCents: Long,
        fixedElectricityCents: Long,
        fixedOtherCents: Long,
        selectedMealIds: Set<Long>,
        selectedTaskIds: Set<Long>,
        apartment: ApartmentInfo?,
    ) = update { state ->
        val cleanCurrentBalance = currentBalanceCents.coerceAtLeast(0L)
        // Negative inputs clamp to 0 before any sum is formed.
        val cleanIncome = monthlyIncomeCents.coerceAtLeast(0L)
        val cleanSavingsGoal = monthlySavingsGoalCents.coerceAtLeast(0L)
        val cleanRent = fixedRentCents.coerceAtLeast(0L)
        val cleanUtilities = fixedUtilitiesCents.coerceAtLeast(0L)
        val cleanElectricity = fixedElectricityCents.coerceAtLeast(0L)
        val cleanOther = fixedOtherCents.coerceAtLeast(0L)
        // Example: rent 50000, utilities 10000, electricity 5000 and other 5000 give 70000. With
        // income 150000 and savings 20000, the variable budget is 60000; it becomes 0 if the costs
        // are larger than the income.
        val cleanFixedCosts = cleanRent + cleanUtilities + cleanElectricity + cleanOther
        val variableBudget = (cleanIncome - cleanSavingsGoal - cleanFixedCosts).coerceAtLeast(0L)

        state.copy(
            profile = state.profile.copy(
                name = name.trim(),
                birthDate = birthDate.trim(),
                onboardingComplete = true,
                notificationsEnabled = notificationsEnabled,
                reminderHour = reminderHour.coerceIn(0, 23),
                reminderMinute = reminderMinute.coerceIn(0, 59),
                themeMode = ThemeMode.SYSTEM,
                currentBalanceCents = cleanCurrentBalance,
                monthlyBudgetCents = variableBudget,
                monthlyIncomeCents = cleanIncome,
                monthlySavingsGoalCents = cleanSavingsGoal,
                fixedCostsCents = cleanFixedCosts,
                fixedRentCents = cleanRent,
                fixedUtilitiesCents = cleanUtilities,
                fixedElectricityCents = cleanElectricity,
                fixedOtherCents = cleanOther,
            ),
            tasks = state.tasks.filter { it.id in selectedTaskIds },
            meals = state.meals.filter { it.id in selectedMealIds },
            mealPlan = emptyList(),
            moneyEntries = emptyList(),
            apartment = apartment ?: state.apartment,
            dataVersion = 8,
        )
    }

    // Stores the profile exactly as passed, without trimming or clamping.
    suspend fun updateProfile(profile: UserProfile) = update { it.copy(profile = profile) }

    suspend fun setAvatarMode(mode: AvatarMode) = update { state ->
        state.copy(profile = state.profile.copy(avatarMode = mode))
    }

    // Decodes on the IO dispatcher. An unreadable image returns false and leaves the state
    // unchanged. The bitmap is recycled in finally whether the save succeeds or throws, since
    // saveEditedCustomAvatar does not recycle its argument.
    suspend fun saveCustomAvatar(uri: Uri): Boolean {
        val bitmap = withContext(Dispatchers.IO) { loadNormalizedBitmap(context, uri) } ?: return false
        return try {
            saveEditedCustomAvatar(bitmap)
        } finally {
            bitmap.recycle()
        }
    }

    // Overwrites the single avatar file with a PNG. check turns a false compress result into an
    // exception, which runCatching catches along with IO errors, so saved becomes false. Only
    // after a successful write does the profile switch to CUSTOM and receive a new avatarVersion.
    // This gives observers a changed value even though the file path stays the same.
    suspend fun saveEditedCustomAvatar(bitmap: Bitmap): Boolean {
        val saved = withContext(Dispatchers.IO) {
            runCatching {
                FileOutputStream(customAvatarFile(context)).use { output ->
                    check(bitmap.compress(Bitmap.CompressFormat.PNG, 100, output))
                }
            }.isSuccess
        }
        if (saved) {
            update { state ->
                state.copy(
                    profile = state.profile.copy(
                        avatarMode = AvatarMode.CUSTOM,
                        avatarVersion = System.currentTimeMillis(),
                    ),
                )
            }
        }
        return saved
    }

    // A null task or a blank trimmed title leaves the state unchanged. Id 0 marks a new task and
    // gets a fresh id.
    suspend fun saveTask(task: LifeTask?) = update { state ->
        if (task == null) return@update state
        val cleanTitle = task.title.trim()
        if (cleanTitle.isBlank()) return@update state
        val normalized = task.copy(
            id = if (task.id == 0L) nextId() else task.id,
            title = cleanTitle,
            category = task.category.trim().ifBlank { "Sonstiges" },
            scheduledWeekdays = task.scheduledWeekdays.distinct().filter { it in 1..7 }.sorted(),
            dueDayOfMonth = task.dueDayOfMonth?.coerceIn(1, 31),
            reminderHour = task.reminderHour?.coerceIn(0, 23),
        )
        val exists = state.tasks.any { it.id == normalized.id }
        // An existing id is replaced at its position; any other task is appended.
        val newTasks = if (exists) {
            state.tasks.map { if (it.id == normalized.id) normalized else it }
        } else {
            state.tasks + normalized
        }
        state.copy(tasks = newTasks)
    }

    suspend fun deleteTask(id: Long) = update { state ->
        state.copy(tasks = state.tasks.filterNot { it.id == id })
    }

    // If the task is done for referenceDate, its completions in the current period are removed and
    // 10 XP is taken back. Otherwise today's date is added once and 10 XP is granted. XP never
    // drops below 0.
    suspend fun toggleTask(id: Long, referenceDate: LocalDate = LocalDate.now()) = update { state ->
        val today = referenceDate.toString()
        // Stays 0 when no task has this id, so XP is then unchanged apart from the clamp to 0.
        var xpDelta = 0
        val newTasks = state.tasks.map { task ->
            if (task.id != id) return@map task
            if (task.isDone(referenceDate)) {
                xpDelta = -10
                // Which dates count as the current period depends on the recurrence. ONCE removes
                // every parsable date, DAILY only the same day, WEEKLY dates in the same
                // Monday-based week, and MONTHLY dates in the same calendar month. Dates that
                // cannot be parsed are always kept.
                val newCompleted = task.completedDates.filterNot { completedDate ->
                    val parsed = runCatching { LocalDate.parse(completedDate) }.getOrNull()
                    parsed != null && when (task.recurrence) {
                        Recurrence.ONCE -> true
                        Recurrence.DAILY -> parsed == referenceDate
                        // with(MONDAY) maps each date to the Monday of its own week. A Sunday
                        // therefore falls in the week before the next day, a Monday.
                        Recurrence.WEEKLY -> parsed.with(DayOfWeek.MONDAY) == referenceDate.with(DayOfWeek.MONDAY)
                        Recurrence.MONTHLY -> parsed.year == referenceDate.year && parsed.month == referenceDate.month
                    }
                }
                task.copy(completedDates = newCompleted)
            } else {
                xpDelta = 10
                task.copy(completedDates = (task.completedDates + today).distinct())
            }
        }
        state.copy(tasks = newTasks, xp = (state.xp + xpDelta).coerceAtLeast(0))
    }

    // A null meal or a blank trimmed name is ignored. Id 0 gets a fresh id, and ingredients are
    // trimmed with blank ones dropped. The meal is then replaced in place or appended.
    suspend fun saveMeal(meal: Meal?) = update { state ->
        if (meal == null) return@update state
        val cleanName = meal.name.trim()
        if (cleanName.isBlank()) return@update state
        val normalized = meal.copy(
            id = if (meal.id == 0L) nextId() else meal.id,
            name = cleanName,
            ingredients = meal.ingredients.map { it.trim() }.filter { it.isNotBlank() },
        )
        val exists = state.meals.any { it.id == normalized.id }
        val newMeals = if (exists) {
            state.meals.map { if (it.id == normalized.id) normalized else it }
        } else {
            state.meals + normalized
        }
        state.copy(meals = newMeals)
    }

    // Removing the meal's plan entries too keeps the plan from pointing at a deleted meal.
    suspend fun deleteMeal(id: Long) = update { state ->
        state.copy(
            meals = state.meals.filterNot { it.id == id },
            mealPlan = state.mealPlan.filterNot { it.mealId == id },
        )
    }

    // Keeps at most one entry per date by removing the date's entry before adding the new one. A
    // null mealId just clears that day. Dates are compared as ISO strings.
    suspend fun setMealForDate(date: LocalDate, mealId: Long?) = update { state ->
        val withoutDate = state.mealPlan.filterNot { it.date == date.toString() }
        val newPlan = if (mealId == null) withoutDate else withoutDate + MealPlanEntry(date.toString(), mealId)
        state.copy(mealPlan = newPlan)
    }

    // An ingredient is skipped if its trimmed, lowercased text matches an item already on the
    // shopping list, so "Milch " is not added next to "milch". Each new item gets its own id and
    // records the meal's name.
    suspend fun addMealIngredients(meal: Meal, ingredients: List<String> = meal.ingredients) = update { state ->
        val existing = state.shopping.map { it.text.trim().lowercase() }.toSet()
        val newItems = ingredients
            .map { it.trim() }
            .filter { it.isNotBlank() && it.lowercase() !in existing }
            .map { ShoppingItem(id = nextId(), text = it, sourceMeal = meal.name) }
        state.copy(shopping = state.shopping + newItems)
    }

    // Blank text is ignored; otherwise a new unchecked item with a fresh id is appended.
    suspend fun addShoppingItem(text: String) = update { state ->
        val clean = text.trim()
        if (clean.isBlank()) return@update state
        state.copy(shopping = state.shopping + ShoppingItem(id = nextId(), text = clean))
    }

    // Replaces the item with the same id, with its text trimmed. An unknown id changes nothing.
    suspend fun updateShoppingItem(item: ShoppingItem) = update { state ->
        state.copy(shopping = state.shopping.map { if (it.id == item.id) item.copy(text = item.text.trim()) else it })
    }

    suspend fun toggleShoppingItem(id: Long) = update { state ->
        state.copy(shopping = state.shopping.map { if (it.id == id) it.copy(checked = !it.checked) else it })
    }

    suspend fun deleteShoppingItem(id: Long) = update { state ->
        state.copy(shopping = state.shopping.filterNot { it.id == id })
    }

    // Removes every checked item and keeps the order of the rest.
    suspend fun clearCheckedShopping() = update { state ->
        state.copy(shopping = state.shopping.filterNot { it.checked })
    }

    // A null entry, a blank title or an amount of 0 or less is rejected. A blank category becomes
    // "Sonstiges", and id 0 gets a fresh id before the entry is replaced in place or appended.
    suspend fun saveMoneyEntry(entry: MoneyEntry?) = update { state ->
        if (entry == null) return@update state
        val cleanTitle = entry.title.trim()
        if (cleanTitle.isBlank() || entry.amountCents <= 0L) return@update state
        val normalized = entry.copy(
            id = if (entry.id == 0L) nextId() else entry.id,
            title = cleanTitle,
            category = entry.category.trim().ifBlank { "Sonstiges" },
        )
        val exists = state.moneyEntries.any { it.id == normalized.id }
        val newEntries = if (exists) {
            state.moneyEntries.map { if (it.id == normalized.id) normalized else it }
        } else {
            state.moneyEntries + normalized
        }
        state.copy(moneyEntries = newEntries)
    }

    suspend fun deleteMoneyEntry(id: Long) = update { state ->
        state.copy(moneyEntries = state.moneyEntries.filterNot { it.id == id })
    }

    // A null contact or a blank name is ignored. Name, role and phone are trimmed, and id 0 gets a
    // fresh id.
    suspend fun saveEmergencyContact(contact: EmergencyContact?) = update { state ->
        if (contact == null) return@update state
        if (contact.name.isBlank()) return@update state
        val normalized = contact.copy(id = if (contact.id == 0L) nextId() else contact.id, name = contact.name.trim(), role = contact.role.trim(), phone = contact.phone.trim())
        val exists = state.emergencyContacts.any { it.id == normalized.id }
        val newContacts = if (exists) state.emergencyContacts.map { if (it.id == normalized.id) normalized else it } else state.emergencyContacts + normalized
        state.copy(emergencyContacts = newContacts)
    }

    suspend fun deleteEmergencyContact(id: Long) = update { state ->
        state.copy(emergencyContacts = state.emergencyContacts.filterNot { it.id == id })
    }

    // A null argument keeps the current apartment, so this method cannot clear it.
    suspend fun updateApartment(info: ApartmentInfo?) = update { it.copy(apartment = info ?: it.apartment) }

    // Appends the key and keeps only the newest 80 entries. A key sent twice takes two slots.
    suspend fun markReminderSent(key: String) = update { state ->
        state.copy(reminderLog = (state.reminderLog + key).takeLast(80))
    }

    // Only checks the state passed in and does not read the DataStore. Keys already dropped by the
    // limit of 80 count as not sent.
    fun hasReminderBeenSent(state: PrinoLioState, key: String): Boolean = state.reminderLog.contains(key)

    companion object {
        // One fixed name, so each saved avatar replaces the previous one.
        private const val CUSTOM_AVATAR_FILENAME = "teen_life_avatar.img"

        /** Datei des eigenen Profilbilds im internen App-Speicher. */
        fun customAvatarFile(context: Context): File =
            File(context.filesDir, CUSTOM_AVATAR_FILENAME)

        /**
         * Lädt ein ausgewähltes Profilbild heruntergesampelt und wendet die EXIF-Ausrichtung an.
         * Die Ausgangsbitmap wird nach der Transformation freigegeben.
         */
        fun loadNormalizedBitmap(
            context: Context,
            uri: Uri,
            maxSide: Int = 2_048,
        ): Bitmap? = runCatching {
            // The first pass only reads the EXIF orientation; a missing stream counts as NORMAL.
            // Each pass opens a new stream because reading uses up the previous one.
            val orientation = context.contentResolver.openInputStream(uri)?.use { input ->
                ExifInterface(input).getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL,
                )
            } ?: ExifInterface.ORIENTATION_NORMAL

            // With inJustDecodeBounds, only the image size is read into outWidth and outHeight,
            // without allocating pixels.
            val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            context.contentResolver.openInputStream(uri)?.use { input ->
                BitmapFactory.decodeStream(input, null, bounds)
            }
            // Doubles the sample size until both sides fit within maxSide. Example with 5000x3000
            // and 2048: at 1, 5000 > 2048; at 2, 2500 > 2048; at 4, 1250 fits, so the result is 4.
            var sampleSize = 1
            while (
                bounds.outWidth / sampleSize > maxSide ||
                bounds.outHeight / sampleSize > maxSide
            ) {
                sampleSize *= 2
            }

            // Decodes at the chosen sample size. A missing stream or a failed decode throws here,
            // and runCatching turns that into a null result.
            val decoded = context.contentResolver.openInputStream(uri)?.use { input ->
                BitmapFactory.decodeStream(
                    input,
                    null,
                    BitmapFactory.Options().apply { inSampleSize = sampleSize.coerceAtLeast(1) },
                )
            } ?: error("Bild konnte nicht geöffnet werden")

            if (orientation == ExifInterface.ORIENTATION_NORMAL) {
                decoded
            } else {
                val matrix = Matrix()
                // Post operations apply after the earlier ones. TRANSPOSE thus rotates by 90
                // degrees and then mirrors horizontally, and TRANSVERSE does the same with 270
                // degrees.
                when (orientation) {
                    ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> matrix.postScale(-1f, 1f)
                    ExifInterface.ORIENTATION_ROTATE_180 -> matrix.postRotate(180f)
                    ExifInterface.ORIENTATION_FLIP_VERTICAL -> matrix.postScale(1f, -1f)
                    ExifInterface.ORIENTATION_TRANSPOSE -> {
                        matrix.postRotate(90f)
                        matrix.postScale(-1f, 1f)
                    }
                    ExifInterface.ORIENTATION_ROTATE_90 -> matrix.postRotate(90f)
                    ExifInterface.ORIENTATION_TRANSVERSE -> {
                        matrix.postRotate(270f)
                        matrix.postScale(-1f, 1f)
                    }
                    ExifInterface.ORIENTATION_ROTATE_270 -> matrix.postRotate(270f)
                }
                // With `filter` set to true, the pixels are smoothed while they are transformed.
                // An orientation with no step here (ExifInterface reports UNDEFINED for an image
                // without EXIF, e.g. a PNG) leaves the matrix empty, and createBitmap then returns
                // the decoded bitmap itself, which must not be recycled.
                Bitmap.createBitmap(decoded, 0, 0, decoded.width, decoded.height, matrix, true)
                    .also { if (it !== decoded) decoded.recycle() }
            }
        }.getOrNull()
    }
}
