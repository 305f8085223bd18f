/*
 * Presents rows of String cells as a forward-only, read-only JCA CCI and JDBC result set, and asks
 * an FN_IS_CciResultSetBuilder for more rows when the cursor reaches the end of the rows it holds.
 * Each row is a Vector of cells that getString reads as Strings. The typed getters parse or
 * convert that text, and getObject picks a getter from the column type that
 * FN_IS_CciResultSetMetaData reports for the FN_IS_Field array. Three pieces of state are shared
 * across calls: the row index, which only next moves; the wasNull flag, which each read rewrites;
 * and the closed flag, which checkClosed consults. Callers must call next before reading a row,
 * and close empties the rows, releases the builder and makes most methods throw.
 */
package com.fentanix.is.ra.cci;

import com.fentanix.is.ra.util.FN_IS_LocaleException;
import com.fentanix.is.ra.util.FN_IS_Logging;
import com.fentanix.is.ra.util.FN_IS_ResultSetException;
import com.fentanix.is.util.FN_IS_MessageInfo;

import java.io.ByteArrayInputStream;
import java.math.BigDecimal;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Ref;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Vector;

import javax.resource.cci.ResultSet;

/**
 * javax.resource.cci.ResultSet joins the CCI Record methods (record name, short description,
 * clone) to java.sql.ResultSet, so one object answers both. Scrolling, updating, type maps and
 * most LOB types are refused with FN_IS_ResultSetException, or with
 * SQLFeatureNotSupportedException for the JDBC 4 additions.
 */
public class FN_IS_CciResultSet implements ResultSet {

  /**
   * Rows held so far, where each element is a Vector with one String or null per column, in field
   * order. This is the same Vector the constructor received, so next appends into the caller's
   * object and close empties it.
   */
  private Vector m_rows;
  /**
   * Reassigned by getString from m_rows at m_nCurrentRowIndex on every read, so the row the
   * constructor stores here is replaced before any cell is returned while m_rows is set.
   */
  private java.util.Vector m_nCurrentRow; // the current row
  /**
   * Its length sets the valid column range of 1 to length, and its order gives the zero-based
   * position used both within each row Vector and in the name maps; it is null after close.
   */
  private FN_IS_Field[] m_fields; // the field metadata of the columns

  /**
   * Number of rows returned in the ResultSet. It should be the same as
   * m_rows.size(). The reason for this member variable is because we have to
   * support the next method which may request more rows in addition to the
   * existing ones. Therefore, we would have to maintain this member variable to
   * keep track of how many rows are in the ResultSet.
   */
  private int m_nNumberOfRows = 0;

  // current row index. -1 is default because next method will push it to index 0
  private int m_nCurrentRowIndex = -1;

  // Hashmaps for mapping column names (full and short), to ColumnIndex
  private Hashtable m_columnNameToIndex = null;
  /**
   * Both maps are filled by buildIndexMapping only when the fields array is non-empty, so they
   * stay null for a set built with no fields, and findColumn then has nothing to search.
   */
  private Hashtable m_fullColumnNameToIndex = null;

  /**
   * Stays 0 until setFetchSize stores a positive value, and that 0 is what next passes to nextSet
   * until then.
   */
  private int m_fetchSize = 0; // number of rows requested from the builder per fetch

  // Always fetch the next row
  private int m_fetchDirection = ResultSet.FETCH_FORWARD;

  /**
   * Record name from the CCI Record side; it is also the only input to hashCode.
   */
  private java.lang.String m_recordName = null;

  private java.lang.String m_shortDescription = null;

  /**
   * Starts as null, meaning no warnings. clearWarnings and close set it to null.
   */
  private java.sql.SQLWarning m_Warnings = null;

  /**
   * Rewritten by each cell read: getString sets it to true exactly when the cell is null, and the
   * typed getters set it again on their null paths. close leaves it true.
   */
  private boolean m_bwasNullFlag = false;

  /**
   * Once true it stays true, because nothing resets it; checkClosed then makes most public methods
   * throw.
   */
  private boolean m_IsResultSetClosed = false;

  /**
   * Source of further rows for next; when it is null, next can only walk the rows already held.
   * close and finalize call its terminateResultSet, and close then drops the reference.
   */
  private com.fentanix.is.ra.cci.FN_IS_CciResultSetBuilder m_RS_Builder = null;

  /**
   * Prefix for method names in the messages passed to findMessage and in the
   * SQLFeatureNotSupportedException text.
   */
  private String m_className = "FN_IS_CciResultSet";

  /**
   * Handed to every message lookup, every log call and every metadata object this class creates.
   */
  private FN_IS_MessageInfo m_MessageInfo = null;

  /**
   * Leaves rows, fields, name maps and builder null. next then returns false: the index of -1
   * already equals the row count minus one, and there is no builder to ask.
   */
  public FN_IS_CciResultSet() {
  }

  /**
   * Keeps the rows Vector by reference rather than copying it, and rows must not be null because
   * its size is read at once. Example: with 3 rows the first three next calls return true, and the
   * fourth asks the builder for more.
   */
  public FN_IS_CciResultSet(FN_IS_Field[] fields, java.util.Vector rows, FN_IS_CciResultSetBuilder RS_Builder,
      FN_IS_MessageInfo msgInfo) {

    m_rows = rows;
    m_fields = fields;
    // The count is seeded from the Vector so that next can compare the index against it, without
    // reading the Vector's size each time.
    m_nNumberOfRows = m_rows.size();
    m_IsResultSetClosed =

    false;
    m_RS_Builder = RS_Builder;
    m_MessageInfo = msgInfo;

    if (m_rows.size() > 0) {
      m_nCurrentRow = (Vector) rows.elementAt(0); // Make the first row the current row
                                                  // and position to before row 1
    } else {
      m_nCurrentRow = null;
    }

    // Name lookup maps are built only when there is at least one field.
    if (m_fields != null && m_fields.length != 0) {
      buildIndexMapping();
    }
  }

  // This clone() method is not supported
  public Object clone()
      throws java.lang.CloneNotSupportedException {
    // Record.clone is refused outright, and the refusal message carries the class and method name
    // as detail.
    String msg = FN_IS_LocaleException.findMessage(10011, null, m_className
        + ": clone", m_MessageInfo);
    throw new java.lang.CloneNotSupportedException(msg);
  }

  public boolean equals(Object o) {
    // Uses identity equality from Object, so two sets with the same record name are not equal even
    // though they share a hash code.
    return super.equals(o);
  }

  public String getRecordName() {
    return m_recordName;
  }

  public String getRecordShortDescription() {
    return m_shortDescription;
  }

  public int hashCode() {
    // Concatenating with an empty string turns a null record name into the text null, so hashCode
    // never throws and every unnamed set hashes alike.
    String s = "" + m_recordName;
    return s.hashCode();
  }

  public void setRecordName(String name) {
    m_recordName = name;
  }

  public void setRecordShortDescription(String description) {
    m_shortDescription = description;
  }

  // <<<<<<<<<<<<<<<<<<<<<<<<<<<<<< Positioned cursor
  // methods >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>

  public boolean absolute(int row)
      throws java.sql.SQLException {
    // Like the other cursor-moving methods here apart from next, absolute is refused, because the
    // cursor only steps forward. The message is built from the class name and this method's name
    // and thrown as FN_IS_ResultSetException.
    String strAssOpNa = FN_IS_LocaleException.findMessage(10012, null,
        m_className + ": absolute", m_MessageInfo);
    throw new com.fentanix.is.ra.util.FN_IS_ResultSetException(strAssOpNa);
  }

  public void afterLast()
      throws java.sql.SQLException {
    String strAssOpNa = FN_IS_LocaleException.findMessage(10012, null,
        m_className + ": afterLast", m_MessageInfo);
    throw new com.fentanix.is.ra.util.FN_IS_ResultSetException(strAssOpNa);
  }

  public void beforeFirst()
      throws java.sql.SQLException {
    String strAssOpNa = FN_IS_LocaleException.findMessage(10012, null,
        m_className + ": beforeFirst", m_MessageInfo);
    throw new com.fentanix.is.ra.util.FN_IS_ResultSetException(strAssOpNa);
  }

  public void cancelRowUpdates()
      throws java.sql.SQLException {
    String strAssOpNa = FN_IS_LocaleException.findMessage(10012, null,
        m_className + ": cancelRowUpdates", m_MessageInfo);
    throw new com.fentanix.is.ra.util.FN_IS_ResultSetException(strAssOpNa);
  }

  // Clean up the warnings
  public void clearWarnings()
      throws java.sql.SQLException {
    // Only resets the warning chain. Unlike most methods it does not check whether the set is
    // closed, so it also succeeds after close.
    m_Warnings = null;
  }

  // Close the result set
  public void close()
      throws java.sql.SQLException {
    // Entry and exit are logged with separate method ids, whether or not the set was already
    // closed.
    int nMethodID = 1001;
    FN_IS_Logging.writeLog(nMethodID, null, this.m_className + " :" + "close", 2,
        this.m_MessageInfo);
    // The release work runs once: the closed flag guards this block, so a repeated close only
    // writes the two log entries.
    if (!m_IsResultSetClosed) {
      // Empties the Vector before dropping the reference; because it is the Vector passed to the
      // constructor, any other holder of that Vector now sees it empty too.
      m_rows.removeAllElements();
      m_rows = null;
      m_fields = null;
      if (this.m_RS_Builder != null) {
        // Tells the builder that this set is finished before the reference is cleared. finalize
        // makes the same call only while the builder is still set, which after close it is not.
        this.m_RS_Builder.terminateResultSet();
      }
      m_RS_Builder = null;
      // From here checkClosed rejects next, the getters and the fetch settings, while isClosed and
      // notifyInteraction report true.
      m_IsResultSetClosed = true;
      m_nCurrentRow = null;
      m_nNumberOfRows = 0;
      m_nCurrentRowIndex = 0;
      m_columnNameToIndex = null;
      m_fullColumnNameToIndex = null;
      m_fetchSize = 0;
      m_fetchDirection = 0;
      m_recordName = null;
      m_shortDescription = null;
      m_Warnings = null;
      m_bwasNullFlag = true;
    } else {
      // A second close is a no-op: the set is already marked closed.
    }

    nMethodID = 1002;
    FN_IS_Logging.writeLog(nMethodID, null, this.m_className + " :" + "close", 2,
        this.m_MessageInfo);
  }

