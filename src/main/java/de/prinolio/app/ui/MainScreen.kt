/*
 * Pairs every screen with its German label; the first five have showInNav true, while the other
 * seven are hidden and share names with ExtraScreen.
 */
package de.prinolio.app.ui

enum class MainScreen(val label: String, val showInNav: Boolean) {
    HOME("Heute", true),
    WEEK("Woche", true),
    TASKS("Aufgaben", true),
    MEALS("Essen", true),
    MORE("Mehr", true),
    SHOPPING("Einkauf", false),
    BUDGET("Mein Geld", false),
    GUIDES("Haushalt lernen", false),
    EMERGENCY("Wichtig & Notfall", false),
    APARTMENT("Meine Wohnung", false),
    ACHIEVEMENTS("Erfolge", false),
    COMPARE("Vergleichen & sparen", false),
}
