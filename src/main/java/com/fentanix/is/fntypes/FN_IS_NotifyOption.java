/*
 * Writes a notification option as a value-type cardinal, followed by a network address only when
 * that type is 1. The type and payload are set together through the constructor or setValue;
 * deSerialize reads nothing, so this type only ever writes.
 */
package com.fentanix.is.fntypes;

import com.fentanix.is.rpc.FN_IS_RPCException;
import com.fentanix.is.util.FN_IS_MessageInfo;

import java.io.DataInputStream;
import java.io.DataOutputStream;

public class FN_IS_NotifyOption implements FN_IS_Serializable {

    private FN_IS_NCH_NetworkAddress m_NetworkAddress = null;
	private FN_IS_Cardinal m_ValueType = null;

	public FN_IS_NotifyOption() {}

	/**
	 * valType must be non-null; when it is 1, objVal must be an FN_IS_NCH_NetworkAddress or the
	 * cast throws ClassCastException, and for other types objVal is ignored.
	 */
	public FN_IS_NotifyOption(FN_IS_Cardinal valType, Object objVal){
				
		m_ValueType = valType;
		if(m_ValueType.getCardinal() == 1){
			m_NetworkAddress = (FN_IS_NCH_NetworkAddress) objVal;
		}
	}
	
    
    public void serialize(DataOutputStream pDataOutputStream,String pEncoding, FN_IS_MessageInfo pMsgInfo) throws FN_IS_RPCException {
        try{
        	if(m_ValueType == null)
            	m_ValueType = new FN_IS_Cardinal();

            // The type is written first in both branches; for type 1 a missing address is replaced
            // by an empty one, which writes its default fields. A missing type becomes a default
            // FN_IS_Cardinal.
            if(m_ValueType.getCardinal() == 1) { //Network Address
                m_ValueType.serialize(pDataOutputStream,pEncoding,pMsgInfo);
                if(m_NetworkAddress == null)
	                m_NetworkAddress = new FN_IS_NCH_NetworkAddress();
                m_NetworkAddress.serialize(pDataOutputStream,pEncoding,pMsgInfo);
            }
            else {
                m_ValueType.serialize(pDataOutputStream,pEncoding,pMsgInfo);
            }
        } catch(FN_IS_RPCException except) { throw except; }
    }

    /**
     * Consumes nothing from the stream and leaves both fields unchanged.
     */
    public void deSerialize(DataInputStream pDataInputStream,String pEncoding, FN_IS_MessageInfo pMsgInfo) throws FN_IS_RPCException {
    }

	/**
	 * Same rules as the two-argument constructor; for a type other than 1 any earlier address
	 * stays set but is no longer written.
	 */
	public void setValue(FN_IS_Cardinal valType, Object objVal) {
		m_ValueType = valType;
		if(m_ValueType.getCardinal() == 1) { //Network Address
			m_NetworkAddress = (FN_IS_NCH_NetworkAddress) objVal;
		}
	}
}
