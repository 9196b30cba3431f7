package ic

import datetime.Moment

/** The moment the playlist is due to be read again: its last update plus its refresh interval. */
fun nextRefresh(playlist: Playlist): Moment =
    playlist.refreshSettings.lastUpdate + playlist.refreshSettings.intervalDuration