  public void deleteRow()
      throws java.sql.SQLException {
    String strAssOpNa = FN_IS_LocaleException.findMessage(10012, null,
        m_className + ": deleteRow", m_MessageInfo);
    throw new com.fentanix.is.ra.util.FN_IS_ResultSetException(strAssOpNa);
  }

  public int findColumn(String columnName)
      throws java.sql.SQLException {
    // Tries the short column name first and then the full name, so a short name on one column wins
    // over an identical full name on another. A null name makes Hashtable.get throw
    // NullPointerException.
    checkClosed("findColumn");

    Integer index = (Integer) m_columnNameToIndex.get(columnName);
    if (index == null) {
      index = (Integer) m_fullColumnNameToIndex.get(columnName);
    }

    if (index != null) {
      // Stored positions are zero-based and returned in JDBC's one-based form: a column at
      // position 0 named ID gives 1. The name-based getters all pass through here.
      return index.intValue() + 1;
    }

    String strNoCol = FN_IS_LocaleException
        .findMessage(10002, null, m_MessageInfo);
    // An unknown name throws before any row or type check runs.
    throw new com.fentanix.is.ra.util.FN_IS_ResultSetException(strNoCol);
  }

  public boolean first()
      throws java.sql.SQLException {
    String strAssOpNa = FN_IS_LocaleException.findMessage(10012, null,
        m_className + ": first", m_MessageInfo);
    throw new com.fentanix.is.ra.util.FN_IS_ResultSetException(strAssOpNa);
  }

  public void insertRow()
      throws java.sql.SQLException {
    String strAssOpNa = FN_IS_LocaleException.findMessage(10012, null,
        m_className + ": insertRow", m_MessageInfo);
    throw new com.fentanix.is.ra.util.FN_IS_ResultSetException(strAssOpNa);
  }

  public void moveToCurrentRow()
      throws java.sql.SQLException {
    String strAssOpNa = FN_IS_LocaleException.findMessage(10012, null,
        m_className + ": moveToCurrentRow", m_MessageInfo);
    throw new com.fentanix.is.ra.util.FN_IS_ResultSetException(strAssOpNa);
  }

  public void moveToInsertRow()
      throws java.sql.SQLException {
    String strAssOpNa = FN_IS_LocaleException.findMessage(10012, null,
        m_className + ": moveToInsertRow", m_MessageInfo);
    throw new com.fentanix.is.ra.util.FN_IS_ResultSetException(strAssOpNa);
  }

  public boolean next()
      throws java.sql.SQLException {

    // Advances one row, fetching first when the cursor sits on the last row held. Before the first
    // call the index is -1, so an empty initial set asks the builder immediately.
    checkClosed("next");
    // moving the position to the next row
    // we would request for more rows if need be

    // The current row index is at the end of the ResultSet
    // which means we have to get more rows
    if (m_nCurrentRowIndex == m_nNumberOfRows - 1) {
      if (m_RS_Builder != null) // m_RS_Builder is null means that it is
      { // the end of all the ResultSet
        // Get more rows from m_RS_Builder and append them
        java.util.Vector rows = this.m_RS_Builder.nextSet(this.m_fetchSize);
        // we are not sure how many rows we will get back

        if (rows != null) {
          // Rows are appended one at a time and the count is raised with each one, so it keeps
          // matching the Vector's size for the test above on the next call.
          for (int i = 0; i < rows.size(); i++) {
            m_rows.add(rows.elementAt(i));
            m_nNumberOfRows++;
          }
        }
      }
    }

    // When nothing was added, the index stays on the last row held, and a later call asks the
    // builder again.
    if (m_nCurrentRowIndex < m_nNumberOfRows - 1) {
      m_nCurrentRowIndex++;
      return true;
    } else {
      return false;
    }
  }

  public boolean previous()
      throws java.sql.SQLException {
    String strAssOpNa = FN_IS_LocaleException.findMessage(10012, null,
        m_className + ": previous", m_MessageInfo);
    throw new com.fentanix.is.ra.util.FN_IS_ResultSetException(strAssOpNa);
  }

  public void refreshRow()
      throws java.sql.SQLException {
    String strAssOpNa = FN_IS_LocaleException.findMessage(10012, null,
        m_className + ": refreshRow", m_MessageInfo);
    throw new com.fentanix.is.ra.util.FN_IS_ResultSetException(strAssOpNa);
  }

  public boolean relative(int rows)
      throws java.sql.SQLException {
    String strAssOpNa = FN_IS_LocaleException.findMessage(10012, null,
        m_className + ": relative", m_MessageInfo);
    throw new com.fentanix.is.ra.util.FN_IS_ResultSetException(strAssOpNa);
  }

  public void setFetchDirection(int direction)
      throws java.sql.SQLException {
    // Only forward fetching is accepted and any other direction throws; getFetchDirection reports
    // FETCH_FORWARD regardless of what is stored.
    checkClosed("setFetchDirection");

    if (direction == ResultSet.FETCH_FORWARD) {
      m_fetchDirection = direction;
    } else {
      // notimplemented exception
      String strOpNA = FN_IS_LocaleException.findMessage(10004, null,
          m_className + ": setFetchDirection", m_MessageInfo);
      throw new FN_IS_ResultSetException(strOpNA);
    }
  }

  public void setFetchSize(int rows)
      throws java.sql.SQLException {
    checkClosed("setFetchSize");
    // Zero and negative sizes are rejected, so once a size is set, next asks the builder for at
    // least 1 row per fetch.
    if (rows <= 0) {
      String strFchSz = FN_IS_LocaleException.findMessage(10007, null,
          m_className + ": setFetchSize", m_MessageInfo);
      throw new com.fentanix.is.ra.util.FN_IS_ResultSetException(strFchSz);
    } else {
      m_fetchSize = rows;
    }
  }

  public int getType()
      throws java.sql.SQLException {
    checkClosed("getType");
    // A fixed answer, since next is the only way the cursor moves.
    return ResultSet.TYPE_FORWARD_ONLY;
  }

  public boolean wasNull()
      throws java.sql.SQLException {
    checkClosed("wasNull");
    // Returns whatever the last cell read left in the flag; nothing is recomputed here.
    return m_bwasNullFlag;
  }

  // <<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<< Get methods
  // >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>

  public Array getArray(int i)
      throws java.sql.SQLException {
    // Array values are refused in both the index and the name form.
    String strAssOpNa = FN_IS_LocaleException.findMessage(10012, null,
        m_className + ": getArray", m_MessageInfo);
    throw new com.fentanix.is.ra.util.FN_IS_ResultSetException(strAssOpNa);
  }

  public Array getArray(String colName)
      throws java.sql.SQLException {
    String strAssOpNa = FN_IS_LocaleException.findMessage(10012, null,
        m_className + ": getArray", m_MessageInfo);
    throw new com.fentanix.is.ra.util.FN_IS_ResultSetException(strAssOpNa);
  }

  public java.io.InputStream getAsciiStream(int columnIndex)
      throws java.sql.SQLException {
    // Runs the same checks as getBinaryStream and returns its stream. The bytes are therefore
    // those of String.getBytes in the platform default charset, not a separate ASCII encoding.
    checkClosed("getAsciiStream");
    checkColumnIndex(columnIndex, "getAsciiStream");
    checkRowPosition();

    try {
      return getBinaryStream(columnIndex); // Calling the getBinaryStream()
      // because of the byte[]
    } catch (FN_IS_ResultSetException e) {
      // A result-set exception from the binary path is replaced by a new one whose message is
      // looked up with the original exception passed in.
      String strErrDNC = FN_IS_LocaleException.findMessage(10001, e,
          m_MessageInfo);
      throw new com.fentanix.is.ra.util.FN_IS_ResultSetException(strErrDNC);
    }
  }

  public java.io.InputStream getAsciiStream(String columnName)
      throws java.sql.SQLException {
    // The name form resolves the column with findColumn, which throws for an unknown name before
    // the closed, index and row checks of the index form run.
    return getAsciiStream(findColumn(columnName));
  }

  public java.io.InputStream getBinaryStream(String columnName)
      throws java.sql.SQLException {
    return getBinaryStream(findColumn(columnName));
  }

  public java.io.InputStream getBinaryStream(int columnIndex)
      throws java.sql.SQLException {
    checkClosed("getBinaryStream");
    checkColumnIndex(columnIndex, "getBinaryStream");
    checkRowPosition();
    try {
      // Each call builds a new stream over a fresh array from getBytes, so reading one stream does
      // not affect streams from earlier calls.
      byte bytes[] = getBytes(columnIndex);
      if (bytes != null) {
        return new ByteArrayInputStream(bytes);
      } else {
        // getBytes has already set the flag for a null cell; setting it again keeps the null
        // return and wasNull in agreement.
        m_bwasNullFlag = true;
        return null;
      }
    } catch (FN_IS_ResultSetException e) {
      String strErrDNC = FN_IS_LocaleException.findMessage(10001, e,
          m_MessageInfo);
      throw new com.fentanix.is.ra.util.FN_IS_ResultSetException(strErrDNC);
    }
  }

  public BigDecimal getBigDecimal(int columnIndex)
      throws java.sql.SQLException {
    checkClosed("getBigDecimal");
    checkColumnIndex(columnIndex, "getBigDecimal");
    checkRowPosition();
    // Parses the cell text with the BigDecimal string constructor: 12.50 keeps scale 2, and abc
    // throws NumberFormatException, which is rewrapped below.
    String value = this.getString(columnIndex);

    if (value != null) {
      // An empty cell returns null without touching the flag, which getString left false because
      // the cell itself was not null.
      if (value.length() == 0) {
        return null;
      }
      try {
        return new BigDecimal(value);
      } catch (NumberFormatException e) {
        String strErrDNC = FN_IS_LocaleException.findMessage(10001, e,
            m_MessageInfo);
        throw new com.fentanix.is.ra.util.FN_IS_ResultSetException(strErrDNC);
      }
    } else {
      this.m_bwasNullFlag = true;
      return null;
    }
  }

  public BigDecimal getBigDecimal(String columnName)
      throws java.sql.SQLException {
    return getBigDecimal(findColumn(columnName));
  }

  public Blob getBlob(int i)
      throws java.sql.SQLException {
    // Blob access is refused in both forms.
    String strAssOpNa = FN_IS_LocaleException.findMessage(10012, null,
        m_className + ": getBlob", m_MessageInfo);
    throw new com.fentanix.is.ra.util.FN_IS_ResultSetException(strAssOpNa);
  }

