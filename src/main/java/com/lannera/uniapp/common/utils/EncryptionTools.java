/*
 * Reversibly scrambles strings by adding a repeating key to the text bytes and wrapping the result
 * in URL-safe Base64. decry undoes both steps and returns null for null input.
 */
package com.lannera.uniapp.common.utils;

import android.util.Base64;

public class EncryptionTools {
	// 替换为实际密钥
	private static final byte[] KEY = new byte[] { 1, 2, 3, 4, 5, 6, 7, 8 };
	
	public static String encry(String value) {
		if(value !=null){
			byte data[] = value.getBytes();
	        int count = 0;
	        for(int i = 0; i < data.length; i ++) {
	        	byte b = data[i];
	        	// Byte addition wraps on overflow and decry's subtraction wraps back, so every
	        	// byte value round-trips. The key index restarts after the key's last byte.
	        	b += KEY[count];
	        	data[i] = b;
	        	count ++;
	        	if(count >= KEY.length) {
	        		count = 0;
	        	}
	        }
	        value = Base64.encodeToString(data, Base64.URL_SAFE);
	        
	        return value;
		}else{
			return null;
		}
		
	}
	
	public static String decry(String value) {
		if(value !=null){
			byte data[] = Base64.decode(value, Base64.URL_SAFE);
			int count = 0;
			for(int i = 0; i < data.length; i ++) {
	        	byte b = data[i];
	        	b -= KEY[count];
	        	data[i] = b;
	        	count ++;
	        	if(count >= KEY.length) {
	        		count = 0;
	    		}
			}
			 value = new String(data);
			 return value;
		}else{
			return null;
		}
	}
}
