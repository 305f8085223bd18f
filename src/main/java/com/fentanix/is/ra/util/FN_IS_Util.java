package com.fentanix.is.ra.util;

import com.fentanix.is.fntypes.FN_IS_Cardinal;
import com.fentanix.is.fntypes.FN_IS_DOC_AnnotationDesc;
import com.fentanix.is.fntypes.FN_IS_DOC_AnnotationID;
import com.fentanix.is.fntypes.FN_IS_LongCardinal;
import com.fentanix.is.fntypes.FN_IS_Message;
import com.fentanix.is.fntypes.FN_IS_SEC_AccessRestrictions;
import com.fentanix.is.fntypes.FN_IS_SEC_ObjectDesc;
import com.fentanix.is.fntypes.FN_IS_String;
import com.fentanix.is.fntypes.FN_IS_ThreePartName;
import com.fentanix.is.ra.fnis.FN_IS_ISException;
import com.fentanix.is.ra.spi.FN_IS_SpiConnectionRequestInfo;
import com.fentanix.is.rpc.util.FN_IS_RPC_MessageLocator;
import com.fentanix.is.util.FN_IS_MessageInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.PrivilegedAction;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeMap;
import java.util.Vector;

import javax.naming.Context;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;
import javax.resource.NotSupportedException;
import javax.resource.ResourceException;
import javax.resource.spi.ConnectionRequestInfo;
import javax.resource.spi.ManagedConnectionFactory;
import javax.resource.spi.security.PasswordCredential;
import javax.security.auth.Subject;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

/**
 * Only getCredentials needs an instance; every other method is static and none of them keep state
 * between calls.
 */
public class FN_IS_Util
{
	private String m_ClassName;

	// constructor
	public FN_IS_Util()
	{
		m_ClassName = "FN_IS_Util";
	}

	/**
	 * Returns the credential for mcf: from the connection request info when one is given,
	 * otherwise the matching private credential of the subject. Both sources being null fails with
	 * code 10851.
	 */
	public static PasswordCredential getPasswordCredential(
			final ManagedConnectionFactory mcf, final Subject subject,
			ConnectionRequestInfo cri,
			FN_IS_MessageInfo theMsgInfo) throws ResourceException
	{
		try
		{
			String FnName = "getPasswordCredential()";

			FN_IS_Logging.writeLog(1001, null,
					FnName, 2, theMsgInfo);

			Subject dummyS = subject;

			if (dummyS == null && cri == null)
			{
				String errorMsg = FN_IS_LocaleException
						.findMessage(
								10851,
								null, "", theMsgInfo);
				ResourceException e = new ResourceException(errorMsg,
						"FN_IS_RA_10851");
				FN_IS_Logging.writeLog(e.toString(), 0,
						theMsgInfo);
				throw e;
			}

			PasswordCredential pc = null;

			// When both cri and subject are given, cri wins and the subject is not read.
			if (cri != null)
			{
				// J2EE like code for getting pc
				FN_IS_SpiConnectionRequestInfo cramr = (FN_IS_SpiConnectionRequestInfo) cri;

				// A fresh credential is built on each call, so its user and password come from the
				// request info, and a null password throws NullPointerException at toCharArray.
				pc = new PasswordCredential(cramr.getUser(), cramr
						.getPassword().toCharArray());
				pc.setManagedConnectionFactory(mcf);
			} else
			{
				// Under a security manager, reading private credentials needs
				// PrivateCredentialPermission, so the read runs in doPrivileged with this code's
				// own permissions rather than the caller's.
				Set credentials = (Set) java.security.AccessController.doPrivileged(new PrivilegedAction()
				{
					public Object run()
					{
						return dummyS
								.getPrivateCredentials(PasswordCredential.class);
					}
				});

				Iterator iterator = credentials.iterator();
				pc = null;
				while (iterator.hasNext())
				{
					PasswordCredential pcre = (PasswordCredential) iterator
							.next();
					// The first credential whose factory equals mcf is taken; if none match, pc
					// stays null and code 10852 is raised as a SecurityException.
					if (pcre.getManagedConnectionFactory().equals(mcf))
					{
						pc = pcre;
						break;
					}
				}

				if (pc == null)
				{
					String errorMsg = FN_IS_LocaleException
							.findMessage(
									10852,
									null, "", theMsgInfo);
					javax.resource.spi.SecurityException e1 = new javax.resource.spi.SecurityException(
							errorMsg);
					FN_IS_Logging.writeLog(e1.toString(),
							0, theMsgInfo);
					throw e1;
				}
			}

			return pc;
		} catch (ResourceException re)
		{
			// Every ResourceException, including the SecurityException above, is rethrown as a
			// plain ResourceException holding only the message, so callers do not receive the
			// error code or the subclass.
			throw new ResourceException(re.getMessage());
		}
	}

	/**
	 * Null-aware equality: two nulls are equal, a single null is unequal, otherwise String.equals
	 * decides.
	 */
	public static boolean isEqual(String str1, String str2)
	{
		if (str1 == null)
		{
			if (str2 == null)
				return true;
			else
				return false;
		}
		return str1.equals(str2);
	}

	/**
	 * Returns the map built by parseQuery with FILTERCONDITIONS and KEYCONDITION holding the
	 * original quoted literals again. Quoted text is hidden while parsing so keyword uppercasing,
	 * whitespace collapsing and tokenizing cannot alter it.
	 */
	public static Map doSQLParse(String sqlQuery, List colnames, List keycnames,
			FN_IS_MessageInfo theMsgInfo) throws ResourceException
	{
		try
		{
			String FnName = "doSQLParse()";
			FN_IS_Logging.writeLog(1001, null,
					FnName, 2, theMsgInfo);

			Vector quotsVec = parseQuotes(sqlQuery, theMsgInfo);
			Vector queryVec = new Vector();

			String tempQuery = "";
			HashMap hashMap = new HashMap();

			for (int i = 0, j = quotsVec.size(); i < j; i++)
			{

				String part = (String) quotsVec.elementAt(i);
				FN_IS_Logging.writeLog("Query part : " + part,
						2, theMsgInfo);
				if (!part.startsWith("'"))
				{
					queryVec.add(part);
				} else
				{

					// Each literal piece, which parseQuotes leaves starting with a quote, is
					// replaced by the decimal text of its hashCode, and hashMap remembers which
					// literal that text stands for.
					int tempHashCode = part.hashCode();

					String hashCode = "" + tempHashCode;
					hashMap.put(hashCode, part);
					queryVec.add(hashCode);

					String nextValues = "";
					// When text follows a literal, all of it is joined and checked so that a
					// literal is followed by whitespace or ")" and then by NOT, OR, AND, KEY or
					// ")".
					if (i + 1 < quotsVec.size())
					{
						for (int x = i + 1; x < quotsVec.size(); x++)
						{
							nextValues += (String) quotsVec.elementAt(x);
						}
						validateNextValue(nextValues, theMsgInfo);
					}
				}
			}

			for (int i = 0, j = queryVec.size(); i < j; i++)
			{
				tempQuery += (String) queryVec.elementAt(i);
			}

			FN_IS_Logging.writeLog("Modified Query : " + tempQuery,
					2, theMsgInfo);
			// parseQuery sees the query with literals swapped out, so its splits on SELECT, FROM,
			// WHERE and KEY CONDITION cannot match inside quotes.
			Map sqldata = parseQuery(tempQuery, colnames, keycnames, theMsgInfo);
			String filterCondition = (String) sqldata.get("FILTERCONDITIONS");

			String keyCondition = (String) sqldata.get("KEYCONDITION");
			// Only the two condition strings are restored; COLNAMES and TABLE come from outside
			// quotes and need no restoring.
			String newFilterCondition = replaceHashValues(filterCondition,
					hashMap);
			String newKeyCondition = replaceHashValues(keyCondition, hashMap);

			FN_IS_Logging.writeLog(FN_IS_LocaleException.findMessage(40095,
					null, theMsgInfo) + newFilterCondition,
					2, theMsgInfo);
			FN_IS_Logging.writeLog(FN_IS_LocaleException.findMessage(40096,
					null, theMsgInfo) + newKeyCondition,
					2, theMsgInfo);

			sqldata.put("FILTERCONDITIONS", newFilterCondition);
			sqldata.put("KEYCONDITION", newKeyCondition);

			FN_IS_Logging.writeLog(1002, null,
					FnName, 2, theMsgInfo);

			return sqldata;
		} catch (ResourceException re)
		{
			throw re;
		}
	}

