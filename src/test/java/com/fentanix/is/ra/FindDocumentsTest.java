package com.fentanix.is.ra;

import static com.fentanix.is.ra.StandIn.record;
import static com.fentanix.is.ra.StandIn.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.fentanix.is.ra.cci.FN_IS_CciInteractionSpec;
import isstub.InxSearchProcedures;
import java.util.ArrayList;
import java.util.List;
import javax.resource.ResourceException;
import javax.resource.cci.Connection;
import javax.resource.cci.Interaction;
import javax.resource.cci.MappedRecord;
import javax.resource.cci.ResultSet;
import org.junit.jupiter.api.Test;

/**
 * FindDocuments: the query is parsed by the adapter, evaluated by the stand-in on its documents
 * (6001-6007 of the data file), and read through the result set, which continues and terminates
 * the query on the stand-in.
 */
class FindDocumentsTest extends StandIn.LoggedOn {

    private static final String USER = "searcher", PASSWORD = "find6";
    /** Cases of department Support (2): 6001, 6003, 6004, 6006 in the key range; 6007 outside it. */
    private static final String SUPPORT_CASES =
            "SELECT CaseNo FROM FnDocument WHERE Department = 'Support' KEY CONDITION CaseNo >= 61001 AND <= 61999";

    FindDocumentsTest() {
        super(USER, PASSWORD);
    }

    private static MappedRecord query(String query, int maxRows) throws Exception {
        MappedRecord in = record("QueryRequest");
        in.put("query", query);
        in.put("max_rows", maxRows);
        return in;
    }

    private static ResultSet find(Connection con, MappedRecord in, int fetchSize) throws Exception {
        Interaction interaction = con.createInteraction();
        FN_IS_CciInteractionSpec spec = new FN_IS_CciInteractionSpec();
        spec.setFunctionName("FindDocuments");
        spec.setFetchSize(fetchSize);
        return (ResultSet) interaction.execute(spec, in);
    }

    /** The CaseNo of each row the result set still has. */
    private static List<String> caseNos(ResultSet rs) throws Exception {
        List<String> cases = new ArrayList<>();
        while (rs.next())
            cases.add(rs.getString("CaseNo"));
        return cases;
    }

    private static InxSearchProcedures search() {
        return InxSearchProcedures.of(StandIn.server);
    }

    @Test
    void findsTheMatchingDocumentsWithTheSelectedColumns() throws Exception {
        ResultSet rs = (ResultSet) run(con, "FindDocuments", query(
                "SELECT CaseNo, Department, Amount FROM FnDocument WHERE Department = 'Support' AND Amount > 50"
                        + " KEY CONDITION CaseNo >= 61001 AND <= 61999", 10));
        List<String> rows = new ArrayList<>();
        while (rs.next())
            rows.add(rs.getString(1) + "|" + rs.getString(2) + "|" + rs.getBigDecimal("Amount").stripTrailingZeros().toPlainString());
        // 6001 (10.00) fails the filter's amount, 6002 and 6005 its department, 6007 the key range.
        assertEquals(List.of("61003|Support|99.5", "61004|Support|500", "61006|Support|320"), rows);
        rs.close();
    }

    @Test
    void keyRangeMayNameTheKeyAgainAfterAnd() throws Exception {
        ResultSet rs = (ResultSet) run(con, "FindDocuments", query(
                SUPPORT_CASES.replace("AND <=", "AND CaseNo <="), 10));
        assertEquals(List.of("61001", "61003", "61004", "61006"), caseNos(rs));
        rs.close();
    }

    @Test
    void folderRestrictionFindsOnlyTheDocumentsFiledThere() throws Exception {
        MappedRecord in = query(SUPPORT_CASES, 10);
        in.put("folder_name", "Cases6/Open"); // the adapter adds the leading "/"
        ResultSet rs = (ResultSet) run(con, "FindDocuments", in);
        // Filed in /Cases6/Open: 6003, 6005 (Accounting), 6006.
        assertEquals(List.of("61003", "61006"), caseNos(rs));
        rs.close();
    }

    @Test
    void resultSetContinuesPastTheFetchSizeUpToMaxRowsOrTheLastMatch() throws Exception {
        ResultSet rs = find(con, query(SUPPORT_CASES, 3), 2);
        assertEquals(1, search().openQueries(USER).size(), "the stand-in holds the query after the first batch");
        assertEquals(2, search().openQueries(USER).get(0).delivered);
        // Four match; max_rows 3 stops after the continuation, which terminates the query.
        assertEquals(List.of("61001", "61003", "61004"), caseNos(rs));
        assertEquals(0, search().openQueries(USER).size());
        rs.close();

        // With max_rows above the match count the continuation reaches the last match.
        rs = find(con, query(SUPPORT_CASES, 10), 2);
        assertEquals(List.of("61001", "61003", "61004", "61006"), caseNos(rs));
        assertEquals(0, search().openQueries(USER).size());
        rs.close();
    }

    @Test
    void closeTerminatesTheQuery() throws Exception {
        ResultSet rs = find(con, query(SUPPORT_CASES, 10), 2);
        rs.next();
        assertEquals("61001", rs.getString(1));
        assertEquals(1, search().openQueries(USER).size());
        rs.close();
        assertEquals(0, search().openQueries(USER).size(), "close terminated the query on the stand-in");
        rs.close(); // a second close, as cleanup code makes, has no effect
    }

    @Test
    void queryWithoutSelectIsRefusedBeforeAnyCall() throws Exception {
        int before = search().searchesStarted(USER);
        ResourceException e = assertThrows(ResourceException.class,
                () -> run(con, "FindDocuments", query("foo", 10)));
        assertEquals("FN_IS_RA_10853", e.getErrorCode(), e.toString());
        assertEquals(before, search().searchesStarted(USER));
    }
}
