package com.fentanix.is.fntypes;

import com.fentanix.is.rpc.FN_IS_RPCException;
import com.fentanix.is.util.FN_IS_MessageInfo;

import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * This type represents a document committal description.
 */
public class FN_IS_DOC_CommittalDesc implements FN_IS_Serializable
{
	/**
	 * The serialize and deSerialize methods walk these fields in this declaration order, which is
	 * the wire order. The two methods must change together.
	 */
	private FN_IS_LongCardinal m_docID = null;
	private FN_IS_ThreePartName m_cache = null;
	private FN_IS_LongCardinal m_ssn = null;
	private FN_IS_Vector m_images = null;
	private FN_IS_LongCardinal m_familyID = null;
	private FN_IS_SEC_AccessRestrictions m_security = null;
	private FN_IS_String  m_docClass = null;
	private FN_IS_Cardinal m_docType = null;
	private FN_IS_INX_ClusterKey m_clusterKey = null;
	private FN_IS_Boolean m_tolerateDups = null;
	private FN_IS_DOC_DocIndexRec m_indexes = null;


    public FN_IS_DOC_CommittalDesc()
	{
	}









    /**
     * This overrided constructor sets all the instance variables of this object to it's corresponding passed in parameters.
     *
     * @param docID - The document Id.
     * @param cache - The 3 part name.
     * @param ssn - The SSN number.
     * @param images - The array of images.
     * @param familyID - The family Id to which this document belongs.
     * @param security - The security access restrictions object.
     * @param docClass - The class of the document.
     * @param docType - The type of the document.
     * @param clusterKey - The cluster key for connecting this doc to groups of other docs.
     * @param tolerateDups - specifies whether the committal will tolerate the addition of a doc that has a key already in the cluster.
     * @param indexes - The document indexes for this document.
     */
    public FN_IS_DOC_CommittalDesc (
            FN_IS_LongCardinal docID,
            FN_IS_ThreePartName cache,
            FN_IS_LongCardinal ssn,
            FN_IS_Vector images,
            FN_IS_LongCardinal familyID,
            FN_IS_SEC_AccessRestrictions security,
            FN_IS_String docClass,
            FN_IS_Cardinal docType,
            FN_IS_INX_ClusterKey clusterKey,
            FN_IS_Boolean tolerateDups,
            FN_IS_DOC_DocIndexRec indexes) {

        // The passed objects are stored as references, so later changes made through them show up
        // here.
        m_docID = docID;
        m_cache = cache;
        m_ssn = ssn;
        m_images = images;
        m_familyID = familyID;
        m_security = security;
        m_docClass = docClass;
        m_docType = docType;
        m_clusterKey = clusterKey;
        m_tolerateDups = tolerateDups;
        m_indexes = indexes;

    }


    /**
     * This method serializes this committal description object to an output data stream.
     *
     * @param outputStream The output byte stream.
     * @param endianness The endianness attribute.
     * @param info The general message header information.
     *
     * @throws FN_IS_RPCException
     */

    public void serialize(DataOutputStream outputStream, String endianness, FN_IS_MessageInfo info) throws FN_IS_RPCException
	{
		// Each null field is replaced by a default-constructed value and kept. Every field
		// therefore occupies its slot on the wire, and the reader stays aligned. After
		// serializing, no getter returns null.
		if (m_docID == null) {
            m_docID = new FN_IS_LongCardinal();
        }
		m_docID.serialize(outputStream, endianness, info);
		if (m_cache == null) {
            m_cache = new FN_IS_ThreePartName();
        }
		m_cache.serialize(outputStream, endianness, info);
		if (m_ssn == null) {
            m_ssn = new FN_IS_LongCardinal();
        }
		m_ssn.serialize(outputStream, endianness, info);
		if (m_images == null) {
            m_images = new FN_IS_Vector();
        }
		m_images.serialize(outputStream, endianness, info);
		if (m_familyID == null) {
            m_familyID = new FN_IS_LongCardinal();
        }
		m_familyID.serialize(outputStream, endianness, info);
		if (m_security == null) {
            m_security = new FN_IS_SEC_AccessRestrictions();
        }
		m_security.serialize(outputStream, endianness, info);
		if (m_docClass == null) {
            m_docClass = new FN_IS_String();
        }
		m_docClass.serialize(outputStream, endianness, info);
		if (m_docType == null) {
            m_docType = new FN_IS_Cardinal();
        }
		m_docType.serialize(outputStream, endianness, info);
		if (m_clusterKey == null) {
            m_clusterKey = new FN_IS_INX_ClusterKey();
        }
		m_clusterKey.serialize(outputStream, endianness, info);
		if (m_tolerateDups == null) {
            m_tolerateDups = new FN_IS_Boolean();
        }
		m_tolerateDups.serialize(outputStream, endianness, info);
		if (m_indexes == null) {
            m_indexes = new FN_IS_DOC_DocIndexRec();
        }
		m_indexes.serialize(outputStream, endianness, info);
	}





