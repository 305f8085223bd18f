/*
 * Holds the descriptor of one page annotation and moves it across an RPC stream as a fixed
 * sequence of fields: document id, page number, annotation id, created and modified times, access
 * restrictions, then the annotation text. serialize and deSerialize walk that sequence in the same
 * order, so the two must be changed together. Both fill any null field with a default-constructed
 * object before using it, which leaves the descriptor fully populated afterwards. getLength and
 * toString depend on that, returning 0 or an empty string while any field is still null.
 */
package com.fentanix.is.fntypes;

import com.fentanix.is.rpc.FN_IS_RPCException;
import com.fentanix.is.util.FN_IS_MessageInfo;

import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * This is the FilenetDocAnnotationDesc class.
 */

public class FN_IS_DOC_AnnotationDesc implements FN_IS_Serializable
{
/**
 * Every field starts null and gets a default instance the first time the object is serialized or
 * deserialized. The constructor and setters store the caller's object itself, so later changes to
 * that object show up here.
 */
private FN_IS_LongCardinal m_DocId = null;
private FN_IS_Cardinal m_PageNumber = null;
private FN_IS_DOC_AnnotationID m_AnnotationId = null;
private FN_IS_Time m_Created = null;
private FN_IS_Time m_Modified = null;
private FN_IS_SEC_AccessRestrictions m_Security = null;
private FN_IS_String m_Annotation = null;

public FN_IS_DOC_AnnotationDesc(){
}

/**
 * FN_IS_DOC_AnnotationDesc() -
 * @param p_DocId
 * @param p_PageNumber
 * @param p_AnnotationId
 * @param p_Created
 * @param p_Modified
 * @param p_Security
 * @param p_Annotation
 */

public FN_IS_DOC_AnnotationDesc(
FN_IS_LongCardinal p_DocId,
FN_IS_Cardinal p_PageNumber,
FN_IS_DOC_AnnotationID p_AnnotationId,
FN_IS_Time p_Created, 
FN_IS_Time p_Modified,
FN_IS_SEC_AccessRestrictions p_Security,
FN_IS_String p_Annotation){
m_DocId = p_DocId;
m_PageNumber = p_PageNumber;
m_AnnotationId = p_AnnotationId;
m_Created = p_Created;
m_Modified = p_Modified;
m_Security = p_Security;
m_Annotation = p_Annotation;
}

/**
 * serialize -
 * @param p_oos
 * @param p_opName
 * @param p_msgInfo
 * @return void
 * @exception FN_IS_RPCException
 * @see com.fentanix.is.fntypes.FN_IS_Serializable#serialize(java.io.DataOutputStream, java.lang.String, com.fentanix.is.util.FN_IS_MessageInfo)
 */

public void serialize(DataOutputStream p_oos, String p_opName, FN_IS_MessageInfo p_msgInfo)
throws FN_IS_RPCException
{
int iAllocatedSize = 0;

// A null field is written as a freshly constructed default that is also kept in the object, so a
// later serialize reuses that default instead of failing on null.
if (m_DocId == null)
{
m_DocId = new FN_IS_LongCardinal();
}
m_DocId.serialize(p_oos, p_opName, p_msgInfo);

if (m_PageNumber == null)
{
m_PageNumber = new FN_IS_Cardinal();
}
m_PageNumber.serialize(p_oos, p_opName, p_msgInfo);

if (m_AnnotationId == null)
{
m_AnnotationId = new FN_IS_DOC_AnnotationID();
}
m_AnnotationId.serialize(p_oos, p_opName, p_msgInfo);

if (m_Created == null)
{
m_Created = new FN_IS_Time();
}
m_Created.serialize(p_oos, p_opName, p_msgInfo);

if (m_Modified == null)
{
m_Modified = new FN_IS_Time();
}
m_Modified.serialize(p_oos, p_opName, p_msgInfo);

if (m_Security == null)
{
m_Security = new FN_IS_SEC_AccessRestrictions();
}
m_Security.serialize(p_oos, p_opName, p_msgInfo);


if (m_Annotation == null)
{
m_Annotation = new FN_IS_String();
}
// The allocated size comes from the annotation's own getLength, so it always equals the length the
// string reports for itself at this moment.
iAllocatedSize = m_Annotation.getLength(p_opName, p_msgInfo);
m_Annotation.serialize(p_oos, iAllocatedSize, p_opName, p_msgInfo);
}

/**
 * deSerialize - the annotation text is preceded by its length as a cardinal.
 * @param p_ois
 * @param p_opName
 * @param p_msgInfo
 * @return void
 * @exception FN_IS_RPCException
 * @see com.fentanix.is.fntypes.FN_IS_Serializable#deSerialize(java.io.DataInputStream, java.lang.String, com.fentanix.is.util.FN_IS_MessageInfo)
 */

public void deSerialize(DataInputStream p_ois, String p_opName, FN_IS_MessageInfo p_msgInfo)
throws FN_IS_RPCException
{
// Holds the length prefix of the annotation text, which is passed on as the length argument to
// FN_IS_String.deSerialize.
FN_IS_Cardinal ulLength = new FN_IS_Cardinal();


// Existing field objects are reused and overwritten in place, so an object handed in through the
// constructor or a setter is changed by deserializing; only null fields get new instances.
if (m_DocId == null)
{
m_DocId = new FN_IS_LongCardinal();
}
m_DocId.deSerialize(p_ois, p_opName, p_msgInfo);

if (m_PageNumber == null)
{
m_PageNumber = new FN_IS_Cardinal();
}
m_PageNumber.deSerialize(p_ois, p_opName, p_msgInfo);

if (m_AnnotationId == null)
{
m_AnnotationId = new FN_IS_DOC_AnnotationID();
}
m_AnnotationId.deSerialize(p_ois, p_opName, p_msgInfo);

if (m_Created == null)
{
m_Created = new FN_IS_Time();
}
m_Created.deSerialize(p_ois, p_opName, p_msgInfo);

if (m_Modified == null)
{
m_Modified = new FN_IS_Time();
}
m_Modified.deSerialize(p_ois, p_opName, p_msgInfo);

if (m_Security == null)
{
m_Security = new FN_IS_SEC_AccessRestrictions();
}
m_Security.deSerialize(p_ois, p_opName, p_msgInfo);


if (m_Annotation == null)
{
m_Annotation = new FN_IS_String();
}
// The cardinal sits in the stream between the security block and the text, so it has to be read at
// exactly this point; the read order here must match the field order in serialize.
ulLength.deSerialize(p_ois, p_opName, p_msgInfo);
m_Annotation.deSerialize(p_ois, ulLength.getCardinal(), p_opName, p_msgInfo);
}

public FN_IS_LongCardinal getDocId(){
return m_DocId;
}

public FN_IS_Cardinal getPageNumber(){
return m_PageNumber;
}

public FN_IS_DOC_AnnotationID getAnnotationID(){
return m_AnnotationId;
}

public FN_IS_Time getCreated(){
return m_Created;
}

public FN_IS_Time getModified(){
return m_Modified;
}

public FN_IS_SEC_AccessRestrictions getSecurity(){
return m_Security;
}

public FN_IS_String getAnnotation(){
return m_Annotation;
}

/**
 * getLength -
 * @param p_opName
 * @param p_msgInfo
 * @return The size needed to hold the data represented by FN_IS_DOC_AnnotationDesc.
 * @see com.fentanix.is.fntypes.FN_IS_Serializable#getLength(java.lang.String, com.fentanix.is.util.FN_IS_MessageInfo)
 */

public int getLength(String p_opName, FN_IS_MessageInfo p_msgInfo){
	int iSize = 0;
	// Unlike serialize, this does not default null fields. If any one is null, for example only
	// m_Annotation, the result is 0 rather than the sum of the other six, so call it after setting
	// every field or after a serialize or deSerialize pass.
	if (m_DocId != null && m_PageNumber != null && m_AnnotationId != null
	&& m_Created != null && m_Modified != null && m_Security != null
	&& m_Annotation != null){
		iSize = m_DocId.getLength(p_opName, p_msgInfo) + m_PageNumber.getLength(p_opName, p_msgInfo) 
				+ m_AnnotationId.getLength(p_opName, p_msgInfo) + m_Created.getLength(p_opName, p_msgInfo)
					+ m_Modified.getLength(p_opName, p_msgInfo) + m_Security.getLength(p_opName, p_msgInfo)
					+ m_Annotation.getLength(p_opName, p_msgInfo);
	}
	return iSize;
}

/**
 * setAnnotationID -
 * @param p_AnnotationID
 */

public void setAnnotationID(FN_IS_DOC_AnnotationID p_AnnotationID){
m_AnnotationId = p_AnnotationID;
}

/**
 * setDocId -
 * @param p_DocId
 */

public void setDocId(FN_IS_LongCardinal p_DocId){
m_DocId = p_DocId;
}

/**
 * setCreatedTime -
 * @param p_Created
 */

public void setCreatedTime(FN_IS_Time p_Created){
m_Created = p_Created;
}

/**
 * setModifiedTime -
 * @param p_Modified
 */

public void setModifiedTime(FN_IS_Time p_Modified){
m_Modified = p_Modified;
}

/**
 * setPageNumber -
 * @param p_PageNumber
 */

public void setPageNumber(FN_IS_Cardinal p_PageNumber){
m_PageNumber = p_PageNumber;
}

/**
 * setAnnotation -
 * @param p_Annotation
 */

public void setAnnotation(FN_IS_String p_Annotation){
m_Annotation = p_Annotation;
}

/**
 * setSecurity -
 * @param p_Security
 */

public void setSecurity(FN_IS_SEC_AccessRestrictions p_Security){
m_Security = p_Security;
}

public String toString(){
String sReturn = "";

// The same all-or-nothing rule as getLength applies: a single null field yields an empty string.
if (m_DocId != null && m_PageNumber != null && m_AnnotationId != null
&& m_Created != null && m_Modified != null && m_Security != null
&& m_Annotation != null)
{
sReturn = "\nFN_IS_DOC_AnnotationDesc - \n"
			+"m_DocId-" + m_DocId.getLongCardinal() + "\n"
			+"m_PageNumber-" + m_PageNumber.getCardinal() + "\n"
			+"m_AnnotationId-" + m_AnnotationId.getAnnotationID() + "\n"
			+"m_Created-" + m_Created.toString() + "\n"
			+"m_Modified-" + m_Modified.toString() + "\n"
			+"m_Security-" + m_Security.toString() + "\n"
			+"m_Annotation-" + m_Annotation.getString();
}
return sReturn;
}

}
