/*
 * Implements a CCI mapped record as a TreeMap with a record name and short description, so entries
 * stay sorted by key. Keys must be mutually comparable; a null key or keys of incomparable types
 * throw when inserted.
 */
package com.fentanix.is.ra.cci;

import java.util.TreeMap;

import javax.resource.cci.MappedRecord;

public class FN_IS_CciMappedRecord extends TreeMap implements MappedRecord
{
	private String m_RecordName = null;
	private String m_Description = null;

	public FN_IS_CciMappedRecord()
	{
        
	}

	public FN_IS_CciMappedRecord(String inRecordName)
	{
		m_RecordName = inRecordName;
	}

    
	public String getRecordName()
	{
		return m_RecordName;
	}


	public void setRecordName(String inString)
	{
		m_RecordName = inString;
	}


	public String getRecordShortDescription()
	{
		return m_Description;
	}


	public void setRecordShortDescription(String inString)
	{
		m_Description = inString;
	}
    
}
