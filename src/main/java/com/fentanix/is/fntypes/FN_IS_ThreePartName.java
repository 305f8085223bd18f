package com.fentanix.is.fntypes;

import com.fentanix.is.rpc.FN_IS_RPCException;
import com.fentanix.is.util.FN_IS_MessageInfo;

import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * This class is used to define the ThreePartName Object.
 * It is serialized as organization name, domain name and object, in that order.
 */
public class FN_IS_ThreePartName implements FN_IS_Serializable 
{
	/**
	 * Name of the organization
	 */
	private FN_IS_String m_OrgName = null;

	/**
     * Name of the domain
     */
	private FN_IS_String m_DomainName = null;

	/**
     * Name of object
     */
	private FN_IS_String m_Object = null;


	/**
     *  Constructing an empty FN_IS_ThreePartName(without any parameters).
     */
	public  FN_IS_ThreePartName(){
	}

	/**
     *  Constructing a FN_IS_ThreePartName with the parameters domain name, orgnization name and object.
     *  @param domain A <code>FN_IS_String</code> object init with the domain name.
     *  @param orgname A <code>FN_IS_String</code> object init with the organization name.
	 *  @param object A <code>FN_IS_String</code> object init with the object.
     */
	public  FN_IS_ThreePartName(FN_IS_String  domain, FN_IS_String  orgname,  FN_IS_String object) {
		// The parameters come in domain, organization, object order, which differs from the wire
		// order of organization, domain, object.
		m_DomainName = domain ;
		m_OrgName = orgname;
		m_Object = object;
	}

	/**
	 * Serialize.
	 * This method serializes the contents of the object to the DataStream.
	 * @param dstream The DataStream to serialize into.
	 * @param encoding The encoding for serializing the data.
	 * @param msgInfo  The Message info for the function
	 * @throws FN_IS_RPCException
	 */
	public void serialize(DataOutputStream dstream, String encoding, FN_IS_MessageInfo msgInfo) throws FN_IS_RPCException
	{		
		// Parts are written in the same order deSerialize reads them. A null part is replaced by
		// an empty FN_IS_String and kept in the field, so after this call the getters no longer
		// meet a null part.
		if (m_OrgName == null) {
			m_OrgName = new FN_IS_String();
		}
		m_OrgName.serialize(dstream, encoding, msgInfo);
		
		if (m_DomainName == null){
			m_DomainName = new FN_IS_String();
		}
		m_DomainName.serialize(dstream, encoding, msgInfo);
		
		if (m_Object == null){
		    m_Object = new FN_IS_String();
		}   
		m_Object.serialize(dstream, encoding, msgInfo);

	}

	/**
	 * DeSerialize.
	 * This method deserializes the contents of the object from the DataStream.
	 * @param dstream The DataStream to deSerialize into.
	 * @param encoding The encoding for deSerializing the data.
	 * @param msgInfo  The Message info for the function
	 * @throws FN_IS_RPCException
	 */
	public void deSerialize(DataInputStream dstream, String encoding, FN_IS_MessageInfo msgInfo) throws FN_IS_RPCException
	{
		// Existing part objects are reused and filled in place, so any FN_IS_String passed to a
		// setter or the constructor is overwritten by what is read.
		if (m_OrgName == null) {
			m_OrgName = new FN_IS_String();
		}
			m_OrgName.deSerialize(dstream, encoding, msgInfo);
			
		if (m_DomainName == null) {
			m_DomainName = new FN_IS_String();
		}
		m_DomainName.deSerialize(dstream, encoding, msgInfo);

		if (m_Object == null) {
			m_Object = new FN_IS_String();
		}
		m_Object.deSerialize(dstream, encoding, msgInfo);

	}

    /**
     * DeSerialize.
     * This method deserializes the contents of the object from the DataStream,
     * reading fixed-length fields (20, 20 and 40).
     * @param dstream The DataStream to deSerialize into.
     * @param strict ( IGNORED )
     * @param encoding The encoding for deSerializing the data.
     * @param msgInfo  The Message info for the function
     * @throws FN_IS_RPCException
     */
	public void deSerialize(DataInputStream dstream, boolean strict, String encoding, FN_IS_MessageInfo msgInfo) throws FN_IS_RPCException
	{
		// Same field order as the other deSerialize, but each part is read with a fixed width: 20
		// for organization, 20 for domain and 40 for object.
		if (m_OrgName == null) {
			m_OrgName = new FN_IS_String();
		}
		m_OrgName.deSerialize(dstream, 20, encoding, msgInfo);

		if (m_DomainName == null){
			m_DomainName = new FN_IS_String();
		}
		m_DomainName.deSerialize(dstream, 20, encoding, msgInfo);

		if (m_Object == null){
		    m_Object = new FN_IS_String();
		}
		m_Object.deSerialize(dstream, 40, encoding, msgInfo);

	}
	
	/**
	 * Set m_OrgName.
	 * @param orgname The <code>FN_IS_String</code> object 
	 */
	public void setOrgName(FN_IS_String orgname){
		m_OrgName = orgname;
	}

	/**
	 * Set m_DomainName.
	 * @param domainName The <code>FN_IS_String</code> object 
	 */
	public void setDomainName(FN_IS_String domainName){
		m_DomainName = domainName;
	}
	
	/**
	 * Set m_Object.
	 * @param object The <code>FN_IS_String</code> object 
	 */
	public void setObject(FN_IS_String object){
		m_Object = object;
	}
	
	/**
	 * This needs all three parts non-null. Parts are joined in object, domain, organization order,
	 * which is the reverse of the wire order; for example "obj:dom:org".
	 */
	public String getThreePartName() {
	   String ret = m_Object.getString().trim()+ ":"+ m_DomainName.getString().trim()+ ":"+ m_OrgName.getString().trim();
	   return ret;
	}

	/**
	 * This needs all three parts non-null. The result is the sum of the three parts' own lengths.
	 */
	public int getLength(String encoding, FN_IS_MessageInfo msgInfo){
		int length = 0;		
		length = length + m_OrgName.getLength(encoding, msgInfo);
		length = length + m_DomainName.getLength(encoding, msgInfo);
		length = length + m_Object.getLength(encoding, msgInfo);
		return length;
	}

	public String getOrgName(){
		return m_OrgName.getString().trim();
	}
	
	public String getDomainName() {
		return m_DomainName.getString().trim();
	}
	
	public String getObject(){
		return m_Object.getString().trim();
	}

	/**
	 * String representation of the FN_IS_ThreePartName Object.
	 */
	public String toString() 
	{
	   String ret = "\n";
	   // If any part is null, only the leading newline is returned.
	   if( m_Object != null && m_DomainName != null && m_OrgName != null) 
	   {
			ret += "        FN_IS_ThreePartName         \n        m_Object              " + m_Object.getString().trim() + "\n";
			ret += "        m_DomainName          " + m_DomainName.getString().trim() + "\n";
			ret += "        m_OrgName             " + m_OrgName.getString().trim() + "\n";
			ret += "        FN_IS_ThreePartName         ";
   	   }
	   return ret;
	}
}