    /**
     * This method de-serializes an input data stream containing the attributes of this committal description object.
     *
     * @param inputStream The input byte stream.
     * @param endianness The endianness attribute.
     * @param info The general message header information.
     *
     * @throws FN_IS_RPCException
     */
    public void deSerialize (DataInputStream inputStream, String endianness, FN_IS_MessageInfo info) throws FN_IS_RPCException
    {
        // Existing field objects are read into in place. An object shared with a caller is
        // therefore changed by deSerialize.
        if (m_docID == null) {
            m_docID = new FN_IS_LongCardinal();
        }
        m_docID.deSerialize(inputStream, endianness, info);
        if (m_cache == null) {
            m_cache = new FN_IS_ThreePartName();
        }
        m_cache.deSerialize(inputStream, endianness, info);
        if (m_ssn == null) {
            m_ssn = new FN_IS_LongCardinal();
        }
        m_ssn.deSerialize(inputStream, endianness, info);
        if (m_images == null) {
            m_images = new FN_IS_Vector();
        }
        // The images vector is read with FN_IS_LongCardinal as its element class. The class is
        // named by a string, so the compiler does not check it against a rename or a package move.
        m_images.deSerialize(inputStream, "com.fentanix.is.fntypes.FN_IS_LongCardinal", endianness, info);
        if (m_familyID == null) {
            m_familyID = new FN_IS_LongCardinal();
        }
        m_familyID.deSerialize(inputStream, endianness, info);
        if (m_security == null) {
            m_security = new FN_IS_SEC_AccessRestrictions();
        }
        m_security.deSerialize(inputStream, endianness, info);
        if (m_docClass == null) {
            m_docClass = new FN_IS_String();
        }
        m_docClass.deSerialize(inputStream, endianness, info);
        if (m_docType == null) {
            m_docType = new FN_IS_Cardinal();
        }
        m_docType.deSerialize(inputStream, endianness, info);
        if (m_clusterKey == null) {
            m_clusterKey = new FN_IS_INX_ClusterKey();
        }
        m_clusterKey.deSerialize(inputStream, endianness, info);
        if (m_tolerateDups == null) {
            m_tolerateDups = new FN_IS_Boolean();
        }
        m_tolerateDups.deSerialize(inputStream, endianness, info);
        if (m_indexes == null) {
            m_indexes = new FN_IS_DOC_DocIndexRec();
        }
        // The index record is the last field on the wire. Anything added after it must also be
        // added at the end of serialize.
        m_indexes.deSerialize(inputStream, endianness, info);
	}

	/**
	 * Set the Doc ID
	 */
	public void setDocID(FN_IS_LongCardinal inputData)
	{
		m_docID = inputData;
	}

	/**
	 * Set the Cache ID
	 */
	public void setCache(FN_IS_ThreePartName inputData)
	{
		m_cache = inputData;
	}

	/**
	 * Set the SSN number
	 */
	public void setSSN(FN_IS_LongCardinal inputData)
	{
		m_ssn = inputData;
	}

	/**
	 * Set the array of images
	 */
	public void setImages(FN_IS_Vector inputData)
	{
		m_images = inputData;
	}

	/**
	 * Set the family Id
	 */
	public void setFamilyID(FN_IS_LongCardinal inputData)
	{
		m_familyID = inputData;
	}

	/**
	 * Method to set the security for this document.
	 *
     * @param inputData The FN_IS_SEC_AccessRestrictions object to be used as the argument
	 * to set the security attribute for this document.
	 */
	public void setSecurity(FN_IS_SEC_AccessRestrictions inputData)
	{
		m_security = inputData;
	}

	/**
	 * Set the doc class for this document.
	 */
	public void setDocClass(FN_IS_String inputData)
	{
		m_docClass = inputData;
	}

