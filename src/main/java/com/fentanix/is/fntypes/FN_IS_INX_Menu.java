/*
 * Carries a named menu, a name string followed by a vector of FN_IS_INX_MenuItem entries, in both
 * directions over an RPC data stream. Serialize and deSerialize use the same order, name then
 * items, and both first replace a null field with an empty default. Fields can also be set through
 * the two-argument constructor or the setters, and getLength and toString report only when both
 * are set.
 */
package com.fentanix.is.fntypes;

import com.fentanix.is.rpc.FN_IS_RPCException;
import com.fentanix.is.util.FN_IS_MessageInfo;

import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * Named menu of items.
 * <br/><b>Java class</b> for <code>FN_IS_INX_Menu</code>.
 */
public class FN_IS_INX_Menu implements FN_IS_Serializable
{

	private FN_IS_String m_menuName = null;
	private FN_IS_Vector m_items = null;

	/**
	 * Constructor for FN_IS_INX_Menu.
	 */
	public FN_IS_INX_Menu()
	{
	}

	/**
	 * Constructor for FN_IS_INX_Menu.
	 */
	public FN_IS_INX_Menu(FN_IS_String menuName, FN_IS_Vector items)
	{
		m_menuName = menuName;
		m_items = items;
	}

	/* (non-Javadoc)
	 * @see com.fentanix.is.fntypes.FN_IS_Serializable#serialize(
	 * java.io.DataOutputStream, java.lang.String, com.fentanix.is.util.FN_IS_MessageInfo)
	 */
	public void serialize(DataOutputStream DO, String clientTransId, FN_IS_MessageInfo msgInfo)
		throws FN_IS_RPCException
	{
		// A null name or item list is written as an empty default rather than failing, and the
		// default is stored in the object's own field as a side effect.
		if (m_menuName == null)
			m_menuName = new FN_IS_String();
		m_menuName.serialize(DO, clientTransId, msgInfo);

		if (m_items == null)
			m_items = new FN_IS_Vector();

		m_items.serialize(DO, clientTransId, msgInfo);

	}

	/* (non-Javadoc)
	 * @see com.fentanix.is.fntypes.FN_IS_Serializable#deSerialize(java.io.DataInputStream, java.lang.String, com.fentanix.is.util.FN_IS_MessageInfo)
	 */
	public void deSerialize(DataInputStream DI, String clientTransId, FN_IS_MessageInfo msgInfo)
		throws FN_IS_RPCException
	{
		if (m_menuName == null)
			m_menuName = new FN_IS_String();
		m_menuName.deSerialize(DI, clientTransId, msgInfo);

		if (m_items == null)
			m_items = new FN_IS_Vector();
		// Elements are read as FN_IS_INX_MenuItem, named here by its fully qualified class.
		m_items.deSerialize(
			DI,
			"com.fentanix.is.fntypes.FN_IS_INX_MenuItem",
			clientTransId,
			msgInfo);

	}

	public FN_IS_String getMenuName()
	{
		return m_menuName;
	}

	public FN_IS_Vector getItems()
	{
		return m_items;
	}

	public void setMenuName(FN_IS_String value)
	{
		m_menuName = value;
	}

	public void setItems(FN_IS_Vector value)
	{
		m_items = value;
	}

	/* (non-Javadoc)
	 * @see com.fentanix.is.fntypes.FN_IS_Serializable#getLength(
	 * java.lang.String, com.fentanix.is.util.FN_IS_MessageInfo)
	 */
	public int getLength(String clientTransId, FN_IS_MessageInfo msgInfo) {
		int length = 0;
		// Returns 0 while either field is null, even though serialize would still write defaults
		// for those fields.
		if (m_menuName != null && m_items != null) {
			length += m_menuName.getLength(clientTransId, msgInfo);
			length += m_items.getLength(clientTransId, msgInfo);			
		}
		return length;
	}
	
	public String toString() {
		String out = "\n";
		if (m_menuName != null && m_items != null) {
			out += "      FN_IS_INX_Menu     \n";
			out += "      m_menuName              " + m_menuName.getString() + "\n";
			out += "      m_items                 " + m_items.toString() + "\n";
			out += "      FN_IS_INX_Menu     \n";
		}
		return out;
	}

}
