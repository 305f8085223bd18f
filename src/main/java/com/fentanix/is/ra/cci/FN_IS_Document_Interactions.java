/*
 * Translates record-based CCI requests into calls on an IS interface for six document operations:
 * adding a document, deleting documents, filing documents into a folder or removing them from one,
 * listing a document's folders and listing the subfolders of a folder, plus saving annotations
 * from an XML stream. Each operation reads named entries from the input record and checks their
 * types. A bad entry raises a localized ResourceException, which is usually logged before it is
 * thrown. Valid entries are converted to Vectors or primitives, and the IS method is called with
 * the session handle fixed at construction. Any IS failure is turned into a ResourceException
 * chosen by its error code, and results are wrapped in named FN_IS_CciMappedRecord or
 * FN_IS_CciIndexedRecord objects; getFolderFolders also replaces the interaction's current result
 * set with a new paged one.
 */
package com.fentanix.is.ra.cci;

import com.fentanix.is.ra.fnis.FN_IS_ISException;
import com.fentanix.is.ra.fnis.FN_IS_ISInterface;
import com.fentanix.is.ra.fnis.FN_IS_ISInterfaceImpl;
import com.fentanix.is.ra.util.FN_IS_LocaleException;
import com.fentanix.is.ra.util.FN_IS_Logging;
import com.fentanix.is.util.FN_IS_MessageInfo;

import java.io.InputStream;
import java.sql.SQLException;
import java.sql.Types;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.TreeMap;
import java.util.Vector;

import javax.resource.NotSupportedException;
import javax.resource.ResourceException;
import javax.resource.cci.IndexedRecord;
import javax.resource.cci.MappedRecord;
import javax.resource.spi.CommException;
import javax.resource.spi.EISSystemException;

public class FN_IS_Document_Interactions {
	private FN_IS_ISInterface m_ISInterface = null;
	/**
	 * Passed unchanged as the first argument of every IS interface call in this class; it is set
	 * only in the constructor.
	 */
	private long m_SECSessionHandle = 0;
	/**
	 * Used only as the prefix of the trace entry written by validatePageCacheName.
	 */
	private final String m_ClassName = "FN_IS_Document_Interactions";
	/**
	 * Used by every localized message lookup and every log write in this class.
	 */
	private FN_IS_MessageInfo m_MessageInfo = null;

	public FN_IS_Document_Interactions(FN_IS_ISInterface isInterface,
			long secSessionHandle) {
		m_ISInterface = isInterface;
		m_SECSessionHandle = secSessionHandle;
		// The cast requires the interface to be an FN_IS_ISInterfaceImpl; any other implementation
		// makes construction fail with a ClassCastException.
		m_MessageInfo = ((FN_IS_ISInterfaceImpl) isInterface).getMessageInfo();
	}

