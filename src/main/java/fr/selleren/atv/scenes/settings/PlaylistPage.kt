/*
 * Builds the settings screen for one playlist as a flat, ordered list of row models that the
 * `SettingsSection` base class turns into UI. `onCreate` starts a background task, and `getItems`
 * looks up the playlist named in the fragment arguments. It then emits header-separated groups:
 * account details, expiration, playback, categories, refresh settings, linked items and a picker
 * for items not yet linked. Each interactive row gets a `PlaylistPageCallback`, `PlaylistAction`
 * or `CategoryLinkAction` that holds the playlist and an integer code, so the row's handler knows
 * which field it acts on. Fixed text and the argument key come from the companion's `STRINGS`
 * table, which is filled once when the class loads.
 */
package fr.selleren.atv.scenes.settings

import actions.PlaylistItemAction
import android.os.Bundle
import app.StateHolder
import androidx.lifecycle.lifecycleScope
import com.staff.lvnew.R
import common.CategoryLinkAction
import common.ValueLabels
import dates.DateConversions
import datetime.Moment
import datetime.MomentFactory
import datetime.Zones
import durations.SpanUnit
import java.time.format.DateTimeFormatter
import ic.nextRefresh
import kotlinx.coroutines.launch
import app.dialog.ImageLoader
import org.kodein.type.generic
import playlists.PlaylistItemRepository
import playlists.PlaylistStore
import playlists.PlaylistStoreImpl
import runtime.AppDispatchers
import runtime.Injection
import app.ui.ActionItem
import settings.DoubleTextItem
import app.ui.HeaderItem
import app.ui.LinkItem
import app.ui.PlaylistAction
import settings.PlaylistLoadFailedTask
import settings.PlaylistPageCallback
import settings.PlaylistPageCreateTask
import settings.SelectItem
import app.ui.SettingsSection
import settings.TextInfoItem
import app.ui.ToggleItem
import strings.protection.runtime.core.codec.util.StringDecoder
import sync.PlaylistSyncer
import text.TextJoin
import timeutil.TimeSpans

/**
 * A settings section whose rows are rebuilt from the stored playlist each time `getItems` runs, so
 * the rows show whatever the store and `syncRunning` hold at that moment.
 */
class PlaylistPage : SettingsSection() {

    @JvmField
    var syncRunning: Boolean = false

    /**
     * Resolved from the shared `StateHolder` container. `getItems` casts it to `PlaylistStoreImpl`
     * to reach `findPlaylist`, so the binding must supply that implementation.
     */
    val playlistStore: PlaylistStore by Injection.instance(
        StateHolder.container.context(),
        generic<PlaylistStore>()
    )

