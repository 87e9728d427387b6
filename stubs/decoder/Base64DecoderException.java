// Stand-in for the licensing library's Base64 decoder exception (the licensing library is not
// served here). MainActivity.kt only catches it.
package decoder;

public class Base64DecoderException extends Exception {

    public Base64DecoderException(String message) {
        super(message);
    }
}
