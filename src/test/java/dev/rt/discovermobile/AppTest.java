/*
 * Drives the app's screens under Robolectric and checks what they show, flattening each window
 * into a " | "-joined string through Start's helpers. For the whole class, a separate JVM runs
 * stubs/DoorbellServer.java, and the request tests read the submissions it prints to its standard
 * output. Screens are opened from a built intent or from the intent the previous screen started.
 * Each one is then tapped or typed into, and settled, so that queued main-looper work and replies
 * from other threads land before the assertions.
 */
package dev.rt.discovermobile;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * Shared by all tests. After its startup line the server prints only accepted submissions, so
     * output carries nothing else for the tests to skip.
     */
    static Process server;
    static BufferedReader output;

    /** Starts the Doorbell stand-in of stubs/ for the request job. */
    @BeforeClass
    public static void startServer() throws Exception {
        server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/DoorbellServer.java").start();
        output = new BufferedReader(new InputStreamReader(server.getInputStream()));
        // Blocks until the server prints its startup line, which comes after server.start(), so
        // later requests find it listening.
        output.readLine();
    }

    @AfterClass
    public static void stopServer() {
        server.destroy();
    }

    /**
     * Every shown non-empty text gets a " | " prefix, so results begin with that separator, and a
     * window with no text gives "".
     */
    static String screen(Activity activity) {
        StringBuilder shown = new StringBuilder();
        Start.print(Start.top(activity), shown);
        return shown.toString();
    }

    static Activity next(Activity activity) throws Exception {
        // Builds and sets up the activity named by the next intent the given activity started. If
        // nothing was started, the null intent fails inside Start.open.
        return Start.open(shadowOf(activity).getNextStartedActivity()).get();
    }

    static ActivityController<ArticleActivity> article(String title) {
        // Returns the controller rather than the activity so tests can drive later lifecycle
        // steps, such as pause.
        return Robolectric.buildActivity(ArticleActivity.class, new Intent().putExtra("key", title)).setup();
    }

    static boolean imagesShow(Activity activity, int first, int second) {
        return ((ImageView) activity.findViewById(first)).getDrawable() != null
                && ((ImageView) activity.findViewById(second)).getDrawable() != null;
    }

    @Test
    public void welcomeShowsUntilLeftThenHomeOpensIndexAndSettings() throws Exception {
        Activity welcome = Start.launch().get();
        assertEquals(" | Welcome to Discover Mobile 2! | Start", screen(welcome));
        welcome.findViewById(R.id.btnstart).performClick();
        assertFalse(new PrefManager(welcome).isFirstTimeLaunch());
        // A second launch builds a fresh MainActivity, so showing home here proves the cleared
        // flag was stored, not just that the click swapped layouts.
        Activity home = Start.launch().get();
        assertEquals(" | Discover Mobile 2 | Index | Settings", screen(home));
        home.findViewById(R.id.btnindex).performClick();
        assertTrue(next(home) instanceof IndexActivity);
        home.findViewById(R.id.btnsettings).performClick();
        assertTrue(next(home) instanceof SettingsActivity);
    }

    @Test
    public void indexListsAllTitlesAndOpensTheTappedOne() throws Exception {
        IndexActivity index = Robolectric.setupActivity(IndexActivity.class);
        ListView list = index.findViewById(R.id.indexlist);
        // There are 103 titles and position 101 holds Zoo. Tapping position 86 must open the Solar
        // System article.
        assertEquals(103, list.getCount());
        assertEquals("Zoo", list.getItemAtPosition(101));
        list.performItemClick(null, 86, 0);
        assertEquals(" | Discover Mobile 2 | Solar System | Discover about Solar System | Plus | Minus | Play"
                + " | The Sun and its planets. | Images", screen(next(index)));
    }

    @Test
    public void searchFiltersTheTitles() throws Exception {
        IndexActivity index = Robolectric.setupActivity(IndexActivity.class);
        SearchView search = index.findViewById(R.id.SearchView);
        // Passing false only sets the query, yet the list still filters; settle lets the filter
        // result post back. The second query is lowercase and still matches capitalized titles.
        search.setQuery("ro", false);
        Start.settle();
        assertTrue(screen(index).endsWith(" | If you don't found what you looking for, tap on request | Roads | Rocks | Rome | Request"));
        search.setQuery("america", true);
        Start.settle();
        assertTrue(screen(index).endsWith(" | North America | South America | Request"));
    }

    @Test
    public void settingsToggleWritesTheWelcomeFlagBothWays() {
        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        PrefManager prefs = new PrefManager(settings);
        // The flag is set to false first so the first click's result is known: it must flip to
        // true and show On.
        prefs.setFirstTimeLaunch(false);
        settings.findViewById(R.id.ToogleWel).performClick();
        assertTrue(prefs.isFirstTimeLaunch());
        assertEquals(" | Settings | Welcome Screen: On | Welcome Screen Will Be Displaying In Next Launch | About", screen(settings));
        settings.findViewById(R.id.ToogleWel).performClick();
        assertFalse(prefs.isFirstTimeLaunch());
        assertTrue(screen(settings).contains(" | Welcome Screen Won't Displaying In Next Launch"));
    }

    @Test
    public void aboutOpensAndItsBackArrowFinishesIt() throws Exception {
        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        settings.findViewById(R.id.btnabout).performClick();
        Activity about = next(settings);
        assertEquals(" | About | Discover Mobile 2\nVersion 1.0", screen(about));
        Toolbar toolbar = about.findViewById(R.id.toolabout);
        // The navigation arrow is the toolbar's ImageButton child. Clicking it runs onBackPressed,
        // which must finish the activity.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        assertTrue(about.isFinishing());
    }

    @Test
    public void everyTitleShowsItsArticleAndImages() throws Exception {
        // listItemsValue is read from an instance made with new, outside any lifecycle, so the
        // titles must already be set when the object is built.
        for (String title : new IndexActivity().listItemsValue) {
            ArticleActivity article = article(title).get();
            assertTrue(title, screen(article).contains(" | " + title + " | Discover about " + title + " | "));
            // The title is the assertion message, so a failure names the title whose images or
            // text are missing.
            assertTrue(title, imagesShow(article, R.id.Artimg, R.id.imgfl) && article.mfiletext.length() > 0);
        }
        ArticleActivity article = article("Sun").get();
        article.findViewById(R.id.fab).performClick();
        Activity images = next(article);
        // The floating button opens an images screen titled after the article, with both of its
        // image views filled.
        assertEquals(" | Discover Mobile 2 | Sun", screen(images));
        assertTrue(imagesShow(images, R.id.imgpre, R.id.newart));
    }

    @Test
    public void titleWithoutAssetsStillShowsItsTitle() {
        // A title without assets still opens. No body text appears between Play and Images.
        assertEquals(" | Discover Mobile 2 | Nothing | Discover about Nothing | Plus | Minus | Play | Images",
                screen(article("Nothing").get()));
    }

    @Test
    public void plusAndMinusKeepTheSizeFrom14To20() {
        ArticleActivity article = article("Sun").get();
        assertFalse(article.mMinus.isEnabled());
        for (int size = 15; size <= 20; size++) {
            article.mPlus.performClick();
            assertEquals(size, article.mfiletext.getTextSize(), 0);
        }
        assertFalse(article.mPlus.isEnabled());
        for (int size = 19; size >= 14; size--) {
            article.mMinus.performClick();
            assertEquals(size, article.mfiletext.getTextSize(), 0);
        }
        assertFalse(article.mMinus.isEnabled());
        assertTrue(article.mPlus.isEnabled());
    }

    @Test
    public void playSpeaksTheTextAndStopEndsIt() {
        ArticleActivity article = article("Sun").get();
        article.mTTS.performClick();
        ShadowTextToSpeech tts = shadowOf(article.ttsEng);
        // A short text goes out in a single call that flushes the queue, and the stop button shows
        // while it speaks.
        assertEquals("The Sun is our star.", tts.getLastSpokenText());
        assertEquals(TextToSpeech.QUEUE_FLUSH, tts.getQueueMode());
        assertEquals(View.VISIBLE, article.msTTS.getVisibility());
        article.msTTS.performClick();
        assertTrue(tts.isStopped());
        assertEquals(View.INVISIBLE, article.msTTS.getVisibility());
    }

    @Test
    public void longTextsAreQueuedInChunksEndingAtSpacesUntilTheScreenIsLeft() {
        // 1600 copies of "word " make 8000 characters; the first case keeps 3900 of them.
        String words = new String(new char[1600]).replace("\0", "word ");
        for (String text : new String[] {words.substring(0, 3900), words}) {
            ActivityController<ArticleActivity> controller = article("Sun");
            controller.get().mfiletext.setText(text);
            controller.get().mTTS.performClick();
            ShadowTextToSpeech tts = shadowOf(controller.get().ttsEng);
            List<String> chunks = tts.getSpokenTextList();
            assertEquals(TextToSpeech.QUEUE_ADD, tts.getQueueMode());
            assertEquals(text, String.join("", chunks));
            // 3900 characters go as one chunk and 8000 as three, all queued with QUEUE_ADD.
            // Joined, the chunks give back the text, and each chunk after the first begins with
            // the space it was cut before.
            assertEquals(text.length() > 3900 ? 3 : 1, chunks.size());
            for (String chunk : chunks.subList(1, chunks.size())) assertTrue(chunk.startsWith(" "));
            // Pausing the screen must stop speech and hide the stop button. Each case uses a fresh
            // controller so the engines stay apart.
            controller.pause();
            assertTrue(tts.isStopped());
            assertEquals(View.INVISIBLE, controller.get().msTTS.getVisibility());
        }
    }

    /** Sends a request through IndexActivity's dialog and returns what then shows. */
    static String request(String message) throws Exception {
        IndexActivity index = Robolectric.setupActivity(IndexActivity.class);
        // The floating button opens the request dialog, and settle lets it show so that Start.top
        // picks its window.
        index.findViewById(R.id.fab).performClick();
        Start.settle();
        String hint = "Enter titles you requesting,do not use restricted titles.";
        // Both fields start empty. The hint text is also the key Start.tap uses to find the
        // message field.
        assertEquals(" | Request Titles | [" + hint + ": ] | [Your e-mail address: ] | Cancel | Request", screen(index));
        Start.tap(Start.top(index), new String[] {"Your e-mail address", "reader@example.org"});
        Start.tap(Start.top(index), new String[] {hint, message});
        Start.tap(Start.top(index), new String[] {"Request"});
        // settle's waits give the HTTPS call time to finish and its result time to reach the main
        // looper.
        Start.settle();
        return screen(index);
    }

    @Test
    public void requestIsRecordedAndConfirmed() throws Exception {
        assertTrue(request("Comets, Glaciers").endsWith(" | Your request has been added to que.thank you for requesting"));
        // readLine blocks until the server prints the submission, which names application 0 from
        // the request path.
        assertEquals("Feedback from reader@example.org for application 0: Comets, Glaciers", output.readLine());
    }

    @Test
    public void emptyRequestIsRefused() throws Exception {
        // The server prints nothing for an empty message, so the other test's readLine cannot pick
        // up a line from this one, whichever test runs first.
        assertFalse(request("").contains("Your request has been added"));
        assertEquals("Your message is empty", ShadowToast.getTextOfLatestToast());
    }
}
