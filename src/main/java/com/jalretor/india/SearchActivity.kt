/*
 * Lists the channels from assets/channels.json in a RecyclerView and opens one of four
 * WebviewActivity pages from the options menu. The menu item id is the index into pages, so
 * selecting an item starts WebviewActivity with the matching "page" extra.
 */
package com.jalretor.india

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Menu
import android.view.MenuItem
import com.jalretor.india.adapters.SearchAdapter
import com.jalretor.india.extra.StartServiceInterface
import org.json.JSONArray

/**
 * The launcher screen: lists the channels of assets/channels.json and opens the four pages from
 * its menu.
 */
class SearchActivity : AppCompatActivity(), StartServiceInterface {
    /**
     * Each key here goes out as the "page" extra. Its position must match the title at the same
     * position in onCreateOptionsMenu.
     */
    private val pages = arrayOf("disc", "help", "privacy", "dmca")

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads the whole asset at once. A missing file or invalid JSON throws here and stops the
        // screen from opening.
        val channels = JSONArray(getAssets().open("channels.json").bufferedReader().readText())
        val recyclerView = RecyclerView(this)
        recyclerView.setLayoutManager(LinearLayoutManager(this))
        // Passes the activity twice: once as the context and once as the StartServiceInterface the
        // adapter expects.
        recyclerView.setAdapter(SearchAdapter(this, channels, this))
        setContentView(recyclerView)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val titles = arrayOf(getString(R.string.disclaimer), "Help / FAQ", "Privacy Policy", "DMCA")
        // Loops over pages, so titles needs at least as many entries. Each item gets its index as
        // both id and order.
        for (i in pages.indices) {
            menu.add(Menu.NONE, i, i, titles[i])
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Uses the item id as an array index. This works only for the ids 0 to 3 added in
        // onCreateOptionsMenu.
        startActivity(Intent(this, WebviewActivity::class.java).putExtra("page", pages[item.getItemId()]))
        return true
    }
}