  public Blob getBlob(String colName)
      throws java.sql.SQLException {
    String strAssOpNa = FN_IS_LocaleException.findMessage(10012, null,
        m_className + ": getBlob", m_MessageInfo);
    throw new com.fentanix.is.ra.util.FN_IS_ResultSetException(strAssOpNa);
  }

  public boolean getBoolean(int columnIndex)
      throws java.sql.SQLException {
    String value = null;

    // Only BIT columns are converted, going by the metadata type; any other column type throws
    // before the cell is read.
    checkClosed("getBoolean");
    checkColumnIndex(columnIndex, "getBoolean");
    // A new metadata object is created on each call just to read the column type.
    if (this.getMetaData().getColumnType(columnIndex) == Types.BIT) {
      value = this.getString(columnIndex);

      // The text 1, or true in any case, gives true; 0, or false in any case, gives false; other
      // text such as yes or 2 throws.
      if (value != null && value.length() > 0) {
        if (value.equals("1") || value.equalsIgnoreCase("TRUE")) {
          return true;
        } else if (value.equals("0") || value.equalsIgnoreCase("FALSE")) {
          return false;
        } else {
          String strErrDNC = FN_IS_LocaleException.findMessage(10001, null,
              m_MessageInfo);
          throw new com.fentanix.is.ra.util.FN_IS_ResultSetException(strErrDNC);
        }
      } else {
        // A null or empty cell returns false with wasNull set, so callers must check wasNull to
        // tell it from a real false.
        this.m_bwasNullFlag = true;
        return false;
      }
    } else {
      String strErrDNC = FN_IS_LocaleException.findMessage(10001, null, m_MessageInfo);
      throw new com.fentanix.is.ra.util.FN_IS_ResultSetException(strErrDNC);
    }
  }

  private Boolean getBooleanObject(int columnIndex)
      throws java.sql.SQLException {
    String value = null;

    // Follows the same rules as getBoolean but yields a Boolean, so getObject can return null for
    // a null or empty BIT cell. Its checks run under the getBoolean name, so their errors name
    // getBoolean.
    checkClosed("getBoolean");
    checkColumnIndex(columnIndex, "getBoolean");
    if (this.getMetaData().getColumnType(columnIndex) == Types.BIT) {
      value = this.getString(columnIndex);

      if (value != null && value.length() > 0) {
        if (value.equals("1") || value.equalsIgnoreCase("TRUE")) {
          return new Boolean(true);
        } else if (value.equals("0") || value.equalsIgnoreCase("FALSE")) {
          return new Boolean(false);
        } else {
          String strErrDNC = FN_IS_LocaleException.findMessage(10001, null,
              m_MessageInfo);
          throw new com.fentanix.is.ra.util.FN_IS_ResultSetException(strErrDNC);
        }
      } else {
        this.m_bwasNullFlag = true;
        return null;
      }
    } else {
      String strErrDNC = FN_IS_LocaleException.findMessage(10001, null, m_MessageInfo);
      throw new com.fentanix.is.ra.util.FN_IS_ResultSetException(strErrDNC);
    }
  }

  public boolean getBoolean(String columnName)
      throws java.sql.SQLException {
    return getBoolean(findColumn(columnName));
  }

  public byte getByte(int columnIndex)
      throws java.sql.SQLException {
    checkClosed("getByte");
    checkColumnIndex(columnIndex, "getByte");

    try {
      // Parsed through getLong and then narrowed, so out-of-range values wrap instead of failing:
      // 300 becomes 44 (300 minus 256). A null cell gives 0, with the flag set inside getLong.
      return (byte) getLong(columnIndex);
    } catch (FN_IS_ResultSetException e) {
      // Errors from getLong, including unparseable text, are replaced with a new result-set
      // exception.
      String strErrDNC = FN_IS_LocaleException.findMessage(10001, e, m_MessageInfo);
      throw new com.fentanix.is.ra.util.FN_IS_ResultSetException(strErrDNC);
    }

  }

  public byte getByte(String columnName)
      throws java.sql.SQLException {
    return getByte(findColumn(columnName));
  }

  public byte[] getBytes(int columnIndex)
      throws java.sql.SQLException {

    checkClosed("getBytes");
    checkColumnIndex(columnIndex, "getBytes");
    checkRowPosition();

    // Refuses to read when no field metadata is present.
    if (m_fields == null) {
      String strCR = FN_IS_LocaleException.findMessage(10005, null, m_MessageInfo);
      throw new com.fentanix.is.ra.util.FN_IS_ResultSetException(strCR);
    }

    String value = this.getString(columnIndex);

    // A null cell gives a null array rather than an empty one, and the flag is set to match.
    if (value == null) {
      this.m_bwasNullFlag = true;
      return null;
    } else {
      // Encodes with the platform default charset, so the byte count of non-ASCII text depends on
      // that charset.
      return value.getBytes();
    }
  }

  public byte[] getBytes(String columnName)
      throws java.sql.SQLException {
    return getBytes(findColumn(columnName));
  }

  public java.io.Reader getCharacterStream(int columnIndex)
      throws java.sql.SQLException {

    checkClosed("getCharacterStream");
    checkColumnIndex(columnIndex, "getCharacterStream");
    checkRowPosition();

    // The field and range checks repeat those of checkColumnIndex and run before the cell is read.
    if (m_fields == null) {
      String strCR = FN_IS_LocaleException.findMessage(10005, null, m_MessageInfo);
      throw new com.fentanix.is.ra.util.FN_IS_ResultSetException(strCR);
    }

    if (columnIndex < 1 || columnIndex > m_fields.length) {
      String strICI = FN_IS_LocaleException.findMessage(10006, null, m_MessageInfo);
      throw new com.fentanix.is.ra.util.FN_IS_ResultSetException(strICI);
    }
    try {
      byte bytes[] = getBytes(columnIndex);
      if (bytes != null) {
        // Decodes with the platform default charset, the same one getBytes used to encode, so
        // ordinary text comes back as stored.
        return new java.io.InputStreamReader(new ByteArrayInputStream(bytes));
      } else {
        m_bwasNullFlag = true;
        return null;
      }
    } catch (FN_IS_ResultSetException e) {
      String strErrDNC = FN_IS_LocaleException.findMessage(10001, e,
          m_MessageInfo);
      throw new com.fentanix.is.ra.util.FN_IS_ResultSetException(strErrDNC);
    }
  }

  public java.io.Reader getCharacterStream(String columnName)
      throws java.sql.SQLException {
    return getCharacterStream(findColumn(columnName));
  }

  /**
   * Clob access is refused in both forms.
   */
  public Clob getClob(int i)
      throws java.sql.SQLException {
    String strAssOpNa = FN_IS_LocaleException.findMessage(10012, null,
        m_className + ": getClob", m_MessageInfo);
    throw new com.fentanix.is.ra.util.FN_IS_ResultSetException(strAssOpNa);
  }

  public Clob getClob(String colName)
      throws java.sql.SQLException {
    String strAssOpNa = FN_IS_LocaleException.findMessage(10012, null,
        m_className + ": getClob", m_MessageInfo);
    throw new com.fentanix.is.ra.util.FN_IS_ResultSetException(strAssOpNa);
  }

  public int getConcurrency()
      throws java.sql.SQLException {
    checkClosed("getConcurrency");
    // Fixed answer; every update method refuses.
    return java.sql.ResultSet.CONCUR_READ_ONLY;
  }

  public String getCursorName()
      throws java.sql.SQLException {
    // Cursor names are not available.
    String strAssOpNa = FN_IS_LocaleException.findMessage(10012, null,
        m_className + ": getCursorName", m_MessageInfo);
    throw new com.fentanix.is.ra.util.FN_IS_ResultSetException(strAssOpNa);
  }

  public java.sql.Date getDate(int columnIndex)
      throws java.sql.SQLException {
    checkClosed("getDate");
    checkColumnIndex(columnIndex, "getDate");
    checkRowPosition();

    if (m_fields == null) {
      String strCR = FN_IS_LocaleException.findMessage(10005, null, m_MessageInfo);
      throw new com.fentanix.is.ra.util.FN_IS_ResultSetException(strCR);
    }
    if (columnIndex < 1 || columnIndex > m_fields.length) {
      String strICI = FN_IS_LocaleException.findMessage(10006, null, m_MessageInfo);
      throw new com.fentanix.is.ra.util.FN_IS_ResultSetException(strICI);
    }

    // Goes through getObject so the column type decides the source. A DATE column yields a Date
    // built from the cell read as epoch milliseconds, and TIMESTAMP and TIME values are narrowed
    // to a Date with the same milliseconds. Columns of other types produce a String or a number,
    // which is rejected below.
    Object value = this.getObject(columnIndex);

    if (value == null) {
      m_bwasNullFlag = true;
      return null;
    } else if (value instanceof java.sql.Date) {
      return (java.sql.Date) value;
    } else if (value instanceof Timestamp) {
      // Only the millisecond value is carried over: a Timestamp's nanosecond part beyond whole
      // milliseconds is dropped.
      return new java.sql.Date(((java.sql.Timestamp) value).getTime());
    } else if (value instanceof Time) {
      return new java.sql.Date(((java.sql.Time) value).getTime());
    } else {
      String strErrDNC = FN_IS_LocaleException.findMessage(10001, null, m_MessageInfo);
      throw new com.fentanix.is.ra.util.FN_IS_ResultSetException(strErrDNC);
    }
  }

  public java.sql.Date getDate(String columnName)
      throws java.sql.SQLException {
    return getDate(findColumn(columnName));
  }

  public java.sql.Date getDate(int columnIndex, Calendar cal)
      throws java.sql.SQLException {
    // The Calendar forms of the date, time and timestamp getters are refused, so no time-zone
    // adjustment is ever applied.
    String strAssOpNa = FN_IS_LocaleException.findMessage(10012, null,
        m_className + ": getDate(int columnIndex, Calendar calendar)", m_MessageInfo);
    throw new com.fentanix.is.ra.util.FN_IS_ResultSetException(strAssOpNa);
  }

  public java.sql.Date getDate(String columnName, Calendar calendar)
      throws java.sql.SQLException {
    String strAssOpNa = FN_IS_LocaleException.findMessage(10012, null,
        m_className + ": getDate(String columnName, Calendar calendar)", m_MessageInfo);
    throw new com.fentanix.is.ra.util.FN_IS_ResultSetException(strAssOpNa);
  }

