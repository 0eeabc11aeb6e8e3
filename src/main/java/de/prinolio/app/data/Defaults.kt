/*
 * Supplies the built-in starter content: German tips and step-by-step guides as plain read-only
 * lists, plus a factory that assembles a fresh PrinoLioState from a default profile, default tasks
 * and default meals. The tip and guide lists are vals, so they are built once when the object is
 * first used and shared afterwards. Tasks and meals come from private functions instead, so every
 * initialState() call yields new lists and reads the current date again. The guides are never put
 * into the state; only the tasks and meals become part of it.
 */
package de.prinolio.app.data

import java.time.LocalDate

/**
 * Singleton holder; its vals are initialised together on first access to Defaults, while the
 * functions rebuild their results on each call.
 */
object Defaults {

    /**
     * Nine fixed tip strings kept in list order. Any code that picks a tip by position depends on
     * this order and count, so inserting or removing an entry shifts which index yields which tip.
     */
    val dailyTips = listOf(
        "Wenn du nur 10 Minuten aufräumst, ist das immer noch besser als gar nicht.",
        "Koch ruhig für zwei Tage. Morgen freust du dich über weniger Arbeit.",
        "Schreib Dinge sofort auf die Einkaufsliste, bevor du sie vergisst.",
        "Wäsche nie tagelang nass in der Maschine lassen. Sonst riecht sie schnell muffig.",
        "Bei Briefen von Behörden, Vermieter oder Versicherung immer zuerst die Frist suchen.",
        "Ein leerer Müllbeutel direkt in den Eimer spart dir später einen Extraweg.",
        "Räume beim Kochen nebenbei auf. Dann wartet danach kein Küchenchaos auf dich.",
        "Plane dein Essen für drei Tage. Das spart Geld und spontane Einkäufe.",
        "Kontrolliere einmal pro Woche dein Konto. Kleine Ausgaben summieren sich schnell.",
    )

    /**
     * Six household guides in display order. Each guide's steps are plain strings in the order
     * they should be followed; quantities and temperatures are free text, not structured values.
     */
    val householdGuides = listOf(
        LifeGuide(
            emoji = "🧺", title = "Wäsche waschen",
            intro = "So bekommst du normale Alltagswäsche sauber.",
            steps = listOf(
                "Helle, dunkle und stark färbende Wäsche grob trennen.",
                "Pflegeetikett prüfen. Normale Shirts und Hosen meist bei 30–40 °C.",
                "Waschmittel nach Packungsangabe dosieren.",
                "Maschine nicht komplett vollstopfen. Oben sollte noch eine Handbreit Platz sein.",
                "Nach dem Waschen Wäsche zeitnah herausnehmen und trocknen."
            )
        ),
        LifeGuide(
            emoji = "🛏️", title = "Bett beziehen",
            intro = "Frische Bettwäsche macht mehr aus, als man denkt.",
            steps = listOf(
                "Alte Bezüge abziehen und Bett kurz lüften.",
                "Kissen und Decke in die neuen Bezüge stecken.",
                "Spannbettlaken zuerst über gegenüberliegende Ecken ziehen.",
                "Bettwäsche regelmäßig wechseln, besonders wenn du stark schwitzt."
            )
        ),
        LifeGuide(
            emoji = "🚿", title = "Bad reinigen",
            intro = "Mit wenigen Schritten bleibt das Bad angenehm.",
            steps = listOf(
                "WC-Reiniger einwirken lassen.",
                "Waschbecken und Armaturen mit Badreiniger abwischen.",
                "Dusche oder Wanne reinigen und Haare aus dem Abfluss entfernen.",
                "Toilette von außen nach innen reinigen.",
                "Zum Schluss Boden saugen oder wischen."
            )
        ),
        LifeGuide(
            emoji = "❄️", title = "Kühlschrank",
            intro = "Ein sauberer Kühlschrank spart Lebensmittel.",
            steps = listOf(
                "Einmal pro Woche prüfen, was bald abläuft.",
                "Reste in geschlossenen Behältern lagern.",
                "Verdorbenes sofort entsorgen.",
                "Ausgelaufene Flüssigkeiten direkt wegwischen.",
                "Neue Lebensmittel eher nach hinten, ältere nach vorne stellen."
            )
        ),
        LifeGuide(
            emoji = "✉️", title = "Wichtige Post",
            intro = "Nicht jeder Brief ist dringend, aber Fristen sind wichtig.",
            steps = listOf(
                "Absender und Datum prüfen.",
                "Nach Begriffen wie Frist, Zahlung, Termin oder Widerspruch suchen.",
                "Wichtige Termine sofort in Kalender oder Aufgabenliste übernehmen.",
                "Wenn du etwas nicht verstehst, lieber früh jemanden fragen als den Brief liegen lassen."
            )
        ),
        LifeGuide(
            emoji = "💡", title = "Strom sparen",
            intro = "Kleine Gewohnheiten senken die Kosten.",
            steps = listOf(
                "Licht ausschalten, wenn du den Raum länger verlässt.",
                "Geräte nicht unnötig im Standby lassen.",
                "Wasserkocher nur mit der benötigten Menge füllen.",
                "Waschmaschine möglichst voll laufen lassen.",
                "Heizung nicht mit Möbeln oder Wäsche verdecken."
            )
        )
    )

