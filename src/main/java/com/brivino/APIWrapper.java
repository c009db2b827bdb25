package com.brivino;

import android.os.Handler;
import android.os.Looper;

import com.brivino.api.DefaultApi;
import com.brivino.model.AuthenticateRequest;
import com.brivino.model.AuthenticateResult;
import com.brivino.model.ChatSendRequest;
import com.brivino.model.FaqListResult;
import com.brivino.model.FaqVoteRequest;
import com.brivino.model.MessageListResult;
import com.brivino.model.OwnTicketResult;
import com.brivino.model.Status;
import com.brivino.model.StatusOnlyResult;
import com.brivino.model.TicketCreateRequest;
import com.brivino.model.TicketCreateResult;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * Brivino Wrapper class around generated API
 */
public class APIWrapper {

    /**
     * Shared client for all calls, created on first use by getApi.
     */
    private static DefaultApi api;

    /**
     * Authenticates the user of the application.
     *
     * @param user             {@link BrivinoUser} object containing user information
     * @param applicationToken application token
     * @param callback         callback {@link ResultCallback<AuthenticateResult>} to be executed with the authentication result
     */
    public static void authenticate(BrivinoUser user, String applicationToken, final ResultCallback<AuthenticateResult> callback) {

        // The application token is attached separately below, after the user fields are copied
        // from the user object.
        AuthenticateRequest data = new AuthenticateRequest().userId(user.getUserId()).username(user.getUserName()).email(user.getEmail());

        // Passing true to the callback constructor changes how the base callback treats this call;
        // authentication and ticket fetch use it, the other calls do not.
        getApi().authenticatePostAsync(data.applicationToken(applicationToken), new BrivinoApiCallback<AuthenticateResult>(true) {
            @Override
            public void onSuccess(final AuthenticateResult result, int statusCode, Map<String, List<String>> responseHeaders) {
                // The base onSuccess runs first, before the result is posted, so any bookkeeping
                // it does is finished by the time the caller sees the result.
                super.onSuccess(result, statusCode, responseHeaders);
                // Callbacks run on the main looper so callers may touch UI directly; the network
                // response arrives on a background thread and posting here hands it over.
                new Handler(Looper.getMainLooper()).post(() -> callback.onResult(new ResultCallback.ResultWrapper<>(result, result.getStatusObject())));
            }
        });
    }

    /**
     * Polls incoming chat messages from the server
     *
     * @param seenMessageCount number of messages that the client has seen
     * @param callback         callback {@link ResultCallback<MessageListResult>} to be executed with the ChatMessages fetched
     */
    public static void chatPoll(int seenMessageCount, final ResultCallback<MessageListResult> callback) {

        // The seen count tells the server how many messages the client already has, so the reply
        // can carry only newer ones.
        getApi().ticketOwnChatPollGetAsync(seenMessageCount, new BrivinoApiCallback<MessageListResult>() {
            @Override
            public void onSuccess(final MessageListResult result, int statusCode, Map<String, List<String>> responseHeaders) {
                super.onSuccess(result, statusCode, responseHeaders);
                // Only success is forwarded; no onFailure override exists here, so on failure the
                // caller's callback is invoked only if the base callback does so.
                new Handler(Looper.getMainLooper()).post(() -> callback.onResult(new ResultCallback.ResultWrapper<>(result, result.getStatusObject())));
            }
        });
    }

    /**
     * Closes the current Support Ticket.
     *
     * @param callback callback {@link ResultCallback<StatusOnlyResult>} to be executed
     */
    public static void closeTicket(final ResultCallback<StatusOnlyResult> callback) {

        getApi().ticketClosePostAsync(new BrivinoApiCallback<StatusOnlyResult>() {
            @Override
            public void onSuccess(final StatusOnlyResult result, int statusCode, Map<String, List<String>> responseHeaders) {
                super.onSuccess(result, statusCode, responseHeaders);
                new Handler(Looper.getMainLooper()).post(() -> callback.onResult(new ResultCallback.ResultWrapper<>(result, result.getStatusObject())));
            }
        });
    }