  public java.sql.Time getTime(int columnIndex)
      throws java.sql.SQLException {
    checkClosed("getTime");
    checkColumnIndex(columnIndex, "getTime");
    checkRowPosition();

    if (m_fields == null) {
      String strCR = FN_IS_LocaleException.findMessage(10005, null, m_MessageInfo);
      throw new com.fentanix.is.ra.util.FN_IS_ResultSetException(strCR);
    }

    if (columnIndex < 1 || columnIndex > m_fields.length) {
      String strICI = FN_IS_LocaleException.findMessage(10006, null, m_MessageInfo);
      throw new com.fentanix.is.ra.util.FN_IS_ResultSetException(strICI);
    }
    // Accepts TIME and DATE columns, and a DATE value becomes a Time with the same milliseconds. A
    // TIMESTAMP column is not among the accepted types and throws.
    Object value = this.getObject(columnIndex);

    if (value == null) {
      m_bwasNullFlag = true;
      return null;
    } else if (value instanceof Time) {
      return (java.sql.Time) value;
    } else if (value instanceof java.sql.Date) {
      return new java.sql.Time(((java.sql.Date) value).getTime());
    } else {
      String strErrDNC = FN_IS_LocaleException.findMessage(10001, null, m_MessageInfo);
      throw new com.fentanix.is.ra.util.FN_IS_ResultSetException(strErrDNC);
    }
  }

  public java.sql.Time getTime(String columnName)
      throws java.sql.SQLException {
    return getTime(findColumn(columnName));
  }

  public java.sql.Time getTime(int columnIndex, Calendar calendar)
      throws java.sql.SQLException {
    String strAssOpNa = FN_IS_LocaleException.findMessage(10012, null,
        m_className + ": getTime(int columnIndex, Calendar calendar)", m_MessageInfo);
    throw new com.fentanix.is.ra.util.FN_IS_ResultSetException(strAssOpNa);
  }

  public java.sql.Time getTime(String columnName, Calendar calendar)
      throws java.sql.SQLException {
    String strAssOpNa = FN_IS_LocaleException.findMessage(10012, null,
        m_className + ": getTime(String columnName, Calendar calendar)", m_MessageInfo);
    throw new com.fentanix.is.ra.util.FN_IS_ResultSetException(strAssOpNa);
  }

  public java.sql.Timestamp getTimestamp(int columnIndex)
      throws java.sql.SQLException {
    checkClosed("getTimestamp");
    checkColumnIndex(columnIndex, "getTimestamp");
    checkRowPosition();
    if (m_fields == null) {
      String strCR = FN_IS_LocaleException.findMessage(10005, null, m_MessageInfo);
      throw new com.fentanix.is.ra.util.FN_IS_ResultSetException(strCR);
    }
    if (columnIndex < 1 || columnIndex > m_fields.length) {
      String strICI = FN_IS_LocaleException.findMessage(10006, null, m_MessageInfo);
      throw new com.fentanix.is.ra.util.FN_IS_ResultSetException(strICI);
    }

    // Accepts TIMESTAMP and DATE columns, and a DATE value becomes a Timestamp with the same
    // milliseconds. A TIME column throws.
    Object value = this.getObject(columnIndex);

    if (value == null) {
      m_bwasNullFlag = true;
      return null;
    } else if (value instanceof java.sql.Timestamp) {
      return (java.sql.Timestamp) value;
    } else if (value instanceof java.sql.Date) {
      return new java.sql.Timestamp(((java.sql.Date) value).getTime());
    } else {
      String strErrDNC = FN_IS_LocaleException.findMessage(10001, null,
          m_MessageInfo);
      throw new com.fentanix.is.ra.util.FN_IS_ResultSetException(strErrDNC);
    }
  }

  public java.sql.Timestamp getTimestamp(String columnName)
      throws java.sql.SQLException {
    return getTimestamp(findColumn(columnName));
  }

  public java.sql.Timestamp getTimestamp(int columnIndex, Calendar calendar)
      throws java.sql.SQLException {
    String strAssOpNa = FN_IS_LocaleException.findMessage(10012, null,
        m_className + ": getTimestamp(int columnIndex, Calendar calendar)", m_MessageInfo);
    throw new com.fentanix.is.ra.util.FN_IS_ResultSetException(strAssOpNa);
  }

  public java.sql.Timestamp getTimestamp(String columnName, Calendar calendar)
      throws java.sql.SQLException {
    String strAssOpNa = FN_IS_LocaleException.findMessage(10012, null,
        m_className + ": getTimestamp(String columnName, Calendar calendar)", m_MessageInfo);
    throw new com.fentanix.is.ra.util.FN_IS_ResultSetException(strAssOpNa);
  }

  public double getDouble(int columnIndex)
      throws java.sql.SQLException {
    String value;

    checkClosed("getDouble");
    checkColumnIndex(columnIndex, "getDouble");
    checkRowPosition();
    if (m_fields == null) {
      String strCR = FN_IS_LocaleException.findMessage(10005, null, m_MessageInfo);
      throw new com.fentanix.is.ra.util.FN_IS_ResultSetException(strCR);
    }
    if (columnIndex < 1 || columnIndex > m_fields.length) {
      String strICI = FN_IS_LocaleException.findMessage(10006, null, m_MessageInfo);
      throw new com.fentanix.is.ra.util.FN_IS_ResultSetException(strICI);
    }
    // Double.valueOf parses the text, so 1e3 yields 1000.0. A null cell gives 0.0 with wasNull
    // set, and unparseable text throws FN_IS_ResultSetException.
    value = this.getString(columnIndex);

    if (value == null) {
      m_bwasNullFlag = true;
      return (double) 0;
    } else {
      try {
        return java.lang.Double.valueOf(value).doubleValue();
      } catch (NumberFormatException e) {
        String strErrDNC = FN_IS_LocaleException.findMessage(10002, e, m_MessageInfo);
        throw new com.fentanix.is.ra.util.FN_IS_ResultSetException(strErrDNC);
      }
    }
  }

  public double getDouble(String columnName)
      throws java.sql.SQLException {
    return getDouble(findColumn(columnName));
  }

  public int getFetchDirection()
      throws java.sql.SQLException {
    checkClosed("getFetchDirection");
    // Always FETCH_FORWARD, the only direction setFetchDirection accepts.
    return ResultSet.FETCH_FORWARD;
  }

  public int getFetchSize()
      throws java.sql.SQLException {
    checkClosed("getFetchSize");
    // Returns 0 until setFetchSize succeeds.
    return m_fetchSize;
  }

  public float getFloat(int columnIndex)
      throws java.sql.SQLException {
    String value;

    checkClosed("getFloat");
    checkColumnIndex(columnIndex, "getFloat");
    checkRowPosition();
    if (m_fields == null) {
      String strMCR = FN_IS_LocaleException.findMessage(10002, null, m_MessageInfo);
      throw new com.fentanix.is.ra.util.FN_IS_ResultSetException(strMCR);
    }
    if (columnIndex < 1 || columnIndex > m_fields.length) {
      String strICI = FN_IS_LocaleException.findMessage(10006, null, m_MessageInfo);
      throw new com.fentanix.is.ra.util.FN_IS_ResultSetException(strICI);
    }
    // Float.valueOf parses the text, so 0.1 yields the nearest float, and a value beyond float
    // range such as 1e50 becomes Infinity rather than an error.
    value = this.getString(columnIndex);

    if (value == null) {
      m_bwasNullFlag = true;
      return (float) 0;
    } else {
      try {
        return java.lang.Float.valueOf(value).floatValue();
      } catch (NumberFormatException e) {
        String strErrDNC = FN_IS_LocaleException.findMessage(10001, e, m_MessageInfo);
        throw new com.fentanix.is.ra.util.FN_IS_ResultSetException(strErrDNC);
      }
    }
  }

  public float getFloat(String columnName)
      throws java.sql.SQLException {
    return getFloat(findColumn(columnName));
  }

  public int getInt(int columnIndex)
      throws java.sql.SQLException {
    String value;

    checkClosed("getInt");
    checkColumnIndex(columnIndex, "getInt");
    checkRowPosition();
    if (m_fields == null) {
      String strMCR = FN_IS_LocaleException.findMessage(10005, null, m_MessageInfo);
      throw new com.fentanix.is.ra.util.FN_IS_ResultSetException(strMCR);
    }

    if (columnIndex < 1 || columnIndex > m_fields.length) {
      String strICI = FN_IS_LocaleException.findMessage(10006, null, m_MessageInfo);
      throw new com.fentanix.is.ra.util.FN_IS_ResultSetException(strICI);
    }
    // Integer.valueOf accepts only whole numbers in int range: 42 gives 42, while 4.2 or
    // 3000000000 throws NumberFormatException, rethrown below as FN_IS_ResultSetException.
    value = this.getString(columnIndex);

    if (value == null) {
      m_bwasNullFlag = true;
      return 0;
    } else {
      try {
        return java.lang.Integer.valueOf(value).intValue();
      } catch (NumberFormatException e) {
        String strErrDNC = FN_IS_LocaleException.findMessage(10001, e, m_MessageInfo);
        throw new com.fentanix.is.ra.util.FN_IS_ResultSetException(strErrDNC);
      }
    }
  }

  public int getInt(String columnName)
      throws java.sql.SQLException {
    return getInt(findColumn(columnName));
  }

  public long getLong(int columnIndex)
      throws java.sql.SQLException {
    String value;

    checkClosed("getLong");
    checkColumnIndex(columnIndex, "getLong");
    checkRowPosition();
    if (m_fields == null) {
      String strMCR = FN_IS_LocaleException.findMessage(10005, null, m_MessageInfo);
      throw new com.fentanix.is.ra.util.FN_IS_ResultSetException(strMCR);
    }
    if (columnIndex < 1 || columnIndex > m_fields.length) {
      String strICI = FN_IS_LocaleException.findMessage(10006, null, m_MessageInfo);
      throw new com.fentanix.is.ra.util.FN_IS_ResultSetException(strICI);
    }
    // Long.valueOf accepts whole numbers in long range, and getByte relies on this path for both
    // its parsing and its null handling.
    value = this.getString(columnIndex);

    if (value == null) {
      m_bwasNullFlag = true;
      return (long) 0;
    } else {
      try {
        return java.lang.Long.valueOf(value).longValue();
      } catch (NumberFormatException e) {
        String strErrDNC = FN_IS_LocaleException.findMessage(10001, e, m_MessageInfo);
        throw new com.fentanix.is.ra.util.FN_IS_ResultSetException(strErrDNC);
      }
    }
  }

