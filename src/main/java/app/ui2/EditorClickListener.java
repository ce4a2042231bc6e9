/*
 * Routes clicks from player buttons of PlayerFragment2 by kind. Kind 0 pauses and shows the
 * current record through a SimpleRecordItem, and 1 opens a bookmark sheet wired to the fragment.
 * Kind 2 seeks forward and moves the waveform, and any other kind pauses and opens the audio cut
 * screen for the record's path. Every branch reads the fragment's playerService and view model at
 * click time, and service calls are skipped when the service is null.
 */
package app.ui2;

import android.view.View;
import android.view.Window;

import androidx.fragment.app.FragmentActivity;

import cn.jalvovio.recorder.model.Record;
import cn.jalvovio.recorder.service.PlayerService;
import cn.jalvovio.recorder.ui.activity.AudioCutActivity;

import app.listeners2.BookmarkSheet;
import app.recorder.ui.RecordItem;
import app.recorder.ui.SimpleRecordItem;
import app.recorder.viewmodel.PlayerViewModel;
import app.ui.binding.RecorderScreenBinding;

// Left out: no package insets exists; LayoutSpec is in this package (PlayerSupport.kt).
/*
import insets.LayoutSpec;
*/

import androidx.core.view.ViewCompat;

public final class EditorClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; any value other than 0, 1 or 2 takes the default branch.
     */
    public final int kind;
    public final PlayerFragment2 owner;

    public EditorClickListener(PlayerFragment2 playerFragment, int i) {
        this.kind = i;
        this.owner = playerFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PlayerFragment2 fragment = this.owner;
        switch (this.kind) {
            case 0: {
                PlayerService service = fragment.playerService;
                if (service != null) {
                    service.pause();
                }
                // Without a loaded record nothing is shown, though playback has already been
                // paused.
                Record value = ((PlayerViewModel) fragment.getViewModel()).record.getValue();
                if (value != null) {
                    RecordItem recordItem = new SimpleRecordItem(value);
                    recordItem.show(view);
                }
                break;
            }
            case 1: {
                FragmentActivity activity = fragment.getActivity();
                if (activity != null) {
                    BookmarkSheet sheet = new BookmarkSheet(activity);
                    // Stored on the fragment before the sheet is shown; DialogDismissListener sets
                    // it back to null when the sheet closes.
                    fragment.bookmarkSheet = sheet;
                    sheet.setTags(fragment.getRecordViewModel().tags.getValue());
                    LayoutSpec spec = fragment.getLayoutSpec();
                    Window window = sheet.getWindow();
                    // When the sheet has no window, insets handling is skipped and the sheet is
                    // still shown.
                    if (window != null) {
                        View decorView = window.getDecorView();
                        ViewCompat.setOnApplyWindowInsetsListener(decorView, spec.getInsetsListener());
                    }
                    // Each callback receives the fragment, so seeks, tag deletes, renames and
                    // position requests from the sheet all act on it.
                    sheet.setOnSeekListener(new MarkClickCallback(fragment));
                    sheet.setOnTagDelete(new MarkDeleteCallback(fragment));
                    sheet.setOnTagRename(new MarkEditCallback(fragment));
                    sheet.setPositionProvider(new MarkPositionCallback(fragment));
                    sheet.setOnDismissListener(new DialogDismissListener(fragment));
                    sheet.show();
                }
                break;
            }
            case 2: {
                PlayerService service = fragment.playerService;
                if (service != null) {
                    // jump forward five seconds
                    long position = service.seekBy(5000L);
                    ((RecorderScreenBinding) fragment.getBinding()).waveformView.seekTo(position);
                }
                break;
            }
            default: {
                PlayerService service = fragment.playerService;
                if (service != null) {
                    service.pause();
                }
                Record value = ((PlayerViewModel) fragment.getViewModel()).record.getValue();
                if (value != null) {
                    String path = value.getPath();
                    // A record without a path does nothing beyond the pause above.
                    if (path != null) {
                        AudioCutActivity.Launcher.start(path);
                    }
                }
                break;
            }
        }
    }
}
