/*
 * Returns the value under name as a string, or null when absent.
 */
package app.modules.internal

import org.json.JSONException
import org.json.JSONObject

@Throws(JSONException::class)
fun optString(name: String, json: JSONObject): String? = if (json.has(name)) json.getString(name) else null
