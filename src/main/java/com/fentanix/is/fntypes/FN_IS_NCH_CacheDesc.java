/*
 * Reads a fixed-order cache descriptor from a DataInputStream into eleven numeric fields and
 * exposes the cache id and the ageable value. Reading is the only supported direction: serialize
 * builds, logs and throws an FN_IS_RPC_7001 exception instead of writing. Each field object is
 * created on the first deSerialize and reused on later calls, so one instance can be refilled from
 * a new stream. The getters and toString depend on deSerialize having run first.
 */
package com.fentanix.is.fntypes;

import com.fentanix.is.rpc.FN_IS_RPCException;
import com.fentanix.is.rpc.util.FN_IS_RPC_LocaleException;
import com.fentanix.is.rpc.util.FN_IS_RPC_Logging;
import com.fentanix.is.util.FN_IS_MessageInfo;

import java.io.DataInputStream;
import java.io.DataOutputStream;

public class FN_IS_NCH_CacheDesc implements FN_IS_Serializable
{
    /**
     * Fields stay null until deSerialize assigns them; m_Level, m_RefCounts and m_Ageable are read
     * as FN_IS_Cardinal and the other eight as FN_IS_LongCardinal.
     */
    private FN_IS_Cardinal m_Level = null;
    private FN_IS_LongCardinal m_Ssn = null;
    private FN_IS_LongCardinal m_CacheId = null;
    private FN_IS_LongCardinal m_MinSectorSize = null;
    private FN_IS_LongCardinal m_MaxSectorSize = null;
    private FN_IS_Cardinal m_RefCounts = null;
    private FN_IS_Cardinal m_Ageable = null;
    private FN_IS_LongCardinal m_ReadGroup = null;
    private FN_IS_LongCardinal m_WriteGroup = null;
    private FN_IS_LongCardinal m_ExecuteAppendGroup = null;
	private FN_IS_LongCardinal m_SelfCleaning = null;

    /**
     * Prefixed to the log location string, giving "FN_IS_NCH_CacheDesc:serialize()".
     */
    private String m_className = "FN_IS_NCH_CacheDesc";
    