    private val syncer: PlaylistSyncer by Injection.instance(
        StateHolder.container.context(),
        generic<PlaylistSyncer>()
    )

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // The task runs on the background dispatcher inside `lifecycleScope`, so it is cancelled
        // when the fragment's lifecycle is destroyed. It starts only after `super.onCreate` has
        // set up the section.
        lifecycleScope.launch(AppDispatchers.background, block = PlaylistPageCreateTask(this, null))
    }

    /**
     * Returns rows in display order, and the list position decides where each row appears. Each
     * lookup, repository load and date format runs again on every call.
     */
    override suspend fun getItems(): List<Any> {
        // The fragment arguments must hold a string under key `STRINGS[7]`; if the key is missing,
        // the `!!` throws before any lookup.
        val playlist = (playlistStore as PlaylistStoreImpl)
            .findPlaylist(requireArguments().getString(STRINGS[7])!!)
            .getOrElse {
                // On lookup failure, the failure task is handed off and the `return` leaves
                // `getItems` itself, not just the lambda, because `getOrElse` is inline. The page
                // then has no rows at all.
                ImageLoader.execute(PlaylistLoadFailedTask(this, null))
                return emptyList()
            }

        val items = ArrayList<Any>()

        items.add(HeaderItem(getString(R.string.information)))
        // The info rows use codes 5 to 9 in order. Changing a code sends the edit to a different
        // branch of `PlaylistPageCallback`.
        items.add(TextInfoItem(STRINGS[9], playlist.name, PlaylistPageCallback(this, playlist, 5), null))
        val details = playlist.details
        items.add(TextInfoItem(STRINGS[10], details.credentials().username, PlaylistPageCallback(this, playlist, 6), null))
        // A credential extra that is absent becomes an empty string, so the row still appears with
        // a blank value rather than being dropped.
        items.add(
            TextInfoItem(
                STRINGS[12],
                details.credentials().extra(STRINGS[11]) ?: "",
                PlaylistPageCallback(this, playlist, 7),
                null
            )
        )
        items.add(
            TextInfoItem(
                STRINGS[14],
                details.credentials().extra(STRINGS[13]) ?: "",
                PlaylistPageCallback(this, playlist, 8),
                null
            )
        )
        // The SSL flag is shown as Kotlin's `Boolean` text, "true" or "false".
        items.add(
            TextInfoItem(
                STRINGS[15],
                details.credentials().ssl.toString(),
                PlaylistPageCallback(this, playlist, 9),
                null
            )
        )
        // Deleting passes code 2 to `PlaylistAction`. The `true` flag and the outlined delete icon
        // set this row apart from the plain sync row further down.
        items.add(
            ActionItem(
                getString(R.string.delete_playlist),
                PlaylistAction(this, playlist, 2),
                true,
                R.drawable.ic_delete_outlined,
                10
            )
        )

        // Placeholder dates count as "no expiration"
        var expiration: Moment? = details.expiration()
        // Both placeholder values are checked: a playlist with expiration at epoch 0 ends up with
        // `expiration` set to null, just like one carrying `Moment.NONE`.
        if (expiration == Moment.NONE || expiration == MomentFactory.ofEpoch(0L)) {
            expiration = null
        }
        // A null expiration skips both conversions, so `expirationDate` stays null. Otherwise the
        // moment is moved to the device's default zone before formatting.
        val expirationDate = expiration
            ?.let { DateConversions.toLocalDateTime(it, Zones.systemDefault()).value }
            ?.let {
                // Only the first character is uppercased, so a formatted value beginning "m" is
                // shown beginning "M" and the rest is left as the pattern produced it.
                DateTimeFormatter.ofPattern(STRINGS[20])
                    .format(it)
                    .replaceFirstChar { char -> char.uppercase() }
            }
        // The label and value are joined with `STRINGS[23]`; when `expirationDate` is null,
        // `STRINGS[22]` takes the value's place.
        items.add(
            DoubleTextItem(
                TextJoin.join(
                    getString(R.string.expiration_date),
                    STRINGS[23],
                    expirationDate ?: STRINGS[22]
                )
            )
        )

        items.add(HeaderItem(getString(R.string.playback)))
        // The toggle starts from the stored `preferHls` value, and flips go through callback code
        // 10.
        items.add(
            ToggleItem(
                getString(R.string.prefer_hls_when_available),
                PlaylistPageCallback(this, playlist, 10),
                playlist.preferHls
            )
        )

        // The category links use codes 3, 1 and 2 for live TV, movies and series, in that display
        // order. The codes are not sorted, so reordering the rows must keep each code with its
        // label.
        items.add(HeaderItem(getString(R.string.categories)))
        items.add(LinkItem(getString(R.string.live_tv), CategoryLinkAction(playlist, 3)))
        items.add(LinkItem(getString(R.string.movies), CategoryLinkAction(playlist, 1)))
        items.add(LinkItem(getString(R.string.series), CategoryLinkAction(playlist, 2)))

        items.add(HeaderItem(getString(R.string.playlist_refreshing)))

        // The three refresh toggles reuse the category labels but use callback codes 0, 1 and 2.
        // They read `live`, `vod` and `series` from this one settings snapshot.
        val refreshSettings = playlist.refreshSettings
        items.add(
            ToggleItem(
                getString(R.string.live_tv),
                PlaylistPageCallback(this, playlist, 0),
                refreshSettings.live
            )
        )
        items.add(
            ToggleItem(
                getString(R.string.movies),
                PlaylistPageCallback(this, playlist, 1),
                refreshSettings.vod
            )
        )
        items.add(
            ToggleItem(
                getString(R.string.series),
                PlaylistPageCallback(this, playlist, 2),
                refreshSettings.series
            )
        )
        // The current interval is passed as the selection, and the fixed choices run from 12 hours
        // up to 7 days, eight options in all. `ValueLabels.interval` renders each option, and
        // changes go through code 3.
        items.add(
            SelectItem(
                getString(R.string.refresh_interval),
                refreshSettings.intervalDuration,
                listOf(
                    TimeSpans.of(12, SpanUnit.HOURS),
                    TimeSpans.of(1, SpanUnit.DAYS),
                    TimeSpans.of(2, SpanUnit.DAYS),
                    TimeSpans.of(3, SpanUnit.DAYS),
                    TimeSpans.of(4, SpanUnit.DAYS),
                    TimeSpans.of(5, SpanUnit.DAYS),
                    TimeSpans.of(6, SpanUnit.DAYS),
                    TimeSpans.of(7, SpanUnit.DAYS)
                ),
                ValueLabels.interval,
                PlaylistPageCallback(this, playlist, 3)
            )
        )
        // The title is chosen when the list is built, so a change to `syncRunning` only shows
        // after the items are rebuilt.
        val syncTitle = if (syncRunning) STRINGS[32] else getString(R.string.sync_now)
        items.add(ActionItem(syncTitle, PlaylistAction(this, playlist, 0), false, null, 58))

        // Last and next update share one pattern, so both dates are written the same way. Each is
        // converted to the system zone and gets its first letter uppercased, like the expiration
        // date.
        val formatter = DateTimeFormatter.ofPattern(STRINGS[34])
        val lastUpdate = formatter
            .format(DateConversions.toLocalDateTime(refreshSettings.lastUpdate, Zones.systemDefault()).value)
            .replaceFirstChar { char -> char.uppercase() }
        items.add(DoubleTextItem(TextJoin.join(getString(R.string.last_update), STRINGS[23], lastUpdate)))
        // The next refresh time comes from `nextRefresh(playlist)`. It fills the format argument
        // of the `next_refresh` string resource rather than being joined with a separator.
        val nextUpdate = formatter
            .format(DateConversions.toLocalDateTime(nextRefresh(playlist), Zones.systemDefault()).value)
            .replaceFirstChar { char -> char.uppercase() }
        items.add(DoubleTextItem(getString(R.string.next_refresh, nextUpdate)))

        items.add(HeaderItem(STRINGS[37]))
        // Every linked item gets its own row with the delete icon, and all of them pass code 7 to
        // `PlaylistItemAction`. If the playlist has no linked items, only the header appears.
        for (item in playlist.linkedItems.items) {
            items.add(ActionItem(
                item.title,
                PlaylistItemAction(this, playlist, item, 7),
                false,
                R.drawable.ic_delete_outlined,
                10
            ))
        }

        // The repository is fetched directly from the container at call time instead of through a
        // delegated property like the store.
        val repository = Injection.direct(StateHolder.container).instance(
            generic<PlaylistItemRepository>(),
            null
        )
        // A failed load is treated the same as an empty repository, so an error only hides the
        // picker below.
        val allItems = repository.loadAll().getOrElse { emptyList() }
        // Membership uses `List.contains`, which relies on the items' equality. For example, with
        // A, B and C stored and A linked, the picker offers B and C.
        val available = allItems.filter { !playlist.linkedItems.items.contains(it) }
        // If every stored item is already linked, the picker row is left out entirely rather than
        // shown empty.
        if (available.isNotEmpty()) {
            items.add(SelectItem(STRINGS[38], null, available, ValueLabels.item, PlaylistPageCallback(this, playlist, 4)))
        }

        return items
    }

    companion object {
        /**
         * Shared by every instance and filled once in `init`; `getItems` and `key` read it by
         * fixed index, from 0 to 38.
         */
        private val STRINGS: Array<String>

        /** An entry of the table, for the argument and field keys the page's callers share with it. */
        internal fun key(index: Int) = STRINGS[index]

        /**
         * Decoding happens while the companion initialises, so any failure in `StringDecoder`
         * surfaces on first use of the class.
         */
        init {
            val encoded = arrayOf(
                "HAX-190b4774aa342dfbb876db8c86ef22017cf41b734b71cc317c3a369c286f74df",
                "HAX-8be92bd0b540856df7ac90cddb004de72329693ca4f06e11e2fe9f28355cfa72bbb963501ee2add2dd46b0ac6e1c42370ccaa066a3b33c913db05c80969b47d8fc6e1dabde611bce23ec6109c850b630",
                "HAX-3b1992163471810d7d9c91453edb6106",
                "HAX-572a5bf14a0f0008cf33b112f4fc5f61254b2c4667b06eec7ad69c3b296f73d513455bf36c21a452fdb1eeffaf412ea6",
                "HAX-f7a6cc07b6dafc2e22c00ccbc6519956",
                "HAX-9e4667b6135fcb9c60aef71434213aada58b1ef0958130080e2c007bd614c97a5c58d54c7c309193077cf5791675b62458b39c48b082b278759276b92c4b4b61a4c9ac027d918569c89ec7250fddf07766fa26de1120c79306ed30a1150bd64ba5ceae35ba744fe94737243a3a878327",
                "HAX-18e0aba8081e1683dc6d7d04b8b50359b6d72db0b6618c7922e63a0e7ca63314c340defb8f25517c53ab9fbae191ca13",
                "HAX-38dc85fd756a6aebabc21917ab2a3c85",
                "HAX-f8bdc6868dd14b3058f1209d27c6df1a422bf4d65da3e11be3f577ff8b784141",
                "HAX-2805e818b7c974405e62567decfaa934", "HAX-a99e45c62e080fbcbffbe2cc28190f28",
                "HAX-3cd7e339b91cf434945fd4dcbdfb686e", "HAX-b619ad9d6bd827beddeba61962d69917",
                "HAX-41d4b02fc6a923e0ee1f4ae521fd57b2", "HAX-6c593eea9c5ded8a8bb2198d526740ab",
                "HAX-8c2299a1d16d89aebd90b9f0b9d96c4c",
                "HAX-f8bdc6868dd14b3058f1209d27c6df1aecb89ba18082bf0c4aac08be5b47af6ccb08832026672fbbf2ae82bf03dd9247",
                "HAX-b283dac6a5a76aff3b279102f493c9ca9650ed226ab57262c943200757e2ab470901a91417ca0dcaa3426b1c077ebb01",
                "HAX-b283dac6a5a76aff3b279102f493c9cacf77f5f17776e5e8cdcf42ac6caa9845b19188d02201835741968eaae827f3b41df0221ada2d5364f78ddf0e2a13cf74",
                "HAX-9e4667b6135fcb9c60aef71434213aada58b1ef0958130080e2c007bd614c97a813a5305ffefffefc3219a3267307180fa69dfe7180b0fe57b793263c47d6bbe",
                "HAX-903191e8b6c3d48c5eb5bc8b46bf4f891428b6964ab993b461179c657c9e521a",
                "HAX-3c1fa30f55406d80f50ba9483dc515c704fec686d31281812df2b4c009771b8e2b1d37864f64612fc1dff98f961e8e8419d65e68bf235d61875f892151fe3f33",
                "HAX-4c44ca2eec2aaf111edbe950ade87faa", "HAX-4af6afc70ddca76afc1200bd7e3ceb17",
                "HAX-f8bdc6868dd14b3058f1209d27c6df1aaa8fc339dfd98ace3fbaf6b1f8cb106a",
                "HAX-f8bdc6868dd14b3058f1209d27c6df1a0983074fedadfaaf45dc47f9f682f58962edf1857ab95b781ecc488214257205",
                "HAX-f8bdc6868dd14b3058f1209d27c6df1a411fc0ecdc1c7ad25e8c3ae60cbff02f",
                "HAX-f8bdc6868dd14b3058f1209d27c6df1a996f0e0795387b6079e4029bc6455ece",
                "HAX-f8bdc6868dd14b3058f1209d27c6df1a482700d5c0b9cb54c64eaaab40c0e1c1",
                "HAX-f8bdc6868dd14b3058f1209d27c6df1a33551b1d17fdf6b495959eeb7ec68d3c",
                "HAX-f8bdc6868dd14b3058f1209d27c6df1a1b5b13ff6aec8b4050319357cf167fb5645019b5629bff620069559b8813926c",
                "HAX-f8bdc6868dd14b3058f1209d27c6df1a88fd46be9757ae88af8c7c6559782cb575fc58b66bacc90675493683f8a19fb0",
                "HAX-5e00ec57b5f9a87c517304d5edc56684",
                "HAX-f8bdc6868dd14b3058f1209d27c6df1a31ee1255d5660e88a599ba0f904410aa",
                "HAX-f68f25d737e9bff002e942806ee9d5cbb673d6844cf05157ed9a1f1fc76d0a29",
                "HAX-637d0c96aebfbf8b5f1a5a17238a0f66d0f1b1babde91d85b89630bbf1172816",
                "HAX-f8bdc6868dd14b3058f1209d27c6df1a136c19e9a4c3acc42b712224532766661861a6c94c78db5232bb7b42ff0f20ea",
                "HAX-f1f59733244c435b14620768ce457e4d", "HAX-a0c5606c4faeec33e7e9ac24d818b42c"
            )
            // Every entry is decoded once when the class loads
            val decoded = arrayOfNulls<String>(39)
            // All 39 slots, 0 to 38, are each written once below, so no null is left when the
            // array is cast. A new entry needs a larger array and its own assignment, or a null
            // would reach code that expects a `String`.
            decoded[32] = StringDecoder.decode(encoded[32])
            decoded[15] = StringDecoder.decode(encoded[15])
            decoded[8] = StringDecoder.decode(encoded[8])
            decoded[18] = StringDecoder.decode(encoded[18])
            decoded[19] = StringDecoder.decode(encoded[19])
            decoded[13] = StringDecoder.decode(encoded[13])
            decoded[17] = StringDecoder.decode(encoded[17])
            decoded[9] = StringDecoder.decode(encoded[9])
            decoded[33] = StringDecoder.decode(encoded[33])
            decoded[37] = StringDecoder.decode(encoded[37])
            decoded[4] = StringDecoder.decode(encoded[4])
            decoded[36] = StringDecoder.decode(encoded[36])
            decoded[14] = StringDecoder.decode(encoded[14])
            decoded[23] = StringDecoder.decode(encoded[23])
            decoded[34] = StringDecoder.decode(encoded[34])
            decoded[0] = StringDecoder.decode(encoded[0])
            decoded[11] = StringDecoder.decode(encoded[11])
            decoded[7] = StringDecoder.decode(encoded[7])
            decoded[31] = StringDecoder.decode(encoded[31])
            decoded[3] = StringDecoder.decode(encoded[3])
            decoded[20] = StringDecoder.decode(encoded[20])
            decoded[10] = StringDecoder.decode(encoded[10])
            decoded[2] = StringDecoder.decode(encoded[2])
            decoded[38] = StringDecoder.decode(encoded[38])
            decoded[30] = StringDecoder.decode(encoded[30])
            decoded[26] = StringDecoder.decode(encoded[26])
            decoded[12] = StringDecoder.decode(encoded[12])
            decoded[25] = StringDecoder.decode(encoded[25])
            decoded[16] = StringDecoder.decode(encoded[16])
            decoded[35] = StringDecoder.decode(encoded[35])
            decoded[6] = StringDecoder.decode(encoded[6])
            decoded[22] = StringDecoder.decode(encoded[22])
            decoded[27] = StringDecoder.decode(encoded[27])
            decoded[28] = StringDecoder.decode(encoded[28])
            decoded[5] = StringDecoder.decode(encoded[5])
            decoded[24] = StringDecoder.decode(encoded[24])
            decoded[29] = StringDecoder.decode(encoded[29])
            decoded[21] = StringDecoder.decode(encoded[21])
            decoded[1] = StringDecoder.decode(encoded[1])
            // The cast only relabels the array's type; it does not check the elements, so it
            // relies on every slot having been filled above.
            @Suppress("UNCHECKED_CAST")
            STRINGS = decoded as Array<String>
        }
    }
}
