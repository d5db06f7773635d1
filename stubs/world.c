/*
 * Stand-in for the app's native half, which Qt for Android loads when the activity starts and
 * which no registry serves: it implements ClassLoader.nativeJNIPreloadClass. The class is looked
 * up by its JNI name ("a/b/C") and a global reference to it is kept for later native use. For a
 * name that no class has, FindClass leaves NoClassDefFoundError pending for the Java caller.
 */
#include <jni.h>
#include <stdlib.h>

static jclass *preloaded = NULL;
static size_t preloaded_count = 0;

JNIEXPORT void JNICALL
Java_ru_selranex_qjnihelpers_ClassLoader_nativeJNIPreloadClass(JNIEnv *env, jobject self, jstring classname)
{
    const char *name = (*env)->GetStringUTFChars(env, classname, NULL);
    if (name == NULL)
        return;
    jclass cls = (*env)->FindClass(env, name);
    (*env)->ReleaseStringUTFChars(env, classname, name);
    if (cls == NULL)
        return;

    jclass *grown = realloc(preloaded, (preloaded_count + 1) * sizeof(jclass));
    if (grown == NULL)
        return;
    preloaded = grown;
    preloaded[preloaded_count++] = (*env)->NewGlobalRef(env, cls);
    (*env)->DeleteLocalRef(env, cls);
}