	/**
	 * Set the doc type for this document
	 */
	public void setDocType(FN_IS_Cardinal inDocType)
	{
		m_docType = inDocType;
	}

	/**
	 * Set the cluster key value for grouping other docs with this document.
	 */
	public void setClusterKey(FN_IS_INX_ClusterKey inputData)
	{
		m_clusterKey = inputData;
	}

	/**
	 * Specifies whether the committal will tolerate the addition of a doc that
	 * has a key that is already in the cluster.
	 *
     */
	public void setTolerateDups(FN_IS_Boolean tolerateDups)
	{
		m_tolerateDups = tolerateDups;
	}

	/**
	 * Define document indexes for this document.
	 */
	public void setIndexes(FN_IS_DOC_DocIndexRec inputData)
	{
		m_indexes = inputData;
	}

	/* Getters */
	/**
	 * Get the Doc ID
	 */
	public FN_IS_LongCardinal getDocID()
	{
		return (m_docID);
	}

	/**
	 * Get the Cache ID
	 */
	public FN_IS_ThreePartName getCache()
	{
		return (m_cache);
	}

	/**
	 * Get the SSN number
	 */
	public FN_IS_LongCardinal getSSN()
	{
		return (m_ssn);
	}

	/**
	 * Get the array of images
	 */
	public FN_IS_Vector getImages()
	{
		return (m_images);
	}

	/**
	 * Get the family Id
	 */
	public FN_IS_LongCardinal getFamilyID()
	{
		return (m_familyID);
	}

	/**
	 * Get the security types of this document.
	 */
	public FN_IS_SEC_AccessRestrictions getSecurity()
	{
		return (m_security);
	}

	/**
	 * Get the doc class type of this document.
	 */
	public FN_IS_String getDocClass()
	{
		return (m_docClass);
	}

	/**
	 * Get the doc type of the document.
	 */
	public FN_IS_Cardinal getDocType()
	{
		return (m_docType);
	}

	/**
	 * Get the cluster key corresponding to this document.
	 */
	public FN_IS_INX_ClusterKey getClusterKey()
	{
		return (m_clusterKey);
	}

	/**
	 * Get the tolerate dups attribute of this document.
	 */
	public FN_IS_Boolean getTolerateDups()
	{
		return (m_tolerateDups);
	}

	/**
	 * Get the doc indexes for this document.
	 */
	public FN_IS_DOC_DocIndexRec getIndexes()
	{
		return (m_indexes);
	}

    /**
     * Method to convert a FN_IS_DOC_CommittalDesc type object to it's printable format.
     *
     * @return the printable string for this type, or an empty string if any field is unset.
     */
    public String toString()
	{

		// An empty string is returned unless every field is set. After serialize or deSerialize,
		// all fields are set.
		String commitDesc = "";
		int idx = 0;

		if ((m_docID != null) && (m_cache != null) && (m_ssn != null) && (m_images != null)
				&& (m_familyID != null) && (m_security != null) && (m_docClass != null)
				&& (m_docType != null) && (m_clusterKey != null) && (m_tolerateDups != null)
				&& (m_indexes != null))
		{
			commitDesc += "\n    FN_IS_DOC_CommittalDesc \n" +
						    "      m_docID                 "+ m_docID.getLongCardinal()+"\n" +
							"      m_cache                 "+ m_cache.getThreePartName() +"\n" +
							"      m_ssn                   "+ m_ssn.getLongCardinal() +"\n" ;
			// Each image element is cast to FN_IS_Serializable for printing. An element of another
			// type throws ClassCastException.
			for (idx=0; idx < m_images.getVector().size(); idx++)
				commitDesc            += ((FN_IS_Serializable) (m_images.getVector().elementAt(idx))).toString() +"\n" ;
			commitDesc += "      m_familyID              "+ m_familyID.getLongCardinal()+"\n" +
							"      m_security              "+ "\n"+ m_security.toString()+"\n" +
							"      m_docClass              "+ m_docClass.getString()+"\n" +
							"      m_docType               "+ m_docType.getCardinal()+"\n" +
							"      m_clusterKey            "+ "\n"+ m_clusterKey.toString() +"\n" +
							"      m_tolerateDups          "+ m_tolerateDups.getBoolean()+"\n" +
							"      m_indexes               "+ "\n"+ m_indexes.toString()+"\n"+
							"      FN_IS_DOC_CommittalDesc \n";
		}
		return (commitDesc);

	}
}
