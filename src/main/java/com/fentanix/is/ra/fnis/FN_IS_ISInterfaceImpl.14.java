package com.fentanix.is.ra.fnis;

import com.fentanix.is.fntypes.FN_IS_Boolean;
import com.fentanix.is.fntypes.FN_IS_Cardinal;
import com.fentanix.is.fntypes.FN_IS_Date;
import com.fentanix.is.fntypes.FN_IS_ErrorTuple;
import com.fentanix.is.fntypes.FN_IS_INX_FolderPosition;
import com.fentanix.is.fntypes.FN_IS_INX_IndexDesc;
import com.fentanix.is.fntypes.FN_IS_INX_IndexValue;
import com.fentanix.is.fntypes.FN_IS_INX_MenuItem;
import com.fentanix.is.fntypes.FN_IS_INX_Query;
import com.fentanix.is.fntypes.FN_IS_INX_QueryMatch;
import com.fentanix.is.fntypes.FN_IS_LongCardinal;
import com.fentanix.is.fntypes.FN_IS_SEC_AccessRestrictions;
import com.fentanix.is.fntypes.FN_IS_String;
import com.fentanix.is.fntypes.FN_IS_Time;
import com.fentanix.is.fntypes.FN_IS_Vector;
import com.fentanix.is.ra.cci.FN_IS_Field;
import com.fentanix.is.ra.util.FN_IS_LocaleException;
import com.fentanix.is.ra.util.FN_IS_Logging;
import com.fentanix.is.rpc.FN_IS_RPCException;
import com.fentanix.is.rpc.FN_IS_RPC_INX_Service;
import com.fentanix.is.rpc.FN_IS_RPC_SEC_Service;
import com.fentanix.is.rpc.FN_IS_RPC_ServiceConnectionManager;
import com.fentanix.is.rpc.util.FN_IS_RPC_Util;
import com.fentanix.is.util.FN_IS_MessageInfo;
import com.fentanix.pch.PCHcallable;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * Runs index queries through an INX service taken from m_SCM and returns the matching rows a page
 * at a time. An INX session stays open between pages until the last page is fetched or an error
 * occurs.
 */
