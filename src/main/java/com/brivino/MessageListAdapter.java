/*
 * RecyclerView adapter for chat messages. Messages of type USER use the sent layout and holder,
 * and every other type uses the received one. mMessageList is the only data, and addData and
 * removeData notify exactly the positions they change, so RecyclerView can animate them without
 * rebinding everything.
 */
package com.brivino;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brivino.model.ChatMessage;
import com.brivino.model.ChatMessageType;

import java.util.ArrayList;
import java.util.List;

public class MessageListAdapter extends RecyclerView.Adapter {
    /**
     * View type ids returned by getItemViewType; onCreateViewHolder and onBindViewHolder switch on
     * the same two values.
     */
    private static final int VIEW_TYPE_MESSAGE_RECEIVED = 2;
    private static final int VIEW_TYPE_MESSAGE_SENT = 1;
    private final List<ChatMessage> mMessageList = new ArrayList<>();
    private Context context;

    public MessageListAdapter(Context context) {
        this.context = context;
    }

    public void addData(ChatMessage chatMessage) {
        mMessageList.add(chatMessage);
        // The new item is last, at index size - 1: adding to 3 messages notifies position 3.
        notifyItemInserted(mMessageList.size() - 1);
    }

    public void addData(List<ChatMessage> chatMessages) {
        // The start is captured before addAll: 5 existing plus 3 new notifies positions 5 to 7; an
        // empty list notifies a range of 0.
        int start = mMessageList.size();
        mMessageList.addAll(chatMessages);
        notifyItemRangeInserted(start, chatMessages.size());
    }

    @Override
    public int getItemCount() {
        return mMessageList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Any type other than USER, including null, is shown as received.
        ChatMessageType type = mMessageList.get(position).getType();
        if (type == ChatMessageType.USER)
            return VIEW_TYPE_MESSAGE_SENT;
        else
            return VIEW_TYPE_MESSAGE_RECEIVED;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ChatMessage message = mMessageList.get(position);

        // The casts rely on onCreateViewHolder creating the matching holder class for each view
        // type.
        switch (holder.getItemViewType()) {
            case VIEW_TYPE_MESSAGE_SENT:
                ((SentMessageHolder) holder).bind(message);
                break;
            case VIEW_TYPE_MESSAGE_RECEIVED:
                ((ReceivedMessageHolder) holder).bind(message);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;

        if (viewType == VIEW_TYPE_MESSAGE_SENT) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.chat_sent, parent, false);
            // Holders receive the adapter's context rather than the parent's.
            return new SentMessageHolder(view, context);
        } else if (viewType == VIEW_TYPE_MESSAGE_RECEIVED) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.chat_recived, parent, false);
            return new ReceivedMessageHolder(view, context);
        }

        // getItemViewType returns only 1 or 2, and both are handled above.
        return null;
    }
    /**
     * Removes the first message equal to the argument. The position is taken before removal,
     * because indexOf cannot find it afterwards; a message not in the list changes nothing.
     */
    public void removeData(ChatMessage chatMessage) {
        int pos=mMessageList.indexOf(chatMessage);
        if (mMessageList.remove(chatMessage))
            notifyItemRemoved(pos);
    }
}
