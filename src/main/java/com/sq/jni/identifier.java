package com.sq.jni;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

public class identifier {
	public static byte[] getIMSI() 
	{
		
		UUID uuidDevice = DeviceUuidFactory.getDeviceUuid();
		String IMSI = uuidDevice.toString();
		byte[] buffer = null;
		
		try {
			buffer = IMSI.getBytes("UTF-8");
		} catch (UnsupportedEncodingException ex) {
		}

		return buffer;
	}
}
