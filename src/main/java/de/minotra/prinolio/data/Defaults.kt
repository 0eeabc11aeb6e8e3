/*
 * Supplies the app's seed content: a starting PrinoLioState with ten tasks and eight meals, plus
 * fixed lists of tips and guides. initialState combines defaultTasks and defaultMeals, and each
 * call to them creates new task and meal objects. dailyTips, householdGuides and emergencyGuides
 * are built only once and shared by every reader, and they are not part of the state that
 * initialState returns. The current date is the only outside input. It is read through
 * LocalDate.now in the system default time zone and is used only for the repeating tasks. No
 * method needs another to be called first, because everything the methods use is set up when
 * Defaults is first accessed.
 */
package de.minotra.prinolio.data

import java.time.LocalDate

/**
 * As a Kotlin object, Defaults has a single instance, which is created lazily on first access. Its
 * vals are initialized from top to bottom at that moment, so everyDay exists before any method or
 * later property uses it. Every property is a val of a read-only List type or of the LifeGuide
 * data class. Repeated reads therefore return the same list instances, not fresh copies, unlike
 * the values built inside initialState.
 */
object Defaults {
    /**
     * Day numbers 1 through 7, passed as scheduledWeekdays to the three daily tasks 101, 102 and
     * 103. The same list instance goes to all three tasks. It is also reused by every initialState
     * call, because it is created once with the object and not per call. Its read-only List type
     * gives callers no method to change it. Weekly tasks pass one-element lists instead, such as
     * listOf(6). The monthly task passes no day list at all.
     */
    private val everyDay = listOf(1, 2, 3, 4, 5, 6, 7)

    /**
     * Builds a fresh state on every call, so callers can change the result without touching later
     * defaults. Tasks with a repeatAnchorDate take today's date at the moment of the call, so states
     * built on different days differ. The state carries dataVersion 8 alongside this seed content.
     */
    fun initialState(): PrinoLioState = PrinoLioState(
        profile = UserProfile(themeMode = ThemeMode.SYSTEM),
        tasks = defaultTasks(),
        meals = defaultMeals(),
        dataVersion = 8
    )

    /**
     * Task ids run 101 to 110 and must stay unique. Meal ids start at 201, so the two ranges never
     * overlap. Every task that sets repeatEvery also sets repeatAnchorDate to today. For example, task
     * 103 is daily with an interval of 2, and task 105 is weekly on day 5 with an interval of 2.
     * Tasks that leave out reminderHour, repeatAnchorDate or dueDayOfMonth get the LifeTask defaults. Weekly tasks
     * name their days in scheduledWeekdays. The monthly task uses dueDayOfMonth instead and gives no
     * scheduledWeekdays.
     */
    private fun defaultTasks(): List<LifeTask> = listOf(
        LifeTask(
            id = 101,
            title = "Geschirr abwaschen",
            category = "Küche",
            recurrence = Recurrence.DAILY,
            scheduledWeekdays = everyDay,
            reminderHour = 19
        ),
        LifeTask(
            id = 102,
            title = "10 Minuten aufräumen",
            category = "Wohnung",
            recurrence = Recurrence.DAILY,
            scheduledWeekdays = everyDay,
            reminderHour = 18
        ),
        LifeTask(
            id = 103,
            title = "Müll prüfen und rausbringen",
            category = "Haushalt",
            recurrence = Recurrence.DAILY,
            scheduledWeekdays = everyDay,
            repeatEvery = 2,
            repeatAnchorDate = LocalDate.now().toString()
        ),
        LifeTask(
            id = 104,
            title = "Wäsche waschen",
            category = "Wäsche",
            recurrence = Recurrence.WEEKLY,
            scheduledWeekdays = listOf(6),
            reminderHour = 11
        ),
        LifeTask(
            id = 105,
            title = "Wohnung durchwischen",
            category = "Wohnung",
            recurrence = Recurrence.WEEKLY,
            scheduledWeekdays = listOf(5),
            repeatEvery = 2,
            repeatAnchorDate = LocalDate.now().toString()
        ),
        LifeTask(
            id = 106,
            title = "Bad und Toilette reinigen",
            category = "Bad",
            recurrence = Recurrence.WEEKLY,
            scheduledWeekdays = listOf(6)
        ),
        LifeTask(
            id = 107,
            title = "Kühlschrank prüfen",
            category = "Küche",
            recurrence = Recurrence.WEEKLY,
            scheduledWeekdays = listOf(7)
        ),
        LifeTask(
            id = 108,
            title = "Bettwäsche wechseln",
            category = "Wäsche",
            recurrence = Recurrence.MONTHLY,
            dueDayOfMonth = 1
        ),
        LifeTask(
            id = 109,
            title = "Briefe und wichtige Post prüfen",
            category = "Organisation",
            recurrence = Recurrence.WEEKLY,
            scheduledWeekdays = listOf(7)
        ),
        LifeTask(
            id = 110,
            title = "Kontostand und Ausgaben checken",
            category = "Geld",
            recurrence = Recurrence.WEEKLY,
            scheduledWeekdays = listOf(7),
            reminderHour = 18
        )
    )

