/*
 * on wraps a target, and method finds one Method on it and returns a MethodCall that binds the
 * two, so the found method can be invoked repeatedly.
 */
package com.teltetec.pluginsdk.utils;

import java.lang.reflect.Method;

/**
 * Calls a method of an object by name and exact parameter types: on(obj).method(name, types).invoke(args).
 */
public class ReflectUtils {
    private final Object target;

    private ReflectUtils(Object target) {
        this.target = target;
    }

    public static ReflectUtils on(Object target) {
        return new ReflectUtils(target);
    }

    public MethodCall method(String name, Class<?>... types) throws NoSuchMethodException {
        // Walks from the runtime class up through its superclasses, so private and inherited
        // non-public methods are found; the types must match exactly, and int.class does not match
        // Integer.class.
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Method m = c.getDeclaredMethod(name, types);
                m.setAccessible(true);
                return new MethodCall(target, m);
            } catch (NoSuchMethodException ignored) {
            }
        }
        // This last try finds public methods that are declared only on interfaces; if it also
        // fails, NoSuchMethodException reaches the caller.
        return new MethodCall(target, target.getClass().getMethod(name, types));
    }

    public static class MethodCall {
        private final Object target;
        private final Method method;

        MethodCall(Object target, Method method) {
            this.target = target;
            this.method = method;
        }

        public Object invoke(Object... args) throws Exception {
            // An exception thrown by the method itself arrives wrapped in
            // InvocationTargetException.
            return method.invoke(target, args);
        }
    }
}
