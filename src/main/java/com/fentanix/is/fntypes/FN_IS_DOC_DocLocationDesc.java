/*
 * Holds one document's location record and reads or writes it as a single record over the RPC
 * stream. The record has a document id, primary and secondary surface id, offset and status, a
 * page count, an original SSN and document id, access restrictions and a three-part cache name.
 * serialize and deSerialize walk the same twelve fields in the same fixed order, and each field
 * handles its own bytes through its own serialize or deSerialize. That shared order is the wire
 * layout, so the two methods must always change together. Both methods first replace any null
 * field with a default-constructed instance, so getters can return null only before either method
 * has run.
 */
package com.fentanix.is.fntypes;

import com.fentanix.is.rpc.FN_IS_RPCException;
import com.fentanix.is.util.FN_IS_MessageInfo;

import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * Fields are held by reference: the constructor keeps the caller's objects, and deSerialize reads
 * into existing instances in place, so objects a caller passed in are overwritten by a later read.
 */
public class FN_IS_DOC_DocLocationDesc implements FN_IS_Serializable
{
	/**
	 * Document Id
	 */
	private FN_IS_LongCardinal						m_docID = null;
	/**
	 * Primary Surface ID
	 */
	private FN_IS_LongCardinal						m_primarySurfaceID = null;
	/**
	 * Primary Surface Offset
	 */
	private FN_IS_LongCardinal						m_primarySurfaceOffSet = null;
	/**
	 * Primary Status
	 */
	private FN_IS_Cardinal							m_primaryStatus = null;
	/**
	 * Secondary Surface ID
	 */
	private FN_IS_LongCardinal						m_secondarySurfaceID = null;
	/**
	 * Secondary Surface Offset
	 */
	private FN_IS_LongCardinal						m_secondarySurfaceOffSet = null;
	/**
	 * Secondary Status
	 */
	private FN_IS_Cardinal                       m_secondaryStatus = null;
	/**
	 * Number of Pages
	 */
	private FN_IS_Cardinal						m_pages = null;
	/**
	 * Original SSN
	 */
	private FN_IS_LongCardinal					  	m_originalSSN = null;
	/**
	 * Original Document ID
	 */
	private FN_IS_LongCardinal						m_originaldocID = null;
	/**
	 * Security
	 */
	private FN_IS_SEC_AccessRestrictions			m_security = null;
	/**
	 * CacheName
	 */
	private FN_IS_ThreePartName					m_cacheName = null;

	FN_IS_ThreePartName							cacheName;

	/**
	 * FN_IS_DOC_DocLocationDesc: Default Constructor
	 */
	public	FN_IS_DOC_DocLocationDesc()
	{

	}

	/**
	 * @param docID
	 * @param primarySurfaceID
	 * @param primarySurfaceOffSet
	 * @param primaryStatus
	 * @param secondarySurfaceID
	 * @param secondarySurfaceOffSet
	 * @param secondaryStatus
	 * @param pages
	 * @param originalSSN
	 * @param originaldocID
	 * @param security
	 * @param cacheName
	 */
	public	FN_IS_DOC_DocLocationDesc( FN_IS_LongCardinal docID,
			FN_IS_LongCardinal primarySurfaceID,
			FN_IS_LongCardinal primarySurfaceOffSet,
			FN_IS_Cardinal primaryStatus,
			FN_IS_LongCardinal secondarySurfaceID,
			FN_IS_LongCardinal secondarySurfaceOffSet,
			FN_IS_Cardinal secondaryStatus,
			FN_IS_Cardinal pages,
			FN_IS_LongCardinal originalSSN,
			FN_IS_LongCardinal originaldocID,
			FN_IS_SEC_AccessRestrictions security,
			FN_IS_ThreePartName cacheName )
	{
		// References are stored without copying or null checks; a null argument is accepted and is
		// only replaced by a default instance once serialize or deSerialize runs.
		m_docID = docID;
		m_primarySurfaceID = primarySurfaceID;
		m_primarySurfaceOffSet = primarySurfaceOffSet;
		m_primaryStatus = primaryStatus;
		m_secondarySurfaceID = secondarySurfaceID;
		m_secondarySurfaceOffSet = secondarySurfaceOffSet;
		m_secondaryStatus = secondaryStatus;
		m_pages = pages;
		m_originalSSN = originalSSN;
		m_originaldocID = originaldocID;
		m_security = security;
		m_cacheName = cacheName;
	}

