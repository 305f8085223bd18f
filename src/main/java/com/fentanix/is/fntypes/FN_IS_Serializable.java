package com.fentanix.is.fntypes;

import com.fentanix.is.rpc.FN_IS_RPCException;
import com.fentanix.is.util.FN_IS_MessageInfo;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.Serializable;

/**
 * Interface for serialization
 */
public interface FN_IS_Serializable extends Serializable
{
	/**
	 * This method provides a general way of serializing data
	 *
	 * @param os - stream to write the data to
	 * @param nEncoding Java encoding used for the data
	 * @param msgInfo - an object carrying the session context and objects used for error messages
	 * @throws FN_IS_RPCException
	 */
	public void serialize(DataOutputStream os, 
			 			  String nEncoding,
			 			  FN_IS_MessageInfo msgInfo)	throws FN_IS_RPCException;

	
	/**
	 * This method provides a general way of deserializing data
	 *
	 * @param dis - stream to read the data from
	 * @param sEncode Java encoding used for the data
	 * @param msgInfo - an object carrying the session context and objects used for error messages
	 * @throws FN_IS_RPCException
	 */
	public void deSerialize(DataInputStream dis, 
							String sEncode,
							FN_IS_MessageInfo msgInfo)	throws FN_IS_RPCException;
}
