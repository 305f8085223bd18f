/*
 * Carries a network endpoint as a long network number, three cardinal host words and a cardinal
 * port, and unlike most sibling descriptors it both writes and reads that layout. A dotted host
 * string is kept alongside the host words; getAddress builds it from host words 1 and 2 when none
 * was set, and then keeps it. Null parts are replaced by zero-argument defaults before writing, so
 * a bare instance still writes a complete record.
 */
package com.fentanix.is.fntypes;

import com.fentanix.is.rpc.FN_IS_RPCException;
import com.fentanix.is.util.FN_IS_MessageInfo;

import java.io.DataInputStream;
import java.io.DataOutputStream;

public class FN_IS_NCH_NetworkAddress implements FN_IS_Serializable {

    private FN_IS_LongCardinal m_Network = null;
    /**
     * Three elements when created here; serialize and deSerialize index 0 to 2, so an array
     * supplied through the constructor or setAddress needs at least three non-null elements.
     */
    private FN_IS_Cardinal[] m_Host = null;
	/**
	 * Never written to or read from the stream; it is only the text form returned by getAddress
	 * and shown by toString.
	 */
	private String m_HostString = null;
    private FN_IS_Cardinal m_Port = null;

    public FN_IS_NCH_NetworkAddress(){
    }

    public FN_IS_NCH_NetworkAddress(FN_IS_LongCardinal network, FN_IS_Cardinal[] host, String hostString, FN_IS_Cardinal port){
    	m_Network = network;
    	m_Host = host;
    	m_HostString = hostString;
    	m_Port = port;    	
    }

  
    /**
     * Writes network, host[0..2], then port, the same order deSerialize reads, so a round trip
     * keeps every field in position.
     */
    public void serialize(DataOutputStream pDataOutputStream,String pEncoding, FN_IS_MessageInfo pMsgInfo) throws FN_IS_RPCException {
		int i =0;	           
 		if(m_Network == null){
 			m_Network = new FN_IS_LongCardinal();
		}
 		m_Network.serialize(pDataOutputStream,pEncoding,pMsgInfo);
 				
		if(m_Host == null){
			m_Host =  new FN_IS_Cardinal[3];
			for(i = 0; i < 3; i++){
				m_Host[i] = new FN_IS_Cardinal();
			}										
		}
		for(i = 0; i < 3; i++){
			m_Host[i].serialize(pDataOutputStream,pEncoding,pMsgInfo);
		}

		if(m_Port == null)
			m_Port = new FN_IS_Cardinal();
		
		m_Port.serialize(pDataOutputStream,pEncoding,pMsgInfo);	            
    }
    
    public void deSerialize(DataInputStream pDataInputStream, String pEncoding, FN_IS_MessageInfo pMsgInfo) throws FN_IS_RPCException {

		int i = 0;
		if(m_Network == null)
			m_Network = new FN_IS_LongCardinal();
		m_Network.deSerialize(pDataInputStream,pEncoding,pMsgInfo);

		if(m_Host == null){
			m_Host =  new FN_IS_Cardinal[3];
			for(i = 0; i < 3; i++){
				m_Host[i] = new FN_IS_Cardinal();
			}	
		}
		for(i = 0; i < 3; i++){
			m_Host[i].deSerialize(pDataInputStream,pEncoding,pMsgInfo);
		}			

		if(m_Port == null)
			m_Port = new FN_IS_Cardinal();
		
		m_Port.deSerialize(pDataInputStream,pEncoding,pMsgInfo);
	}

	public String getAddress() {
		if(m_HostString == null) {
			int bytes[] = new int[4];
			int msw = m_Host[1].getCardinal();
			int lsw = m_Host[2].getCardinal();
			bytes[0] = (msw >> 8) & 0xff;
			bytes[1] = (msw) & 0xff;
			bytes[2] = (lsw >> 8) & 0xff;
			bytes[3] = (lsw) & 0xff;
			m_HostString = "" + bytes[0] + "." + bytes[1] + "." + bytes[2] + "." + bytes[3];
		}
		return m_HostString;
	}

	public int getPort() {
		return m_Port.getCardinal();
	}

	public void setNetwork(FN_IS_LongCardinal network){
		m_Network = network;
	}
	/**
	 * Changes only what getAddress returns; the host words that serialize writes are left as they
	 * are.
	 */
	public void setAddress(String hostString){
		m_HostString = new String(hostString);
	}

	public void setAddress(FN_IS_Cardinal[] host){
		m_Host = host;
	}

	/**
	 * Replaces m_Port with a new object rather than updating the existing one.
	 */
	public void setPort(int port) {
		m_Port = new FN_IS_Cardinal(port);
	}

	public String toString() {
		String returnval = "\n";
		// Calling getAddress here also builds and stores the host string when none was set, which
		// needs m_Host.
		if(getAddress() != null && m_Port != null) {
			returnval += "       FN_IS_NCH_NetworkAddress            " + "\n";
			returnval += "       m_HostString              " + getAddress() + "\n";
			returnval += "       m_Port                    " + m_Port.getCardinal() + "\n";
			returnval += "       FN_IS_NCH_NetworkAddress            ";
		}
		return returnval;
	}
}
