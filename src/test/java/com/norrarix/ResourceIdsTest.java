/*
 * Checks the generated R classes by reflection. Each resource type's ids must share one 16-bit
 * block under the 0x7f package byte, be distinct, and be numbered densely. The library R must
 * mirror the app R name for name and value for value. Every styleable index must point at its
 * attribute's id.
 */
package com.norrarix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import org.junit.Test;

public class ResourceIdsTest {

    /** Each field of R, as "type.name", with its int or int[] value. */
    private static Map<String, Object> fields(Class<?> r) throws IllegalAccessException {
        // Keys are "type.name", such as "id.btnAdd". Values are a boxed Integer or an int[].
        Map<String, Object> all = new TreeMap<>();
        for (Class<?> type : r.getDeclaredClasses()) {
            for (Field f : type.getDeclaredFields()) {
                // get(null) reads a static field, so this relies on R's nested classes holding
                // only static constants.
                all.put(type.getSimpleName() + "." + f.getName(), f.get(null));
            }
        }
        return all;
    }

    @Test
    public void eachResourceHasItsOwnIdInsideItsTypeBlock() throws IllegalAccessException {
        Set<Integer> blocks = new HashSet<>();
        for (Class<?> type : R.class.getDeclaredClasses()) {
            // styleable holds int[] tables and small index constants, not ids in a type block, so
            // it gets its own test below.
            if (type == R.styleable.class) {
                continue;
            }
            Field[] ids = type.getDeclaredFields();
            // The block is taken from the first field, so a type with no fields would throw here.
            // For example, 0x7f030002 becomes block 0x7f030000.
            int block = ids[0].getInt(null) & 0xffff0000;
            assertTrue(type.getSimpleName() + " has a block of its own", blocks.add(block));
            assertEquals(0x7f000000, block & 0xff000000);
            Set<Integer> seen = new HashSet<>();
            for (Field f : ids) {
                int id = f.getInt(null);
                String name = type.getSimpleName() + "." + f.getName();
                assertEquals(name + " is in its type's block", block, id & 0xffff0000);
                assertTrue(name + " has an id of its own", seen.add(id));
                // With ids distinct and inside the block, this forces dense numbering. Three
                // fields must use low halves 0, 1 and 2.
                assertTrue(name + " is numbered within its type", (id & 0xffff) < ids.length);
            }
        }
    }

    @Test
    public void libraryPackageSeesTheSameIds() throws IllegalAccessException {
        Map<String, Object> app = fields(R.class);
        Map<String, Object> library = fields(com.sybevo.android.greendroid.R.class);
        // Comparing key sets first makes a missing name fail here rather than as a null further
        // down.
        assertEquals(app.keySet(), library.keySet());
        for (Map.Entry<String, Object> e : app.entrySet()) {
            Object other = library.get(e.getKey());
            // Arrays are compared by content; plain assertEquals would compare references.
            if (e.getValue() instanceof int[]) {
                assertArrayEquals(e.getKey(), (int[]) e.getValue(), (int[]) other);
            } else {
                assertEquals(e.getKey(), e.getValue(), other);
            }
        }
    }

    @Test
    public void styleableIndexesPointAtTheirAttributes() throws Exception {
        for (Class<?> r : new Class<?>[] {R.class, com.sybevo.android.greendroid.R.class}) {
            Class<?> styleable = Class.forName(r.getName() + "$styleable");
            Class<?> attr = Class.forName(r.getName() + "$attr");
            for (Field f : styleable.getDeclaredFields()) {
                // Skips the int[] tables and keeps only index constants such as ActionBar_title.
                if (f.getType() != int.class) {
                    continue;
                }
                // The limit of 2 splits "ActionBar_title" into "ActionBar" and "title" and keeps
                // any later underscores inside the attribute name.
                String[] table = f.getName().split("_", 2);
                int[] attrs = (int[]) styleable.getField(table[0]).get(null);
                assertEquals(r.getName() + " styleable." + f.getName(),
                        attr.getField(table[1]).getInt(null), attrs[f.getInt(null)]);
            }
        }
    }
}
