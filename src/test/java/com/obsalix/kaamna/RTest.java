/*
 * Reflects over every nested class of R and checks each field's id: top byte 0x7f, one type byte
 * per nested class, no id repeated, and no type byte used by two classes.
 */
package com.obsalix.kaamna;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import org.junit.Test;

public class RTest {

    @Test
    public void idsLieInTheAppPackageWithOneTypeBytePerClassAndNoneShared() throws Exception {
        Map<Class<?>, Integer> typeBytes = new HashMap<>();
        Set<Integer> ids = new HashSet<>();
        for (Class<?> type : R.class.getDeclaredClasses()) {
            for (Field field : type.getDeclaredFields()) {
                int id = field.getInt(null);
                // Bits 16 to 23 hold the type byte; for example 0x7f020001 gives 0x02.
                int typeByte = id >> 16 & 0xff;
                String name = type.getSimpleName() + "." + field.getName();
                assertEquals(name + " package byte", 0x7f, id >>> 24);
                // The first field seen fixes its class's type byte, and later fields must match
                // it.
                assertEquals(name + " type byte", typeBytes.computeIfAbsent(type, t -> typeByte).intValue(), typeByte);
                assertTrue(name + " shares its id", ids.add(id));
            }
        }
        // Equal sizes mean no two classes recorded the same type byte.
        assertEquals("nested classes sharing a type byte", typeBytes.size(), new HashSet<>(typeBytes.values()).size());
    }
}
