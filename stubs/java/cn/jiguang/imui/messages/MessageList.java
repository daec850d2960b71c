// Stand-in for the app's fork of aurora-imui (not served): the message list, newest message at the bottom.
package cn.jiguang.imui.messages;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class MessageList extends RecyclerView {

    public MessageList(Context context) {
        this(context, null);
    }

    public MessageList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The adapter keeps its messages newest first; the list draws them from the bottom up. */
    public void setAdapter(MsgListAdapter adapter) {
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, true);
        setLayoutManager(manager);
        adapter.setLayoutManager(manager);
        super.setAdapter(adapter);
    }
}
