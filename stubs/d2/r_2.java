// Stands in for Google Play Billing (not served here): the store always answers unpaid.
// One requested SKU.
package d2;

public class r_2 {

    final String a;

    public r_2(String sku) {
        a = sku;
    }
}
