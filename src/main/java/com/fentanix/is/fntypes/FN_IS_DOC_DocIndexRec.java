package com.fentanix.is.fntypes;

import com.fentanix.is.rpc.FN_IS_RPCException;
import com.fentanix.is.rpc.util.FN_IS_RPC_Logging;
import com.fentanix.is.util.FN_IS_MessageInfo;

import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * This type represents a document index record: a byte length followed by
 * a vector of index values.
 */
public class FN_IS_DOC_DocIndexRec implements FN_IS_Serializable
{
    /** Byte length of the indexes */
	private FN_IS_Cardinal m_bytelength = null;
	/** The vector of index values */
	private FN_IS_Vector m_indexes = null;

    /**
     * Default constructor leaving the byteLength FN_IS_Cardinal and FN_IS_Vector null.
     *
     */
    public FN_IS_DOC_DocIndexRec()
	{
	}





    /**
     * Overrided constructor where both instance variables are set to the objects passed in
     * as parameters.
     *
     * @param byteLength - The byte length of the index values.
     * @param indexes - The vector of index values.
     */
    public FN_IS_DOC_DocIndexRec(FN_IS_Cardinal byteLength, FN_IS_Vector indexes) {
        m_bytelength = byteLength;
        m_indexes = indexes;
    }




    /**
     * This method serializes this FN_IS_DOC_DocIndexRec object to an output data stream.
     * At most 255 index values can be written.
     *
     * @param outputStream The output byte stream.
     * @param endianness The endianness attribute.
     * @param info The general message header information.
     *
     * @throws FN_IS_RPCException
     */

    public void serialize(DataOutputStream outputStream, String endianness, FN_IS_MessageInfo info) throws FN_IS_RPCException
	{


		// The byte length is written exactly as set and is never computed from the indexes. The
		// caller must keep it consistent with the index values.
		if (m_bytelength == null){
            m_bytelength = new FN_IS_Cardinal();
        }

		m_bytelength.serialize(outputStream,endianness, info);

	    if (m_indexes == null) {
            m_indexes = new FN_IS_Vector();
        }

        // More than 255 index values are rejected with FN_IS_RPC_5315; exactly 255 passes. The
        // check runs after the byte length has been written, so a rejected record leaves that
        // value on the stream.
        if (m_indexes.getVector().size() > 255)
		{
			FN_IS_RPCException se;

			se = new FN_IS_RPCException( com.fentanix.is.rpc.util.FN_IS_RPC_LocaleException.
	        		findMessage("FN_IS_RPC_5315", null, info), "FN_IS_RPC_5315");
			FN_IS_RPC_Logging.writeLog(" ", se, info);
			throw se;
		}

		m_indexes.serialize(outputStream, endianness, info);
	}




    /**
     * This method de-serializes an input data stream containing the attributes of this
     * index record object.
     *
     * @param inputStream The input byte stream.
     * @param endianness The endianness attribute.
     * @param info The general message header information.
     *
     * @throws FN_IS_RPCException
     */
	public void deSerialize (DataInputStream inputStream, String endianness, FN_IS_MessageInfo info) throws FN_IS_RPCException{
    	if (m_bytelength == null)
	    {
    		m_bytelength = new FN_IS_Cardinal();
	    }
    	m_bytelength.deSerialize(inputStream, endianness, info);

    	if (m_indexes == null)
    	{
    		m_indexes = new FN_IS_Vector();
    	}
    	// Elements are read as FN_IS_DOC_IndexValue, named by a string that the compiler does not
    	// check.
    	m_indexes.deSerialize(inputStream, "com.fentanix.is.fntypes.FN_IS_DOC_IndexValue", endianness, info);

    }
    /**
     * This method sets the ByteLength instance variable to the value passed in as a parameter.
     *
     * @param inByteLength The FN_IS_Cardinal object holding the byte length of the index values.
     */
    public void setByteLength(FN_IS_Cardinal inByteLength) {
        m_bytelength = inByteLength;
    }

    /**
     * This method sets the FN_IS_Vector object holding index values to the value passed in as a parameter.
     *
     * @param indexes The FN_IS_Vector object holding an array of index values.
     */
    public void setIndexes(FN_IS_Vector indexes) {
        m_indexes = indexes;
    }

	/* Getters */
	/**
	 * Get the length of the indexes.
	 *
	 */
	public FN_IS_Cardinal getByteLength(String version, FN_IS_MessageInfo info)
	{
    	return (m_bytelength);
	}

	/**
	 * Method get the index values of this index record.
	 *
	 */
	public FN_IS_Vector getIndexes()
	{
		return (m_indexes);
	}

	public String toString()
	{
		String docInx = "";
		int idx = 0;

		// An empty string is returned unless both the byte length and the indexes are set.
		if ( (m_indexes != null) && (m_bytelength != null) )
		{
			docInx += "\n      FN_IS_DOC_DocIndexRec  \n"+
			"      m_bytelength            "+ m_bytelength.getCardinal()+"\n";
			for (idx=0; idx < m_indexes.getVector().size(); idx++)
				docInx            += ((FN_IS_Serializable) (m_indexes.getVector().elementAt(idx))).toString()+"\n";
			docInx +=  "      FN_IS_DOC_DocIndexRec       \n";
		}
		return (docInx);
	}
}
