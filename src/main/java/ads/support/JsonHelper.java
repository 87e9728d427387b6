/*
 * Stateless helper that copies a map into a JsonWriter as name/value pairs.
 */
package ads.support;

import android.util.JsonWriter;

import java.io.IOException;
import java.util.Map;

public final class JsonHelper {
    private JsonHelper() {
    }

    /**
     * Writes each entry as a name and its value's text.
     */
    public static void writeMapEntries(JsonWriter jsonWriter, Map<?, ?> map) throws IOException {
        // The caller must already have begun an object. String.valueOf turns null keys and values
        // into the text "null" and writes numbers as strings, in the map's own iteration order.
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            jsonWriter.name(String.valueOf(entry.getKey())).value(String.valueOf(entry.getValue()));
        }
    }
}