    /**
     * Each Meal is built from positional arguments, so their order must follow Meal's constructor.
     * Each entry gives an id, a name, a one-sentence description, an integer (20 for the first
     * meal, 60 for the pizza), a list of ingredient lines and one instruction string. The
     * instruction string has one step per line, joined by "\n", with no newline after the last
     * step. For example, Nudeln mit Tomatensoße has five lines. Ids are unique but not
     * consecutive: 202, 208 and 209 are unused. Each call creates a new list and new Meal objects.
     */
    private fun defaultMeals(): List<Meal> = listOf(
        Meal(
            201,
            "Nudeln mit Tomatensoße",
            "Einfach, günstig und schnell.",
            20,
            listOf(
                "250 g Nudeln",
                "500 g passierte Tomaten",
                "1 kleine Zwiebel",
                "1 Wurst",
                "1 EL Öl",
                "Salz & Pfeffer"
            ),
            "Nudeln nach Packungsangabe kochen.\n" +
                "Zwiebel klein schneiden und in Öl anbraten.\n" +
                "Passierte Tomaten dazugeben und würzen.\n" +
                "Wurst würfeln, zur Soße geben und alles etwa 10 Minuten köcheln lassen.\n" +
                "Mit den Nudeln servieren."
        ),
        Meal(
            203,
            "Gebratener Reis",
            "Perfekt für Reisreste und Tiefkühlgemüse.",
            20,
            listOf(
                "250 g gekochter Reis",
                "200 g TK-Gemüse",
                "2 Eier",
                "2 EL Sojasoße",
                "1 EL Öl"
            ),
            "Öl in einer großen Pfanne erhitzen.\n" +
                "Gemüse anbraten, dann Reis dazugeben.\n" +
                "Eier hineinschlagen und verrühren.\n" +
                "Mit Sojasoße abschmecken."
        ),
        Meal(
            204,
            "Fischstäbchen & Kartoffelbrei",
            "Ein Klassiker, der kaum schiefgehen kann.",
            30,
            listOf(
                "8 Fischstäbchen",
                "500 g Kartoffeln",
                "100 ml Milch",
                "1 EL Butter",
                "Salz"
            ),
            "Fischstäbchen nach Packungsangabe backen.\n" +
                "Kartoffeln weich kochen und abgießen.\n" +
                "Milch und Butter dazugeben, stampfen und salzen."
        ),
        Meal(
            205,
            "Hähnchen-Reis-Pfanne",
            "Eine komplette Mahlzeit aus einer Pfanne.",
            30,
            listOf(
                "250 g Hähnchenbrust",
                "150 g Reis",
                "200 g TK-Gemüse",
                "1 EL Öl",
                "Salz & Paprika"
            ),
            "Reis kochen.\n" +
                "Hähnchen klein schneiden, würzen und anbraten.\n" +
                "Gemüse dazugeben und garen.\n" +
                "Reis untermischen und abschmecken."
        ),
        Meal(
            206,
            "Kartoffeln mit Quark",
            "Sehr günstig und schnell vorbereitet.",
            25,
            listOf(
                "500 g Kartoffeln",
                "250 g Quark",
                "2 EL Milch",
                "Schnittlauch",
                "Salz & Pfeffer"
            ),
            "Kartoffeln kochen.\n" +
                "Quark mit Milch cremig rühren.\n" +
                "Schnittlauch und Gewürze unterrühren.\n" +
                "Kartoffeln mit Quark servieren."
        ),
        Meal(
            207,
            "Schnelle Wraps",
            "Gut zum Resteverwerten.",
            15,
            listOf(
                "2 Wraps",
                "ca. 250 g Hähnchen",
                "100 g Salat",
                "1 Tomate",
                "50 g Mais",
                "Soße nach Wunsch"
            ),
            "Hähnchen klein schneiden und anbraten.\n" +
                "Salat, Tomate und Mais vorbereiten.\n" +
                "Wraps kurz erwärmen.\n" +
                "Alles darauf verteilen, Soße nach Wunsch dazugeben und einrollen."
        ),
        Meal(
            210,
            "Cheeseburger-Nudeln",
            "Schnelles Wohlfühlessen aus einer Pfanne.",
            25,
            listOf(
                "250 g Nudeln",
                "250 g Hackfleisch",
                "1 kleine Zwiebel",
                "500 g Gemüsebrühe",
                "1 TL Tomatenmark",
                "1 Gewürzgurke",
                "1 EL Frischkäse",
                "100 g geriebener Käse",
                "Senf nach Wunsch",
                "Salz & Pfeffer"
            ),
            "Hackfleisch und Zwiebel anbraten.\n" +
                "Mit Salz und Pfeffer würzen.\n" +
                "1 TL Tomatenmark und nach Wunsch etwas Senf hinzufügen und kurz mit anbraten.\n" +
                "Gemüsebrühe und Nudeln dazugeben und etwa 10 Minuten kochen.\n" +
                "1 EL Frischkäse und die gewürfelte Gewürzgurke hinzugeben und alles umrühren.\n" +
                "Geriebenen Käse dazugeben und noch einmal gut umrühren."
        ),
        Meal(
            211,
            "Selbstgemachte Pizza",
            "Pizza selbst belegen und frisch aus dem Ofen essen.",
            60,
            listOf(
                "500 g Mehl",
                "1 Päckchen Trockenhefe",
                "300 ml lauwarmes Wasser",
                "2 EL Öl",
                "1 TL Salz",
                "500 g passierte Tomaten",
                "200 g geriebener Käse",
                "Belag nach Wunsch"
            ),
            "Mehl, Trockenhefe und Salz vermischen.\n" +
                "Wasser und Öl dazugeben und zu einem glatten Teig kneten.\n" +
                "Teig etwa 30 Minuten abgedeckt gehen lassen.\n" +
                "Teig ausrollen und mit passierten Tomaten bestreichen.\n" +
                "Nach Wunsch belegen und Käse darübergeben.\n" +
                "Bei etwa 220 °C Ober-/Unterhitze ungefähr 15–20 Minuten backen."
        )
    )

