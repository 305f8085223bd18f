/*
 * Tests the adapter's folder interactions over the logged-on connection `con` inherited from
 * StandIn.LoggedOn. Each test checks the output record an interaction returns, then checks the
 * result a second way: by reading the StandIn server's folders through Folders, or by asking
 * GetDocFolders where a document is filed. The helpers build the input records: `ids` packs
 * document numbers, `docsAndFolder` adds a destination folder, and `docFolders` turns the
 * "FolderSet" reply into a plain list. Tests create, change, delete, file and unfile, so each one
 * works on a folder name of its own.
 */
package com.fentanix.is.ra;

import static com.fentanix.is.ra.StandIn.record;
import static com.fentanix.is.ra.StandIn.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fentanix.is.ra.cci.FN_IS_CciInteractionSpec;
import isstub.Folders;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import javax.resource.ResourceException;
import javax.resource.cci.IndexedRecord;
import javax.resource.cci.MappedRecord;
import javax.resource.cci.Record;
import org.junit.jupiter.api.Test;

/**
 * Folders: list sub-folders in batches, folder attributes, create, update, delete,
 * file documents in a folder, take them out again, and where a document is filed. The folders
 * and documents are this class's own (/Fold7..., documents 7001-7004 of the data file).
 */
class FoldersTest extends StandIn.LoggedOn {

    /**
     * Reads the StandIn server's own folder table. This lets a test see what an interaction left
     * behind without asking the adapter.
     */
    private static Folders folders() {
        return Folders.of(StandIn.server);
    }

    private static IndexedRecord ids(long... ids) throws Exception {
        // The ids are added as boxed longs in argument order, so the order given here reaches the
        // interaction unchanged. An empty argument list gives an empty "Documents" record.
        IndexedRecord r = StandIn.factory().getRecordFactory().createIndexedRecord("Documents");
        for (long id : ids)
            r.add(id);
        return r;
    }

    /**
     * Filing and removal share this input shape. Callers pass the folder name with or without its
     * leading slash ("Fold7Files", "/Fold7Rem").
     */
    private static MappedRecord docsAndFolder(String folder, long... docs) throws Exception {
        MappedRecord in = record("DocumentsAndFolder");
        in.put("destination_folder", folder);
        in.put("documents", ids(docs));
        return in;
    }

    /**
     * The raw IndexedRecord list is copied into a typed list, hence the unchecked suppression.
     */
    @SuppressWarnings("unchecked")
    private List<String> docFolders(long docId) throws Exception {
        MappedRecord in = record("DocID");
        in.put("doc_id", docId);
        IndexedRecord out = (IndexedRecord) run(con, "GetDocFolders", in);
        assertEquals("FolderSet", out.getRecordName());
        // Copying into an ArrayList lets callers compare it by element with List.of and use
        // contains.
        return new ArrayList<>(out);
    }

    @Test
    void getFolderFoldersContinuesPastOneBatch() throws Exception {
        // Five sub-folders, fetched two at a time up to max_limit 6: three batches.
        FN_IS_CciInteractionSpec spec = new FN_IS_CciInteractionSpec();
        // A spec is built by hand because `run` is given only a function name, and this test needs
        // the fetch size.
        spec.setFunctionName("GetFolderFolders");
        spec.setFetchSize(2);
        MappedRecord in = record("FolderRequest");
        in.put("folder_name", "Fold7List");
        // max_limit 6 is above the five sub-folders, so the limit trims nothing. Batches of 2 come
        // back as 2, 2 and 1, and all five names appear only if reading goes on after the first
        // batch.
        in.put("max_limit", 6);
        MappedRecord out = (MappedRecord) con.createInteraction().execute(spec, in);

        assertEquals("FolderFolders", out.getRecordName());
        // The folder was requested as "Fold7List" but comes back with a leading slash.
        assertEquals("/Fold7List", out.get("base_folder_name"));
        // The contained folders come back as a JDBC ResultSet whose columns are read as strings.
        ResultSet rs = (ResultSet) out.get("contained_folders");
        List<String> names = new ArrayList<>();
        List<String> closed = new ArrayList<>();
        while (rs.next()) {
            names.add(rs.getString("folder_name"));
            // parseBoolean is true only for "true" in any case, so a null or empty is_closed
            // column counts as open.
            if (Boolean.parseBoolean(rs.getString("is_closed")))
                closed.add(rs.getString("folder_name"));
            // folder_id is a string column, so it is compared with the server's numeric id turned
            // into a string.
            assertEquals(String.valueOf(folders().get(rs.getString("folder_name")).id), rs.getString("folder_id"));
        }
        // The sub-folders must come back in this order, A1 to A5.
        assertEquals(List.of("/Fold7List/A1", "/Fold7List/A2", "/Fold7List/A3", "/Fold7List/A4", "/Fold7List/A5"),
                names);
        assertEquals(List.of("/Fold7List/A2"), closed);
    }

