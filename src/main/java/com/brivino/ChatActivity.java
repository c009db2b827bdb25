/*
 * Shows the support chat for the user's open ticket: on creation it loads the ticket through
 * APIWrapper, lists its messages in a RecyclerView and then polls for new ones every five seconds
 * on a Timer. Sending text, uploading picked files and polling all pass seenMessageCount to the
 * API and feed the reply through updateMessages, which trims messages already shown before they
 * reach the adapter. The ticket status in a reply drives resolveTicketStatus, which shows the
 * resolve dialog or closes the chat and opens TicketActivity. Polling stops in onPause, where the
 * count is saved, and restarts in onResume once a ticket is loaded.
 */
package com.brivino;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivino.model.ChatMessage;
import com.brivino.model.ChatMessageType;
import com.brivino.model.MessageListResult;
import com.brivino.model.OwnTicketResult;
import com.brivino.model.Status;
import com.brivino.model.Ticket;
import com.brivino.model.TicketStatus;
import com.google.android.material.textfield.TextInputEditText;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

public class ChatActivity extends AppCompatActivity {


    /**
     * Upload cap in bytes, compared against File.length() with a strict less-than, so a file of
     * exactly this size is refused.
     */
    public static double FILE_UPLOAD_LIMIT = 100000000;
    private static final int MY_REQUEST_CODE_PERMISSION = 1000;
    private static final String seen_message_count_PREF_NAME = "seen_message_count";
    private static final String SHARED_PREF_NAME = "support_preferences";

    private LinearLayoutManager linearLayoutManager;
    private MessageListAdapter mMessageAdapter;
    private TextInputEditText mMessageEditText;
    private Ticket currentTicket;
    /**
     * Number of ticket messages already shown; it is sent with every poll, send and upload, and
     * updateMessages uses it to drop the overlap of a reply.
     */
    private int seenMessageCount;
    /**
     * One filter instance is reused for every lookup, so downloadFile must set the name before
     * listing the folder.
     */
    private final MyFileNameFilter fileNameFilter = new MyFileNameFilter();

    private Dialog resolveDialog;
    private Dialog uploadLimitDialog;
    /**
     * Replaced each time polling starts, because a cancelled Timer cannot schedule tasks again.
     */
    private Timer timer = new Timer();

    ActivityResultLauncher<Intent> fileChooserActivityResultLauncher;

    private void addMessages(List<ChatMessage> messages) {
        mMessageAdapter.addData(messages);
        scrollToBottom();
    }

    /**
     * With no open ticket nothing is shown and polling never starts. The count is set from the
     * loaded messages first, so the first poll passes the number already on screen. Resolving the
     * status may already show the resolve dialog or close the chat before polling begins.
     */
    private void initTicket() {
        APIWrapper.getTicket(result -> {
            if (result.getStatus() == Status.ValueEnum.OK) {
                OwnTicketResult ownTicketResult = result.getResult();
                if (ownTicketResult.isHasOpenTicket()) {
                    currentTicket = ownTicketResult.getTicket();
                    seenMessageCount = currentTicket.getChatMessages().size();
                    addMessages(currentTicket.getChatMessages());
                    resolveTicketStatus(currentTicket.getTicketStatus());
                    startChatPoll();
                }
            } else {
                Brivino.getInstance().throwException(new BrivinoException("can't get ticket info", true));
            }

        });
    }


    private void initView() {
        //get the recyclerview
        RecyclerView recyclerView = findViewById(R.id.recycler_gchat);

        //this creates a vertical layout Manager
        mMessageAdapter = new MessageListAdapter(this);
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        //finally letz set this adapter in RecyclerView
        recyclerView.setAdapter(mMessageAdapter);

        //Edit text reference from layout
        mMessageEditText = findViewById(R.id.chatMessage);
        // Sending happens only on the IME send action with non-empty text; the keyboard is hidden
        // and the event reported handled even when the text is empty.
        mMessageEditText.setOnEditorActionListener((v, actionId, event) -> {
            boolean handled = false;
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                if (mMessageEditText.getText() != null && !mMessageEditText.getText().toString().isEmpty()) {
                    sendMessage(mMessageEditText.getText().toString());
                    mMessageEditText.setText("");
                }
                mMessageEditText.clearFocus();
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                handled = true;
            }
            return handled;
        });


