/*
 * Reads a workflow queue descriptor: a level followed by the three-part name of its workflow
 * service, which getWorkflowService returns. It can only be read; serialize logs and throws an
 * FN_IS_RPC_7001 exception.
 */
package com.fentanix.is.fntypes;

import com.fentanix.is.rpc.FN_IS_RPCException;
import com.fentanix.is.rpc.util.FN_IS_RPC_LocaleException;
import com.fentanix.is.rpc.util.FN_IS_RPC_Logging;
import com.fentanix.is.util.FN_IS_MessageInfo;

import java.io.DataInputStream;
import java.io.DataOutputStream;

public class FN_IS_NCH_WFLQueueDesc implements FN_IS_Serializable
{
	private FN_IS_Cardinal m_Level = null;
	private FN_IS_ThreePartName m_WflService = null;	
    private String m_className = "FN_IS_NCH_WFLQueueDesc";
    
	public void serialize(DataOutputStream pDataOutputStream,String pEncoding, FN_IS_MessageInfo pMsgInfo) throws FN_IS_RPCException  {
		FN_IS_RPCException rpcException = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_7001",null,
		"serialize()",pMsgInfo),"FN_IS_RPC_7001");

		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_7001",rpcException,m_className +":"+"serialize()",pMsgInfo);

		throw rpcException;
	}

	/**
	 * Level first, then the service name with true as its extra argument; a repeat call refills
	 * the same objects.
	 */
	public void deSerialize(DataInputStream pDataInputStream,String pEncoding, FN_IS_MessageInfo pMsgInfo) throws FN_IS_RPCException {
		if(m_Level == null)
			m_Level = new FN_IS_Cardinal();
		m_Level.deSerialize(pDataInputStream,pEncoding,pMsgInfo);

		if(m_WflService == null)
			m_WflService = new FN_IS_ThreePartName();
		m_WflService.deSerialize(pDataInputStream,true,pEncoding,pMsgInfo);

    }
    
	/**
	 * Returns the live field, null before the first deSerialize.
	 */
	public FN_IS_ThreePartName getWorkflowService() {
		return m_WflService;
		}

	public String toString() {
		String returnval = "\n";
		// Returns only "\n" until both fields have been read.
		if(m_Level != null && m_WflService != null  ) {
			returnval += "FN_IS_NCH_WFLQueueDesc"+ "\n";
			returnval += "      m_Level                 " + m_Level.getCardinal() + "\n";
			returnval += "      m_WflService          " + m_WflService.toString() + "\n";
			returnval += "FN_IS_NCH_WFLQueueDesc";
		}
		return returnval;
	}
}