	/**
	 * Add Document to IS. The record fields are: doc_class_name (mandatory),
	 * doc_type (optional - defaults to 53 if not specified), doc_family_name
	 * (optional), is_duplication_okay (optional), cluster_key (not
	 * supported), sec_read (optional), sec_write (optional),
	 * sec_append_execute (optional), cache_name (optional), index_records
	 * (optional), doc_page_streams (mandatory), folder_set (optional),
	 * checksum_enabled (optional)
	 * 
	 * @param interaction
	 *            The FN_IS_CciInteraction reference upon which this operation
	 *            is performed.
	 * @param inputRecord
	 *            The input record that comprises of all the attributes of the
	 *            document to be added.
	 * @return MappedRecord The output record containing the Document-ID (of the
	 *         document added).
	 * @exception ResourceException
	 *                Thrown in case of non-system related error.
	 */
	MappedRecord addDoc(MappedRecord inputRecord,
			FN_IS_CciInteraction interaction) throws ResourceException {
		// Every input field is validated in a fixed order before IS is contacted, so the first bad
		// field decides which error the caller sees, and a rejected request never reaches IS.
		String className = null;
		short documentType = 0;
		String familyName = null;
		Boolean isDuplicationOkay = null;
		boolean duplicationOkay = false;
		long secRead = 0;
		long secWrite = 0;
		long secAppendExecute = 0;
		String pageCacheName = null;
		Map newDoc = null;
		IndexedRecord indexRecords = null;
		Map indexRecord = null;
		Vector vectorOfIndexRecordHashMaps = null;
		InputStream[] docPageStreams = null;
		MappedRecord returnRecord = null;
		Vector sourceFolders = null;
		boolean doChecksum = false;

		// The name is not trimmed, so a whitespace-only class name passes this check and is sent
		// to IS as given.
		Object tempObject = inputRecord.get("doc_class_name");
		if (tempObject != null && tempObject instanceof String
				&& !tempObject.equals("")) {
			className = (String) tempObject;
		} else {
			ResourceException resourceException = new ResourceException(
					FN_IS_LocaleException.findMessage(10401, null, "",
							m_MessageInfo), "FN_IS_RA_10401");
			FN_IS_Logging.writeLog(resourceException.toString(), 0,
					m_MessageInfo);
			throw resourceException;
		}

		// A present doc_type must be exactly a Short; for example, an Integer 53 is rejected with
		// 10402 even though its value equals the default.
		tempObject = inputRecord.get("doc_type");
		if (tempObject != null) {
			if (tempObject instanceof Short) {
				documentType = ((Short) tempObject).shortValue();
			} else {
				ResourceException resourceException = new ResourceException(
						FN_IS_LocaleException.findMessage(10402, null, "",
								m_MessageInfo), "FN_IS_RA_10402");
				FN_IS_Logging.writeLog(resourceException.toString(), 0,
						m_MessageInfo);
				throw resourceException;
			}
		} else {
			// Default used only when doc_type is absent from the record.
			documentType = 53;
		}
		tempObject = inputRecord.get("doc_family_name");
		if (tempObject != null && !(tempObject instanceof String)) {
			ResourceException resourceException = new ResourceException(
					FN_IS_LocaleException.findMessage(10407, null, "",
							m_MessageInfo), "FN_IS_RA_10407");
			FN_IS_Logging.writeLog(resourceException.toString(), 0,
					m_MessageInfo);
			throw resourceException;
		}
		// A null family name passes the check above and reaches IS as null.
		familyName = (String) tempObject;

		tempObject = inputRecord.get("is_duplication_okay");
		if (tempObject != null && !(tempObject instanceof Boolean)) {
			ResourceException resourceException = new ResourceException(
					FN_IS_LocaleException.findMessage(10408, null, "",
							m_MessageInfo), "FN_IS_RA_10408");
			FN_IS_Logging.writeLog(resourceException.toString(), 0,
					m_MessageInfo);
			throw resourceException;
		}
		// When is_duplication_okay is absent, duplication defaults to false.
		isDuplicationOkay = (Boolean) tempObject;
		if (tempObject != null) {
			duplicationOkay = isDuplicationOkay.booleanValue();
		} else {
			duplicationOkay = false;
		}

		// Any non-null cluster_key, even an empty string, is rejected with NotSupportedException,
		// a ResourceException subclass, so callers catching ResourceException still see it.
		tempObject = inputRecord.get("cluster_key");
		if (tempObject != null) {
			NotSupportedException notSupportedException = new NotSupportedException(
					FN_IS_LocaleException.findMessage(10403, null, "",
							m_MessageInfo), "FN_IS_RA_10403");
			FN_IS_Logging.writeLog(notSupportedException.toString(), 0,
					m_MessageInfo);
			throw notSupportedException;
		}

		// Each of the three security values must be a Long when present; an absent value stays 0.
		tempObject = inputRecord.get("sec_read");
		if (tempObject != null) {
			if (tempObject instanceof Long) {
				secRead = ((Long) tempObject).longValue();
			} else {
				ResourceException resourceException = new ResourceException(
						FN_IS_LocaleException.findMessage(10404, null, "",
								m_MessageInfo), "FN_IS_RA_10404");
				FN_IS_Logging.writeLog(resourceException.toString(), 0,
						m_MessageInfo);
				throw resourceException;
			}
		}

		tempObject = inputRecord.get("sec_write");
		if (tempObject != null) {
			if (tempObject instanceof Long) {
				secWrite = ((Long) tempObject).longValue();
			} else {
				ResourceException resourceException = new ResourceException(
						FN_IS_LocaleException.findMessage(10405, null, "",
								m_MessageInfo), "FN_IS_RA_10405");
				FN_IS_Logging.writeLog(resourceException.toString(), 0,
						m_MessageInfo);
				throw resourceException;
			}
		}

		tempObject = inputRecord.get("sec_append_execute");
		if (tempObject != null) {
			if (tempObject instanceof Long) {
				secAppendExecute = ((Long) tempObject).longValue();
			} else {
				ResourceException resourceException = new ResourceException(
						FN_IS_LocaleException.findMessage(10406, null, "",
								m_MessageInfo), "FN_IS_RA_10406");
				FN_IS_Logging.writeLog(resourceException.toString(), 0,
						m_MessageInfo);
				throw resourceException;
			}
		}
		// access the page cache name
		tempObject = inputRecord.get("cache_name");
		if (tempObject != null) {
			if (tempObject instanceof String) {
				pageCacheName = (String) tempObject;
				// The interaction is used only here, to reach the managed connection factory's
				// domain and organization names, which are trimmed before comparison.
				String expectedDomain = interaction.m_Connection
						.getManagedConnection().getManagedConnectionFactory()
						.getDomainName().trim();
				String expectedOrg = interaction.m_Connection
						.getManagedConnection().getManagedConnectionFactory()
						.getOrganizationName().trim();
				// if specified then verify
				if (!pageCacheName.trim().equals("")) {
					// A non-blank cache name must split into prefix:domain:organization with the
					// domain and organization equal to this connection's own; otherwise 10361 is
					// thrown.
					if (!validatePageCacheName(pageCacheName, expectedDomain,
							expectedOrg)) {
						ResourceException resourceException = new ResourceException(
								FN_IS_LocaleException.findMessage(10361, null,
										"", m_MessageInfo), "FN_IS_RA_10361");
						FN_IS_Logging.writeLog(resourceException.toString(),
								0, m_MessageInfo);
						throw resourceException;

					}
				} else {
					// A blank cache name is treated as not given and is sent to IS as null.
					pageCacheName = null;
				}

			} else {
				ResourceException resourceException = new ResourceException(
						FN_IS_LocaleException.findMessage(10409, null, "",
								m_MessageInfo), "FN_IS_RA_10409");
				FN_IS_Logging.writeLog(resourceException.toString(), 0,
						m_MessageInfo);
				throw resourceException;
			}
		}

		tempObject = inputRecord.get("index_records");
		if ((tempObject != null) && !(tempObject instanceof IndexedRecord)) {
			ResourceException resourceException = new ResourceException(
					FN_IS_LocaleException.findMessage(10410, null, "",
							m_MessageInfo), "FN_IS_RA_10410");
			FN_IS_Logging.writeLog(resourceException.toString(), 0,
					m_MessageInfo);
			throw resourceException;
		}
		// The cast needs the concrete FN_IS_CciIndexedRecord class, so another IndexedRecord
		// implementation fails here with a ClassCastException, not with error 10410.
		indexRecords = (FN_IS_CciIndexedRecord) tempObject;

		// Always created, so IS receives an empty Vector, never null, when no index records are
		// given.
		vectorOfIndexRecordHashMaps = new Vector();
		if (indexRecords != null) {

			for (int i = 0; i < indexRecords.size(); i++) {
				// Each index record is copied into a new TreeMap, so IS gets a sorted map of the
				// entries rather than the caller's record object itself.
				indexRecord = new TreeMap();
				tempObject = indexRecords.get(i);
				if ((tempObject == null)
						|| (tempObject instanceof MappedRecord == false)) {
					// A null or non-MappedRecord entry aborts the whole add; unlike the other
					// checks, this exception is thrown without a log entry.
					throw new ResourceException(
							FN_IS_LocaleException.findMessage(10453, null, "",
									m_MessageInfo), "FN_IS_RA_10453");
				}
				indexRecord.putAll((MappedRecord) tempObject);
				vectorOfIndexRecordHashMaps.add(indexRecord);
			}
		}

		tempObject = inputRecord.get("doc_page_streams");
		// At least one page stream is required; an empty array is rejected with the same 10411 as
		// a missing or wrongly typed value.
		if ((tempObject == null)
				|| (tempObject instanceof InputStream[] == false)
				|| ((InputStream[]) tempObject).length == 0) {
			ResourceException resourceException = new ResourceException(
					FN_IS_LocaleException.findMessage(10411, null, "",
							m_MessageInfo), "FN_IS_RA_10411");
			FN_IS_Logging.writeLog(resourceException.toString(), 0,
					m_MessageInfo);
			throw resourceException;
		}
		docPageStreams = (InputStream[]) tempObject;

		// Every element must be non-null; this check runs before IS is called, so no stream is
		// passed on when any one is missing.
		for (int i = 0; i < docPageStreams.length; i++) {
			if (docPageStreams[i] == null) {
				throw new ResourceException(
						FN_IS_LocaleException.findMessage(10423, null, "",
								m_MessageInfo), "FN_IS_RA_10423");
			}
		}

		// Now the optional argument to file into source folders as well at the
		// time of insert.
		tempObject = inputRecord.get("folder_set");
		if (tempObject != null) {
			if (tempObject instanceof IndexedRecord) {
				IndexedRecord folderSet = (IndexedRecord) tempObject;
				// sourceFolders stays null when folder_set is absent but becomes a Vector,
				// possibly empty, when folder_set is present.
				sourceFolders = new Vector();
				for (int i = 0; i < folderSet.size(); i++) {
					tempObject = folderSet.get(i);
					// Null entries in folder_set are skipped silently, while non-String entries
					// abort with 10414.
					if (tempObject != null) {
						if (tempObject instanceof String) {
							String folderPathName = null;
							folderPathName = ((String) tempObject).trim();
							// Paths are trimmed and prefixed with a slash when missing; for
							// example, "  Inbox/A " becomes "/Inbox/A". A blank entry is kept as
							// an empty string with no slash added.
							if (!folderPathName.equals("")
									&& !folderPathName.startsWith("/")) {
								folderPathName = new StringBuffer().append("/")
										.append(folderPathName).toString();
							}
							sourceFolders.add(folderPathName);
						} else {
							ResourceException resourceException = new ResourceException(
									FN_IS_LocaleException.findMessage(10414,
											null, "", m_MessageInfo),
									"FN_IS_RA_10414");
							FN_IS_Logging.writeLog(resourceException.toString(),
									0, m_MessageInfo);
							throw resourceException;
						}
					}
				}
			} else {
				ResourceException resourceException = new ResourceException(
						FN_IS_LocaleException.findMessage(10412, null, "",
								m_MessageInfo), "FN_IS_RA_10412");
				FN_IS_Logging.writeLog(resourceException.toString(), 0,
						m_MessageInfo);
				throw resourceException;
			}

		}

		// Need to check if checksum is to be done.
		tempObject = inputRecord.get("checksum_enabled");

		if ((tempObject != null) && !(tempObject instanceof Boolean)) {
			ResourceException resourceException = new ResourceException(
					FN_IS_LocaleException.findMessage(10429, null, "",
							m_MessageInfo), "FN_IS_RA_10429");
			FN_IS_Logging.writeLog(resourceException.toString(), 0,
					m_MessageInfo);
			throw resourceException;
		}

		// When checksum_enabled is absent, no checksum is requested.
		Boolean crc = (Boolean) tempObject;
		if (tempObject != null) {
			doChecksum = crc.booleanValue();
		} else {
			doChecksum = false;
		}

		// tempObject is reused from here on to hold the translated exception.
		tempObject = null;
		// Code used when the IS error has no code or a code that matches none of the cases below.
		String errorCode = "FN_IS_RA_10416";
		try {
			newDoc = m_ISInterface.addDoc(m_SECSessionHandle, className,
					documentType, familyName, duplicationOkay, secRead,
					secWrite, secAppendExecute, pageCacheName,
					vectorOfIndexRecordHashMaps, docPageStreams, sourceFolders,
					doChecksum);
		} catch (FN_IS_ISException isException) {
			// Check for Communication failures treat them differently ..
			if (isException.getErrorCode() != null) {
				// The known RPC codes map to fixed localized errors: 6001 to CommException, 6002
				// to EISSystemException and 5004 and 5005 to plain ResourceExceptions. All of them
				// are ResourceException subclasses, so the cast at the throw below always
				// succeeds.
				if (isException.getErrorCode().equals("FN_IS_RPC_6001") == true) {
					tempObject = new CommException(
							FN_IS_LocaleException.findMessage(10456, null, "",
									m_MessageInfo), "FN_IS_RA_10456");
				} else if (isException.getErrorCode().equals("FN_IS_RPC_6002") == true) {
					tempObject = new EISSystemException(
							FN_IS_LocaleException.findMessage(10457, null, "",
									m_MessageInfo), "FN_IS_RA_10457");
				} else if (isException.getErrorCode().equals("FN_IS_RPC_5004") == true) {
					tempObject = new ResourceException(
							FN_IS_LocaleException.findMessage(10463, null, "",
									m_MessageInfo), "FN_IS_RA_10463");
				} else if (isException.getErrorCode().equals("FN_IS_RPC_5005") == true) {
					tempObject = new ResourceException(
							FN_IS_LocaleException.findMessage(10462, null, "",
									m_MessageInfo), "FN_IS_RA_10462");
				} else if (isException.getErrorCode().indexOf("FN_IS_RA_") != -1) {
					// Only addDoc passes through an IS error whose code contains FN_IS_RA_
					// anywhere, keeping its message and code instead of wrapping them with 10416.
					tempObject = new ResourceException(
							isException.getMessage(),
							isException.getErrorCode());
				} else {
					tempObject = new ResourceException(isException.toString(),
							errorCode);
				}
			} else {
				tempObject = new ResourceException(isException.toString(),
						errorCode);
			}
			FN_IS_Logging.writeLog(((ResourceException) tempObject).toString(),
					0, m_MessageInfo);
			throw (ResourceException) tempObject;
		} catch (Exception exception) {
			// Covers any other exception from the IS call, such as a runtime exception, wrapped
			// with 10416. The ResourceException thrown from the catch above does not land here,
			// because sibling catch clauses do not cover each other.
			FN_IS_Logging.writeLog(exception, 0, m_MessageInfo);
			throw new ResourceException(exception.toString(), errorCode);
		}

		// The DocID record receives every entry of the map IS returned for the new document.
		returnRecord = new FN_IS_CciMappedRecord("DocID");
		returnRecord.putAll(newDoc);
		return returnRecord;
	}

