package ic

/** A category of content. */
class Category {
    /** Movies and series are content; live TV is channels. */
    enum class Type { MOVIES, SERIES, LIVE_TV }
}
