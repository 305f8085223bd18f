package com.fentanix.is.ra.util;

/**
 * Constants of the adapter layer: the priority bounds of a queue query, the class GUIDs of the
 * annotation classes (16 bytes each, the first three groups little-endian, as FN_IS_PropDesc reads
 * them back) and the characters that a folder name may not hold.
 */
public class FN_IS_Macros
{
	// F_PRIORITY bounds of a queue query, as the fetch specification takes them.
	public static final int MIN_F_PRIORITY = 0;
	public static final int MAX_F_PRIORITY = 10;
	public static final int DEFAULT_F_PRIORITY = 0;

	// {5CF11941-018F-11D0-A87A-00A0246922A5}
	public static final int[] ANNOTATIONS_TEXT_BYTE_SEQ = annotationGuid(0x41);
	// {5CF11942-018F-11D0-A87A-00A0246922A5}
	public static final int[] ANNOTATIONS_HIGHLIGHT_BYTE_SEQ = annotationGuid(0x42);
	// {5CF11945-018F-11D0-A87A-00A0246922A5}
	public static final int[] ANNOTATIONS_STICKYNOTE_BYTE_SEQ = annotationGuid(0x45);
	// {5CF11949-018F-11D0-A87A-00A0246922A5}
	public static final int[] ANNOTATIONS_PEN_BYTE_SEQ = annotationGuid(0x49);
	// {5CF1194C-018F-11D0-A87A-00A0246922A5}
	public static final int[] ANNOTATIONS_STAMP_BYTE_SEQ = annotationGuid(0x4C);
	// {5CF11946-018F-11D0-A87A-00A0246922A5}
	public static final int[] ANNOTATIONS_ARROW_BYTE_SEQ = annotationGuid(0x46);
	// {A91E5DF1-6B7B-11D1-B6D7-00609705F027}
	public static final int[] ANNOTATIONS_CUSTOM_BYTE_SEQ =
		{0xF1, 0x5D, 0x1E, 0xA9, 0x7B, 0x6B, 0xD1, 0x11, 0xB6, 0xD7, 0x00, 0x60, 0x97, 0x05, 0xF0, 0x27};
	// {A91E5DF2-6B7B-11D1-B6D7-00609705F027}
	public static final int[] ANNOTATIONS_PROPRIETARY_BYTE_SEQ =
		{0xF2, 0x5D, 0x1E, 0xA9, 0x7B, 0x6B, 0xD1, 0x11, 0xB6, 0xD7, 0x00, 0x60, 0x97, 0x05, 0xF0, 0x27};

	// Characters that FN_IS_Util.spcharValidation refuses in a folder name.
	public static final char[] spchar = {'\\', ':', '*', '?', '"', '<', '>', '|'};

	// The GUIDs {5CF119xx-018F-11D0-A87A-00A0246922A5} differ only in their first byte.
	private static int[] annotationGuid(int first)
	{
		return new int[] {first, 0x19, 0xF1, 0x5C, 0x8F, 0x01, 0xD0, 0x11,
				0xA8, 0x7A, 0x00, 0xA0, 0x24, 0x69, 0x22, 0xA5};
	}
}
