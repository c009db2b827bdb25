/*
 * Drives the support library through its example against a local SupportServer, one user id per
 * test so that each test's ticket on the server stays apart. Each test starts screens from the
 * intents the library launches, and await idles the main looper until the expected state appears.
 * The callback adds every event it receives to one shared list, which the tests compare against
 * exact sequences. Each screen a test launches is kept in a list, and tearDown pauses every screen
 * still in it before it stops the server.
 */
package com.brivino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivino.example.SupportExample;
import com.brivino.model.Faq;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import supportserver.SupportServer;

/**
 * The support jobs as the example drives them, against the replacement server on loopback.
 */
@RunWith(RobolectricTestRunner.class)
public class SupportJobsTest {
    /**
     * Both the server and the library use this token; errorsReachTheCallback also passes a
     * different token to get a rejected init.
     */
    private static final String TOKEN = "app-token";
    /**
     * Holds "initialised" strings, BrivinoException objects and Integer unread counts, in the
     * order they arrive; a copy-on-write list lets await iterate it even while a callback appends.
     */
    private final List<Object> events = new CopyOnWriteArrayList<>();
    /**
     * Screens launched by the test that are still open; tests that close a screen remove it
     * themselves, so tearDown never pauses one twice.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();
    private SupportServer server;
    private Activity host;

    /**
     * Records each callback as one event, so a sequence such as "initialised", then an exception,
     * can be asserted with a single list comparison.
     */
    private final BrivinoCallback callback = new BrivinoCallback() {
        @Override
        public void onInitialised() {
            events.add("initialised");
        }

        @Override
        public void onException(BrivinoException e) {
            events.add(e);
        }

        @Override
        public void onNewMessages(int count) {
            events.add(count);
        }
    };

    @Before
    public void setUp() throws Exception {
        // The second argument is the upload limit the server reports;
        // userIsIdentifiedAndInitialised checks that ChatActivity.FILE_UPLOAD_LIMIT ends up as the
        // same value.
        server = new SupportServer(TOKEN, 5_000_000);
        // setup() takes the host through create, start and resume, so it is a live activity the
        // library can start support screens from.
        host = Robolectric.buildActivity(Activity.class).setup().get();
        // one Context per test here, where an app has one per process
        APIWrapper.getApi().getApiClient().setTempFolderPath(RuntimeEnvironment.getApplication().getCacheDir() + "/brivino/");
    }

    @After
    public void tearDown() {
        for (ActivityController<?> screen : screens) {
            screen.pause();
        }
        // This runs after the screens are paused, so no open screen is left running against a
        // server that has stopped.
        server.stop();
    }

