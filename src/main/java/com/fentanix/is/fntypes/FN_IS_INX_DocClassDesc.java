/*
 * Holds the description of a document class as wrapper-typed fields and converts it to and from a
 * binary RPC stream. serialize writes a fixed sequence of twenty fields. deSerialize reads a
 * longer layout: after four skipped bytes it also carries a family name, a catalog flag, a migrate
 * delay, a batch size, a GUID count, m_dmaName and up to ten GUID strings. Both methods replace
 * null fields with default-constructed wrappers before use, so either call leaves those fields
 * non-null. getLength and toString produce output only once every field, including the first GUID
 * slot, is set. Constructors and setters store the given objects by reference.
 */
package com.fentanix.is.fntypes;

import com.fentanix.is.rpc.FN_IS_RPCException;
import com.fentanix.is.util.FN_IS_MessageInfo;

public class FN_IS_INX_DocClassDesc implements FN_IS_Serializable{

  /**
   * Every field starts null except the GUID array. serialize or deSerialize replaces a null field
   * with a default-constructed wrapper the first time it reaches it. An existing wrapper is read
   * into in place, so an object passed in through a constructor or setter is overwritten by
   * deSerialize.
   */
  private FN_IS_String m_docClassName = null;
  private FN_IS_Cardinal m_docClassId = null;
  private FN_IS_String m_description = null;
  private FN_IS_String m_form = null;
  private FN_IS_String m_workFloQueue = null;
  private FN_IS_String m_workFloSys = null;
  private FN_IS_LongCardinal m_FamilyId = null;
  private FN_IS_Cardinal m_clusterSpace = null;
  private FN_IS_Cardinal m_clusterIndex = null;
  private FN_IS_SEC_AccessRestrictions m_security = null;
  private FN_IS_Cardinal m_retentDisp = null;
  private FN_IS_Cardinal m_retentBase = null;
  private FN_IS_LongCardinal m_retentOffset = null;
  private FN_IS_Boolean m_tabOutFlag = null;
  private FN_IS_LongCardinal m_pagesPerDoc = null;
  private FN_IS_Boolean m_verifyImages = null;
  private FN_IS_Boolean m_verifyIndexes = null;
  private FN_IS_Cardinal m_committalType = null;
  private FN_IS_Boolean m_batchTotal = null;
  /**
   * Vector of index descriptions. toString casts every element to FN_IS_Serializable, so an
   * element that does not implement it makes toString throw ClassCastException.
   */
  private FN_IS_Vector m_indexes = null;
  private FN_IS_LongCardinal m_batchSize = null;
  private FN_IS_String m_familyName = null;
  private FN_IS_Boolean m_noCatalogFlag = null;
  private FN_IS_LongInteger m_migrateDelay = null;
  /**
   * Number of GUID strings that follow m_dmaName in the read stream. deSerialize accepts only 0 up
   * to m_dmaGUID.length (10) and reads exactly that many.
   */
  private FN_IS_LongCardinal m_noOfGUIDs = null;
  private FN_IS_String m_dmaName = null;
  /**
   * Fixed capacity of ten slots, which is the upper bound for the GUID count read by deSerialize.
   * The setter, getter, getLength and toString touch only slot 0. Slot 0 stays null until it is
   * set, or until a read with a count of at least one.
   */
  private FN_IS_String[] m_dmaGUID = new FN_IS_String[10];
      

  /**
   * Leaves every wrapper field null. The object is then filled by setters or used as the target of
   * deSerialize, which creates whatever wrappers are missing.
   */
  public FN_IS_INX_DocClassDesc(){

  }

