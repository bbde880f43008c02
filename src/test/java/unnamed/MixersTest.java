/*
 * Checks two BlockTransform implementations, BitslicedCipher and BitslicedTransform, that rewrite
 * the public long fields of a zzbn object in place. processBlock always gets two zero-filled
 * 16-byte arrays, and the results are read back from the state's fields by reflection. randomState
 * fills every field from a seeded Random, so two states made with the same seed start out equal.
 * The tests require that a call changes the state, that equal inputs give equal outputs, that each
 * bit position evolves apart from the others, and that a second call changes the state again.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.internal.ads.zzbn;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Random;

/**
 * Runs BitslicedCipher and BitslicedTransform over zzbn states filled with seeded random values.
 */
public class MixersTest {

    /**
     * getFields gives no fixed order, but the same array is used for every read and write, so
     * indexes match within a run.
     */
    private static final Field[] FIELDS = zzbn.class.getFields();

    @Test
    public void eachMixerMixesTheStateInPlaceDeterministically() throws Exception {
        for (int kind = 0; kind < 2; kind++) {
            zzbn first = randomState(1);
            zzbn second = randomState(1);
            long[] before = values(first);
            mixer(kind, first).processBlock(new byte[16], new byte[16]);
            mixer(kind, second).processBlock(new byte[16], new byte[16]);
            assertFalse("kind " + kind, Arrays.equals(before, values(first)));
            // Both states started from seed 1, so a deterministic mixer must leave them equal.
            assertArrayEquals("kind " + kind, values(first), values(second));
        }
    }

    @Test
    public void eachMixerWorksLaneByLane() throws Exception {
        for (int kind = 0; kind < 2; kind++) {
            for (int position : new int[] {0, 1, 31, 32, 50, 63}) {
                // One bit lane is tested at a time, for example position 63 selects the sign bit
                // of each long.
                long bit = 1L << position;
                zzbn state = randomState(position);
                zzbn flipped = randomState(position);
                // Seeded with the position, so the set of flipped fields is repeatable.
                Random random = new Random(position);
                for (Field field : FIELDS) {
                    if (random.nextBoolean()) {
                        field.setLong(flipped, field.getLong(flipped) ^ bit);
                    }
                }
                mixer(kind, state).processBlock(new byte[16], new byte[16]);
                mixer(kind, flipped).processBlock(new byte[16], new byte[16]);
                long[] a = values(state);
                long[] b = values(flipped);
                long differing = 0;
                for (int i = 0; i < a.length; i++) {
                    assertEquals("kind " + kind + " field " + FIELDS[i].getName() + " bit " + position,
                            0, (a[i] ^ b[i]) & ~bit);
                    differing |= a[i] ^ b[i];
                }
                // Differences must show up in the flipped lane, and nowhere else.
                assertEquals("kind " + kind + " bit " + position, bit, differing);
            }
        }
    }

    @Test
    public void aSecondCallDoesNotUndoTheFirst() throws Exception {
        for (int kind = 0; kind < 2; kind++) {
            zzbn state = randomState(7);
            long[] before = values(state);
            BlockTransform mixer = mixer(kind, state);
            mixer.processBlock(new byte[16], new byte[16]);
            long[] once = values(state);
            // The same mixer instance runs twice, so any state it holds between calls is exercised
            // too.
            mixer.processBlock(new byte[16], new byte[16]);
            long[] twice = values(state);
            assertFalse("kind " + kind, Arrays.equals(before, twice));
            // The second call must change the state again, so it neither reverts the first call
            // nor leaves it unchanged.
            assertFalse("kind " + kind, Arrays.equals(once, twice));
        }
    }

    private static BlockTransform mixer(int kind, zzbn state) {
        // Kind 0 selects BitslicedCipher and kind 1 BitslicedTransform, each with fresh default
        // CipherParams.
        return kind == 0 ? new BitslicedCipher(state, new CipherParams())
                : new BitslicedTransform(state, new CipherParams());
    }

    private static zzbn randomState(long seed) throws Exception {
        zzbn state = new zzbn();
        Random random = new Random(seed);
        for (Field field : FIELDS) {
            field.setLong(state, random.nextLong());
        }
        return state;
    }

    private static long[] values(zzbn state) throws Exception {
        long[] values = new long[FIELDS.length];
        for (int i = 0; i < FIELDS.length; i++) {
            values[i] = FIELDS[i].getLong(state);
        }
        return values;
    }
}
