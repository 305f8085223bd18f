package com.fentanix.is.fntypes;

import com.fentanix.is.rpc.FN_IS_RPCException;
import com.fentanix.is.util.FN_IS_MessageInfo;

import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * Page span of one document, written as doc ID, first page, last page.
 */
public class FN_IS_DOC_PageRange implements FN_IS_Serializable
{
	private  	FN_IS_LongCardinal				m_docID = null;
	private  	FN_IS_Cardinal					m_firstPage = null;
	private  	FN_IS_Cardinal					m_lastPage = null;

	public   FN_IS_DOC_PageRange()
	{

	}

	/**
	 * @param docID
	 * @param firstPage
	 * @param lastPage
	 */
	public   FN_IS_DOC_PageRange( FN_IS_LongCardinal docID, FN_IS_Cardinal firstPage, FN_IS_Cardinal lastPage)
	{
		m_docID = docID;
		m_firstPage = firstPage;
		m_lastPage = lastPage;
	}

	/**
	 * The field order here fixes the wire layout. A null field is replaced by a default instance,
	 * which stays on the object afterwards.
	 */
	public void serialize( DataOutputStream stream, String serverEncoding, FN_IS_MessageInfo msgInfo)
	throws FN_IS_RPCException
    {

		if ( m_docID == null )
		{
			m_docID = new FN_IS_LongCardinal() ;
		}
		m_docID.serialize( stream, serverEncoding, msgInfo);

		if ( m_firstPage == null )
		{
			m_firstPage = new FN_IS_Cardinal() ;
		}
		m_firstPage.serialize( stream, serverEncoding, msgInfo);

		if ( m_lastPage == null )
		{
			m_lastPage = new FN_IS_Cardinal() ;
		}
		m_lastPage.serialize( stream, serverEncoding, msgInfo);

    }

	/**
	 * Must read in the same order serialize writes. Existing instances are reused and overwritten
	 * in place, including any passed to the constructor or setters.
	 */
	public void deSerialize( DataInputStream stream, String serverEncoding, FN_IS_MessageInfo msgInfo)
	throws FN_IS_RPCException
    {

		if ( m_docID == null )
		{
			m_docID = new FN_IS_LongCardinal() ;
		}
		m_docID.deSerialize( stream, serverEncoding, msgInfo);

		if ( m_firstPage == null )
		{
			m_firstPage = new FN_IS_Cardinal() ;
		}
		m_firstPage.deSerialize( stream, serverEncoding, msgInfo);

		if ( m_lastPage == null )
		{
			m_lastPage = new FN_IS_Cardinal() ;
		}
		m_lastPage.deSerialize( stream, serverEncoding, msgInfo);

    }

	/** Set DocID
	 * @param docID The docID to set.
	 */
	public void setDocID( FN_IS_LongCardinal docID)
	{
		m_docID = docID;
	}

	/** Set First Page
	 * @param firstPage The firstPage to set.
	 */
	public void setFirstPage( FN_IS_Cardinal firstPage)
	{
		m_firstPage = firstPage;
	}

	/** Set Last Page
	 * @param lastPage The lastPage to set.
	 */
	public void setLastPage( FN_IS_Cardinal lastPage)
	{
		// Stores the reference as given, with no comparison against the first page.
		m_lastPage = lastPage;
	}

	/** Get DocID
	 * @return Returns the docID.
	 */
	public FN_IS_LongCardinal getDocID()
	{
		return m_docID;
	}

	/** Get First Page
	 * @return Returns the firstPage.
	 */
	public FN_IS_Cardinal getFirstPage()
	{
		return m_firstPage;
	}

	/** Get Last Page
	 * @return Returns the lastPage.
	 */
	public FN_IS_Cardinal getLastPage()
	{
		return m_lastPage;
	}

    /** Get the String representation of this object
     * @return Src string
     */
     public String toString()
     {
      	String s_resultString = "";

      	// Returns an empty string if any of the three fields is unset.
      	if ( ( m_docID     == null )   ||
      		 ( m_firstPage == null )   ||
      		 ( m_lastPage  == null ) )     			return s_resultString ;


      	s_resultString += "\n    FN_IS_DOC_PageRange   \n";
      	s_resultString += "      m_docID               " + m_docID.getLongCardinal() + "\n";
      	s_resultString += "      m_firstPage           " + m_firstPage.getCardinal() + "\n";
      	s_resultString += "      m_lastPage            " + m_lastPage.getCardinal() + "\n";
      	s_resultString += "      FN_IS_DOC_PageRange   \n" ;

      	return s_resultString;
     }
}
