/*
 * Stand-in for the reflection helper org.reflection.ReflectUtils (jOOR-style fluent reflection) that
 * TyCardReader.release uses: on(object), get(field), call(method).
 */
package org.reflection;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ReflectUtils {
    private final Object object;

    private ReflectUtils(Object object) {
        this.object = object;
    }

    public static ReflectUtils on(Object object) {
        return new ReflectUtils(object);
    }

    /** The value of the named field (declared in the class or a superclass, any access). */
    public ReflectUtils get(String name) {
        try {
            for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
                try {
                    Field f = c.getDeclaredField(name);
                    f.setAccessible(true);
                    return new ReflectUtils(f.get(object));
                } catch (NoSuchFieldException ignored) {
                }
            }
            throw new NoSuchFieldException(name);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Calls the named method without arguments and wraps its result. */
    public ReflectUtils call(String name) {
        try {
            for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
                try {
                    Method m = c.getDeclaredMethod(name);
                    m.setAccessible(true);
                    return new ReflectUtils(m.invoke(object));
                } catch (NoSuchMethodException ignored) {
                }
            }
            throw new NoSuchMethodException(name);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public <T> T get() {
        @SuppressWarnings("unchecked")
        T t = (T) object;
        return t;
    }
}