    /**
     * Creates a Support Ticket with a message.
     *
     * @param message  the content of the message
     * @param metadata user defined custom attributes ({@link Map<String , String>})
     * @param callback callback {@link ResultCallback<TicketCreateResult>} to be executed with the created ticket data
     */
    public static void createTicket(String message, Map<String, String> metadata, final ResultCallback<TicketCreateResult> callback) {

        // The metadata map is sent as given; its keys and values are user defined attributes of
        // the ticket.
        TicketCreateRequest data = new TicketCreateRequest().message(message).metadata(metadata);

        getApi().ticketCreatePostAsync(data, new BrivinoApiCallback<TicketCreateResult>() {
            @Override
            public void onSuccess(final TicketCreateResult result, int statusCode, Map<String, List<String>> responseHeaders) {
                super.onSuccess(result, statusCode, responseHeaders);
                new Handler(Looper.getMainLooper()).post(() -> callback.onResult(new ResultCallback.ResultWrapper<>(result, result.getStatusObject())));
            }
        });
    }

    /**
     * Downloads files from attachment URL to the local filesystem
     *
     * @param url      file URL of the attachment
     * @param callback callback {@link ResultCallback<File>} to be executed with the downloaded file
     */
    public static void downloadFile(String url, final ResultCallback<File> callback) {

        getApi().ticketOwnChatDownloadGetAsync(url, new BrivinoApiCallback<File>() {
            @Override
            public void onSuccess(final File file, int statusCode, Map<String, List<String>> responseHeaders) {
                super.onSuccess(file, statusCode, responseHeaders);

                // Downloads return a bare File with no server status, so a status is built here: a
                // null file maps to NOK, anything else to OK.
                Status status = new Status();
                status.setValue(file == null ? Status.ValueEnum.NOK : Status.ValueEnum.OK);

                // The wrapper carries the file and the synthesized status, matching the shape
                // every other call passes to its callback.
                new Handler(Looper.getMainLooper()).post(() -> callback.onResult(new ResultCallback.ResultWrapper<>(file, status)));
            }
        });
    }

    /**
     * Votes up/down a FAQ entry.
     *
     * @param faqId    ID of the FAQ item
     * @param upvote   boolean value if upvote (true) or downvote (false)
     * @param callback callback {@link ResultCallback<StatusOnlyResult>} to be executed
     */
    public static void faqVote(String faqId, boolean upvote, final ResultCallback<StatusOnlyResult> callback) {

        // The vote direction goes in the request body while the FAQ id is part of the path.
        getApi().applicationOwnFaqFaqIdVotePostAsync(faqId, new FaqVoteRequest().upvote(upvote), new BrivinoApiCallback<StatusOnlyResult>() {
            @Override
            public void onSuccess(final StatusOnlyResult result, int statusCode, Map<String, List<String>> responseHeaders) {
                super.onSuccess(result, statusCode, responseHeaders);
                new Handler(Looper.getMainLooper()).post(() -> callback.onResult(new ResultCallback.ResultWrapper<>(result, result.getStatusObject())));
            }
        });
    }

    /**
     * Returns the shared API instance, creating it on first use
     *
     * @return generated API client
     */
    public static DefaultApi getApi() {
        // Lazy creation is unsynchronized; two threads calling this at once before the first
        // assignment could each build a client, and the last assignment wins.
        if (api == null) {
            api = new DefaultApi();
            // The temp folder sits under the app cache directory, so downloaded attachments land
            // in storage the system may clear; the path ends with a slash so generated file names
            // append directly.
            api.getApiClient().setTempFolderPath(MyApplication.getContext().getCacheDir() + "/brivino/");
        }

        return api;
    }

    /**
     * Gets endpoint for latest FAQ items of the application
     *
     * @param callback callback {@link ResultCallback<FaqListResult>} to be executed with FAQ list result
     */
    public static void getFAQList(final ResultCallback<FaqListResult> callback) {

        getApi().applicationOwnFaqListGetAsync(new BrivinoApiCallback<FaqListResult>() {
            @Override
            public void onSuccess(final FaqListResult result, int statusCode, Map<String, List<String>> responseHeaders) {
                super.onSuccess(result, statusCode, responseHeaders);
                new Handler(Looper.getMainLooper()).post(() -> callback.onResult(new ResultCallback.ResultWrapper<>(result, result.getStatusObject())));
            }
        });
    }

