/*
 * Translates character-set codes of the form CSnn into encoding-name strings through one static
 * lookup table. The CS constants are the keys and the ISO8859_*, Asian and Cp* constants are the
 * values. The static block pairs them once, when the class is initialized, and callers read the
 * result through CHAR_SET_MAP. Every member is static and the constructor is private, so the class
 * is never instantiated.
 */
package com.fentanix.is.rpc.util;

import java.util.HashMap;

public class FN_IS_CharSet
{
    
    /**
     * Raw map from a CS code string to its encoding name. The static block puts 30 distinct keys
     * into it, so a lookup by any other string, or by CS42, returns null.
     */
    public static final HashMap CHAR_SET_MAP = new HashMap(30);
    public static final String CS11 = "CS11";
    public static final String CS12 = "CS12";
    public static final String CS13 = "CS13";
    public static final String CS14 = "CS14";
    public static final String CS15 = "CS15";
    public static final String CS16 = "CS16";
    public static final String CS17 = "CS17";
    public static final String CS18 = "CS18";
    public static final String CS19 = "CS19";
    public static final String CS30 = "CS30";
    public static final String CS31 = "CS31";
    public static final String CS32 = "CS32";
    public static final String CS33 = "CS33";
    public static final String CS40 = "CS40";
    public static final String CS41 = "CS41";
    public static final String CS42 = "CS42";
    public static final String CS874 = "CS874";
    public static final String CS932 = "CS932";
    public static final String CS936 = "CS936";
    public static final String CS949 = "CS949";
    public static final String CS950 = "CS950";
    public static final String CS1200 = "CS1200";
    public static final String CS1250 = "CS1250";
    public static final String CS1251 = "CS1251";
    public static final String CS1252 = "CS1252";
    public static final String CS1253 = "CS1253";
    public static final String CS1254 = "CS1254";
    public static final String CS1255 = "CS1255";
    public static final String CS1256 = "CS1256";
    public static final String CS1257 = "CS1257";

    /**
     * Values for codes CS11 through CS41. Each string is stored exactly as written here, with no
     * normalization of case or punctuation.
     */
    public static final String ISO8859_1 = "ISO8859_1";
    public static final String ISO8859_2 = "ISO8859_2";
    public static final String ISO8859_3 = "ISO8859_3";
    public static final String ISO8859_4 = "ISO8859_4";
    public static final String ISO8859_5 = "ISO8859_5";
    public static final String ISO8859_6 = "ISO8859_6";
    public static final String ISO8859_7 = "ISO8859_7";
    public static final String ISO8859_8 = "ISO8859_8";
    public static final String ISO8859_9 = "ISO8859_9";
    public static final String SJIS = "SJIS";
    public static final String EUC_JP = "EUC_JP";
    public static final String EUC_TW = "EUC_TW";
    public static final String GB18030 = "GB18030";
    public static final String EUC_KR = "EUC_KR";
    public static final String TIS620 = "TIS620";
    /**
     * Because this is null, CS42 is present in the map with a null value. get returns null for it
     * exactly as for an unknown code, and only containsKey tells the two apart.
     */
    public static final String HPROMAN8 = null;
    
    /**
     * Values for the numeric codes keep the code's number, so CS1252 maps to Cp1252. Note that the
     * key prefix is upper-case while the value prefix is mixed case.
     */
    public static final String CP874 = "Cp874";
    public static final String CP932 = "Cp932";
    public static final String CP936 = "Cp936";
    public static final String CP949 = "Cp949";
    public static final String CP950 = "Cp950";
    public static final String CP1200 = "Cp1200";
    public static final String CP1250 = "Cp1250";
    public static final String CP1251 = "Cp1251";
    public static final String CP1252 = "Cp1252";
    public static final String CP1253 = "Cp1253";
    public static final String CP1254 = "Cp1254";
    public static final String CP1255 = "Cp1255";
    public static final String CP1256 = "Cp1256";
    public static final String CP1257 = "Cp1257";
    
    static {
        // Static initializers run in textual order, so the map declaration must stay above this
        // block. Its initializer has to create the HashMap before these 30 puts run.
        CHAR_SET_MAP.put(CS11, ISO8859_1);
        CHAR_SET_MAP.put(CS12, ISO8859_2);
        CHAR_SET_MAP.put(CS13, ISO8859_3);
        CHAR_SET_MAP.put(CS14, ISO8859_4);
        CHAR_SET_MAP.put(CS15, ISO8859_5);
        CHAR_SET_MAP.put(CS16, ISO8859_6);
        CHAR_SET_MAP.put(CS17, ISO8859_7);
        CHAR_SET_MAP.put(CS18, ISO8859_8);
        CHAR_SET_MAP.put(CS19, ISO8859_9);
        CHAR_SET_MAP.put(CS30, SJIS);
        CHAR_SET_MAP.put(CS31, EUC_JP);
        CHAR_SET_MAP.put(CS32, EUC_TW);
        CHAR_SET_MAP.put(CS33, GB18030);
        CHAR_SET_MAP.put(CS40, EUC_KR);
        CHAR_SET_MAP.put(CS41, TIS620);
        CHAR_SET_MAP.put(CS42, HPROMAN8);
        CHAR_SET_MAP.put(CS874, CP874);
        CHAR_SET_MAP.put(CS932, CP932);
        CHAR_SET_MAP.put(CS936, CP936);
        CHAR_SET_MAP.put(CS949, CP949);
        CHAR_SET_MAP.put(CS950, CP950);
        CHAR_SET_MAP.put(CS1200, CP1200);
        CHAR_SET_MAP.put(CS1250, CP1250);
        CHAR_SET_MAP.put(CS1251, CP1251);
        CHAR_SET_MAP.put(CS1252, CP1252);
        CHAR_SET_MAP.put(CS1253, CP1253);
        CHAR_SET_MAP.put(CS1254, CP1254);
        CHAR_SET_MAP.put(CS1255, CP1255);
        CHAR_SET_MAP.put(CS1256, CP1256);
        CHAR_SET_MAP.put(CS1257, CP1257);

    };
    
    /**
     * Private and empty, so no instance is ever created and all access goes through the static
     * members.
     */
    private FN_IS_CharSet() {
        
    }
}
