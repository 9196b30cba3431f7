package mc

/** What a bound remote key opens on live TV. */
enum class KeyBinding(private val label: String) {
    Explorer("Channel list"),
    Grid("Channel grid"),
    TopPane("Programme information"),
    BottomPane("Bottom panel");

    fun describe(): String = label
}