	/**
	 * Delete Documents from IS. Nulls are not allowed in the record; each
	 * entry must be a document id of type Long.
	 * 
	 * @param docIds
	 *            The IndexRecord which represents the list of Documents to be
	 *            deleted.
	 * @return IndexedRecord The DocErrorSet built from the error records
	 *         returned by IS.
	 * @exception ResourceException
	 *                Thrown in case of non-system related error.
	 */
	IndexedRecord deleteDocs(IndexedRecord docIds) throws ResourceException {
		// deleteDocs reports per-document failures through its return value; only validation and
		// call failures are thrown.
		Vector deleteRecords = null;
		Map errorRecord = null;
		Object tempObject = null;
		String errorCode = "FN_IS_RA_10417";
		Vector bpFilesErrorRecords = null;
		IndexedRecord bpErrorRecords = null;
		MappedRecord bpErrorRecord = null;

		// An empty id list is rejected before IS is contacted; a null docIds fails here with a
		// NullPointerException.
		if (docIds.size() == 0) {
			ResourceException resourceException = new ResourceException(
					FN_IS_LocaleException.findMessage(10415, null, "",
							m_MessageInfo), "FN_IS_RA_10415");
			FN_IS_Logging.writeLog(resourceException.toString(), 0,
					m_MessageInfo);
			throw resourceException;
		}

		deleteRecords = new Vector();
		for (int i = 0; i < docIds.size(); i++) {
			tempObject = docIds.get(i);
			// A single non-Long entry, for example an Integer id, aborts the whole call, so either
			// all ids are sent to IS or none are.
			if (tempObject == null || !(tempObject instanceof Long)) {
				ResourceException resourceException = new ResourceException(
						FN_IS_LocaleException.findMessage(10413, null, "",
								m_MessageInfo), "FN_IS_RA_10413");
				FN_IS_Logging.writeLog(resourceException.toString(), 0,
						m_MessageInfo);
				throw resourceException;
			}
			deleteRecords.add(tempObject);
		}

		tempObject = null;
		try {
			// IS returns a Vector of error maps, one for each document that could not be deleted.
			bpFilesErrorRecords = m_ISInterface.deleteDocs(m_SECSessionHandle,
					deleteRecords);

		} catch (FN_IS_ISException isException) {
			// Check for Communication failures treat them
			// differently ..
			if (isException.getErrorCode() != null) {
				if (isException.getErrorCode().equals("FN_IS_RPC_6001") == true) {
					tempObject = new CommException(
							FN_IS_LocaleException.findMessage(10456, null, "",
									m_MessageInfo), "FN_IS_RA_10456");
				} else if (isException.getErrorCode().equals("FN_IS_RPC_6002") == true) {
					tempObject = new EISSystemException(
							FN_IS_LocaleException.findMessage(10457, null, "",
									m_MessageInfo), "FN_IS_RA_10457");
				} else if (isException.getErrorCode().equals("FN_IS_RPC_5004") == true) {
					tempObject = new ResourceException(
							FN_IS_LocaleException.findMessage(10463, null, "",
									m_MessageInfo), "FN_IS_RA_10463");
				} else if (isException.getErrorCode().equals("FN_IS_RPC_5005") == true) {
					tempObject = new ResourceException(
							FN_IS_LocaleException.findMessage(10462, null, "",
									m_MessageInfo), "FN_IS_RA_10462");
				} else {
					// Unlike addDoc, codes containing FN_IS_RA_ are not passed through here; they
					// are wrapped with this method's default 10417.
					tempObject = new ResourceException(isException.toString(),
							errorCode);
				}
			} else {
				tempObject = new ResourceException(isException.toString(),
						errorCode);
			}
			FN_IS_Logging.writeLog(((ResourceException) tempObject).toString(),
					0, m_MessageInfo);
			throw (ResourceException) tempObject;
		} catch (Exception exception) {
			FN_IS_Logging.writeLog(exception, 0, m_MessageInfo);
			throw new ResourceException(exception.toString(), errorCode);
		}

		// Each error map is copied into a DocError record; an empty Vector from IS yields an empty
		// DocErrorSet.
		bpErrorRecords = new FN_IS_CciIndexedRecord("DocErrorSet");
		for (int i = 0; i < bpFilesErrorRecords.size(); i++) {
			errorRecord = (Map) bpFilesErrorRecords.get(i);
			bpErrorRecord = new FN_IS_CciMappedRecord("DocError");
			bpErrorRecord.putAll(errorRecord);
			bpErrorRecords.add(bpErrorRecord);
		}

		return bpErrorRecords;

	}