    /**
     * Four emergency guides built with the same LifeGuide shape as the household ones. The last
     * step of the illness guide names the emergency number 112 directly in its text.
     */
    val emergencyGuides = listOf(
        LifeGuide(
            emoji = "💧", title = "Wasser läuft aus",
            intro = "Schnell handeln, bevor mehr Schaden entsteht.",
            steps = listOf(
                "Wenn möglich Wasserhahn bzw. Hauptwasserhahn schließen.",
                "Elektrische Geräte im nassen Bereich nicht anfassen.",
                "Vermieter, Hausmeister oder eine erwachsene Vertrauensperson informieren.",
                "Bei großer Gefahr oder wenn Menschen gefährdet sind, den Notruf wählen."
            )
        ),
        LifeGuide(
            emoji = "⚡", title = "Strom ist weg",
            intro = "Erst prüfen, ob nur deine Wohnung betroffen ist.",
            steps = listOf(
                "Schauen, ob Nachbarn oder Treppenhaus ebenfalls dunkel sind.",
                "Sicherungskasten prüfen, aber nichts öffnen oder reparieren.",
                "Starke oder verdächtige Geräte ausschalten.",
                "Bei Brandgeruch, Funken oder Gefahr Abstand halten und Hilfe holen."
            )
        ),
        LifeGuide(
            emoji = "🔑", title = "Schlüssel verloren",
            intro = "Nicht in Panik geraten, sondern der Reihe nach prüfen.",
            steps = listOf(
                "Taschen und letzten Aufenthaltsort noch einmal systematisch prüfen.",
                "Ersatzschlüssel bei Familie oder Vertrauensperson anfragen.",
                "Vermieter oder Hausverwaltung kontaktieren, wenn nötig.",
                "Bei Schlüsseldienst vorher Gesamtpreis inklusive Anfahrt erfragen."
            )
        ),
        LifeGuide(
            emoji = "🤒", title = "Du bist krank",
            intro = "Ruhe und rechtzeitig Hilfe holen.",
            steps = listOf(
                "Trinken, ausruhen und Temperatur bzw. Beschwerden beobachten.",
                "Termine oder Schule/Arbeit rechtzeitig absagen.",
                "Bei starken, ungewöhnlichen oder schnell schlimmer werdenden Beschwerden medizinische Hilfe holen.",
                "Bei akuter Lebensgefahr sofort den Notruf 112 wählen."
            )
        )
    )

    /**
     * Builds a new starting state on every call. The profile sets only themeMode to SYSTEM and
     * leaves every other field at its constructor default. Because defaultTasks() runs inside this
     * call, tasks 103 and 105 are anchored to the date on which initialState() is invoked, taken
     * from the system clock and default time zone. Two calls on different days therefore return
     * states that differ in those anchors. dataVersion is fixed at 8 for every fresh state.
     */
    fun initialState(): PrinoLioState = PrinoLioState(
        profile = UserProfile(themeMode = ThemeMode.SYSTEM),
        tasks = defaultTasks(),
        meals = defaultMeals(),
        dataVersion = 8
    )

    /**
     * Holds the seven values 1 through 7. It is shared by all three daily tasks as their day list,
     * so all three get one identical list instance.
     */
    private val everyDay = listOf(1,2,3,4,5,6,7)