        Button mAttachButton = findViewById(R.id.attachButton);
        mAttachButton.setOnClickListener(view -> askPermissionAndBrowseFile());
        // Both dialogs are built once here and reused; resolveTicketStatus, closeTicket and the
        // file-picker result expect them to exist.
        createResolveDialog();
        createFileSizeLimitDialog();

    }

    /**
     * Clears the chat state and cancels the timer before finishing, so no further scheduled poll
     * runs, then opens TicketActivity and tells Brivino there is no active ticket.
     */
    private void onTicketClose() {
        this.seenMessageCount = 0;
        this.currentTicket = null;
        timer.cancel();
        this.finish();
        this.startActivity(new Intent(this, TicketActivity.class));
        Brivino.getInstance().setHasActiveTicket(false);
    }

    /**
     * For a closed ticket the messages are skipped and only the status is handled, which closes
     * the chat. Math.max keeps the count from going down when a reply reports fewer messages than
     * already counted: a total of 8 while 10 are counted leaves 10.
     */
    private void pollMessages() {
        APIWrapper.chatPoll(seenMessageCount, result -> {
            if (result.getStatus() == Status.ValueEnum.OK) {
                MessageListResult messageResult = result.getResult();
                if (messageResult.getTicketStatus() != TicketStatus.CLOSED) {
                    if (!messageResult.getMessages().isEmpty())
                        updateMessages(messageResult.getMessages(), messageResult.getTotalMessageCount());
                    seenMessageCount = Math.max(seenMessageCount, messageResult.getTotalMessageCount());
                }
                resolveTicketStatus(messageResult.getTicketStatus());
            }
        });
    }

    private void startChatPoll() {
        timer.cancel();
        timer = new Timer();
        // First run after 5000 ms, then every 5000 ms; the task runs on the Timer's own thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                pollMessages();
            }
        }, 5000, 5000);
    }


    public void askPermissionAndBrowseFile() {
        // With Android Level 23 to 32, you have to ask the user
        // for permission to access External Storage; from 33 on it is never granted and the
        // chooser needs none.
        if (Build.VERSION.SDK_INT >= 23 && Build.VERSION.SDK_INT < 33) {
            // Check if we have read permission
            if (ContextCompat.checkSelfPermission(getBaseContext(), READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{READ_EXTERNAL_STORAGE}, MY_REQUEST_CODE_PERMISSION);

                // Once the permission request is made, this call returns without opening the
                // chooser.
                return;
            }
        }

        this.showFileChooser();
    }


    public void closeTicket() {
        APIWrapper.closeTicket(result -> {
            if (result.getStatus() == Status.ValueEnum.OK) {
                // The dialog is dismissed and the chat closed only when the server accepts the
                // close.
                this.resolveDialog.dismiss();
                onTicketClose();
            }
        });
    }


    public void createFileSizeLimitDialog() {
        this.uploadLimitDialog = new Dialog(this);
        this.uploadLimitDialog.setContentView(R.layout.upload_limit_dialog);
        View okButton = this.uploadLimitDialog.findViewById(R.id.okButton);
        okButton.setOnClickListener(view -> this.uploadLimitDialog.dismiss());
        TextView message = this.uploadLimitDialog.findViewById(R.id.message);

        // Converts the byte limit to whole megabytes for the text: 100000000 / 1000000 = 100.
        message.setText(this.getString(R.string.upload_limit_text, (int) (ChatActivity.FILE_UPLOAD_LIMIT / 1000000)));
        this.uploadLimitDialog.setCanceledOnTouchOutside(false);
    }

    public void createResolveDialog() {
        this.resolveDialog = new Dialog(this);
        this.resolveDialog.setContentView(R.layout.resolve_dialog);
        View yesButton = this.resolveDialog.findViewById(R.id.yesButton);
        yesButton.setOnClickListener(view -> this.closeTicket());
        View noButton = this.resolveDialog.findViewById(R.id.noButton);
        noButton.setOnClickListener(view -> this.reopenTicket());
        this.resolveDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Looks first in the API client's temp folder for a stored copy whose name matches, and opens
     * the first match without downloading. If the folder is missing, listFiles returns null and
     * the code falls through to the download.
     */
    public void downloadFile(String fileName) {
        fileNameFilter.setFileName(fileName);
        File[] files = new File(APIWrapper.getApi().getApiClient().getTempFolderPath()).listFiles(fileNameFilter);
        if (files != null && files.length > 0) {
            this.openFile(files[0]);
            return;
        }
        APIWrapper.downloadFile(fileName, result -> {
            if (result.getStatus() == Status.ValueEnum.OK) {
                File file = result.getResult();
                this.openFile(file);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so it applies to the views inflated afterwards.
        setTheme(R.style.Theme_Support);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat);
        initView();
        initTicket();
        Toolbar toolbar = findViewById(R.id.toolBar);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        // Registered in onCreate because an activity result launcher has to be registered before
        // the activity is started.
        fileChooserActivityResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == RESULT_OK) {
                        if (result.getData() != null) {
                            // A null data URI is treated as a multiple pick, read item by item
                            // from ClipData.
                            if (result.getData().getData() == null) {
                                List<File> files = new ArrayList<>();
                                for (int i = 0; i < result.getData().getClipData().getItemCount(); i++) {
                                    String path = FileUtil.getPath(result.getData().getClipData().getItemAt(i).getUri(), getBaseContext());
                                    // Items whose path cannot be resolved are skipped.
                                    if (path != null) {
                                        File file = new File(path);
                                        if (file.length() < FILE_UPLOAD_LIMIT) {
                                            files.add(file);
                                        } else {
                                            // One oversized file cancels the whole batch: the list
                                            // is cleared so nothing is uploaded and only the limit
                                            // dialog is shown.
                                            files.clear();
                                            this.uploadLimitDialog.show();
                                            break;
                                        }
                                    }
                                }
                                if (!files.isEmpty()) {
                                    this.uploadFiles(files);
                                }
                            } else {
                                String path = FileUtil.getPath(result.getData().getData(), getBaseContext());
                                if (path != null) {
                                    File file = new File(path);
                                    if (file.length() < FILE_UPLOAD_LIMIT) {
                                        this.uploadFile(file);
                                    } else {
                                        this.uploadLimitDialog.show();
                                    }
                                }
                            }
                        }
                    }
                }
        );
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Brivino is told the chat closed on every destroy, including the one that follows the
        // finish in onTicketClose.
        Brivino.getInstance().onChatClose();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Polling restarts only once a ticket has been loaded; before that, initTicket starts it.
        if (currentTicket != null) startChatPoll();
    }

    @Override
    protected void onPause() {
        // Polling stops while the chat is not in the foreground. The current count is stored in
        // the support_preferences file, which FAQFragment also writes its votes to.
        timer.cancel();
        super.onPause();
        final SharedPreferences supportPreferences = getSharedPreferences(SHARED_PREF_NAME, MODE_PRIVATE);
        final SharedPreferences.Editor editor = supportPreferences.edit();

        editor.putInt(seen_message_count_PREF_NAME, seenMessageCount);
        editor.apply();

    }

    public void openFile(File file) {
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(file.getName()));

        type = type == null ? "*/*" : type;

        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The authority must match a FileProvider declared under this package name plus .provider,
        // and the file must lie in one of its configured paths, or getUriForFile throws.
        Uri path = FileProvider.getUriForFile(this, this.getPackageName() + ".provider", file);
        intent.setDataAndType(path, type);
        // The read grant lets the receiving app open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(intent);
    }

    /**
     * Leaves the ticket and polling as they are and only dismisses the dialog once the server
     * accepts the reopen.
     */
    public void reopenTicket() {
        APIWrapper.reopenTicket(result -> {
            if (result.getStatus() == Status.ValueEnum.OK) {
                this.resolveDialog.dismiss();
            }
        });
    }

    void resolveTicketStatus(TicketStatus status) {
        switch (status) {
            case RESOLVED:
                // The isShowing check keeps each RESOLVED poll, every five seconds, from showing
                // the dialog again.
                if (!this.resolveDialog.isShowing()) this.resolveDialog.show();
                break;
            case CLOSED:
                onTicketClose();
                break;
            default:
                break;
        }
    }

    public void scrollToBottom() {
        // Targets the last item, with an offset of -500 pixels from the list's top edge.
        linearLayoutManager.scrollToPositionWithOffset(mMessageAdapter.getItemCount() - 1, -500);
    }


    public void sendMessage(final String message) {
        // The sent text is not added locally and appears only through the messages in the reply;
        // after trimming, the count is set to the reply's total.
        APIWrapper.sendMessage(message, this.seenMessageCount, result -> {
            if (result.getStatus() == Status.ValueEnum.OK) {
                updateMessages(result.getResult().getMessages(), result.getResult().getTotalMessageCount());
                seenMessageCount = result.getResult().getTotalMessageCount();

            }
        });
    }


    public void showFileChooser() {
        try {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            // Allows picking several files of any type; the launcher registered in onCreate
            // handles the result.
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            intent.setType("*/*");
            fileChooserActivityResultLauncher.launch(intent);

        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this, "Please install a File Manager.",
                    Toast.LENGTH_SHORT).show();
        }
    }

    public void updateMessages(List<ChatMessage> newMessages, int totalMessageCount) {
        // drop the messages that were already seen
        newMessages = (this.seenMessageCount + newMessages.size()) > totalMessageCount ?
                newMessages.subList(Math.min(newMessages.size(), newMessages.size() - totalMessageCount + this.seenMessageCount), newMessages.size()) : newMessages;
        // Worked example: 10 seen, 5 new and a total of 12 gives 15 > 12, so the start index is
        // min(5, 5 - 12 + 10) = 3 and only the last 2 messages are added. When seen plus new does
        // not exceed the total, all are kept.
        addMessages(newMessages);
        this.scrollToBottom();
    }

    public void uploadFile(File file) {
        // A local placeholder entry with the file's name and size stands for the upload while it
        // runs. On success it is removed and the reply's messages take its place; on failure only
        // a toast is shown.
        ChatMessage message = new UploadProgressChatMessage().message(file.getName());
        message.setType(ChatMessageType.USER);
        message.setFileSize(file.length());
        mMessageAdapter.addData(message);
        scrollToBottom();

        APIWrapper.uploadFile(file, this.seenMessageCount, result -> {
            if (result.getStatus() == Status.ValueEnum.OK) {
                mMessageAdapter.removeData(message);
                updateMessages(result.getResult().getMessages(), result.getResult().getTotalMessageCount());
                seenMessageCount = result.getResult().getTotalMessageCount();

            } else {
                Toast.makeText(getApplicationContext(), "upload fail", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sends all files in one API call with one placeholder per file, and removes all placeholders
     * together on success.
     */
    public void uploadFiles(List<File> files) {
        List<ChatMessage> chatMessages = new ArrayList<>();
        for (File file : files) {
            ChatMessage message = new UploadProgressChatMessage().message(file.getName());
            message.setType(ChatMessageType.USER);
            message.setFileSize(file.length());
            chatMessages.add(message);
            mMessageAdapter.addData(message);
        }
        scrollToBottom();

        APIWrapper.uploadFiles(files, this.seenMessageCount, result -> {
            if (result.getStatus() == Status.ValueEnum.OK) {
                for (ChatMessage msg : chatMessages) {
                    mMessageAdapter.removeData(msg);
                }
                updateMessages(result.getResult().getMessages(), result.getResult().getTotalMessageCount());
                seenMessageCount = result.getResult().getTotalMessageCount();

            } else {
                Toast.makeText(getApplicationContext(), "upload fail", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private static class MyFileNameFilter implements FilenameFilter {
        private String fileName;

        @Override
        public boolean accept(File file, String s) {
            // Stored names are expected to carry a "-" suffix; a name without "-" never matches.
            // The part of fileName before its first dot is compared, quoted so it matches
            // literally, and its extension must match too.
            int dot = fileName.lastIndexOf('.');
            int dash = s.lastIndexOf("-");
            if (dash < 0) return false;
            String tail = s.substring(dash);
            // Example: fileName report.pdf and stored name report-123.pdf give the prefix report,
            // which matches, and the tail -123.pdf, which ends with .pdf, so the file is accepted.
            // For a fileName with no dot, such as notes, the tail must contain no dot.
            return s.substring(0, dash).matches(Pattern.quote(fileName.split("\\.")[0]))
                    && (dot >= 0 ? tail.endsWith(fileName.substring(dot)) : !tail.contains("."));
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }
    }


}
