/*
 * Something that writes itself into an open JsonWriter and passes on any IOException.
 */
package ads.support;

import android.util.JsonWriter;

import java.io.IOException;

public interface JsonEntry {
    void writeTo(JsonWriter jsonWriter) throws IOException;
}
