package com.fentanix.is.fntypes;

import com.fentanix.is.rpc.FN_IS_RPCException;
import com.fentanix.is.util.FN_IS_MessageInfo;

import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
* Class representing a INX_Capability data type. This class contains array of <CODE>FN_IS_LongCardinal</CODE>
* element.
* <P>
* Class contains <CODE>FN_IS_INX_Capability</CODE> as the data type and provides {@link #serialize(DataOutputStream, String,
* FN_IS_MessageInfo) serialize} functionality for it. It also provides {@link #deSerialize(DataInputStream, String, FN_IS_MessageInfo)
* deSerialize} method for <CODE>FN_IS_INX_Capability</CODE>. Array of <CODE>FN_IS_LongCardinal</CODE> for
* <CODE>FN_IS_INX_Capability</CODE> can be updated using {@link #setCapability(FN_IS_LongCardinal[]) setCapability} method.
* {@link #getCapability() getCapability} method provide the storage to return this array.
* <P>
* The method {@link #getLength(String, FN_IS_MessageInfo) getLength} returns the number of bytes required in the message request to
* hold the element contained in this class.
* <P>
* One can check the string representation of this element by calling {@link #toString() toString} method.
* @see com.fentanix.is.fntypes.FN_IS_Serializable#serialize
* @see com.fentanix.is.fntypes.FN_IS_Serializable#deSerialize
* @see com.fentanix.is.fntypes.FN_IS_Serializable#getLength
* @see com.fentanix.is.fntypes.FN_IS_Serializable
*/
public class FN_IS_INX_Capability implements FN_IS_Serializable {

	/**
	 * serialize and deSerialize create this with four elements when it is null. Otherwise the
	 * existing array's length decides how many elements go on the wire.
	 */
	private FN_IS_LongCardinal[] m_capability = null;

	public FN_IS_INX_Capability() {}

	/**
	 * Constructor to initialize <CODE>FN_IS_INX_Capability</CODE> attribute with an array of <CODE>FN_IS_LongCardinal</CODE>
	 * elements.
	 * <P>
	 * @param 	parmCapability	an array of <CODE>FN_IS_LongCardinal</CODE> elements.
	 */
	public FN_IS_INX_Capability(FN_IS_LongCardinal[] parmCapability) {
		// Stores the given array itself, so later changes made by the caller affect what is
		// serialized.
		m_capability = parmCapability;
	}

	/**
	 * This method performs the serialization operation on <CODE>FN_IS_INX_Capability</CODE> attribute and writes data to the
	 * <CODE>DataOutputStream</CODE>.
	 * <P>
	 * $ This method serialize internally all elements of <CODE>FN_IS_LongCardinal</CODE> array. If the array is null then creates
	 * new array of size 4 and then serialize each element internally. $
	 * <P>
	 * @param 	parmStream		<CODE>DataOutputStream</CODE> to write element on to this using request path to network.
	 * @param 	parmName		name of this element
	 * @param 	parmInfo		The message-level information for this method call.
	 * @exception FN_IS_RPCException		It is the wrapper Exception for all exception and error occurred during operation.
	 * @see com.fentanix.is.fntypes.FN_IS_Serializable#serialize
	 */
	public void serialize(DataOutputStream parmStream, String parmName, FN_IS_MessageInfo parmInfo)
			throws FN_IS_RPCException {

		// A null array becomes four zero-valued elements. These are kept in the field, so later
		// calls to getLength and getCapability see them.
		if (m_capability == null) {
			m_capability = new FN_IS_LongCardinal[4];
			for (int i = 0; i < m_capability.length; i++) {
				m_capability[i] = new FN_IS_LongCardinal(0L);
			}
		}

		for (int i = 0; i < m_capability.length; i++)
			m_capability[i].serialize(parmStream, parmName, parmInfo);
	}

	/**
	 * This method performs the deserialization operation and reads data from <CODE>DataInputStream</CODE>.
	 * <P>
	 * $ If the <CODE>FN_IS_LongCardinal</CODE> array is null then it creates a new array of size 4. Then it fills the array with new
	 * elements and deserializes each element of it. $
	 * <P>
	 * @param parmStream		<CODE>DataInputStream</CODE> from which to read data from.
	 * @param parmName		name of this element
	 * @param parmInfo		The message-level information for this method call.
	 * @exception FN_IS_RPCException		It is the wrapper Exception for all exception and error occurred during operation.
	 * @see com.fentanix.is.fntypes.FN_IS_Serializable#deSerialize
	 */
	public void deSerialize(DataInputStream parmStream, String parmName, FN_IS_MessageInfo parmInfo)
			throws FN_IS_RPCException {

		if (m_capability == null) { 
	    	m_capability = new FN_IS_LongCardinal[4];
		}
		
		// Every slot is replaced with a fresh element before reading. A preset array of another
		// length makes this read that many elements instead of four.
		for (int i = 0; i < m_capability.length; i++) {
			m_capability[i] = new FN_IS_LongCardinal(0L);
		}
		
		for (int i = 0; i < m_capability.length; i++) {
			m_capability[i].deSerialize(parmStream, parmName, parmInfo);
		}

	}

	/**
	 * Returns the array of <CODE>FN_IS_LongCardinal</CODE> for <CODE>FN_IS_INX_Capability</CODE> attribute.
	 * <P>
	 * @return 	the array of <CODE>FN_IS_LongCardinal</CODE> for <CODE>FN_IS_INX_Capability</CODE> attribute.
	 */
	public FN_IS_LongCardinal[] getCapability() {
		return (m_capability);
	}

	/**
	 * Sets the array of <CODE>FN_IS_LongCardinal</CODE>, <CODE>FN_IS_INX_Capability</CODE> attribute.
	 * <P>
	 * @param	parmCapability	an array of <CODE>FN_IS_LongCardinal</CODE> elements for the <CODE>FN_IS_INX_Capability</CODE>
	 * attribute.
	 */
	public void setCapability(FN_IS_LongCardinal[] parmCapability) {
		m_capability = parmCapability;
	}

	/**
	 * This method returns the number of bytes required in the message request buffer to hold the element contained by this class.
	 * <P>
	 * $ If the <CODE>FN_IS_LongCardinal</CODE> array is not null then adds length of each
	 * <CODE>FN_IS_LongCardinal</CODE> to a variable and returns it. $
	 * <P>
	 * @return int					One number (length of the element belongs to this class) from a set of constants
	 * 								and other numbers related to the element in this class.
	 * @param 	parmName		name of this element
	 * @param 	parmInfo		The message-level information for this method call.
	 */
	public int getLength(String parmName, FN_IS_MessageInfo parmInfo) {

		int totalLength = 0;

		// Returns 0 while the array is null. Once serialize or deSerialize has created the default
		// array, this returns the sum of its four element lengths.
		if (m_capability != null) {
			for (int k = 0; k < m_capability.length; k++) {
				totalLength += m_capability[k].getLength(parmName, parmInfo);
			}
		}

		return (totalLength);

	}

	public String toString() {

		String strKey = null;

		// Returns null, not an empty string, when no array is set.
		if (m_capability != null) {
			strKey = "";
			strKey += "\n      FN_IS_INX_Capability :\n";
			for (int i = 0; i < m_capability.length; i++)
				strKey += ("            m_capability[" + i + "]" + "        " + m_capability[i] + "\n");
			strKey += "      FN_IS_INX_Capability :\n";
		}

		return (strKey);
	}
}
