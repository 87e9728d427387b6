/*
 * Immutable holder of two ints, a string and a long for one paid event; the constructor sets each
 * public final field once and nothing changes them later.
 */
package ads.support;

/**
 * A paid-event payload as AdPayloadCreator reads it from a parcel.
 */
public final class AdPayload {
    public final int firstInt;
    public final int secondInt;
    public final String text;
    public final long longValue;

    public AdPayload(int firstInt, int secondInt, String text, long longValue) {
        this.firstInt = firstInt;
        this.secondInt = secondInt;
        this.text = text;
        this.longValue = longValue;
    }
}