  public long getLong(String columnName)
      throws java.sql.SQLException {
    return getLong(findColumn(columnName));
  }

  public java.sql.ResultSetMetaData getMetaData()
      throws java.sql.SQLException {
    checkClosed("getMetaData");
    if (this.m_fields == null) {
      String strMd = FN_IS_LocaleException.findMessage(10010, null, m_MessageInfo);
      throw new com.fentanix.is.ra.util.FN_IS_ResultSetException(strMd);
    }
    // Builds a fresh metadata wrapper over the current fields array on each call. getObject,
    // getBoolean and getBooleanObject call this to learn column types, and it throws when no
    // fields are set.
    return new com.fentanix.is.ra.cci.FN_IS_CciResultSetMetaData(this.m_fields, m_MessageInfo);
  }

  public Object getObject(int i)
      throws java.sql.SQLException {
    // getString sets m_bwasNullFlag on every cell read, and the typed getters read through it, so
    // the flag always reflects the last cell read.
    m_bwasNullFlag = false;
    // Rejects a closed set, an index outside 1 to the field count, and a cursor still before the
    // first row, before dispatching on the column type.
    checkClosed("getObject");
    checkColumnIndex(i, "getObject");
    checkRowPosition();
    if (m_fields == null) {
      String strCR = FN_IS_LocaleException.findMessage(10005, null, m_MessageInfo);
      throw new com.fentanix.is.ra.util.FN_IS_ResultSetException(strCR);
    }

    if (i < 1 || i > m_fields.length) {
      String strICI = FN_IS_LocaleException.findMessage(10006, null, m_MessageInfo);
      throw new com.fentanix.is.ra.util.FN_IS_ResultSetException(strICI);
    }

    // Example: an INTEGER column holding 7 returns Integer 7, and a VARCHAR column returns its
    // String unchanged.
    return getObject(i, getMetaData().getColumnType(i));
  }

  public Object getObject(String columnName)
      throws java.sql.SQLException {
    return getObject(findColumn(columnName));
  }

  public Object getObject(int i, java.util.Map map)
      throws java.sql.SQLException {
    // Clears the flag and then refuses, because type maps are not supported.
    m_bwasNullFlag = false;
    String strAssOpNa = FN_IS_LocaleException.findMessage(10012, null,
        m_className + ": getObject(int columnIndex, Map map)", m_MessageInfo);
    throw new com.fentanix.is.ra.util.FN_IS_ResultSetException(strAssOpNa);
  }

  public Object getObject(String colName, java.util.Map map)
      throws java.sql.SQLException {
    String strAssOpNa = FN_IS_LocaleException.findMessage(10012, null,
        m_className + ": getObject(String columnName, Map map)", m_MessageInfo);
    throw new com.fentanix.is.ra.util.FN_IS_ResultSetException(strAssOpNa);
  }

  public Ref getRef(int i)
      throws java.sql.SQLException {
    String strAssOpNa = FN_IS_LocaleException.findMessage(10012, null,
        m_className + ": getRef", m_MessageInfo);
    throw new com.fentanix.is.ra.util.FN_IS_ResultSetException(strAssOpNa);
  }

  public Ref getRef(String colName)
      throws java.sql.SQLException {
    String strAssOpNa = FN_IS_LocaleException.findMessage(10012, null,
        m_className + ": getRef", m_MessageInfo);
    throw new com.fentanix.is.ra.util.FN_IS_ResultSetException(strAssOpNa);
  }

  public int getRow()
      throws java.sql.SQLException {
    checkClosed("getRow");
    // Converts the zero-based index to JDBC's one-based row number, so index 2 reports row 3.
    // Before the first next the index is -1 and the result is 0, as it is when no rows are held.
    if (this.m_nCurrentRowIndex >= 0 && this.m_nCurrentRowIndex <= this.m_rows.size()
        && this.m_rows.size() != (int) 0) {
      return this.m_nCurrentRowIndex + 1;
    }
    return 0;
  }

  public short getShort(int columnIndex)
      throws java.sql.SQLException {
    String value;

    checkClosed("getShort");
    checkColumnIndex(columnIndex, "getShort");
    checkRowPosition();
    if (m_fields == null) {
      String strMCR = FN_IS_LocaleException.findMessage(10005, null, m_MessageInfo);
      throw new com.fentanix.is.ra.util.FN_IS_ResultSetException(strMCR);
    }
    if (columnIndex < 1 || columnIndex > m_fields.length) {
      String strICI = FN_IS_LocaleException.findMessage(10006, null, m_MessageInfo);
      throw new com.fentanix.is.ra.util.FN_IS_ResultSetException(strICI);
    }
    value = this.getString(columnIndex);

    if (value == null) {
      m_bwasNullFlag = true;
      return (short) 0;
    } else {
      try {
        return java.lang.Short.valueOf(value).shortValue();
      } catch (NumberFormatException e) {
        String strErrDNC = FN_IS_LocaleException.findMessage(10001, e, m_MessageInfo);
        throw new com.fentanix.is.ra.util.FN_IS_ResultSetException(strErrDNC);
      }
    }
  }

  public short getShort(String columnName)
      throws java.sql.SQLException {
    return getShort(findColumn(columnName));
  }

  public Statement getStatement()
      throws java.sql.SQLException {
    // No owning Statement is available, so the request is refused.
    String strAssOpNa = FN_IS_LocaleException.findMessage(10012, null,
        m_className + ": getStatement", m_MessageInfo);
    throw new com.fentanix.is.ra.util.FN_IS_ResultSetException(strAssOpNa);
  }

  public String getString(int columnIndex)
      throws java.sql.SQLException {
    String sColData = null;

    // The only method that reads a cell; the typed getters, getBytes and getObject all reach the
    // row through it. It does not run checkRowPosition itself, so the cursor must already be on a
    // row when it is called.
    checkClosed("getString");
    checkColumnIndex(columnIndex, "getString");

    if (this.m_rows != null) {
      // Reloading the row from m_rows at the current index on each call lets reads see rows that
      // next appended.
      this.m_nCurrentRow = (Vector) m_rows.elementAt(this.m_nCurrentRowIndex);
    }
    // Cells are cast to String, so a row Vector that holds another type fails here with
    // ClassCastException.
    sColData = (String) m_nCurrentRow.elementAt(columnIndex - 1);
    // Written on every read, so wasNull describes this cell even when a typed getter then returns
    // a default such as 0.
    m_bwasNullFlag = (sColData == null);
    if (sColData != null) {
      return sColData;
    }
    return null;
  }

  public String getString(String columnName)
      throws java.sql.SQLException {
    return getString(findColumn(columnName));
  }

  public java.sql.SQLWarning getWarnings()
      throws java.sql.SQLException {
    checkClosed("getWarnings");
    return m_Warnings;
  }

  public boolean isAfterLast()
      throws java.sql.SQLException {
    // Position queries are refused as well; the end of the data shows only as next returning
    // false.
    String strAssOpNa = FN_IS_LocaleException.findMessage(10012, null,
        m_className + ": isAfterLast", m_MessageInfo);
    throw new com.fentanix.is.ra.util.FN_IS_ResultSetException(strAssOpNa);
  }

  public boolean isBeforeFirst()
      throws java.sql.SQLException {
    String strAssOpNa = FN_IS_LocaleException.findMessage(10012, null,
        m_className + ": isBeforeFirst", m_MessageInfo);
    throw new com.fentanix.is.ra.util.FN_IS_ResultSetException(strAssOpNa);
  }

  public boolean isFirst()
      throws java.sql.SQLException {
    String strAssOpNa = FN_IS_LocaleException.findMessage(10012, null,
        m_className + ": isFirst", m_MessageInfo);
    throw new com.fentanix.is.ra.util.FN_IS_ResultSetException(strAssOpNa);
  }

  public boolean isLast()
      throws java.sql.SQLException {
    String strAssOpNa = FN_IS_LocaleException.findMessage(10012, null,
        m_className + ": isLast", m_MessageInfo);
    throw new com.fentanix.is.ra.util.FN_IS_ResultSetException(strAssOpNa);
  }

  public boolean last()
      throws java.sql.SQLException {
    String strAssOpNa = FN_IS_LocaleException.findMessage(10012, null,
        m_className + ": last", m_MessageInfo);
    throw new com.fentanix.is.ra.util.FN_IS_ResultSetException(strAssOpNa);
  }

  /**
   * Row change tracking is refused, since rows can never be changed here.
   */
  public boolean rowUpdated()
      throws java.sql.SQLException {
    String strAssOpNa = FN_IS_LocaleException.findMessage(10012, null,
        m_className + ": rowUpdated", m_MessageInfo);
    throw new com.fentanix.is.ra.util.FN_IS_ResultSetException(strAssOpNa);
  }

  public boolean rowInserted()
      throws java.sql.SQLException {
    String strAssOpNa = FN_IS_LocaleException.findMessage(10012, null,
        m_className + ": rowInserted", m_MessageInfo);
    throw new com.fentanix.is.ra.util.FN_IS_ResultSetException(strAssOpNa);
  }

  public boolean rowDeleted()
      throws java.sql.SQLException {
    String strAssOpNa = FN_IS_LocaleException.findMessage(10012, null,
        m_className + ": rowDeleted", m_MessageInfo);
    throw new com.fentanix.is.ra.util.FN_IS_ResultSetException(strAssOpNa);
  }

  /**
   * The index-based update methods in this block all refuse with one message that names no method;
   * the set is read-only, as getConcurrency reports.
   */
  public void updateNull(int columnIndex)
      throws java.sql.SQLException {
    String strAssOpNa = FN_IS_LocaleException.findMessage(10013, null,
        m_MessageInfo);
    throw new com.fentanix.is.ra.util.FN_IS_ResultSetException(strAssOpNa);
  }

  public void updateBoolean(int columnIndex, boolean x)
      throws java.sql.SQLException {
    String strAssOpNa = FN_IS_LocaleException.findMessage(10013, null,
        m_MessageInfo);
    throw new com.fentanix.is.ra.util.FN_IS_ResultSetException(strAssOpNa);
  }

