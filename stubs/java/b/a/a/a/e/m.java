// Stands in for the httpclient "host refused the connection" exception under its obfuscated name
// b.a.a.a.e.m (callers test it with instanceof for "network not connected"); it is the real
// org.apache.http.conn.HttpHostConnectException, into which the loopj handler bridges turn the one
// that loopj 1.4.6 reports.
package b.a.a.a.e;

import org.apache.http.conn.HttpHostConnectException;

import java.net.ConnectException;

public class m extends HttpHostConnectException {
    public m(HttpHostConnectException cause) {
        super(cause.getHost(), cause.getCause() instanceof ConnectException
                ? (ConnectException) cause.getCause() : new ConnectException(cause.getMessage()));
        setStackTrace(cause.getStackTrace());
    }

    /** The failure as the app's handlers test it: a refused connection becomes an m. */
    public static Throwable of(Throwable error) {
        if (error instanceof HttpHostConnectException && !(error instanceof m)) {
            return new m((HttpHostConnectException) error);
        }
        return error;
    }
}
