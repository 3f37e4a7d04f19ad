/*
 * Checks that the shared NoOpFrameFilter instance answers false for a sample frame id.
 */
package app.id3filter;

import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class NoOpFrameFilterTest {

    @Test
    public void decodesNoFrame() {
        assertFalse(NoOpFrameFilter.INSTANCE.evaluate(4, 'T', 'I', 'T', '2'));
    }
}
