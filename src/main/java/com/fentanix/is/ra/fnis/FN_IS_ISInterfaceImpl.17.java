package com.fentanix.is.ra.fnis;

import com.fentanix.is.fntypes.FN_IS_ASE_Capability;
import com.fentanix.is.fntypes.FN_IS_Boolean;
import com.fentanix.is.fntypes.FN_IS_Cardinal;
import com.fentanix.is.fntypes.FN_IS_DOC_AnnotationDesc;
import com.fentanix.is.fntypes.FN_IS_DOC_AnnotationID;
import com.fentanix.is.fntypes.FN_IS_ErrorTuple;
import com.fentanix.is.fntypes.FN_IS_INX_Capability;
import com.fentanix.is.fntypes.FN_IS_INX_DocIndexRec;
import com.fentanix.is.fntypes.FN_IS_INX_IndexValue;
import com.fentanix.is.fntypes.FN_IS_LongCardinal;
import com.fentanix.is.fntypes.FN_IS_SEC_AccessRestrictions;
import com.fentanix.is.fntypes.FN_IS_SEC_ObjectDesc;
import com.fentanix.is.fntypes.FN_IS_String;
import com.fentanix.is.fntypes.FN_IS_Vector;
import com.fentanix.is.ra.util.FN_IS_LocaleException;
import com.fentanix.is.ra.util.FN_IS_Logging;
import com.fentanix.is.ra.util.FN_IS_Util;
import com.fentanix.is.rpc.FN_IS_RPCException;
import com.fentanix.is.rpc.FN_IS_RPC_DOC_Service;
import com.fentanix.is.rpc.FN_IS_RPC_INX_Service;
import com.fentanix.is.rpc.FN_IS_RPC_SEC_Service;
import com.fentanix.is.rpc.FN_IS_RPC_ServiceConnectionManager;
import com.fentanix.is.util.FN_IS_MessageInfo;
import com.fentanix.pch.PCHcallable;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.Map;
import java.util.Vector;
import javax.resource.ResourceException;

/**
 * Serializable connection facade for the Image Server's DOC, INX and SEC services, used for batch
 * annotation saves. It holds the connection manager, the character set used to measure annotation
 * text, the client codepage used for XML parsing, and the message info used for logging and
 * localized errors.
 */
public class FN_IS_ISInterfaceImpl implements FN_IS_ISInterface, Serializable, PCHcallable
{
 	
    private FN_IS_RPC_ServiceConnectionManager m_SCM = null;


	private String m_CharSetEncoding = null;
	private String m_ClientCodepage = null;
	private FN_IS_MessageInfo m_MessageInfo = null;
   

