/*
 * Reads a key description from an RPC data stream: a key id cardinal, a name string, and a vector
 * whose elements are read as FN_IS_Cardinal. It only reads; serialize always logs and throws the
 * FN_IS_RPC_7001 exception. Fields start null, are created on the first read and reused by later
 * reads, and the getters return them directly.
 */
package com.fentanix.is.fntypes;

import com.fentanix.is.rpc.FN_IS_RPCException;
import com.fentanix.is.rpc.util.FN_IS_RPC_LocaleException;
import com.fentanix.is.rpc.util.FN_IS_RPC_Logging;
import com.fentanix.is.util.FN_IS_MessageInfo;

import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * Key description.
 * <br/><b>Java class</b> for <code>FN_IS_INX_KeyDesc</code>.
 */
public class FN_IS_INX_KeyDesc implements FN_IS_Serializable
{

	private FN_IS_Cardinal m_KeyId = null;
	private FN_IS_String m_name = null;
	private FN_IS_Vector m_indexes = null;

	/**
	 * Constructor for FN_IS_INX_KeyDesc.
	 */
	public FN_IS_INX_KeyDesc()
	{
	}

	/* (non-Javadoc)
	 * @see com.fentanix.is.fntypes.FN_IS_Serializable#serialize(
	 * java.io.DataOutputStream, java.lang.String, com.fentanix.is.util.FN_IS_MessageInfo)
	 */
	public void serialize(DataOutputStream DO, String clientTransId, FN_IS_MessageInfo msgInfo)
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

	/* (non-Javadoc)
	 * @see com.fentanix.is.fntypes.FN_IS_Serializable#deSerialize(
	 * java.io.DataInputStream, java.lang.String, com.fentanix.is.util.FN_IS_MessageInfo)
	 */
	public void deSerialize(DataInputStream DI, String clientTransID, FN_IS_MessageInfo msgInfo)
		throws FN_IS_RPCException
	{
		// Fields are read in the fixed order id, name, indexes, since each part begins where the
		// previous one ended on the stream.
		if (m_KeyId == null)
			m_KeyId = new FN_IS_Cardinal();
		m_KeyId.deSerialize(DI, clientTransID, msgInfo);

		if (m_name == null)
			m_name = new FN_IS_String();
		m_name.deSerialize(DI, clientTransID, msgInfo);

		if (m_indexes == null)
			m_indexes = new FN_IS_Vector();
		// The vector is given the fully qualified name of its element class, here the same
		// cardinal type used for the key id.
		m_indexes.deSerialize(
			DI,
			"com.fentanix.is.fntypes.FN_IS_Cardinal",
			clientTransID,
			msgInfo);

	}

	public FN_IS_Cardinal getKeyId()
	{
		return m_KeyId;
	}

	public FN_IS_String getName()
	{
		return m_name;
	}

	/**
	 * Returns the stored vector itself, which is null before the first deSerialize.
	 */
	public FN_IS_Vector m_indexes()
	{
		return m_indexes;
	}

	/* (non-Javadoc)
	 * @see com.fentanix.is.fntypes.FN_IS_Serializable#getLength(
	 * java.lang.String, com.fentanix.is.util.FN_IS_MessageInfo)
	 */
	public int getLength(String clientTransID, FN_IS_MessageInfo msgInfo) {
		int length = 0;
		// All three fields must be set, as they are after a deSerialize; otherwise the length is
		// 0.
		if (m_KeyId != null && m_name != null && m_indexes != null){
			length += m_KeyId.getLength(clientTransID, msgInfo);
			length += m_name.getLength(clientTransID, msgInfo);
			length += m_indexes.getLength(clientTransID, msgInfo);
		}
		return length;
	}
	
	public String toString(){
		String out = "\n";
		if(m_KeyId != null && m_name != null && m_indexes != null){
			out += "      FN_IS_INX_KeyDesc     \n";
			out += "      m_KeyId                 "+m_KeyId.getCardinal()+"\n";
			out +=	"      m_name                  "+m_name.getString()+"\n"; 
			out +=	"      m_indexes               "+m_indexes.toString()+"\n";
			out += "      FN_IS_INX_KeyDesc     \n";			
		}
		return out;
	}
}
