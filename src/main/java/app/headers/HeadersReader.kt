/*
 * Parses a block of header lines from a buffered source into OkHttp Headers, stopping at the first
 * empty line. Every line goes through readLine, which draws down one length budget shared by all
 * calls on this reader.
 */
package app.headers

import okhttp3.Headers
import okhttp3.internal.addHeaderLenient
import okio.BufferedSource

class HeadersReader(private val source: BufferedSource) {
    /**
     * Starts at 256 KiB (262144) and is passed as the limit of each line read, so it shrinks
     * across calls.
     */
    private var remainingBytes: Long = 256 * 1024

    fun readHeaders(): Headers {
        val namesAndValues = ArrayList<String>(20)
        while (true) {
            val headerLine = readLine()
            if (headerLine.isEmpty()) break
            // The separator is searched from index 1 so that a name may start with ':'
            val index = headerLine.indexOf(':', 1)
            var value = headerLine
            if (index != -1) {
                namesAndValues.add(headerLine.substring(0, index))
                value = headerLine.substring(index + 1)
            } else {
                // No name: a leading ':' is dropped from the value
                if (headerLine[0] == ':') {
                    value = headerLine.substring(1)
                }
                namesAndValues.add("")
            }
            namesAndValues.add(value.trim())
        }
        val headers = Headers.Builder()
        // The list holds name/value pairs in turn, so stepping by 2 visits each pair; "Host: a"
        // gives "Host" and "a".
        for (i in namesAndValues.indices step 2) addHeaderLenient(headers, namesAndValues[i], namesAndValues[i + 1])
        return headers.build()
    }

    fun readLine(): String {
        // Throws EOFException if no line terminator appears within the limit.
        val line = source.readUtf8LineStrict(remainingBytes)
        remainingBytes -= line.length
        return line
    }
}
