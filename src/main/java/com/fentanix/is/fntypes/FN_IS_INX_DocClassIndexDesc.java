/*
 * Holds five values read from a stream in a fixed order: a cardinal (m_indexed), three booleans
 * and a second cardinal. The type only decodes. deSerialize fills the fields one after another,
 * the getters then expose them, and getLength and toString report on them once all five are set.
 * serialize never writes anything; it logs and throws an FN_IS_RPC_7001 exception instead, so data
 * moves only from the stream to the caller.
 */
package com.fentanix.is.fntypes;

import com.fentanix.is.rpc.FN_IS_RPCException;
import com.fentanix.is.rpc.util.FN_IS_RPC_LocaleException;
import com.fentanix.is.rpc.util.FN_IS_RPC_Logging;
import com.fentanix.is.util.FN_IS_MessageInfo;

import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * A DocClassIndex description
 *
 */
public class FN_IS_INX_DocClassIndexDesc implements FN_IS_Serializable {
    
    /**
     * Each field stays null until deSerialize runs, so any getter can return null before then.
     */
    private FN_IS_Cardinal m_indexed = null; 
    private FN_IS_Boolean m_required = null; 
    private FN_IS_Boolean m_batchTotalFlag = null; 
    private FN_IS_Boolean m_verifyFlag = null; 
    private FN_IS_Cardinal m_sourceFlag = null; 

    public FN_IS_INX_DocClassIndexDesc(){
    }
    
    /* @see com.fentanix.is.fntypes.FN_IS_Serializable#serialize(DataOutputStream, 
     *                                                          String, FN_IS_MessageInfo)
     */
    public void serialize(DataOutputStream out, String locale, FN_IS_MessageInfo mi) 
    										throws FN_IS_RPCException 
	{
    	// Builds the exception from a localized message looked up by the code FN_IS_RPC_7001, with
    	// "serialize()" passed as the method name.
    	FN_IS_RPCException e = new FN_IS_RPCException(
        		FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_7001", null, "serialize()", mi), 
        		"FN_IS_RPC_7001");
        // Logs before throwing, so the failure is recorded even if the caller catches and ignores
        // the exception.
        FN_IS_RPC_Logging.writeLog("", e, mi);
        
        throw e;
    }

    /* @see com.fentanix.is.fntypes.FN_IS_Serializable#deSerialize(DataInputStream, String, FN_IS_MessageInfo)
     */
    public void deSerialize(DataInputStream in, String locale, FN_IS_MessageInfo mi) 
    										throws FN_IS_RPCException 
	{
        // Objects are created only when missing, so a second deSerialize on the same instance
        // reuses and overwrites the existing ones rather than allocating new ones.
        if( null == this.m_indexed ){
            this.m_indexed = new FN_IS_Cardinal(); 
        }
        
    	// The read order is the wire order: m_indexed, m_required, m_batchTotalFlag, m_verifyFlag,
    	// m_sourceFlag. Reordering these calls would misalign every field read after the change.
    	this.m_indexed.deSerialize(in, locale, mi);
    	
    	if( null == this.m_required ){
            this.m_required = new FN_IS_Boolean(); 
        }
    	
    	this.m_required.deSerialize(in, locale, mi);
    	
    	if( null == this.m_batchTotalFlag ){
            this.m_batchTotalFlag = new FN_IS_Boolean(); 
        }
    	
    	this.m_batchTotalFlag.deSerialize(in, locale, mi);
    	
    	if( null == this.m_verifyFlag ){
            this.m_verifyFlag = new FN_IS_Boolean(); 
        }
    	
    	this.m_verifyFlag.deSerialize(in, locale, mi);
    	
    	if( null == this.m_sourceFlag ){
            this.m_sourceFlag = new FN_IS_Cardinal(); 
        }
    	
    	this.m_sourceFlag.deSerialize(in, locale, mi);

    }
    

    /**
     * Returns m_indexed, the first value read by deSerialize.
     */
    public FN_IS_Cardinal getIndexId(){
    	return this.m_indexed;
    }
    
    public FN_IS_Boolean isRequiredIndex(){
    	return this.m_required;
    }
    
    public FN_IS_Boolean getBatchTotalFlag(){
    	return this.m_batchTotalFlag;
    }
    
    public FN_IS_Boolean getVerifyFlag(){
    	return this.m_verifyFlag;
    }
    
    public FN_IS_Cardinal getSourceFlag(){
    	return this.m_sourceFlag;
    }

    /* Return the byte length of this object
     */
    public int getLength(String locale, FN_IS_MessageInfo mi) {
        int status = 0;
        
        // A partly filled object counts as empty: if any of the five fields is still null, the
        // result is 0 rather than the sum of the fields that are set.
        if (null != this.m_indexed &&
            null != this.m_required &&
            null != this.m_batchTotalFlag &&
            null != this.m_verifyFlag &&
            null != this.m_sourceFlag) {
            // Sums the lengths the five parts report themselves. For example, if each cardinal
            // reported 4 and each boolean 1, the total would be 4+1+1+1+4 = 11.
            status = this.m_indexed.getLength(locale, mi) +
            		 this.m_required.getLength(locale, mi) +
            		 this.m_batchTotalFlag.getLength(locale, mi) +
            		 this.m_verifyFlag.getLength(locale, mi) +
            		 this.m_sourceFlag.getLength(locale, mi);
        }
      
        return status;
    }

    public String toString() {
        String indexStr = "";
        
        // Returns an empty string rather than a partial dump if any field is unset.
        if (null != this.m_indexed &&
        	null != this.m_required &&
        	null != this.m_batchTotalFlag &&
        	null != this.m_verifyFlag &&
        	null != this.m_sourceFlag) {
	        // Builds a header line, one labelled line per field with its raw cardinal or boolean
	        // value, and a closing line that repeats the header.
	        indexStr = new StringBuffer().
                append("\n").
                append("      FN_IS_INX_DocClassIndexDesc     \n").
	            append("      m_indexed               ").
	            append(this.m_indexed.getCardinal()).
	            append("\n").
	            append("      m_required              ").
	            append(this.m_required.getBoolean()).
	            append("\n").
	            append("      m_batchTotalFlag        ").
	            append(this.m_batchTotalFlag.getBoolean()).
	            append("\n").
	            append("      m_verifyFlag            ").
	            append(this.m_verifyFlag.getBoolean()).
	            append("\n").
	            append("      m_sourceFlag            ").
	            append(this.m_sourceFlag.getCardinal()).
	            append("\n").
	            append("      FN_IS_INX_DocClassIndexDesc     \n").
	            toString();
        }
        
        return indexStr ;
    }
}