	/**
	 * Writes the twelve fields in the order shown, and any null field is first replaced by a new
	 * default instance that stays in the object, so writing also makes every getter non-null. If
	 * one field's serialize throws, the fields before it are already on the stream and the fields
	 * after it keep their previous state, including any nulls.
	 */
	public void serialize( DataOutputStream stream, String serverEncoding, FN_IS_MessageInfo msgInfo)
		throws FN_IS_RPCException
    {
		// The same create-store-write guard repeats for every field, so a partly filled object
		// still emits all twelve fields and the layout never comes up short.
		if ( m_docID == null )
		{
			m_docID = new FN_IS_LongCardinal();
		}
		m_docID.serialize( stream, serverEncoding, msgInfo);

		if ( m_primarySurfaceID == null )
		{
			m_primarySurfaceID = new FN_IS_LongCardinal();
		}
		m_primarySurfaceID.serialize( stream, serverEncoding, msgInfo);

		if ( m_primarySurfaceOffSet == null )
		{
			m_primarySurfaceOffSet = new FN_IS_LongCardinal();
		}
		m_primarySurfaceOffSet.serialize( stream, serverEncoding, msgInfo);

		if ( m_primaryStatus == null )
		{
			m_primaryStatus = new FN_IS_Cardinal();
		}
		m_primaryStatus.serialize( stream, serverEncoding, msgInfo);

		if ( m_secondarySurfaceID == null )
		{
			m_secondarySurfaceID = new FN_IS_LongCardinal();
		}
		m_secondarySurfaceID.serialize( stream, serverEncoding, msgInfo);

		if ( m_secondarySurfaceOffSet == null )
		{
			m_secondarySurfaceOffSet = new FN_IS_LongCardinal();
		}
		m_secondarySurfaceOffSet.serialize( stream, serverEncoding, msgInfo);

		if ( m_secondaryStatus == null )
		{
			m_secondaryStatus = new FN_IS_Cardinal();
		}
		m_secondaryStatus.serialize( stream, serverEncoding, msgInfo);

		if ( m_pages == null )
		{
			m_pages = new FN_IS_Cardinal();
		}
		m_pages.serialize( stream, serverEncoding, msgInfo);

		if ( m_originalSSN == null )
		{
			m_originalSSN = new FN_IS_LongCardinal();
		}
		m_originalSSN.serialize( stream, serverEncoding, msgInfo);

		if ( m_originaldocID == null )
		{
			m_originaldocID = new FN_IS_LongCardinal();
		}
		m_originaldocID.serialize( stream, serverEncoding, msgInfo);

		// Access restrictions and the cache name are composite types written by their own
		// serialize, so how many bytes they add is set by those classes, not here.
		if ( m_security == null )
		{
			m_security = new FN_IS_SEC_AccessRestrictions();
		}
		m_security.serialize( stream, serverEncoding, msgInfo);

		if ( m_cacheName == null )
		{
			m_cacheName = new FN_IS_ThreePartName();
		}
		m_cacheName.serialize( stream, serverEncoding, msgInfo);

    }