    @Test
    void getFolderAttributesByNameAndById() throws Exception {
        MappedRecord in = record("FolderAttributeRequest");
        in.put("folder_name", "Fold7Attr");
        // This interaction answers with a map whose values are typed. is_closed is a Boolean here,
        // unlike the string column from GetFolderFolders.
        Map<?, ?> byName = (Map<?, ?>) run(con, "GetFolderAttributes", in);
        assertEquals("/Fold7Attr", byName.get("folder_name"));
        assertEquals(folders().get("/Fold7Attr").id, byName.get("folder_id"));
        assertEquals("1001", byName.get("sec_read"));
        assertEquals("2", byName.get("sec_write"));
        assertEquals("1001", byName.get("sec_append_execute"));
        assertEquals(Boolean.FALSE, byName.get("is_closed"));

        MappedRecord byIdIn = record("FolderAttributeRequest");
        // The id returned by the name look-up is fed back in, so both keys must resolve to the
        // same folder.
        byIdIn.put("folder_id", byName.get("folder_id"));
        Map<?, ?> byId = (Map<?, ?>) run(con, "GetFolderAttributes", byIdIn);
        assertEquals("/Fold7Attr", byId.get("folder_name"));
    }

    @Test
    void createFolderIsListedUnderItsParent() throws Exception {
        MappedRecord parent = record("FolderProperties");
        parent.put("folder_name", "/Fold7New");
        // The "result" of CreateFolder is the new folder's id as a Long; a different boxed type
        // would fail this cast.
        long parentId = (Long) ((Map<?, ?>) run(con, "CreateFolder", parent)).get("result");
        assertEquals(parentId, folders().get("/Fold7New").id);

        MappedRecord child = record("FolderProperties");
        child.put("folder_name", "/Fold7New/Child");
        // The three comma-separated values become sec_read, sec_write and sec_append_execute in
        // that order. For example, "1001,1001,1" is read back below as 1001, 1001 and 1.
        child.put("AccessRestrictions", "1001,1001,1");
        // These are put as short and long values, but the ResultSet returns them as the strings
        // "5", "30" and "2".
        child.put("auto_del_period", (short) 5);
        child.put("retent_offset", 30L);
        child.put("retent_disposition", (short) 2);
        Map<?, ?> created = (Map<?, ?>) run(con, "CreateFolder", child);
        assertEquals("GenericResult", ((Record) created).getRecordName());

        MappedRecord list = record("FolderRequest");
        list.put("folder_name", "/Fold7New");
        // max_limit is given because GetFolderFolders refuses a request without it, as the last
        // test shows.
        list.put("max_limit", 10);
        ResultSet rs = (ResultSet) ((Map<?, ?>) run(con, "GetFolderFolders", list)).get("contained_folders");
        // The new parent has exactly one sub-folder, so one row is expected and no second row.
        assertTrue(rs.next());
        assertEquals("/Fold7New/Child", rs.getString("folder_name"));
        assertEquals(String.valueOf(created.get("result")), rs.getString("folder_id"));
        assertEquals("1001", rs.getString("sec_read"));
        assertEquals("1001", rs.getString("sec_write"));
        assertEquals("1", rs.getString("sec_append_execute"));
        assertEquals("5", rs.getString("auto_del_period"));
        assertEquals("30", rs.getString("retent_offset"));
        assertEquals("2", rs.getString("retent_disposition"));
        assertFalse(rs.next());
    }

