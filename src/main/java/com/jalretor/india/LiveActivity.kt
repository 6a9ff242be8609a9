package com.jalretor.india

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import com.jalretor.india.utils.Config

/**
 * Shows the channel tapped in SearchAdapter, read from Config, with its name as the title.
 */
class LiveActivity : AppCompatActivity() {
    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(Config.itemArray.getJSONObject(Config.index).getString("ch_name"))
    }
}