	/**
	 * Reads the fields in exactly the order serialize writes them; reordering only one of the two
	 * methods would misread every field after the change. A non-null field is reused and filled in
	 * place rather than replaced, so an instance handed to the constructor receives the decoded
	 * value.
	 */
	public void deSerialize( DataInputStream stream, String serverEncoding, FN_IS_MessageInfo msgInfo)
		throws FN_IS_RPCException
    {
		// If a read fails partway through, the fields before the failure already hold new data and
		// the later fields keep their earlier values.
		if ( m_docID == null )
		{
			m_docID = new FN_IS_LongCardinal();
		}
		m_docID.deSerialize( stream, serverEncoding, msgInfo);

		if ( m_primarySurfaceID == null )
		{
			m_primarySurfaceID = new FN_IS_LongCardinal();
		}
		m_primarySurfaceID.deSerialize( stream, serverEncoding, msgInfo);

		if ( m_primarySurfaceOffSet == null )
		{
			m_primarySurfaceOffSet = new FN_IS_LongCardinal();
		}
		m_primarySurfaceOffSet.deSerialize( stream, serverEncoding, msgInfo);

		if ( m_primaryStatus == null )
		{
			m_primaryStatus = new FN_IS_Cardinal();
		}
		m_primaryStatus.deSerialize( stream, serverEncoding, msgInfo);

		if ( m_secondarySurfaceID == null )
		{
			m_secondarySurfaceID = new FN_IS_LongCardinal();
		}
		m_secondarySurfaceID.deSerialize( stream, serverEncoding, msgInfo);

		if ( m_secondarySurfaceOffSet == null )
		{
			m_secondarySurfaceOffSet = new FN_IS_LongCardinal();
		}
		m_secondarySurfaceOffSet.deSerialize( stream, serverEncoding, msgInfo);

		if ( m_secondaryStatus == null )
		{
			m_secondaryStatus = new FN_IS_Cardinal();
		}
		m_secondaryStatus.deSerialize( stream, serverEncoding, msgInfo);

		if ( m_pages == null )
		{
			m_pages = new FN_IS_Cardinal();
		}
		m_pages.deSerialize( stream, serverEncoding, msgInfo);

		if ( m_originalSSN == null )
		{
			m_originalSSN = new FN_IS_LongCardinal();
		}
		m_originalSSN.deSerialize( stream, serverEncoding, msgInfo);

		if ( m_originaldocID == null )
		{
			m_originaldocID = new FN_IS_LongCardinal();
		}
		m_originaldocID.deSerialize( stream, serverEncoding, msgInfo);

		if ( m_security == null )
		{
			m_security = new FN_IS_SEC_AccessRestrictions();
		}
		m_security.deSerialize( stream, serverEncoding, msgInfo);

		if ( m_cacheName == null )
		{
			m_cacheName = new FN_IS_ThreePartName();
		}
		m_cacheName.deSerialize( stream, serverEncoding, msgInfo);

    }

	/** Get the Document ID
	 * @return Returns the DocID.
	 */
	public FN_IS_LongCardinal getDocID()
	{
		// Returns the stored reference itself, so changes made through it show up in later
		// serialize and toString output; this is null on a default-constructed object that has not
		// yet been read or written.
		return m_docID;
	}

	/** Get the Primary SurfaceID
	 * @return Returns the primarySurfaceID.
	 */
	public FN_IS_LongCardinal getprimarySurfaceID()
	{
		return m_primarySurfaceID;
	}

	/** Get the PrimarySurface Offset
	 * @return Returns the primarySurfaceOffSet.
	 */
	public FN_IS_LongCardinal getPrimarySurfaceOffSet()
	{
		return m_primarySurfaceOffSet;
	}

	/** Get the Primary Status
	 * @return Returns the primaryStatus.
	 */
	public FN_IS_Cardinal getPrimaryStatus()
	{
		return m_primaryStatus;
	}

	/** Get the Secondary Surface ID
	 * @return Returns the secondarySurfaceID.
	 */
	public FN_IS_LongCardinal getSecondarySurfaceID()
	{
		return m_secondarySurfaceID;
	}

	/** Get the Secondary Surface Offset
	 * @return Returns the secondarySurfaceOffSet.
	 */
	public FN_IS_LongCardinal getSecondarySurfaceOffSet()
	{
		return m_secondarySurfaceOffSet;
	}

