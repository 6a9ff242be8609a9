/*
 * Robolectric tests that drive SearchActivity, SearchAdapter, LiveActivity and WebviewActivity
 * without a device. Before each test, start() builds SearchActivity and runs its pending
 * main-looper work. The helpers then read the list, a row's name, a page activity or a WebView's
 * last URL. Started activities are checked by popping intents from the shadow activity in the
 * order they were launched.
 */
package com.jalretor.india

import android.content.Intent
import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import com.jalretor.india.adapters.SearchAdapter
import com.squareup.picasso.PicassoProvider
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenu

@RunWith(RobolectricTestRunner::class)
class ScreensTest {
    private lateinit var activity: SearchActivity

    @Before
    fun start() {
        // Sets up Picasso's content provider before the activity is created, so it is in place
        // when the rows are bound.
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        activity = Robolectric.setupActivity(SearchActivity::class.java)
        // Runs queued main-looper tasks so the RecyclerView has laid out its rows before any test
        // reads them.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * SearchActivity sets the RecyclerView directly as its content view, so it is the first child
     * of the content frame.
     */
    private fun list() = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as RecyclerView

    /**
     * Reads from laid-out child views, so row must be a child that is currently attached, not just
     * any adapter position.
     */
    private fun name(row: Int) = list().getChildAt(row).findViewById<TextView>(R.id.tv_song_name).text.toString()

    /**
     * setup() takes the activity through create, start and resume, so its WebView has already been
     * given a URL, if any.
     */
    private fun page(page: String) = Robolectric.buildActivity(WebviewActivity::class.java,
            Intent().putExtra("page", page)).setup().get()

    private fun url(page: WebviewActivity) = shadowOf(page.findViewById<WebView>(R.id.webView)).lastLoadedUrl

    @Test
    fun searchListsTheChannelsAndOpensEachPage() {
        // Parses the same asset the activity reads, so the expected names always follow
        // channels.json.
        val channels = JSONArray(activity.assets.open("channels.json").bufferedReader().readText())
        assertEquals(channels.length(), list().childCount)
        for (i in 0 until channels.length()) {
            assertEquals(channels.getJSONObject(i).getString("ch_name"), name(i))
        }
        val menu = RoboMenu(activity)
        activity.onCreateOptionsMenu(menu)
        // RoboMenu keeps items in insertion order, so menu.getItem(i) is the item whose id is i.
        for ((i, page) in listOf("disc", "help", "privacy", "dmca").withIndex()) {
            activity.onOptionsItemSelected(menu.getItem(i))
            // nextStartedActivity removes the intent it returns, so each pass sees only the intent
            // from its own selection.
            val intent = shadowOf(activity).nextStartedActivity
            assertEquals(WebviewActivity::class.java.name, intent.component!!.className)
            assertEquals(page, intent.getStringExtra("page"))
        }
    }

    @Test
    fun rowShowsItsChannelAndKeepsOldFieldsForAMissingKey() {
        // org.json accepts the unquoted names and values here. The second channel has only
        // ch_name.
        val adapter = SearchAdapter(activity, JSONArray("[{ch_name:A,cat_name:News,ch_image:a},{ch_name:B}]"), activity)
        val holder = adapter.onCreateViewHolder(list(), 0)
        adapter.onBindViewHolder(holder, 0)
        assertNotNull(holder.iv_song_image.drawable)
        // Binds the same holder again with the channel that has no cat_name. The subtext still
        // reading "News" shows that the earlier value stays when a key is missing.
        adapter.onBindViewHolder(holder, 1)
        assertEquals("B", holder.tv_song_name.text.toString())
        assertEquals("News", holder.tv_song_subtext.text.toString())
        // An adapter built with a null array reports zero items.
        assertEquals(0, SearchAdapter(activity, null, activity).itemCount)
    }

    @Test
    fun refreshShowsTheNewList() {
        (list().adapter as SearchAdapter).refresh(JSONArray("[{ch_name:C,cat_name:Music,ch_image:c}]"))
        // Lets the list lay out again after refresh, so childCount shows the new data.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, list().childCount)
        assertEquals("C", name(0))
    }

    @Test
    fun tapOpensLiveActivityOnThatChannel() {
        list().getChildAt(1).performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(LiveActivity::class.java.name, intent.component!!.className)
        assertEquals(R.anim.slide_in_bottom_fade, shadowOf(activity).pendingTransitionEnterAnimationResourceId)
        assertEquals(R.anim.slide_out_top_fade, shadowOf(activity).pendingTransitionExitAnimationResourceId)
        // LiveActivity takes its title from Config, not from the intent. This check passes only if
        // the tap on row 1 stored that channel there.
        val live = Robolectric.buildActivity(LiveActivity::class.java, intent).setup().get()
        assertEquals(name(1), live.title.toString())
    }

    @Test
    fun eachPageSetsItsTitleAndUrl() {
        // Each triple gives a page key, the expected action-bar title and the file name appended
        // to the fixed base URL.
        for ((name, title, file) in listOf(listOf("disc", "Disclaimer", "disclaimer.html"),
                listOf("help", "Help / FAQ", "help.html"), listOf("privacy", "Privacy Policy", "privacypolicy.html"),
                listOf("dmca", "DMCA", "dmca.html"))) {
            val page = page(name)
            assertEquals(title, page.supportActionBar!!.title)
            assertEquals("http://pages.example/images/tv/cric/" + file, url(page))
        }
        // An unknown key loads no URL and leaves the progress view visible.
        val page = page("other")
        assertNull(url(page))
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.progress).visibility)
    }

    @Test
    fun progressShowsWhileAPageLoads() {
        val page = page("help")
        val webView = page.findViewById<WebView>(R.id.webView)
        val progress = page.findViewById<View>(R.id.progress)
        // Calls the WebView client directly with null arguments: finishing hides the progress view
        // and starting shows it again.
        webView.webViewClient.onPageFinished(webView, null)
        assertEquals(View.GONE, progress.visibility)
        webView.webViewClient.onPageStarted(webView, null, null)
        assertEquals(View.VISIBLE, progress.visibility)
    }

    @Test
    fun upArrowClosesThePage() {
        val page = page("dmca")
        // Selecting the home item should finish the page.
        shadowOf(page).clickMenuItem(android.R.id.home)
        assertTrue(page.isFinishing)
    }
}
