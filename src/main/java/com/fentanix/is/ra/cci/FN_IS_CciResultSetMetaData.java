package com.fentanix.is.ra.cci;

import com.fentanix.is.ra.util.FN_IS_LocaleException;
import com.fentanix.is.ra.util.FN_IS_Logging;
import com.fentanix.is.util.FN_IS_MessageInfo;

import java.math.BigDecimal;
import java.sql.Date;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;

/**
 * The <code>FN_IS_CciResultSetMetaData</code> class provides the description
 * of the structure of the FileNet iSManage CommonClientInterface result set.
 */
public class FN_IS_CciResultSetMetaData implements ResultSetMetaData
{
    /** Field objects. */
    private FN_IS_Field[] m_Fields = null;
    
    /** Name of the class. */
    private String m_className = "FN_IS_CciResultSetMetaData";

    /** Message Info for messages internationalization */
    private FN_IS_MessageInfo m_MessageInfo = null;

    /**
     * Constructor.
     */
    public FN_IS_CciResultSetMetaData()
    {
    }


    /**
     * Constructor.
     *
     * @param Fields The array of field objects.
     * @param msgInfo FileNet message info 
     */
    public FN_IS_CciResultSetMetaData(FN_IS_Field[] Fields, FN_IS_MessageInfo msgInfo)
    {
	// The array is kept by reference, not copied, so later changes the caller makes to it show up
	// in this metadata.
	m_Fields = Fields;
	m_MessageInfo = msgInfo;
    }


    /**
     * Returns the number of columns in this <code>FN_IS_CciRecord</code>
     * object.
     *
     * @return The number of columns.
     * @throws SQLException If error occurs.
     */
    public int getColumnCount() throws SQLException
    {
	// Only instances built with the two-argument constructor have fields. After the no-arg
	// constructor m_Fields stays null.
	return m_Fields.length;
    }	


    /**
     * Returns true if the column is automatically numbered.
     *
     * @param column The first column is 1, the second is 2, ...
     * @return Always false.
     */
    public boolean isAutoIncrement(int column) throws SQLException
    {
	return false;
    }


    /**
     * Returns true if the column value is case sensitive.
     *
     * @param column The first column is 1, the second is 2, ...
     * @return true if the column value is case sensitive.
     * @throws SQLException If invalid column is specified.
     */
    public boolean isCaseSensitive(int column) throws SQLException
    {
	// based on the SQL type
	FN_IS_Field Field = getField(column);
	// Only the numeric and date/time types listed here report case-insensitive. Every other SQL
	// type falls to the default and reports true.
	switch(Field.getSQLType())
	{
	    case Types.REAL:
	    case Types.FLOAT:
	    case Types.DOUBLE:
	    case Types.SMALLINT:
	    case Types.INTEGER:
	    case Types.DATE:
	    case Types.TIME:
	    case Types.TIMESTAMP:
		return false;

	    default:
		return true;
	}
    }


    /**
     * Returns true if the column can be used in a where clause.
     *
     * @param column The first column is 1, the second is 2, ...
     * @return Always true.
     */
    public boolean isSearchable(int column) throws SQLException
    {
	// always searchable
	return true;
    }


    /**
     * Returns true if the column is a cash value.
     *
     * @param column The first column is 1, the second is 2, ...
     * @return Always false.
     */
    public boolean isCurrency(int column) throws SQLException
    {
	return false;
    }


    /**
     * Indicates the nullability of values in the designated column.
     *
     * @param column The first column is 1, the second is 2, ...
     * @return <code>columnNullable</code> if the column can contain a null
     * value, <code>columnNoNulls</code> otherwise.
     * @throws SQLException If invalid column is specified.
     */
    public int isNullable(int column) throws SQLException
    {
	FN_IS_Field Field = getField(column);
	// Maps the field's boolean to the JDBC constants. columnNullableUnknown is never returned.
	if(Field.isNullable())
	    return columnNullable;
	else
	    return columnNoNulls;
    }


    /**
     * Returns true if the column is a signed number.
     *
     * @param column The first column is 1, the second is 2, ...
     * @return true if the column is a signed number.
     * @throws SQLException If invalid column is specified.
     */
    public boolean isSigned(int column) throws SQLException
    {
	// based on the SQL type
	FN_IS_Field Field = getField(column);
	// Only these seven types report signed; any other SQL type reports false.
	switch(Field.getSQLType())
	{
	    case Types.NUMERIC:
	    case Types.DECIMAL:
	    case Types.REAL:
	    case Types.FLOAT:
	    case Types.DOUBLE:
	    case Types.SMALLINT:
	    case Types.INTEGER:
		return true;

	    default:
		return false;
	} 
    }


