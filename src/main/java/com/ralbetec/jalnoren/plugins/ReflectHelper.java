/*
 * Calls a static method by class name and method name through reflection; any failure, such as a
 * missing class, is logged and yields null.
 */
package com.ralbetec.jalnoren.plugins;

import android.util.Log;

import java.lang.reflect.Method;

/**
 * 反射调用静态方法
 */
public class ReflectHelper {

    /**
     * @return 方法的返回值，类或方法不存在、调用失败时为null
     */
    public static Object invokeMethod(String className, String methodName, Object[] args, Class<?>... parameterTypes) {
        try {
            // Only methods declared in this exact class with these exact parameter types match.
            Method method = Class.forName(className).getDeclaredMethod(methodName, parameterTypes);
            method.setAccessible(true);
            return method.invoke(null, args);
        } catch (Exception e) {
            Log.e("ReflectHelper", className + "." + methodName, e);
            return null;
        }
    }
}
