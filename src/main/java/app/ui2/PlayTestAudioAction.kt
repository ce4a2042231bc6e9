/*
 * Plays a tone row's test audio. If the fragment's test player already holds that row's audio, it
 * replays from the start. Otherwise it releases the old player, refreshes the row that was
 * playing, and then uses the cached file or asks ToneViewModel to download it first. The private
 * extensions at the end supply the adapter rows, a row's playing flag and the player's source
 * under the names this action reads.
 */
package app.ui2

import app.recorder.adapter.ToneChildAdapter
import app.recorder.viewmodel.ToneViewModel
import cn.jalvovio.recorder.MainApp
import app.billing.AudioPlayer
import cn.jalvovio.recorder.model.ToneChild
import java.io.File

class PlayTestAudioAction(private val thisRef: ToneFragment) : (ToneChildAdapter, Int) -> Unit {

    override fun invoke(adapter: ToneChildAdapter, position: Int) {
        val data = adapter.items[position]
        val player = thisRef.testPlayer
        // The null check matters because without it, a row with no test audio and a player whose
        // path is null would count as a replay.
        if (data.testAudio != null && player?.path == data.testAudio) {
            //重复播放
            data.playing = true
            adapter.notifyItemChanged(position)
            thisRef.testPlayer?.seekTo(0, true)
            thisRef.testPlayer?.play()
        } else {
            // This runs only when a player exists. It is released and dropped first, then
            // notifyChildChanged refreshes the previously playing row, and playingChild is
            // cleared.
            thisRef.testPlayer?.let { current ->
                current.release()
                thisRef.testPlayer = null
                thisRef.playingChild?.let {
                    thisRef.notifyChildChanged(it, ShowAdapterAction(thisRef))
                }
                thisRef.playingChild = null
            }
            // A row without test audio stops here, leaving no player at all.
            data.testAudio?.let { url ->
                val downloadPath = MainApp.instance.getCacheDir()?.let { cache ->
                    File(
                        cache,
                        "VCAudio"
                    )
                } ?: File("/data/data/cn.jalvovio.recorder/cache/VCAudio")
                if (!downloadPath.exists()) {
                    downloadPath.mkdirs()
                }
                // The cached copy is named by the testAudio value itself, so an existing file
                // skips the download and goes straight to onTestAudioReady.
                val file = File(downloadPath, url)
                if (file.exists()) {
                    ToneFragment.onTestAudioReady(data, adapter, position, thisRef, file)
                } else {
                    (thisRef.getViewModel() as ToneViewModel).downloadTestAudio(
                        data, file,
                        ImportFileLambda(
                            data,
                            adapter,
                            position,
                            thisRef,
                            file
                        )
                    )
                }
            }
        }
    }
}

// What PlayTestAudioAction reads: the adapter's rows, a row's playing flag, the player's source.
private val ToneChildAdapter.items: MutableList<ToneChild>
    get() = data

private var ToneChild.playing: Boolean
    get() = isPlaying
    set(value) { isPlaying = value }

private val AudioPlayer.path: String?
    get() = VoiceModelTabsFragment.sourceOf(this)
