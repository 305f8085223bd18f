package com.fentanix.is.ra.cci;

import com.fentanix.is.ra.util.FN_IS_LocaleException;
import com.fentanix.is.util.FN_IS_MessageInfo;

/**
 * Column metadata: table, column, java.sql.Types code, length and nullability. Names and
 * nullability are fixed at construction; type and length can be changed through the setters.
 */
public class FN_IS_Field {
	private int m_nlength = 0;
	private String m_columnName = "";
	private String m_TableName = "";
	private int m_nsql_type = -1;
	private boolean m_IsNullable = false;
	
	private FN_IS_MessageInfo m_MessageInfo = null;


	/**
	 * Constructor for FN_IS_Field
	 * 
	 * @param TableName	The name of the table that contains the field.
	 * @param columnName	The name of the field.
	 * @param sql_type	One of the values in class java.sql.Types.
	 * @param nlength	Field length
	 * @param isNullable	Must be set to true if the field can be null. 
	 * @param MessageInfo	Parameters used when building exception strings.
	 */
	public FN_IS_Field(String TableName, String columnName, int sql_type, int nlength,
		boolean isNullable,
		FN_IS_MessageInfo MessageInfo){

		m_TableName = TableName;
		m_columnName = columnName;
		m_nlength = nlength;
		m_nsql_type = sql_type;
		m_IsNullable = isNullable;
		m_MessageInfo = MessageInfo;
		
	}

	/**
	 * getter method for TableName property
	 * 
	 * @return String	returns name of the table that contains the field.
	 */	
	public String getTableName(){
		return m_TableName;
	}

	/**
	 * getter method for FieldName property
	 * 
	 * @return String	returns name of the field.
	 */	
	public String getName(){
		return m_columnName;
	}

	/**
	 * getFullName() - get the qualified name of the field
	 * 
	 * @return String	The table name and the field name joined by a dot,
	 * or null if both names are empty.
	 */	
	public String getFullName(){
	
		String returnFullName = null;
		
		// Null only when both names are empty; one empty name still yields a dot, e.g. "" and "ID"
		// give ".ID". A null name is not equal to "" and is appended as "null".
		if (!"".equals(m_TableName) || !"".equals(m_columnName)) {
			returnFullName = new StringBuffer().append(m_TableName).append(".").append(m_columnName).toString();
		}

		return returnFullName;
	}

	/**
	 * getter method for FieldLength property
	 * 
	 * @return int	returns length of the field
	 */	
	public int getFieldLength(){
		return m_nlength;
	}

	/**
	 * getter method for SQL_Type property
	 * 
	 * @return int	returns type of the field
	 */	
	public int getSQLType(){
		return m_nsql_type;
	}

	/**
	 * isNullable() - get flag for nullabilty
	 * 
	 * @return boolean True if field can be null, false if not.
	 */	
	public boolean isNullable(){
		return m_IsNullable; 
	} 

	/**
	 * toString() - retrieve debugging description of this FN_IS_Field object.
	 * 
	 * @return String Debugging description of this FN_IS_Field object.
	 */	
	public String toString(){
		// Arguments fill message 1051 in this order: table, column, length, type, nullable;
		// reordering them changes the rendered text.
		return FN_IS_LocaleException.customMessage(1051,
						new Object[] {m_TableName, m_columnName, new Integer(m_nlength), new Integer(m_nsql_type), new Boolean(m_IsNullable)},
						m_MessageInfo);
	} 

	/**
	 * Setter method for SQL_Type property
	 * 
	 * @param nSqltype	sql_type one of the values in class java.sql.Types.
	 */	
	public void setSQLType(int nSqltype){
		m_nsql_type = nSqltype;
	}

	/**
	 * Setter method for FieldLength property
	 * 
	 * @param nFieldlength	field length
	 */	
	public void setFieldLength(int nFieldlength){
		m_nlength = nFieldlength;
	}

}
