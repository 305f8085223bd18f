/*
 * Reads an optional character-set record: a level cardinal, a fixed 80-byte text field and a
 * trailing long value. The text is decoded with the caller's encoding, trimmed and exposed through
 * getOptCharSet. Writing raises a logged FN_IS_RPC_7001 exception as in the sibling descriptors.
 */
package com.fentanix.is.fntypes;

import com.fentanix.is.rpc.FN_IS_RPCException;
import com.fentanix.is.rpc.util.FN_IS_RPC_LocaleException;
import com.fentanix.is.rpc.util.FN_IS_RPC_Logging;
import com.fentanix.is.util.FN_IS_MessageInfo;

import java.io.DataInputStream;
import java.io.DataOutputStream;

public class FN_IS_NCH_OptionalCharSet implements FN_IS_Serializable {

	private FN_IS_Cardinal  m_Level = null; 
	/**
	 * Scratch buffer for the 80-byte text field, allocated anew on each deSerialize.
	 */
	private byte []bytes;	
	private String m_OptCharSet = null;
	private FN_IS_LongCardinal m_binaryValue;
    private String m_className = "FN_IS_NCH_OptionalCharSet";

	public void FN_IS_NCH_OptionalCharSet() {}


    public void serialize(DataOutputStream pDataOutputStream,String encoding, FN_IS_MessageInfo pMsgInfo) throws FN_IS_RPCException {
		FN_IS_RPCException rpcException = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_7001",null,
		"serialize()",pMsgInfo),"FN_IS_RPC_7001");

		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_7001",rpcException,m_className +":"+"serialize()",pMsgInfo);

		throw rpcException;
	}

	public void deSerialize(DataInputStream pDataInputStream,String encoding, FN_IS_MessageInfo pMsgInfo) throws FN_IS_RPCException {
		if(m_Level == null)                             
			m_Level = new FN_IS_Cardinal();	            
		m_Level.deSerialize(pDataInputStream,encoding,pMsgInfo);
	
		//Extract Charset. And of size 80 bytes.
		bytes = new byte[80];
		try {
            // readFully waits for all 80 bytes or throws EOFException; since the width is fixed,
            // the long value starts exactly 80 bytes after the level. trim strips leading and
            // trailing characters up to U+0020, so "ABC" followed by 77 spaces becomes "ABC".
            pDataInputStream.readFully(bytes, 0, 80);
            m_OptCharSet = new String(bytes, encoding).trim();	
		}
		catch ( Exception e ){
            System.out.println("Error Reading Char Set bytes");
            e.printStackTrace();
		}

		//Finally, extract binary value.
		if(m_binaryValue == null)
			m_binaryValue = new FN_IS_LongCardinal();
		m_binaryValue.deSerialize(pDataInputStream,encoding,pMsgInfo);
	}


	public String getOptCharSet() {
		return m_OptCharSet;
	}

	public String toString() {
		String returnval = "\n";

		// Gated only on m_OptCharSet; before any read it returns "\n".
		if(m_OptCharSet != null ) {
			returnval += "       FN_IS_NCH_OptionalCharSet      " + "\n";
			returnval += "       m_Level          " + m_Level.getCardinal() + "\n";
			returnval += "       m_OptCharSet     " +  m_OptCharSet  + "\n";
			returnval += "       m_binaryValue    " + m_binaryValue.getLongCardinal() + "\n";
			returnval += "       FN_IS_NCH_OptionalCharSet      " + "\n";
		}
		return returnval;
		}

}
