// Stand-in for the IS server, for tests and the example only: not the real server.
package isstub;

import com.fentanix.is.fntypes.FN_IS_Boolean;
import com.fentanix.is.fntypes.FN_IS_Cardinal;
import com.fentanix.is.fntypes.FN_IS_Integer;
import com.fentanix.is.fntypes.FN_IS_LongCardinal;
import com.fentanix.is.fntypes.FN_IS_Serializable;
import com.fentanix.is.fntypes.FN_IS_String;
import com.fentanix.is.fntypes.FN_IS_ThreePartName;
import com.fentanix.is.fntypes.FN_IS_Vector;

import java.io.DataInputStream;
import java.io.IOException;
import java.nio.charset.Charset;

/**
 * Reads call arguments with the client's own wire types (their deSerialize, with the negotiated
 * encoding), so the stand-in reads exactly what the client's serialize wrote; a record whose type
 * the client only writes is read field by field in the same order.
 */
public final class WireIn {
    private final DataInputStream in;
    private final String enc;

    public WireIn(DataInputStream in, String encoding) {
        this.in = in;
        this.enc = encoding;
    }

    public DataInputStream stream() { return in; }

    /** Deserializes into the given wire object and returns it. */
    public <T extends FN_IS_Serializable> T obj(T value) throws Exception {
        value.deSerialize(in, enc, null);
        return value;
    }

    public int card() throws Exception { return obj(new FN_IS_Cardinal()).getCardinal(); }
    public long lcard() throws Exception { return obj(new FN_IS_LongCardinal()).getLongCardinal(); }
    public boolean bool() throws Exception { return obj(new FN_IS_Boolean()).getBoolean(); }
    public short int16() throws Exception { return obj(new FN_IS_Integer()).getInteger(); }
    public String str() throws Exception { return obj(new FN_IS_String()).getString(); }
    public FN_IS_ThreePartName tpn() throws Exception { return obj(new FN_IS_ThreePartName()); }

    /** A vector whose elements are of the named fntypes class. */
    public FN_IS_Vector vector(String elementClass) throws Exception {
        FN_IS_Vector v = new FN_IS_Vector();
        v.deSerialize(in, elementClass, enc, null);
        return v;
    }

    /** The logon block of a logon request: u16 204, then the 204 bytes of the client's createUserId. */
    public byte[] logonBlock() throws Exception {
        card();
        return bytes(204);
    }

    public byte[] bytes(int n) throws IOException {
        byte[] b = new byte[n];
        in.readFully(b);
        return b;
    }

    /**
     * A string written by the client's FN_IS_RPC_Util.writeString: u16 length, bytes in the
     * client JVM's default charset, a pad byte if the length is odd.
     */
    public String defaultCharsetStr() throws IOException {
        int n = in.readUnsignedShort();
        byte[] b = bytes(n);
        if (n % 2 == 1)
            in.readUnsignedByte();
        return new String(b, Charset.defaultCharset());
    }

    /**
     * A fixed-size field: u16 size, then size bytes of NUL-padded text (the client's
     * writeString(dos, s, length) and the parts of the NCH 86-byte name).
     */
    public String sizedField(String encoding) throws IOException {
        int n = in.readUnsignedShort();
        byte[] b = bytes(n);
        if (n % 2 == 1)
            in.readUnsignedByte();
        int end = 0;
        while (end < b.length && b[end] != 0)
            end++;
        return new String(b, 0, end, Charset.forName(encoding)).trim();
    }
}