    /**
     * Ten tasks with ids 101 to 110, in list order. Positional arguments are id, title, category,
     * recurrence and day list; the remaining ones are named. Only 101, 102, 104 and 110 set
     * reminderHour (19, 18, 11, 18); the rest take the constructor default. Tasks 103 and 105 pair
     * their recurrence with repeatEvery = 2 and a repeatAnchorDate. The anchor is
     * LocalDate.now().toString(), an ISO year-month-day string with zero-padded month and day,
     * computed once per call. Task 108 is MONTHLY with dueDayOfMonth = 1 and passes no day list,
     * so that parameter keeps its default. Task ids stay in the 100 range and meal ids in the 200
     * range, so the two sets never overlap.
     */
    private fun defaultTasks() = listOf(
        // ── Täglich ────────────────────────────────────────────────────────────
        LifeTask(101, "Geschirr abwaschen",               "Küche",     Recurrence.DAILY,   everyDay, reminderHour = 19),
        LifeTask(102, "10 Minuten aufräumen",             "Wohnung",   Recurrence.DAILY,   everyDay, reminderHour = 18),
        LifeTask(103, "Müll prüfen und rausbringen",      "Haushalt",  Recurrence.DAILY,   everyDay,
                 repeatEvery = 2, repeatAnchorDate = LocalDate.now().toString()),
        // ── Wöchentlich ────────────────────────────────────────────────────────
        LifeTask(104, "Wäsche waschen",                   "Wäsche",    Recurrence.WEEKLY,  listOf(6), reminderHour = 11),
        LifeTask(105, "Wohnung durchwischen",             "Wohnung",   Recurrence.WEEKLY,  listOf(5),
                 repeatEvery = 2, repeatAnchorDate = LocalDate.now().toString()),
        LifeTask(106, "Bad und Toilette reinigen",        "Bad",       Recurrence.WEEKLY,  listOf(6)),
        LifeTask(107, "Kühlschrank prüfen",               "Küche",     Recurrence.WEEKLY,  listOf(7)),
        // ── Monatlich ──────────────────────────────────────────────────────────
        LifeTask(108, "Bettwäsche wechseln",              "Wäsche",    Recurrence.MONTHLY, dueDayOfMonth = 1),
        // ── Wöchentlich ────────────────────────────────────────────────────────
        LifeTask(109, "Briefe und wichtige Post prüfen",  "Organisation", Recurrence.WEEKLY, listOf(7)),
        LifeTask(110, "Kontostand und Ausgaben checken",  "Geld",      Recurrence.WEEKLY,  listOf(7), reminderHour = 18),
    )