	/**
	 * Returns a TreeMap with COLNAMES (Vector), TABLE, FILTERCONDITIONS and KEYCONDITION. Wrong
	 * keyword order, a missing SELECT or FROM, or a table other than FnDocument give 10853; bad
	 * filters give 10856; bad key conditions 10854; "*" 10857; and unknown columns 10855.
	 */
	private static Map parseQuery(String sqlquery, List collist, List keyNames,
			FN_IS_MessageInfo theMsgInfo) throws ResourceException
			{

		String FnName = "parseQuery()";
		FN_IS_Logging.writeLog(1001, null, FnName,
				2, theMsgInfo);

		String selectString = "";
		String tabname = "";
		String filterCondition = "";
		String kCondition = "";
		String key;
		Vector colnames = null;
		TreeMap sqldata = null;
		StringTokenizer st = null;

		String selString = "SELECT";
		String fromString = "FROM";
		String wherestr = "WHERE";
		String kCondStr = "KEY CONDITION";

		try
		{
			sqlquery = sqlquery.trim();
			// After this call keywords are uppercase and separated by single spaces, which the
			// indexOf lookups below and the fixed offsets in parseFilterCondition and
			// parseKeyCondition rely on.
			sqlquery = parseSQLKeyWords(sqlquery, theMsgInfo);
			if (sqlquery.indexOf(selString) < 0
					|| sqlquery.indexOf(fromString) < 0)
			{
				String errorMsg = FN_IS_LocaleException.findMessage(
						10853,
						null, "", theMsgInfo);
				ResourceException e = new ResourceException(errorMsg,
						"FN_IS_RA_10853");
				FN_IS_Logging.writeLog(e.toString(), 0,
						theMsgInfo);
				throw e;
			}

			// The presence check above is needed first, since validateQuery compares indexOf
			// results and a missing keyword would give -1.
			if (!validateQuery(sqlquery))
			{
				String errorMsg = FN_IS_LocaleException.findMessage(
						10853,
						null, "", theMsgInfo);
				ResourceException e = new ResourceException(errorMsg,
						"FN_IS_RA_10853");
				FN_IS_Logging.writeLog(e.toString(), 0,
						theMsgInfo);
				throw e;
			}

			selectString = sqlquery.substring(
					sqlquery.indexOf(selString) + selString.length(),
					sqlquery.indexOf(fromString));
			// The table name ends at WHERE, else at KEY CONDITION, else at the end of the query.
			if (sqlquery.indexOf(wherestr) < 0)
			{
				if (sqlquery.indexOf(kCondStr) < 0)
				{
					tabname = (sqlquery.substring(sqlquery
							.indexOf(fromString) + fromString.length()))
							.trim();
				} else
				{
					tabname = (sqlquery.substring(
							sqlquery.indexOf(fromString) + fromString.length(),
							sqlquery.indexOf(kCondStr))).trim();

				}
			} else
			{
				tabname = (sqlquery.substring(
						sqlquery.indexOf(fromString) + fromString.length(),
						sqlquery.indexOf(wherestr))).trim();
			}

			// The query starts with SELECT, so a WHERE found anywhere has an index above 0. The
			// filter runs up to KEY CONDITION when present.
			if (sqlquery.indexOf(wherestr) > 0)
			{
				if (sqlquery.indexOf(kCondStr) < 0)
				{
					filterCondition = (sqlquery.substring(sqlquery
							.indexOf(wherestr) + wherestr.length())).trim();
				} else
				{
					filterCondition = (sqlquery.substring(
							sqlquery.indexOf(wherestr) + wherestr.length(),
							sqlquery.indexOf(kCondStr))).trim();
				}

				if (!validateFilterCondition(filterCondition, collist))
				{
					String errorMsg = FN_IS_LocaleException
							.findMessage(
									10856,
									null, "", theMsgInfo);
					ResourceException e = new ResourceException(errorMsg,
							"FN_IS_RA_10856");
					FN_IS_Logging.writeLog(e.toString(),
							0, theMsgInfo);
					throw e;
				}
				// Validation runs on the raw filter; only then are IS NULL and IS NOT NULL
				// rewritten into DEFINED forms.
				filterCondition = parseFilterCondition(filterCondition,
						theMsgInfo);
			}

			// The key condition is everything after KEY CONDITION, and its first word must be one
			// of keyNames.
			if (sqlquery.indexOf(kCondStr) > 0)
			{
				kCondition = (sqlquery.substring(sqlquery.indexOf(kCondStr)
						+ kCondStr.length(), sqlquery.length())).trim();

				FN_IS_Logging.writeLog(FN_IS_LocaleException.findMessage(40097,
						null, theMsgInfo) + kCondition,
						2, theMsgInfo);

				if (!validateKeyCondition(kCondition, keyNames, theMsgInfo))
				{
					String errorMsg = FN_IS_LocaleException
							.findMessage(
									10854,
									null, "", theMsgInfo);
					ResourceException e = new ResourceException(errorMsg,
							"FN_IS_RA_10854");
					FN_IS_Logging.writeLog(e.toString(),
							0, theMsgInfo);
					throw e;
				}
			}
			// Runs even with no KEY CONDITION clause; an empty string yields an empty result.
			kCondition = parseKeyCondition(kCondition, theMsgInfo);

			// The select list is split on commas and each name trimmed; collist is cast to Vector
			// and must hold the exact column names.
			st = new StringTokenizer(selectString, ",", false);

			colnames = new Vector();
			sqldata = new TreeMap();
			while (st.hasMoreTokens())
			{
				key = st.nextToken().trim();
				if (key.equals("*"))
				{
					String errorMsg = FN_IS_LocaleException
							.findMessage(
									10857,
									null, "", theMsgInfo);
					NotSupportedException e = new NotSupportedException(
							errorMsg, "FN_IS_RA_10857");
					FN_IS_Logging.writeLog(e.toString(),
							0, theMsgInfo);

					throw e;
				} else if (!((Vector) collist).contains(key))
				{
					// The offending column name is passed as a message argument so the error text
					// can show it.
					Object args[] = { key };

					String errorMsg = FN_IS_LocaleException
							.customMessage(
									10855,
									args, theMsgInfo);

					ResourceException e = new ResourceException(errorMsg,
							"FN_IS_RA_10855");
					FN_IS_Logging.writeLog(e.toString(),
							0, theMsgInfo);
					throw e;
				} else
				{
					colnames.addElement(key);
				}
			}

			// The table is checked only after the columns, so column errors are reported first;
			// the comparison ignores case.
			if (!tabname.equalsIgnoreCase("FnDocument"))
			{

				String errorMsg = FN_IS_LocaleException.findMessage(
						10853,
						null, "", theMsgInfo);
				ResourceException e = new ResourceException(errorMsg,
						"FN_IS_RA_10853");
				FN_IS_Logging.writeLog(e.toString(), 0,
						theMsgInfo);
				throw e;
			}
			sqldata.put("COLNAMES", colnames);
			sqldata.put("TABLE", tabname);
			sqldata.put("FILTERCONDITIONS", filterCondition);
			sqldata.put("KEYCONDITION", kCondition);

			FN_IS_Logging.writeLog(1002, null,
					"parseKey()", 2, theMsgInfo);

			return sqldata;
		} catch (ResourceException e)
		{
			throw e;
		}
			}

	/**
	 * Splits on space, tab, newline and carriage return, uppercases the five words SELECT, FROM,
	 * WHERE, KEY and CONDITION, and joins every word with one trailing space. For example "select
	 * a\n from  FnDocument" becomes "SELECT a FROM FnDocument ", so "key condition" also becomes
	 * the single marker "KEY CONDITION".
	 */
	public static String parseSQLKeyWords(String sqlQuery,
			FN_IS_MessageInfo theMsgInfo)
	{
		StringTokenizer wordToks = new StringTokenizer(sqlQuery,
				" \n \t \r", false);
		String retStr = "";
		while (wordToks.hasMoreTokens())
		{
			String tempToken = wordToks.nextToken();
			if (tempToken.equalsIgnoreCase("SELECT")
					|| tempToken.equalsIgnoreCase("FROM")
					|| tempToken.equalsIgnoreCase("WHERE")
					|| tempToken.equalsIgnoreCase("KEY")
					|| tempToken.equalsIgnoreCase("CONDITION"))
			{
				tempToken = tempToken.toUpperCase();
			}
			retStr += tempToken + " ";
		}

		FN_IS_Logging.writeLog(FN_IS_LocaleException.findMessage(40098, null,
				theMsgInfo) + retStr, 2,
				theMsgInfo);
		return retStr;
	}