    /**
     * Returns the current Support Ticket of the user
     *
     * @param callback callback {@link ResultCallback<OwnTicketResult>} to be executed
     */
    public static void getTicket(final ResultCallback<OwnTicketResult> callback) {
        getApi().ticketOwnGetAsync(new BrivinoApiCallback<OwnTicketResult>(true) {
            @Override
            public void onSuccess(final OwnTicketResult result, int statusCode, Map<String, List<String>> responseHeaders) {
                super.onSuccess(result, statusCode, responseHeaders);
                new Handler(Looper.getMainLooper()).post(() -> callback.onResult(new ResultCallback.ResultWrapper<>(result, result.getStatusObject())));
            }
        });
    }

    /**
     * Reopens the current Support Ticket.
     *
     * @param callback callback {@link ResultCallback<StatusOnlyResult>} to be executed
     */
    public static void reopenTicket(final ResultCallback<StatusOnlyResult> callback) {
        getApi().ticketReopenPostAsync(new BrivinoApiCallback<StatusOnlyResult>() {
            @Override
            public void onSuccess(final StatusOnlyResult result, int statusCode, Map<String, List<String>> responseHeaders) {
                super.onSuccess(result, statusCode, responseHeaders);
                new Handler(Looper.getMainLooper()).post(() -> callback.onResult(new ResultCallback.ResultWrapper<>(result, result.getStatusObject())));
            }
        });
    }

    /**
     * Sends a User reply to a Support Ticket.
     *
     * @param message          the content of the message
     * @param seenMessageCount number of messages that the client has seen
     * @param callback         callback {@link ResultCallback<MessageListResult>} to be executed
     */
    public static void sendMessage(String message, int seenMessageCount, final ResultCallback<MessageListResult> callback) {

        // The username is read from the current Brivino user at send time, so the user must be
        // set before sending or this line fails.
        ChatSendRequest data = new ChatSendRequest().message(message).seenMessageCount(seenMessageCount).username(Brivino.getInstance().getUser().getUserName());

        getApi().ticketOwnChatSendPostAsync(data, new BrivinoApiCallback<MessageListResult>() {
            @Override
            public void onSuccess(final MessageListResult result, int statusCode, Map<String, List<String>> responseHeaders) {
                super.onSuccess(result, statusCode, responseHeaders);
                new Handler(Looper.getMainLooper()).post(() -> callback.onResult(new ResultCallback.ResultWrapper<>(result, result.getStatusObject())));
            }
        });
    }

    /**
     * Uploads one attachment per request.
     *
     * @param file             the {@link File} to upload
     * @param seenMessageCount number of messages that the client has seen
     * @param callback         callback {@link ResultCallback<MessageListResult>} to be executed
     */
    public static void uploadFile(File file, int seenMessageCount, final ResultCallback<MessageListResult> callback) {

        // The seen count travels as a string form field, e.g. 7 becomes "7"; the third argument is
        // the literal "false" on every upload.
        getApi().ticketOwnChatUploadPostAsync(file, String.valueOf(seenMessageCount), "false", new BrivinoApiCallback<MessageListResult>() {
            @Override
            public void onSuccess(final MessageListResult result, int statusCode, Map<String, List<String>> responseHeaders) {
                super.onSuccess(result, statusCode, responseHeaders);
                new Handler(Looper.getMainLooper()).post(() -> callback.onResult(new ResultCallback.ResultWrapper<>(result, result.getStatusObject())));
            }
        });
    }

    /**
     * Uploads multiple attachments in one request.
     *
     * @param files            list of {@link File} objects
     * @param seenMessageCount number of messages that the client has seen
     * @param callback         callback {@link ResultCallback<MessageListResult>} to be executed
     */
    public static void uploadFiles(List<File> files, int seenMessageCount, final ResultCallback<MessageListResult> callback) {

        // All files go in one multipart request, unlike uploadFile which sends one file per call.
        getApi().ticketOwnChatUploadmultiPostAsync(files, String.valueOf(seenMessageCount), "false", new BrivinoApiCallback<MessageListResult>() {
            @Override
            public void onSuccess(final MessageListResult result, int statusCode, Map<String, List<String>> responseHeaders) {
                super.onSuccess(result, statusCode, responseHeaders);
                new Handler(Looper.getMainLooper()).post(() -> callback.onResult(new ResultCallback.ResultWrapper<>(result, result.getStatusObject())));
            }
        });
    }
}
