/*
 * Checks that JsonWrapper does not throw on bad input: null, empty or unparsable text gives an
 * empty object. optInt and optString return the given default for a missing key, and optInt also
 * does so for the non-number "x".
 */
package json;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonWrapperTest {
    @Test
    public void nullEmptyAndInvalidTextGiveAnEmptyObject() {
        for (String text : new String[]{null, "", "{not json"}) {
            assertEquals("{}", new JsonWrapper(text).toString());
        }
    }

    @Test
    public void optionalReadsFallBack() {
        JsonWrapper wrapper = new JsonWrapper("{\"selected_index\":2,\"name\":\"London\",\"tz\":\"x\"}");
        assertEquals(2, wrapper.optInt("selected_index", -1));
        assertEquals(-1, wrapper.optInt("autolocated_index", -1));
        assertEquals(-1, wrapper.optInt("tz", -1));
        assertEquals("London", wrapper.optString("name", "-"));
        assertEquals("-", wrapper.optString("region", "-"));
    }
}
