/*
 * A factory that hands out fresh, empty JsonWrapper containers: newArray passes true to get the
 * array form, and newObject uses the no-argument form.
 */
package json;

/**
 * Makes the JSON pieces the saved locations are written with.
 */
public class LocationJsonStore {
    public static LocationJsonStore instance;

    public JsonWrapper newArray() {
        return new JsonWrapper(true);
    }

    public JsonWrapper newObject() {
        return new JsonWrapper();
    }
}