  public void updateByte(int columnIndex, byte x)
      throws java.sql.SQLException {
    String strAssOpNa = FN_IS_LocaleException.findMessage(10013, null,
        m_MessageInfo);
    throw new com.fentanix.is.ra.util.FN_IS_ResultSetException(strAssOpNa);
  }

  public void updateShort(int columnIndex, short x)
      throws java.sql.SQLException {
    String strAssOpNa = FN_IS_LocaleException.findMessage(10013, null,
        m_MessageInfo);
    throw new com.fentanix.is.ra.util.FN_IS_ResultSetException(strAssOpNa);
  }

  public void updateInt(int columnIndex, int x)
      throws java.sql.SQLException {
    String strAssOpNa = FN_IS_LocaleException.findMessage(10013, null,
        m_MessageInfo);
    throw new com.fentanix.is.ra.util.FN_IS_ResultSetException(strAssOpNa);
  }

  public void updateLong(int columnIndex, long x)
      throws java.sql.SQLException {
    String strAssOpNa = FN_IS_LocaleException.findMessage(10013, null,
        m_MessageInfo);
    throw new com.fentanix.is.ra.util.FN_IS_ResultSetException(strAssOpNa);
  }

  public void updateFloat(int columnIndex, float x)
      throws java.sql.SQLException {
    String strAssOpNa = FN_IS_LocaleException.findMessage(10013, null,
        m_MessageInfo);
    throw new com.fentanix.is.ra.util.FN_IS_ResultSetException(strAssOpNa);
  }

  public void updateDouble(int columnIndex, double x)
      throws java.sql.SQLException {
    String strAssOpNa = FN_IS_LocaleException.findMessage(10013, null,
        m_MessageInfo);
    throw new com.fentanix.is.ra.util.FN_IS_ResultSetException(strAssOpNa);
  }

  public void updateBigDecimal(int columnIndex, BigDecimal x)
      throws java.sql.SQLException {
    String strAssOpNa = FN_IS_LocaleException.findMessage(10013, null,
        m_MessageInfo);
    throw new com.fentanix.is.ra.util.FN_IS_ResultSetException(strAssOpNa);
  }

  public void updateString(int columnIndex, String x)
      throws java.sql.SQLException {
    String strAssOpNa = FN_IS_LocaleException.findMessage(10013, null,
        m_MessageInfo);
    throw new com.fentanix.is.ra.util.FN_IS_ResultSetException(strAssOpNa);
  }

  public void updateBytes(int columnIndex, byte[] x)
      throws java.sql.SQLException {
    String strAssOpNa = FN_IS_LocaleException.findMessage(10013, null,
        m_MessageInfo);
    throw new com.fentanix.is.ra.util.FN_IS_ResultSetException(strAssOpNa);
  }

  public void updateDate(int columnIndex, java.sql.Date x)
      throws java.sql.SQLException {
    String strAssOpNa = FN_IS_LocaleException.findMessage(10013, null,
        m_MessageInfo);
    throw new com.fentanix.is.ra.util.FN_IS_ResultSetException(strAssOpNa);
  }

  public void updateTime(int columnIndex, java.sql.Time x)
      throws java.sql.SQLException {
    String strAssOpNa = FN_IS_LocaleException.findMessage(10013, null,
        m_MessageInfo);
    throw new com.fentanix.is.ra.util.FN_IS_ResultSetException(strAssOpNa);
  }

  public void updateTimestamp(int columnIndex, java.sql.Timestamp x)
      throws java.sql.SQLException {
    String strAssOpNa = FN_IS_LocaleException.findMessage(10013, null,
        m_MessageInfo);
    throw new com.fentanix.is.ra.util.FN_IS_ResultSetException(strAssOpNa);
  }

  public void updateAsciiStream(int columnIndex, java.io.InputStream x, int length)
      throws java.sql.SQLException {
    String strAssOpNa = FN_IS_LocaleException.findMessage(10013, null,
        m_MessageInfo);
    throw new com.fentanix.is.ra.util.FN_IS_ResultSetException(strAssOpNa);
  }

  public void updateBinaryStream(int columnIndex, java.io.InputStream x, int length)
      throws java.sql.SQLException {
    String strAssOpNa = FN_IS_LocaleException.findMessage(10013, null,
        m_MessageInfo);
    throw new com.fentanix.is.ra.util.FN_IS_ResultSetException(strAssOpNa);
  }

  public void updateCharacterStream(int columnIndex, java.io.Reader x, int length)
      throws java.sql.SQLException {
    String strAssOpNa = FN_IS_LocaleException.findMessage(10013, null,
        m_MessageInfo);
    throw new com.fentanix.is.ra.util.FN_IS_ResultSetException(strAssOpNa);
  }

  public void updateObject(int columnIndex, Object x, int scale)
      throws java.sql.SQLException {
    String strAssOpNa = FN_IS_LocaleException.findMessage(10013, null,
        m_MessageInfo);
    throw new com.fentanix.is.ra.util.FN_IS_ResultSetException(strAssOpNa);
  }

  public void updateObject(int columnIndex, Object x)
      throws java.sql.SQLException {
    String strAssOpNa = FN_IS_LocaleException.findMessage(10013, null,
        m_MessageInfo);
    throw new com.fentanix.is.ra.util.FN_IS_ResultSetException(strAssOpNa);
  }

  /**
   * The column-name forms refuse in the same way without resolving the name, so an unknown name
   * gets the same error as a known one.
   */
  public void updateNull(String columnName)
      throws java.sql.SQLException {
    String strAssOpNa = FN_IS_LocaleException.findMessage(10013, null,
        m_MessageInfo);
    throw new com.fentanix.is.ra.util.FN_IS_ResultSetException(strAssOpNa);
  }

  public void updateBoolean(String columnName, boolean x)
      throws java.sql.SQLException {
    String strAssOpNa = FN_IS_LocaleException.findMessage(10013, null,
        m_MessageInfo);
    throw new com.fentanix.is.ra.util.FN_IS_ResultSetException(strAssOpNa);
  }

  public void updateByte(String columnName, byte x)
      throws java.sql.SQLException {
    String strAssOpNa = FN_IS_LocaleException.findMessage(10013, null,
        m_MessageInfo);
    throw new com.fentanix.is.ra.util.FN_IS_ResultSetException(strAssOpNa);
  }

  public void updateShort(String columnName, short x)
      throws java.sql.SQLException {
    String strAssOpNa = FN_IS_LocaleException.findMessage(10013, null,
        m_MessageInfo);
    throw new com.fentanix.is.ra.util.FN_IS_ResultSetException(strAssOpNa);
  }

  public void updateInt(String columnName, int x)
      throws java.sql.SQLException {
    String strAssOpNa = FN_IS_LocaleException.findMessage(10013, null,
        m_MessageInfo);
    throw new com.fentanix.is.ra.util.FN_IS_ResultSetException(strAssOpNa);
  }

  public void updateLong(String columnName, long x)
      throws java.sql.SQLException {
    String strAssOpNa = FN_IS_LocaleException.findMessage(10013, null,
        m_MessageInfo);
    throw new com.fentanix.is.ra.util.FN_IS_ResultSetException(strAssOpNa);
  }

  public void updateFloat(String columnName, float x)
      throws java.sql.SQLException {
    String strAssOpNa = FN_IS_LocaleException.findMessage(10013, null,
        m_MessageInfo);
    throw new com.fentanix.is.ra.util.FN_IS_ResultSetException(strAssOpNa);
  }

  public void updateDouble(String columnName, double x)
      throws java.sql.SQLException {
    String strAssOpNa = FN_IS_LocaleException.findMessage(10013, null,
        m_MessageInfo);
    throw new com.fentanix.is.ra.util.FN_IS_ResultSetException(strAssOpNa);
  }

  public void updateBigDecimal(String columnName, BigDecimal x)
      throws java.sql.SQLException {
    String strAssOpNa = FN_IS_LocaleException.findMessage(10013, null,
        m_MessageInfo);
    throw new com.fentanix.is.ra.util.FN_IS_ResultSetException(strAssOpNa);
  }

  public void updateString(String columnName, String x)
      throws java.sql.SQLException {
    String strAssOpNa = FN_IS_LocaleException.findMessage(10013, null,
        m_MessageInfo);
    throw new com.fentanix.is.ra.util.FN_IS_ResultSetException(strAssOpNa);
  }

  public void updateBytes(String columnName, byte[] x)
      throws java.sql.SQLException {
    String strAssOpNa = FN_IS_LocaleException.findMessage(10013, null,
        m_MessageInfo);
    throw new com.fentanix.is.ra.util.FN_IS_ResultSetException(strAssOpNa);
  }

  public void updateDate(String columnName, java.sql.Date x)
      throws java.sql.SQLException {
    String strAssOpNa = FN_IS_LocaleException.findMessage(10013, null,
        m_MessageInfo);
    throw new com.fentanix.is.ra.util.FN_IS_ResultSetException(strAssOpNa);
  }

  public void updateTime(String columnName, java.sql.Time x)
      throws java.sql.SQLException {
    String strAssOpNa = FN_IS_LocaleException.findMessage(10013, null,
        m_MessageInfo);
    throw new com.fentanix.is.ra.util.FN_IS_ResultSetException(strAssOpNa);
  }

  public void updateTimestamp(String columnName, java.sql.Timestamp x)
      throws java.sql.SQLException {
    String strAssOpNa = FN_IS_LocaleException.findMessage(10013, null,
        m_MessageInfo);
    throw new com.fentanix.is.ra.util.FN_IS_ResultSetException(strAssOpNa);
  }

  public void updateAsciiStream(String columnName, java.io.InputStream x, int length)
      throws java.sql.SQLException {
    String strAssOpNa = FN_IS_LocaleException.findMessage(10013, null,
        m_MessageInfo);
    throw new com.fentanix.is.ra.util.FN_IS_ResultSetException(strAssOpNa);
  }

  public void updateBinaryStream(String columnName, java.io.InputStream x, int length)
      throws java.sql.SQLException {
    String strAssOpNa = FN_IS_LocaleException.findMessage(10013, null,
        m_MessageInfo);
    throw new com.fentanix.is.ra.util.FN_IS_ResultSetException(strAssOpNa);
  }

  public void updateCharacterStream(String columnName, java.io.Reader reader, int length)
      throws java.sql.SQLException {
    String strAssOpNa = FN_IS_LocaleException.findMessage(10013, null,
        m_MessageInfo);
    throw new com.fentanix.is.ra.util.FN_IS_ResultSetException(strAssOpNa);
  }

