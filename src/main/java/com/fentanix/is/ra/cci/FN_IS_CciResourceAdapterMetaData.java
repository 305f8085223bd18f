package com.fentanix.is.ra.cci;

import java.util.ArrayList;

import javax.resource.cci.ResourceAdapterMetaData;

// ResourceAdapterMetaData
public class FN_IS_CciResourceAdapterMetaData implements ResourceAdapterMetaData
{
	private String m_vendorName = null; 
	private String m_adapterVersion = null; 
	private String m_specVersion = null; 
	private String m_adapterName = null; 
	private String m_description = null; 

	/**
	 * Argument order is vendor, version, name, spec version, description. Swapping version and
	 * name still compiles, so check the order at call sites.
	 */
	public FN_IS_CciResourceAdapterMetaData(String vn, String av, String an, String sv, String desc)
	{
		m_vendorName = vn;
		m_adapterName = an;
		m_adapterVersion = av;
		m_description = desc;
		m_specVersion = sv;
	}
	public String getAdapterVersion()
	{
		return m_adapterVersion;
	}

	/** Retrieves the version of the resource adapter specification supported by this resource adapter. */
	public String getSpecVersion()			
	{
		return m_specVersion;
	}

	/** Retrieves the name of this resource adapter. */
	public String getAdapterName()
	{
		return m_adapterName;
	}

	/** Retrieves the name of the vendor that has provided this resource adapter. */
	public String getAdapterVendorName()
	{
		return m_vendorName;
	}

	/** Retrieves a short description of this resource adapter. */
	public String getAdapterShortDescription()
	{
		return m_description;
	}

	/** Retrieves the string names of all CCI interaction specifications supported by this resource adapter */
	public String[] getInteractionSpecsSupported()
	{
		// Builds a new 45-entry array on every call, so callers may modify the result. Names are
		// returned verbatim and in insertion order, and a lookup against them must match case
		// exactly.
		ArrayList InteractionList = new ArrayList();
		InteractionList.add( new String( "FindDocuments" ) );
		InteractionList.add( new String( "GetDocumentContent" ) );
		InteractionList.add( new String( "GetDocumentContent2" ) );
        InteractionList.add( new String( "GetDocClassIndices" ) );
		InteractionList.add( new String( "GetMenuValue" ) );
		InteractionList.add( new String( "AddDoc" ) );
		InteractionList.add( new String( "GetDocProperties" ) );
		InteractionList.add( new String( "UpdateDocProperties" ) );
        InteractionList.add( new String( "CancelDocPropertiesUpdate" ));
        InteractionList.add( new String( "CancelDocumentPropertiesUpdate" ));
		InteractionList.add( new String( "DeleteDocs" ) );
		InteractionList.add( new String( "GetFolderFolders" ) );
		InteractionList.add( new String( "FileDocsInFolder" ) );
		InteractionList.add( new String( "RemoveDocsFromFolder" ) );
		InteractionList.add( new String( "GetDocFolders" ) );
		InteractionList.add( new String( "GetWorkspaces" ) );
		InteractionList.add( new String( "GetQueues" ) );
		InteractionList.add( new String( "GetQueueEntries" ) );
        InteractionList.add( new String( "GetQueueFields" ) );
		InteractionList.add( new String( "DeleteQueueEntries" ) );
		InteractionList.add( new String( "InsertQueueEntries" ) );
		InteractionList.add( new String( "UpdateQueueEntries" ) );

		InteractionList.add( new String( "GetDocClassDesc" ) );


		InteractionList.add( new String( "GetMenuDesc" ) );
		InteractionList.add( new String( "GetSecurityInfo" ) );

		//Annotations
		InteractionList.add( new String( "IsAnnotated" ) );
		InteractionList.add( new String( "GetAnnotations" ) );
		InteractionList.add( new String( "SaveAnnotations" ) );

		//Password
		InteractionList.add( new String( "GetPasswordStatus" ) );
		InteractionList.add( new String( "ChangePassword" ) );

		//Print
		InteractionList.add( new String( "PrintDocs" ) );
		InteractionList.add( new String( "GetPrinterAttributes" ) );

		//Performance
		InteractionList.add( new String( "EnablePerformanceLogging" ) );
		InteractionList.add( new String( "GetEnablePerformanceLogging" ) );

        // Return folder attributes
        InteractionList.add( new String( "GetFolderAttributes" ) );

        InteractionList.add( new String( "CreateWorkSpace" ) );
		InteractionList.add( new String( "CreateQueue" ) );
		InteractionList.add( new String( "UpdateFolder" ) );
		InteractionList.add( new String( "DeleteFolder" ) );
		InteractionList.add( new String( "CreateFolder" ) );
		InteractionList.add( new String( "GetCacheList" ) );
		InteractionList.add( new String( "GetVersion" ) );
		InteractionList.add( new String( "GetWQSList" ) );
		InteractionList.add( new String( "IsValidWQS" ) );
		InteractionList.add( new String( "GetWQServerName" ) );

		// The presized array is filled and returned directly, so no second array is allocated.
		return ((String[]) InteractionList.toArray(new String[InteractionList.size()]));
	}

	/** If the resource adapter supports the CCI Interaction method execute() using InputRecord and OutputRecord, then true. */
	public boolean supportsExecuteWithInputAndOutputRecord()
	{
		// Paired with supportsExecuteWithInputRecordOnly; both execute forms are reported as
		// supported.
		return true;
	}


	/** If the resource adapter supports the CCI Interaction method execute() using only InputRecord, then true. */
	public boolean supportsExecuteWithInputRecordOnly()
	{
		return true;
	}


	public boolean supportsLocalTransactionDemarcation()
	{
		// Local transactions are reported as unsupported, so callers cannot demarcate them through
		// this adapter.
		return false;
	}

}
