package com.fentanix.is.ra.cci;

import com.fentanix.is.ra.util.FN_IS_LocaleException;
import com.fentanix.is.ra.util.FN_IS_Logging;
import com.fentanix.is.ra.util.FN_IS_ResultSetException;
import com.fentanix.is.util.FN_IS_MessageInfo;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.resource.ResourceException;
import javax.resource.cci.Interaction;

/**
 * The purpose of this class is to implement the FN_IS_CciResultSetBuilder
 * interface for extracting further data when the original record set
 * has not been completely processed.
 */
public class FN_IS_Query implements FN_IS_CciResultSetBuilder {
  /**
   * the fetch size the user has requested
   */
   private int m_fetchSize = 16;

  /*
   * The member variable containing the CCI interaction for this
   * query
   */
  private FN_IS_CciInteraction m_interaction = null;

  /**
   * member variable for storing the folder name
   */
  private String m_folderName = "";

  /**
   * the number of 'top' rows yet to be processed
   */
  private int m_nMaxRowsLeft = 0;

  /**
   * member variable for storing the query object
   */
  private Map m_query = null;

  /**
   * the current row to start at if this is not the first call
   */
   private long m_lCurrent_row = 0;

   /**
    *  indicates if this is the last window.
    */
   private boolean m_bIsLastRecord = false;


  /**
   * session handle used in the subsequent getNextSet() call
   * to associate the prior query with the results
   */
   private long m_lSessionHandle = 0L;

  /**
   * folder position to start at for the subsequent query call
   */
   private String m_folderPosition = null;

  /**
   * document id position to start at for the subsequent query call
   */
   private long m_lDocIdLeftOff = 0L;

    /**
     * used to identify the class in the logs
     */
    private String m_className = "FN_IS_Query";

 /**
   * The member variable containing the resource adapter messages info
   * instance
   *
   */
   private FN_IS_MessageInfo m_MessageInfo = null;

    /**
     * Constructor to create this object
     */

    public FN_IS_Query(long p_lCurrent_row,
        Interaction p_interaction,
        Map p_query,
        int p_nMaxRows,
        String p_folderName,
        int p_fetchSize,
        boolean p_bIsLastRecord,
        long p_lSessionHandle,
        String p_folderPosition,
        long p_lDocIdLeftOff)
    {
        m_interaction = (FN_IS_CciInteraction)p_interaction;
        // The caller has already fetched the first window of p_fetchSize rows. For example, a
        // maximum of 100 rows with a fetch size of 16 leaves 84. When the maximum is no larger
        // than the fetch size, nothing is left and nextSet never queries.
        m_nMaxRowsLeft = p_nMaxRows - p_fetchSize;
        m_query = p_query;
        m_folderName = p_folderName;
        m_lCurrent_row = p_lCurrent_row;
        m_fetchSize = p_fetchSize;
        m_bIsLastRecord = p_bIsLastRecord;
        m_lSessionHandle = p_lSessionHandle;
        m_folderPosition = p_folderPosition;
        m_lDocIdLeftOff = p_lDocIdLeftOff;
		m_MessageInfo = m_interaction.getMessageInfo();
	}

