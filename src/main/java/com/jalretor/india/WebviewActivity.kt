/*
 * Shows one of several fixed web pages in a WebView, with a progress bar that follows page
 * loading. The launching intent's "page" string extra selects the page. onCreate sets up the
 * layout, the action bar's up button and a WebViewClient that toggles the bar, then loads the
 * chosen page and sets the title. onOptionsItemSelected closes the screen when up is pressed.
 */
package com.jalretor.india

import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.MenuItem
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar

class WebviewActivity : AppCompatActivity() {
    private var webView: WebView? = null
    private var progress: ProgressBar? = null

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_webview)
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setDisplayShowHomeEnabled(true)
        }
        // The bar is made visible before anything loads, so it already shows while the first
        // request is pending.
        progress = findViewById(R.id.progress) as ProgressBar?
        webView = findViewById(R.id.webView) as WebView?
        progress!!.setVisibility(View.VISIBLE)
        // Both branches install a client that shows the bar when a page starts and hides it when
        // that page finishes, so each navigation inside the WebView toggles it again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            webView!!.setWebViewClient(object : WebViewClient() {
                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                    progress!!.setVisibility(View.VISIBLE)
                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    progress!!.setVisibility(View.GONE)
                }
            })
        } else {
            webView!!.setWebViewClient(object : WebViewClient() {
                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                    progress!!.setVisibility(View.VISIBLE)
                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    progress!!.setVisibility(View.GONE)
                }
            })
        }
        // The "page" extra selects which page is shown
        if (getIntent().getStringExtra("page") == "disc") {
            // If the extra is missing or matches none of "disc", "help", "privacy" or "dmca", no
            // title is set and no page is loaded, so the bar stays visible over an empty view.
            supportActionBar!!.setTitle(getString(R.string.disclaimer))
            webView!!.loadUrl("http://pages.example/images/tv/cric/disclaimer.html")
        } else if (getIntent().getStringExtra("page") == "help") {
            supportActionBar!!.setTitle("Help / FAQ")
            webView!!.loadUrl("http://pages.example/images/tv/cric/help.html")
        } else if (getIntent().getStringExtra("page") == "privacy") {
            supportActionBar!!.setTitle("Privacy Policy")
            webView!!.loadUrl("http://pages.example/images/tv/cric/privacypolicy.html")
        } else if (getIntent().getStringExtra("page") == "dmca") {
            supportActionBar!!.setTitle("DMCA")
            webView!!.loadUrl("http://pages.example/images/tv/cric/dmca.html")
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Up in the action bar finishes this activity, returning to the screen that started it;
        // the item is still passed to the superclass, whose result is returned.
        if (item.getItemId() == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }
}
