/*
 * Writes a key comparison, an operator cardinal followed by a vector of indexes, to an RPC data
 * stream. It only writes: serialize puts the two fields out in that order after replacing either
 * null with an empty default, while deSerialize always logs and throws the FN_IS_RPC_7001
 * exception without reading anything. The setters are the only way to fill the fields, and
 * getLength and toString report on them only when both are set.
 */
package com.fentanix.is.fntypes;

import com.fentanix.is.rpc.FN_IS_RPCException;
import com.fentanix.is.rpc.util.FN_IS_RPC_LocaleException;
import com.fentanix.is.rpc.util.FN_IS_RPC_Logging;
import com.fentanix.is.util.FN_IS_MessageInfo;

import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * is:FN_IS_INX_KeyCompare element; anonymous complex type.
 */
public class FN_IS_INX_KeyCompare implements FN_IS_Serializable
{

	private FN_IS_Cardinal m_keyOp = null;
	private FN_IS_Vector m_Indexes = null;

	/**
	 * Constructor for FN_IS_INX_KeyCompare.
	 */
	public FN_IS_INX_KeyCompare()
	{
	}

	/* (non-Javadoc)
	 * @see com.fentanix.is.fntypes.FN_IS_Serializable#serialize(
	 * java.io.DataOutputStream, java.lang.String, com.fentanix.is.util.FN_IS_MessageInfo)
	 */
	public void serialize(DataOutputStream DO, String clientTransId, FN_IS_MessageInfo msgInfo)
		throws FN_IS_RPCException
	{
		if (m_keyOp == null)
			m_keyOp = new FN_IS_Cardinal();
		m_keyOp.serialize(DO, clientTransId, msgInfo);

		// A null index list is replaced by an empty vector before writing, keeping the
		// operator-then-vector order intact.
		if (m_Indexes == null)
			m_Indexes = new FN_IS_Vector();
		m_Indexes.serialize(DO, clientTransId, msgInfo);
	}

	/* (non-Javadoc)
	 * @see com.fentanix.is.fntypes.FN_IS_Serializable#deSerialize(
	 * java.io.DataInputStream, java.lang.String, com.fentanix.is.util.FN_IS_MessageInfo)
	 */
	public void deSerialize(DataInputStream DI, String clientTransID, FN_IS_MessageInfo msgInfo)
		throws FN_IS_RPCException
	{
		// The exception is built, logged through the RPC logger and then thrown, so callers get
		// the same code that appears in the log.
		FN_IS_RPCException xcp =
			new FN_IS_RPCException(
				FN_IS_RPC_LocaleException.findMessage(
					"FN_IS_RPC_7001",
					null,
					"deSerialize()",
					msgInfo),
				"FN_IS_RPC_7001");
		FN_IS_RPC_Logging.writeLog("", xcp, msgInfo);
		throw xcp;
	}

	public void setKeyOp(FN_IS_Cardinal value)
	{
		m_keyOp = value;
	}

	public void setIndexes(FN_IS_Vector value)
	{
		m_Indexes = value;
	}

	/* (non-Javadoc)
	 * @see com.fentanix.is.fntypes.FN_IS_Serializable#getLength(
	 * java.lang.String, com.fentanix.is.util.FN_IS_MessageInfo)
	 */
	public int getLength(String clientTransID, FN_IS_MessageInfo msgInfo) {
		int length = 0;
		// Both fields must be set for a non-zero length; with either null the result is 0.
		if (m_keyOp != null && m_Indexes != null) {
			length += m_keyOp.getLength(clientTransID, msgInfo);
			length += m_Indexes.getLength(clientTransID, msgInfo);
		}
		return length;
	}

	public String toString() {
		String out = "\n";
		if (m_keyOp != null && m_Indexes != null) {
			out += "      FN_IS_INX_KeyCompare     \n";
			out += "      m_keyOp                 " + m_keyOp.getCardinal() + "\n";
			out += "      m_Indexes               " + m_Indexes.toString() + "\n";
			out += "      FN_IS_INX_KeyCompare     \n";
		}
		return out;
	}
	

}
