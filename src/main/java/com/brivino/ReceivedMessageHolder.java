package com.brivino;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brivino.model.ChatMessage;
import com.brivino.model.Status;

import java.io.File;
import java.text.DateFormat;
import java.util.Date;

/**
 * Binds one incoming chat message: plain text, a tappable file name, or a media thumbnail that
 * replaces the text once loaded.
 */
public class ReceivedMessageHolder extends RecyclerView.ViewHolder {
    private final TextView nameText;
    private final TextView timeText;
    private final TextView messageText;
    private final ImageView thumbnail;
    private final Context context;
    private ChatMessage boundMessage;

    ReceivedMessageHolder(View itemView, Context context) {
        super(itemView);

        this.context = context;

        nameText = itemView.findViewById(R.id.text_chat_user_other);
        timeText = itemView.findViewById(R.id.text_chat_timestamp_other);
        messageText = itemView.findViewById(R.id.text_chat_message_other);
        thumbnail = itemView.findViewById(R.id.thumbnail);
    }

    /**
     * Shows the decoded thumbnail in place of the message text; tapping it downloads the full file
     * by its original name, not the thumbnail name.
     */
    private void setThumbnail(File thumbnailSource, String filename) {
        Bitmap bitmap = BitmapFactory.decodeFile(thumbnailSource.getPath());
        thumbnail.setVisibility(View.VISIBLE);
        thumbnail.setImageBitmap(bitmap);
        messageText.setVisibility(View.GONE);
        thumbnail.setOnClickListener(view -> ((ChatActivity) context).downloadFile(filename));
    }

    private void setThumbnail(String filename) {
        // Every dot is replaced, so "a.b.png" becomes "a-thumbnail.b-thumbnail.png"; names with
        // one dot give "photo-thumbnail.png".
        String thumbnailName = filename.replace(".", "-thumbnail" + ".");

        File folder = new File(APIWrapper.getApi().getApiClient().getTempFolderPath());
        // A cached file matches when its name up to the last "-" equals the part of the thumbnail
        // name before the first dot, used as a regex. A temp file with no "-" never matches.
        File[] tempFiles = folder.listFiles((dir, name) -> name.contains("-") && name.substring(0, name.lastIndexOf("-")).matches(thumbnailName.split("\\" + ".")[0]));

        if (tempFiles != null && tempFiles.length > 0) {
            // A cached copy is used first so a thumbnail is downloaded only when none is found in
            // the temp folder.
            setThumbnail(tempFiles[0], filename);
            return;
        }

        // The callback may run after this holder has been rebound to another message, and then it
        // leaves that row alone.
        ChatMessage expected = boundMessage;
        APIWrapper.downloadFile(thumbnailName, taskResult -> {
            if (taskResult.getStatus() == Status.ValueEnum.OK && expected == boundMessage) {
                setThumbnail(taskResult.getResult(), filename);
                ((ChatActivity) context).scrollToBottom();
            }
        });
    }

    /**
     * Views are reused, so each branch has to reset the visibility it changes; the file branch
     * shows the text and hides the thumbnail until one is set.
     */
    void bind(ChatMessage message) {
        boundMessage = message;
        if (message.isFile()) {
            thumbnail.setVisibility(View.GONE);
            messageText.setVisibility(View.VISIBLE);
            if (message.isMedia()) {
                setThumbnail(message.getMessage());
            }

            SpannableString ss = new SpannableString(message.getMessage());
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View textView) {
                    // The check keeps taps from casting a non-chat context, unlike the thumbnail
                    // listener, which casts without checking.
                    if (context instanceof ChatActivity) {
                        ((ChatActivity) context).downloadFile(message.getMessage());
                    }
                }
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                }
            };

            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.BLACK);
            // The span covers the whole file name, so any tap on the text starts the download.
            ss.setSpan(clickableSpan, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(foregroundColorSpan, 0, ss.length(), Spannable.SPAN_POINT_MARK);
            messageText.setText(ss);
            // Without LinkMovementMethod the ClickableSpan gets no touch events.
            messageText.setMovementMethod(LinkMovementMethod.getInstance());
            messageText.setHighlightColor(Color.TRANSPARENT);
        } else {
            thumbnail.setVisibility(View.GONE);
            messageText.setVisibility(View.VISIBLE);
            messageText.setText(message.getMessage());
        }
        // The name row is shown only when the message has a username and hidden otherwise.
        if (message.getUsername() != null && !message.getUsername().isEmpty()) {
            nameText.setVisibility(View.VISIBLE);
            nameText.setText(message.getUsername());
        } else {
            nameText.setVisibility(View.GONE);
        }
        // getDate() is taken as epoch milliseconds.
        timeText.setText(DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(new Date(message.getDate())));
    }
}
