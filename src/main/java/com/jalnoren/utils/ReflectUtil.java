/*
 * Creates objects by class name and calls public methods picked by name and argument count through
 * reflection.
 */
package com.jalnoren.utils;

import java.lang.reflect.Method;

/**
 * 描述：反射工具
 */
public class ReflectUtil {

    /**
     * 按类名创建实例（无参构造）
     */
    public static Object newInstance(String className) throws Exception {
        return Class.forName(className).newInstance();
    }

    /**
     * 按方法名和参数个数调用对象的公共方法
     */
    public static Object invokeMethod(Object obj, String methodName, Object[] args) throws Exception {
        int count = args == null ? 0 : args.length;
        for (Method method : obj.getClass().getMethods()) {
            // The first public method with a matching name and arity wins, inherited ones
            // included; overloads with the same argument count are not told apart by argument
            // type.
            if (method.getName().equals(methodName) && method.getParameterTypes().length == count) {
                return method.invoke(obj, args);
            }
        }
        throw new NoSuchMethodException(obj.getClass().getName() + "." + methodName);
    }
}