    /**
     * Polls for up to 15 s. Each round runs the tasks posted to the main looper, so results that
     * background work hands back to the UI thread can take effect, then waits 20 ms before
     * checking again.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * peekNextStartedActivity only looks at the queue; getNextStartedActivity then removes the
     * intent, so the next call waits for a newly started screen.
     */
    private static Intent next(Activity activity) throws InterruptedException {
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The example's part: identify the user, then open support; returns the screen support opens. */
    private Intent openSupport(String userId) throws InterruptedException {
        SupportExample.openSupport(host, server.url(), TOKEN, userId, callback);
        return next(host);
    }

    @SuppressWarnings("unchecked")
    private <T extends Activity> T launch(Intent intent) throws Exception {
        // Builds the activity class named in the intent's component, passing the same intent, so
        // the screen sees the extras support put in it.
        ActivityController<T> screen = Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup();
        screens.add(screen);
        return screen.get();
    }

    /** User opens support, writes the ticket form and lands in the chat. */
    private ChatActivity openChat(String userId, String text) throws Exception {
        // With no FAQs on the server, support opens the ticket form.
        TicketActivity form = launch(openSupport(userId));
        ((TextView) form.findViewById(R.id.ticketMessage)).setText(text);
        form.findViewById(R.id.openTicketButton).performClick();
        ChatActivity chat = launch(next(form));
        // A count of one means the ticket's opening message has come back from the server and is
        // shown.
        await(() -> items(chat).getItemCount() == 1);
        return chat;
    }

    /**
     * The chat's message list; its item count is the number of messages on screen.
     */
    private static RecyclerView.Adapter<?> items(ChatActivity chat) {
        return ((RecyclerView) chat.findViewById(R.id.recycler_gchat)).getAdapter();
    }

    @Test
    public void userIsIdentifiedAndInitialised() throws Exception {
        Intent screen = openSupport("u1");
        // An exact list: the callback reported initialisation once and nothing else.
        assertEquals(List.of("initialised"), events);
        assertEquals(TicketActivity.class.getName(), screen.getComponent().getClassName());
        // The three-argument assertEquals compares the values as numbers, and a tolerance of 0
        // makes the check exact.
        assertEquals(5_000_000, ChatActivity.FILE_UPLOAD_LIMIT, 0);
    }

    @Test
    public void showSupportRoutesByTicketAndFaq() throws Exception {
        // No FAQs and no ticket: support routes to the ticket form.
        assertEquals(TicketActivity.class.getName(), openSupport("u2").getComponent().getClassName());
        server.addFaq("Account", "Lost progress?", "Log in again.");
        Brivino.getInstance().showSupport(host);
        // Once an FAQ exists, support opens the FAQ screen.
        assertEquals(BrivinoActivity.class.getName(), next(host).getComponent().getClassName());
        APIWrapper.createTicket("help", null, r -> { });
        await(() -> server.ticket("u2") != null);
        // Even after the ticket is resolved, a ticket that exists takes precedence over the FAQs
        // and support opens the chat.
        server.resolve("u2");
        Brivino.getInstance().showSupport(host);
        assertEquals(ChatActivity.class.getName(), next(host).getComponent().getClassName());
    }

    @Test
    public void faqSectionsTabsAndArticleWithVote() throws Exception {
        server.addFaq("Account", "Lost progress?", "Log in again.");
        String faqId = server.addFaq("Payments", "Refunds?", "Ask us.");
        BrivinoActivity faq = launch(openSupport("u3"));
        ListView sections = faq.findViewById(R.id.listview);
        // Two sections, one per category, in the order they were added, so "Payments" sits at
        // position 1.
        await(() -> sections.getAdapter() != null && sections.getAdapter().getCount() == 2);
        assertEquals("Payments", sections.getAdapter().getItem(1));

        sections.performItemClick(null, 1, 1);
        await(() -> faq.findViewById(R.id.tabLayout) != null);
        TabLayout shown = faq.findViewById(R.id.tabLayout);
        ListView questions = faq.findViewById(R.id.questions);
        // Opening section 1 shows one tab per section, with the second tab selected.
        await(() -> shown.getTabCount() == 2 && shown.getSelectedTabPosition() == 1);
        assertEquals("Refunds?", ((Faq) questions.getAdapter().getItem(0)).getQuestion());

        questions.performItemClick(null, 0, 0);
        await(() -> faq.findViewById(R.id.answer) != null);
        assertEquals("Ask us.", ((TextView) faq.findViewById(R.id.answer)).getText().toString());
        faq.findViewById(R.id.noButton).performClick();
        // The "no" vote shows the contact option.
        await(() -> faq.findViewById(R.id.contact_us).getVisibility() == View.VISIBLE);
        assertEquals(1, server.faq(faqId).downvotes);
        // Defaulting to true means this passes only if the vote stored false under the FAQ's id.
        assertFalse(faq.getSharedPreferences(Brivino.SHARED_PREF_NAME, Context.MODE_PRIVATE).getBoolean(faqId, true));
    }

    @Test
    public void ticketIsCreated() throws Exception {
        openChat("u4", "I lost my sword");
        SupportServer.Ticket ticket = server.ticket("u4");
        assertEquals("open", ticket.status);
        // The text written in the form becomes the ticket's first message, and the ticket is sent
        // with metadata naming the platform.
        assertEquals("I lost my sword", ticket.messages.get(0).get("message"));
        assertEquals("Android", ticket.metadata.get("platform"));
        assertTrue(Brivino.getInstance().isHasActiveTicket());
    }

    @Test
    public void chatMessageSentAndReplyPolled() throws Exception {
        ChatActivity chat = openChat("u5", "Hello?");
        TextView input = chat.findViewById(R.id.chatMessage);
        input.setText("Anyone there?");
        // The keyboard's send action sends the message, so no button press is needed.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        await(() -> items(chat).getItemCount() == 2);
        // The server stores the sender as "Player " followed by the user id.
        assertEquals("Player u5", server.ticket("u5").messages.get(1).get("username"));

        server.reply("u5", "Mia", "Yes, how can I help?");
        await(() -> items(chat).getItemCount() == 3);
        // A support agent's reply is shown as view type 2.
        assertEquals(2, items(chat).getItemViewType(2));

        // the chat left for a moment, as for the file chooser, polls again when it is back
        screens.get(screens.size() - 1).pause().resume();
        server.reply("u5", "Mia", "Hello again");
        await(() -> items(chat).getItemCount() == 4);
    }

    @Test
    public void fileUploadedAndDownloaded() throws Exception {
        ChatActivity chat = openChat("u6", "See the picture");
        // the rows the list is told of, as the RecyclerView counts them
        int[] told = {1};
        // The observer starts from the one row already shown. It adds inserted rows and takes away
        // removed ones, so a final count of 4 means every row change was announced through these
        // notifications.
        items(chat).registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                told[0] += count;
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                told[0] -= count;
            }
        });
        File picture = new File(chat.getFilesDir(), "photo.png");
        // A 400 by 300 picture; its thumbnail, checked below, is 200 wide.
        ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "png", picture);
        chat.findViewById(R.id.attachButton).performClick();
        Intent chooser = shadowOf(chat).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.getAction());
        // Handing the chooser a result with one data URI uploads one file.
        shadowOf(chat).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        await(() -> items(chat).getItemCount() == 2 && server.ticket("u6").files.containsKey("photo.png"));

        // the sent row fetches its thumbnail, saved as "<name>-<unique>.<ext>"
        File cache = new File(APIWrapper.getApi().getApiClient().getTempFolderPath());
        await(() -> cache.list() != null && cache.list().length > 0);
        assertTrue(cache.list()[0].matches("photo-thumbnail-\\w+\\.png"));
        // This is the thumbnail's width, which is different from the 400-pixel original.
        assertEquals(200, ImageIO.read(cache.listFiles()[0]).getWidth());

        // Opens the file through a content URI; the file saved in the cache has exactly the size
        // of the original.
        chat.downloadFile("photo.png");
        Intent view = next(chat);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("content", view.getData().getScheme());
        File[] saved = cache.listFiles((dir, name) -> !name.contains("thumbnail"));
        assertEquals(picture.length(), saved[0].length());
        // a second tap opens the cached copy, without a new download
        chat.downloadFile("photo.png");
        assertNotNull(shadowOf(chat).getNextStartedActivity());
        // Still one full-size copy in the cache.
        assertEquals(1, cache.listFiles((dir, name) -> !name.contains("thumbnail")).length);

        File a = new File(chat.getFilesDir(), "a.txt");
        File b = new File(chat.getFilesDir(), "b.txt");
        Files.writeString(a.toPath(), "first");
        Files.writeString(b.toPath(), "second");
        chat.findViewById(R.id.attachButton).performClick();
        // Several picks arrive as ClipData items rather than as a data URI, and each item is
        // uploaded as its own file.
        ClipData clip = ClipData.newRawUri("files", Uri.fromFile(a));
        clip.addItem(new ClipData.Item(Uri.fromFile(b)));
        Intent picked = new Intent();
        picked.setClipData(clip);
        shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivity(), Activity.RESULT_OK, picked);
        // Four messages: the opening one, the picture and the two text files.
        await(() -> server.ticket("u6").messages.size() == 4);
        assertEquals("second", new String(server.ticket("u6").files.get("b.txt")));
        await(() -> items(chat).getItemCount() == 4);
        assertEquals(4, told[0]);
    }

    @Test
    public void ticketResolvedClosedAndReopened() throws Exception {
        openChat("u7", "Stuck on level 3");
        // Removing the chat from the list keeps tearDown from pausing it a second time.
        screens.remove(screens.size() - 1).pause();
        server.resolve("u7");
        launch(new Intent(host, ChatActivity.class));
        // The chat opened on a resolved ticket asks the user to confirm.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog resolve = ShadowDialog.getLatestDialog();
        resolve.findViewById(R.id.noButton).performClick();
        await(() -> !resolve.isShowing());
        // Answering no puts the ticket back to open.
        assertEquals("open", server.ticket("u7").status);

        screens.remove(screens.size() - 1).pause();
        server.resolve("u7");
        ChatActivity chat = launch(new Intent(host, ChatActivity.class));
        // The earlier dialog may still be the latest one, so the wait asks for a different dialog.
        await(() -> ShadowDialog.getLatestDialog() != resolve && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.yesButton).performClick();
        await(chat::isFinishing);
        assertEquals("closed", server.ticket("u7").status);
        // Once the ticket is closed, the chat finishes and opens the ticket form, and the library
        // no longer reports an active ticket.
        assertEquals(TicketActivity.class.getName(), next(chat).getComponent().getClassName());
        assertFalse(Brivino.getInstance().isHasActiveTicket());
    }

    @Test
    public void unreadMessagesAreReportedAsIncreases() throws Exception {
        // Two replies arrive while the chat is open.
        openChat("u8", "Hi");
        server.reply("u8", "Mia", "Hello");
        server.reply("u8", "Mia", "Are you there?");
        events.clear();
        // the chat closes having seen one message; the library polls from then on
        screens.remove(screens.size() - 1).pause().stop().destroy();
        await(() -> events.contains(2));
        server.reply("u8", "Mia", "Still there?");
        await(() -> events.size() == 2);
        // Counts are reported as increases: 2 unread at first, then 1 more for the third reply,
        // not a total of 3.
        assertEquals(List.of(2, 1), events);
        Brivino.getInstance().showSupport(host);
    }

    @Test
    public void errorsReachTheCallback() throws Exception {
        // A user with a null id is rejected as "invalid data".
        Brivino.getInstance().initSupport(TOKEN, new BrivinoUser(null), server.url(), callback);
        // The server rejects the wrong token, which reaches the callback as "nok status received".
        Brivino.getInstance().initSupport("wrong-token", new BrivinoUser("u9"), server.url(), callback);
        await(() -> events.size() == 2);
        // The successful init adds "initialised", which becomes event 2, between the two errors
        // and the failure below.
        openSupport("u9");
        // With the server gone, showSupport's request fails and the callback receives the fourth
        // event.
        server.stop();
        Brivino.getInstance().showSupport(host);
        await(() -> events.size() == 4);
        // Event 2 is the "initialised" string and is skipped; the other three are critical
        // exceptions.
        for (Object event : List.of(events.get(0), events.get(1), events.get(3))) {
            assertTrue(((BrivinoException) event).isCritical());
        }
        assertEquals("invalid data", ((BrivinoException) events.get(0)).getMessage());
        assertEquals("nok status received", ((BrivinoException) events.get(1)).getMessage());
    }
}
