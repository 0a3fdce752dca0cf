// Stand-in for `common.json.model.ExtraParams` (an outside helper of unknown origin), written for this project:
// string parameters collected and written out as one JSON object.
package common.json.model

import org.json.JSONObject

class ExtraParams {

    private val values = JSONObject()

    fun put(key: String, value: String) {
        values.put(key, value)
    }

    fun toJson(): String = values.toString()
}
