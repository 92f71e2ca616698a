/*
 * Tests two pools from FactoryPools. One is a simple pool of capacity 1 whose factory records
 * every object it makes, which shows when the pool reuses an object and when it creates one; the
 * test also follows the recycled flag. The other is the list pool, which tests clearing and its
 * capacity of 20.
 */
package com.bumptech.glide.q.k;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.core.util.Pools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FactoryPoolsTest {

    static final class Item implements FactoryPools.Poolable {
        final StateVerifier state = new StateVerifier();

        @Override
        public StateVerifier getVerifier() {
            return state;
        }
    }

    @Test
    public void factoryFillsEmptyPoolAndReleasedObjectsComeBackMarked() {
        List<Item> made = new ArrayList<>();
        Pools.Pool<Item> pool = FactoryPools.simple(1, () -> {
            Item item = new Item();
            made.add(item);
            return item;
        });

        Item first = pool.acquire();
        assertEquals(1, made.size());
        assertFalse(first.state.recycled);

        assertTrue(pool.release(first));
        assertTrue(first.state.recycled);
        assertSame(first, pool.acquire());
        assertFalse(first.state.recycled);
        assertEquals(1, made.size());

        // The pool is empty again, so the factory makes a second item.
        Item second = pool.acquire();
        assertNotSame(first, second);
        assertEquals(2, made.size());
        assertTrue(pool.release(first));
        // Capacity is 1, so first fills the slot and second is refused. Release marks second as
        // recycled even though it is refused.
        assertFalse(pool.release(second));
    }

    @Test
    public void listPoolClearsListsAndKeepsTwenty() {
        Pools.Pool<List<String>> pool = FactoryPools.simpleList();
        List<List<String>> lists = new ArrayList<>();
        // Every acquire finds the pool empty and creates a list; each list then gets one element.
        for (int i = 0; i < 21; i++) {
            List<String> list = pool.acquire();
            assertTrue(list.isEmpty());
            list.add("x" + i);
            lists.add(list);
        }
        for (int i = 0; i < 20; i++) {
            assertTrue(pool.release(lists.get(i)));
        }
        // The 21st release is refused, but the resetter has already cleared that list.
        assertFalse(pool.release(lists.get(20)));

        List<String> again = pool.acquire();
        // The pool hands back the last list it accepted, index 19, already cleared by the
        // resetter.
        assertSame(lists.get(19), again);
        assertTrue(again.isEmpty());
    }
}