  /**
   * Stores, by reference, the twenty values that serialize writes. m_batchSize, m_familyName,
   * m_noCatalogFlag, m_migrateDelay, m_noOfGUIDs, m_dmaName and the GUID slots stay null, so
   * getLength returns 0 and toString returns an empty string until those are set too.
   */
  public FN_IS_INX_DocClassDesc(FN_IS_String docClassName, FN_IS_Cardinal docClassId,
                                FN_IS_String description, FN_IS_String form,
                                FN_IS_String workFloQueue, FN_IS_String workFloSys,
                                FN_IS_LongCardinal familyId, FN_IS_Cardinal clusterSpace,
                                FN_IS_Cardinal clusterIndex, FN_IS_SEC_AccessRestrictions ar,
                                FN_IS_Cardinal retentionDisp, FN_IS_Cardinal retentionBase,
                                FN_IS_LongCardinal retentionOffset, FN_IS_Boolean tabOutFlag,
                                FN_IS_LongCardinal pagesPerDoc, FN_IS_Boolean verifyImages,
                                FN_IS_Boolean verifyIndexes, FN_IS_Cardinal committalType,
                                FN_IS_Boolean batchTotal, FN_IS_Vector indexes) {
    m_docClassName = docClassName;
    m_docClassId = docClassId;
    m_description = description;
    m_form = form;
    m_workFloQueue = workFloQueue;
    m_workFloSys = workFloSys;
    m_FamilyId = familyId;
    m_clusterSpace = clusterSpace;
    m_clusterIndex = clusterIndex;
    m_security = ar;
    m_retentDisp = retentionDisp;
    m_retentBase = retentionBase;
    m_retentOffset = retentionOffset;
    m_tabOutFlag = tabOutFlag;
    m_pagesPerDoc = pagesPerDoc;
    m_verifyImages = verifyImages;
    m_verifyIndexes = verifyIndexes;
    m_committalType = committalType;
    m_batchTotal = batchTotal;
    m_indexes = indexes;
  }

  /**
   * Writes the twenty fields in the order shown, each through its own serialize, so the byte
   * layout is exactly this sequence and reordering lines changes the wire format. A failure in any
   * field's serialize propagates as FN_IS_RPCException after the earlier fields have already gone
   * to the stream.
   */
  public void serialize(java.io.DataOutputStream dao, String encoding, FN_IS_MessageInfo msgInfo) throws FN_IS_RPCException {
    // A null field is written as a fresh default wrapper, and that wrapper is kept in the field.
    // This call therefore mutates the object, and later getters return the wrapper instead of
    // null.
    if (m_docClassName == null)
      m_docClassName = new FN_IS_String(); 
    m_docClassName.serialize(dao, encoding, msgInfo);
    if (m_docClassId == null)
      m_docClassId = new FN_IS_Cardinal();
    m_docClassId.serialize(dao, encoding, msgInfo); 
    if (m_description == null)
      m_description = new FN_IS_String();
    m_description.serialize(dao, encoding, msgInfo);
    if (m_form == null)
      m_form = new FN_IS_String(); 
    m_form.serialize(dao, encoding, msgInfo);
    if (m_workFloQueue == null)
      m_workFloQueue = new FN_IS_String(); 
    m_workFloQueue.serialize(dao, encoding, msgInfo);
    if (m_workFloSys == null)
      m_workFloSys = new FN_IS_String(); 
    m_workFloSys.serialize(dao, encoding, msgInfo);
    if (m_FamilyId == null)
      m_FamilyId = new FN_IS_LongCardinal(); 
    m_FamilyId.serialize(dao, encoding, msgInfo);
    if (m_clusterSpace == null)
      m_clusterSpace = new FN_IS_Cardinal(); 
    m_clusterSpace.serialize(dao, encoding, msgInfo);
    if (m_clusterIndex == null)
      m_clusterIndex = new FN_IS_Cardinal(); 
    m_clusterIndex.serialize(dao, encoding, msgInfo); 
    // The access restrictions are written as a nested structure by their own serialize, between
    // the cluster index and the retention fields.
    if (m_security == null)
      m_security = new FN_IS_SEC_AccessRestrictions();
    m_security.serialize(dao, encoding, msgInfo); 
    if (m_retentDisp == null) 
      m_retentDisp = new FN_IS_Cardinal();
    m_retentDisp.serialize(dao, encoding, msgInfo); 
    if (m_retentBase == null)
      m_retentBase = new FN_IS_Cardinal(); 
    m_retentBase.serialize(dao, encoding, msgInfo); 
    if (m_retentOffset == null)
      m_retentOffset = new FN_IS_LongCardinal(); 
    m_retentOffset.serialize(dao, encoding, msgInfo); 
    if (m_tabOutFlag == null)
      m_tabOutFlag = new FN_IS_Boolean();
    m_tabOutFlag.serialize(dao, encoding, msgInfo); 
    if (m_pagesPerDoc == null)
      m_pagesPerDoc = new FN_IS_LongCardinal();
    m_pagesPerDoc.serialize(dao, encoding, msgInfo);
    if (m_verifyImages == null)
      m_verifyImages = new FN_IS_Boolean(); 
    m_verifyImages.serialize(dao, encoding, msgInfo); 
    if (m_verifyIndexes == null)
      m_verifyIndexes = new FN_IS_Boolean();
    m_verifyIndexes.serialize(dao, encoding, msgInfo);
    if (m_committalType == null)
      m_committalType = new FN_IS_Cardinal(); 
    m_committalType.serialize(dao, encoding, msgInfo); 
    if (m_batchTotal == null)
      m_batchTotal = new FN_IS_Boolean(); 
    m_batchTotal.serialize(dao, encoding, msgInfo);
    if (m_indexes == null)
      m_indexes = new FN_IS_Vector(); 
    m_indexes.serialize(dao, encoding, msgInfo);
  }