  /**
   * The purpose of this method is to fetch the next set of rows.
   * This method executes the second call in the query process, and
   * continues until all rows that meet the CCI indexed record query
   * results.
   *
   * This method will catch all of the ResourceException exception
   * and convert them to SQLException.
   *
   * @param p_RowCount - int - the number of rows to request
   * @return Vector - single dimension array of data arrays
   * @exception - SQLException
   */
  public Vector nextSet(int p_RowCount) throws SQLException {

	FN_IS_Logging.writeLog(1001, null, m_className + " :nextSet", 2, m_MessageInfo);

    Vector l_rowData = null;

    // A row count of zero or less keeps the previous fetch size.
    if ( p_RowCount > 0) {
		m_fetchSize = p_RowCount;
		FN_IS_Logging.writeLog(1003,
			new Object[] {new Integer( m_fetchSize )}, 2, m_MessageInfo);
	}

	// if this is not the last step, get some rows
	if ( !m_bIsLastRecord && (m_nMaxRowsLeft > 0) ) {

		// Rows are requested only while the server has more and the row limit is not used up.
		// Otherwise the method returns null.
		FN_IS_Logging.writeLog(1004,
						new Object[] {new Integer( m_nMaxRowsLeft ) }, 2, m_MessageInfo);

		// determine if we need to adjust the fetch size to complete
		if ( m_nMaxRowsLeft < m_fetchSize) {
			// The window is shrunk so the total never passes the row limit. For example, with 10
			// rows left and a fetch size of 16, only 10 are requested.
			m_fetchSize = m_nMaxRowsLeft;
			FN_IS_Logging.writeLog(1005,
				new Object[] {new Integer( m_fetchSize )}, 2, m_MessageInfo);
		}

		try {
			FN_IS_Logging.writeLog(1006,
				new Object[] {new Long( m_lSessionHandle )}, 2, m_MessageInfo);
			// perform the query
			HashMap l_hm = m_interaction.getNextSet(m_lSessionHandle,
									m_query,
									m_folderName,
									m_fetchSize,
									m_lCurrent_row,
									m_folderPosition,
									m_lDocIdLeftOff
									);

			// get the row data.
			l_rowData = (Vector)l_hm.get("rows");

			// account for the no matches found condition...
			if ( l_rowData == null ) {
				//don't want to come back in and look for more
				m_nMaxRowsLeft = 0;
			} else {
				// account for the rows received
				m_nMaxRowsLeft = m_nMaxRowsLeft - l_rowData.size();
			}


			// reset the query iterator
			m_lCurrent_row = ((Long)l_hm.get("current_row")).longValue();
			// The result map must hold current_row and docID_left_off as Long and is_last_record
			// as Boolean. Only ResourceException is translated below.
			m_bIsLastRecord = ((Boolean)l_hm.get("is_last_record")).booleanValue();
			m_folderPosition = (String)l_hm.get("folder_left_off");
			m_lDocIdLeftOff = ((Long)l_hm.get("docID_left_off")).longValue();

			// When the limit is reached while the server still has rows, the pending query is
			// ended. terminateResultSet then sets the last-record flag, so the next call returns
			// null without calling the server.
			if ( (m_nMaxRowsLeft == 0) && !m_bIsLastRecord ) {
				// the row limit is reached before the end of the results,
				// so terminate early.

				try {
					terminateResultSet();
				} catch (SQLException l_se) {
					throw l_se;
				}

				// don't need to set m_bIsLastRecord: the terminateResultSet call
				// does this
			}

		} catch (ResourceException l_re) {
			// A server-side failure is reported as an FN_IS_ResultSetException with message 10051.
			String l_msg = FN_IS_LocaleException.findMessage(10051, // processing resultset
				l_re, m_MessageInfo);

			FN_IS_ResultSetException l_rse = new FN_IS_ResultSetException(l_msg);
			FN_IS_Logging.writeLog(l_rse.toString(), 0, m_MessageInfo);
			throw l_rse;
		}

    } // end if not returning an empty result set

    // log the tracing statement
	FN_IS_Logging.writeLog(1002, null, m_className + " :nextSet", 2, m_MessageInfo);

    // The result is null when no fetch was made, or when the server returned no "rows" entry.
    return l_rowData;
  }

  /**
   * purpose of this routine is to terminate a pending query from within
   * the query object
   */
  public void terminateResultSet() throws SQLException
  {
	FN_IS_Logging.writeLog(1001, null, m_className + " :terminateResultSet", 2, m_MessageInfo);

	try
	{
        // Repeated calls are harmless because once the flag is set no server call is made. If
        // terminateQuery fails, the flag stays false, so a later call tries again.
        if( !m_bIsLastRecord )
        {
		    m_interaction.terminateQuery(m_lSessionHandle);
		    m_bIsLastRecord = true;
		}
	} catch (ResourceException l_re) {
		String l_msg = FN_IS_LocaleException.findMessage( 10052, //terminate resultset problem
					l_re, m_MessageInfo);
		FN_IS_ResultSetException l_rse = new FN_IS_ResultSetException(l_msg);
		FN_IS_Logging.writeLog(l_rse.toString(), 0, m_MessageInfo);
		throw l_rse;
	}

	// log the tracing statement
	FN_IS_Logging.writeLog(1002, null, m_className + " :terminateResultSet", 2, m_MessageInfo);
  }
}
