/*
 * Pairs an index name with an index value and moves the pair over the RPC stream, name first and
 * value second, in both serialize and deSerialize. Null fields are filled with default instances
 * before each transfer and kept afterwards. The setters replace the stored references directly.
 */
package com.fentanix.is.fntypes;

import com.fentanix.is.rpc.FN_IS_RPCException;
import com.fentanix.is.util.FN_IS_MessageInfo;

import java.io.DataInputStream;
import java.io.DataOutputStream;

public class FN_IS_DOC_IndexValue implements FN_IS_Serializable
{
	private FN_IS_String					m_indexName = null;
	private FN_IS_INX_IndexChoice			m_value = null;
	private int                     		length = 0;

	public FN_IS_DOC_IndexValue()
	{

	}

	/**
	 * @param indexName
	 * @param indexVal
	 */
	public FN_IS_DOC_IndexValue( FN_IS_String indexName, FN_IS_INX_IndexChoice indexVal )
	{
		m_indexName = indexName;
		m_value = indexVal;
	}

	public void serialize( DataOutputStream stream, String serverEncoding, FN_IS_MessageInfo msgInfo)
		throws FN_IS_RPCException
    {
		// Creating a missing name before writing keeps the two-part layout intact even for an
		// unset object. The new instance stays stored, so getIndexName returns it afterwards.
		if ( m_indexName == null )
		{
			m_indexName = new FN_IS_String();
		}
		m_indexName.serialize( stream, serverEncoding, msgInfo);

		if( m_value == null )
		{
			m_value = new FN_IS_INX_IndexChoice();
		}
		m_value.serialize( stream, serverEncoding, msgInfo);
    }

	public void deSerialize( DataInputStream stream, String serverEncoding, FN_IS_MessageInfo msgInfo)
		throws FN_IS_RPCException
    {
		if ( m_indexName == null )
		{
			m_indexName = new FN_IS_String();
		}
		m_indexName.deSerialize( stream, serverEncoding, msgInfo);

		if( m_value == null )
		{
			m_value = new FN_IS_INX_IndexChoice();
		}
		m_value.deSerialize( stream, serverEncoding, msgInfo);
    }

	/** set the indexName
	 * @param indexName The indexName to set.
	 */
	public void setIndexName( FN_IS_String indexName)
	{
		m_indexName = indexName;
	}

	/** set the indexValue
	 * @param indexVal The indexVal to set.
	 */
	public void setIndexValue( FN_IS_INX_IndexChoice indexVal)
	{
		m_value = indexVal;
	}

	/** Get the indexName
	 * @return Returns the indexName.
	 */
	public FN_IS_String getIndexName()
	{
		return m_indexName;
	}

	/** Get the indexVal
	 * @return Returns the indexVal.
	 */
	public FN_IS_INX_IndexChoice getIndexValue()
	{
		return m_value;
	}

	/**
	 * Returns the value's own length plus a fixed 22. The value's length is counted only when both
	 * name and value are set, and the name's length is never added. For example, a value reporting
	 * 10 gives 32, while a missing name or value gives just 22.
	 */
	public int getLength(String serverEncoding, FN_IS_MessageInfo msgInfo)
	{
		int totalLength = 0;

		if ( ( m_indexName != null )    &&
			 ( m_value != null    ) )
		{
			totalLength =  m_value.getLength (serverEncoding, msgInfo);
		}

		totalLength+=22;

		return totalLength;

	}

    /** Get the String representation of this object
     * @return Src string
     */
     public String toString()
     {

      	String s_resultString = "";

      	// Either field being null yields an empty string; otherwise the value's own toString
      	// output is placed on the lines after its label.
      	if ( ( m_indexName == null )    ||
      		 ( m_value == null    ) )     			return s_resultString ;


      	s_resultString += "\n    FN_IS_DOC_IndexValue  \n";
      	s_resultString += "      m_indexName           " + m_indexName.getString() + "\n";
      	s_resultString += "      m_value               " + "\n" + m_value.toString() + "\n";
      	s_resultString += "      FN_IS_DOC_IndexValue  \n" ;


      	return s_resultString;
     }

}
