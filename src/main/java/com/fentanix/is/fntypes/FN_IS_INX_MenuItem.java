/*
 * Carries one menu entry, a cardinal value followed by a name string, over an RPC data stream in
 * both directions. Serialize and deSerialize walk the fields in the same order, and each creates a
 * default cardinal or string for a null field before using it, so both leave the fields non-null.
 * It is the element type that FN_IS_INX_Menu names when reading its item vector.
 */
package com.fentanix.is.fntypes;

import com.fentanix.is.rpc.FN_IS_RPCException;
import com.fentanix.is.util.FN_IS_MessageInfo;

import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * Menu item with a value and a name.
 * <br/><b>Java class</b> for <code>FN_IS_INX_MenuItem</code>.
 */
public class FN_IS_INX_MenuItem implements FN_IS_Serializable
{

	private FN_IS_Cardinal m_value = null;
	private FN_IS_String m_itemName = null;

	/**
	 * Constructor for FN_IS_INX_MenuItem.
	 */
	public FN_IS_INX_MenuItem()
	{
	}

	/**
	 * Constructor for FN_IS_INX_MenuItem.
	 */
	public FN_IS_INX_MenuItem(FN_IS_Cardinal value, FN_IS_String itemName)
	{
		// The arguments are kept as given, with no copy and no null check; nulls are filled at the
		// next serialize or deSerialize.
		m_value = value;
		m_itemName = itemName;
	}

	/* (non-Javadoc)
	 * @see com.fentanix.is.fntypes.FN_IS_Serializable#serialize(
	 * java.io.DataOutputStream, java.lang.String, com.fentanix.is.util.FN_IS_MessageInfo)
	 */
	public void serialize(DataOutputStream DO, String clientTransId, FN_IS_MessageInfo msgInfo)
		throws FN_IS_RPCException
	{
		if (m_value == null)
			m_value = new FN_IS_Cardinal();
		// The value comes before the name on the stream, and deSerialize relies on that order.
		m_value.serialize(DO, clientTransId, msgInfo);

		if (m_itemName == null)
			m_itemName = new FN_IS_String();
		m_itemName.serialize(DO, clientTransId, msgInfo);
	}

	/* (non-Javadoc)
	 * @see com.fentanix.is.fntypes.FN_IS_Serializable#deSerialize(
	 * java.io.DataInputStream, java.lang.String, com.fentanix.is.util.FN_IS_MessageInfo)
	 */
	public void deSerialize(DataInputStream DI, String clientTransId, FN_IS_MessageInfo msgInfo)
		throws FN_IS_RPCException
	{
		if (m_value == null)
			m_value = new FN_IS_Cardinal();
		// Objects passed to the constructor or setters are stored by reference, so they are the
		// very objects deSerialize is called on here.
		m_value.deSerialize(DI, clientTransId, msgInfo);

		if (m_itemName == null)
			m_itemName = new FN_IS_String();
		m_itemName.deSerialize(DI, clientTransId, msgInfo);
	}

	public FN_IS_Cardinal getValue()
	{
		return m_value;
	}

	public FN_IS_String getItemName()
	{
		return m_itemName;
	}

	public void setValue(FN_IS_Cardinal value)
	{
		m_value = value;
	}

	public void setItemName(FN_IS_String value)
	{
		m_itemName = value;
	}

	/* (non-Javadoc)
	 * @see com.fentanix.is.fntypes.FN_IS_Serializable#getLength(
	 * java.lang.String, com.fentanix.is.util.FN_IS_MessageInfo)
	 */
	public int getLength(String clientTransId, FN_IS_MessageInfo msgInfo) {
		int length = 0;
		// Both fields must be set; with either null the length is 0.
		if (m_value != null && m_itemName != null) {
			length += m_value.getLength(clientTransId, msgInfo);
			length += m_itemName.getLength(clientTransId, msgInfo);
		}
		return length;
	}
	
	public String toString(){
		String out = "\n";
		if(m_value != null && m_itemName != null){
			out += "      FN_IS_INX_MenuItem     \n";
			out += "      m_value                 "+m_value.getCardinal()+"\n";
			out +=	"      m_itemName              "+m_itemName.getString()+"\n";
			out += "      FN_IS_INX_MenuItem     \n";
		}
		return out;
	}

}