    /**
     * Returns the normal maximum number of characters needed to display
     * values in the column.
     *
     * @param column The first column is 1, the second is 2, ...
     * @return The normal maximum number of characters display size needed.
     */
    public int getColumnDisplaySize(int column) throws SQLException
    {
	// Column 1 maps to m_Fields[0]. The length is returned as the display size.
	FN_IS_Field Field = m_Fields[column - 1];
	return Field.getFieldLength();
    }


    /**
     * Returns the suggested column title for use in printouts and displays.
     *
     * @param column The first column is 1, the second is 2, ...
     * @return The suggested column title.
     */
    public String getColumnLabel(int column) throws SQLException
    {
	// No separate label is kept, so the label always equals the column name.
	return getColumnName(column);
    }


    /**
     * Returns the column name.
     *
     * @param column The first column is 1, the second is 2, ...
     * @return Column name.
     */
    public String getColumnName(int column) throws SQLException
    {
	FN_IS_Field Field = m_Fields[column - 1];
	return Field.getName();
    }


    /**
     * Returns the schema name of a table.
     *
     * @param column The first column is 1, the second is 2, ...
     * @return An empty string.
     */
    public String getSchemaName(int column) throws SQLException
    {
	// No schema is tracked, so every column reports an empty name rather than null.
	return new String("");
    }


    /**
     * Returns the precision of a column.
     *
     * @param column The first column is 1, the second is 2, ...
     * @return The precision of a column.
     * @throws SQLException Always; not supported.
     */
    public int getPrecision(int column) throws SQLException
    {
	// not supported
	String mess = FN_IS_LocaleException.findMessage(
		10012, null, m_className + 
		": getPrecision", m_MessageInfo);
	// The message is logged before the throw, so the failure is recorded even if the caller
	// swallows the exception.
	SQLException e = new SQLException(mess);
	FN_IS_Logging.writeLog(mess, 0,
		m_MessageInfo);
	throw e;
    }


    /**
     * Returns the scale of a column.
     *
     * @param column The first column is 1, the second is 2, ...
     * @return The scale of a column.
     * @throws SQLException Always; not supported.
     */
    public int getScale(int column) throws SQLException
    {
	// not supported
	String mess = FN_IS_LocaleException.findMessage(
		10012, null, m_className + 
		": getScale", m_MessageInfo);
	SQLException e = new SQLException(mess);
	FN_IS_Logging.writeLog(mess, 0,
		m_MessageInfo);
	throw e;
    }


    /**
     * Returns the fully qualified table name.
     *
     * @param column The first column is 1, the second is 2, ...
     * @return The fully qualified table name.
     */
    public String getTableName(int column) throws SQLException
    {
	FN_IS_Field Field = m_Fields[column - 1];
	return Field.getTableName();
    }


    /**
     * Returns the catalog name of a table.
     *
     * @param column The first column is 1, the second is 2, ...
     * @return An empty string.
     */
    public String getCatalogName(int column) throws SQLException
    {
	return new String("");
    }


    /**
     * Retrieves the data type of the designated column.
     *
     * @param column The first column is 1, the second is 2, ...
     * @return The SQL type from <code>java.sql.Types</code>.
     * @throws SQLException If invalid column is specified.
     */
    public int getColumnType(int column) throws SQLException
    {
	FN_IS_Field Field = getField(column);
	return Field.getSQLType();
    }


    /**
     * Retrieves the designated column's database specific type name.
     *
     * @param column The first column is 1, the second is 2, ...
     * @return DBMS specific type name.
     * @throws SQLException Always; not supported.
     */
    public String getColumnTypeName(int column) throws SQLException
    {
	// not supported
	String mess = FN_IS_LocaleException.findMessage(10012,
		null, m_className + ": getColumnTypeName", m_MessageInfo);
		
	SQLException e = new SQLException(mess);
	FN_IS_Logging.writeLog(mess, 0,
		m_MessageInfo);
	throw e;
    }


    /**
     * Indicates whether the designated column is definitely not a writable.
     *
     * @param column The first column is 1, the second is 2, ...
     * @return true - the column is read only.
     */
    public boolean isReadOnly(int column) throws SQLException
    {
	// read only
	return true;
    }


    /**
     * Indicates whether it is possible for a write on the designated column
     * to succeed.
     *
     * @param column The first column is 1, the second is 2, ...
     * @return false - the column is not writable.
     */
    public boolean isWritable(int column) throws SQLException
    {
	// is not writeble
	return false;
    }


    /**
     * Indicates whether a write on the designated column will definitely
     * succeed.
     *
     * @param column The first column is 1, the second is 2, ...
     * @return false - the column is not definitely writable.
     */
    public boolean isDefinitelyWritable(int column) throws SQLException
    {
	// not definetely writable
	return false;	
    }