	/**
	 * 
	 * File the documents into the destination folder; the result holds the
	 * value returned by IS.
	 * 
	 */
	MappedRecord fileDocsInFolder(MappedRecord inputRecord)
			throws ResourceException {
		Object tempObject = null;
		Vector fileRecords = null;
		IndexedRecord fileRecords1 = null;
		String dstFolderName = null;
		// Sent to IS whenever place_after is absent from the record.
		long placeAfter = 0xffffffffL;// Hex value for max unsigned Integer

		tempObject = inputRecord.get("destination_folder");
		// The destination folder must be a non-blank String; it is trimmed and given a leading
		// slash, so "Reports" becomes "/Reports".
		if ((tempObject == null) || (tempObject instanceof String == false)
				|| ((String) tempObject).trim().equals("")) {
			ResourceException resourceException = new ResourceException(
					FN_IS_LocaleException.findMessage(10414, null, "",
							m_MessageInfo), "FN_IS_RA_10414");
			FN_IS_Logging.writeLog(resourceException.toString(), 0,
					m_MessageInfo);
			throw resourceException;
		}

		dstFolderName = ((String) tempObject).trim();

		if (!dstFolderName.startsWith("/")) {
			dstFolderName = new StringBuffer().append("/")
					.append(dstFolderName).toString();
		}

		tempObject = inputRecord.get("documents");
		// documents must be a non-empty IndexedRecord, and every entry must be a non-null Long, or
		// nothing is filed.
		if ((tempObject == null) || (tempObject instanceof IndexedRecord == false)
				|| ((IndexedRecord) tempObject).size() == 0) {
			ResourceException resourceException = new ResourceException(
					FN_IS_LocaleException.findMessage(10415, null, "",
							m_MessageInfo), "FN_IS_RA_10415");
			FN_IS_Logging.writeLog(resourceException.toString(), 0,
					m_MessageInfo);
			throw resourceException;
		}

		fileRecords1 = (IndexedRecord) tempObject;
		fileRecords = new Vector();
		for (int i = 0; i < fileRecords1.size(); i++) {
			tempObject = fileRecords1.get(i);
			if (tempObject == null || !(tempObject instanceof Long)) {
				ResourceException resourceException = new ResourceException(
						FN_IS_LocaleException.findMessage(10413, null, "",
								m_MessageInfo), "FN_IS_RA_10413");
				FN_IS_Logging.writeLog(resourceException.toString(), 0,
						m_MessageInfo);
				throw resourceException;
			}
			fileRecords.add(tempObject);
		}

		tempObject = inputRecord.get("place_after");
		if (tempObject != null) {
			if (tempObject instanceof Long) {
				placeAfter = ((Long) tempObject).longValue();
			} else {
				// A wrongly typed place_after reuses 10413, the same error used for bad document
				// ids, so the code alone does not tell the two cases apart.
				ResourceException resourceException = new ResourceException(
						FN_IS_LocaleException.findMessage(10413, null, "",
								m_MessageInfo), "FN_IS_RA_10413");
				FN_IS_Logging.writeLog(resourceException.toString(), 0,
						m_MessageInfo);
				throw resourceException;
			}
		}
		tempObject = null;
		String errorCode = "FN_IS_RA_10418";
		long errorCount = 0;
		try {
			// This method always passes null as the fifth argument.
			errorCount = m_ISInterface.fileDocsInFolder(m_SECSessionHandle,
					dstFolderName, fileRecords, placeAfter,null);
		} catch (FN_IS_ISException isException) {
			// Check for Communication failures treat them differently .
			if (isException.getErrorCode() != null) {
				if (isException.getErrorCode().equals("FN_IS_RPC_6001") == true) {
					tempObject = new CommException(
							FN_IS_LocaleException.findMessage(10456, null, "",
									m_MessageInfo), "FN_IS_RA_10456");
				} else if (isException.getErrorCode().equals("FN_IS_RPC_6002") == true) {
					tempObject = new EISSystemException(
							FN_IS_LocaleException.findMessage(10457, null, "",
									m_MessageInfo), "FN_IS_RA_10457");
				} else if (isException.getErrorCode().equals("FN_IS_RPC_5004") == true) {
					tempObject = new ResourceException(
							FN_IS_LocaleException.findMessage(10463, null, "",
									m_MessageInfo), "FN_IS_RA_10463");
				} else if (isException.getErrorCode().equals("FN_IS_RPC_5005") == true) {
					tempObject = new ResourceException(
							FN_IS_LocaleException.findMessage(10462, null, "",
									m_MessageInfo), "FN_IS_RA_10462");
				} else {
					tempObject = new ResourceException(isException.toString(),
							errorCode);
				}
			} else {
				tempObject = new ResourceException(isException.toString(),
						errorCode);
			}
			FN_IS_Logging.writeLog(((ResourceException) tempObject).toString(),
					0, m_MessageInfo);
			throw (ResourceException) tempObject;
		} catch (Exception exception) {
			FN_IS_Logging.writeLog(exception, 0, m_MessageInfo);
			throw new ResourceException(exception.toString(), errorCode);
		}

		// The long IS returns is boxed under the key result in a GenericResult record.
		MappedRecord resultRecord = new FN_IS_CciMappedRecord("GenericResult");
		resultRecord.put("result", new Long(errorCount));
		return resultRecord;

	}

