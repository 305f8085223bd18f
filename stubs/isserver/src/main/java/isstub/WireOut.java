// Stand-in for the IS server, for tests and the example only: not the real server.
package isstub;

import com.fentanix.is.fntypes.FN_IS_Boolean;
import com.fentanix.is.fntypes.FN_IS_Cardinal;
import com.fentanix.is.fntypes.FN_IS_Integer;
import com.fentanix.is.fntypes.FN_IS_LongCardinal;
import com.fentanix.is.fntypes.FN_IS_LongInteger;
import com.fentanix.is.fntypes.FN_IS_Serializable;
import com.fentanix.is.fntypes.FN_IS_String;
import com.fentanix.is.fntypes.FN_IS_ThreePartName;

import java.io.DataOutputStream;
import java.util.Collection;

/**
 * Writes results with the client's own wire types (their serialize, with the negotiated
 * encoding). Many descriptor types the client only reads have a serialize that throws; write
 * those field by field in the order of their deSerialize, with the primitives here.
 */
public final class WireOut {
    private final DataOutputStream out;
    private final String enc;

    /** Writes one element of a list. */
    @FunctionalInterface
    public interface ItemWriter<T> {
        void write(WireOut w, T item) throws Exception;
    }

    public WireOut(DataOutputStream out, String encoding) {
        this.out = out;
        this.enc = encoding;
    }

    public DataOutputStream stream() { return out; }

    /** Serializes the given wire object. */
    public WireOut obj(FN_IS_Serializable value) throws Exception {
        value.serialize(out, enc, null);
        return this;
    }

    public WireOut card(long v) throws Exception { return obj(new FN_IS_Cardinal((int) v)); }
    public WireOut lcard(long v) throws Exception { return obj(new FN_IS_LongCardinal(v)); }
    public WireOut bool(boolean v) throws Exception { return obj(new FN_IS_Boolean(v)); }
    public WireOut int16(long v) throws Exception { return obj(new FN_IS_Integer((short) v)); }
    public WireOut int32(long v) throws Exception { return obj(new FN_IS_LongInteger((int) v)); }
    public WireOut str(String s) throws Exception { return obj(new FN_IS_String(s)); }

    /** A three-part name in its normal form: String org, String domain, String object. */
    public WireOut tpn(String org, String domain, String object) throws Exception {
        return obj(new FN_IS_ThreePartName(new FN_IS_String(domain), new FN_IS_String(org),
                new FN_IS_String(object)));
    }

    /** Text as exactly len raw bytes, NUL padded (plus a pad byte if len is odd). */
    public WireOut fixed(String s, int len) throws Exception {
        byte[] b = new byte[len + (len % 2)];
        byte[] t = s.getBytes(enc);
        System.arraycopy(t, 0, b, 0, Math.min(t.length, len));
        out.write(b);
        return this;
    }

    /** A three-part name in the fixed form used inside NCH descriptors: org 20, domain 20, object 40. */
    public WireOut tpnFixed(String org, String domain, String object) throws Exception {
        return fixed(org, 20).fixed(domain, 20).fixed(object, 40);
    }

    public WireOut raw(byte[] b) throws Exception {
        out.write(b);
        return this;
    }

    public WireOut zeros(int n) throws Exception {
        return raw(new byte[n]);
    }

    /** A vector: u16 count, then each element. */
    public <T> WireOut list(Collection<T> items, ItemWriter<T> writer) throws Exception {
        card(items.size());
        for (T item : items)
            writer.write(this, item);
        return this;
    }
}