	/*
	 * The following APIs are to support the Annotation functionality.
	 */
	/**
	 * This method saves the annotations to the Image Server.
	 * 
	 * @param   jobId - Job Id for the BatchUI job
	 * @param   annotations - input stream containing xml data.
	 * @return  long - error number of the last service call, or 0 when there is nothing to save.
	 * @throws  FN_IS_ISException - thrown when unable to make IS RPC calls.
	 */
    public long
    oldsaveAnnotations(long jobId,InputStream annotations) throws
    FN_IS_ISException
    {

		//IS_API_ENTRY
		FN_IS_Logging.writeLog(1001, null, new StringBuffer().append("FN_IS_ISInterfaceImpl").append(" : ").append("saveAnnotations()").toString(), 2 , m_MessageInfo );
		FN_IS_Logging.writeLog(3172, new Object[]{new Long(jobId), annotations.toString()}, 2, m_MessageInfo);

		FN_IS_RPC_DOC_Service objDOC = null;
		FN_IS_RPC_INX_Service objINX = null;
	    // jobId serves as the RPC handle for every service lookup and every release below.
	    FN_IS_LongCardinal objmhRPC = new FN_IS_LongCardinal(jobId);	    
	    FN_IS_LongCardinal m_lcUserID = new FN_IS_LongCardinal(0L);
	    FN_IS_LongCardinal hSession = new FN_IS_LongCardinal(0L);
		FN_IS_ErrorTuple errtup = null;
		Vector vAnnotations = new Vector();
		FN_IS_Vector vObjectList = new FN_IS_Vector();
		FN_IS_SEC_AccessRestrictions secRes = new FN_IS_SEC_AccessRestrictions();
		FN_IS_SEC_AccessRestrictions objAR = new FN_IS_SEC_AccessRestrictions();
        boolean boCanAnnotate = true;

		//This is a very base level access is being assigned.
		FN_IS_Cardinal accessSpec_Read = new FN_IS_Cardinal(1);
		FN_IS_Cardinal accessSpec_Create = new FN_IS_Cardinal(4);	
	
    	FN_IS_Vector filterVector = new FN_IS_Vector();
		FN_IS_Boolean pboolean = new FN_IS_Boolean(false);	
		
		byte[] byAnn = null;
		int avail = 0;

		/***********
		* Bring in the XML and convert it to a Vector holding one map
		* per annotation.
		*************/
		try
		{
				avail=annotations.available();
				byAnn=new byte[avail];
				annotations.read(byAnn);
				vAnnotations = FN_IS_Util.parseXML(new ByteArrayInputStream(byAnn),m_ClientCodepage, m_MessageInfo);
				// An empty parse result returns 0 before any service connection is opened, so the
				// finally block has nothing to release.
				if(vAnnotations == null || vAnnotations.isEmpty())
				{			
					return (long)0;
				}					

		}
		catch(ResourceException resex)
		{
			FN_IS_Logging.writeLog(resex.getMessage(), 0, m_MessageInfo);
			throw new FN_IS_ISException(resex.getMessage(), resex);
		}
		catch(IOException io)
		{
			io.printStackTrace();
		}
		try
		  {	  
			FN_IS_Logging.writeLog(3122, null, new StringBuffer().append("FN_IS_ISInterfaceImpl").append(" : ").append("saveAnnotations()").toString(), 2 , m_MessageInfo );			
		    FN_IS_RPC_SEC_Service objSEC = m_SCM.getSEC(objmhRPC);

			FN_IS_Logging.writeLog(3113, null, new StringBuffer().append("FN_IS_ISInterfaceImpl").append(" : ").append("saveAnnotations()").toString(), 2 , m_MessageInfo );
			// Only the DOC connection is opened explicitly. Its document SSN is used to rebuild
			// annotation IDs.
			objDOC = m_SCM.getDOC(objmhRPC, m_lcUserID);				
			objDOC.openConnection(true);
	
			hSession = objDOC.getSessionHandle();
			
			FN_IS_Logging.writeLog(3111, null, new StringBuffer().append("FN_IS_ISInterfaceImpl").append(" : ").append("saveAnnotations()").toString(), 2 , m_MessageInfo );
			objINX = m_SCM.getINX(objmhRPC, new FN_IS_LongCardinal(0L));
						
			hSession = objINX.getSessionHandle();

		    int wrec = vAnnotations.size();
		      
		    /* Build a vector with the stored security of each annotation so that
		     * it can be checked before changing or removing the annotation. */
		    Vector vAnnotationObjects = new Vector();
		    Vector vAnnSecRestrictions = new Vector();
		    int nLastPageNumber = 0;
			
			for (int cix = 0;  cix < vAnnotations.size(); cix++)
			{
				Map mpInner = (Map)vAnnotations.elementAt(cix);
				//Check for State
				FN_IS_DOC_AnnotationDesc objAnnotation = (FN_IS_DOC_AnnotationDesc)mpInner.get("annotationDesc");
				String ste = (String)mpInner.get("STATE");
				if(ste !="add")
				{
				FN_IS_DOC_AnnotationID rid = objAnnotation.getAnnotationID();
				FN_IS_LongCardinal rid2 = rid.getAnnotationID()[1];
				FN_IS_LongCardinal dpi = objDOC.getDocSsn();
				//Set the Object document back as an xid and aid as putting the
				//docparent in the document id for the annotation description was
				//only a hack.
				rid.setAnnotationID(new FN_IS_LongCardinal[]{dpi,rid2});
				objAnnotation.setAnnotationID(rid);
				int oid = objAnnotation.getPageNumber().getCardinal();
				// The stored annotation objects are fetched again only when the page differs from
				// the previous annotation's page. Consecutive annotations on the same page share
				// one fetch.
				if(oid!=nLastPageNumber)
					vAnnotationObjects = getAnnotationObjects(jobId, objAnnotation.getDocId().getLongCardinal(), oid);
		
				boolean booz = false;
				//Find the Object that represents the annotation.
		        for(int ix=0; ix<vAnnotationObjects.size(); ix++)
		        {
			        Vector vInnerObjs = new Vector();
			        vInnerObjs = ((FN_IS_Vector)vAnnotationObjects.elementAt(ix)).getVector();
			        for (int vx = 0; vx<vInnerObjs.size(); vx++)
			        {
						objAnnotation = (FN_IS_DOC_AnnotationDesc)vInnerObjs.elementAt(vx);
						// A stored object matches only if both the page and the rebuilt ID are
						// equal. If no stored annotation matches, the whole save fails before any
						// write.
						if((objAnnotation.getPageNumber().getCardinal()==oid) && objAnnotation.getAnnotationID().equals(rid))
						{
							vAnnSecRestrictions.add(objAnnotation.getSecurity());
							booz = true;
							break;
						}
			        }
		        }
				if(!booz)
				{
					FN_IS_Logging.writeLog(11070, null, new StringBuffer().append("FN_IS_ISInterfaceImpl").append(" : ").append("saveAnnotations()").toString(), 0, m_MessageInfo );
					throw new FN_IS_ISException(FN_IS_LocaleException.findMessage(11070, null, m_MessageInfo), null);
				}
				}
				else
				{
					// Placeholder only, so that the indices of vAnnSecRestrictions keep matching
					// vAnnotations.
					vAnnSecRestrictions.add( new FN_IS_SEC_AccessRestrictions());
				}
				nLastPageNumber = objAnnotation.getPageNumber().getCardinal();
			}

			FN_IS_Vector vFound = objSEC.findObject(objSEC.getUserName(), null, filterVector,
					accessSpec_Read, accessSpec_Create, errtup, pboolean);
			if(!errtup.isSuccess())
			{
				throw createExceptionWithMessage(errtup, objmhRPC);
			}
			// Only the first object returned by findObject is taken.
			FN_IS_SEC_ObjectDesc respObj = (FN_IS_SEC_ObjectDesc)vFound.getVector().elementAt(0);

			FN_IS_Boolean doStatusOnly = new FN_IS_Boolean(false);
			FN_IS_Boolean doRmIndexesLocalcopy = new FN_IS_Boolean(false);
			FN_IS_INX_Capability caps = new FN_IS_INX_Capability();
			FN_IS_INX_DocIndexRec docIndex = null;

			//Check the access for all annotations before anything is written.
			for (int cix = 0;  cix < wrec; cix++)
			{
				Map mpInner = (Map)vAnnotations.elementAt(cix);
				FN_IS_DOC_AnnotationDesc objAnnotation = (FN_IS_DOC_AnnotationDesc)mpInner.get("annotationDesc");
				String astate = (String)mpInner.get("STATE");
				FN_IS_LongCardinal lngeDoc = objAnnotation.getDocId();
				//The document security is read and checked for each added annotation.
				if(astate.equalsIgnoreCase("add"))
				{
					docIndex = new FN_IS_INX_DocIndexRec();
					secRes = new FN_IS_SEC_AccessRestrictions();
					FN_IS_ErrorTuple tup = objINX.getSingleDIR(lngeDoc, doStatusOnly, doRmIndexesLocalcopy, caps, docIndex);
					if(!tup.isSuccess())
	        		{  
		    			    throw createExceptionWithMessage(tup, objmhRPC);
		    		}
					Vector vals	=	docIndex.getIndexes().getVector();
					for (int cvx = 0; cvx<vals.size();cvx++)
					{
						FN_IS_INX_IndexValue fiiv = (FN_IS_INX_IndexValue)vals.elementAt(cvx);
						FN_IS_Cardinal idxId = fiiv.getIndexId();
						// The value of the index with id 12 is read as the document's access
						// restrictions. If the document has no such index, secRes stays the empty
						// restriction created above.
						if (idxId.getCardinal()==12)  
			    		{	          
		    			    secRes = (FN_IS_SEC_AccessRestrictions)fiiv.getValue().getValue();
		    			    break;
			    		}
					}
					errtup = objSEC.checkAccess(secRes, new FN_IS_Cardinal(5));
					if(!errtup.isSuccess())
					{
						boCanAnnotate = false;
						break;
					}
				}
				//Confirm the new Security
				FN_IS_String securityName = objAnnotation.getSecurity().getReadSecObjectDesc().getObjectName();
				objAnnotation.getSecurity().setReadAccess(objSEC.nameToID(securityName));
				securityName = objAnnotation.getSecurity().getWriteSecObjectDesc().getObjectName();
				objAnnotation.getSecurity().setWriteAccess(objSEC.nameToID(securityName));
				securityName = objAnnotation.getSecurity().getExecuteAppendSecObjectDesc().getObjectName();
				objAnnotation.getSecurity().setExecuteAppendAccess(objSEC.nameToID(securityName));
				   	
				/************
				* sec check will be done for Change and remove annotations. 
				************/
	   			if(astate.equalsIgnoreCase("change") || astate.equalsIgnoreCase("remove") )
	            {
				    // The index cix lines up with vAnnotations because the first loop adds exactly
				    // one entry per annotation: the stored security for change and remove, or an
				    // empty placeholder for add.
				    FN_IS_SEC_AccessRestrictions rty = (FN_IS_SEC_AccessRestrictions)vAnnSecRestrictions.elementAt(cix);
	                int bct; 
	    			if(astate.equalsIgnoreCase("change"))
	            	{	
						bct = 3;
	                    errtup = objSEC.checkAccess(rty, new FN_IS_Cardinal(bct));
	                    if(!errtup.isSuccess())
						{	                    
							boCanAnnotate = false;
							break;
						}                	
	            	}
	   			   	else if(astate.equalsIgnoreCase("remove"))
	        	    {
	            		bct = 7;
	       			    errtup = objSEC.checkAccess(rty, new FN_IS_Cardinal(bct));
			            if(!errtup.isSuccess())
					    {
		                    boCanAnnotate = false;
			                break;
				        }                	
	                }      	
	            }											
			}
		
			if(boCanAnnotate == false)
			{
				throw createExceptionWithMessage(errtup, objmhRPC);				
			}						

			// This loop runs only after every annotation has passed its access check. The first
			// failed create, lock, update or delete returns that error number at once, so
			// annotations earlier in the list stay written.
			for (int cix = 0;  cix < wrec; cix++)
			{
				Map mpInner = (Map)vAnnotations.get(cix);
				FN_IS_DOC_AnnotationDesc objAnnotation = (FN_IS_DOC_AnnotationDesc)mpInner.get("annotationDesc");
				String astate = (String)mpInner.get("STATE");
				FN_IS_LongCardinal oDocId = objAnnotation.getDocId();
				FN_IS_Cardinal noPageAn = objAnnotation.getPageNumber();
				FN_IS_String strAnnote = objAnnotation.getAnnotation();
				FN_IS_SEC_AccessRestrictions security = objAnnotation.getSecurity();
				if((astate.equalsIgnoreCase("add")) || (astate.equalsIgnoreCase("change")))
	        	{
					// The 800 limit is measured in m_CharSetEncoding. It is checked one annotation
					// at a time during writing, so an oversized annotation late in the list fails
					// after earlier ones are saved.
					if (strAnnote.getLength(m_CharSetEncoding,m_MessageInfo) > 800)
					{
						FN_IS_Logging.writeLog(11054, null, new StringBuffer().append("FN_IS_ISInterfaceImpl").append(" : ").append("saveAnnotations()").toString(), 0, m_MessageInfo );
						throw new FN_IS_ISException(FN_IS_LocaleException.findMessage(11054, null, m_MessageInfo), null);
					}
				}
				if(astate.equalsIgnoreCase("add"))
				{
					errtup = objDOC.createAnnotation(oDocId, noPageAn,
	                                              security, strAnnote,
	                                              new FN_IS_DOC_AnnotationID());	
					if(!errtup.isSuccess())
					{
						//No point in going on.
						return (long)errtup.getErrNum();
					}
					
				}
				if(astate.equalsIgnoreCase("change"))
				{
					//There is no change call for an annotation, so the annotation
					//is locked first and then updated.
					FN_IS_ASE_Capability capa = new FN_IS_ASE_Capability();
					FN_IS_Boolean pseudoLock = new FN_IS_Boolean(false);
				    FN_IS_String strCntxt = new FN_IS_String();
				    FN_IS_SEC_AccessRestrictions sar = new FN_IS_SEC_AccessRestrictions();
	            	
				    // The capability filled in by the lock is what updateAnnotation uses to find
				    // the annotation. The restrictions returned by the lock are not used; the
				    // parsed security is written instead.
				    FN_IS_ErrorTuple lockTup = objDOC.getAndLockAnnotation(oDocId, 
	                                                  noPageAn, 
	                                                  objAnnotation.getAnnotationID(),
						                              pseudoLock, 
	                                                  sar, strCntxt, capa );
	    	        if (!lockTup.isSuccess())
					{
						return (long)lockTup.getErrNum();
					}            		        
	                //The security was already set above, so update with the capability.
			        errtup = objDOC.updateAnnotation(capa, objAnnotation.getSecurity(), strAnnote);
			        if (!errtup.isSuccess())
					{
						return (long)errtup.getErrNum();
					}            																	
	            }			            	
				else if(astate.equalsIgnoreCase("remove"))
				{
					errtup = objDOC.deleteAnnotation(oDocId, noPageAn, objAnnotation.getAnnotationID());
					if (!errtup.isSuccess())
					{
						return (long)errtup.getErrNum();
					}            		            				
				}
			}
		FN_IS_Logging.writeLog(1002, null, new StringBuffer().append("FN_IS_ISInterfaceImpl").append(" : ").append("saveAnnotations()").toString(), 1 , m_MessageInfo );
		// This is the error number of the last create, update or delete call.
		return errtup.getErrNum();
	} 
	catch (FN_IS_RPCException e)
	{			
		FN_IS_Logging.writeLog(11039, null, new StringBuffer().append("FN_IS_ISInterfaceImpl").append(" : ").append("saveAnnotations()").toString(), 0, m_MessageInfo );
		FN_IS_ISException ne =new FN_IS_ISException(FN_IS_LocaleException.findMessage(11039, e, m_MessageInfo), e);
		// The RPC error code is copied onto the wrapper so that callers can inspect it.
		ne.setErrorCode(e.getErrorCode());
		throw ne;
	}
    finally
	{
		// The DOC connection is closed before its session handle is read and released. If a
		// release fails here, the exception thrown replaces any exception already propagating from
		// the try block.
		try
		{
			if (objDOC != null)
			{
				objDOC.closeConnection(true);
				hSession = objDOC.getSessionHandle();
				m_SCM.releaseDOC(objmhRPC, hSession);								
			}
			if (objINX != null)
			{
				hSession = objINX.getSessionHandle();
				m_SCM.releaseINX(objmhRPC, hSession);
			}
		}
		catch (FN_IS_RPCException e)
		{
			FN_IS_Logging.writeLog(11018, null, new StringBuffer().append("FN_IS_ISInterfaceImpl").append(" : ").append("saveAnnotations()").toString(), 0, m_MessageInfo );
			FN_IS_ISException ne =new FN_IS_ISException(FN_IS_LocaleException.findMessage(11018, e, m_MessageInfo), e);
			ne.setErrorCode(e.getErrorCode());			
			throw ne;			
		}					
	}	
   }
}
