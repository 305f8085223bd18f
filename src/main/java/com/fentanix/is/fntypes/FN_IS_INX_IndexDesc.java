/*
 * Holds the description of one index as received from the server: deSerialize reads ten values
 * from the stream in a fixed order into typed holders, and the getters then hand those holders
 * out. Writing is refused, so objects of this class only carry data from the stream to callers.
 * getLength and toString report on the descriptor only once all ten holders exist, which, with no
 * setters here, means after deSerialize.
 */
package com.fentanix.is.fntypes;

import com.fentanix.is.rpc.FN_IS_RPCException;
import com.fentanix.is.rpc.util.FN_IS_RPC_LocaleException;
import com.fentanix.is.rpc.util.FN_IS_RPC_Logging;
import com.fentanix.is.util.FN_IS_MessageInfo;

/**
     This is a class for storage and management purposes.
     The data requirements imposed by the communication with the
     server are extracted from each object of this class in order
     to send over the network.
*/


public class FN_IS_INX_IndexDesc implements FN_IS_Serializable {

	/**
	 * Each holder stays null until deSerialize fills it; the declaration order matches the read
	 * order.
	 */
	private FN_IS_String m_indexName = null;
	private FN_IS_Cardinal m_indexId = null;
	private FN_IS_String m_description = null;
	private FN_IS_Boolean m_isSystem = null;
	private FN_IS_Cardinal m_type = null;
	private FN_IS_Cardinal m_duplicate = null;
	private FN_IS_Boolean m_upperCase = null;
	private FN_IS_Cardinal m_maxStringLen = null;
	private FN_IS_String m_menuName = null;
	private FN_IS_String m_mask = null;

	public FN_IS_INX_IndexDesc () {
	}

	/* Unsupported Method although it is inherited from the FN_IS_Serializable interface */
	public void serialize (java.io.DataOutputStream out,
				java.lang.String encoding,
				FN_IS_MessageInfo mi)
	throws FN_IS_RPCException {

		// Every call logs FN_IS_RPC_7001 and throws it before touching the stream, so nothing is
		// written.
		FN_IS_RPCException fN_IS_RPCException = new FN_IS_RPCException (FN_IS_RPC_LocaleException.findMessage ("FN_IS_RPC_7001", null, "serialize()", mi), "FN_IS_RPC_7001");
		FN_IS_RPC_Logging.writeLog ("", fN_IS_RPCException, mi);
		throw fN_IS_RPCException;
	}

	/**
	 * The ten reads must stay in this order because each consumes the next bytes of the stream. An
	 * exception from any read leaves the earlier holders filled and the rest as they were. On a
	 * second call, holders already present are reused as read targets.
	 */
	public void deSerialize (java.io.DataInputStream in,
				 java.lang.String encoding,
				 FN_IS_MessageInfo mi)
	throws FN_IS_RPCException {

		if (m_indexName == null) {
			m_indexName = new FN_IS_String ();
		}
		m_indexName.deSerialize (in, encoding, mi);

		if (m_indexId == null) {
			m_indexId = new FN_IS_Cardinal ();
		}
		m_indexId.deSerialize (in, encoding, mi);

		if (m_description == null) {
			m_description = new FN_IS_String ();
		}
		m_description.deSerialize (in, encoding, mi);

		if (m_isSystem == null) {
			m_isSystem = new FN_IS_Boolean ();
		}
		m_isSystem.deSerialize (in, encoding, mi);

		if (m_type == null) {
			m_type = new FN_IS_Cardinal ();
		}
		m_type.deSerialize (in, encoding, mi);

		if (m_duplicate == null) {
			m_duplicate = new FN_IS_Cardinal ();
		}
		m_duplicate.deSerialize (in, encoding, mi);

		if (m_upperCase == null) {
			m_upperCase = new FN_IS_Boolean ();
		}
		m_upperCase.deSerialize (in, encoding, mi);

		if (m_maxStringLen == null) {
			m_maxStringLen = new FN_IS_Cardinal ();
		}
		m_maxStringLen.deSerialize (in, encoding, mi);

		if (m_menuName == null) {
			m_menuName = new FN_IS_String ();
		}
		m_menuName.deSerialize (in, encoding, mi);

		if (m_mask == null) {
			m_mask = new FN_IS_String ();
		}
		m_mask.deSerialize (in, encoding, mi);


		return;
	}


