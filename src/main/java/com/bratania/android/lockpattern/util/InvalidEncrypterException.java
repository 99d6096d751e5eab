/*
 * An unchecked exception that adds no fields, messages or constructors of its own.
 */
package com.bratania.android.lockpattern.util;

public class InvalidEncrypterException extends RuntimeException {
}
