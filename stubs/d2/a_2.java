// Stands in for Google Play Billing (not served here): the store always answers unpaid.
// Acknowledge-purchase params.
package d2;

public class a_2 {

    /** Purchase token. */
    public String a;
}