public class FN_IS_ISInterfaceImpl
  implements FN_IS_ISInterface, Serializable, PCHcallable
{
  //////////////////////////////////////////////////////////////////
  //  INSTANCE VARIABLES
  //////////////////////////////////////////////////////////////////

  private FN_IS_RPC_ServiceConnectionManager m_SCM = null;

  private FN_IS_MessageInfo m_MessageInfo = null;

  ////////////////////////////////////////////////////////////
  //  PRIVATE METHODS
  ///////////////////////////////////////////////////////////

  // constructs the result of a query and returns it

  private Object constructQueryResult( boolean bMoreData, long lINXHandle,
    				     long lINXSessionHandle, Object Params,
    				     String sFolderPosition, int iMaxRecToRetrieve,
				     long lNumRecToSkip, String sDocInFolder,
				     long lDocID )
					throws FN_IS_ISException
 {
   FN_IS_Logging.writeLog(1001, null,
   (new StringBuffer()).append("FN_IS_ISInterfaceImpl").append(" : constructQueryResult()").toString(),
   2, m_MessageInfo);
   FN_IS_LongCardinal INXHandle = new FN_IS_LongCardinal(lINXHandle);
   FN_IS_LongCardinal SessionHandle = new FN_IS_LongCardinal(0);

   FN_IS_RPC_INX_Service is_INX = null;

   FN_IS_String key_cond = null;
   FN_IS_String filter_cond = null;
   FN_IS_INX_Query query = null;

   Map MapOfParams = null;
   Vector ColNames = null;
   String FolderLeftOff = null;
   Long DocIDLeftOff = null;
   Boolean IsLastRecord = null;
   Long CurrentRec = null;
   Long INXSessionHandle = null;
   Vector RetVal = null;

   FN_IS_Vector FolderPosition = null;
   FN_IS_Cardinal MaxRec = null;
   FN_IS_Boolean bContinue = null;
   Map main_map = null;

   boolean bErrorOccurred = false;
   boolean bNeedToCloseConn = false;

   try
   {

     try
     {
        // This check runs before an INX is taken, so if it fails there is nothing to close or
        // release.
        FN_IS_RPC_Util.checkFolderRestrictions(sFolderPosition, m_MessageInfo);
        if( !bMoreData )
        {
	  FN_IS_Logging.writeLog(3109, new Object[] {new Long(lINXHandle)}, 2, m_MessageInfo );

	  is_INX = (FN_IS_RPC_INX_Service)m_SCM.getINX(INXHandle,SessionHandle);
          // The handle reported by the new INX is the one returned as INX_session_handle, so a
          // later page can reach the same session.
          SessionHandle = new FN_IS_LongCardinal(is_INX.getSessionHandle().getLongCardinal());
	  is_INX.openConnection(true);
          bNeedToCloseConn = true;
        }
        else
        {
	  // The connection was opened by an earlier call. It is still flagged so that an error on this
	  // page closes it in finally.
	  bNeedToCloseConn = true;
	  SessionHandle = new FN_IS_LongCardinal(lINXSessionHandle);
	  FN_IS_Logging.writeLog(3110, new Object[] {new Long(lINXSessionHandle)}, 2, m_MessageInfo );
	  is_INX = (FN_IS_RPC_INX_Service)m_SCM.getINX(INXHandle,SessionHandle);
        }
        INXSessionHandle = new Long( SessionHandle.getLongCardinal());

	// Params must be a Map whose "COLNAMES" entry is a Vector of String column names. It fixes
	// both the columns and their order in every row.
	MapOfParams = (Map) Params;
	ColNames = (Vector) MapOfParams.get("COLNAMES");

        if ( !bMoreData )
         {

	    //parse the key and filter conditions provided by the user
	  // into an INX_  Query object style

	    key_cond = new FN_IS_String( (String) MapOfParams.get("KEYCONDITION") );
	    filter_cond = new FN_IS_String( (String) MapOfParams.get("FILTERCONDITIONS") );

            FN_IS_Logging.writeLog(3149, new Object[] {filter_cond.getString(),key_cond.getString()}, 2, m_MessageInfo );
            query = new FN_IS_INX_Query();
            FN_IS_Logging.writeLog(3142, null,
              (new StringBuffer()).append("FN_IS_ISInterfaceImpl").append(" : constructQueryResult()").toString(),
              2, m_MessageInfo);
            FN_IS_ErrorTuple ErrTup = is_INX.queryParse(key_cond, filter_cond, query);
            if( !ErrTup.isSuccess() )
            {
               // The flag is set before throwing so the finally block releases the INX.
               // FN_IS_ISException is not caught by the RPC catch below.
               bErrorOccurred = true;
               FN_IS_ISException t = createExceptionWithMessage(ErrTup, INXHandle);
               throw t;
            }
          }
          else
          {
           // This is the query stored by setQueryObject on an earlier call. Its continue flag,
           // record limit, skip count and folder position are overwritten below.
           query = (FN_IS_INX_Query)is_INX.getQueryObject();
          }

          bContinue = new FN_IS_Boolean( bMoreData );
          MaxRec = new FN_IS_Cardinal( iMaxRecToRetrieve );
          query.setContinue( bContinue );
          query.setMaxRec( MaxRec );

          if ( !bMoreData )
          {
             FN_IS_Cardinal Direction  = new FN_IS_Cardinal(0);
             FN_IS_Cardinal DocClosedF = new FN_IS_Cardinal(2);
	     FN_IS_Vector FolderOrig = new FN_IS_Vector();
             // A null or empty folder leaves FolderOrig empty rather than adding an empty name.
             if (( sFolderPosition != null ) && !(sFolderPosition.equals("") ))
             {
	        FolderOrig.add(new FN_IS_String(sFolderPosition), m_MessageInfo );
             }
             FN_IS_Cardinal FolderClosedF = new FN_IS_Cardinal(2);

              query.setDirection(Direction);
              query.setDocClosedFilter(DocClosedF);
              query.setFolderOrig(FolderOrig);
              query.setFolderClosedFilter(FolderClosedF);
          }
          else
          {
             FN_IS_LongCardinal SkipRec = new FN_IS_LongCardinal( lNumRecToSkip );
	     FolderPosition = new FN_IS_Vector();
             FN_IS_INX_FolderPosition FP = new FN_IS_INX_FolderPosition();
             // With no folder, FolderPosition stays empty and lDocID is not used.
             if ( sDocInFolder != null )
             {
             	FP.setFolderName( new FN_IS_String(sDocInFolder) );
             	FP.setDocId( new FN_IS_LongCardinal(lDocID) );
	     	FolderPosition.add(FP, m_MessageInfo);
             }
              query.setCurrentRec(SkipRec);
              query.setFolderPosition(FolderPosition);
          }

          // The query is stored on the INX so the next page can fetch it with getQueryObject.
          is_INX.setQueryObject(query);

          FN_IS_Vector Matches = new FN_IS_Vector();
          FN_IS_Boolean more = new FN_IS_Boolean();
          FN_IS_Vector DocPos = new FN_IS_Vector();
          FN_IS_LongCardinal CurrentRecout = new FN_IS_LongCardinal();

          FN_IS_Logging.writeLog(3143, null, (new StringBuffer()).append("FN_IS_ISInterfaceImpl").append(" : constructQueryResult()").toString(), 2, m_MessageInfo);
          FN_IS_ErrorTuple ErrTup = is_INX.findDIRs( query, Matches, DocPos, CurrentRecout, more );
          if( !ErrTup.isSuccess() )
          {
               bErrorOccurred = true;
               FN_IS_ISException t = createExceptionWithMessage(ErrTup, INXHandle);
               throw t;
          }

          // Only the first position is kept. With none, folder_left_off is null and docID_left_off
          // is 0.
          if ( DocPos.size() != 0)
          {
              FN_IS_INX_FolderPosition LeftOffPos = (FN_IS_INX_FolderPosition)
                               DocPos.elementAt(0, m_MessageInfo);
              FolderLeftOff = new String( ((FN_IS_String)(LeftOffPos.getFolderName())).getString() );
              DocIDLeftOff = new Long( ((FN_IS_LongCardinal)(LeftOffPos.getDocId())).getLongCardinal() );
          }
          else
          {
              DocIDLeftOff = new Long(0);
          }

          CurrentRec = new Long( CurrentRecout.getLongCardinal() );
          IsLastRecord = new Boolean( more.getBoolean() );

	  // Field definitions are built on every call, but they are returned only on the first.
	  FN_IS_Field[] FieldDefs = new FN_IS_Field[ColNames.size()];

          // build the field definitions of the result columns
	  for( int iIndex = 0; iIndex < ColNames.size(); iIndex++ )
	  {
              String sColName = (String) ColNames.elementAt(iIndex);
	      FieldDefs[iIndex] = new FN_IS_Field( "FnDocument", sColName, 0, 0, true, m_MessageInfo );
	      int iColumnType = 0;
	      int SQLType = 0;
	      // F_DOCCLASSNAME is not looked up as an index. Its value is the class name resolved from
	      // F_DOCCLASSNUMBER, so it is given a fixed VARCHAR of length 256.
	      if ( !sColName.equalsIgnoreCase("F_DOCCLASSNAME"))
	      {

	          FN_IS_INX_IndexDesc indexDesc = is_INX.getIndexDesc(new FN_IS_String(sColName));
  	          iColumnType = indexDesc.getType().getCardinal();
  	          // The max string length is used as the field length whatever the column type.
  	          SQLType = indexDesc.getMaxStringLen().getCardinal();
	          FieldDefs[iIndex].setFieldLength(SQLType);
  	          // The type codes are character codes, as the labels show. Codes '2' and '4' both map
  	          // to VARCHAR, because '4' values are replaced by menu item names below. Any unlisted
  	          // code maps to OTHER.
  	          switch (iColumnType)
  	          {
  	          case 48: // '0'
    	            FieldDefs[iIndex].setSQLType(java.sql.Types.NULL);
    	            break;

  	          case 49: // '1'
    	            FieldDefs[iIndex].setSQLType(java.sql.Types.DECIMAL);
    	            break;

  	          case 50: // '2'
    	            FieldDefs[iIndex].setSQLType(java.sql.Types.VARCHAR);
    	            break;

  	          case 51: // '3'
    	            FieldDefs[iIndex].setSQLType(java.sql.Types.TIME);
    	            break;

  	          case 52: // '4'
    	            FieldDefs[iIndex].setSQLType(java.sql.Types.VARCHAR);
    	            break;

  	          case 56: // '8'
    	            FieldDefs[iIndex].setSQLType(java.sql.Types.DATE);
    	            break;

  	          case 70: // 'F'
    	            FieldDefs[iIndex].setSQLType(java.sql.Types.BIGINT);
    	            break;

  	          case 71: // 'G'
    	            FieldDefs[iIndex].setSQLType(java.sql.Types.BIGINT);
    	            break;

  	          case 65: // 'A'
    	            FieldDefs[iIndex].setSQLType(java.sql.Types.BIT);
    	            break;

  	          case 66: // 'B'
    	            FieldDefs[iIndex].setSQLType(java.sql.Types.SMALLINT);
    	            break;

  	          case 67: // 'C'
    	            FieldDefs[iIndex].setSQLType(java.sql.Types.SMALLINT);
    	            break;

  	          case 68: // 'D'
    	            FieldDefs[iIndex].setSQLType(java.sql.Types.INTEGER);
    	            break;

  	          case 69: // 'E'
    	            FieldDefs[iIndex].setSQLType(java.sql.Types.INTEGER);
    	            break;

  	          default:
    	            FieldDefs[iIndex].setSQLType(java.sql.Types.OTHER);
    	            break;
  	          }
              }
	      else
	      {
		  FieldDefs[iIndex].setFieldLength( 256 );
		  FieldDefs[iIndex].setSQLType( java.sql.Types.VARCHAR );
	      }
	  }

          RetVal = new Vector();

         for (int iRowIndex = 0; iRowIndex < Matches.size(); iRowIndex++)
         {

             FN_IS_INX_QueryMatch match =  (FN_IS_INX_QueryMatch)
                                       Matches.elementAt(iRowIndex, m_MessageInfo);
	     Vector indexes = (Vector) match.getDir().getIndexes().getVector();

             Vector VectorToAdd = new Vector();

             for(int iColumnPointer = 0; iColumnPointer < ColNames.size(); iColumnPointer++)
             {
	       String OutString = null;
               String sCurrentColumn = (String) ColNames.elementAt(iColumnPointer);

               int iSqlType = 0;

	       // This remembers that the caller asked for the class name, so the class number value
	       // found below is turned into a name.
	       String sSavedColumn = "";
	       // make sure we know that DocClassName matches to DocClassNumber
	       if (sCurrentColumn.equalsIgnoreCase("F_DOCCLASSNAME"))
	       {
	          sSavedColumn = sCurrentColumn.toUpperCase();
		  sCurrentColumn = "F_DOCCLASSNUMBER".toUpperCase();
               }

	       // Each index value's name is compared with the wanted column. The first match is used
	       // and the scan stops.
	       for (int j = 0; j < indexes.size(); j++)
	       {

	         FN_IS_INX_IndexValue indexValue = (FN_IS_INX_IndexValue)indexes.elementAt(j);
                 FN_IS_INX_IndexDesc iDesc = is_INX.getIndexDesc(indexValue.getIndexId());
                 String IndexName = iDesc.getIndexName().getString();
		 if ( !IndexName.equalsIgnoreCase(sCurrentColumn) )
		   continue;

		 Object o = ((FN_IS_INX_IndexValue)indexValue).getValue().getValue();

		 int iEnumCntr = 0;
  	         // iSqlType is set to 50 so the switch below leaves the resolved class name as it is.
  	         if( IndexName.equalsIgnoreCase( "F_DOCCLASSNUMBER" ) && sSavedColumn.equalsIgnoreCase("F_DOCCLASSNAME"))
  	         {
                     OutString = is_INX.getDclDesc((FN_IS_Cardinal)(o)).getDocClassName().getString();
		     iSqlType = 50;
                   }
  	         else if (IndexName.equalsIgnoreCase( "F_ACCESSRIGHTS" ))
  	            {

  	             iEnumCntr = (int)(((FN_IS_SEC_AccessRestrictions)(o)).getReadAccess().getLongCardinal());
                     int iWriteAcc = (int)(((FN_IS_SEC_AccessRestrictions)(o)).getWriteAccess().getLongCardinal());
                     int iExAppAcc = (int)(((FN_IS_SEC_AccessRestrictions)(o)).getExecuteAppendAccess().getLongCardinal());

	  	     // The three access values are joined with commas. For example, read 5, write 7 and
	  	     // execute/append 0 give "5,7,0".
	  	     OutString = (new StringBuffer()).append("").append(iEnumCntr).append(",").append(iWriteAcc).append(",").append(iExAppAcc).toString();
	  	     iSqlType = 50;
		   }
	         else
	           {
 	             // toString is the default text. The switch replaces it for menu ('4'), time ('3')
 	             // and date ('8') values.
 	             OutString = (String)o.toString();
		     // get type from the desc
  	             iSqlType = iDesc.getType().getCardinal();
                   }

		 switch (iSqlType)
  		 {
		   case 48: // 0
  		    break;
	  	   case 49: // 1
  		    break;
		   case 52:
	             // The stored cardinal is matched against the menu item values. If no item
	             // matches, the column value is null.
	             FN_IS_Vector v = is_INX.getMenuDesc(iDesc.getMenuName()).getItems();
                     OutString = null;

                     for (int ii = 0; ii < v.size(); ii++)
                     {
                        FN_IS_INX_MenuItem m = (FN_IS_INX_MenuItem)v.elementAt(ii, m_MessageInfo);
                        int enumCntr = m.getValue().getCardinal();
			if ( enumCntr == ((FN_IS_Cardinal)(o)).getCardinal() )
                        {
			  OutString = m.getItemName().getString();
		          break;
                        }
		      }
		   break;

		   case 51:
		     OutString = ((FN_IS_Time)o).getMilliSecs();
		   break;
		   case 56:
		     OutString = ((FN_IS_Date)o).getMilliSecs();
		   break;
		 }
		 // the column is found, stop searching
		 break;
	        }
	        // F_PAGES is reported as "1" when no value was found for it.
	        if (sCurrentColumn.equalsIgnoreCase("F_PAGES") && (OutString == null)) {
	             OutString = (new String("1"));
	        }
		// Inserting at iColumnPointer keeps each row in COLNAMES order. Columns with no matching
		// value hold null.
		VectorToAdd.add(iColumnPointer, OutString );
	     }

             RetVal.add(VectorToAdd);
         }

         main_map = new HashMap();
         main_map.put("rows", RetVal);
         if ( !bMoreData )
         {
            main_map.put("fields", FieldDefs);
         }
         main_map.put("folder_left_off", FolderLeftOff);
         main_map.put("docID_left_off", DocIDLeftOff);
         main_map.put("current_row", CurrentRec);
         main_map.put("is_last_record", new Boolean(IsLastRecord));
         main_map.put("INX_session_handle", INXSessionHandle);

         // only release the connection
         // and INX if this is the end of the fetch

         if ( IsLastRecord.booleanValue() )
         {
          is_INX.closeConnection(true);
          FN_IS_LongCardinal SessionH = is_INX.getSessionHandle();
	  m_SCM.releaseINX(INXHandle,SessionH);
          bNeedToCloseConn = false;
         }

         FN_IS_Logging.writeLog(1002, null,
         (new StringBuffer()).append("FN_IS_ISInterfaceImpl").
         append(" : constructQueryResult()").toString(),
         2, m_MessageInfo);

         return main_map;

       }
       catch( FN_IS_RPCException ex )
       {
          // RPC failures are reported with locale message 11009, keeping the RPC error code. The
          // flag makes the finally block release the INX.
          bErrorOccurred = true;
          FN_IS_ISException ISEx =
          new FN_IS_ISException( FN_IS_LocaleException.findMessage(11009, ex, m_MessageInfo),
          ex );
          ISEx.setErrorCode(ex.getErrorCode());
          throw ISEx;
       }
       finally
       {
          // after a failure give back the connection and the INX
          if (( bNeedToCloseConn ) && ( bErrorOccurred ))
          {
             is_INX.closeConnection(true);
             FN_IS_LongCardinal SessionH = is_INX.getSessionHandle();
	     m_SCM.releaseINX(INXHandle,SessionH);
          }
      }
    }
    catch( FN_IS_RPCException ex )
    {
          // This catches RPC errors from the cleanup in finally, because the inner catch already
          // converts errors from the main body.
          FN_IS_ISException ISEx =
          new FN_IS_ISException( FN_IS_LocaleException.findMessage(11018, ex, m_MessageInfo),
          ex );
          ISEx.setErrorCode(ex.getErrorCode());
          throw ISEx;
    }
 }

 /**
  * Builds an FN_IS_ISException from a failed error tuple. The message text comes first from
  * getMessage, then from getMessageWithoutLogon, then from locale message 11005.
  */
 private FN_IS_ISException createExceptionWithMessage(FN_IS_ErrorTuple et, FN_IS_LongCardinal INX) throws FN_IS_RPCException
 {
  long i = et.getErrNum();
  String MessageText = null;

  // The SEC service is looked up with the same INX handle as the failed call.
  FN_IS_RPC_SEC_Service SEC_Service = (FN_IS_RPC_SEC_Service)(m_SCM.getSEC(INX));

  FN_IS_LongCardinal errorNum = new FN_IS_LongCardinal(i);
  FN_IS_String message = new FN_IS_String();
  // This limits the message text fetched to 2000.
  FN_IS_LongCardinal MsgLength = new FN_IS_LongCardinal(2000);
  FN_IS_Boolean OnlyIfPreviouslyAuth = new FN_IS_Boolean(false);
  FN_IS_ErrorTuple err = new FN_IS_ErrorTuple();

  // Calls on the SEC service object are serialized by locking on it.
  synchronized (SEC_Service)
  {
   err = SEC_Service.getMessage(errorNum, MsgLength, OnlyIfPreviouslyAuth, message);
  }
  if (err.isSuccess())
      MessageText = message.getString();
  else {
        err.reset(new FN_IS_ErrorTuple());
        FN_IS_String notLoggedOnMsg = new FN_IS_String();
        synchronized (SEC_Service)
        {
            err = SEC_Service.getMessageWithoutLogon(errorNum, MsgLength,
                          OnlyIfPreviouslyAuth, notLoggedOnMsg);
        }
        if (err.isSuccess())
            MessageText = notLoggedOnMsg.getString();
        else
            MessageText = FN_IS_LocaleException.findMessage(11005, null, m_MessageInfo );
    }
    // The exception keeps the category, function and number from the tuple as well as the full
    // error number.
    FN_IS_ISException iEx =
    new FN_IS_ISException( MessageText, et.getCategory(),
    et.getFunction(), et.getNumber(), i );

    return iEx;
}

}
