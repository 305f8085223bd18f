package com.fentanix.is.fntypes;

import com.fentanix.is.rpc.FN_IS_RPCException;
import com.fentanix.is.rpc.util.FN_IS_RPC_LocaleException;
import com.fentanix.is.rpc.util.FN_IS_RPC_Logging;
import com.fentanix.is.util.FN_IS_MessageInfo;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * FN_IS_Stream
 *
 * Encapsulates the writing and reading of the stream data.
 */
public class FN_IS_Stream implements FN_IS_Serializable
{
	/**
	 * DataInputStream stream to read from, used for de serialize
	 */
	private DataInputStream m_DataInputStream			= null;
	
	/**
	 * byte array to write out, used for serialize
	 */	
	private byte[]			m_ByteArray					= null;
	
	/**
	 * byte array input stream, used for read data
	 */
	private ByteArrayInputStream m_ByteInputStream		= null;
	
	/**
	 * Data length after being serialized or de serialized
	 */
	private int m_nDataLen								= 0;
	
	/** the class' name */
	private String m_className							= "FN_IS_Stream";

	/**
	 * Constructor for writing out
	 * @param data byte array to be written out
	 */
	public FN_IS_Stream(byte[] data) {this.m_ByteArray	= data;	}

	/**
	 * Constructor for reading in
	 */
	public FN_IS_Stream() {}
	
	/**
	 * 
	 * This method serializes the stream to DataOutputStream
	 *
	 * @param dos DataOutputStream to write out to
	 * @param encoding Java encoding
	 * @param msgInfo MessageInfo object
	 * @throws FN_IS_RPCException
	 */
	public void serialize(DataOutputStream dos, 
						  String           encoding,
						  FN_IS_MessageInfo msgInfo)throws FN_IS_RPCException
	{
		try 
		{
			int m = 65535;      // 2^16 - 1
			int n = m_ByteArray.length;
			int offset=0;
			int i = 0;
			/* 
			 * The length is written as a short, so arrays larger than 65535
			 * bytes are written in chunks.
			*/
			if (m_ByteArray.length > m) 
			{
				for (i=0; i<m_ByteArray.length; i += m) 
				{
					if (n > m) 
					{
						// We have more than 64K ahead.
						n = n-m;
					  	dos.writeShort(m);
					  	dos.writeByte(1);  // array type
					  	dos.writeByte(0);  // array status: more chunks follow
					  	dos.write(m_ByteArray, offset, m);
					  	offset += m;
					} 
					else 
					{
					  	// We have <= 64K in the final set.
					  	dos.writeShort(n);
					  	dos.writeByte(1);  // array type
					  	dos.writeByte(1);  // array status: last chunk
				  	  	dos.write(m_ByteArray, offset, n);
					}
				}
			}
			else
			{
				// We have less than 64K to write.
				dos.writeShort(m_ByteArray.length);
			  	dos.writeByte(1);  // array type
			  	dos.writeByte(1);  // array status: last chunk
		  	  	dos.write(m_ByteArray);
			}    
			// save the data length
			m_nDataLen = dos.size();
		} 
		catch(IOException ioE) 
		{
			FN_IS_RPCException jrsE = new FN_IS_RPCException(
					FN_IS_RPC_LocaleException.findMessage( "FN_IS_RPC_5006", ioE, msgInfo));
			
			FN_IS_RPC_Logging.writeLog("FN_IS_RPC_5006",jrsE,m_className+":serialize()",msgInfo);	
			throw jrsE;
		}
	}

	/**
	 * 
	 * This method is de serialize a stream of data from DataInputStream
	 * 
	 * @param dis DataInputStream
	 * @param encoding Java encoding
	 * @param msgInfo MessageInfo object
	 * @throws FN_IS_RPCException
	 */
	public void deSerialize(DataInputStream dis,
							String encoding, 
							FN_IS_MessageInfo msgInfo) throws FN_IS_RPCException
	{
		int length = 0;
		try 
		{
			length = dis.available();
			
			byte[] bT= new byte[length];
			dis.read(bT);
			m_ByteInputStream= new ByteArrayInputStream(bT);
			dis.reset();						
			m_DataInputStream = dis;
			
		} 
		catch(IOException iOE) 
		{
			FN_IS_RPCException frE = new FN_IS_RPCException(
												FN_IS_RPC_LocaleException.findMessage( "FN_IS_RPC_5007", iOE, msgInfo));
			
			FN_IS_RPC_Logging.writeLog("FN_IS_RPC_5007",frE,m_className+":deSerialize()",msgInfo);								
			throw frE;

		}
		
		m_nDataLen = length;
	}

	/**
	 * Get DataInputStream
	 * @return DataInputStream
	 */
	public DataInputStream getDisStream() { return m_DataInputStream; }
	/**
	 * Get ByteArrayInputStream
	 * @return ByteArrayInputStream
	 */
	public ByteArrayInputStream getBisStream () {return m_ByteInputStream; }
	/**
	 * Set data to write out
	 * @param btByte
	 */
	public void setStream(byte[] btByte) { this.m_ByteArray=btByte; }

	/**
	 * Get total length, after it has been serialized or deSerialized
	 */
	public int getLength(String encoding, FN_IS_MessageInfo msgInfo) 
	{ 
		return m_nDataLen; 
	}		
}
