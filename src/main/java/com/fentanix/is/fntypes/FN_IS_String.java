/*
 * Carries one text value, either as a Java String or as raw bytes, and moves it to and from data
 * streams using a named character encoding. The counted form writes through
 * FN_IS_RPC_Util.writeBytes and reads a cardinal count through FN_IS_RPC_Util.readCardinal,
 * filling only the String. The fixed-length overloads take the length from the caller, pad an odd
 * count with one byte to reach a two-byte boundary, and keep the raw bytes. getLength reports the
 * raw byte count when bytes are held, and otherwise the encoded length rounded up to even.
 * Failures are logged and rethrown as FN_IS_RPCException, 5001 for an unknown encoding and 5002
 * for anything else.
 */
package com.fentanix.is.fntypes;

import com.fentanix.is.rpc.FN_IS_RPCException;
import com.fentanix.is.rpc.util.FN_IS_RPC_LocaleException;
import com.fentanix.is.rpc.util.FN_IS_RPC_Logging;
import com.fentanix.is.rpc.util.FN_IS_RPC_Util;
import com.fentanix.is.util.FN_IS_MessageInfo;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 * The String field types
 * <p>
 * Holds either a Java String or a byte array. The FileNet string type is a
 * group of bytes, counted and aligned on a 2 byte boundary.
 * <p>
 */
public class FN_IS_String implements FN_IS_Serializable
{
	/**
	 * Java String representation
	 */
	private String m_Data = "";

	/**
	 * Raw bytes, set only by the byte constructor or the fixed-length deSerialize; when non-null
	 * they take precedence in getLength and in the fixed-length serialize.
	 */
	private byte[] m_ByteData = null;
	
	/**
	 * Starts with empty text and no bytes, ready to be filled by deSerialize.
	 */
	public FN_IS_String()
	{
		//do nothing
	}
	/**
	 * Construct a string with the Java String rep.
	 * 
	 * @param data
	 */
	public FN_IS_String( String data ) { this.m_Data = data; }

	/**
	 * Construct a string with the byte array rep.
	 * 
	 * @param data
	 */
	public FN_IS_String( byte[] data ) { this.m_ByteData = data; }

	/** 
	 * Sets the FN_IS_String with the specified String.
	 * 
	 * @param  anyStr - String
	 */
	public void setString( String anyStr )  { this.m_Data = anyStr; }

	/**
	 * Returns the included String. 
	 * 
	 * @return  String
	 */
	public String getString( ) 
	{
		// Maps a null text, which setString(null) or the String constructor can leave, to an empty
		// string.
		if (m_Data != null) return m_Data; else return "";
	}  

	/**
	 * 
	 * This method serializes data
	 * 
	 */
	public void serialize(DataOutputStream os, 
						  String nEncoding,
						  FN_IS_MessageInfo msgInfo)throws FN_IS_RPCException
	{
		// A null text is replaced by an empty string before encoding, so the field is written as
		// empty rather than failing.
		if( m_Data == null ) 
			m_Data = "";
			
		if( m_Data != null ) 
		{
			try
			{
				// The text is encoded with nEncoding, and the resulting bytes, not the characters,
				// are passed to writeBytes.
				FN_IS_RPC_Util.writeBytes(os, ( m_Data.getBytes( nEncoding)), msgInfo);
			}
			catch ( UnsupportedEncodingException uEE) 
			{
				// UnsupportedEncodingException is a subclass of IOException, so it must be caught
				// first to get its own 5001 code; the original exception is kept as the cause.
				FN_IS_RPCException fIre = new FN_IS_RPCException(
										FN_IS_RPC_LocaleException.findMessage( "FN_IS_RPC_5001",
										                                       null,
										                                       "serialize()",
										                                       msgInfo),
										                                       "FN_IS_RPC_5001",
										                                       uEE);
				
				FN_IS_RPC_Logging.writeLog("",fIre,msgInfo);									
				throw fIre;
			}
			catch ( IOException ioE ) 
			{
				FN_IS_RPCException fIre = new FN_IS_RPCException(
										FN_IS_RPC_LocaleException.findMessage( "FN_IS_RPC_5002",
																			   null,
																			   "serialize()",
																			   msgInfo),
																			   "FN_IS_RPC_5002",
																			   ioE);
				
				FN_IS_RPC_Logging.writeLog("",fIre,msgInfo);																				   	
				throw fIre;
			}
			catch ( Exception E) 
			{
				// Any other failure, such as a null nEncoding, which makes getBytes throw
				// NullPointerException, is reported as 5002.
				FN_IS_RPCException fIre = new FN_IS_RPCException(
										FN_IS_RPC_LocaleException.findMessage( "FN_IS_RPC_5002",
																			   null,
																			   "serialize()",
																			   msgInfo),
																			   "FN_IS_RPC_5002",
																			   E);
				FN_IS_RPC_Logging.writeLog("",fIre,msgInfo);																				   	
				throw fIre;
			}
		}
	}
	
