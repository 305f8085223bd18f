package com.fentanix.is.ra.cci;

import com.fentanix.is.ra.util.FN_IS_LocaleException;
import com.fentanix.is.ra.util.FN_IS_ResultSetException;
import com.fentanix.is.util.FN_IS_MessageInfo;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Vector;

import javax.resource.ResourceException;
import javax.resource.cci.Interaction;

public class FN_IS_FolderProps
		implements FN_IS_CciResultSetBuilder {
	private int m_nFetchSize = 16;
	private FN_IS_CciInteraction m_Interaction = null;
	private String m_FolderName = null;
	private int m_nMaxRowsLeft = 0;
	private boolean m_bIsLastFolder = false;
	private long m_lSessionHandle = 0;
	private String m_LeftOff = null;
	private String m_ClassName = "FN_IS_FolderProps";
	private FN_IS_MessageInfo m_MessageInfo = null;
	
	
	public FN_IS_FolderProps(long lSessionHandle,
			String FolderName, Interaction m_Interaction, boolean bIsLastFolder,
			String Leftoff, int MaxRows, int FetchSize) {
	
		m_lSessionHandle = lSessionHandle;
		m_FolderName = FolderName;
		this.m_Interaction = (FN_IS_CciInteraction) m_Interaction;
		m_bIsLastFolder = bIsLastFolder;
		m_LeftOff = Leftoff;
		// The first batch counts as already fetched, so only the rest is tracked: MaxRows 100 with
		// FetchSize 16 leaves 84; if MaxRows is at most FetchSize, nextSet fetches nothing.
		m_nMaxRowsLeft = MaxRows - FetchSize;
		m_nFetchSize = FetchSize;	
		m_MessageInfo = this.m_Interaction.getMessageInfo();
	}
	
	public Vector nextSet(int FetchSize) throws SQLException {
	
		// A positive fetch size from the caller replaces the current one.
		Vector nextfolders = null;
		
		if (FetchSize > 0) {
			m_nFetchSize = FetchSize;
		}
	
		//	If the previous batch was the last batch then just return null
		if(!m_bIsLastFolder && m_nMaxRowsLeft > 0){ 
			// If there aren't enough rows left to satified another fetch then change the fetch size to be equal
			// to the number of rows left. This prevents getting more rows from the server than are expected.
			if (m_nMaxRowsLeft < m_nFetchSize) {
				m_nFetchSize = m_nMaxRowsLeft;
			}
	
			try{
				HashMap FolderProps = m_Interaction.getNextFolders(m_lSessionHandle, m_FolderName, m_LeftOff, m_nFetchSize);
				nextfolders = (Vector) FolderProps.get("folder_properties");
				
				m_nMaxRowsLeft = m_nMaxRowsLeft - nextfolders.size();
				// The reply map must hold "is_last_folder"; a missing entry throws
				// NullPointerException when unboxed.
				m_bIsLastFolder = ((Boolean) FolderProps.get("is_last_folder")).booleanValue();
				// Passed to the next getNextFolders call as the position to continue from.
				m_LeftOff = (String) FolderProps.get("find_folders_left_off"); 
			} catch (ResourceException re){
				String exceptionString = FN_IS_LocaleException.findMessage(10051,
									 re, m_MessageInfo);				
				throw new FN_IS_ResultSetException(exceptionString);
			}
		}
	
		return nextfolders;
	}
	
	public void terminateResultSet()
			throws SQLException {
		try{
			// Only an unfinished query is terminated; setting the flag makes repeat calls no-ops
			// and makes later nextSet calls return null.
			if (!m_bIsLastFolder){
				m_Interaction.terminateQuery(m_lSessionHandle);
				m_bIsLastFolder = true;
			} 
		} catch (ResourceException re){
			String exceptionString = FN_IS_LocaleException.findMessage(10052,
				 re, m_MessageInfo);				
			throw new FN_IS_ResultSetException(exceptionString);
		}
	} 
}
