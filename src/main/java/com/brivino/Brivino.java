/*
 * Singleton entry point of the support SDK. initSupport checks its inputs, points the API client
 * at the host, restores the stored seen-message count and authenticates. On success it stores the
 * access token and calls initTicket, which records whether an open ticket exists, starts a
 * 5-second chat poll if one does, and reports onInitialised. Each poll turns the server's total
 * message count into an unseen count and reports only its growth through onNewMessages.
 * showSupport stops polling and opens a screen that depends on the ticket state, while onChatClose
 * restarts polling. Errors reach the host through throwException, so supportCallback must be set
 * before anything can fail.
 */
package com.brivino;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.brivino.auth.OAuth;
import com.brivino.model.MessageListResult;
import com.brivino.model.OwnTicketResult;
import com.brivino.model.Status;
import com.brivino.model.TicketStatus;

import java.util.Timer;
import java.util.TimerTask;

public class Brivino {
    public static final String SHARED_PREF_NAME = "support_preferences";
    private static Brivino instance;
    /**
     * Key in SHARED_PREF_NAME holding how many messages the user has already seen; this class only
     * reads it.
     */
    private static final String seen_message_count_PREF_NAME = "seen_message_count";
    /**
     * Replaced by each startChatPoll and cancelled by showSupport; created here so cancel always
     * has a timer, even before polling ever started.
     */
    private Timer timer = new Timer();
    private BrivinoCallback supportCallback;
    /**
     * Unseen count last reported to the callback; onChatPoll reports only the difference from it,
     * and showSupport resets it to 0.
     */
    private int newMessagesCount;
    private int seenMessageCount;
    private BrivinoUser user;
    private boolean hasActiveTicket = false;

    private Brivino() {

    }

    public static Brivino getInstance() {
        if (instance == null) {
            instance = new Brivino();
        }
        return instance;
    }

    private void initTicket() throws BrivinoException {
        APIWrapper.getTicket(wrapper -> {
            if (wrapper.getStatus() == Status.ValueEnum.OK) {
                // Kept in sync with the server so BrivinoActivity can choose between the chat and
                // ticket screens without a request.
                hasActiveTicket = ((OwnTicketResult) wrapper.getResult()).isHasOpenTicket();
                if (((OwnTicketResult) wrapper.getResult()).isHasOpenTicket()) {
                    startChatPoll();
                }
                supportCallback.onInitialised();
            } else {
                throwException(new BrivinoException("can't get ticket info", true));
            }
        });

    }

    private void pollMessages() {
        APIWrapper.chatPoll(seenMessageCount, wrapper -> {
            if (wrapper.getStatus() == Status.ValueEnum.OK) {
                // A closed ticket produces no new-message notification.
                if (((MessageListResult) wrapper.getResult()).getTicketStatus() != TicketStatus.CLOSED) {
                    onChatPoll(((MessageListResult) wrapper.getResult()).getTotalMessageCount() - seenMessageCount);
                }
            }
        });
    }

    private void onChatPoll(int unseenCount) {
        // Example: seenMessageCount 10 and total 13 give unseen 3; with newMessagesCount 0 the
        // callback gets 3. A later total of 14 gives unseen 4 and reports 1. An unchanged total or
        // unseen 0 reports nothing.
        if (unseenCount > 0 && newMessagesCount != unseenCount) {
            supportCallback.onNewMessages(unseenCount - newMessagesCount);
            newMessagesCount = unseenCount;
        }
    }

    private void startChatPoll() {
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                pollMessages();
            }
        }, 5 * 1000, 5 * 1000);
    }

    BrivinoUser getUser() {
        return user;
    }

    public void initSupport(String appID, BrivinoUser user, BrivinoCallback supportCallback) throws BrivinoException {
        initSupport(appID, user, "https://api.brivino.com", supportCallback);
    }

    public void initSupport(String appID, BrivinoUser user, String host, BrivinoCallback supportCallback) throws BrivinoException {
        try {
            // Stored before validation so that throwException can report the invalid data to this
            // callback.
            this.supportCallback = supportCallback;
            if (appID == null || user == null || user.getUserId() == null || host == null || supportCallback == null) {
                throwException(new BrivinoException("invalid data", true));
                return;
            }
            // The base path is set before authenticate so that its request already goes to the
            // chosen host.
            APIWrapper.getApi().getApiClient().setBasePath(host);
            SharedPreferences sharedPref = MyApplication.getContext().getSharedPreferences(
                    SHARED_PREF_NAME, Context.MODE_PRIVATE);
            seenMessageCount = sharedPref.getInt(seen_message_count_PREF_NAME, 0);
            this.user = user;
            APIWrapper.authenticate(user, appID, wrapper -> {
                try {
                    if (wrapper.getStatus() == Status.ValueEnum.OK) {
                        Integer fileUploadLimit = wrapper.getResult().getConfig().getFileUploadLimit();
                        // The upload limit is overridden only when the server config supplies one.
                        if (fileUploadLimit != null) {
                            ChatActivity.FILE_UPLOAD_LIMIT = fileUploadLimit;
                        }
                        Object basicAuth = APIWrapper.getApi().getApiClient().getAuthentications().get("basicAuth");
                        // The token is set, and initTicket called, only when the "basicAuth" entry
                        // is an OAuth; otherwise onInitialised is never reached.
                        if (basicAuth instanceof OAuth) {
                            ((OAuth) basicAuth).setAccessToken(wrapper.getResult().getAccessToken());
                            initTicket();
                        }
                    }
                } catch (Throwable t) {
                    // Any failure inside the response handler, including one from initTicket,
                    // becomes a critical exception.
                    throwException(new BrivinoException(t, true));
                }

            });
        } catch (Throwable t) {
            throwException(new BrivinoException(t, true));
        }
    }

    public boolean isHasActiveTicket() {
        return hasActiveTicket;
    }

    void onChatClose() {
        SharedPreferences sharedPref = MyApplication.getContext().getSharedPreferences(
                SHARED_PREF_NAME, Context.MODE_PRIVATE);
        // Re-reads the stored seen count so the restarted poll counts unseen messages from the
        // latest stored value.
        seenMessageCount = sharedPref.getInt(seen_message_count_PREF_NAME, 0);
        startChatPoll();
    }

    public void setHasActiveTicket(boolean hasActiveTicket) {
        this.hasActiveTicket = hasActiveTicket;
    }

    public void showSupport(Activity activity) {
        APIWrapper.getTicket(wrapper -> {
            // Polling stops and the reported count resets as soon as the response arrives, even
            // when its status is not OK.
            timer.cancel();
            newMessagesCount = 0;
            if (wrapper.getStatus() == Status.ValueEnum.OK) {
                Intent intent;
                // An open ticket goes to the chat, otherwise an available FAQ goes to
                // BrivinoActivity, otherwise TicketActivity is opened.
                if (((OwnTicketResult) wrapper.getResult()).isHasOpenTicket()) {
                    intent = new Intent(activity, ChatActivity.class);
                } else if (((OwnTicketResult) wrapper.getResult()).isHasFaq()) {
                    intent = new Intent(activity, BrivinoActivity.class);
                } else {
                    intent = new Intent(activity, TicketActivity.class);
                }
                activity.startActivity(intent);
            }
        });

    }

    /**
     * Requires supportCallback to be set; initSupport assigns it first.
     */
    public void throwException(BrivinoException e) {
        supportCallback.onException(e);
    }
}
