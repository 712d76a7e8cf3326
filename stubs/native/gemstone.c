/*
 * Stand-in for the native game, libgemstone, which isn't part of this project: each native method
 * of com.sq.jni.JNIMsgHandler and com.sq.jni.jni logs what it received through android.util.Log,
 * under the tag "gemstone", and answers 0.
 */
#include <jni.h>
#include <stdio.h>

static void logLine(JNIEnv *env, const char *text)
{
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID i = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, i, (*env)->NewStringUTF(env, "gemstone"), (*env)->NewStringUTF(env, text));
}

static void logStrings(JNIEnv *env, const char *name, jstring first, jstring second)
{
	const char *a = first ? (*env)->GetStringUTFChars(env, first, NULL) : NULL;
	const char *b = second ? (*env)->GetStringUTFChars(env, second, NULL) : NULL;
	char text[2048];
	snprintf(text, sizeof text, "%s %s%s%s", name, a ? a : "null", b ? " " : "", b ? b : "");
	if (a) (*env)->ReleaseStringUTFChars(env, first, a);
	if (b) (*env)->ReleaseStringUTFChars(env, second, b);
	logLine(env, text);
}

JNIEXPORT void JNICALL Java_com_sq_jni_JNIMsgHandler_SendMessageToNative(JNIEnv *env, jclass cls, jint opcode, jobject args)
{
	jmethodID toString = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, args), "toString", "()Ljava/lang/String;");
	jstring text = (jstring) (*env)->CallObjectMethod(env, args, toString);
	char name[64];
	snprintf(name, sizeof name, "SendMessageToNative %d", (int) opcode);
	logStrings(env, name, text, NULL);
}

JNIEXPORT jint JNICALL Java_com_sq_jni_jni_nativeOnExit(JNIEnv *env, jclass cls)
{
	logLine(env, "nativeOnExit");
	return 0;
}

JNIEXPORT jint JNICALL Java_com_sq_jni_jni_nativeGoogleLoginkey(JNIEnv *env, jclass cls, jstring key)
{
	logStrings(env, "nativeGoogleLoginkey", key, NULL);
	return 0;
}

JNIEXPORT jint JNICALL Java_com_sq_jni_jni_nativeFacebookLoginkey(JNIEnv *env, jclass cls, jstring tokenKey, jstring accessToken)
{
	logStrings(env, "nativeFacebookLoginkey", tokenKey, accessToken);
	return 0;
}
