/*
 * Returns the DeviceUuidFactory UUID as UTF-8 text bytes; DeviceUuidFactory.init must have run
 * first.
 */
package com.sq.jni;

import java.io.UnsupportedEncodingException;

public class identifier {
	public static byte[] getIMSI() 
	{
		
		byte[] buffer = null;
		
		try {
			buffer = DeviceUuidFactory.getDeviceUuid().toString().getBytes("UTF-8");
		} catch (UnsupportedEncodingException ex) {
		}

		return buffer;
	}
}
