/*
 * Serves the voice-changer task list adapter. A load-more request advances the view model's page
 * counter and reloads tasks. An item click opens the player screen for that task's voice-changer
 * record.
 */
package app.ui2;

import android.view.View;

import cn.jalvovio.recorder.ui.activity.PlayerProActivity;

import app.recorder.viewmodel.VCTaskListViewModel;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;

public final class PagerListener implements OnLoadMoreListener, OnItemClickListener {
    public final VoiceChangerListFragment owner;

    public PagerListener(VoiceChangerListFragment voiceChangerListFragment) {
        this.owner = voiceChangerListFragment;
    }

    @Override // adapterevents.PageRefreshListener
    public final void onLoadMore() {
        VoiceChangerListFragment fragment = this.owner;
        // advance to the next page before loading
        ((VCTaskListViewModel) fragment.getViewModel()).page++;
        fragment.loadTasks();
    }

    @Override // adapterevents.RecordSelectListener
    public final void onItemClick(BaseQuickAdapter getRequest, View view, int i) {
        VoiceChangerListFragment fragment = this.owner;
        // The item at the clicked position supplies the id; when it is null the click is ignored.
        Number vcRecordId = fragment.getAdapter().getItems().get(i).getVcRecordId();
        if (vcRecordId != null) {
            long longValue = vcRecordId.longValue();
            // The player gets the id both as the one to open and as a single-entry list, e.g. id
            // 42 gives start(42, [42]).
            PlayerProActivity.IntentBuilder.start(longValue, new long[]{longValue});
        }
    }
}