  /**
   * Reads a layout that starts like serialize's but differs after m_tabOutFlag: m_pagesPerDoc
   * comes after a four-byte gap, and fields that serialize does not write follow it. Existing
   * wrappers are read into and missing ones are created. An exception at any step stops reading,
   * leaving the earlier fields already updated.
   */
  public void deSerialize(java.io.DataInputStream dai, 
			  String encoding, 
			  FN_IS_MessageInfo msgInfo) throws FN_IS_RPCException {
    if (m_docClassName == null)
      m_docClassName = new FN_IS_String(); 
    m_docClassName.deSerialize(dai, encoding, msgInfo);
    if (m_docClassId == null)
      m_docClassId = new FN_IS_Cardinal();
    m_docClassId.deSerialize(dai, encoding, msgInfo); 
    if (m_description == null)
      m_description = new FN_IS_String();
    m_description.deSerialize(dai, encoding, msgInfo);
    if (m_form == null)
      m_form = new FN_IS_String(); 
    m_form.deSerialize(dai, encoding, msgInfo);
    if (m_workFloQueue == null)
      m_workFloQueue = new FN_IS_String(); 
    m_workFloQueue.deSerialize(dai, encoding, msgInfo);
    if (m_workFloSys == null)
      m_workFloSys = new FN_IS_String(); 
    m_workFloSys.deSerialize(dai, encoding, msgInfo);
    if (m_FamilyId == null)
      m_FamilyId = new FN_IS_LongCardinal(); 
    m_FamilyId.deSerialize(dai, encoding, msgInfo);
    if (m_clusterSpace == null)
      m_clusterSpace = new FN_IS_Cardinal(); 
    m_clusterSpace.deSerialize(dai, encoding, msgInfo);
    if (m_clusterIndex == null)
      m_clusterIndex = new FN_IS_Cardinal(); 
    m_clusterIndex.deSerialize(dai, encoding, msgInfo); 
    if (m_security == null)
      m_security = new FN_IS_SEC_AccessRestrictions();
    m_security.deSerialize(dai, encoding, msgInfo); 
    if (m_retentDisp == null) 
      m_retentDisp = new FN_IS_Cardinal();
    m_retentDisp.deSerialize(dai, encoding, msgInfo); 
    if (m_retentBase == null)
      m_retentBase = new FN_IS_Cardinal(); 
    m_retentBase.deSerialize(dai, encoding, msgInfo); 
    if (m_retentOffset == null)
      m_retentOffset = new FN_IS_LongCardinal(); 
    m_retentOffset.deSerialize(dai, encoding, msgInfo); 
    if (m_tabOutFlag == null)
      m_tabOutFlag = new FN_IS_Boolean();
    m_tabOutFlag.deSerialize(dai, encoding, msgInfo); 
    // Here m_verifyImages follows m_tabOutFlag directly. m_pagesPerDoc is read further down, after
    // the skipped bytes.
    if (m_verifyImages == null)
      m_verifyImages = new FN_IS_Boolean(); 
    m_verifyImages.deSerialize(dai, encoding, msgInfo); 
    if (m_verifyIndexes == null)
      m_verifyIndexes = new FN_IS_Boolean();
    m_verifyIndexes.deSerialize(dai, encoding, msgInfo);
    if (m_committalType == null)
      m_committalType = new FN_IS_Cardinal(); 
    m_committalType.deSerialize(dai, encoding, msgInfo); 
    if (m_batchTotal == null)
      m_batchTotal = new FN_IS_Boolean(); 
    m_batchTotal.deSerialize(dai, encoding, msgInfo);

    // skip 4 bytes of the reply that are not mapped to a field
    try {
      // An IOException from skipBytes is converted to FN_IS_RPCException carrying the original
      // message and cause, so callers handle one exception type.
      dai.skipBytes(4); 
    } catch (Exception e) {
      throw new FN_IS_RPCException(e.getMessage(), null, e) ;
    }

    if (m_pagesPerDoc == null)
      m_pagesPerDoc = new FN_IS_LongCardinal();
    // m_pagesPerDoc sits right after the skipped four bytes. The family name, catalog flag,
    // migrate delay and batch size follow in that order, before the index vector.
    m_pagesPerDoc.deSerialize(dai, encoding, msgInfo);
	
    if (m_familyName == null)
      m_familyName = new FN_IS_String(); 
    m_familyName.deSerialize(dai, encoding, msgInfo);
    	
    if (m_noCatalogFlag == null)
      m_noCatalogFlag = new FN_IS_Boolean();
    m_noCatalogFlag.deSerialize(dai, encoding, msgInfo);

    if (m_migrateDelay == null)
      m_migrateDelay = new FN_IS_LongInteger();
    m_migrateDelay.deSerialize(dai, encoding, msgInfo);

    if (m_batchSize == null)
      m_batchSize = new FN_IS_LongCardinal(); 
    m_batchSize.deSerialize(dai, encoding, msgInfo);
 
    if (m_indexes == null)
      m_indexes = new FN_IS_Vector(); 
    // This overload takes the element class name as an extra argument. The name appears nowhere
    // else in this class, so moving or renaming that class means updating this string too.
    m_indexes.deSerialize(dai, "com.fentanix.is.fntypes.FN_IS_INX_DocClassIndexDesc", encoding, msgInfo);

    if (m_noOfGUIDs == null)
      m_noOfGUIDs  = new FN_IS_LongCardinal();
    // The GUID count must be read before m_dmaName and the GUID strings, because it decides how
    // many strings the loops below consume from the stream.
    m_noOfGUIDs.deSerialize(dai, encoding, msgInfo);

    if (m_dmaName == null)
      m_dmaName  = new FN_IS_String();
    m_dmaName.deSerialize(dai, encoding, msgInfo);

    // The count is checked against the array capacity before any slot is touched. A count of 3
    // passes and reads slots 0 to 2, and 10 fills every slot. A count of 11 or a negative count
    // throws FN_IS_RPCException wrapping an IOException with the same message, and nothing past
    // m_dmaName is read.
    long guidCount = m_noOfGUIDs.getLongCardinal();
    if (guidCount < 0 || guidCount > m_dmaGUID.length) {
      String msg = "GUID count " + guidCount + " exceeds maximum of " + m_dmaGUID.length;
      throw new FN_IS_RPCException(msg, null, new java.io.IOException(msg));
    }

    // Each slot below the count gets a new string rather than reusing the old one. Slots at or
    // beyond the count keep whatever they held, so reading a smaller count into a reused object
    // leaves older GUIDs in the upper slots.
    for (long i = 0; i < m_noOfGUIDs.getLongCardinal(); i++) 
      m_dmaGUID[(int)i] = new FN_IS_String();
	
    // Strings are read in slot order. The int index stays at or below 9 because the check above
    // caps the count at 10.
    for (int i = 0; i < m_noOfGUIDs.getLongCardinal(); i++)
      m_dmaGUID[i].deSerialize(dai, encoding, msgInfo); 
   
  }