	/**
	 * Validates destination_folder and documents the same way fileDocsInFolder does, with no
	 * placement argument. It then calls IS and returns the long IS gives back under result in a
	 * GenericResult record, mapping IS failures with default 10421.
	 */
	MappedRecord removeDocsFromFolder(MappedRecord inputRecord)
			throws ResourceException {
		Object tempObject = null;
		Vector fileRecords = null;
		IndexedRecord fileRecords1 = null;
		String dstFolderName = null;
		long errorCount = 0;

		tempObject = inputRecord.get("destination_folder");
		if ((tempObject == null) || (tempObject instanceof String == false)
				|| ((String) tempObject).trim().equals("")) {
			ResourceException resourceException = new ResourceException(
					FN_IS_LocaleException.findMessage(10414, null, "",
							m_MessageInfo), "FN_IS_RA_10414");
			FN_IS_Logging.writeLog(resourceException.toString(), 0,
					m_MessageInfo);
			throw resourceException;
		}

		dstFolderName = ((String) tempObject).trim();

		if (!dstFolderName.startsWith("/")) {
			dstFolderName = new StringBuffer().append("/")
					.append(dstFolderName).toString();
		}

		tempObject = inputRecord.get("documents");
		if ((tempObject == null) || (tempObject instanceof IndexedRecord == false)
				|| ((IndexedRecord) tempObject).size() == 0) {
			ResourceException resourceException = new ResourceException(
					FN_IS_LocaleException.findMessage(10415, null, "",
							m_MessageInfo), "FN_IS_RA_10415");
			FN_IS_Logging.writeLog(resourceException.toString(), 0,
					m_MessageInfo);
			throw resourceException;
		}

		fileRecords1 = (IndexedRecord) tempObject;
		fileRecords = new Vector();
		for (int i = 0; i < fileRecords1.size(); i++) {
			tempObject = fileRecords1.get(i);
			if (tempObject == null || !(tempObject instanceof Long)) {
				ResourceException resourceException = new ResourceException(
						FN_IS_LocaleException.findMessage(10413, null, "",
								m_MessageInfo), "FN_IS_RA_10413");
				FN_IS_Logging.writeLog(resourceException.toString(), 0,
						m_MessageInfo);
				throw resourceException;
			}
			fileRecords.add(tempObject);
		}

		tempObject = null;
		String errorCode = "FN_IS_RA_10421";
		try {
			errorCount = m_ISInterface.removeDocsFromFolder(
					m_SECSessionHandle, dstFolderName, fileRecords);
		} catch (FN_IS_ISException isException) {
			// Check for Communication failures treat them
			// differently ..
			if (isException.getErrorCode() != null) {
				if (isException.getErrorCode().equals("FN_IS_RPC_6001") == true) {
					tempObject = new CommException(
							FN_IS_LocaleException.findMessage(10456, null, "",
									m_MessageInfo), "FN_IS_RA_10456");
				} else if (isException.getErrorCode().equals("FN_IS_RPC_6002") == true) {
					tempObject = new EISSystemException(
							FN_IS_LocaleException.findMessage(10457, null, "",
									m_MessageInfo), "FN_IS_RA_10457");
				} else if (isException.getErrorCode().equals("FN_IS_RPC_5004") == true) {
					tempObject = new ResourceException(
							FN_IS_LocaleException.findMessage(10463, null, "",
									m_MessageInfo), "FN_IS_RA_10463");
				} else if (isException.getErrorCode().equals("FN_IS_RPC_5005") == true) {
					tempObject = new ResourceException(
							FN_IS_LocaleException.findMessage(10462, null, "",
									m_MessageInfo), "FN_IS_RA_10462");
				} else {
					tempObject = new ResourceException(isException.toString(),
							errorCode);
				}
			} else {
				tempObject = new ResourceException(isException.toString(),
						errorCode);
			}
			FN_IS_Logging.writeLog(((ResourceException) tempObject).toString(),
					0, m_MessageInfo);
			throw (ResourceException) tempObject;
		} catch (Exception exception) {
			FN_IS_Logging.writeLog(exception, 0, m_MessageInfo);
			throw new ResourceException(exception.toString(), errorCode);
		}

		MappedRecord resultRecord = new FN_IS_CciMappedRecord("GenericResult");
		resultRecord.put("result", new Long(errorCount));
		return resultRecord;
	}