  public void updateObject(String columnName, Object x, int scale)
      throws java.sql.SQLException {
    String strAssOpNa = FN_IS_LocaleException.findMessage(10013, null,
        m_MessageInfo);
    throw new com.fentanix.is.ra.util.FN_IS_ResultSetException(strAssOpNa);
  }

  public void updateObject(String columnName, Object x)
      throws java.sql.SQLException {
    String strAssOpNa = FN_IS_LocaleException.findMessage(10013, null,
        m_MessageInfo);
    throw new com.fentanix.is.ra.util.FN_IS_ResultSetException(strAssOpNa);
  }

  public void updateRow()
      throws java.sql.SQLException {
    // updateRow refuses like the other update methods; no pending changes can exist to write.
    String strAssOpNa = FN_IS_LocaleException.findMessage(10013, null,
        m_MessageInfo);
    throw new com.fentanix.is.ra.util.FN_IS_ResultSetException(strAssOpNa);
  }

  public java.math.BigDecimal getBigDecimal(int columnIndex, int scale)
      throws java.sql.SQLException {
    // Only the one-argument getBigDecimal is supported, and it keeps the scale written in the cell
    // text.
    String strAssOpNa = FN_IS_LocaleException.findMessage(10012, null,
        m_className + ": getBigDecimal(int columnIndex, int scale)", m_MessageInfo);
    throw new com.fentanix.is.ra.util.FN_IS_ResultSetException(strAssOpNa);
  }

  public java.math.BigDecimal getBigDecimal(String columnName, int scale)
      throws java.sql.SQLException {
    String strAssOpNa = FN_IS_LocaleException.findMessage(10012, null,
        m_className + ": getBigDecimal(String columnName, int scale)", m_MessageInfo);
    throw new com.fentanix.is.ra.util.FN_IS_ResultSetException(strAssOpNa);
  }

  public java.io.InputStream getUnicodeStream(int columnIndex)
      throws java.sql.SQLException {
    // Unicode streams are refused in both forms; getCharacterStream is the supported way to read
    // text.
    String strAssOpNa = FN_IS_LocaleException.findMessage(10012, null,
        m_className + ": getUnicodeStream(int columnIndex)", m_MessageInfo);
    throw new com.fentanix.is.ra.util.FN_IS_ResultSetException(strAssOpNa);
  }

  public java.io.InputStream getUnicodeStream(String columnName)
      throws java.sql.SQLException {
    String strAssOpNa = FN_IS_LocaleException.findMessage(10012, null,
        m_className + ": getUnicodeStream(String columnName)", m_MessageInfo);
    throw new com.fentanix.is.ra.util.FN_IS_ResultSetException(strAssOpNa);
  }

  public java.net.URL getURL(int columnIndex)
      throws java.sql.SQLException {
    // URL values are refused in both forms.
    String strAssOpNa = FN_IS_LocaleException.findMessage(10012, null,
        m_className + ": getURL(int columnIndex)", m_MessageInfo);
    throw new com.fentanix.is.ra.util.FN_IS_ResultSetException(strAssOpNa);
  }

  public java.net.URL getURL(String columnName)
      throws java.sql.SQLException {
    String strAssOpNa = FN_IS_LocaleException.findMessage(10012, null,
        m_className + ": getURL(String columnName)", m_MessageInfo);
    throw new com.fentanix.is.ra.util.FN_IS_ResultSetException(strAssOpNa);
  }

  public void updateRef(int columnIndex, java.sql.Ref x)
      throws java.sql.SQLException {
    // The Ref, Blob, Clob and Array update methods use the method-naming refusal message of the
    // unsupported getters rather than the unnamed one of the other update methods.
    String strAssOpNa = FN_IS_LocaleException.findMessage(10012, null,
        m_className + ": updateRef(int columnIndex, Ref x)", m_MessageInfo);
    throw new com.fentanix.is.ra.util.FN_IS_ResultSetException(strAssOpNa);
  }

  public void updateBlob(int columnIndex, java.sql.Blob x)
      throws java.sql.SQLException {
    String strAssOpNa = FN_IS_LocaleException.findMessage(10012, null,
        m_className + ": updateBlob(int columnIndex, Blob x)", m_MessageInfo);
    throw new com.fentanix.is.ra.util.FN_IS_ResultSetException(strAssOpNa);
  }

  public void updateBlob(String columnName, java.sql.Blob x)
      throws java.sql.SQLException {
    String strAssOpNa = FN_IS_LocaleException.findMessage(10012, null,
        m_className + ": updateBlob(String columnName, Blob x)", m_MessageInfo);
    throw new com.fentanix.is.ra.util.FN_IS_ResultSetException(strAssOpNa);
  }

  public void updateClob(int columnIndex, java.sql.Clob x)
      throws java.sql.SQLException {
    String strAssOpNa = FN_IS_LocaleException.findMessage(10012, null,
        m_className + ": updateClob(int columnIndex,Clob x)", m_MessageInfo);
    throw new com.fentanix.is.ra.util.FN_IS_ResultSetException(strAssOpNa);
  }

  public void updateClob(String columnName, java.sql.Clob x)
      throws java.sql.SQLException {
    String strAssOpNa = FN_IS_LocaleException.findMessage(10012, null,
        m_className + ": updateClob(String columnName, Clob x)", m_MessageInfo);
    throw new com.fentanix.is.ra.util.FN_IS_ResultSetException(strAssOpNa);
  }

  public void updateArray(int columnIndex, java.sql.Array x)
      throws java.sql.SQLException {
    String strAssOpNa = FN_IS_LocaleException.findMessage(10012, null,
        m_className + ": updateArray(int columnIndex,\tArray x)", m_MessageInfo);
    throw new com.fentanix.is.ra.util.FN_IS_ResultSetException(strAssOpNa);
  }

  public void updateArray(String columnName, java.sql.Array x)
      throws java.sql.SQLException {
    String strAssOpNa = FN_IS_LocaleException.findMessage(10012, null,
        m_className + ": updateArray(String columnName,Array x)", m_MessageInfo);
    throw new com.fentanix.is.ra.util.FN_IS_ResultSetException(strAssOpNa);
  }

  public void updateRef(String columnName, java.sql.Ref x)
      throws java.sql.SQLException {
    String strAssOpNa = FN_IS_LocaleException.findMessage(10012, null,
        m_className + ": updateRef(String columnName, Ref x)", m_MessageInfo);
    throw new com.fentanix.is.ra.util.FN_IS_ResultSetException(strAssOpNa);
  }

  /**
   * Maps each java.sql.Types code to the matching typed getter, so value conversion and null
   * handling live in those getters. The flag is cleared first, and each getter sets it again
   * through getString. Any type not listed falls back to the raw String.
   */
  private Object getObject(int columnIndex, int type)
      throws java.sql.SQLException {
    m_bwasNullFlag = false;
    Object value = null;
    String stringValue;
    long l;
    switch (type) {
      case Types.BIT:
        value = getBooleanObject(columnIndex);
        break;
      case Types.TINYINT:
        // Wrapper objects are built from primitive results, so a null numeric cell comes back as
        // zero of that type rather than null; callers must check wasNull.
        value = new Byte(getByte(columnIndex));
        break;
      case Types.SMALLINT:
        value = new Short(getShort(columnIndex));
        break;
      case Types.INTEGER:
        value = new Integer(getInt(columnIndex));
        break;
      case Types.BIGINT:
        value = new Long(getLong(columnIndex));
        break;
      case Types.REAL:
        value = new Float(getFloat(columnIndex));
        break;
      case Types.DOUBLE:
      case Types.FLOAT:
        value = new Double(getDouble(columnIndex));
        break;
      case Types.DECIMAL:
      case Types.NUMERIC:
        // getBigDecimal returns null for a null or empty cell, so DECIMAL and NUMERIC values can
        // be null here, unlike the primitive-based types.
        value = getBigDecimal(columnIndex);
        break;
      case Types.LONGVARCHAR:
      case Types.VARCHAR:
      case Types.CHAR:
        value = getString(columnIndex);
        break;
      case Types.BINARY:
      case Types.VARBINARY:
      case Types.LONGVARBINARY:
        // Binary columns come back as the default-charset bytes of the cell text.
        value = getBytes(columnIndex);
        break;
      case Types.DATE:
        // DATE, TIME and TIMESTAMP cells hold epoch milliseconds as decimal text; for example,
        // 86400000 becomes the Date one day after the epoch.
        stringValue = getString(columnIndex);
        if (stringValue != null) {
          l = Long.parseLong(stringValue);
          value = new java.sql.Date(l);
        } else {
          value = null;
        }
        break;
      case Types.TIME:
        stringValue = getString(columnIndex);
        if (stringValue != null) {
          l = Long.parseLong(stringValue);
          value = new java.sql.Time(l);
        } else {
          value = null;
        }
        break;
      case Types.TIMESTAMP:
        stringValue = getString(columnIndex);
        if (stringValue != null) {
          l = Long.parseLong(stringValue);
          value = new java.sql.Timestamp(l);
        } else {
          value = null;
        }
        break;
      default:
        value = getString(columnIndex);
        break;
    }

    return value;
  }

  /**
   * Fills both name maps with the zero-based position of each field. When two columns share a
   * name, the later put replaces the earlier one: names A, B, A map A to position 2, so findColumn
   * reports column 3.
   */
  private void buildIndexMapping() {
    Integer index = null;
    String columnName = null;
    String fullColumnName = null;

    int numberOfColumns = m_fields.length;

    m_columnNameToIndex = new Hashtable();
    m_fullColumnNameToIndex = new Hashtable();

    for (int i = 0; i < numberOfColumns; i++) { // populate the indexes
      index = new Integer(i);
      columnName = m_fields[i].getName();
      fullColumnName = m_fields[i].getFullName();

      // Hashtable rejects null keys, so a column whose name is null can be reached only by index.
      if (columnName != null) {
        m_columnNameToIndex.put(m_fields[i].getName(), index);
      }

      if (fullColumnName != null) {
        m_fullColumnNameToIndex.put(m_fields[i].getFullName(), index);
      }
    }
  }