	/**
	 * Returns whether the first word of the key condition is in keyNames, which must be a Vector.
	 * A later word KEY in any case throws 10853 instead of returning false.
	 */
	private static boolean validateKeyCondition(String kCondition,
			List keyNames, FN_IS_MessageInfo theMsgInfo)
			throws ResourceException
	{
		String keyName = "";
		// The delimiters are the single characters (, space, <, = , > and ), so "F_DOCID>=100"
		// yields F_DOCID first.
		StringTokenizer st = new StringTokenizer(kCondition, "( < <= = > >= )");
		if (st.hasMoreTokens())
		{
			keyName = st.nextToken().trim();
		}

		while (st.hasMoreTokens())
		{
			if (st.nextToken().trim().equalsIgnoreCase("KEY"))
			{
				String errorMsg = FN_IS_LocaleException.findMessage(
						10853,
						null, "", theMsgInfo);
				ResourceException e = new ResourceException(errorMsg,
						"FN_IS_RA_10853");
				FN_IS_Logging.writeLog(e.toString(), 0,
						theMsgInfo);
				throw e;
			}

		}
		return ((Vector) keyNames).contains(keyName);
	}

	/**
	 * Rewrites "col IS NULL" to "NOT DEFINED(col)" and "col IS NOT NULL" to "DEFINED(col)". After
	 * a closing bracket it accepts only AND, OR or another ")", otherwise it throws 10859.
	 * Malformed IS clauses throw 10856.
	 */
	private static String parseFilterCondition(String filterCondition,
			FN_IS_MessageInfo theMsgInfo) throws ResourceException
	{

		String newCondition = " ";

		// Delimiters are returned, so v holds words, single spaces and brackets as separate
		// entries; with single spacing "F_A IS NULL" gives F_A, " ", IS, " ", NULL.
		StringTokenizer st = new StringTokenizer(filterCondition, " ()", true);

		Vector v = new Vector();

		String lastToken = "";
		String token = "";
		while (st.hasMoreTokens())
		{
			token = st.nextToken();
			if (token.equalsIgnoreCase("IS") || token.equalsIgnoreCase("NOT")
					|| token.equalsIgnoreCase("NULL"))
			{
				token = token.toUpperCase();
			}
			if (lastToken.equals(" "))
			{
				v.addElement(token.trim());
			} else
			{
				v.addElement(token);
			}
			lastToken = token;
		}

		// Each pass removes one IS, so the loop ends. The column sits two entries before IS, and
		// NOT or NULL two entries after it, which assumes single spaces between words.
		while (v.contains("IS"))
		{
			int isIndex = v.indexOf("IS");
			if (isIndex >= 2 && v.size() > isIndex + 2)
			{
				if (((String) v.elementAt(isIndex + 2)).equals("NOT"))
				{
					if (v.size() > isIndex + 4)
					{
						if (((String) v.elementAt(isIndex + 4)).equals("NULL"))
						{
							// For "F_A IS NOT NULL", entries F_A through NULL (seven of them)
							// collapse into "DEFINED(F_A)" at the column's index.
							String tempDefineString = "DEFINED("
									+ v.elementAt(isIndex - 2) + ")";
							// Removal goes from the highest index down so the lower indices still
							// point at the same entries.
							v.remove(isIndex + 4);
							v.remove(isIndex + 3);
							v.remove(isIndex + 2);
							v.remove(isIndex + 1);
							v.remove(isIndex);
							v.remove(isIndex - 1);
							v.remove(isIndex - 2);
							v.insertElementAt(tempDefineString, isIndex - 2);
						} else
						{
							String errorMsg = FN_IS_LocaleException
									.findMessage(
											10856,
											null, "", theMsgInfo);
							ResourceException e = new ResourceException(
									errorMsg, "FN_IS_RA_10856");
							FN_IS_Logging.writeLog(e.toString(),
									0, theMsgInfo);
							throw e;
						}
					} else
					{
						String errorMsg = FN_IS_LocaleException
								.findMessage(
										10856,
										null, "", theMsgInfo);
						ResourceException e = new ResourceException(errorMsg,
								"FN_IS_RA_10856");
						FN_IS_Logging.writeLog(e.toString(),
								0, theMsgInfo);
						throw e;
					}

				} else if (((String) v.elementAt(isIndex + 2)).equals("NULL"))
				{
					// For "F_A IS NULL" the five entries F_A, " ", IS, " ", NULL become one entry
					// "NOT DEFINED(F_A)".
					String tempDefineString = "NOT DEFINED("
							+ v.elementAt(isIndex - 2) + ")";
					v.remove(isIndex + 2);
					v.remove(isIndex + 1);
					v.remove(isIndex);
					v.remove(isIndex - 1);
					v.remove(isIndex - 2);
					v.insertElementAt(tempDefineString, isIndex - 2);
				} else
				{
					String errorMsg = FN_IS_LocaleException
							.findMessage(
									10856,
									null, "", theMsgInfo);
					ResourceException e = new ResourceException(errorMsg,
							"FN_IS_RA_10856");
					FN_IS_Logging.writeLog(e.toString(),
							0, theMsgInfo);
					throw e;

				}
			} else
			{

				// IS as one of the first two entries, or with nothing two places after it, leaves
				// no column or operand, so it is rejected.
				String errorMsg = FN_IS_LocaleException
						.findMessage(
								10856,
								null, "", theMsgInfo);
				ResourceException e = new ResourceException(errorMsg,
						"FN_IS_RA_10856");
				FN_IS_Logging.writeLog(e.toString(),
						0, theMsgInfo);
				throw e;

			}
		}
		// lastToken starts as a space so charAt has a character to read before the first real
		// token. It then holds the last non-space entry, and an entry ending in ")" (including a
		// DEFINED form) limits what may follow.
		lastToken = " ";
		for (int i = 0, j = v.size(); i < j; i++)
		{
			String tempToken = (String) v.elementAt(i);
			if (!tempToken.equals(" "))
			{
				char lastChar = (lastToken.charAt(lastToken.length() - 1));
				if (!Character.isWhitespace(lastChar))
				{
					if (lastToken.charAt(lastToken.length() - 1) == ')')
					{
						if (!(tempToken.equalsIgnoreCase("OR")
								|| tempToken.equalsIgnoreCase("AND") || tempToken
								.equals(")")))
						{
							String errorMsg = FN_IS_LocaleException
									.findMessage(
											10859,
											null, "", theMsgInfo);
							ResourceException e = new ResourceException(
									errorMsg, "FN_IS_RA_10859");
							FN_IS_Logging.writeLog(e.toString(),
									0, theMsgInfo);
							throw e;
						}
					}
				}

				lastToken = tempToken.trim();
			}
			newCondition += tempToken;
		}
		return newCondition.trim();
	}

