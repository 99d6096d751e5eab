// Stands in for the PAX POS terminal SDK's com.pax.api.RpcException (no registry serves the SDK):
// the checked exception of a failed RPC to the terminal's service.
package com.pax.api;

public class RpcException extends Exception {
    public RpcException(String message) {
        super(message);
    }
}