    /**
     * Nine tips, built once when Defaults is first used and shared by all readers instead of being
     * copied into PrinoLioState. Valid indexes run from 0 to 8. Any code that chooses a tip from a
     * growing counter must reduce the counter modulo dailyTips.size. For example, counter 10
     * modulo 9 gives index 1. Adding or removing a tip changes which tip each such index points
     * to.
     */
    val dailyTips: List<String> = listOf(
        "Wenn du nur 10 Minuten aufräumst, ist das immer noch besser als gar nicht.",
        "Koch ruhig für zwei Tage. Morgen freust du dich über weniger Arbeit.",
        "Schreib Dinge sofort auf die Einkaufsliste, bevor du sie vergisst.",
        "Wäsche nie tagelang nass in der Maschine lassen. Sonst riecht sie schnell muffig.",
        "Bei Briefen von Behörden, Vermieter oder Versicherung immer zuerst die Frist suchen.",
        "Ein leerer Müllbeutel direkt in den Eimer spart dir später einen Extraweg.",
        "Räume beim Kochen nebenbei auf. Dann wartet danach kein Küchenchaos auf dich.",
        "Plane dein Essen für drei Tage. Das spart Geld und spontane Einkäufe.",
        "Kontrolliere einmal pro Woche dein Konto. Kleine Ausgaben summieren sich schnell."
    )

    /**
     * A guide card made of an emoji stored as a string, a title, a one-sentence intro and an
     * ordered list of steps. Because it is nested in Defaults, code elsewhere refers to it as
     * Defaults.LifeGuide. As a data class, it compares by all four values, so two guides with the
     * same text are equal. Its copy function can create a variant without changing the original.
     * The lists below create guides with positional arguments in this same field order.
     */
    data class LifeGuide(
        val emoji: String,
        val title: String,
        val intro: String,
        val steps: List<String>
    )