	/**
	 * The key condition is rebuilt with one " " entry between tokens, and "<" or ">" followed by
	 * "=" is merged into one operator. For example "F_DOCID >= 100 AND F_DOCID <= 200" becomes
	 * "F_DOCID IN RANGE >= 100 <= 200".
	 */
	public static String parseKeyCondition(String kCondition,
			FN_IS_MessageInfo theMsgInfo) throws ResourceException
	{
		String newCond = " ";
		StringTokenizer st = new StringTokenizer(kCondition, "< > = ", true);

		Vector v = new Vector();
		String token = "";
		String lastToken = "";
		int vSize = 0;
		while (st.hasMoreTokens())
		{
			// vSize is the index of the last entry before this token, so a "<" or ">" already
			// stored there can be merged with a following "=".
			vSize = v.size() - 1;
			token = st.nextToken();
			if (token.equalsIgnoreCase("AND"))
			{
				token = token.toUpperCase();
			}

			// A space is stored only when the previous token was not a space, and a non-space
			// token not preceded by a space gets one added, so entries alternate value, " ",
			// value. The leading " " this produces is removed by the final trim.
			if (lastToken.equals(" "))
			{
				if (!token.equals(" "))
				{
					v.addElement(token);
				}
			} else
			{
				if (token.equals(" "))
				{
					v.addElement(token);
				} else if (token.equals("="))
				{
					if (lastToken.equals(">") || lastToken.equals("<"))
					{
						if (vSize >= 0 && vSize < v.size())
						{
							v.set(vSize, lastToken + token);
						}
						token = " ";
						v.addElement(token);
					} else
					{
						v.addElement(" ");
						v.addElement(token);
					}
				} else
				{
					v.addElement(" ");
					v.addElement(token);
				}
			}
			lastToken = token;
		}

		// Each comparison operator must be followed two entries later, past its space, by a value
		// starting with a digit or "-"; quoted values reach here as hash code text such as a
		// possibly negative number.
		for (int i = 0, j = v.size(); i < j; i++)
		{
			String eleString = (String) v.elementAt(i);
			if (eleString.equals("=") || eleString.equals(">")
					|| eleString.equals("<") || eleString.equals(">=")
					|| eleString.equals("<="))
			{
				// An operator in the last entry is not checked, while one followed only by a space
				// reads ' ' and fails with 10859.
				if (v.size() >= i + 2)
				{
					Character startChar = new Character(v.size() > i + 2
							? ((String) v.elementAt(i + 2)).charAt(0) : ' ');
					if (Character.isDigit(startChar)
							||startChar.compareTo(new Character('-')) == 0
							)
					{
						// valid number
					} else
					{
						String errorMsg = FN_IS_LocaleException
								.findMessage(
										10859,
										null, "", theMsgInfo);
						ResourceException e = new ResourceException(
								errorMsg, "FN_IS_RA_10859");
						FN_IS_Logging.writeLog(e.toString(),
								0, theMsgInfo);
						throw e;
					}
				}
			}
		}

		// Only the first AND is rewritten. AND and the space after it are dropped, and so is the
		// key name when it is repeated after AND, with its space; "IN RANGE" is inserted before
		// the operator four entries back, the one of the first comparison.
		if (v.contains("AND"))
		{
			int index1 = v.indexOf("AND");
			int index2 = index1;
			if (index2 + 1 <= v.size() - 1)
			{
				v.remove(index2 + 1);
			}
			v.remove(index1);
			// With the alternating layout, the key name of the first comparison sits six entries
			// before where AND stood, so an equal name there marks a repeated key.
			if (index1 >= 6 && index1 + 1 < v.size() && v.elementAt(index1).equals(v.elementAt(index1 - 6)))
			{
				v.remove(index1 + 1);
				v.remove(index1);
			}

			// Four entries back is the first comparison's operator. If it is none of =, >=, >, <=,
			// <, nothing is inserted, and AND within the first four entries makes elementAt throw
			// ArrayIndexOutOfBoundsException.
			if (((String) v.elementAt(index1 - 4)).equals("="))
			{
				v.insertElementAt("IN RANGE", index1 - 4);
				v.insertElementAt(" ", index1 - 3);
			} else if (((String) v.elementAt(index1 - 4)).equals(">=")
					|| ((String) v.elementAt(index1 - 4)).equals(">"))
			{
				v.insertElementAt("IN RANGE", index1 - 4);
				v.insertElementAt(" ", index1 - 3);
			} else if (((String) v.elementAt(index1 - 4)).equals("<=")
					|| ((String) v.elementAt(index1 - 4)).equals("<"))
			{
				v.insertElementAt("IN RANGE", index1 - 4);
				v.insertElementAt(" ", index1 - 3);
			}
		}

		// The stored spaces are kept, so joining with no separator reproduces single spacing.
		for (int i = 0, j = v.size(); i < j; i++)
		{
			String tempToken = (String) v.elementAt(i);
			newCond += tempToken;
		}

		return newCond.trim();

	}

