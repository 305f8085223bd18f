/*
 * Keeps the input stream passed to deSerialize instead of reading anything from it, so a caller
 * can fetch it with getStream and parse the item body itself. Writing is not supported and raises
 * a logged FN_IS_RPC_7001 exception.
 */
package com.fentanix.is.fntypes;

import com.fentanix.is.rpc.FN_IS_RPCException;
import com.fentanix.is.rpc.util.FN_IS_RPC_LocaleException;
import com.fentanix.is.rpc.util.FN_IS_RPC_Logging;
import com.fentanix.is.util.FN_IS_MessageInfo;

import java.io.DataInputStream;
import java.io.DataOutputStream;

public class FN_IS_NCH_Item implements FN_IS_Serializable {

    private DataInputStream m_DataInputStream = null;
    private String m_className = "FN_IS_NCH_Item";
    
    public void serialize(DataOutputStream pDataOutputStream,String pEncoding, FN_IS_MessageInfo pMsgInfo) throws FN_IS_RPCException  {

		FN_IS_RPCException rpcException = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_7001",null,
		"serialize()",pMsgInfo),"FN_IS_RPC_7001");

		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_7001",rpcException,m_className +":"+"serialize()",pMsgInfo);

		throw rpcException;	 
    }


    /**
     * Consumes no bytes: the stream position is unchanged, so later reads through getStream start
     * where the caller left off. The encoding and message info are ignored.
     */
    public void deSerialize(DataInputStream pDataInputStream,String encoding, FN_IS_MessageInfo pMsgInfo) throws FN_IS_RPCException {
    	m_DataInputStream = pDataInputStream;
    }

	/**
	 * Null until deSerialize has been called.
	 */
	public DataInputStream getStream() {
		return m_DataInputStream;
		}    
}
