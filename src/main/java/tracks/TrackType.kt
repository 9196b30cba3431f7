package tracks

// The kinds of choice the player's option card offers.
enum class TrackType { ASPECT_RATIO, AUDIO, SUBTITLE, EPISODE }