	/**
	 * Checks that the keywords occur in the order SELECT, FROM, WHERE, KEY CONDITION using their
	 * first occurrences; a missing WHERE or KEY CONDITION is allowed. For example "SELECT a FROM t
	 * KEY CONDITION k = 1 WHERE b = 2" returns false.
	 */
	private static boolean validateQuery(String queryString)
	{
		if (queryString.indexOf("FROM") < queryString.indexOf("SELECT"))
		{
			return false;
		}

		if (queryString.indexOf("WHERE") >= 0)
		{
			if (queryString.indexOf("WHERE") < queryString.indexOf("SELECT"))
			{
				return false;
			}
			if (queryString.indexOf("WHERE") < queryString.indexOf("FROM"))
			{
				return false;
			}

			if (queryString.indexOf("KEY CONDITION") >= 0)
			{
				if (queryString.indexOf("KEY CONDITION") < queryString
						.indexOf("WHERE"))
				{
					return false;
				}
			}
		}

		if (queryString.indexOf("KEY CONDITION") >= 0)
		{
			if (queryString.indexOf("KEY CONDITION") < queryString
					.indexOf("FROM"))
			{
				return false;
			}

			if (queryString.indexOf("KEY CONDITION") < queryString
					.indexOf("SELECT"))
			{
				return false;
			}

			if (queryString.indexOf("WHERE") >= 0)
			{
				if (queryString.indexOf("KEY CONDITION") < queryString
						.indexOf("WHERE"))
				{
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Splits text into pieces that are either unquoted text or a whole quoted literal starting
	 * with a quote, keeping every character. A doubled quote inside a literal stays part of it: "a
	 * = 'x''y' b" gives "a = ", "'x''y'" and " b". An unclosed literal throws 10860.
	 */
	private static Vector parseQuotes(String value, FN_IS_MessageInfo theMsgInfo)
			throws ResourceException
	{
		Vector vec = new Vector();
		StringTokenizer st = new StringTokenizer(value, "'", true);
		int countQuote = 0;
		String token = null;
		String tempToken = "";
		String lastToken = null;

		while (st.hasMoreTokens())
		{
			token = st.nextToken();

			if (lastToken == null)
			{
				lastToken = token;
			}

			// countQuote is odd while inside a literal. A quote not preceded by a quote opens or
			// closes one, and the quote is buffered in tempToken either way.
			if (token.equals("'") && !lastToken.equals("'"))
			{
				countQuote += 1;
				tempToken += token;
				lastToken = token;
				continue;
			} else if (token.equals("'") && lastToken.equals("'"))
			{
				// A quote right after a quote undoes the close just counted, so the pair is
				// treated as an escaped quote and the literal stays open.
				if (countQuote % 2 == 0)
				{
					countQuote = countQuote - 1;
				} else
				{
					countQuote = countQuote + 1;
				}
				tempToken += token;
				lastToken = token;
				continue;
			} else if (token.equals("'") == false && countQuote == 1
					&& lastToken.equals("'") == false)
			{
				String errorMsg = FN_IS_LocaleException.findMessage(
						10860,
						null, "", theMsgInfo);
				ResourceException e = new ResourceException(errorMsg,
						"FN_IS_RA_10860");
				FN_IS_Logging.writeLog(e.toString(), 0,
						theMsgInfo);
				throw e;
			}

			// An even count means the previous literal has closed, so the buffered literal is
			// emitted before this unquoted token.
			if (countQuote % 2 == 0)
			{
				if (tempToken.equals(""))
				{
					vec.addElement(token);
				} else
				{
					vec.addElement(tempToken);
					vec.addElement(token);
				}
				tempToken = "";
				countQuote = 0;
			} else
			{
				tempToken += token;
			}
			lastToken = token;
		}

		// A literal closed at the very end of the input is still in the buffer and is added here.
		if (!tempToken.equals(""))
		{
			vec.addElement(tempToken);
		}
		if ((countQuote % 2) != 0)
		{
			String ErrorMsg = FN_IS_LocaleException.findMessage(
					10860,
					null, "", theMsgInfo);
			ResourceException e = new ResourceException(ErrorMsg,
					"FN_IS_RA_10860");
			FN_IS_Logging.writeLog(e.toString(), 0,
					theMsgInfo);

			throw e;
		}
		return vec;
	}

	/**
	 * Restores the original literals for hash code tokens, then rewrites F_DOCTYPE comparisons.
	 * 'TEXT', 'FORM', 'MIXED', 'ANNOT', 'OTHER', 'P8' and 'SEP' become '1', '2', '3', '4', '5',
	 * '6' and '9', and "F_DOCTYPE = 'IMAGE'" becomes "NOT DEFINED(F_DOCTYPE)". For example
	 * "F_DOCTYPE = 'TEXT'" becomes "F_DOCTYPE = '1'".
	 */
	private static String replaceHashValues(String sqlQuery, HashMap hasMap)
	{
		StringTokenizer hashtoken = new StringTokenizer(sqlQuery,
				" = < > ()", true);
		String tempStr = "";
		Vector v = new Vector();
		boolean isDocTypeFound = false;

		while (hashtoken.hasMoreTokens())
		{
			v.addElement(hashtoken.nextToken());
		}

		// Tokens are compared whole, so hash text only matches where it stands alone between
		// spaces, operators or brackets.
		Iterator it = hasMap.keySet().iterator();
		while (it.hasNext())
		{

			String hashedKey = (String) it.next();

			for (int i = 0, j = v.size(); i < j; i++)
			{
				if (((String) v.elementAt(i)).equals(hashedKey))
				{
					v.set(i, hasMap.get(hashedKey));
				}
			}
		}

		// Seeing F_DOCTYPE starts a mapping mode that lasts until one of the listed literals is
		// met.
		for (int i = 0, j = v.size(); i < j; i++)
		{

			if (v.elementAt(i).toString().equalsIgnoreCase("F_DOCTYPE"))
			{
				isDocTypeFound = true;
				tempStr += (String) v.elementAt(i);
				// Inside a DEFINED form the name is cut off again and mapping mode cleared, and
				// the else branch below appends it once more, so "DEFINED(F_DOCTYPE)" passes
				// through unchanged.
				if (tempStr.toUpperCase().endsWith("DEFINED(F_DOCTYPE"))
				{
					isDocTypeFound = false;
					tempStr = tempStr.substring(0, tempStr.toUpperCase()
							.lastIndexOf("F_DOCTYPE"));
				}
			}

			if (isDocTypeFound)
			{

				// The literal is matched with its quotes and ignoring case; its mapped code
				// replaces it and mapping mode ends.
				if (v.elementAt(i).toString().equalsIgnoreCase("'TEXT'"))
				{
					tempStr += "'1'";
					isDocTypeFound = false;
				} else if (v.elementAt(i).toString().equalsIgnoreCase("'FORM'"))
				{
					tempStr += "'2'";
					isDocTypeFound = false;
				} else if (v.elementAt(i).toString()
						.equalsIgnoreCase("'MIXED'"))
				{
					tempStr += "'3'";
					isDocTypeFound = false;
				} else if (v.elementAt(i).toString()
						.equalsIgnoreCase("'OTHER'"))
				{
					tempStr += "'5'";
					isDocTypeFound = false;
				} else if (v.elementAt(i).toString()
						.equalsIgnoreCase("'ANNOT'"))
				{
					tempStr += "'4'";
					isDocTypeFound = false;
				} else if (v.elementAt(i).toString()
						.equalsIgnoreCase("'IMAGE'"))
				{
					// Everything from the last F_DOCTYPE onward, including the operator, is
					// replaced, so the comparison becomes a not-defined test.
					String temp = tempStr.substring(0, tempStr.toUpperCase()
							.lastIndexOf("F_DOCTYPE"));
					tempStr = temp + "NOT DEFINED(F_DOCTYPE)";
					isDocTypeFound = false;
				} else if (v.elementAt(i).toString().equalsIgnoreCase("'P8'"))
				{
					tempStr += "'6'";
					isDocTypeFound = false;
				} else if (v.elementAt(i).toString().equalsIgnoreCase("'SEP'"))
				{
					tempStr += "'9'";
					isDocTypeFound = false;
				} else if (v.elementAt(i).toString().equals(" ")
						|| v.elementAt(i).toString().equals("=")
						|| v.elementAt(i).toString().equalsIgnoreCase("is")
						|| v.elementAt(i).toString().equalsIgnoreCase("not")
						|| v.elementAt(i).toString().equalsIgnoreCase("and")
						|| v.elementAt(i).toString().equalsIgnoreCase("or")
						|| v.elementAt(i).toString().equals(")"))
				{

					// While in mapping mode only spaces, "=", ")" and the words IS, NOT, AND and
					// OR are copied; any other token, such as an unlisted literal or "<", is left
					// out of the result.
					tempStr += (String) v.elementAt(i);
				}

			} else
				tempStr += (String) v.elementAt(i);

		}
		return tempStr;
	}

	/**
	 * Checks the text that follows a closing quote. Its first piece must be whitespace or ")",
	 * else 10858. The first later piece that is not whitespace must be NOT, OR, AND, KEY or ")",
	 * else 10859; text holding only whitespace after that first piece passes.
	 */
	private static void validateNextValue(String nextVal,
			FN_IS_MessageInfo theMsgInfo) throws ResourceException
	{
		StringTokenizer st = new StringTokenizer(nextVal, " \n \t \r )",
				true);
		// The caller passes only non-empty text, so this first nextToken always finds a token. For
		// example "'x'abc" yields "abc" here and fails.
		String str = st.nextToken();

		if (Character.isWhitespace(str.charAt(0))
				|| // first token must be whitespace or a closing bracket
				str.equals(")"))
		{

		} else
		{
			String errorMsg = FN_IS_LocaleException.findMessage(
					10858,
					null, "", theMsgInfo);
			ResourceException rae = new ResourceException(errorMsg,
					"FN_IS_RA_10858");
			FN_IS_Logging.writeLog(rae.toString(), 0,
					theMsgInfo);

			throw rae;
		}
		boolean doesEndWithoutError = true;
		// Only the first non-whitespace piece is judged, and the loop stops there, so "'x' AND y =
		// 1" passes on AND.
		while (st.hasMoreTokens())
		{
			String tempToken = st.nextToken();
			char tokenCahr = tempToken.charAt(0);

			FN_IS_Logging
					.writeLog("Token is :" + tempToken,
							2, theMsgInfo);
			if (Character.isWhitespace(tokenCahr))
			{

			} else
			{
				if (tempToken.equalsIgnoreCase("NOT")
						|| tempToken.equalsIgnoreCase("OR")
						|| tempToken.equalsIgnoreCase("AND")
						|| tempToken.equalsIgnoreCase("KEY")
						|| tempToken.equals(")"))
				{
					doesEndWithoutError = true;
				} else
				{
					doesEndWithoutError = false;
				}
				break;
			}

		}
		if (doesEndWithoutError)
		{
		} else
		{
			String errorMsg = FN_IS_LocaleException.findMessage(
					10859,
					null, "", theMsgInfo);
			ResourceException rae = new ResourceException(errorMsg,
					"FN_IS_RA_10859");
			FN_IS_Logging.writeLog(rae.toString(), 0,
					theMsgInfo);
			throw rae;
		}
	}

	/**
	 * Decodes a big-endian int from exactly four bytes and returns 0 for null or any other length.
	 * The masks remove the sign extension of each shifted byte; for example {0, 0, 1, 2} gives
	 * 258. intIntoArray is the inverse.
	 */
	public static int getIntFromByteArray(byte[] b)
	{
		int newInt = 0;
		if (b != null && b.length == 4)
		{
			newInt = newInt
					| ((b[0] << 24) & 0xff000000
							| (b[1] << 16) & 0xff0000 | (b[2] << 8) & 0xff00 | b[3] & 0xff);
		}
		return newInt;
	}

	/**
	 * Maps an ISO8859 name to its paired Windows code page and normalizes the case of a Windows
	 * name, for example "ISO8859_1" or "cp1252" to "Cp1252". Names outside the eight pairs are
	 * returned unchanged, and a null argument throws NullPointerException.
	 */
	public static String validateClientCodepage(String clientCodepage)
	{
		if (clientCodepage.equalsIgnoreCase("ISO8859_1")
				|| clientCodepage.equalsIgnoreCase("Cp1252"))
		{
			clientCodepage = "Cp1252"; // Alphabet: Latin = 1(ISO-8859-1)
			return clientCodepage;
		} else if (clientCodepage.equalsIgnoreCase("ISO8859_2")
				|| clientCodepage.equalsIgnoreCase("Cp1250"))
		{
			clientCodepage = "Cp1250"; // Alphabet: Latin = 2(ISO-8859-2)
			return clientCodepage;
		} else if (clientCodepage.equalsIgnoreCase("ISO8859_5")
				|| clientCodepage.equalsIgnoreCase("Cp1251"))
		{
			clientCodepage = "Cp1251"; // Alphabet: Cyrillic=
										// 5(ISO-8859-5)
			return clientCodepage;
		} else if (clientCodepage.equalsIgnoreCase("ISO8859_6")
				|| clientCodepage.equalsIgnoreCase("Cp1256"))
		{
			clientCodepage = "Cp1256"; // Alphabet: Arabic=
										// 6(ISO-8859-6)
			return clientCodepage;
		} else if (clientCodepage.equalsIgnoreCase("ISO8859_7")
				|| clientCodepage.equalsIgnoreCase("Cp1253"))
		{
			clientCodepage = "Cp1253"; // Alphabet: Greek= 7(ISO-8859-7)
			return clientCodepage;
		} else if (clientCodepage.equalsIgnoreCase("ISO8859_8")
				|| clientCodepage.equalsIgnoreCase("Cp1255"))
		{
			clientCodepage = "Cp1255"; // Alphabet: Hebrew=
										// 8(ISO-8859-8)
			return clientCodepage;
		} else if (clientCodepage.equalsIgnoreCase("ISO8859_9")
				|| clientCodepage.equalsIgnoreCase("Cp1254"))
		{
			clientCodepage = "Cp1254"; // Alphabet: Turkish= 9 or
										// 5(ISO-8859-9) or Cp1254
			return clientCodepage;
		} else if (clientCodepage.equalsIgnoreCase("ISO8859_4")
				|| clientCodepage.equalsIgnoreCase("Cp1257"))
		{
			clientCodepage = "Cp1257"; // Alphabet: Baltic= 4 or
										// 7(ISO-8859-4) or Cp1257
			return clientCodepage;
		}
		return clientCodepage;
	}

	/**
	 * Writes i big-endian into dest[index] to dest[index + 3], filling the last byte first while
	 * shifting v right; for example 258 at index 0 gives {0, 0, 1, 2}. The array must have room
	 * for four bytes from index.
	 */
	public static void intIntoArray(int i, byte[] dest, int index)
	{
		int v = i;

		for (int j = 3; j >= 0; j--)
		{
			dest[index + j] = (byte) (v & 0xFF);
			v >>= 8;
		}
	}

	/**
	 * Encodes the document's annotation list into XML in a ByteArrayOutputStream; callers need to
	 * cast the returned stream to read the bytes.
	 */
	public static OutputStream createXML(long docID, Vector fnPageAnnoList,
			Vector annotations, FN_IS_ThreePartName theObjectName, Vector v,
			String clientCodepage, FN_IS_MessageInfo theMsgInfo)
			throws ResourceException
	{
		OutputStream outstrm = new ByteArrayOutputStream();

		FN_IS_XMLEncode fnDocAnnoList = new FN_IS_FnDocAnnoList(fnPageAnnoList,
				annotations, theObjectName, v, clientCodepage, theMsgInfo);
		((FN_IS_FnDocAnnoList) fnDocAnnoList).setDocID(docID);
		fnDocAnnoList.encode(outstrm, clientCodepage, theMsgInfo);
		return outstrm;
	}

	/**
	 * Parses annotation XML and returns one map per annotation whose state is change, add or
	 * remove, holding "annotationDesc" (an FN_IS_DOC_AnnotationDesc) and "STATE". A null
	 * annotation ID throws 20398, and NullPointerException, parser, SAX and IO failures are
	 * rethrown as ResourceException.
	 */
	public static Vector parseXML(InputStream instrm, String clientCodepage,
			FN_IS_MessageInfo theMsgInfo) throws ResourceException
	{
		FN_IS_XMLObjectHandler handler;
		Vector propDescVec = new Vector();
		ClassLoader myContextLoader = null;
		ClassLoader myClassLoader = null;
		myContextLoader = Thread.currentThread().getContextClassLoader();
		myClassLoader = FN_IS_Util.class.getClassLoader();

		try
		{
			// The context class loader is switched to this class's loader so
			// SAXParserFactory.newInstance looks up a parser through the loader that loaded this
			// class; the finally block restores the previous loader.
			if (myClassLoader != null)
			{
				Thread.currentThread().setContextClassLoader(myClassLoader);
			}
			// Use the default (non-validating) parser
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Keep external entities and DTDs out of the parsed annotation data
			try
			{
				// All three settings share one try, so if one is rejected the later ones are not
				// attempted and parsing proceeds with the factory's defaults.
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			} catch (Exception e)
			{
				// parser does not support these features
			}
			SAXParser saxParser = factory.newSAXParser();

			// Set the document handler
			handler = new FN_IS_XMLObjectHandler(theMsgInfo);
			// Parse the input
			saxParser.parse(instrm, handler);

			// The handler builds a list of pages, each holding its annotations; every annotation
			// gets the document ID, its page number, its ID, security and data.
			FN_IS_FnDocAnnoList anoList = handler.getAnnoList();
			Vector anoListVec = anoList.getFnPageAnnoList();
			for (int i = 0; i < anoListVec.size(); i++)
			{
				Vector vec = ((FN_IS_FnPageAnnoList) anoListVec.get(i))
						.getAnnotations();
				for (int p = 0; p < vec.size(); p++)
				{
					FN_IS_DOC_AnnotationDesc annoDesc = new FN_IS_DOC_AnnotationDesc();

					// The document ID is parsed once for each annotation; non-numeric text throws
					// NumberFormatException, which none of the catch clauses below handles.
					long dim = Long.parseLong(anoList.getDocID());
					annoDesc.setDocId(new FN_IS_LongCardinal(dim));
					int pageNum = ((FN_IS_FnPageAnnoList) anoListVec.get(i))
							.getPage();
					annoDesc.setPageNumber(new FN_IS_Cardinal(pageNum));

					FN_IS_PropDesc propdesc = ((FN_IS_FnAnno) vec
							.elementAt(p)).getPropDesc();
					String state = ((FN_IS_FnAnno) vec.elementAt(p))
							.getState();

					// The state maps none, change, add and remove to 0 to 3; any other state
					// leaves 0, and so does none unless a permission's update type changes it
					// below.
					int flag = 0;

					if (state.equalsIgnoreCase("none"))
					{
						flag |= 0x0;
					} else if (state.equalsIgnoreCase("change"))
					{
						flag |= 0x1;
					} else if (state.equalsIgnoreCase("add"))
					{
						flag |= 0x2;
					} else if (state.equalsIgnoreCase("remove"))
					{
						flag |= 0x3;
					}

					// A missing F_ID throws a ResourceException; it is not one of the caught types
					// below, so it leaves the method as thrown.
					if (propdesc.att_F_ID == null)
					{
						ResourceException ex = new ResourceException(
								FN_IS_LocaleException.findMessage(
										20398,
										null, theMsgInfo));
						FN_IS_Logging.writeLog(ex,
								0, theMsgInfo);
						throw ex;
					} else
					{
						FN_IS_DOC_AnnotationID annoID = new FN_IS_DOC_AnnotationID();
						// The annotation ID is two values: a default LongCardinal followed by F_ID
						// converted with intValue.
						annoID
								.setAnnotationID(new FN_IS_LongCardinal[] {
										new FN_IS_LongCardinal(),
										new FN_IS_LongCardinal(
												propdesc.att_F_ID.intValue()) });
						annoDesc.setAnnotationID(annoID);
					}

					
					//Setting Security
					Vector secVec =((FN_IS_FnAnno) vec.elementAt(p))
							.getsecurity().getsecurityobject().getpermission();
					FN_IS_SEC_AccessRestrictions securityDesc = new FN_IS_SEC_AccessRestrictions();

					// Each read, write or append permission sets the matching security slot, so a
					// later permission of the same level replaces an earlier one; other levels are
					// ignored.
					for (int z = 0; z < secVec.size(); z++)
					{

						FN_IS_SEC_ObjectDesc sec = new FN_IS_SEC_ObjectDesc();
						sec.setObjectName(new FN_IS_String(
								((FN_IS_permission) secVec.elementAt(z))
										.getName()));
						if (((FN_IS_permission) secVec.elementAt(z))
								.getLevel().equals("read"))
							securityDesc
									.setReadSecObjectDesc(sec);
						else if (((FN_IS_permission) secVec.elementAt(z))
								.getLevel().equals("write"))
							securityDesc
									.setWriteSecObjectDesc(sec);
						else if (((FN_IS_permission) secVec.elementAt(z))
								.getLevel().equals("append"))
							securityDesc
									.setExecuteAppendSecObjectDesc(sec);

						
						String updateType = ((FN_IS_permission) secVec
								.elementAt(z)).getUpdateType();
						// An update type of "change" turns flag 0 into 1, so an annotation with
						// state none is still returned as a change; once flag is non-zero, update
						// types are ignored.
						if (updateType != null && flag == 0)
						{
							if (updateType.equalsIgnoreCase("none"))
							{
								flag |= 0x0;
							} else if (updateType.equalsIgnoreCase("change"))
							{
								flag |= 0x1;
							}
						} else
						{
							flag |= 0x0;
						}
					}
					
					
					annoDesc.setSecurity(securityDesc);
					annoDesc
							.setAnnotation(new FN_IS_String(propdesc
									.getAnnotationData(clientCodepage, theMsgInfo)
									.toByteArray()));

					Map map_anno = null;

					// Flag 0 produces no map, so unchanged annotations are left out of the result.
					if (flag == 1)
					{
						map_anno = new HashMap();
						map_anno.put("annotationDesc", annoDesc);
						map_anno.put("STATE", "change");
					} else if (flag == 2)
					{
						map_anno = new HashMap();
						map_anno.put("annotationDesc", annoDesc);
						map_anno.put("STATE", "add");
					} else if (flag == 3)
					{
						map_anno = new HashMap();
						map_anno.put("annotationDesc", annoDesc);
						map_anno.put("STATE", "remove");
					}
					if (map_anno != null)
					{
						propDescVec.add(map_anno);
					}
				}

			}
		} catch (NullPointerException e)
		{
			// A NullPointerException from any missing element in the parsed tree is reported as a
			// ResourceException holding its text.
			e.printStackTrace();
			throw new ResourceException(e.toString());
		} catch (ParserConfigurationException e)
		{
			e.printStackTrace();
			throw new ResourceException(e.getMessage());
		} catch (SAXException e)
		{
			e.printStackTrace();
			throw new ResourceException(e.getMessage());
		} catch (IOException e)
		{
			e.printStackTrace();
			throw new ResourceException(e.getMessage());
		} finally
		{
			// The loader was replaced only when myClassLoader was non-null, so it is restored
			// under the same test.
			if (myClassLoader != null)
				Thread.currentThread().setContextClassLoader(myContextLoader);
		}

		return propDescVec;
	}
	
	
	/**
	 * Checks a folder path against fixed limits and throws FN_IS_ISException with codes 10861 to
	 * 10863; null or empty paths are accepted without checks. A leading "/" is added first, so the
	 * length limit counts it.
	 */
	public static void checkFolderRestrictions(String path,FN_IS_MessageInfo theMsgInfo) throws FN_IS_ISException {
		if( ((path == null) || (path.equals("")))) return;
		FN_IS_ISException cre;
		
		  if (path.charAt(0) != '/') {
			    path = "/" + path;
		  }
		   
		  
		  // Paths longer than 152 characters, counting the added leading slash, fail with 10861.
		  if (path.length() > 152) {
			   String errCode = "FN_IS_RA_10861";
			   String message = FN_IS_LocaleException.findMessage(10861, null, theMsgInfo);
			    
			   cre = new FN_IS_ISException(message, null);
			   ((FN_IS_ISException)cre).setErrorCode(errCode);
			   throw cre;
		   }
		   
		   StringTokenizer tokens = new StringTokenizer(path, "/");
		   // At most eight names are allowed, and only seven when the path ends in "/"; for
		   // example "/a/b/c/d/e/f/g/h/" fails with 10862. Empty names from "//" are not counted
		   // by StringTokenizer.
		   if ((tokens.countTokens() > 8) || (tokens.countTokens() == 8 && path.charAt(path.length() - 1) == '/')) {
			   	String errCode = "FN_IS_RA_10862";
			   	String message = FN_IS_LocaleException.findMessage(10862, null, theMsgInfo);
		 
			   	cre = new FN_IS_ISException(message, null);
			   	((FN_IS_ISException)cre).setErrorCode(errCode);
			   	throw cre;
		   }
		   
		   while (tokens.hasMoreElements()) {
		      String name = tokens.nextToken();
		      // Each name between slashes may have at most 18 characters, else 10863.
		      if (name.length() > 18) {
		    	  	String errCode = "FN_IS_RA_10863";
		    		String message = FN_IS_LocaleException.findMessage(10863, null, theMsgInfo);
		    
		    		cre = new FN_IS_ISException(message, null);
		    		((FN_IS_ISException)cre).setErrorCode(errCode);
		    		throw cre;
		      }
		   }
	   }

	/**
	 * Folds the uppercased text into one int by adding each character shifted left by 24, 23 and
	 * so on down to 0, then back to 24, letting the sum wrap on overflow, and returns it in hex.
	 * For example "ab" becomes "AB", 0x41000000 plus 0x21000000, giving "62000000". A null
	 * argument throws NullPointerException.
	 */
	public String getCredentials(String pass)
	{
		String crl = "";
		pass = pass.toUpperCase();
		int shift = 24;
		int crlInteger = 0;

		for (int i = 0; i < pass.length(); i++)
		{
			crlInteger += pass.charAt(i) << shift;
			// The shift runs through 25 positions from 24 to 0 before it repeats.
			shift = (shift == 0 ? 24 : --shift);
		}

		// toHexString prints negative sums as eight hex digits and drops leading zeros for
		// positive ones.
		crl = Integer.toHexString(crlInteger);
		return crl;
	}

	/**
	 * Returns true when pass contains at least one character from FN_IS_Macros.spchar; an empty
	 * pass gives false. The break only leaves the inner loop, which does not change the result.
	 */
	public static boolean spcharValidation(String pass) {
		boolean isValidUserPassword = false;
		for (int i=0;i<FN_IS_Macros.spchar.length;i++) {
			for(int j=0;j<pass.length();j++){
				if(pass.charAt(j) == FN_IS_Macros.spchar[i]){
					isValidUserPassword = true;
					break;
				}
			}
		}
		return isValidUserPassword;
	}
	
	/**
	 * Builds the message info for locale iLocale with both message bundles and two log paths
	 * derived from WaspLog. For example "server.log", thread 3 and no logging level give
	 * "server_3_Z1.log" and "server_3_Z1_RPC.log".
	 */
	public static FN_IS_MessageInfo createMessageInfo(String iLocale,
			String WaspLog, long logRolling, int maxLogFileInstances,
			int Messagelevel, int RPCMessageLevel, int threadNum,
			String loggingLevel, boolean timeZone) throws IOException
	{
		FN_IS_MessageInfo theMsgInfo = null;
		// WaspLog must contain a "."; otherwise substring gets -1 and throws
		// StringIndexOutOfBoundsException, outside the try below.
		String logFnName = WaspLog.substring(0, WaspLog.lastIndexOf('.'));

		String basePath;

		if (loggingLevel != null)
		{
			basePath = logFnName + "_" + threadNum + "_" + loggingLevel;
		} else
		{
			basePath = logFnName + "_" + threadNum + "_" + "Z1";
		}

		String FnMsgPath = basePath + ".log";
		String FnRpcPath = basePath + "_RPC" + ".log";
		try
		{
			// Both bundles are looked up for the language only, with an empty country.
			FN_IS_Message msgBundleRes = FN_IS_MessageLocator.getInstance()
					.getMessage(new Locale(iLocale, ""));
			FN_IS_Message rpcMsgBundleRes = FN_IS_RPC_MessageLocator.getInstance()
					.getMessage(new Locale(iLocale, ""));
			
			theMsgInfo = new FN_IS_MessageInfo(msgBundleRes, rpcMsgBundleRes,
					FnMsgPath, FnRpcPath, logRolling, maxLogFileInstances,
					Messagelevel, RPCMessageLevel, timeZone);
		} catch (IOException e)
		{
			throw e;
		} catch (Exception e)
		{
			e.printStackTrace();
			// Other failures are turned into an IOException with the original as its cause,
			// matching the declared throws clause.
			IOException ioe = new IOException(e.toString());
			ioe.initCause(e);
			throw ioe;
		}
		return theMsgInfo;
	}

	/**
	 * Returns a one-element list holding a sorted map of Specification-Version,
	 * Implementation-Version and Build-Date read from the message bundle. If a lookup throws, the
	 * stack trace is printed and null is returned.
	 */
	public static List getVersion(FN_IS_MessageInfo theMsgInfo)
	{
		List properties = null;
		String specVersion = null;
		 String implVersion = null;
		 String buildDate = null;
		 Map map = null; 
		try
		{

			specVersion = FN_IS_LocaleException.findMessage(40001, null, "",
					theMsgInfo);
				
			implVersion = FN_IS_LocaleException.findMessage(40108, null, "",
					theMsgInfo);
			
			buildDate = FN_IS_LocaleException.findMessage(40109, null, "",
					theMsgInfo);
			properties = new Vector();			
				
			map = new TreeMap();			
				
			map.put("Specification-Version",specVersion);
			map.put("Implementation-Version",implVersion);
			map.put("Build-Date", buildDate);
		
			properties.add(map);		        
		
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return properties;

	}

	/**
	 * Reverse lookup of an address; on failure the stack trace is printed and "" is returned.
	 * InetAddress returns the address text itself when no name is found.
	 */
	public static String getHostNameByAddress(String ipaddress)
	{

		String hostName = "";
		try
		{
			hostName = (java.net.InetAddress.getByName(ipaddress))
					.getHostName();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return hostName;
	}

	/**
	 * Forward lookup returning the textual IP address, or "" after printing the stack trace when
	 * resolution fails.
	 */
	public static String getAddressByHostName(String hostname)
	{

		String address = "";
		try
		{
			address = (java.net.InetAddress.getByName(hostname)).getHostAddress();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return address;
	}

	public static boolean isIPAddress(String address)
	{

		try
		{
			if (address == null || address.length() == 0)
			{
				return false;
			}

			StringTokenizer st = new StringTokenizer(address, ".");
			int count = 0;

			while (st.hasMoreTokens())
			{

				if (isNumber(st.nextToken()))
				{
					count++;
				} else
				{
					return false;
				}

			}

			if (count != 4)
			{
				return false;
			} else
			{
				return true;
			}

		} catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}

	}

	/**
	 * True for a non-empty string whose characters all pass Character.isDigit.
	 */
	private static final boolean isNumber(String str)
	{

		try
		{
			if (str == null || str.length() == 0)
			{
				return false;
			}
			final int len = str.length();
			for (int i = 0; i < len; i++)
			{
				if (!Character.isDigit(str.charAt(i)))
				{
					return false;
				}

			}
			return true;
		} catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}
	}
	
	
	/**
	 * Produces ",NAME,ADDRESS" in uppercase whether given a host name or an address, resolving the
	 * other part; a failed lookup leaves that part empty, as in ",HOST,".
	 */
	public static final String getHashFormatString(String hostname) {
		
		StringBuffer buffer = new StringBuffer(",");
		
		if(isIPAddress(hostname)) {
			buffer.append(getHostNameByAddress(hostname)).append(",").append(hostname);
		} else {
			buffer.append(hostname).append(",").append(getAddressByHostName(hostname));
		}	
		
		return buffer.toString().toUpperCase();
	}
	
	/**
	 * Searches the subtree under iSRMADbase for an entry whose uid equals iSRMADuser and returns
	 * its name relative to the base, or null when none exists. More than one match, or any naming
	 * failure, is thrown as a ResourceException, and the results and context are closed in every
	 * case.
	 */
	public static String searchLDAPUser(String iSRMADuser, String iSRMADpwd,
			String iSRMADhost, String iSRMADport, String iSRMADbase,
			FN_IS_MessageInfo theMsgInfo) throws ResourceException
	{
		String FnName = "searchLDAPUser()";
		FN_IS_Logging.writeLog(1001, null,
				FnName, 2, theMsgInfo);

		String userToReturn = null;
		int i = 0;
		try
		{
			Hashtable env = new Hashtable();
			env.put(Context.INITIAL_CONTEXT_FACTORY,
					"com.sun.jndi.ldap.LdapCtxFactory");
			env.put(Context.PROVIDER_URL, "ldap://" + iSRMADhost + ":" + iSRMADport
					+ "/");
			// The bind is anonymous, so the search runs without credentials.
			env.put(Context.SECURITY_AUTHENTICATION, "none");
			DirContext dirContext = null;
			NamingEnumeration results = null;
			try
			{
				dirContext = new InitialDirContext(env);
				SearchControls controls = new SearchControls();
				controls.setSearchScope(SearchControls.SUBTREE_SCOPE);
				// the user name is passed as a filter argument so it gets escaped
				results = dirContext.search(iSRMADbase, "(uid={0})",
						new Object[] { iSRMADuser }, controls);
				while (results.hasMore())
				{
					SearchResult searchResult = (SearchResult) results.next();
					i++;
					userToReturn = searchResult.getName();
					// The first match has already been stored when the second is seen; the throw
					// is caught below and rethrown with the same message.
					if (i > 1)
					{
						throw new ResourceException(
								"Multiple entries found on the Directory Server for the Ldap user : "
										+ iSRMADuser);
					}
				}
			} catch (NamingException namingException)
			{
				throw new ResourceException(namingException.toString());
			} finally
			{
				if (results != null)
				{
					try
					{
						results.close();
					} catch (NamingException closeException)
					{
						// ignore failures while closing
					}
				}
				if (dirContext != null)
				{
					try
					{
						dirContext.close();
					} catch (NamingException closeException)
					{
						// ignore failures while closing
					}
				}
			}
		} catch (Exception e)
		{
			// Every failure, including the multiple-entry case, becomes a ResourceException with
			// only the message, and the closing log entry is skipped.
			throw new ResourceException(e.getMessage());
		}

		FN_IS_Logging.writeLog(1002, null,
				FnName, 2, theMsgInfo);

		return userToReturn;
	}

	/**
	 * Rejects empty brackets, the same keyword or column twice in a row (as in "AND AND"), and any
	 * comparison that checkCondition refuses. Brackets are dropped as delimiters, and the text is
	 * split at AND and OR, so "F_A = 1 OR F_B > 2" is checked as "F_A = 1" and "F_B > 2". colNames
	 * must be a Vector.
	 */
	private static boolean validateFilterCondition(String filterCond,
			List colNames) throws ResourceException
	{
		boolean val = true;
		if (filterCond.indexOf("()") > -1 || filterCond.indexOf("( )") > -1)
			return false;

		StringTokenizer st = new StringTokenizer(filterCond, " ()");
		String oldstr = "";
		String qualStr = "";
		Vector v = (Vector) colNames;

		while (st.hasMoreTokens())
		{
			String str = st.nextToken();
			// A repeat is caught only for the listed keywords or a known column; oldstr starts
			// empty, so the first word never matches it.
			if (str.equalsIgnoreCase(oldstr)
					&& (str.equalsIgnoreCase("AND") || str
							.equalsIgnoreCase("OR")
							|| str.equalsIgnoreCase("NOT")
							|| str.equalsIgnoreCase("IS")
							|| str.equalsIgnoreCase("NULL") || v
							.contains(str)))
			{
				return false;
			}

			if (!str.equalsIgnoreCase("AND") && !str.equalsIgnoreCase("OR"))
			{
				qualStr = qualStr + " " + str;
			} else
			{
				// AND or OR ends one comparison; the words gathered since the last one are checked
				// as a unit.
				val = checkCondition(qualStr);
				if (!val)
					return false;
				qualStr = "";
			}
			oldstr = str;
		}
		val = checkCondition(qualStr);
		if (!val)
			return false;
		return true;
	}

	/**
	 * Checks one comparison. It finds the first operator in the order <=, >=, !=, >, <, =, LIKE,
	 * IS, and only at an index above 0, so "<=" is found before "<" can split it. What follows the
	 * operator may be one word, optionally followed by spaces and ")".
	 */
	private static boolean checkCondition(String str)
	{
		boolean flag = true;
		str = str.trim().toUpperCase();
		if (str.equals(""))
			return true;
		String rval = "";
		int opLength = 0;
		int vStart = 0;
		// When no operator is found, vStart and opLength stay 0, so the whole comparison is taken
		// as the value: one word passes, two words fail.
		if (str.indexOf("<=") > 0)
		{
			vStart = str.indexOf("<=");
			opLength = "<=".length();
		} else if (str.indexOf(">=") > 0)
		{
			vStart = str.indexOf(">=");
			opLength = ">=".length();
		} else if (str.indexOf("!=") > 0)
		{
			vStart = str.indexOf("!=");
			opLength = "!=".length();
		} else if (str.indexOf(">") > 0)
		{
			vStart = str.indexOf(">");
			opLength = ">".length();
		} else if (str.indexOf("<") > 0)
		{
			vStart = str.indexOf("<");
			opLength = "<".length();
		} else if (str.indexOf("=") > 0)
		{
			vStart = str.indexOf("=");
			opLength = "=".length();
		} else if (str.indexOf("LIKE") > 0)
		{
			vStart = str.indexOf("LIKE");
			opLength = "LIKE".length();
		} else if (str.indexOf("IS") > 0)
		{
			// For IS, the text after it up to the first ")" must be NULL or NOT NULL, so "F_A IS
			// NULL)" passes and "F_A IS 5" fails.
			String valStart = str.substring(str.indexOf("IS")
					+ "IS".length());

			if (valStart.indexOf(")") > 0)
			{
				valStart = valStart.substring(0, valStart.indexOf(")"));
			}

			valStart = valStart.trim();

			if (valStart.equalsIgnoreCase("NULL")
					|| valStart.equalsIgnoreCase("NOT NULL"))
			{
				return true;
			} else
				return false;

		}
		// For "F_A = 1 2" the value is "1 2"; the tokenizer drops spaces and brackets, so the
		// leftover "2" is a real token and the check returns false.
		rval = str.substring(vStart + opLength).trim();
		if (rval.indexOf(" ") > 0)
		{
			String tempStr = rval.substring(rval.indexOf(" ")).trim();

			StringTokenizer st = new StringTokenizer(tempStr, " )");
			while (st.hasMoreTokens())
			{
				String strToken = st.nextToken();

				if (!strToken.equals(" ") && !strToken.equals(")"))
				{
					return false;
				}
			}

		}

		return flag;
	}
}