	/* Getter source */
	public FN_IS_String getIndexName () {
		// The getters return the held objects themselves, not copies, so changes made through them
		// alter this descriptor; each getter returns null before deSerialize.
		return this.m_indexName;
	}
	public FN_IS_Cardinal getIndexId () {
		return this.m_indexId;
	}
	public FN_IS_String getDescription () {
		return this.m_description;
	}
	public FN_IS_Boolean getSystemFlag () {
		return this.m_isSystem;
	}
	public FN_IS_Boolean getUpperCaseFlag () {
		return this.m_upperCase;
	}
	public FN_IS_Cardinal getType () {
		return this.m_type;
	}
	public FN_IS_Cardinal getDuplicate () {
		return this.m_duplicate;
	}
	public FN_IS_Cardinal getMaxStringLen () {
		return this.m_maxStringLen;
	}
	public FN_IS_String getMenuName () {
		return this.m_menuName;
	}
	public FN_IS_String getMask () {
		return this.m_mask;
	}

	/**
	 * Returns 0 unless all ten holders exist, and otherwise the sum of their encoded lengths; the
	 * terms are added in a different order from the read order, which does not change the total.
	 */
	public int getLength (String string, FN_IS_MessageInfo messageInfo) {
		int i = 0;

		if (m_indexName != null && m_indexId != null && m_description != null && m_isSystem != null && m_upperCase != null && m_type != null && m_duplicate != null && m_maxStringLen != null && m_menuName != null && m_mask != null) {
			i = m_indexName.getLength (string, messageInfo) + m_indexId.getLength (string, messageInfo) + m_description.getLength (string, messageInfo) + m_isSystem.getLength (string, messageInfo) + m_upperCase.getLength (string, messageInfo) + m_type.getLength (string, messageInfo) + m_duplicate.getLength (string, messageInfo) + m_maxStringLen.getLength (string, messageInfo) + m_menuName.getLength (string, messageInfo) + m_mask.getLength (string, messageInfo);
		}
		return i;

	}


	/**
	 * Returns an empty string until every holder exists, so a descriptor that has not been read
	 * prints as nothing.
	 */
	public String toString () {
		String returnString = "";

		if (m_indexName != null && m_indexId != null && m_description != null && m_isSystem != null && m_upperCase != null && m_type != null && m_duplicate != null && m_maxStringLen != null && m_menuName != null && m_mask != null) {
			returnString += "\n      FN_IS_INX_IndexDesc     "
				     + "\n      m_indexName             "
				     + m_indexName.getString () + "\n"
				     + "      m_indexId               "
				     + m_indexId.getCardinal () + "\n"
				     + "      m_description           "
				     + m_description.getString () + "\n"
				     + "      m_isSystem              "
				     + m_isSystem.getBoolean () + "\n"
				     + "      m_upperCase             "
				     + m_upperCase.getBoolean () + "\n"
				     + "      m_type                  "
				     + m_type.getCardinal () + "\n"
				     + "      m_duplicate             "
				     + m_duplicate.getCardinal () + "\n"
				     + "      m_maxStringLen          "
				     + m_maxStringLen.getCardinal () + "\n"
				     + "      m_menuName              "
				     + m_menuName.getString () + "\n"
				     + "      m_mask                  "
				     + m_mask.getString () + "\n"
				     + "      FN_IS_INX_IndexDesc     \n";
		}

		return returnString;

	}


}
