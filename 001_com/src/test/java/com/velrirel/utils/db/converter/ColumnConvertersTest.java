/*
 * Checks the boolean and char column converters in both directions: reading a cursor cell, parsing
 * a string, and turning a field value into the stored column value. It also checks that both
 * declare an INTEGER column. A one-row MatrixCursor supplies the cells, and a null cell in each
 * row shows that null passes through.
 */
package com.velrirel.utils.db.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.database.MatrixCursor;

import com.velrirel.utils.db.sqlite.ColumnDbType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ColumnConvertersTest {

    @Test
    public void booleanBothWays() {
        BooleanColumnConverter c = new BooleanColumnConverter();
        MatrixCursor cursor = new MatrixCursor(new String[]{"a", "b", "c"});
        cursor.addRow(new Object[]{1, 0, null});
        // A MatrixCursor starts before its first row, so it must be moved before any cell is read.
        cursor.moveToFirst();
        assertEquals(true, c.getFieldValue(cursor, 0));
        assertEquals(false, c.getFieldValue(cursor, 1));
        assertNull(c.getFieldValue(cursor, 2));
        // "1" and "TRUE" parse to true, "t" and "yes" parse to false, and the empty string gives
        // null.
        assertEquals(true, c.getFieldValue("1"));
        assertEquals(false, c.getFieldValue("t"));
        assertEquals(true, c.getFieldValue("TRUE"));
        assertEquals(false, c.getFieldValue("yes"));
        assertNull(c.getFieldValue(""));
        assertEquals(1, c.fieldValue2ColumnValue(true));
        assertEquals(0, c.fieldValue2ColumnValue(false));
        assertNull(c.fieldValue2ColumnValue(null));
        assertEquals(ColumnDbType.INTEGER, c.getColumnDbType());
    }

    @Test
    public void charBothWays() {
        CharColumnConverter c = new CharColumnConverter();
        MatrixCursor cursor = new MatrixCursor(new String[]{"a", "b"});
        // A char is stored as its int code, so the cell holds the number and the converter maps it
        // back.
        cursor.addRow(new Object[]{(int) '名', null});
        cursor.moveToFirst();
        assertEquals((Character) '名', c.getFieldValue(cursor, 0));
        assertNull(c.getFieldValue(cursor, 1));
        // Parsing a string keeps only its first character.
        assertEquals((Character) 'a', c.getFieldValue("abc"));
        assertNull(c.getFieldValue((String) null));
        assertEquals((int) 'A', c.fieldValue2ColumnValue('A'));
        assertNull(c.fieldValue2ColumnValue(null));
        assertEquals(ColumnDbType.INTEGER, c.getColumnDbType());
    }
}
