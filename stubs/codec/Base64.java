// Stand-in for the licensing library's Base64 codec (the licensing library is not served here).
// It decodes nothing: decode returns the text's own bytes, so the encoded service name in
// MainActivity.kt stays encoded and is passed on as it is.
package codec;

import decoder.Base64DecoderException;

import java.nio.charset.StandardCharsets;

public final class Base64 {

    private Base64() {
    }

    /**
     * Returns the text's UTF-8 bytes undecoded, unlike the library's Base64, which decodes and
     * throws Base64DecoderException on bad input.
     */
    public static byte[] decode(String text) throws Base64DecoderException {
        return text.getBytes(StandardCharsets.UTF_8);
    }
}
