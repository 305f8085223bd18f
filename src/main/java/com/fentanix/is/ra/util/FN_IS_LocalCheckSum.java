/*
 * Sums the first offset bytes of buf as big-endian 32-bit words onto csum, letting int overflow
 * wrap.
 */
package com.fentanix.is.ra.util;

public class FN_IS_LocalCheckSum
{

	public static int getLocalCsum(byte[] buf, int offset, int csum)
	{
		int m   = 0;
		int i   = 0;
		int sh1 = 0;
		int sh2 = 0;
		int sh3 = 0;
		int tmp = 0;
		int len = offset & 3;
     
		for(m = csum, i = 0, offset -= len; i < offset; i += 4)
		{
			tmp  = (buf[i] & 0xff);
			sh1  = tmp << 24;
			tmp  = (buf[i + 1] & 0xff);
			sh2  = sh1 | tmp << 16;
			tmp  = (buf[i + 2] & 0xff);
			sh3  = sh2 | tmp << 8;
			tmp  = (buf[i + 3] & 0xff);
			sh1  = sh3 | tmp;     
			m   += sh1;
		}
		
		// One to three trailing bytes fill the top of a word. For example, bytes 1 to 5 with
		// offset 5 and csum 0 give 0x01020304 + 0x05000000 = 0x06020304.
		switch(len)
		{
		case 1:
			tmp = (buf[i] & 0xff);
			m += tmp << 24;
			break;

		case 2:
			tmp = (buf[i] & 0xff);
			sh1 = tmp << 24;
			tmp = (buf[i + 1] & 0xff);
			m += sh1 | tmp << 16;
			break;
			
		case 3:
			tmp = (buf[i] & 0xff);
			sh1 = tmp << 24;
			tmp = (buf[i + 1] & 0xff);
			sh2 = sh1 | tmp << 16;
			tmp = (buf[i + 2] & 0xff);
			m += sh2 | tmp << 8;       
		}       

		return m;
	}
}