    public void setDocClassName(FN_IS_String docClassName)
    {
        m_docClassName = docClassName;
    }
    
    /**
     * Sets m_docClassId; the matching getter is getDocClassId.
     */
    public void setDocId(FN_IS_Cardinal docClassId)
    {
        m_docClassId = docClassId;
    }

    public void setDescription(FN_IS_String description)
    {
        m_description = description;
    }

    public void setForm(FN_IS_String form)
    {
        m_form = form;
    }

    public void setWorkFloQueue(FN_IS_String workFloQueue)
    {
        m_workFloQueue = workFloQueue;
    }

    public void setWorkFloSys(FN_IS_String workFloSys)
    {
        m_workFloSys = workFloSys;
    }

    public void setFamilyId(FN_IS_LongCardinal FamilyId)
    {
        m_FamilyId = FamilyId;
    }

    public void setClusterSpace(FN_IS_Cardinal clusterSpace)
    {
        m_clusterSpace = clusterSpace;
    }

    public void setClusterIndex(FN_IS_Cardinal clusterIndex)
    {
        m_clusterIndex = clusterIndex;
    }

    public void setSecurity(FN_IS_SEC_AccessRestrictions security)
    {
        m_security = security;
    }

    public void setRetentDisp(FN_IS_Cardinal retentDisp)
    {
        m_retentDisp = retentDisp;
    }

