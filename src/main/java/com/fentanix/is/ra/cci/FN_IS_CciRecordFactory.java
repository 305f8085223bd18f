/*
 * Creates CCI records by name. A mapped record comes back as FN_IS_CciMappedRecord, a sorted map,
 * and an indexed record as FN_IS_CciIndexedRecord, a list; each call returns a new, empty record.
 */
package com.fentanix.is.ra.cci;

import javax.resource.ResourceException;
import javax.resource.cci.IndexedRecord;
import javax.resource.cci.MappedRecord;
import javax.resource.cci.RecordFactory;

public class FN_IS_CciRecordFactory implements RecordFactory
{
	public MappedRecord createMappedRecord(String recordName) throws ResourceException
	{
		return new FN_IS_CciMappedRecord(recordName);
	}


	public IndexedRecord createIndexedRecord(String recordName)throws ResourceException
	{
		return new FN_IS_CciIndexedRecord(recordName);
	}

}