	/**
	 * 
	 * Get the folders the document is filed in
	 * 
	 */
	IndexedRecord getDocFolders(MappedRecord inputRecord)
			throws ResourceException {
		long docId = 0;
		Object tempObject = null;

		tempObject = inputRecord.get("doc_id");
		// doc_id is mandatory and must be a Long; an Integer id is rejected with 10413.
		if (tempObject == null || !(tempObject instanceof Long)) {
			ResourceException resourceException = new ResourceException(
					FN_IS_LocaleException.findMessage(10413, null, "",
							m_MessageInfo), "FN_IS_RA_10413");
			FN_IS_Logging.writeLog(resourceException.toString(), 0,
					m_MessageInfo);
			throw resourceException;
		}
		docId = ((Long) tempObject).longValue();

		tempObject = null;
		String errorCode = "FN_IS_RA_10419";
		Vector docFolders = null;
		try {
			// IS returns a Vector of folder entries for the one document.
			docFolders = m_ISInterface.getDocFolders(
					m_SECSessionHandle, docId);
		} catch (FN_IS_ISException isException) {
			// Check for Communication failures treat them
			// differently ..
			if (isException.getErrorCode() != null) {
				if (isException.getErrorCode().equals("FN_IS_RPC_6001") == true) {
					tempObject = new CommException(
							FN_IS_LocaleException.findMessage(10456, null, "",
									m_MessageInfo), "FN_IS_RA_10456");
				} else if (isException.getErrorCode().equals("FN_IS_RPC_6002") == true) {
					tempObject = new EISSystemException(
							FN_IS_LocaleException.findMessage(10457, null, "",
									m_MessageInfo), "FN_IS_RA_10457");
				} else if (isException.getErrorCode().equals("FN_IS_RPC_5004") == true) {
					tempObject = new ResourceException(
							FN_IS_LocaleException.findMessage(10463, null, "",
									m_MessageInfo), "FN_IS_RA_10463");
				} else if (isException.getErrorCode().equals("FN_IS_RPC_5005") == true) {
					tempObject = new ResourceException(
							FN_IS_LocaleException.findMessage(10462, null, "",
									m_MessageInfo), "FN_IS_RA_10462");
				} else {
					tempObject = new ResourceException(isException.toString(),
							errorCode);
				}
			} else {
				tempObject = new ResourceException(isException.toString(),
						errorCode);
			}
			FN_IS_Logging.writeLog(((ResourceException) tempObject).toString(),
					0, m_MessageInfo);
			throw (ResourceException) tempObject;
		} catch (Exception exception) {
			FN_IS_Logging.writeLog(exception, 0, m_MessageInfo);
			throw new ResourceException(exception.toString(), errorCode);
		}

		IndexedRecord folderSet = null;
		// Entries are copied in IS order into a FolderSet record without any type check; an empty
		// Vector yields an empty FolderSet.
		folderSet = new FN_IS_CciIndexedRecord("FolderSet");
		for (int i = 0; i < docFolders.size(); i++) {
			folderSet.add(docFolders.elementAt(i));
		}
		return folderSet;
	}

