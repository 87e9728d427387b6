/*
 * Wraps either a JSONObject or a JSONArray; each constructor leaves at least one of them non-null,
 * falling back to an empty object or array on null or bad input. Lookups and toString prefer the
 * object, so optInt and optString need an object-backed wrapper.
 */
package json;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import android.text.TextUtils;

public class JsonWrapper {
  public JSONArray jsonArray;
  
  public JSONObject jsonObject;
  
  /**
   * Creates only the chosen container and leaves the other field untouched.
   */
  public final void initialize(boolean useArray) {
    if (!useArray) {
      this.jsonObject = new JSONObject();
      return;
    } 
    this.jsonArray = new JSONArray();
  }
  
  /**
   * Returns fallback when the key is missing or its value cannot be read as an int, e.g. {"n":"x"}
   * with fallback 5 gives 5; getInt also accepts numeric strings such as "7".
   */
  public int optInt(String key, int fallback) {
    if (this.jsonObject.has(key))
      try {
        return this.jsonObject.getInt(key);
      } catch (JSONException e) {
        return fallback;
      }  
    return fallback;
  }
  
  /**
   * Returns fallback when the key is missing or getString throws.
   */
  public String optString(String key, String fallback) {
    if (this.jsonObject.has(key))
      try {
        return this.jsonObject.getString(key);
      } catch (JSONException e) {
        return fallback;
      }  
    return fallback;
  }
  
  @Override
  public String toString() {
    // When both fields are set, the object wins.
    if (this.jsonObject != null)
      return this.jsonObject.toString(); 
    return this.jsonArray.toString();
  }
  
  /**
   * Empty text, or text that fails to parse, yields an empty object instead
   * of an exception.
   */
  public JsonWrapper(String json) {
    if (!TextUtils.isEmpty(json)) {
      try {
        this.jsonObject = new JSONObject(json);
        return;
      } catch (JSONException e) {
        // invalid JSON falls back to an empty object
      }
    } 
    initialize(false);
  }
  
  public JsonWrapper() {
    initialize(false);
  }
  
  /**
   * A null array becomes a new empty array rather than an object.
   */
  public JsonWrapper(JSONArray array) {
    if (array != null) {
      this.jsonArray = array;
      return;
    } 
    initialize(true);
  }
  
  public JsonWrapper(JSONObject object) {
    if (object != null) {
      this.jsonObject = object;
      return;
    } 
    initialize(false);
  }
  
  public JsonWrapper(boolean useArray) {
    initialize(useArray);
  }
}
