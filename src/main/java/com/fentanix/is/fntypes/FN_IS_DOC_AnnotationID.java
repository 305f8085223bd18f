package com.fentanix.is.fntypes;

import com.fentanix.is.rpc.FN_IS_RPCException;
import com.fentanix.is.util.FN_IS_MessageInfo;

import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * This type represents an annotation ID made of two long cardinals.
 *
 */
public class FN_IS_DOC_AnnotationID implements FN_IS_Serializable
{
	/**
	 * The serialize and deSerialize methods create a two-entry array. The equals method reads
	 * entries 0 and 1 of both arrays, so it expects each array to be non-null and to hold at least
	 * two entries.
	 */
	private FN_IS_LongCardinal m_annotationid[] = null;


    /**
     * Default constructor leaving the annotationid instance variable null.
     */
    public FN_IS_DOC_AnnotationID()
	{
	}






    /**
     * This overrided constructor sets the annotationid array instance variable to the value
     * passed in as the instantiation object.
     *
     * @param annotationid - The array of annotationids.
     */
    public FN_IS_DOC_AnnotationID (FN_IS_LongCardinal[] annotationid) {
        m_annotationid = annotationid;
    }

    /**
     * This method serializes this annotation ID object to an output data stream.
     * A missing ID is written as two zero values.
     *
     * @param outputStream The output byte stream.
     * @param endianness The endianness attribute.
     * @param info The general message header information.
     *
     * @throws FN_IS_RPCException
     */

    public void serialize(DataOutputStream outputStream, String endianness, FN_IS_MessageInfo info) throws FN_IS_RPCException
	{
		// A null ID is replaced by two zero-valued entries and kept, so after serializing, the
		// getter returns that array rather than null.
		if (m_annotationid == null)
		{
		    m_annotationid = new FN_IS_LongCardinal[2];
            for (int udx=0; udx < (m_annotationid.length); udx++) {
                m_annotationid[udx] = new FN_IS_LongCardinal(0L);
            }
        }
        for (int idx = 0; idx < m_annotationid.length; idx++) {
		    m_annotationid[idx].serialize(outputStream, endianness, info);
        }
	}






    /**
     * This method de-serializes an input data stream containing the attributes of this annotation ID object.
     *
     * @param inputStream The input byte stream.
     * @param endianness The endianness attribute.
     * @param info The general message header information.
     *
     * @throws FN_IS_RPCException
     */
	public void deSerialize (DataInputStream inputStream, String endianness, FN_IS_MessageInfo info) throws FN_IS_RPCException
    {
        // An array that is already set keeps its length, so deSerialize reads as many values as it
        // holds. Only a null array gets the two-entry default.
        if (m_annotationid == null)
        {
            m_annotationid = new FN_IS_LongCardinal[2];
        }
        // Every slot gets a fresh object before reading, so cardinals that a caller passed in are
        // never written into.
        for (int udx=0; udx < (m_annotationid.length); udx++) {
            m_annotationid[udx] = new FN_IS_LongCardinal(0L);
        }

        for (int idx=0; idx < (m_annotationid.length); idx++) {
            m_annotationid[idx].deSerialize(inputStream, endianness, info);
        }
    }
	/**
	 * Get annotationid Id
	 */
	public FN_IS_LongCardinal[] getAnnotationID()
	{
		return (m_annotationid);
	}

	/**
	 * Set the annotationid Id
	 */
	public void setAnnotationID(FN_IS_LongCardinal[] annoationid)
	{
		m_annotationid = annoationid;
	}






    /**
	 * Method to get the length of the output string.
	 *
     * @param version The version attribute.
     * @param info The general message header information.
	 *
	 * @return The length of the output string defined by this type.
	 */
	public int getLength (String version, FN_IS_MessageInfo info)
	{
		int length = 0;

		// A null ID reports the length of the two zero values that serialize writes for it.
		if (m_annotationid != null)
		{
            for (int idx=0; idx < m_annotationid.length; idx++) {
                length += m_annotationid[idx].getLength(version, info);
            }
            return length;
        }
		else {
			return 2 * new FN_IS_LongCardinal(0L).getLength(version, info);
        }
	}

	/**
	 * Output format: printable string for this annotation ID type object.
	 *
	 * @return the printable string for this type, or null if no ID is set.
	 */
	public String toString ()
	{
		String annotationid = null;

		if (m_annotationid != null)
		{
			annotationid = "\nFN_IS_DOC_AnnotationID:\n";
            for (int idx=0; idx < m_annotationid.length; idx++) {
                annotationid += "m_annotationid[" + idx + "]=" + m_annotationid[idx] + "\n";
            }
            return annotationid;
		}
		else {
			return annotationid;
        }
	}

	/**
	 * Method to check if this object is equal to some other object.
	 *
	 * @param inObj The object to be checked for equality.
	 *
	 * @return true if this object is equal to the inObj object, false otherwise.
	 */
    public boolean equals(Object inObj)
	{
		if (inObj == null)
		{
			return (false);
        }
		else
		{
			if (inObj instanceof FN_IS_DOC_AnnotationID){
				FN_IS_LongCardinal[] temp = ((FN_IS_DOC_AnnotationID)inObj).getAnnotationID();
			    // An unset array or any null entry on either side makes the result false, even when
			    // both sides have nulls in the same slots. Only entries 0 and 1 are compared; any
			    // further entries are ignored.
			    if ((temp == null) || (m_annotationid == null) || (temp[0] == null) || (m_annotationid[0] == null) || (temp[1] == null)
			            || (m_annotationid[1] == null)){
			        return (false);
			    }
				if (((temp[0].equals(m_annotationid[0])) && (temp[1].equals(m_annotationid[1]))))
					return (true);
				else
					return (false);
			}
			else
			{
				return (false);
			}
		}
	}
}