    public void setRetentBase(FN_IS_Cardinal retentBase)
    {
        m_retentBase = retentBase;
    }

    public void setRetentOffset(FN_IS_LongCardinal retentOffset)
    {
        m_retentOffset = retentOffset;
    }

    public void setTabOutFlag(FN_IS_Boolean tabOutFlag)
    {
        m_tabOutFlag = tabOutFlag;
    }

    public void setPagesPerDoc(FN_IS_LongCardinal pagesPerDoc)
    {
        m_pagesPerDoc = pagesPerDoc;
    }

    public void setVerifyImages(FN_IS_Boolean verifyImages)
    {
        m_verifyImages= verifyImages;
    }

    public void setVerifyIndexes(FN_IS_Boolean verifyIndexes)
    {
        m_verifyIndexes = verifyIndexes;
    }

    public void setCommittalType(FN_IS_Cardinal committalType)
    {
        m_committalType = committalType;
    }

    public void setBatchTotal(FN_IS_Boolean batchTotal)
    {
        m_batchTotal = batchTotal;
    }

    public void setIndexes(FN_IS_Vector indexes)
    {
        m_indexes = indexes;
    }

	/**
	 * m_batchSize is one of the fields read by deSerialize but not written by serialize. It must
	 * be set, along with m_familyName, m_noCatalogFlag, m_migrateDelay, m_noOfGUIDs, m_dmaName and
	 * GUID slot 0, before getLength or toString produce output.
	 */
	public void setBatchSize(FN_IS_LongCardinal batchSize)
	{
		m_batchSize = batchSize;
	}

	public void setFamilyName(FN_IS_String familyName)
	{
		m_familyName = familyName;

	}

	/**
	 * Stores into m_noCatalogFlag, and getCatalogFlag returns that same object; no value is
	 * inverted either way.
	 */
	public void setCatalogFlag(FN_IS_Boolean noCatalogFlag)
	{
		m_noCatalogFlag = noCatalogFlag;
	}

	public void setMigrateDelay(FN_IS_LongInteger migrateDelay)
	{
		m_migrateDelay = migrateDelay;
	}

	/**
	 * Sets the count object only; it neither resizes nor fills m_dmaGUID. A later deSerialize
	 * reads the stream's count into this same object.
	 */
	public void setNoOfGUID(FN_IS_LongCardinal noOfGUIDs)
	{
		m_noOfGUIDs = noOfGUIDs;
	}

	public void setDmaName(FN_IS_String dmaName)
	{
		m_dmaName = dmaName;
	}

	/**
	 * Replaces only slot 0. The other nine slots are filled only through deSerialize.
	 */
	public void setDmaGUID(FN_IS_String dmaGUID)
	{
		m_dmaGUID[0] = dmaGUID;
	}

    public FN_IS_String getDocClassName()
    {
        return m_docClassName;
    }
    
    public FN_IS_Cardinal getDocClassId()
    {
        return m_docClassId;
    }

    public FN_IS_String getDescription()
    {
        return m_description;
    }

    public FN_IS_String getForm()
    {
        return m_form;
    }

    public FN_IS_String getWorkFloQueue()
    {
        return m_workFloQueue;
    }

    public FN_IS_String getWorkFloSys()
    {
        return m_workFloSys;
    }

    public FN_IS_LongCardinal getFamilyId()
    {
        return m_FamilyId;
    }

    public FN_IS_Cardinal getClusterSpace()
    {
        return m_clusterSpace;
    }

    public FN_IS_Cardinal getClusterIndex()
    {
        return m_clusterIndex;
    }

    public FN_IS_SEC_AccessRestrictions getSecurity()
    {
        return m_security;
    }

    public FN_IS_Cardinal getRetentDisp()
    {
        return m_retentDisp;
    }

