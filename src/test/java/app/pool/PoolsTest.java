/*
 * Tests pools from the Pools factory. The list pool empties a list on release and hands the same
 * instance back. A pool with room for one Poolable item marks released objects through their pool
 * state.
 */
package app.pool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pools.ObjectPool;

@RunWith(RobolectricTestRunner.class)
public class PoolsTest {

    /**
     * A minimal Poolable that exposes a DefaultPoolState, so the test can read its released flag.
     */
    static class Item implements Pools.Poolable {
        final PoolState.DefaultPoolState state = new PoolState.DefaultPoolState();

        @Override
        public PoolState getPoolState() {
            return state;
        }
    }

    @Test
    public void acquiresAndReleasesThroughTheFactoryPool() {
        ObjectPool<List<String>> lists = Pools.createListPool();
        List<String> list = lists.acquire();
        list.add("x");
        assertTrue(lists.release(list));
        assertTrue(list.isEmpty());
        assertSame(list, lists.acquire());

        // With room for one item, releasing second finds the slot full and returns false.
        // Releasing first again while it sits in the pool throws IllegalStateException.
        ObjectPool<Item> items = Pools.createPool(1, Item::new);
        Item first = items.acquire();
        Item second = items.acquire();
        assertNotSame(first, second);
        assertFalse(first.state.released);
        assertTrue(items.release(first));
        assertTrue(first.state.released);
        assertFalse(items.release(second));
        try {
            items.release(first);
            fail();
        } catch (IllegalStateException expected) {
        }
        // Acquire returns the pooled instance and clears its released flag.
        assertSame(first, items.acquire());
        assertFalse(first.state.released);
    }
}