	/**
	 * 
	 * This method serializes byte array
	 * 
	 */
	public void serialize(DataOutputStream os, 
						  int				length,	
						  String nEncoding,
						  FN_IS_MessageInfo msgInfo) throws FN_IS_RPCException
	{
		try
		{
			// Held bytes are written whole, whatever length says; without them, length zero bytes
			// are written as filler.
			if (m_ByteData !=null)
			{
				os.write(m_ByteData);
			}
			else {
				os.write(new byte[length]);
			}
			// Padding depends on the length argument, not on how many bytes were written: length 7
			// with no held bytes gives 7 zeros plus 1 pad byte, 8 in all.
			if (0 != (length%2)) { // odd length needs alignment
				byte zerobyte =0;
				os.writeByte(zerobyte);
			}
		}
		catch ( IOException ioE ) 
		{
			FN_IS_RPCException fIre = new FN_IS_RPCException(
									FN_IS_RPC_LocaleException.findMessage( "FN_IS_RPC_5002",
																		   null,
																		   "serialize()",
																		   msgInfo),
																		   "FN_IS_RPC_5002",
																		   ioE);
			FN_IS_RPC_Logging.writeLog("",fIre,msgInfo);																				   	
			throw fIre;
		}
		catch ( Exception E) 
		{
			FN_IS_RPCException fIre = new FN_IS_RPCException(
									FN_IS_RPC_LocaleException.findMessage( "FN_IS_RPC_5002",
																		   null,
																		   "serialize()",
																		   msgInfo),
																		   "FN_IS_RPC_5002",
																		   E);
			FN_IS_RPC_Logging.writeLog("",fIre,msgInfo);																				   	
			throw fIre;
		}
	}

	/**
	 * 
	 * This method de serializes data
	 */
	public void deSerialize(DataInputStream dis,
							String		encoding,
							FN_IS_MessageInfo	msgInfo)throws FN_IS_RPCException
	{
		// The count is read outside the try, so anything readCardinal throws is neither wrapped
		// nor logged here.
		int nlen = FN_IS_RPC_Util.readCardinal( dis, msgInfo);
		byte[] bTemp = new byte[nlen];

		try 
		{
			// readFully waits for all nlen bytes and throws on an early end of stream, so a short
			// message fails as 5002 instead of yielding a truncated string.
			dis.readFully( bTemp, 0, nlen);
			
			// An odd count is followed by one pad byte; with nlen 5, the method consumes 5 data
			// bytes plus 1 pad, 6 bytes after the count.
			if ( 0 != ( nlen % 2 ) )
			{ // make sure to unpad 2-byte boundary
				dis.skipBytes( 1);
			}
			// Only the String is set here; m_ByteData keeps any earlier value, and getLength
			// prefers that value when present.
			m_Data = new String( bTemp, encoding );
		} 
		catch ( UnsupportedEncodingException uEE ) 
		{
			FN_IS_RPCException fIre = new FN_IS_RPCException(
								FN_IS_RPC_LocaleException.findMessage( "FN_IS_RPC_5001",
																	    null,
																	    "deSerialize()",
																	    msgInfo),
																	    "FN_IS_RPC_5001",
																	    uEE);
			FN_IS_RPC_Logging.writeLog("",fIre,msgInfo);		
			throw fIre;
		}
		catch ( IOException ioE ) 
		{
			FN_IS_RPCException fIre = new FN_IS_RPCException(
									FN_IS_RPC_LocaleException.findMessage( "FN_IS_RPC_5002",
																			null,
																			"deSerialize()",
																			msgInfo),
																			"FN_IS_RPC_5002",
																			ioE);
			FN_IS_RPC_Logging.writeLog("",fIre,msgInfo);																			
			throw fIre;
		}
		catch ( Exception E) 
		{
			FN_IS_RPCException fIre = new FN_IS_RPCException(
									FN_IS_RPC_LocaleException.findMessage( "FN_IS_RPC_5002",
																			null,
																			"deSerialize()",
																			msgInfo),
																			"FN_IS_RPC_5002",
																			E);
			FN_IS_RPC_Logging.writeLog("",fIre,msgInfo);																			
			throw fIre;
		}
	}	

