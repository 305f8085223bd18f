/*
 * Represents a filter as two vectors, filter operations then index choices, and supports writing
 * only. Callers set both vectors through the setters, then serialize writes m_filterOp followed by
 * m_indexChoice, substituting empty vectors for unset ones. deSerialize always logs and throws an
 * FN_IS_RPC_7001 exception, so a filter cannot be read back through this type.
 */
package com.fentanix.is.fntypes;

import com.fentanix.is.rpc.FN_IS_RPCException;
import com.fentanix.is.rpc.util.FN_IS_RPC_LocaleException;
import com.fentanix.is.rpc.util.FN_IS_RPC_Logging;
import com.fentanix.is.util.FN_IS_MessageInfo;

import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * A Filter
 *
 */
public class FN_IS_INX_Filter implements FN_IS_Serializable {
    
	/**
	 * Vector of filter operations; toString casts each element to FN_IS_Serializable.
	 */
	private FN_IS_Vector m_filterOp = null;
    /**
     * Vector of index choices, written after the operations.
     */
    private FN_IS_Vector m_indexChoice = null;
    
    /** Creates a new instance of FN_IS_INX_Filter */
    public FN_IS_INX_Filter() {
    }

    /* @see com.fentanix.is.fntypes.FN_IS_Serializable#serialize(DataOutputStream, 
     *                                                          String, FN_IS_MessageInfo)
     */
    public void serialize(DataOutputStream out, String locale, FN_IS_MessageInfo mi) 
    										throws FN_IS_RPCException 
	{
        // An unset vector is replaced by an empty one and kept in the field, so later calls to
        // getLength and toString see it as set.
        if( null == this.m_filterOp ){
        	this.m_filterOp = new FN_IS_Vector();
        }
        
        this.m_filterOp.serialize(out, locale, mi);
        
        if( null == this.m_indexChoice ){
        	this.m_indexChoice = new FN_IS_Vector();
        }
        
        this.m_indexChoice.serialize(out, locale, mi);
    }

    /* @see com.fentanix.is.fntypes.FN_IS_Serializable#deSerialize(DataInputStream, String, FN_IS_MessageInfo)
     */
    public void deSerialize(DataInputStream in, String locale, FN_IS_MessageInfo mi) 
    										throws FN_IS_RPCException 
	{
    	// Reading is refused: the exception is built, logged and thrown without touching the
    	// stream.
    	FN_IS_RPCException e = new FN_IS_RPCException(
        		FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_7001", null, "serialize()", mi), 
        		"FN_IS_RPC_7001");
        FN_IS_RPC_Logging.writeLog("", e, mi);
        
        throw e;
    }
    
    public void setFilterOp(FN_IS_Vector aFilterOp){
    	this.m_filterOp = aFilterOp;
    }
    
    public void setIndexChoice(FN_IS_Vector aIndexChoice){
    	this.m_indexChoice = aIndexChoice;
    }

    /* Return the byte length of this object
     */
    public int getLength(String locale, FN_IS_MessageInfo mi) {
        int status = 0;
        
        // Both vectors must be present for a non-zero result, which is the sum of their own
        // lengths.
        if (null != this.m_filterOp &&
            null != this.m_indexChoice) {
            status = this.m_filterOp.getLength(locale, mi) +
                     this.m_indexChoice.getLength(locale, mi);
        }
      
        return status;
    }

    public String toString() {
        String indexStr = "";
        
        if (null != this.m_filterOp &&
        	null != this.m_indexChoice){
            
	        indexStr = indexStr +
                		"\n" +
                        "      FN_IS_INX_Filter  \n";
	        // All operations are printed before all index choices, each on its own line.
	        for ( int i = 0; i < this.m_filterOp.getVector().size(); i++ ) {
	            	indexStr = indexStr +
	            			((FN_IS_Serializable) this.m_filterOp.getVector().elementAt(i)).toString() +
	            			"\n";
	        }
	        
	        for ( int i = 0; i < this.m_indexChoice.getVector().size(); i++ ) {
	            	indexStr = indexStr +
	            			((FN_IS_Serializable) this.m_indexChoice.getVector().elementAt(i)).toString() +
	            			"\n";
	        }
	        
	        indexStr = indexStr + 
	        				"      FN_IS_INX_Filter       \n";
        }
        
        return indexStr ;
    }
}
