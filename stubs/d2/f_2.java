// Stands in for Google Play Billing (not served here): the store always answers unpaid.
// Billing result.
package d2;

public class f_2 {

    /** Response code. */
    public final int a;
    /** Debug message. */
    public final String b;

    public f_2(int responseCode, String debugMessage) {
        a = responseCode;
        b = debugMessage;
    }
}
