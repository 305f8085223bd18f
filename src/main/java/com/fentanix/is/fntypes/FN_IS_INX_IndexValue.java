/*
 * Pairs an index id with an index choice value and moves both over an RPC data stream, id first.
 * Serialize and deSerialize share one rule: the value's encoding depends on the id. For id 12 the
 * choice is handed the number 12 through a separate overload, and for any other id it uses its
 * plain form. Null fields are replaced by defaults before writing or reading, so both methods
 * leave the object with non-null fields.
 */
package com.fentanix.is.fntypes;

import com.fentanix.is.rpc.FN_IS_RPCException;
import com.fentanix.is.util.FN_IS_MessageInfo;

import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * Index value.
 * <br/><b>Java class</b> for <code>FN_IS_INX_IndexValue</code>.
 */
public class FN_IS_INX_IndexValue implements FN_IS_Serializable
{
	private FN_IS_Cardinal m_indexId = null;
	private FN_IS_INX_IndexChoice m_value = null;

	/**
	 * Constructor for object.
	 */
	public FN_IS_INX_IndexValue()
	{
	}

	/** Method for serializing the object */
	public void serialize(DataOutputStream DO, String clientTransID, FN_IS_MessageInfo msgInfo)
		throws FN_IS_RPCException
	{

		if (m_indexId == null)
			m_indexId = new FN_IS_Cardinal();
		m_indexId.serialize(DO, clientTransID, msgInfo);
		
		if (m_value == null) {
			m_value = new FN_IS_INX_IndexChoice();
			// A missing value is written as a new choice whose value type is set to 65.
			FN_IS_Cardinal declaredType = new FN_IS_Cardinal(65);
			m_value.setValueType(declaredType);
		}
		// index id 12 is written with the id handed to the value
		if (m_indexId.getCardinal() != 12)
			m_value.serialize(DO, clientTransID, msgInfo);
		else {
            m_value.serialize(DO, 12,
				clientTransID, msgInfo);
		}			
		return;
	}

	/**
	 * Method for deserialization of the object.
	 */
	public void deSerialize(DataInputStream DI, String clientTransId, FN_IS_MessageInfo msgInfo)
		throws FN_IS_RPCException
	{
		if (m_indexId == null)
			m_indexId = new FN_IS_Cardinal();
		// The id must be read before the value, because its number picks which choice overload
		// consumes the bytes that follow.
		m_indexId.deSerialize(DI, clientTransId, msgInfo);

		if (m_value == null)
			m_value = new FN_IS_INX_IndexChoice();

		if (m_indexId.getCardinal() != 12)
			m_value.deSerialize(DI, clientTransId, msgInfo);
		else
			m_value.deSerialize(
				DI,
				12,
				clientTransId,
				msgInfo);

		return;
	}

	public FN_IS_Cardinal getIndexId()
	{
		return m_indexId;
	}

	public FN_IS_INX_IndexChoice getValue()
	{
		return m_value;
	}

	public void setIndexId(FN_IS_Cardinal value)
	{
		m_indexId = value;
	}

	public void setValue(FN_IS_INX_IndexChoice value)
	{
		m_value = value;
	}
	
	
	/* (non-Javadoc)
	 * @see com.fentanix.is.fntypes.FN_IS_Serializable#getLength(
	 * java.lang.String, com.fentanix.is.util.FN_IS_MessageInfo)
	 */
	public int getLength(String clientTransID, FN_IS_MessageInfo msgInfo) {
		int length = 0;
		// Returns 0 unless both fields are set; serialize fills nulls with defaults, so once it
		// has run the sum covers both parts.
		if(m_indexId != null && m_value != null) {
			length += m_indexId.getLength(clientTransID, msgInfo);
			length += m_value.getLength(clientTransID, msgInfo);			
		}
		return length;
	}
	
	public String toString(){
		String out = "\n";
		if(m_indexId != null && m_value != null){
			out += "      FN_IS_INX_IndexValue     \n";
			out += "      m_indexId               "+m_indexId.getCardinal()+"\n";
			out +=	"      m_value                 "+m_value.toString()+"\n";
			out += "      FN_IS_INX_IndexValue     \n";
		}
		return out;
	}

}
