/*
 * Carries a family's name and numeric id as received from the server. deSerialize reads the name
 * and then the id, each through that field's own deSerialize, and the getters return what was
 * read. serialize is not supported and always fails, so this type only travels inbound.
 */
package com.fentanix.is.fntypes;

import com.fentanix.is.rpc.FN_IS_RPCException;
import com.fentanix.is.rpc.util.FN_IS_RPC_LocaleException;
import com.fentanix.is.rpc.util.FN_IS_RPC_Logging;
import com.fentanix.is.util.FN_IS_MessageInfo;

import java.io.DataInputStream;
import java.io.DataOutputStream;

public class FN_IS_DOC_FamilyDesc implements FN_IS_Serializable
{
	/*
	 * Name of the Family object
	 */
	private FN_IS_String	m_familyName = null;
	/**
	 * FN_IS_LongCardinal representing the Family ID
	 */
	private FN_IS_LongCardinal m_familyID = null;

	/**
	 * FN_IS_DOC_FamilyDesc: Default Constructor
	 */
	public FN_IS_DOC_FamilyDesc()
	{

	}

	/** FN_IS_DOC_FamilyDesc
	 * @param familyName (FN_IS_String)
	 * @param familyID (FN_IS_LongCardinal)
	 */
	public FN_IS_DOC_FamilyDesc( FN_IS_String familyName, FN_IS_LongCardinal familyID )
	{
		m_familyName = familyName;
		m_familyID = familyID;
	}

	public void serialize( DataOutputStream stream, String serverEncoding, FN_IS_MessageInfo msgInfo)
		throws FN_IS_RPCException
    {

    	// Builds a localized error for message key FN_IS_RPC_7001 that names serialize(), logs it,
    	// and throws it, so nothing is ever written to the stream.
    	FN_IS_RPCException rpcEx = new FN_IS_RPCException( FN_IS_RPC_LocaleException.findMessage("FN_IS_RPC_7001", null,"serialize()" ,msgInfo ), "FN_IS_RPC_7001" );
    	FN_IS_RPC_Logging.writeLog( " ", rpcEx, msgInfo);
        throw rpcEx;

    }

	public void deSerialize( DataInputStream stream, String serverEncoding, FN_IS_MessageInfo msgInfo)
		throws FN_IS_RPCException
    {
		// Name before id is the wire order. Existing instances, such as ones passed to the
		// constructor, are reused and overwritten in place instead of being replaced.
		if ( m_familyName == null )
		{
			m_familyName = new FN_IS_String();
		}
		m_familyName.deSerialize( stream, serverEncoding, msgInfo);

		if ( m_familyID == null )
		{
			m_familyID = new FN_IS_LongCardinal();
		}
		m_familyID.deSerialize( stream, serverEncoding, msgInfo);

    }

	/**Get the familyName
	 * @return Returns the familyName.
	 */
	public FN_IS_String getFamilyName()
	{
		return m_familyName;
	}

	/**Get the familyID
	 * @return Returns the familyID.
	 */
	public FN_IS_LongCardinal getFamilyID()
	{
		return m_familyID;
	}

    /** Get the String representation of this object
     * @return Src string
     */
     public String toString()
     {
      	String s_resultString = "";

      	// Returns an empty string if either field is null, for example on a default-constructed
      	// object that has not been read yet.
      	if ( ( m_familyName == null ) ||
      		 ( m_familyID == null   ) )					return s_resultString ;


      	s_resultString += "\n    FN_IS_DOC_FamilyDesc  \n";
      	s_resultString += "      m_familyName          " + m_familyName.getString() + "\n";
      	s_resultString += "      m_familyID            " + m_familyID.getLongCardinal() + "\n";
      	s_resultString += "      FN_IS_DOC_FamilyDesc  \n";


      	return s_resultString;
     }
}
