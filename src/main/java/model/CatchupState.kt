package model

import app.model.Channel
import kotlinx.datetime.Instant

/** A past programme of a channel to replay, with the address its recording streams from. */
data class CatchupState(val channel: Channel, val program: Program) {
    data class Program(val start: Instant, val stream: String)
}