    public FN_IS_Cardinal getRetentBase()
    {
        return m_retentBase;
    }

    public FN_IS_LongCardinal getRetentOffset()
    {
        return m_retentOffset;
    }

    public FN_IS_Boolean getTabOutFlag()
    {
        return m_tabOutFlag;
    }

    public FN_IS_LongCardinal getPagesPerDoc()
    {
        return m_pagesPerDoc;
    }

    public FN_IS_Boolean getVerifyImages()
    {
        return m_verifyImages;
    }

    public FN_IS_Boolean getVerifyIndexes()
    {
        return m_verifyIndexes;
    }

    public FN_IS_Cardinal getCommittalType()
    {
        return m_committalType;
    }

    public FN_IS_Boolean getBatchTotal()
    {
        return m_batchTotal;
    }

    public FN_IS_Vector getIndexes()
    {
        return m_indexes;
    }

    public FN_IS_LongCardinal getBatchSize()
    {
	return m_batchSize;
    }

    public FN_IS_String getFamilyName()
    {
	return m_familyName;
    }

    public FN_IS_Boolean getCatalogFlag()
    {
	return m_noCatalogFlag;
    }

    public FN_IS_LongInteger getMigrateDelay()
    {
	return m_migrateDelay;
    }

    public FN_IS_LongCardinal getNoOfGUID()
    {
	return m_noOfGUIDs;
    }

    public FN_IS_String getDmaName()
    {
	return m_dmaName;
    }

    /**
     * Returns slot 0 only. It is null until setDmaGUID is called or deSerialize reads a count of
     * at least one.
     */
    public FN_IS_String getDmaGUID()
    {
        return m_dmaGUID[0];
    }

  /**
   * Sums the lengths each field reports for the given encoding, counting only slot 0 of the GUID
   * array. If any listed field or slot 0 is null, the result is 0 rather than a partial sum. An
   * object built only with the twenty-argument constructor therefore reports 0.
   */
  public int getLength(String encoding, FN_IS_MessageInfo msgInfo){
    int size = 0;
    if (m_docClassName != null && m_docClassId != null && 
        m_description != null && m_form != null &&
        m_workFloQueue != null && m_workFloSys != null &&
        m_FamilyId != null && m_clusterSpace != null &&
        m_clusterIndex != null && m_security != null &&
        m_retentDisp != null && m_retentBase != null &&
        m_retentOffset != null && m_tabOutFlag != null &&
        m_pagesPerDoc != null && m_verifyImages != null &&
        m_verifyIndexes != null && m_committalType != null &&
        m_batchTotal != null && m_indexes != null && 
	m_batchSize != null && m_familyName != null && 
	m_noCatalogFlag != null && m_migrateDelay != null &&
	m_noOfGUIDs != null && m_dmaName != null && 
	m_dmaGUID != null && m_dmaGUID[0] != null )
      {
        size = m_docClassName.getLength(encoding, msgInfo) + 
               m_docClassId.getLength(encoding, msgInfo) + 
               m_description.getLength(encoding, msgInfo) +
               m_form.getLength(encoding, msgInfo) +
               m_workFloQueue.getLength(encoding, msgInfo) +
               m_workFloSys.getLength(encoding, msgInfo) +
               m_FamilyId.getLength(encoding, msgInfo) +
               m_clusterSpace.getLength(encoding, msgInfo) + 
               m_clusterIndex.getLength(encoding, msgInfo) + 
               m_security.getLength(encoding, msgInfo) +
               m_retentDisp.getLength(encoding, msgInfo) +
               m_retentBase.getLength(encoding, msgInfo) +
               m_retentOffset.getLength(encoding, msgInfo) +
               m_tabOutFlag.getLength(encoding, msgInfo) +
               m_pagesPerDoc.getLength(encoding, msgInfo) +
               m_verifyImages.getLength(encoding, msgInfo) +
               m_verifyIndexes.getLength(encoding, msgInfo) +
               m_committalType.getLength(encoding, msgInfo) + 
               m_batchTotal.getLength(encoding, msgInfo) + 
               m_indexes.getLength(encoding, msgInfo) +
	       m_batchSize.getLength(encoding, msgInfo) +
	       m_familyName.getLength(encoding, msgInfo) +
	       m_noCatalogFlag.getLength(encoding, msgInfo) +
	       m_migrateDelay.getLength(encoding, msgInfo) +
               m_noOfGUIDs.getLength(encoding, msgInfo) + 
	       m_dmaName.getLength(encoding, msgInfo) + 
	       m_dmaGUID[0].getLength(encoding, msgInfo);

      } else 
          size = 0;
    return size;
  }

