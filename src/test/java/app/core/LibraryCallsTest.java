package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;

import app.range.ProgressionUtils;
import java.io.File;
import org.junit.Test;

/** The small public helpers that nothing in the app calls yet. */
public class LibraryCallsTest {

    @Test
    public void subtractOneRejectsZero() {
        assertEquals(4, IntMath.subtractOne(5));
        assertThrows(NullPointerException.class, () -> IntMath.subtractOne(0));
    }

    @Test
    public void md5FileNamesAreStablePerUrl() {
        File dir = new File("cache");
        File a = Md5FileNames.md5CacheFile(dir, "https://covers.example/a.png");
        assertEquals(a, Md5FileNames.md5CacheFile(dir, "https://covers.example/a.png"));
        assertNotEquals(a, Md5FileNames.md5CacheFile(dir, "https://covers.example/b.png"));
        assertEquals(dir, a.getParentFile());
    }

    @Test
    public void lastElementOfSteppedRanges() {
        assertEquals(9, ProgressionUtils.lastElementInRange(1, 10, 2));
        assertEquals(2, ProgressionUtils.lastElementInRange(10, 1, -2));
        assertEquals(12L, ProgressionUtils.lastElementInRangeLong(0L, 14L, 3L));
    }
}
