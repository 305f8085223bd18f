/*
 * Models a record made of a length cardinal followed by a vector of FN_IS_INX_IndexValue elements,
 * and can both write and read that layout. serialize and deSerialize handle the two fields in the
 * same order. Both create empty fields when they are null, so a fresh instance can be written or
 * filled without setup. getByteLength sums the sizes of the two parts, while getLength returns the
 * stored length field itself.
 */
package com.fentanix.is.fntypes;

import com.fentanix.is.rpc.FN_IS_RPCException;
import com.fentanix.is.util.FN_IS_MessageInfo;

import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * A DocIndexRec
 *
 */
public class FN_IS_INX_DocIndexRec implements FN_IS_Serializable {
    
	/**
	 * Length value carried in the record. It is read and written as sent and is never recomputed
	 * from m_indexes.
	 */
	private FN_IS_Cardinal m_length = null;
 
    /**
     * Vector whose elements, after deSerialize, are FN_IS_INX_IndexValue objects.
     */
    private FN_IS_Vector m_indexes = null;
    
	/** Creates a new instance of FN_IS_INX_DocIndexRec */
    public FN_IS_INX_DocIndexRec() {
    }

    /* @see com.fentanix.is.fntypes.FN_IS_Serializable#serialize(DataOutputStream, 
     *                                                          String, FN_IS_MessageInfo)
     */
    public void serialize(DataOutputStream out, String locale, FN_IS_MessageInfo mi) 
    										throws FN_IS_RPCException 
	{
        // A null field is replaced by a default object before writing, so the output always has
        // both parts. The default then stays in the field.
        if( null == this.m_length ){
            this.m_length = new FN_IS_Cardinal(); 
        }

    	this.m_length.serialize(out, locale, mi);

        if( null == this.m_indexes ){
            this.m_indexes = new FN_IS_Vector(); 
        }

    	// The vector is written after the length, matching the order deSerialize reads them in.
    	this.m_indexes.serialize(out, locale, mi);
    }

    /* @see com.fentanix.is.fntypes.FN_IS_Serializable#deSerialize(DataInputStream, String, FN_IS_MessageInfo)
     */
    public void deSerialize(DataInputStream in, String locale, FN_IS_MessageInfo mi) 
    										throws FN_IS_RPCException 
	{
        if( null == this.m_length ){
            this.m_length = new FN_IS_Cardinal(); 
        }

        this.m_length.deSerialize(in, locale, mi);

        if( null == this.m_indexes ){                                              
            this.m_indexes = new FN_IS_Vector();                               
        } 
        
        // The class name tells the vector which element type to build for each entry it reads.
        this.m_indexes.deSerialize(in, 
                "com.fentanix.is.fntypes.FN_IS_INX_IndexValue", locale, mi);

    }
    
    
    /**
     * Returns the stored m_length field as is; for the encoded size of the record, use
     * getByteLength.
     */
    public FN_IS_Cardinal getLength(String locale, FN_IS_MessageInfo mi) {
        return this.m_length;
    }
    
    public FN_IS_Vector getIndexes(){
    	return this.m_indexes;
    }
    
    /**
     * Setters store the reference they are given; a null stored here is replaced by a default on
     * the next serialize.
     */
    public void setLength(FN_IS_Cardinal length){
    	this.m_length = length;
    }
    
    public void setIndexes(FN_IS_Vector indexes){
    	this.m_indexes = indexes;
    }

    /* Return the byte length of this object
     */
    public int getByteLength(String locale, FN_IS_MessageInfo mi) {
        int status = 0;
        
        if (null != this.m_indexes &&
            null != this.m_length) {
            // Both parts must be set; otherwise the result is 0.
            status = this.m_indexes.getLength(locale, mi) + 
                     this.m_length.getLength(locale, mi);
        }
      
        return status;
    }

    public String toString() {
        String indexStr = "";
        
        if (null != this.m_indexes && 
            null != this.m_length) {
            
            indexStr = indexStr +
                		"\n" +
                        "      FN_IS_INX_DocIndexRec  \n" + 
                        "      m_length                " +
                        this.m_length.getCardinal() + "\n";
            
            // Each element is cast to FN_IS_Serializable and printed through its own toString, one
            // element per line.
            for ( int i = 0; i < this.m_indexes.getVector().size(); i++ ) {
            	indexStr = indexStr +
            			((FN_IS_Serializable) this.m_indexes.getVector().elementAt(i)).toString() +
            			"\n";
            }
            
            indexStr = indexStr + 
            			"      FN_IS_INX_DocIndexRec       \n";
        }
        
        return indexStr ;
    }
}
