package handlers;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.recorder.adapter.ToneSessionAdapter;
import cn.jalvovio.recorder.model.ToneSession;
import cn.jalvovio.recorder.ui.activity.SessionDetailActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

/**
 * A list adapter's row callbacks. The one kind used (6, the tone-session list) opens the tapped
 * session's detail screen, with the session in the "data" extra that SessionDetailActivity reads.
 */
public final class AdapterCallbacks implements OnItemClickListener {
    public final int kind;
    public final Object target;

    public AdapterCallbacks(int n, Object object) {
        this.kind = n;
        this.target = object;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ToneSession session = ((ToneSessionAdapter) this.target).getSessions().get(position);
        Context context = view.getContext();
        Intent intent = new Intent(context, SessionDetailActivity.class);
        intent.putExtra("data", session);
        context.startActivity(intent);
    }
}
