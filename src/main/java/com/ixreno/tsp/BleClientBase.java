/*
 * Empty abstract base type that BleTspClient extends; it declares no members.
 */
package com.ixreno.tsp;

abstract public class BleClientBase {
}
