// Stands in for the small fluent reflection helper org.reflection.ReflectUtils (no registry serves
// it under this name): on(object) wraps an object, get(field) reads a field (declared anywhere up the
// class chain, private too) and wraps its value, call(method) invokes a no-argument method.
// Only what TyCardReader calls.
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

    public ReflectUtils get(String name) {
        for (Class<?> type = object.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return new ReflectUtils(field.get(object));
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalStateException("no field " + name + " in " + object.getClass());
    }

    public ReflectUtils call(String name) {
        for (Class<?> type = object.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Method method = type.getDeclaredMethod(name);
                method.setAccessible(true);
                return new ReflectUtils(method.invoke(object));
            } catch (NoSuchMethodException e) {
                // look in the superclass
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalStateException("no method " + name + " in " + object.getClass());
    }
}
