// Stands in for Google Play Billing (not served here): the store always answers unpaid.
// SKU details params.
package d2;

import java.util.List;

public class i_2 {

    /** SKU type. */
    public String a;
    /** SKUs. */
    public List<String> b;
}
