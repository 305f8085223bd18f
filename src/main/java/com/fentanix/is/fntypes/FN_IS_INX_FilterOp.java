/*
 * Encodes one filter operation as a type code, optionally followed by an operand cardinal. Types 0
 * and 1 carry an operand; any other type is written as the code alone, and getLength follows the
 * same rule. Only writing is supported: deSerialize always logs and throws an FN_IS_RPC_7001
 * exception. The two-argument constructor or the setters must fill the fields before serialize
 * runs.
 */
package com.fentanix.is.fntypes;

import com.fentanix.is.rpc.FN_IS_RPCException;
import com.fentanix.is.rpc.util.FN_IS_RPC_LocaleException;
import com.fentanix.is.rpc.util.FN_IS_RPC_Logging;
import com.fentanix.is.util.FN_IS_MessageInfo;

import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * A FilterOp
 *
 */
public class FN_IS_INX_FilterOp implements FN_IS_Serializable {
    
    /**
     * Type code that decides whether m_filterOp is part of the encoding; only the values 0 and 1
     * include it.
     */
    private FN_IS_Cardinal  m_filterOpType = null;
    /**
     * Operand written after the type for types 0 and 1, and ignored for any other type.
     */
    private FN_IS_Cardinal 	m_filterOp = null;
    
    /** Creates a new instance of FN_IS_INX_FilterOp */
    public FN_IS_INX_FilterOp() {
    }
    /** Creates a new instance of FN_IS_INX_FilterOp
     *  @param m_filterOpType
     *  @param m_filterOp
     */
    public FN_IS_INX_FilterOp(FN_IS_Cardinal m_filterOpType, Object m_filterOp) {
        // With a null type, both fields become 0, so the object encodes type 0 with operand 0.
        this.m_filterOpType = m_filterOpType;
        
        if (null != this.m_filterOpType) {
        	// For types 0 and 1 the operand must be an FN_IS_Cardinal, or the cast throws
        	// ClassCastException. For any other type the operand argument is dropped and
        	// m_filterOp stays null.
        	if ( (this.m_filterOpType.getCardinal() == 0) ||
        		 (this.m_filterOpType.getCardinal() == 1) ) {
                this.m_filterOp = (FN_IS_Cardinal) m_filterOp;
            }
       	} else {
            this.m_filterOpType = new FN_IS_Cardinal(0);
            this.m_filterOp = new FN_IS_Cardinal(0);
        }
    }

    /* @see com.fentanix.is.fntypes.FN_IS_Serializable#serialize(DataOutputStream, 
     *                                                          String, FN_IS_MessageInfo)
     */
    public void serialize(DataOutputStream out, String locale, FN_IS_MessageInfo mi) 
    										throws FN_IS_RPCException 
	{
    	try{
	    	// A missing type defaults to 0, which makes the operand part of the output.
	    	if( null == this.m_filterOpType){
	    		this.m_filterOpType = new FN_IS_Cardinal(0);
	    	}
	    	
	        // For example, type 1 with operand 5 writes the type and then 5, while type 2 writes
	        // only the type.
	        if( (this.m_filterOpType.getCardinal() == 0) ||
	            (this.m_filterOpType.getCardinal() == 1) ) {
	            this.m_filterOpType.serialize(out, locale, mi);
	            this.m_filterOp.serialize(out, locale, mi);
	        } else {
	        	this.m_filterOpType.serialize(out, locale, mi);
	        }
    	}catch(FN_IS_RPCException e){
    		 // Errors from the nested writes are logged here and rethrown unchanged.
    		 FN_IS_RPC_Logging.writeLog("", e, mi);
    	     throw e;
    	}
    }

    /* @see com.fentanix.is.fntypes.FN_IS_Serializable#deSerialize(DataInputStream, String, FN_IS_MessageInfo)
     */
    public void deSerialize(DataInputStream in, String locale, FN_IS_MessageInfo mi) 
    										throws FN_IS_RPCException 
	{
    	FN_IS_RPCException e = new FN_IS_RPCException(
        		FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_7001", null, "serialize()", mi), 
        		"FN_IS_RPC_7001");
        FN_IS_RPC_Logging.writeLog("", e, mi);
        
        throw e;
    }

    /**
     * The setters do not check that type and operand agree; serialize applies the 0-or-1 rule at
     * write time.
     */
    public void setFilterOpType(FN_IS_Cardinal aFilterOpType){
    	this.m_filterOpType = aFilterOpType;
    }
    
    public void setFilterOp(FN_IS_Cardinal aFilterOp){
    	this.m_filterOp = aFilterOp;
    }
    
    /* Return the byte length of this object
     */
    public int getLength(String locale, FN_IS_MessageInfo mi) {
        int status = 0;
        
        // The result is 0 unless the type is set; the operand counts only for types 0 and 1.
        if (null != this.m_filterOpType) {
            status = this.m_filterOpType.getLength(locale, mi);
            if (((this.m_filterOpType.getCardinal() == 0) ||
                 (this.m_filterOpType.getCardinal() == 1)) &&
                null != this.m_filterOp) {
                status = status + this.m_filterOp.getLength(locale, mi);
            }
        }
      
        return status;
    }

    public String toString() {
        String indexStr = "\n";
        
        // Prints the fields only when both are set. An object built with a type other than 0 or 1
        // has a null operand, so it yields just a newline.
        if (null != this.m_filterOpType &&
            null != this.m_filterOp) {
            indexStr = indexStr + 
            		"      FN_IS_INX_FilterOp     \n" +	
                    "      m_filterOpType          " + this.m_filterOpType.getCardinal() + "\n" +
                    "      m_filterOp              " + this.m_filterOp.getCardinal() + "\n" +
            		"      FN_IS_INX_FilterOp     ";
        }
        
        return indexStr ;
    }
}
