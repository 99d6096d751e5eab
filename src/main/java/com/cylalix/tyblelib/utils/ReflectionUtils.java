/*
 * Two reflection helpers. One loads a class from another installed package's APK. The other finds
 * and calls a method declared on a class and returns its result or null. Lookup failures and
 * exceptions thrown by the called method are logged and turned into null, so a null return looks
 * the same as a void or null-returning method.
 */
package com.cylalix.tyblelib.utils;

import android.content.pm.PackageManager;
import android.util.Log;

import dalvik.system.PathClassLoader;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectionUtils
{
    private static String LOG_TAG = "ReflectUtils";

    public static Class<?> loadClassFromApk(PackageManager packageManager, String packageName, String className)
            throws PackageManager.NameNotFoundException, ClassNotFoundException
    {
        String sourceDir = packageManager.getApplicationInfo(packageName, 0).sourceDir;

        // The package's sourceDir path feeds a new PathClassLoader whose parent is the system
        // class loader, and the class is initialized on load; an unknown package or class surfaces
        // as the declared exceptions.
        return Class.forName(className, true, new PathClassLoader(sourceDir, ClassLoader.getSystemClassLoader()));
    }

    /**
     * Invokes a declared method on the given object; a Class or a class name selects the class directly.
     */
    public static Object invokeMethod(String methodName, Object object, Object[] args, Class<?>... parameterTypes) {
        if ((object == null) || (methodName == null) || (methodName.equals("")))
            return null;
        Class cl = null;
        Method m = null;
        try {
            if ((object instanceof Class))
                cl = (Class)object;
            else if ((object instanceof String))
                cl = Class.forName((String)object);
            else {
                cl = object.getClass();
            }
            // getDeclaredMethod sees only methods declared on cl itself, not inherited ones, and
            // parameterTypes must match exactly.
            m = cl.getDeclaredMethod(methodName, parameterTypes);
            m.setAccessible(true);
            // When object is a Class or a String, that object becomes the receiver, which invoke
            // ignores only for static methods; calling an instance method this way ends in the
            // IllegalArgumentException branch.
            if (m != null)
                return m.invoke(object, args);
        }
        catch (NoSuchMethodException e) {
            Log.e(LOG_TAG, "class " + cl.getName() + " has no method <" + methodName + ">" + "(" + parameterTypes + ")");

            e.printStackTrace();
        }
        catch (IllegalAccessException e) {
            Log.e(LOG_TAG, "class " + cl.getName() + " call method <" + methodName + ">" + "(" + parameterTypes + ") cause IllegalAccessException");

            e.printStackTrace();
        }
        catch (IllegalArgumentException e) {
            Log.e(LOG_TAG, "class " + cl.getName() + " call method <" + methodName + ">" + "(" + parameterTypes + ") cause IllegalArgumentException");

            e.printStackTrace();
        }
        catch (InvocationTargetException e) {
            Log.e(LOG_TAG, "class " + cl.getName() + " call method <" + methodName + ">" + "(" + parameterTypes + ") cause InvocationTargetException");

            e.printStackTrace();
        }
        catch (ClassNotFoundException e) {
            Log.e(LOG_TAG, "class " + object + " not found!");

            e.printStackTrace();
        }
        return null;
    }
}