	/** Get the Secondary Status
	 * @return Returns the secondaryStatus.
	 */
	public FN_IS_Cardinal getSecondaryStatus()
	{
		return m_secondaryStatus;
	}

	/** Get the Access Restrictions
	 * @return Returns the security.
	 */
	public FN_IS_SEC_AccessRestrictions getSecurity()
	{
		return m_security;
	}

	/** Get the originalSSN
	 * @return Returns the originalSSN.
	 */
	public FN_IS_LongCardinal getOriginalSSN()
	{
		return m_originalSSN;
	}

	/** Get the Original Document ID
	 * @return Returns the originaldocID.
	 */
	public FN_IS_LongCardinal getOriginaldocID()
	{
		return m_originaldocID;
	}

	/** Get the Pages
	 * @return Returns the pages.
	 */
	public FN_IS_Cardinal getPages()
	{
		return m_pages;
	}

	/** Get the Cache Name
	 * @return Returns the cacheName.
	 */
	public FN_IS_ThreePartName getCacheName()
	{
		return m_cacheName;
	}

    /** Get the String representation of this object
     * @return Src string
     */
     public String toString()
     {
     	String s_resultString = "";

     	// Returns the empty string if any one of the twelve fields is null, which keeps the
     	// appends below from dereferencing null. An object built with the default constructor
     	// therefore prints as "" until serialize or deSerialize fills it.
     	if ( ( m_docID == null )                  ||
     		 ( m_primarySurfaceID == null )       ||
     		 ( m_primarySurfaceOffSet == null )   ||
     		 ( m_primaryStatus == null )          ||
     		 ( m_secondarySurfaceID == null )     ||
     		 ( m_secondarySurfaceOffSet == null ) ||
     		 ( m_secondaryStatus == null )        ||
     		 ( m_pages == null )                  ||
     		 ( m_originalSSN == null )            ||
     		 ( m_originaldocID == null )          ||
     		 ( m_security == null )               ||
     		 ( m_cacheName == null ) )               return s_resultString;


     	// The output has a header line naming the class, then one labelled line per field with the
     	// number from getLongCardinal or getCardinal, then a matching trailer line.
     	s_resultString += "\n    FN_IS_DOC_DocLocationDesc \n";
     	s_resultString += "      m_docID                 " + m_docID.getLongCardinal() + "\n";
     	s_resultString += "      m_primarySurfaceID      " + m_primarySurfaceID.getLongCardinal() + "\n";
     	s_resultString += "      m_primarySurfaceOffSet  " + m_primarySurfaceOffSet.getLongCardinal() + "\n";
     	s_resultString += "      m_primaryStatus         " + m_primaryStatus.getCardinal() + "\n";
     	s_resultString += "      m_secondarySurfaceID    " + m_secondarySurfaceID.getLongCardinal() + "\n";
     	s_resultString += "      m_secondarySurfaceOffSet " + m_secondarySurfaceOffSet.getLongCardinal() + "\n";
     	s_resultString += "      m_secondaryStatus        " + m_secondaryStatus.getCardinal() + "\n";
     	s_resultString += "      m_pages                  " + m_pages.getCardinal() + "\n";
     	s_resultString += "      m_originalSSN            " + m_originalSSN.getLongCardinal() + "\n";
     	s_resultString += "      m_originaldocID          " + m_originaldocID.getLongCardinal() + "\n";
     	// The access restrictions print on one line as three values, read, write and
     	// execute/append access in that order, separated by " , ".
     	s_resultString += "      m_security               " + m_security.getReadAccess().getLongCardinal() + " , ";
     	s_resultString +=                                    m_security.getWriteAccess().getLongCardinal() +" , ";
     	s_resultString +=                                    m_security.getExecuteAppendAccess().getLongCardinal()+" "+"\n";
     	// The cache name prints as the single value returned by getThreePartName.
     	s_resultString += "      m_cacheName               " + m_cacheName.getThreePartName() + "\n";
     	s_resultString += "      FN_IS_DOC_DocLocationDesc \n";


     	return s_resultString;
     }

}
