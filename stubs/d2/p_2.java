// Stands in for Google Play Billing (not served here): the store always answers unpaid.
// Billing results the client returns.
package d2;

public final class p_2 {

    /** BILLING_UNAVAILABLE */
    public static final f_2 c = new f_2(3, "Billing service unavailable on device.");
    /** CLIENT_CONNECTING */
    public static final f_2 d = new f_2(5, "Client is already in the process of connecting to billing service.");
    /** EMPTY_SKU_TYPE */
    public static final f_2 f = new f_2(5, "SKU type can't be empty.");
    /** INTERNAL_ERROR */
    public static final f_2 i = new f_2(6, "An internal error occurred.");
    /** OK */
    public static final f_2 j = new f_2(0, "");
    /** SERVICE_DISCONNECTED */
    public static final f_2 k = new f_2(-1, "Service connection is disconnected.");
    /** SERVICE_TIMEOUT */
    public static final f_2 l = new f_2(-3, "Timeout communicating with service.");

    private p_2() {
    }
}