	/**
	 * 
	 * This method de serializes byte data
	 * 
	 */
	public void deSerialize(DataInputStream dis,
							int			length,
							String		encoding,
							FN_IS_MessageInfo	msgInfo)throws FN_IS_RPCException
	{
		// The caller supplies the length because no count is read from the stream.
		byte[] bTemp = new byte[length];

		try 
		{
			dis.readFully( bTemp);
			
			if ( 0 != ( length % 2 ) )
			{ // make sure to unpad 2-byte boundary
				dis.skipBytes( 1);
			}

			// Both forms are kept, so afterwards getLength returns the raw length without the pad:
			// length 3 reports 3 although 4 bytes were consumed.
			m_ByteData = bTemp;
			m_Data = new String( bTemp, encoding );
		} 
		catch ( UnsupportedEncodingException uEE ) 
		{
			FN_IS_RPCException fIre = new FN_IS_RPCException(
								FN_IS_RPC_LocaleException.findMessage( "FN_IS_RPC_5001",
																		null,
																		"deSerialize()",
																		msgInfo),
																		"FN_IS_RPC_5001",
																		uEE);
			FN_IS_RPC_Logging.writeLog("",fIre,msgInfo);		
			throw fIre;
		}
		catch ( IOException ioE ) 
		{
			FN_IS_RPCException fIre = new FN_IS_RPCException(
									FN_IS_RPC_LocaleException.findMessage( "FN_IS_RPC_5002",
																			null,
																			"deSerialize()",
																			msgInfo),
																			"FN_IS_RPC_5002",
																			ioE);
			FN_IS_RPC_Logging.writeLog("",fIre,msgInfo);																			
			throw fIre;
		}
		catch ( Exception E) 
		{
			FN_IS_RPCException fIre = new FN_IS_RPCException(
									FN_IS_RPC_LocaleException.findMessage( "FN_IS_RPC_5002",
																			null,
																			"deSerialize()",
																			msgInfo),
																			"FN_IS_RPC_5002",
																			E);
			FN_IS_RPC_Logging.writeLog("",fIre,msgInfo);																			
			throw fIre;
		}
	}	

	/**
	 * This method returns the String representation of this class.
	 * 
	 * @return              String representation of this class.
	 */
	public String toString()
	{ 
		// Returns the text only; held bytes are not shown.
		return m_Data.toString();
	}

	/**
	 * Get total data length
	 */
	public int getLength(String encoding, FN_IS_MessageInfo msgInfo) 
	{
		int length=0;

		// Held bytes take precedence and are counted without padding, unlike the text branch
		// below.
		if (m_ByteData!= null) 
		{
			return m_ByteData.length ;
		}
		try
		{
		  	// Text that encodes to 5 bytes gives 6, and 4 bytes gives 4; the text is encoded again
		  	// for each use.
		  	if( 0 == ( m_Data.getBytes(encoding)).length % 2 )
		  		length += m_Data.getBytes(encoding).length;
		  	else 
		  		length += m_Data.getBytes(encoding).length + 1;
		}
		catch ( UnsupportedEncodingException uEE) 
		{
			// An unsupported encoding is logged but not thrown, so the method returns 0.
			FN_IS_RPC_Logging.writeLog("",new FN_IS_RPCException(
					FN_IS_RPC_LocaleException.findMessage( "FN_IS_RPC_5001",
                       null,
                       "getLength()",
                       msgInfo),
                       "FN_IS_RPC_5001",
                       uEE),msgInfo);   
		}
		catch ( Exception E) 
		{
			// Any other failure, such as a null text, is also logged and yields 0.
			FN_IS_RPC_Logging.writeLog("",new FN_IS_RPCException(
					FN_IS_RPC_LocaleException.findMessage( "FN_IS_RPC_5002",
                       null,
                       "getLength()",
                       msgInfo),
                       "FN_IS_RPC_5002",
                       E),msgInfo);                                        
		}		
		
		// Also reached after a caught failure, with length still 0.
		return length; 
	}

	/**
	 * Get byte array data
	 */
	public byte[] getByteString() { return m_ByteData;}
}
