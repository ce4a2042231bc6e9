/*
 * Resets tone preview state when run: the tone item is marked as not playing and its row in the
 * adapter is refreshed. The fragment's tone player is then released and cleared, along with its
 * playing-child reference.
 */
package app.ui2;

import cn.jalvovio.recorder.model.ToneChild;

import app.billing.AudioPlayer;
import app.recorder.adapter.ToneChildAdapter;

import app.logging.Logger2;

public final class TonePlaybackCompletion implements Runnable {
    public final ToneChildAdapter adapter;
    public final ToneChild item;
    public final VoiceModelTabsFragment owner;
    public final int position;

    public TonePlaybackCompletion(int childPosition, ToneChildAdapter toneChildAdapter, ToneChild item, VoiceModelTabsFragment owner) {
        this.item = item;
        this.adapter = toneChildAdapter;
        this.position = childPosition;
        this.owner = owner;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ToneChild child = this.item;
        ToneChildAdapter toneAdapter = this.adapter;
        VoiceModelTabsFragment fragment = this.owner;
        Logger2.INSTANCE.log("\u64ad\u653e\u5b8c\u6210!,\u5f53\u524d\u7684item\u662f:" + child.getToneName()
                + ",isPlaying:" + child.isPlaying() + ",isCheck:" + child.isChecked());
        child.setPlaying(false);
        // Only the stored row is refreshed, so the position must still match the item's place in
        // the adapter.
        toneAdapter.notifyItemChanged(this.position);
        // release the finished player and clear the playback state
        AudioPlayer player = fragment.tonePlayer;
        if (player != null) {
            player.release();
        }
        // Cleared even when the player was already null, so no stale preview state stays on the
        // fragment.
        fragment.tonePlayer = null;
        fragment.playingChild = null;
    }
}
