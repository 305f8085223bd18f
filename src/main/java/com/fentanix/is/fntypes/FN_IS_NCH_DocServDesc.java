/*
 * Reads a document-service descriptor: a level, a database type, a service name, an ssn and a
 * default cache name, in that stream order. As in the sibling descriptors, serialize only logs and
 * throws FN_IS_RPC_7001, so an instance is filled by deSerialize and then read through getSSN and
 * getDefaultCache.
 */
package com.fentanix.is.fntypes;

import com.fentanix.is.rpc.FN_IS_RPCException;
import com.fentanix.is.rpc.util.FN_IS_RPC_LocaleException;
import com.fentanix.is.rpc.util.FN_IS_RPC_Logging;
import com.fentanix.is.util.FN_IS_MessageInfo;

import java.io.DataInputStream;
import java.io.DataOutputStream;

public class FN_IS_NCH_DocServDesc implements FN_IS_Serializable {

	private FN_IS_Cardinal m_Level = null;
	private FN_IS_Cardinal m_DbType = null;
	private FN_IS_ThreePartName m_Service = null;
	private FN_IS_LongCardinal m_Ssn = null;
	private FN_IS_ThreePartName m_DefaultCache = null;
	private String m_className = "FN_IS_NCH_DocServDesc";

	/**
	 * Never writes: it builds the FN_IS_RPC_7001 exception, logs it under
	 * "FN_IS_NCH_DocServDesc:serialize()" and throws it.
	 */
	public void serialize(DataOutputStream pDataOutputStream,String pEncoding, FN_IS_MessageInfo pMsgInfo) throws FN_IS_RPCException  {

		FN_IS_RPCException rpcException = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_7001",null,
		"serialize()",pMsgInfo),"FN_IS_RPC_7001");

		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_7001",rpcException,m_className +":"+"serialize()",pMsgInfo);

		throw rpcException;
	}

	/**
	 * Field order is fixed by the stream; the two FN_IS_ThreePartName reads pass true as an extra
	 * argument that the numeric reads do not take. Fields allocated by an earlier call are
	 * refilled in place.
	 */
	public void deSerialize(DataInputStream pDataInputStream,String pEncoding, FN_IS_MessageInfo pMsgInfo) throws FN_IS_RPCException {

		if(m_Level == null)
			m_Level = new FN_IS_Cardinal();
		m_Level.deSerialize(pDataInputStream,pEncoding,pMsgInfo);

		if(m_DbType == null)
			m_DbType = new FN_IS_Cardinal();
		m_DbType.deSerialize(pDataInputStream,pEncoding,pMsgInfo);

		if(m_Service == null)
			m_Service = new FN_IS_ThreePartName();
		m_Service.deSerialize(pDataInputStream,true,pEncoding,pMsgInfo);

    	if(m_Ssn == null)
			m_Ssn = new FN_IS_LongCardinal();
		m_Ssn.deSerialize(pDataInputStream,pEncoding,pMsgInfo);

		if(m_DefaultCache == null)
			m_DefaultCache = new FN_IS_ThreePartName();
		m_DefaultCache.deSerialize(pDataInputStream,true,pEncoding,pMsgInfo);
	}

	/**
	 * Returns the held object itself, so a caller's change to it alters this descriptor; null
	 * before deSerialize.
	 */
	public FN_IS_LongCardinal getSSN() {
		return m_Ssn;
	}

	/**
	 * Like getSSN, this is the live field, or null before the first read.
	 */
	public FN_IS_ThreePartName getDefaultCache() {
		return m_DefaultCache;
	}

	public String toString() {
		String returnval = "\n";
		// Dumps all five fields only when all are set, else returns "\n"; m_DbType is printed
		// through its toString while m_Level uses getCardinal.
		if(m_Level != null && m_DbType != null && m_Service != null &&
			m_Ssn != null && m_DefaultCache != null ) {
				returnval += "FN_IS_NCH_DocServDesc             " + "\n";
				returnval += "      m_Level                 " + m_Level.getCardinal() + "\n";
				returnval += "      m_DbType                " + m_DbType.toString() + "\n";
				returnval += "      m_Service               " + m_Service.toString() + "\n";
				returnval += "      m_Ssn                   " + m_Ssn.getLongCardinal() + "\n";
				returnval += "      m_DefaultCache          " + m_DefaultCache.toString() + "\n";
				returnval += "FN_IS_NCH_DocServDesc             ";
		}
		return returnval;
	}
}