    /**
     * Returns the fully-qualified name of the Java class whose instances
     * are manufactured if the method <code>ResultSet.getObject</code> is
     * called to retrieve a value from the column.
     *
     * @param column The first column is 1, the second is 2, ...
     * @return Fully-qualified name of the class.
     * @throws SQLException If invalid column is specified.
     */
    public String getColumnClassName(int column) throws SQLException
    {
	// Defaults to java.lang.String. Any type not reassigned below keeps this name, including
	// VARCHAR, LONGVARCHAR, CHAR, NULL, OTHER and the marked NYI types.
	String className = new String().getClass().getName();

	// getColumnType goes through getField, so an out-of-range column throws SQLException before
	// any class name is chosen.
	switch (getColumnType(column))
	{
	case Types.ARRAY: // NYI
	    break;

	case Types.BIGINT:
	    className = new Long((long)0).getClass().getName();
	    break;

	case Types.BINARY:
	case Types.VARBINARY:
	    // Class.getName on a byte array gives the JVM array descriptor "[B", not "byte[]".
	    className = new byte[0].getClass().getName();
	    break;

	case Types.BIT:
	    className = new Boolean(false).getClass().getName();
	    break;

	case Types.BLOB:
	    // NYI
	    break;

	case Types.LONGVARBINARY:
	    // For LONGVARBINARY the reported name is the InputStream interface, not a concrete class.
	    className = "java.io.InputStream";
	    break;

	case Types.CLOB:
	    // NYI
	    break;

	case Types.DATE:
	    // The millisecond argument only serves to build an instance. Only its class name is used,
	    // as with the other throwaway instances in this switch.
	    className = new Date(123456).getClass().getName();
	    break;

	case Types.DECIMAL:
	case Types.NUMERIC:
	    className = new BigDecimal(0.0).getClass().getName();
	    break;

	case Types.DISTINCT: //NYI
	    break;

	case Types.DOUBLE:
	case Types.FLOAT:
	    className = new Double(0).getClass().getName();
	    break;

	case Types.INTEGER:
	    className = new Integer(0).getClass().getName();
	    break;

	case Types.JAVA_OBJECT: // NYI
	    break;

	case Types.LONGVARCHAR: // NYI
	    break;

	case Types.NULL:
	case Types.OTHER: // noop
	    break;

	case Types.REAL:
	    className = new Float(0).getClass().getName();
	    break;	

	case Types.REF: // NYI
	    break;

	case Types.SMALLINT:
	    className = new Short("0").getClass().getName();
	    break;

	case Types.TINYINT:
	    className = new Byte("0").getClass().getName();
	    break;

	case Types.STRUCT: // NYI
	    break;

	case Types.TIME:
	    className = new Time(123456).getClass().getName();
	    break;

	case Types.TIMESTAMP:
	    className = new Timestamp(123456).getClass().getName();
	    break;

	case Types.VARCHAR:
	    break;
	}

	return className;
    }


    /**
     * Returns the Field object for a given column.
     *
     * @param column The first column is 1, the second is 2, ...
     * @return Field object that describes column.
     * @exception SQLException thrown on error.
     */
    private FN_IS_Field getField(int column) throws SQLException
    {
	FN_IS_Field Field = null;
	String mess = null;
	SQLException e = null;

	// Column numbers are 1-based, as in JDBC, so column n maps to m_Fields[n - 1]. With 3 fields,
	// columns 1..3 map to indexes 0..2; 0 or 4 is logged and raised as SQLException.
	if (column >= 1 && column <= m_Fields.length)
	    Field = m_Fields[column - 1];
	else
	{
	    mess = FN_IS_LocaleException.findMessage(10006,
		    null, m_MessageInfo);
	    e = new SQLException(mess);
	    FN_IS_Logging.writeLog(mess, 0,
		    m_MessageInfo);
	    throw e;
	}

	return Field;
    }


    /**
     * Indicates whether this is a decimal type.
     *
     * @param sqlType The SQL column type.
     * @return Is it a decimal type?
     */
    private boolean isDecimalType(int sqlType)
    {
	// Covers the integral, fixed-point and floating types plus BIT. Date/time, character and
	// binary types give false.
	switch (sqlType)
	{
	case Types.BIT:
	case Types.BIGINT:
	case Types.DECIMAL:
	case Types.REAL:
	case Types.FLOAT:
	case Types.DOUBLE:
	case Types.INTEGER:
	case Types.NUMERIC:
	case Types.SMALLINT:
	case Types.TINYINT:
	    return true;
	}

	return false;
    }

    public <T> T unwrap(Class<T> iface) throws SQLException
    {
        if (iface.isInstance(this))
        {
            return iface.cast(this);
        }
        throw new java.sql.SQLFeatureNotSupportedException("FN_IS_CciResultSetMetaData: unwrap");
    }

    public boolean isWrapperFor(Class<?> iface) throws SQLException
    {
        return iface.isInstance(this);
    }
}
