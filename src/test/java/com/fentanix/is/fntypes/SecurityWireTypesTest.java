package com.fentanix.is.fntypes;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.fentanix.is.rpc.util.FN_IS_RPC_Macros;
import com.fentanix.is.rpc.util.FN_IS_RPC_Util;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import org.junit.jupiter.api.Test;

class SecurityWireTypesTest {

    /** A vector of security objects is read by reflection from the class name the SEC client gives. */
    @Test
    void objectDescriptorsComeBackThroughTheVectorReader() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        FN_IS_Vector members = new FN_IS_Vector();
        members.add(new FN_IS_LongCardinal(7L), null);
        members.add(new FN_IS_LongCardinal(0xFFFFFFF0L), null);
        FN_IS_SEC_ObjectDesc desc = new FN_IS_SEC_ObjectDesc();
        desc.setObjectName(new FN_IS_String("alice:Dom:Org"));
        desc.setObjectID(new FN_IS_LongCardinal(1001L));
        desc.setObjectClass(new FN_IS_Integer((short) 1));
        desc.setPrimGroupId(new FN_IS_LongCardinal(7L));
        desc.setMembers(members);
        FN_IS_RPC_Util.writeCardinal(out, 1, null);
        desc.serialize(out, "UTF-8", null);

        FN_IS_Vector read = new FN_IS_Vector();
        read.deSerialize(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())),
                FN_IS_RPC_Macros.SEC_OBJECT_DESC, "UTF-8", null);

        FN_IS_SEC_ObjectDesc back = (FN_IS_SEC_ObjectDesc) read.getVector().get(0);
        assertEquals("alice:Dom:Org", back.getObjectName().getString());
        assertEquals(1001L, back.getObjectID().getLongCardinal());
        assertEquals(1, back.getObjectClass().getInteger());
        assertEquals(members.getVector(), back.getMembers().getVector());
    }

    /** The scrambled password travels as its key and the ten bytes made from that key. */
    @Test
    void passwordTravelsAsKeyAndScrambledBytes() throws Exception {
        byte[] scrambled = FN_IS_RPC_Util.createEncryptedPwd(-5L, "secret", "UTF-8");
        FN_IS_PasswordType password = new FN_IS_PasswordType();
        password.setKey(new FN_IS_LongCardinal(-5L));
        password.setEncryptedPwdByteArray(scrambled);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        password.serialize(new DataOutputStream(bytes), "UTF-8", null);

        FN_IS_PasswordType back = new FN_IS_PasswordType();
        back.deSerialize(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())), "UTF-8", null);
        assertEquals(14, bytes.size());
        assertEquals(0xFFFFFFFBL, back.getKey().getLongCardinal());
        assertArrayEquals(scrambled, back.getEncryptedPwdByteArray());
    }
}
