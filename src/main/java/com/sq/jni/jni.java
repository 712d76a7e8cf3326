/*
 * Declares native methods, resolved from loaded libraries such as gemstone's.
 */
package com.sq.jni;

public class jni {
	
	public static native int nativeOnExit();
	public static native int nativeGoogleLoginkey(String key);
	public static native int nativeFacebookLoginkey(String tokenKey, String accessToken);
}