    /**
     * Eight meals, each with an id in the 200 range. The ids are unique but not consecutive.
     * Ingredients are display strings with the amount built into the text. Each instructions
     * string holds one cooking step per line, separated by "\n". For example, the first meal's
     * text splits into five steps, from boiling the pasta to serving.
     */
    private fun defaultMeals() = listOf(
        Meal(
            id = 201, name = "Nudeln mit Tomatensoße", description = "Einfach, günstig und schnell.",
            prepMinutes = 20,
            ingredients = listOf("250 g Nudeln", "500 g passierte Tomaten", "1 kleine Zwiebel", "1 Wurst", "1 EL Öl", "Salz & Pfeffer"),
            instructions = "Nudeln nach Packungsangabe kochen.\nZwiebel klein schneiden und in Öl anbraten.\nPassierte Tomaten dazugeben und würzen.\nWurst würfeln, zur Soße geben und alles etwa 10 Minuten köcheln lassen.\nMit den Nudeln servieren."
        ),
        Meal(
            id = 203, name = "Gebratener Reis", description = "Perfekt für Reisreste und Tiefkühlgemüse.",
            prepMinutes = 20,
            ingredients = listOf("250 g gekochter Reis", "200 g TK-Gemüse", "2 Eier", "2 EL Sojasoße", "1 EL Öl"),
            instructions = "Öl in einer großen Pfanne erhitzen.\nGemüse anbraten, dann Reis dazugeben.\nEier hineinschlagen und verrühren.\nMit Sojasoße abschmecken."
        ),
        Meal(
            id = 204, name = "Fischstäbchen & Kartoffelbrei", description = "Ein Klassiker, der kaum schiefgehen kann.",
            prepMinutes = 30,
            ingredients = listOf("8 Fischstäbchen", "500 g Kartoffeln", "100 ml Milch", "1 EL Butter", "Salz"),
            instructions = "Fischstäbchen nach Packungsangabe backen.\nKartoffeln weich kochen und abgießen.\nMilch und Butter dazugeben, stampfen und salzen."
        ),
        Meal(
            id = 205, name = "Hähnchen-Reis-Pfanne", description = "Eine komplette Mahlzeit aus einer Pfanne.",
            prepMinutes = 30,
            ingredients = listOf("250 g Hähnchenbrust", "150 g Reis", "200 g TK-Gemüse", "1 EL Öl", "Salz & Paprika"),
            instructions = "Reis kochen.\nHähnchen klein schneiden, würzen und anbraten.\nGemüse dazugeben und garen.\nReis untermischen und abschmecken."
        ),
        Meal(
            id = 206, name = "Kartoffeln mit Quark", description = "Sehr günstig und schnell vorbereitet.",
            prepMinutes = 25,
            ingredients = listOf("500 g Kartoffeln", "250 g Quark", "2 EL Milch", "Schnittlauch", "Salz & Pfeffer"),
            instructions = "Kartoffeln kochen.\nQuark mit Milch cremig rühren.\nSchnittlauch und Gewürze unterrühren.\nKartoffeln mit Quark servieren."
        ),
        Meal(
            id = 207, name = "Schnelle Wraps", description = "Gut zum Resteverwerten.",
            prepMinutes = 15,
            ingredients = listOf("2 Wraps", "ca. 250 g Hähnchen", "100 g Salat", "1 Tomate", "50 g Mais", "Soße nach Wunsch"),
            instructions = "Hähnchen klein schneiden und anbraten.\nSalat, Tomate und Mais vorbereiten.\nWraps kurz erwärmen.\nAlles darauf verteilen, Soße nach Wunsch dazugeben und einrollen."
        ),
        Meal(
            id = 210, name = "Cheeseburger-Nudeln", description = "Schnelles Wohlfühlessen aus einer Pfanne.",
            prepMinutes = 25,
            ingredients = listOf("250 g Nudeln", "250 g Hackfleisch", "1 kleine Zwiebel", "500 g Gemüsebrühe", "1 TL Tomatenmark", "1 Gewürzgurke", "1 EL Frischkäse", "100 g geriebener Käse", "Senf nach Wunsch", "Salz & Pfeffer"),
            instructions = "Hackfleisch und Zwiebel anbraten.\nMit Salz und Pfeffer würzen.\n1 TL Tomatenmark und nach Wunsch etwas Senf hinzufügen und kurz mit anbraten.\nGemüsebrühe und Nudeln dazugeben und etwa 10 Minuten kochen.\n1 EL Frischkäse und die gewürfelte Gewürzgurke hinzugeben und alles umrühren.\nGeriebenen Käse dazugeben und noch einmal gut umrühren."
        ),
        Meal(
            id = 211, name = "Selbstgemachte Pizza", description = "Pizza selbst belegen und frisch aus dem Ofen essen.",
            prepMinutes = 60,
            ingredients = listOf("500 g Mehl", "1 Päckchen Trockenhefe", "300 ml lauwarmes Wasser", "2 EL Öl", "1 TL Salz", "500 g passierte Tomaten", "200 g geriebener Käse", "Belag nach Wunsch"),
            instructions = "Mehl, Trockenhefe und Salz vermischen.\nWasser und Öl dazugeben und zu einem glatten Teig kneten.\nTeig etwa 30 Minuten abgedeckt gehen lassen.\nTeig ausrollen und mit passierten Tomaten bestreichen.\nNach Wunsch belegen und Käse darübergeben.\nBei etwa 220 °C Ober-/Unterhitze ungefähr 15–20 Minuten backen."
        )
    )

    /**
     * Immutable guide record whose generated equals, hashCode and copy use all four fields. It is
     * used only by the two guide lists above and never enters PrinoLioState.
     */
    data class LifeGuide(val emoji: String, val title: String, val intro: String, val steps: List<String>)
}