	/**
	 * 
	 * Get the folders under that folder matching this name
	 * 
	 */
	MappedRecord getFolderFolders(FN_IS_CciInteractionSpec interactionSpec,
			MappedRecord inputRecord, FN_IS_CciInteraction interaction)
			throws ResourceException {

		FN_IS_Field field = null;
		String defaultErrorCode = "FN_IS_RA_10393";
		int maxLimit = 0;
		String folderName = null;
		FN_IS_Field[] fields = null;
		// folder_name must be a non-blank String; it is trimmed and given a leading slash, just
		// like the folder names of the other operations.
		Object tempObject = inputRecord.get("folder_name");
		if ((tempObject == null) || (tempObject instanceof String == false)
				|| ((String) tempObject).trim().equals("")) {
			ResourceException resourceException = new ResourceException(
					FN_IS_LocaleException.findMessage(10414, null, "",
							m_MessageInfo), "FN_IS_RA_10414");
			FN_IS_Logging.writeLog(resourceException.toString(), 0,
					m_MessageInfo);
			throw resourceException;
		}

		folderName = ((String) tempObject).trim();

		if (!folderName.startsWith("/")) {
			folderName = new StringBuffer().append("/").append(folderName)
					.toString();
		}

		tempObject = inputRecord.get("max_limit");
		// max_limit is mandatory and must be an Integer.
		if ((tempObject == null) || (tempObject instanceof Integer == false)) {
			ResourceException resourceException = new ResourceException(
					FN_IS_LocaleException.findMessage(10422, null, "",
							m_MessageInfo), "FN_IS_RA_10422");
			FN_IS_Logging.writeLog(resourceException.toString(), 0,
					m_MessageInfo);
			throw resourceException;
		}

		maxLimit = ((Integer) tempObject).intValue();
		int batchSize = interactionSpec.getFetchSize();
		// The fetch size is the smaller of max_limit and the interaction spec's fetch size. For
		// example, max_limit 500 with a spec fetch size of 100 gives 100, while max_limit 20 gives
		// 20.
		int fetchSize = maxLimit <= batchSize ? maxLimit : batchSize;
		tempObject = null;
		// Same code as defaultErrorCode; one is used for IS call failures and the other for a
		// failing close of the previous result set.
		String errorCode = "FN_IS_RA_10393";
		HashMap folders = null;
		try {
			folders = m_ISInterface.getFolders(m_SECSessionHandle, folderName,
					fetchSize);
		} catch (FN_IS_ISException isException) {
			// Check for Communication failures treat them differently.
			if (isException.getErrorCode() != null) {
				if (isException.getErrorCode().equals("FN_IS_RPC_6001") == true) {
					tempObject = new CommException(
							FN_IS_LocaleException.findMessage(10456, null, "",
									m_MessageInfo), "FN_IS_RA_10456");
				} else if (isException.getErrorCode().equals("FN_IS_RPC_6002") == true) {
					tempObject = new EISSystemException(
							FN_IS_LocaleException.findMessage(10457, null, "",
									m_MessageInfo), "FN_IS_RA_10457");
				} else if (isException.getErrorCode().equals("FN_IS_RPC_5004") == true) {
					tempObject = new ResourceException(
							FN_IS_LocaleException.findMessage(10463, null, "",
									m_MessageInfo), "FN_IS_RA_10463");
				} else if (isException.getErrorCode().equals("FN_IS_RPC_5005") == true) {
					tempObject = new ResourceException(
							FN_IS_LocaleException.findMessage(10462, null, "",
									m_MessageInfo), "FN_IS_RA_10462");
				} else {
					tempObject = new ResourceException(isException.toString(),
							errorCode);
				}
			} else {
				tempObject = new ResourceException(isException.toString(),
						errorCode);
			}
			FN_IS_Logging.writeLog(((ResourceException) tempObject).toString(),
					0, m_MessageInfo);
			throw (ResourceException) tempObject;
		} catch (Exception exception) {
			FN_IS_Logging.writeLog(exception, 0, m_MessageInfo);
			throw new ResourceException(exception.toString(), errorCode);
		}
		// get the fields
		fields = new FN_IS_Field[14];
		// Fourteen column descriptors are built fresh on each call and handed to the new result
		// set together with the folder rows.
		field = new FN_IS_Field("", "folder_name", Types.VARCHAR, 152, false,
				m_MessageInfo);
		fields[0] = field;
		field = new FN_IS_Field("", "folder_id", Types.BIGINT, 10, false,
				m_MessageInfo);
		fields[1] = field;
		field = new FN_IS_Field("", "is_leaf", Types.BIT, 5, false,
				m_MessageInfo);
		fields[2] = field;
		field = new FN_IS_Field("", "is_closed", Types.BIT, 5, false,
				m_MessageInfo);
		fields[3] = field;
		field = new FN_IS_Field("", "sec_read", Types.BIGINT, 10, false,
				m_MessageInfo);
		fields[4] = field;
		field = new FN_IS_Field("", "sec_write", Types.BIGINT, 10, false,
				m_MessageInfo);
		fields[5] = field;
		field = new FN_IS_Field("", "sec_append_execute", Types.BIGINT, 10,
				false, m_MessageInfo);
		fields[6] = field;
		field = new FN_IS_Field("", "date_create", Types.DATE, 10, false,
				m_MessageInfo);
		fields[7] = field;
		field = new FN_IS_Field("", "date_archive", Types.DATE, 10, false,
				m_MessageInfo);
		fields[8] = field;
		field = new FN_IS_Field("", "date_delete", Types.DATE, 10, false,
				m_MessageInfo);
		fields[9] = field;
		field = new FN_IS_Field("", "auto_del_period", Types.SMALLINT, 5,
				false, m_MessageInfo);
		fields[10] = field;
		field = new FN_IS_Field("", "retent_base", Types.SMALLINT, 5, false,
				m_MessageInfo);
		fields[11] = field;
		field = new FN_IS_Field("", "retent_offset", Types.BIGINT, 10, false,
				m_MessageInfo);
		fields[12] = field;
		field = new FN_IS_Field("", "retent_disposition", Types.SMALLINT, 5,
				false, m_MessageInfo);
		fields[13] = field;

		Vector vectorOfHashMaps = null;
		// These keys are read outside the try block, so IS must supply the handle and the
		// last-folder flag. A missing value throws a NullPointerException on unboxing, not a
		// ResourceException.
		long handle = ((Long) folders.get("inx_session_handle"))
				.longValue();
		String findLeftOff = (String) folders.get("find_folders_left_off");
		boolean isLastFolder = ((Boolean) folders.get("is_last_folder"))
				.booleanValue();
		vectorOfHashMaps = (Vector) folders.get("folder_properties");

		// Bundles the paging values from IS with the requested folder, limits and interaction for
		// the new result set.
		FN_IS_FolderProps folderProps = new FN_IS_FolderProps(handle,
				folderName, interaction, isLastFolder, findLeftOff, maxLimit,
				fetchSize);

		// An interaction holds at most one result set: the previous one is closed only when its
		// notifyInteraction returns false, and the reference is cleared in both cases before the
		// new one is created.
		if (interaction.m_ResultSet != null) {
			if (!interaction.m_ResultSet.notifyInteraction()) {
				try {
					interaction.m_ResultSet.close();
				} catch (SQLException sqlException) {
					// A failing close becomes a ResourceException with code 10393, and in that
					// case no new result set is created.
					throw new ResourceException(sqlException.getMessage(),
							defaultErrorCode);
				}
			}
			interaction.m_ResultSet = null;
		}

		interaction.m_ResultSet = new FN_IS_CciResultSet(fields,
				vectorOfHashMaps, folderProps, m_MessageInfo);

		// The very result set object now stored on the interaction is returned under
		// contained_folders, so both refer to the same instance.
		MappedRecord returnValue = new FN_IS_CciMappedRecord("FolderFolders");
		returnValue.put("base_folder_name", folderName);
		returnValue.put("contained_folders", interaction.m_ResultSet);
		return returnValue;

	}

