// Stands in for the PAX POS terminal SDK's com.pax.api.OsPaxApi (no registry serves the SDK): opens
// and closes the RPC link to the terminal's device service. Off a PAX terminal there is no such
// service, so open_rpc answers the SDK's connect error, as the SDK does there.
package com.pax.api;

public class OsPaxApi {
    public static final int ERROR_DATA_INITED = -2147479552;
    public static final int ERROR_DATA_CONNECT = -2147418112;

    public static int open_rpc() {
        return ERROR_DATA_CONNECT;
    }

    public static void close_rpc() {
    }
}
