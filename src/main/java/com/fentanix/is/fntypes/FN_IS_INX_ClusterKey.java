package com.fentanix.is.fntypes;

import com.fentanix.is.rpc.FN_IS_RPCException;
import com.fentanix.is.rpc.util.FN_IS_RPC_LocaleException;
import com.fentanix.is.rpc.util.FN_IS_RPC_Logging;
import com.fentanix.is.util.FN_IS_MessageInfo;

import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
* Class representing the <CODE>INX_ClusterKey</CODE> type. This class contains <CODE>FN_IS_Cardinal</CODE> element.
* <P>
* Class contains <CODE>FN_IS_INX_ClusterKey</CODE> as the data type and provides {@link #serialize(DataOutputStream, String,
* FN_IS_MessageInfo) serialize} functionality for it. It also provides {@link #deSerialize(DataInputStream, String, FN_IS_MessageInfo)
* deSerialize} method for <CODE>FN_IS_INX_ClusterKey</CODE>. Value for <CODE>FN_IS_Cardinal</CODE>(member variable of
* <CODE>FN_IS_INX_ClusterKey</CODE>) can be updated using {@link #setClusterSpace(FN_IS_Cardinal) setClusterSpace} method. Array of
* <CODE>FN_IS_Cardinal</CODE> for <CODE>FN_IS_INX_ClusterKey</CODE> can be updated using {@link #setClusterId(FN_IS_Cardinal[])
* setClusterId} method.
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
public class FN_IS_INX_ClusterKey implements FN_IS_Serializable {

	/**
	 * On the wire, the cluster space is always followed by exactly three cluster id elements.
	 */
	private FN_IS_Cardinal m_clusterSpace = null;

	private FN_IS_Cardinal[] m_clusterId = null;

	public FN_IS_INX_ClusterKey() {
	}

	/**
	 * Constructor to initialize <CODE>FN_IS_INX_ClusterKey</CODE> attribute with <CODE>FN_IS_Cardinal</CODE> element
	 * parameter and <CODE>FN_IS_Cardinal</CODE> array.
	 * <P>
	 * @param 	parmClusterSpace	instance of the  <CODE>FN_IS_Cardinal</CODE>.
	 * @param 	parmClusterId		an array of <CODE>FN_IS_Cardinal</CODE> .
	 */
	public FN_IS_INX_ClusterKey(FN_IS_Cardinal parmClusterSpace, FN_IS_Cardinal[] parmClusterId) {
		m_clusterSpace = parmClusterSpace;
		m_clusterId = parmClusterId;
	}

	/**
	 * This method performs the serialization operation on <CODE>FN_IS_INX_ClusterKey</CODE> attribute and writes data to the
	 * <CODE>DataOutputStream</CODE>.
	 * <P>
	 * $ The cluster space is written first, followed by the three elements of the cluster id array. $
	 * <P>
	 * @param 	parmStream		<CODE>DataOutputStream</CODE> to write element on to this using request path to network.
	 * @param 	parmName		name of this element
	 * @param 	parmInfo		The message-level information for this method call.
	 * @exception FN_IS_RPCException		It is the wrapper Exception for all exception and error occurred during operation.
	 * @see com.fentanix.is.fntypes.FN_IS_Serializable#serialize
	 */
	public void serialize(DataOutputStream parmStream, String parmName, FN_IS_MessageInfo parmInfo)
			throws FN_IS_RPCException {

		// Missing parts are replaced by defaults, a new FN_IS_Cardinal and three zeros, and kept
		// in the fields.
		if (m_clusterSpace == null) {
			m_clusterSpace = new FN_IS_Cardinal();
		}

		// The cluster space goes out before the id array is validated. A wrong-length array
		// therefore fails after these bytes are already on the stream.
		m_clusterSpace.serialize(parmStream, parmName, parmInfo);

		if (m_clusterId == null) {
			m_clusterId = new FN_IS_Cardinal[3];
			for (int i = 0; i < m_clusterId.length; i++)
				m_clusterId[i] = new FN_IS_Cardinal(0);
		}

		// Any id array not of length 3 is rejected with FN_IS_RPC_5113, naming serialize() as the
		// caller.
		if ((m_clusterId == null) || (m_clusterId.length != 3)) {
			FN_IS_RPCException eLoggingException = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5113",
					null, "serialize()", parmInfo), "FN_IS_RPC_5113");
			FN_IS_RPC_Logging.writeLog("", eLoggingException, parmInfo);
			throw eLoggingException;
		}

		for (int j = 0; j < m_clusterId.length; j++)
			m_clusterId[j].serialize(parmStream, parmName, parmInfo);

	}

	/**
	 * This method performs the deserialization operation and reads data from <CODE>DataInputStream</CODE>.
	 * <P>
	 * @param parmStream		<CODE>DataInputStream</CODE> from which to read data from.
	 * @param parmName		name of this element
	 * @param parmInfo		The message-level information for this method call.
	 * @exception FN_IS_RPCException		It is the wrapper Exception for all exception and error occurred during operation.
	 * @see com.fentanix.is.fntypes.FN_IS_Serializable#deSerialize
	 */
	public void deSerialize(DataInputStream parmStream, String parmName, FN_IS_MessageInfo parmInfo)
			throws FN_IS_RPCException {

		if (m_clusterSpace == null)
			m_clusterSpace = new FN_IS_Cardinal();
		// Reading mirrors serialize: the cluster space first, then three ids.
		m_clusterSpace.deSerialize(parmStream, parmName, parmInfo);

		if (m_clusterId == null) {
			m_clusterId = new FN_IS_Cardinal[3];
			for (int i = 0; i < m_clusterId.length; i++)
				m_clusterId[i] = new FN_IS_Cardinal(0);
		}

		// A preset id array not of length 3 fails with FN_IS_RPC_5113 after the cluster space has
		// already been consumed from the stream.
		if ((m_clusterId == null) || (m_clusterId.length != 3)) {
			FN_IS_RPCException eLoggingException = new FN_IS_RPCException(FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_5113",
					null, "deSerialize()", parmInfo), "FN_IS_RPC_5113");
			FN_IS_RPC_Logging.writeLog("", eLoggingException, parmInfo);
			throw eLoggingException;
		}

		for (int j = 0; j < m_clusterId.length; j++)
			m_clusterId[j].deSerialize(parmStream, parmName, parmInfo);

	}

	/**
	 * Sets the <CODE>FN_IS_Cardinal</CODE> value for <CODE>FN_IS_INX_ClusterKey</CODE> class.
	 * <P>
	 * @param parmClusterSpace	value of <CODE>FN_IS_Cardinal</CODE> element.
	 */
	public void setClusterSpace(FN_IS_Cardinal parmClusterSpace) {
		m_clusterSpace = parmClusterSpace;
	}

	/**
	 * Sets the array of <CODE>FN_IS_Cardinal</CODE>, for <CODE>FN_IS_INX_ClusterKey</CODE> class.
	 * <P>
	 * @param parmClusterId		an array of <CODE>FN_IS_Cardinal</CODE> element.
	 */
	public void setClusterId(FN_IS_Cardinal[] parmClusterId) {
		m_clusterId = parmClusterId;
	}

	/**
	 * This method returns the number of bytes required in the message request buffer to hold the element contained by this class.
	 * <P>
	 * $ Returns the length of the cluster space plus the lengths of all elements of the <CODE>FN_IS_Cardinal</CODE> cluster id
	 * array. $
	 * <P>
	 * @return int					One number (length of the element belongs to this class) from a set of constants
	 * 								and other numbers related to the element in this class.
	 * @param 	parmName		name of this element
	 * @param 	parmInfo		The message-level information for this method call.
	 */
	public int getLength(String parmName, FN_IS_MessageInfo parmInfo) {

		int totalLength = 0;
		// Returns 0 unless both parts are set. Serialize always writes the space and three ids,
		// replacing missing parts with defaults.
		if ((m_clusterSpace != null) && (m_clusterId != null)) {
			totalLength = m_clusterSpace.getLength(parmName, parmInfo);

			for (int i = 0; i < m_clusterId.length; i++)
				totalLength += m_clusterId[i].getLength(parmName, parmInfo);
		}
		return (totalLength);

	}

	public String toString() {

		String strKey = null;
		// Returns null when either part is missing.
		if ((m_clusterSpace != null) && (m_clusterId != null)) {
			strKey = "";
			strKey += "\n      FN_IS_INX_ClusterKey :\n";
			strKey += ("             m_clusterSpace          " + m_clusterSpace.getCardinal() + "\n");

			for (int i = 0; i < m_clusterId.length; i++)
				strKey += ("            m_clusterId[" + i + "]" + "        " + m_clusterId[i] + "\n");

			strKey += "      FN_IS_INX_ClusterKey :";
		}

		return (strKey);
	}
}