    @Test
    void updateFolderChangesItsAttributes() throws Exception {
        // The folder is fetched before the update and its lock is read after it. The last check
        // therefore needs `f` to show state changed after it was fetched.
        Folders.Folder f = folders().get("/Fold7Upd");
        // The date is parsed and later formatted with the same pattern in the default time zone.
        // Only the day is compared, so the time of day stored on the server does not matter.
        Date archive = new SimpleDateFormat("yyyy-MM-dd").parse("2031-05-17");
        MappedRecord in = record("UpdateFolder");
        in.put("folder_name", "/Fold7Upd");
        in.put("folder_id", f.id);
        in.put("is_closed", Boolean.TRUE);
        // Under the read, write, append order, "1001,2,1001" gives sec_read 1001 and sec_write 2,
        // which are the two values checked below.
        in.put("AccessRestrictions", "1001,2,1001");
        in.put("date_archive", archive);
        in.put("auto_del_period", (short) 9);
        in.put("retent_offset", 12L);
        MappedRecord out = (MappedRecord) run(con, "UpdateFolder", in);
        // A result of 0 is what a successful update returns.
        assertEquals(0L, out.get("result"));

        MappedRecord get = record("FolderAttributeRequest");
        get.put("folder_id", f.id);
        Map<?, ?> now = (Map<?, ?>) run(con, "GetFolderAttributes", get);
        assertEquals(Boolean.TRUE, now.get("is_closed"));
        assertEquals("1001", now.get("sec_read"));
        assertEquals("2", now.get("sec_write"));
        assertEquals("2031-05-17", new SimpleDateFormat("yyyy-MM-dd").format((Date) now.get("date_archive")));
        assertEquals((short) 9, now.get("auto_del_period"));
        assertEquals(12L, now.get("retent_offset"));
        assertEquals(0L, f.lock, "the lock is given back by the update");
    }

    @Test
    void deleteFolderRemovesIt() throws Exception {
        // DeleteFolder takes a set of entries, each with its own name and unfile_docs flag. With
        // unfile_docs set, document 7004 is expected to stop listing the folder afterwards.
        MappedRecord entry = record("DeleteFolder");
        entry.put("folder_name", "Fold7Del");
        entry.put("unfile_docs", Boolean.TRUE);
        IndexedRecord in = StandIn.factory().getRecordFactory().createIndexedRecord("DeleteFolderSet");
        in.add(entry);
        IndexedRecord out = (IndexedRecord) run(con, "DeleteFolder", in);

        // The reply holds one entry per input entry. Each entry carries the normalised folder name
        // and error code 0 on success.
        assertEquals("FolderErrorSet", out.getRecordName());
        assertEquals(1, out.size());
        assertEquals("/Fold7Del", ((Map<?, ?>) out.get(0)).get("folder_name"));
        assertEquals(0L, ((Map<?, ?>) out.get(0)).get("error_code"));
        // Folders.get returns null for a folder the server no longer has.
        assertNull(folders().get("/Fold7Del"));
        assertFalse(docFolders(7004L).contains("/Fold7Del"));
    }

    @Test
    void fileDocsInFolderFilesThemInOrder() throws Exception {
        MappedRecord out = (MappedRecord) run(con, "FileDocsInFolder", docsAndFolder("Fold7Files", 7001L, 7002L));
        assertEquals(0L, out.get("result"));
        // The folder's docs list must keep the order in which the ids were passed, 7001 then 7002.
        assertEquals(List.of(7001L, 7002L), folders().get("/Fold7Files").docs);
        assertTrue(docFolders(7001L).contains("/Fold7Files"));
    }

    @Test
    void removeDocsFromFolderTakesThemOut() throws Exception {
        // This precondition makes sure document 7002 starts out filed in /Fold7Rem, so the removal
        // checked below actually changes something.
        assertTrue(docFolders(7002L).contains("/Fold7Rem"));
        MappedRecord out = (MappedRecord) run(con, "RemoveDocsFromFolder", docsAndFolder("/Fold7Rem", 7002L));
        assertEquals(0L, out.get("result"));
        // The folder is expected to end up empty, since 7002 was its only document.
        assertTrue(folders().get("/Fold7Rem").docs.isEmpty());
        assertFalse(docFolders(7002L).contains("/Fold7Rem"));
    }

    @Test
    void getDocFoldersListsWhereADocumentIsFiled() throws Exception {
        // The whole list is compared, so document 7003 must be filed in exactly one folder.
        assertEquals(List.of("/Fold7Filed"), docFolders(7003L));
    }

    @Test
    void getFolderFoldersWithoutMaxLimitIsRefused() throws Exception {
        // max_limit is left out on purpose. The interaction must refuse the request with the given
        // error code, and e.toString() is the failure message.
        MappedRecord in = record("FolderRequest");
        in.put("folder_name", "/Fold7List");
        ResourceException e = assertThrows(ResourceException.class, () -> run(con, "GetFolderFolders", in));
        assertEquals("FN_IS_RA_10422", e.getErrorCode(), e.toString());
    }
}