  private synchronized void checkRowPosition()
      throws java.sql.SQLException {
    // Throws while the index is still -1, that is, before the first next.
    if (m_nCurrentRowIndex < 0) {
      String strPos = FN_IS_LocaleException.findMessage(10008, null,
          "checkRowPosition", m_MessageInfo);
      throw new com.fentanix.is.ra.util.FN_IS_ResultSetException(strPos);
    } else if (m_nCurrentRowIndex == m_rows.size() + 1) {
      String strPast = FN_IS_LocaleException.findMessage(10009, null, "checkRowPosition",
          m_MessageInfo);
      throw new com.fentanix.is.ra.util.FN_IS_ResultSetException(strPast);
    }
  }

  // Terminates the result set builder, if any, and then calls the super's
  // finalize() method.
  protected void finalize()
      throws Throwable {
    // Releases the builder when the set was never closed; close clears m_RS_Builder, so a closed
    // set skips this step.
    try {
      if (m_RS_Builder != null) {
        m_RS_Builder.terminateResultSet();
      }
    }

    catch (SQLException sqlex) {
      // A SQLException from terminateResultSet is passed on, and the finally block still runs
      // super.finalize.
      throw sqlex;
    }

    finally {
      super.finalize();
    }
  }

  private void checkClosed(String methodName)
      throws java.sql.SQLException {
    // Called first by most supported methods, so that a closed set, whose rows and fields are
    // null, fails with a result-set exception that names the calling method.
    if (m_IsResultSetClosed) {
      String msgStr = FN_IS_LocaleException.findMessage(10003, null, methodName, m_MessageInfo);
      throw new com.fentanix.is.ra.util.FN_IS_ResultSetException(msgStr);
    }
  }

  private void checkColumnIndex(int index, String methodName)
      throws java.sql.SQLException {
    // Enforces the one-based range 1 to m_fields.length: with 4 fields, 0 and 5 throw while 1
    // through 4 pass. It reads m_fields directly, so it must run after checkClosed.
    if (index < 1 || index > m_fields.length) {
      String msgStr = FN_IS_LocaleException.findMessage(10006, null, methodName,
          m_MessageInfo);
      throw new com.fentanix.is.ra.util.FN_IS_ResultSetException(msgStr);
    }
  }
  
  protected boolean notifyInteraction() {
    boolean bmethodRet = false;
    // Returns true once the set is closed and false while it is open, the same answer isClosed
    // gives.
    if (!m_IsResultSetClosed) {
      bmethodRet = false;
    } else {
      bmethodRet = true;
    }
    return bmethodRet;
  }

  // JDBC 4 methods. What the result set can answer from its state is answered; the rest is
  // refused.

  public boolean isClosed() throws SQLException {
    // Does not throw after close; it simply reports the flag.
    return m_IsResultSetClosed;
  }

  public String getNString(int columnIndex) throws SQLException {
    // National-character strings are read exactly like getString, with no separate encoding.
    return getString(columnIndex);
  }

  public String getNString(String columnName) throws SQLException {
    return getString(columnName);
  }

  public <T> T getObject(int columnIndex, Class<T> type) throws SQLException {
    // Casts whatever getObject produced and does no conversion. An INTEGER column yields Integer,
    // so asking for Long.class throws ClassCastException, while a null value casts to null.
    return type.cast(getObject(columnIndex));
  }

  public <T> T getObject(String columnName, Class<T> type) throws SQLException {
    return type.cast(getObject(columnName));
  }

  public <T> T unwrap(Class<T> iface) throws SQLException {
    // Only this object itself can be returned, so asking for any interface it does not implement
    // throws.
    if (iface.isInstance(this)) {
      return iface.cast(this);
    }
    throw notSupported("unwrap");
  }

  public boolean isWrapperFor(Class<?> iface) throws SQLException {
    // True exactly when this object implements the interface; there is no wrapped delegate to
    // consult.
    return iface.isInstance(this);
  }

  public java.sql.RowId getRowId(int columnIndex) throws SQLException {
    // The JDBC 4 refusals throw SQLFeatureNotSupportedException built directly, without the
    // message lookup that the older refusals use.
    throw notSupported("getRowId");
  }

  public void updateRowId(int columnIndex, java.sql.RowId x) throws SQLException {
    throw notSupported("updateRowId");
  }

  public void updateNString(int columnIndex, String nString) throws SQLException {
    throw notSupported("updateNString");
  }

  public void updateNClob(int columnIndex, java.sql.NClob nClob) throws SQLException {
    throw notSupported("updateNClob");
  }

  public java.sql.NClob getNClob(int columnIndex) throws SQLException {
    throw notSupported("getNClob");
  }

  public java.sql.SQLXML getSQLXML(int columnIndex) throws SQLException {
    throw notSupported("getSQLXML");
  }

  public void updateSQLXML(int columnIndex, java.sql.SQLXML xmlObject) throws SQLException {
    throw notSupported("updateSQLXML");
  }

  public java.io.Reader getNCharacterStream(int columnIndex) throws SQLException {
    throw notSupported("getNCharacterStream");
  }

  public void updateNCharacterStream(int columnIndex, java.io.Reader x) throws SQLException {
    throw notSupported("updateNCharacterStream");
  }

  /**
   * The stream update forms with no length or a long length are refused like the int-length forms
   * above, but with SQLFeatureNotSupportedException.
   */
  public void updateAsciiStream(int columnIndex, java.io.InputStream x) throws SQLException {
    throw notSupported("updateAsciiStream");
  }

  public void updateBinaryStream(int columnIndex, java.io.InputStream x) throws SQLException {
    throw notSupported("updateBinaryStream");
  }

  public void updateCharacterStream(int columnIndex, java.io.Reader x) throws SQLException {
    throw notSupported("updateCharacterStream");
  }

  public void updateBlob(int columnIndex, java.io.InputStream inputStream) throws SQLException {
    throw notSupported("updateBlob");
  }

  public void updateClob(int columnIndex, java.io.Reader reader) throws SQLException {
    throw notSupported("updateClob");
  }

  public void updateNClob(int columnIndex, java.io.Reader reader) throws SQLException {
    throw notSupported("updateNClob");
  }

  public void updateNCharacterStream(int columnIndex, java.io.Reader x, long length) throws SQLException {
    throw notSupported("updateNCharacterStream");
  }

  public void updateAsciiStream(int columnIndex, java.io.InputStream x, long length) throws SQLException {
    throw notSupported("updateAsciiStream");
  }

  public void updateBinaryStream(int columnIndex, java.io.InputStream x, long length) throws SQLException {
    throw notSupported("updateBinaryStream");
  }

  public void updateCharacterStream(int columnIndex, java.io.Reader x, long length) throws SQLException {
    throw notSupported("updateCharacterStream");
  }

  public void updateBlob(int columnIndex, java.io.InputStream inputStream, long length) throws SQLException {
    throw notSupported("updateBlob");
  }

  public void updateClob(int columnIndex, java.io.Reader reader, long length) throws SQLException {
    throw notSupported("updateClob");
  }

  public void updateNClob(int columnIndex, java.io.Reader reader, long length) throws SQLException {
    throw notSupported("updateNClob");
  }

  /**
   * The column-name forms of the JDBC 4 methods match the index forms above and are refused the
   * same way, without resolving the name.
   */
  public java.sql.RowId getRowId(String columnName) throws SQLException {
    throw notSupported("getRowId");
  }

  public void updateRowId(String columnName, java.sql.RowId x) throws SQLException {
    throw notSupported("updateRowId");
  }

  public void updateNString(String columnName, String nString) throws SQLException {
    throw notSupported("updateNString");
  }

  public void updateNClob(String columnName, java.sql.NClob nClob) throws SQLException {
    throw notSupported("updateNClob");
  }

  public java.sql.NClob getNClob(String columnName) throws SQLException {
    throw notSupported("getNClob");
  }

  public java.sql.SQLXML getSQLXML(String columnName) throws SQLException {
    throw notSupported("getSQLXML");
  }

  public void updateSQLXML(String columnName, java.sql.SQLXML xmlObject) throws SQLException {
    throw notSupported("updateSQLXML");
  }

  public java.io.Reader getNCharacterStream(String columnName) throws SQLException {
    throw notSupported("getNCharacterStream");
  }

  public void updateNCharacterStream(String columnName, java.io.Reader x) throws SQLException {
    throw notSupported("updateNCharacterStream");
  }

  public void updateAsciiStream(String columnName, java.io.InputStream x) throws SQLException {
    throw notSupported("updateAsciiStream");
  }

  public void updateBinaryStream(String columnName, java.io.InputStream x) throws SQLException {
    throw notSupported("updateBinaryStream");
  }

  public void updateCharacterStream(String columnName, java.io.Reader x) throws SQLException {
    throw notSupported("updateCharacterStream");
  }

  public void updateBlob(String columnName, java.io.InputStream inputStream) throws SQLException {
    throw notSupported("updateBlob");
  }

  public void updateClob(String columnName, java.io.Reader reader) throws SQLException {
    throw notSupported("updateClob");
  }

  public void updateNClob(String columnName, java.io.Reader reader) throws SQLException {
    throw notSupported("updateNClob");
  }

  public void updateNCharacterStream(String columnName, java.io.Reader x, long length) throws SQLException {
    throw notSupported("updateNCharacterStream");
  }

  public void updateAsciiStream(String columnName, java.io.InputStream x, long length) throws SQLException {
    throw notSupported("updateAsciiStream");
  }

  public void updateBinaryStream(String columnName, java.io.InputStream x, long length) throws SQLException {
    throw notSupported("updateBinaryStream");
  }

  public void updateCharacterStream(String columnName, java.io.Reader x, long length) throws SQLException {
    throw notSupported("updateCharacterStream");
  }

  public void updateBlob(String columnName, java.io.InputStream inputStream, long length) throws SQLException {
    throw notSupported("updateBlob");
  }

  public void updateClob(String columnName, java.io.Reader reader, long length) throws SQLException {
    throw notSupported("updateClob");
  }

  public void updateNClob(String columnName, java.io.Reader reader, long length) throws SQLException {
    throw notSupported("updateNClob");
  }

  public int getHoldability() throws SQLException {
    // Holdability is not reported, so this call is refused as well.
    throw notSupported("getHoldability");
  }

  private java.sql.SQLFeatureNotSupportedException notSupported(String methodName) {
    // Creates the exception but does not throw it; callers write throw notSupported(...), so each
    // of those methods visibly ends in a throw.
    return new java.sql.SQLFeatureNotSupportedException(m_className + ": " + methodName);
  }
}