    /**
     * Six everyday how-to guides. They are created once with Defaults and kept separate from
     * PrinoLioState, so initialState does not include them. Each entry passes its four values
     * positionally in LifeGuide order, emoji first. Each steps list keeps its items in the order
     * written; for example, the laundry guide has five steps, starting with sorting light and dark
     * clothes. Swapping the first three arguments would still compile, because emoji, title and
     * intro are all strings.
     */
    val householdGuides: List<LifeGuide> = listOf(
        LifeGuide(
            "🧺",
            "Wäsche waschen",
            "So bekommst du normale Alltagswäsche sauber.",
            listOf(
                "Helle, dunkle und stark färbende Wäsche grob trennen.",
                "Pflegeetikett prüfen. Normale Shirts und Hosen meist bei 30–40 °C.",
                "Waschmittel nach Packungsangabe dosieren.",
                "Maschine nicht komplett vollstopfen. Oben sollte noch eine Handbreit Platz sein.",
                "Nach dem Waschen Wäsche zeitnah herausnehmen und trocknen."
            )
        ),
        LifeGuide(
            "🛏️",
            "Bett beziehen",
            "Frische Bettwäsche macht mehr aus, als man denkt.",
            listOf(
                "Alte Bezüge abziehen und Bett kurz lüften.",
                "Kissen und Decke in die neuen Bezüge stecken.",
                "Spannbettlaken zuerst über gegenüberliegende Ecken ziehen.",
                "Bettwäsche regelmäßig wechseln, besonders wenn du stark schwitzt."
            )
        ),
        LifeGuide(
            "🚿",
            "Bad reinigen",
            "Mit wenigen Schritten bleibt das Bad angenehm.",
            listOf(
                "WC-Reiniger einwirken lassen.",
                "Waschbecken und Armaturen mit Badreiniger abwischen.",
                "Dusche oder Wanne reinigen und Haare aus dem Abfluss entfernen.",
                "Toilette von außen nach innen reinigen.",
                "Zum Schluss Boden saugen oder wischen."
            )
        ),
        LifeGuide(
            "❄️",
            "Kühlschrank",
            "Ein sauberer Kühlschrank spart Lebensmittel.",
            listOf(
                "Einmal pro Woche prüfen, was bald abläuft.",
                "Reste in geschlossenen Behältern lagern.",
                "Verdorbenes sofort entsorgen.",
                "Ausgelaufene Flüssigkeiten direkt wegwischen.",
                "Neue Lebensmittel eher nach hinten, ältere nach vorne stellen."
            )
        ),
        LifeGuide(
            "✉️",
            "Wichtige Post",
            "Nicht jeder Brief ist dringend, aber Fristen sind wichtig.",
            listOf(
                "Absender und Datum prüfen.",
                "Nach Begriffen wie Frist, Zahlung, Termin oder Widerspruch suchen.",
                "Wichtige Termine sofort in Kalender oder Aufgabenliste übernehmen.",
                "Wenn du etwas nicht verstehst, lieber früh jemanden fragen als den Brief liegen lassen."
            )
        ),
        LifeGuide(
            "💡",
            "Strom sparen",
            "Kleine Gewohnheiten senken die Kosten.",
            listOf(
                "Licht ausschalten, wenn du den Raum länger verlässt.",
                "Geräte nicht unnötig im Standby lassen.",
                "Wasserkocher nur mit der benötigten Menge füllen.",
                "Waschmaschine möglichst voll laufen lassen.",
                "Heizung nicht mit Möbeln oder Wäsche verdecken."
            )
        )
    )

    /**
     * Four emergency guides with the same LifeGuide shape as householdGuides, also built once and
     * shared through a single instance. The water, power and illness guides each end by telling
     * the reader to get help or call the emergency line; the illness guide names the number 112.
     * The key guide ends with asking a locksmith for the full price first. No state receives its
     * own copy, so an edit here shows up for every reader.
     */
    val emergencyGuides: List<LifeGuide> = listOf(
        LifeGuide(
            "💧",
            "Wasser läuft aus",
            "Schnell handeln, bevor mehr Schaden entsteht.",
            listOf(
                "Wenn möglich Wasserhahn bzw. Hauptwasserhahn schließen.",
                "Elektrische Geräte im nassen Bereich nicht anfassen.",
                "Vermieter, Hausmeister oder eine erwachsene Vertrauensperson informieren.",
                "Bei großer Gefahr oder wenn Menschen gefährdet sind, den Notruf wählen."
            )
        ),
        LifeGuide(
            "⚡",
            "Strom ist weg",
            "Erst prüfen, ob nur deine Wohnung betroffen ist.",
            listOf(
                "Schauen, ob Nachbarn oder Treppenhaus ebenfalls dunkel sind.",
                "Sicherungskasten prüfen, aber nichts öffnen oder reparieren.",
                "Starke oder verdächtige Geräte ausschalten.",
                "Bei Brandgeruch, Funken oder Gefahr Abstand halten und Hilfe holen."
            )
        ),
        LifeGuide(
            "🔑",
            "Schlüssel verloren",
            "Nicht in Panik geraten, sondern der Reihe nach prüfen.",
            listOf(
                "Taschen und letzten Aufenthaltsort noch einmal systematisch prüfen.",
                "Ersatzschlüssel bei Familie oder Vertrauensperson anfragen.",
                "Vermieter oder Hausverwaltung kontaktieren, wenn nötig.",
                "Bei Schlüsseldienst vorher Gesamtpreis inklusive Anfahrt erfragen."
            )
        ),
        LifeGuide(
            "🤒",
            "Du bist krank",
            "Ruhe und rechtzeitig Hilfe holen.",
            listOf(
                "Trinken, ausruhen und Temperatur bzw. Beschwerden beobachten.",
                "Termine oder Schule/Arbeit rechtzeitig absagen.",
                "Bei starken, ungewöhnlichen oder schnell schlimmer werdenden Beschwerden medizinische Hilfe holen.",
                "Bei akuter Lebensgefahr sofort den Notruf 112 wählen."
            )
        )
    )
}
