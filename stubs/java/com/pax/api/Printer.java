// Stands in for the PAX POS terminal SDK's device class com.pax.api.Printer (no registry serves the SDK).
// The app only tests device objects against it with instanceof (pax.util.RpcClient), so it is empty.
package com.pax.api;

public class Printer {
}
