/*
 * Writes a cache-service reference for printing: a three-part service name, an ssn and a
 * delete-after-print flag, in that order. All three must be set through the setters before
 * serialize, which creates no defaults. There is no deSerialize, and the class does not implement
 * FN_IS_Serializable.
 */
package com.fentanix.is.fntypes;

import com.fentanix.is.rpc.FN_IS_RPCException;
import com.fentanix.is.util.FN_IS_MessageInfo;

import java.io.DataOutputStream;

public class FN_IS_PRI_CacheService {
    private FN_IS_ThreePartName m_serviceName = null;
    private FN_IS_LongCardinal m_ssn = null;
    private FN_IS_Boolean m_deleteAfterPrint = null;



    /**
     * An FN_IS_RPCException from any field write is rethrown unchanged; a field left null throws
     * NullPointerException, after the fields before it have already been written.
     */
    public void serialize( DataOutputStream stream, String pEncoding, FN_IS_MessageInfo pMsgInfo ) throws FN_IS_RPCException  {
        try
       {
           m_serviceName.serialize(stream, pEncoding, pMsgInfo);
           m_ssn.serialize(stream, pEncoding, pMsgInfo);
           m_deleteAfterPrint.serialize(stream, pEncoding, pMsgInfo);
       } catch (FN_IS_RPCException except) {
           throw except; }
   }
   
    public void setSSN(FN_IS_LongCardinal ssn ){
        m_ssn = ssn;
    }

    public void setDeleteAfterPrint( FN_IS_Boolean deleteAfterPrint ){
        m_deleteAfterPrint = deleteAfterPrint;
    }

    public void setServiceName( FN_IS_ThreePartName serviceName ){
       this.m_serviceName = serviceName;
    }
   
}