    public void serialize(DataOutputStream pDataOutputStream,String pEncoding, FN_IS_MessageInfo pMsgInfo) throws FN_IS_RPCException   {
		// Looks up the localized text for code FN_IS_RPC_7001 with no arguments and puts the same
		// code on the exception; it is logged before being thrown, so the failure is recorded even
		// if a caller swallows it.
		FN_IS_RPCException rpcException = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_7001",null,
		"serialize()",pMsgInfo),"FN_IS_RPC_7001");

		FN_IS_RPC_Logging.writeLog("FN_IS_RPC_7001",rpcException,m_className +":"+"serialize()",pMsgInfo);

		throw rpcException;
	}

    /**
     * Reads the fields in exactly the order of these statements; nothing in the stream marks which
     * field is which, so reordering, adding or removing a read shifts every later field. A field
     * allocated by an earlier call is refilled in place rather than replaced. An exception from
     * any nested read propagates and leaves the later fields holding their previous values, or
     * null.
     */
    public void deSerialize(DataInputStream pDataInputStream,String pEncoding, FN_IS_MessageInfo pMsgInfo)throws FN_IS_RPCException {

		if(m_Level == null)
	    	m_Level = new FN_IS_Cardinal();
		m_Level.deSerialize(pDataInputStream,pEncoding,pMsgInfo);

	    if(m_Ssn == null)
	    	m_Ssn = new FN_IS_LongCardinal();
	    m_Ssn.deSerialize(pDataInputStream,pEncoding,pMsgInfo);

	    if(m_CacheId == null)
	    	m_CacheId = new FN_IS_LongCardinal();
	    m_CacheId.deSerialize(pDataInputStream,pEncoding,pMsgInfo);

	    if(m_MinSectorSize == null)
	    	m_MinSectorSize = new FN_IS_LongCardinal();
	    m_MinSectorSize.deSerialize(pDataInputStream,pEncoding,pMsgInfo);

	    if(m_MaxSectorSize == null)
	    	m_MaxSectorSize = new FN_IS_LongCardinal();
	    m_MaxSectorSize.deSerialize(pDataInputStream,pEncoding,pMsgInfo);

	    if(m_RefCounts == null)
	    	m_RefCounts = new FN_IS_Cardinal();
	    m_RefCounts.deSerialize(pDataInputStream,pEncoding,pMsgInfo);

	    if(m_Ageable == null)
	    	m_Ageable = new FN_IS_Cardinal();
	    m_Ageable.deSerialize(pDataInputStream,pEncoding,pMsgInfo);

	    if(m_ReadGroup == null)
	    	m_ReadGroup = new FN_IS_LongCardinal();
	    m_ReadGroup.deSerialize(pDataInputStream,pEncoding,pMsgInfo);

	    if(m_WriteGroup == null)
	    	m_WriteGroup = new FN_IS_LongCardinal();
	    m_WriteGroup.deSerialize(pDataInputStream,pEncoding,pMsgInfo);

	    if(m_ExecuteAppendGroup == null)
	    	m_ExecuteAppendGroup = new FN_IS_LongCardinal();
	    m_ExecuteAppendGroup.deSerialize(pDataInputStream,pEncoding,pMsgInfo);

		if(m_SelfCleaning == null)
			m_SelfCleaning = new FN_IS_LongCardinal();
		m_SelfCleaning.deSerialize(pDataInputStream,pEncoding,pMsgInfo);
	}

    /**
     * Wraps the cache id in a Long; throws NullPointerException if called before deSerialize has
     * set m_CacheId.
     */
    public Long getCacheId(){
    	return new Long( m_CacheId.getLongCardinal());
    }

    /**
     * Returns the raw int from m_Ageable with no conversion; like getCacheId it needs a prior
     * deSerialize.
     */
    public int getCacheAgeableParam(){
    	return (m_Ageable.getCardinal());
    }
    
    public String toString() {
        String returnval = "\n";

        // Produces the labelled dump only when every field is non-null; otherwise the result is
        // just the leading newline, e.g. "\n" on a fresh instance.
        if(m_Level != null && m_Ssn != null && m_CacheId != null &&
           m_MinSectorSize != null && m_MaxSectorSize != null &&
           m_RefCounts != null && m_Ageable != null && m_ReadGroup != null &&
           m_WriteGroup != null && m_ExecuteAppendGroup != null && m_SelfCleaning != null ) {
                returnval += "       FN_IS_NCH_CacheDesc           " + "\n";
                returnval += "       m_Level                 " + m_Level.getCardinal() + "\n";
                returnval += "       m_Ssn                   " + m_Ssn.getLongCardinal() + "\n";
                returnval += "       m_CacheId               " + m_CacheId.getLongCardinal() + "\n";
                returnval += "       m_MinSectorSize         " + m_MinSectorSize.getLongCardinal() + "\n";
                returnval += "       m_MaxSectorSize         " + m_MaxSectorSize.getLongCardinal() + "\n";
                returnval += "       m_RefCounts             " + m_RefCounts.getCardinal() + "\n";
                returnval += "       m_Ageable               " + m_Ageable.getCardinal() + "\n";
                returnval += "       m_ReadGroup             " + m_ReadGroup.getLongCardinal() + "\n";
                returnval += "       m_WriteGroup            " + m_WriteGroup.getLongCardinal() + "\n";
                returnval += "       m_ExecuteAppendGroup    " + m_ExecuteAppendGroup.getLongCardinal() + "\n";
                returnval += "       m_SelfCleaning          " + m_SelfCleaning.getLongCardinal() + "\n";
                returnval += "       FN_IS_NCH_CacheDesc           ";
        }
        return returnval;
   	}
}
