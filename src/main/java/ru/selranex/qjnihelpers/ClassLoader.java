/*
 * Passes a class name to native code through the native method of a throwaway instance.
 */
package ru.selranex.qjnihelpers;

public class ClassLoader
{
    public static void callJNIPreloadClass(String classname)
    {
        new ClassLoader().nativeJNIPreloadClass(classname);
    }

    private native void nativeJNIPreloadClass(String classname);
}
