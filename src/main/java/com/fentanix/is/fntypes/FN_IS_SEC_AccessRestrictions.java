/*
 * Holds an object's three access security ids and moves them on the wire in the fixed order read,
 * write, execute/append. serialize turns any unset id into a zero LongCardinal through orZero, so
 * the byte count never depends on which ids are set and getLength can return a constant.
 * deSerialize replaces all three ids with freshly read values. The three FN_IS_SEC_ObjectDesc
 * fields are only set and read through their accessors and take no part in serialize, deSerialize,
 * getLength or toString.
 */
package com.fentanix.is.fntypes;

import com.fentanix.is.rpc.FN_IS_RPCException;
import com.fentanix.is.util.FN_IS_MessageInfo;

import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * The read, write and execute/append security ids of an object: three LongCardinals on the wire
 * (12 bytes). The object descriptors of the three ids are looked up by the client and kept beside
 * them; they are not sent.
 */
public class FN_IS_SEC_AccessRestrictions implements FN_IS_Serializable
{
	private FN_IS_LongCardinal m_readAccess 			= null;
	private FN_IS_LongCardinal m_writeAccess 			= null;
	private FN_IS_LongCardinal m_executeAppendAccess 	= null;
	/**
	 * Descriptors kept beside the three ids above, in memory only, so changing an id through its
	 * setter leaves its descriptor as it was.
	 */
	private FN_IS_SEC_ObjectDesc m_readSecObjectDesc 			= null;
	private FN_IS_SEC_ObjectDesc m_writeSecObjectDesc 			= null;
	private FN_IS_SEC_ObjectDesc m_executeAppendSecObjectDesc 	= null;

	public FN_IS_SEC_AccessRestrictions()
	{
	}

	public FN_IS_SEC_AccessRestrictions(FN_IS_LongCardinal read, FN_IS_LongCardinal write,
			FN_IS_LongCardinal executeAppend)
	{
		m_readAccess = read;
		m_writeAccess = write;
		m_executeAppendAccess = executeAppend;
	}

	/**
	 * serialize the three access ids to DataOutputStream; an unset id is written as 0
	 */
	public void serialize(DataOutputStream os, String nEncoding,
			FN_IS_MessageInfo msgInfo) throws FN_IS_RPCException
	{
		// Order must stay read, write, execute/append. For example, with only write set to 101 the
		// stream carries 0, 101, 0.
		orZero(m_readAccess).serialize(os, nEncoding, msgInfo);
		orZero(m_writeAccess).serialize(os, nEncoding, msgInfo);
		orZero(m_executeAppendAccess).serialize(os, nEncoding, msgInfo);
	}

	/**
	 * de-serialize the three access ids
	 */
	public void deSerialize(DataInputStream dis, String sEncode,
			FN_IS_MessageInfo msgInfo) throws FN_IS_RPCException
	{
		// Each id gets a new LongCardinal, so id objects handed out earlier by the getters keep
		// their old values after a re-read.
		m_readAccess = new FN_IS_LongCardinal();
		m_readAccess.deSerialize(dis, sEncode, msgInfo);
		m_writeAccess = new FN_IS_LongCardinal();
		m_writeAccess.deSerialize(dis, sEncode, msgInfo);
		m_executeAppendAccess = new FN_IS_LongCardinal();
		m_executeAppendAccess.deSerialize(dis, sEncode, msgInfo);
	}

	private static FN_IS_LongCardinal orZero(FN_IS_LongCardinal value)
	{
		// A fresh zero on each call, and the field itself stays null, so getReadAccess still
		// returns null after a serialize.
		return value == null ? new FN_IS_LongCardinal(0L) : value;
	}

	public FN_IS_LongCardinal getReadAccess() { return m_readAccess; }
	public FN_IS_LongCardinal getWriteAccess() { return m_writeAccess; }
	public FN_IS_LongCardinal getExecuteAppendAccess() { return m_executeAppendAccess; }
	public void setReadAccess(FN_IS_LongCardinal value) { m_readAccess = value; }
	public void setWriteAccess(FN_IS_LongCardinal value) { m_writeAccess = value; }
	public void setExecuteAppendAccess(FN_IS_LongCardinal value) { m_executeAppendAccess = value; }

	public FN_IS_SEC_ObjectDesc getReadSecObjectDesc() { return m_readSecObjectDesc; }
	public FN_IS_SEC_ObjectDesc getWriteSecObjectDesc() { return m_writeSecObjectDesc; }
	public FN_IS_SEC_ObjectDesc getExecuteAppendSecObjectDesc() { return m_executeAppendSecObjectDesc; }
	public void setReadSecObjectDesc(FN_IS_SEC_ObjectDesc value) { m_readSecObjectDesc = value; }
	public void setWriteSecObjectDesc(FN_IS_SEC_ObjectDesc value) { m_writeSecObjectDesc = value; }
	public void setExecuteAppendSecObjectDesc(FN_IS_SEC_ObjectDesc value) { m_executeAppendSecObjectDesc = value; }

	/**
	 * Get total data length: three LongCardinals
	 */
	public int getLength(String encoding, FN_IS_MessageInfo msgInfo)
	{
		// Constant because orZero makes every serialize write all three ids, whichever are set.
		return 12;
	}

	public String toString()
	{
		String outString = "\n";
		outString += "      FN_IS_SEC_AccessRestrictions :\n";
		outString += "      m_readAccess            " + m_readAccess			+ "\n";
		outString += "      m_writeAccess           " + m_writeAccess			+ "\n";
		outString += "      m_executeAppendAccess   " + m_executeAppendAccess	+ "\n";
		return outString;
	}
}