	/**
	 * Saves annotations read from an XML input stream.
	 * 
	 * @param inputRecord
	 *            The input record that comprises of the XML String as an
	 *            input-stream.
	 * @return MappedRecord The output record containing the result field and
	 *         the remaining result entries under ResultHashMap.
	 * @exception ResourceException
	 *                Thrown in case of non-system related error.
	 */
	MappedRecord saveAnnotations(MappedRecord inputRecord)
			throws ResourceException {
		HashMap resultHashMap = null;
		MappedRecord resultRecord = null;
		// The stream is handed straight to IS; this method neither reads nor closes it.
		Object tempObject = inputRecord.get("XMLStream");
		int localeExceptionCode = 0;
		String defaultErrorCode = "FN_IS_RA_";
		// The error code is built from the locale code. For example, a missing stream gives 20381
		// and the code FN_IS_RA_20381, while a non-InputStream value gives FN_IS_RA_20382.
		if (tempObject == null) {
			localeExceptionCode = 20381;
		} else if (tempObject instanceof InputStream == false) {
			localeExceptionCode = 20382;
		}

		if (localeExceptionCode != 0) {
			defaultErrorCode = new StringBuffer().append(defaultErrorCode)
					.append(localeExceptionCode).toString();
			ResourceException resourceException = new ResourceException(
					FN_IS_LocaleException.findMessage(localeExceptionCode,
							null, "", m_MessageInfo), defaultErrorCode);
			FN_IS_Logging.writeLog(resourceException.toString(), 0,
					m_MessageInfo);
			throw resourceException;

		}
		// Default code for every failure after validation.
		defaultErrorCode = "FN_IS_RA_11039";

		try {

			resultHashMap = m_ISInterface.saveAnnotations(
					m_SECSessionHandle, (InputStream) tempObject);
			// This should contain the result key along with the HashMap
			resultRecord = new FN_IS_CciMappedRecord("GenericResult");
			// result is moved out of the IS map into its own entry. The rest of the map, now
			// without result, is stored as one value under ResultHashMap.
			resultRecord.put("result", (Long) resultHashMap.get("result"));
			resultHashMap.remove("result");
			resultRecord.put("ResultHashMap", resultHashMap);

		} catch (FN_IS_ISException isException) {
			// Check for Communication failures treat them differently ..
			ResourceException resourceException = null;
			if (isException.getErrorCode() != null) {
				if (isException.getErrorCode().equals("FN_IS_RPC_6001") == true) {
					resourceException = new CommException(
							FN_IS_LocaleException.findMessage(10456, null, "",
									m_MessageInfo), "FN_IS_RA_10456");
				} else if (isException.getErrorCode().equals("FN_IS_RPC_6002") == true) {
					resourceException = new EISSystemException(
							FN_IS_LocaleException.findMessage(10457, null, "",
									m_MessageInfo), "FN_IS_RA_10457");
				} else {
					// Only the two communication codes are mapped here; any other IS error keeps
					// its own message and gets FN_IS_RA_11039.
					resourceException = new ResourceException(
							isException.getMessage(), defaultErrorCode);
				}
			} else {
				resourceException = new ResourceException(
						isException.getMessage(), defaultErrorCode);
			}
			FN_IS_Logging.writeLog(resourceException.toString(), 0,
					m_MessageInfo);
			throw resourceException;
		} catch (Exception exception) {
			// Because the result record is built inside the try block, failures while building it,
			// such as a missing map, also end up here with FN_IS_RA_11039.
			FN_IS_Logging.writeLog(exception, 0, m_MessageInfo);
			throw new ResourceException(exception.toString(), defaultErrorCode);
		}

		return resultRecord;

	}

	/*
	 * this method will verify that the page cache name has been created using
	 * the connection properties.
	 */
	private boolean validatePageCacheName(String pageCacheName,
			String expectedDomain, String expectedOrg) {

		final String methodName = "validatePageCacheName()";
		// Writes a trace entry naming this class and method before the check.
		FN_IS_Logging.writeLog(1001, null,
				new StringBuffer().append(m_ClassName).append(" : ").append(
						methodName).toString(), 2, m_MessageInfo);
		// StringTokenizer skips empty tokens, so "p::D:O" still counts as three tokens, while
		// "p:D:O:x" has four and fails.
		StringTokenizer cacheNameTokenizer = new StringTokenizer(pageCacheName,
				":", false);
		// there must be three tokens: a prefix, Domain, Organization
		if (cacheNameTokenizer.countTokens() != 3) {
			return false;
		} else {
			// The prefix may be any value; only the domain and organization are compared.
			cacheNameTokenizer.nextToken();// throw away the first token
			// Both tokens are trimmed to match the trimmed connection values; for example, "pc:
			// Sales :East" yields "Sales" and "East".
			String actualDomain = cacheNameTokenizer.nextToken();
			actualDomain = actualDomain.trim();
			String actualOrg = cacheNameTokenizer.nextToken();
			actualOrg = actualOrg.trim();
			// verify that the domain and org names configured in the MFC match
			// the names found in the page cache name tokens.
			if (actualDomain.equals(expectedDomain)
					&& actualOrg.equals(expectedOrg)) {
				// Reached only when both names are exactly equal, case-sensitively, to the
				// expected values; "sales" would not match "Sales".
				return true;
			} else {
				return false;
			}
		}
	}
}
