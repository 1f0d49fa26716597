/*
 * Checks that a definition qualified by an earlier choice beats the plain one with case ignored,
 * and that a title with no definition gives an empty string.
 */
package org.lordator.mohsauc;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DefinitionsTest {
    @Test
    public void qualifiedDefinitionWinsOverPlainOne() {
        Definitions definitions = new Definitions(RuntimeEnvironment.getApplication());
        // Replaces the list read from resources, so the checks rest only on these two rows.
        definitions.DefinitionItems = Arrays.asList(
                new Definition("Deep", "plain"),
                new Definition("Type A: Deep", "for type A"));

        assertEquals("for type A", definitions.GetDefinition("deep", "type a", "Area H", null, null, null, null));
        assertEquals("plain", definitions.GetDefinition("Deep", "Type B", "Area H", null, null, null, null));
        assertEquals("", definitions.GetDefinition("Shallow", "Type A", null, null, null, null, null));
    }
}
