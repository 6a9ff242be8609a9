package com.jalretor.india.utils

import org.json.JSONArray

/**
 * Holds the channel list and the tapped index that SearchAdapter hands to LiveActivity.
 */
object Config {
    var itemArray = JSONArray()
    var index = 0
}
