package com.fentanix.is.fntypes;

import com.fentanix.is.rpc.FN_IS_RPCException;
import com.fentanix.is.util.FN_IS_MessageInfo;

import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * FN_IS_ASE_Capability
 */
public class FN_IS_ASE_Capability implements FN_IS_Serializable 
{
	/**
	 * The wire form is the elements written back to back with no count, so both sides must agree
	 * on how many there are; a null array stands for five zero entries.
	 */
	private FN_IS_LongCardinal[] m_capability;

	public FN_IS_ASE_Capability()
	{
		m_capability = null;
	}
		
	public FN_IS_ASE_Capability(FN_IS_LongCardinal[] p_capability)
	{
		m_capability = p_capability;
	}
		
	/**
	 * serialize() -
	 * @see: com.fentanix.is.fntypes.FN_IS_Serializable -
	 * Description        "serialize" this FN_IS_ASE_Capability to an output stream.
	 * Algorithm        Adhere to the protocol specification.
	 * @param  p_oos                output stream
	 * @param  p_opName             the name of the operation 
	 * @param  p_msgInfo            FN_IS_MessageInfo
	 * @exception FN_IS_RPCException
	 */
	public void serialize(DataOutputStream p_oos, String p_opName, FN_IS_MessageInfo p_msgInfo)
		throws FN_IS_RPCException
	{
		//If no capability is being passed in create default capability
		if(m_capability == null){
			// A null array is replaced by five zero values and kept in the field, so after
			// serializing, getCapability and getLength see those five entries.
			m_capability = new FN_IS_LongCardinal[5];
			for (int i = 0; i < m_capability.length; i++){
				m_capability[i] = new FN_IS_LongCardinal(0L);
			}
		}
		
		for (int i = 0; i < m_capability.length; i++){
			m_capability[i].serialize(p_oos, p_opName, p_msgInfo);
		}
	}
	
	/**
	 * deSerialize() -
	 * @see: com.fentanix.is.fntypes.FN_IS_Serializable -
	 * Description        "deSerialize" this FN_IS_ASE_Capability from a buffer/input stream.
	 * Algorithm        Adhere to the protocol specification.
	 * @param  p_ois                input stream
	 * @param  p_opName             the name of the operation 
	 * @param  p_msgInfo            FN_IS_MessageInfo
	 * @exception FN_IS_RPCException
	 */
	public void deSerialize(DataInputStream p_ois, String p_opName, FN_IS_MessageInfo p_msgInfo)
		throws FN_IS_RPCException
	{
		// An array that is already set keeps its length, so a capability of another size reads
		// that many elements instead of five.
		if(m_capability == null){
			m_capability = new FN_IS_LongCardinal[5];
		}
		
		// Every slot gets a new zero value before reading, so an array given to the constructor or
		// setter has its elements replaced, not updated in place.
		for (int i = 0; i < m_capability.length; i++){
			m_capability[i] = new FN_IS_LongCardinal(0L);
		}

		for (int i = 0; i < m_capability.length; i++){
			m_capability[i].deSerialize(p_ois, p_opName, p_msgInfo);
		}

	}

	/**
	 * getCapability
	 * This method will return the capability.
	 * @return (FN_IS_LongCardinal[])
	 */
	public FN_IS_LongCardinal[] getCapability()
	{
		return m_capability;
	}

	/**
	 * setCapability
	 * Set the capability of this component.
	 * @param (FN_IS_LongCardinal[] p_capability)
	 * @return (void)
	 */
	public void setCapability(FN_IS_LongCardinal[] p_capability)
	{
		m_capability = p_capability ;
	}
	
	/**
	 * getlength
	 * Returns the length of this component.
	 * @return int (length of this component)
	 */
		public int getLength(String p_opName, FN_IS_MessageInfo p_msgInfo)
	{
		int length = 0 ;
		// A null array counts as the five zero entries that serializing it would write.
		if (m_capability != null)
		{
			for(int i = 0; i < m_capability.length; i++)
			{
				length += m_capability[i].getLength(p_opName, p_msgInfo);
			}
		}
		else
		{
			length = 5 * new FN_IS_LongCardinal(0L).getLength(p_opName, p_msgInfo);
		}
		return length ;
	}                    

	/**
	 * The method print out this component
	 * @return 	String
	 */
	public String toString()
	{
		// Returns null rather than an empty string when no array is set.
		String returnString = null ;
		if (m_capability != null)
		{
			returnString = "\nFN_IS_ASE_Capability :\n"; 
			for (int i = 0; i < m_capability.length; i++)
			{
				returnString += "m_capability[" + i + "]=" + m_capability[i] + "\n" ;
			}
		}
		return returnString ;
	}
}