  /**
   * Builds a multi-line dump only when every field and GUID slot 0 are non-null; otherwise it
   * returns an empty string. An object built only with the twenty-argument constructor gets the
   * empty string.
   */
  public String toString(){
    String retStr = "";
    if (m_docClassName != null && m_docClassId != null && 
        m_description != null && m_form != null &&
        m_workFloQueue != null && m_workFloSys != null &&
        m_FamilyId != null && m_clusterSpace != null &&
        m_clusterIndex != null && m_security != null &&
        m_retentDisp != null && m_retentBase != null &&
        m_retentOffset != null && m_tabOutFlag != null &&
        m_pagesPerDoc != null && m_verifyImages != null &&
        m_verifyIndexes != null && m_committalType != null &&
        m_batchTotal != null && m_indexes != null &&
        m_batchSize != null && m_familyName != null && 
        m_noCatalogFlag != null && m_migrateDelay != null && 
        m_noOfGUIDs != null && m_dmaGUID[0] != null &&
        m_dmaName != null && m_dmaGUID != null) 
    {
       // The security block goes on lines of its own using its toString. m_familyName, m_dmaName
       // and GUID slot 0 are printed with toString, while the other strings use getString, so
       // their form depends on FN_IS_String.toString.
       retStr += "\n      FN_IS_INX_DocClassDesc  \n" +
                "      m_docClassName          " + m_docClassName.getString() + "\n" +
                "      m_docClassId            " + m_docClassId.getCardinal() + "\n" + 
                "      m_description           " + m_description.getString() + "\n" +
                "      m_form                  " + m_form.getString() + "\n" +
                "      m_workFloQueue          " + m_workFloQueue.getString() + "\n" +
                "      m_workFloSys            " + m_workFloSys.getString() + "\n" +
                "      m_FamilyId              " + m_FamilyId.getLongCardinal() + "\n" +
                "      m_clusterSpace          " + m_clusterSpace.getCardinal() + "\n" + 
                "      m_clusterIndex          " + m_clusterIndex.getCardinal() + "\n" + 
                "      m_security              \n" + m_security.toString() + "\n" +
                "      m_retentDisp            " + m_retentDisp.getCardinal() + "\n" +
                "      m_retentBase            " + m_retentBase.getCardinal() + "\n" +
                "      m_retentOffset          " + m_retentOffset.getLongCardinal() + "\n" +
                "      m_tabOutFlag            " + m_tabOutFlag.getBoolean() + "\n" +
                "      m_pagesPerDoc           " + m_pagesPerDoc.getLongCardinal() + "\n" +
                "      m_verifyImages          " + m_verifyImages.getBoolean() + "\n" +
                "      m_verifyIndexes         " + m_verifyIndexes.getBoolean() + "\n" +
                "      m_committalType         " + m_committalType.getCardinal() + "\n" +
               "      m_batchTotal            " + m_batchTotal.getBoolean() + "\n" +
		"      m_batchSize            " + m_batchSize.getLongCardinal() + "\n" +
               "      m_familyName             " + m_familyName.toString() + "\n" +
		"      m_noCatalogFlag         " + m_noCatalogFlag.getBoolean() + "\n" +
		"      m_migrateDelay          " + m_migrateDelay.getLongInteger() + "\n" +
		"      m_noOfGUIDs             " + m_noOfGUIDs.getLongCardinal() + "\n" +
               "      m_dmaName             " + m_dmaName.toString() + "\n" +
               "      m_dmaGUID             " + m_dmaGUID[0].toString() + "\n";
               

        // After the fixed fields, each index description is appended on its own line, followed by
        // a closing marker line. An empty vector adds nothing between the field lines and that
        // marker.
        for (int i=0; i <  m_indexes.getVector().size(); i++) {
          retStr += ((FN_IS_Serializable)(m_indexes.getVector().elementAt(i))).toString() + "\n";
        }
        retStr += "      FN_IS_INX_DocClassDesc       \n";
   }
    return retStr;
  }
}
