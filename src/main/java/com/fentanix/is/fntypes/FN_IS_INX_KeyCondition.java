/*
 * Encodes a key condition for an RPC request: a key id, a marker cardinal for the condition type,
 * then one or two key comparisons. The condition type is held apart from the comparison array, yet
 * it decides both how many comparisons are allowed and which marker is written, so the two must
 * agree before serialize is called. Serialize rejects a mismatch or missing data with the
 * FN_IS_RPC_5113 exception, and deSerialize always throws FN_IS_RPC_7001, so the type only writes.
 * getLength sums the key id, one marker cardinal and each comparison.
 */
package com.fentanix.is.fntypes;

import com.fentanix.is.rpc.FN_IS_RPCException;
import com.fentanix.is.rpc.util.FN_IS_RPC_LocaleException;
import com.fentanix.is.rpc.util.FN_IS_RPC_Logging;
import com.fentanix.is.rpc.util.FN_IS_RPC_Util;
import com.fentanix.is.util.FN_IS_MessageInfo;

import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * Key condition.
 * <br/><b>Java class</b> for <code>FN_IS_INX_KeyCondition</code>.
 */
public class FN_IS_INX_KeyCondition implements FN_IS_Serializable
{

	private FN_IS_Cardinal m_keyId = null;
	private FN_IS_Cardinal m_keyConditionType = null;
	private FN_IS_INX_KeyCompare[] m_keyCond = null;

	/**
	 * Constructor for FN_IS_INX_KeyCondition.
	 */
	public FN_IS_INX_KeyCondition()
	{
	}

	/**
	 * Constructor for FN_IS_INX_KeyCondition.
	 */
	public FN_IS_INX_KeyCondition(
		FN_IS_Cardinal keyId,
		FN_IS_Cardinal keyConditionType,
		FN_IS_INX_KeyCompare[] keyCond)
	{
		m_keyId = keyId;
		m_keyConditionType = keyConditionType;
		// The comparison array is kept only when the type is 1 or 2; for any other type, or a null
		// type, it stays null and serialize will throw.
		if (m_keyConditionType != null) {
			if (m_keyConditionType.getCardinal() == 1) {
				m_keyCond = new FN_IS_INX_KeyCompare[1];
				m_keyCond = keyCond;
			}
			else if (m_keyConditionType.getCardinal() == 2) {
				m_keyCond = new FN_IS_INX_KeyCompare[2];
				m_keyCond = keyCond;
			}
		}

	}

	/* (non-Javadoc)
	 * @see com.fentanix.is.fntypes.FN_IS_Serializable#serialize(
	 * java.io.DataOutputStream, java.lang.String, com.fentanix.is.util.FN_IS_MessageInfo)
	 */
	public void serialize(DataOutputStream DO, String clientTransId, FN_IS_MessageInfo msgInfo)
		throws FN_IS_RPCException
	{
		// Both the type and the array are required; a null key id alone is tolerated and is
		// written as a default cardinal.
		if (m_keyConditionType != null && m_keyCond != null) {
			// condition type 1 takes one compare, type 2 takes two
			if ((m_keyConditionType.getCardinal() == 1
				&& m_keyCond.length != 1)
				|| (m_keyConditionType.getCardinal() == 2
					&& m_keyCond.length != 2)) {
				FN_IS_RPCException xcp =
					new FN_IS_RPCException(
						FN_IS_RPC_LocaleException.findMessage(
							"FN_IS_RPC_5113",
							null,
							"serialize()",
							msgInfo),
						"FN_IS_RPC_5113");
				FN_IS_RPC_Logging.writeLog("", xcp, msgInfo);
				throw xcp;
			}
			else if (m_keyId == null)
				m_keyId = new FN_IS_Cardinal();

			m_keyId.serialize(DO, clientTransId, msgInfo);
			// A type other than 1 or 2 passes the length check, so for it only the key id is
			// written.
			if (m_keyConditionType.getCardinal() == 1) {
				// Type 1 is marked on the wire with cardinal 0 and type 2 with cardinal 1; for
				// example, type 2 with two comparisons writes the key id, then 1, then both
				// comparisons in array order.
				FN_IS_RPC_Util.writeCardinal(
					DO,
					0,
					msgInfo);
				for (int i = 0; i < m_keyCond.length; i++) {
					m_keyCond[i].serialize(DO, clientTransId, msgInfo);
				}
			}
			else if (m_keyConditionType.getCardinal() == 2) {
				FN_IS_RPC_Util.writeCardinal(DO, 1, msgInfo);
				for (int i = 0; i < m_keyCond.length; i++) {
					m_keyCond[i].serialize(DO, clientTransId, msgInfo);
				}
			}
		}
		else {
			FN_IS_RPCException xcp =
				new FN_IS_RPCException(
					FN_IS_RPC_LocaleException.findMessage(
						"FN_IS_RPC_5113",
						null,
						"serialize()",
						msgInfo),
					"FN_IS_RPC_5113");
			FN_IS_RPC_Logging.writeLog("", xcp, msgInfo);
			throw xcp;
		}
		return;
	}

	/* (non-Javadoc)
	 * @see com.fentanix.is.fntypes.FN_IS_Serializable#deSerialize(java.io.DataInputStream, java.lang.String, com.fentanix.is.util.FN_IS_MessageInfo)
	 */
	public void deSerialize(DataInputStream DI, String clientTransID, FN_IS_MessageInfo msgInfo)
		throws FN_IS_RPCException
	{
		FN_IS_RPCException xcp =
			new FN_IS_RPCException(
				FN_IS_RPC_LocaleException.findMessage(
					"FN_IS_RPC_7001",
					null,
					"serialize()",
					msgInfo),
				"FN_IS_RPC_7001");
		FN_IS_RPC_Logging.writeLog("", xcp, msgInfo);
		throw xcp;
	}

	public void setKeyId(FN_IS_Cardinal value)
	{
		m_keyId = value;
	}

	public void setKeyConditionType(FN_IS_Cardinal value)
	{
		m_keyConditionType = value;
	}

	public void setKeyCond(FN_IS_INX_KeyCompare[] value)
	{
		m_keyCond = value;
	}

	/* (non-Javadoc)
	 * @see com.fentanix.is.fntypes.FN_IS_Serializable#getLength(
	 * java.lang.String, com.fentanix.is.util.FN_IS_MessageInfo)
	 */
	public int getLength(String clientTransID, FN_IS_MessageInfo msgInfo) {
		int length = 0;
		// Unlike serialize, this checks the key id rather than the type; the marker's size is
		// counted only for types 1 and 2, matching what serialize writes.
		if (m_keyId != null && m_keyCond != null) {
			length += m_keyId.getLength(clientTransID, msgInfo);
			if (m_keyConditionType != null
				&& (m_keyConditionType.getCardinal() == 1 || m_keyConditionType.getCardinal() == 2)) {
				length += new FN_IS_Cardinal().getLength(clientTransID, msgInfo);
			}
			for (int i = 0; i < m_keyCond.length; i++) {
				length += m_keyCond[i].getLength(clientTransID, msgInfo);
			}			
		}
		return length;
	}

	public String toString() {
		String out = "\n";
		if (m_keyId != null && m_keyCond != null) {
			out = "      FN_IS_INX_KeyCondition       \n";
			out += "      m_keyId                   " + m_keyId.getCardinal() + "\n";
			for (int i = 0; i < m_keyCond.length; i++) {
				out += "            m_keyCond[" + i + "]" + "        " + m_keyCond[i] + "\n";
			}			
			out += "      FN_IS_INX_KeyCondition       \n";
		}
		return out;
	}

}
