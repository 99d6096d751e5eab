// Stands in for the httpclient Header under its obfuscated name b.a.a.a.e_2 (the loopj handlers'
// header type); holds the real org.apache.http.Header that loopj 1.4.6 hands to its callbacks.
package b.a.a.a;

import org.apache.http.Header;

public class e_2 {
    private final Header header;

    public e_2(Header header) {
        this.header = header;
    }

    public static e_2[] of(Header[] headers) {
        if (headers == null) {
            return null;
        }
        e_2[] result = new e_2[headers.length];
        for (int i = 0; i < headers.length; i++) {
            result[i] = new e_2(headers[i]);
        }
        return result;
    }

    public String getName() {
        return header.getName();
    }

    public String getValue() {
        return header.getValue();
    }

    @Override
    public String toString() {
        return header.toString();
    }
}
