/*
 * Calls hidden BluetoothDevice pairing methods through reflection. Each helper looks up a public
 * method by name on the given class with getMethod, invokes it on device, and unboxes the result
 * as a boolean. Reflection failures reach the caller as checked exceptions, and a missing method
 * raises NoSuchMethodException.
 */
package reader.util;

import android.bluetooth.BluetoothDevice;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Reflection helpers for hidden Bluetooth APIs.
 */
public class BluetoothReflect {
    public static boolean cancelBond(Class cls, BluetoothDevice device) throws IllegalAccessException,
            NoSuchMethodException, InvocationTargetException {
        Method method;
        // getMethod finds only public methods, and device must be an instance of cls or invoke
        // throws IllegalArgumentException.
        method = (Method)cls.getMethod("cancelBondProcess");
        return (Boolean)method.invoke(device);
    }

    public static boolean setPin(Class cls, BluetoothDevice device, String str) throws NoSuchMethodException,
            UnsupportedEncodingException, IllegalAccessException, InvocationTargetException {
        Method method;
        method = (Method)cls.getMethod("setPin", byte[].class);
        // The PIN string is encoded as UTF-8 bytes to match the byte[] parameter type used in the
        // lookup.
        return (Boolean)method.invoke(device, new Object[]{str.getBytes("UTF-8")});
    }

    public static boolean cancelPairingInput(Class cls, BluetoothDevice device) throws IllegalAccessException,
            NoSuchMethodException, InvocationTargetException {
        Method method;
        method = (Method)cls.getMethod("cancelPairingUserInput");
        return (Boolean)method.invoke(device);
    }

    public static boolean createBond(Class cls, BluetoothDevice device) throws IllegalAccessException, NoSuchMethodException,
            InvocationTargetException {
        Method method;
        method = (Method)cls.getMethod("createBond");
        return (Boolean)method.invoke(device);
    }

    /**
     * Confirms the pairing request on the device (setPairingConfirmation(true)).
     */
    public static boolean setPairingConfirmation(Class cls, BluetoothDevice device) throws IllegalAccessException,
            NoSuchMethodException, InvocationTargetException {
        Method method;
        method = (Method)cls.getMethod("setPairingConfirmation", boolean.class);
        // The argument is always true, so this helper can only confirm a pairing request, never
        // reject it.
        return (Boolean)method.invoke(device, true);
    }
}
