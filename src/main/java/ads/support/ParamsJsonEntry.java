/*
 * Writes a "params" JSON object with a nested "firstline" object holding the code, followed by the
 * map's entries.
 */
package ads.support;

import android.util.JsonWriter;

import java.io.IOException;
import java.util.Map;

public final class ParamsJsonEntry implements JsonEntry {
    public final int code;
    public final Map params;

    /**
     * Serialize this type to the provided JsonWriter
     *
     */
    @Override
    public final void writeTo(JsonWriter jsonWriter) throws IOException {
        // Starts with a name, so the writer must already be inside an open object, and code 200
        // gives "params":{"firstline":{"code":200},...}.
        jsonWriter.name("params").beginObject();
        jsonWriter.name("firstline").beginObject();
        jsonWriter.name("code").value(this.code);
        jsonWriter.endObject();
        JsonHelper.writeMapEntries(jsonWriter, this.params);
        jsonWriter.endObject();
    }

    public ParamsJsonEntry(int code, Map params) {
        this.code = code;
        this.params = params;
    }
}
