/*
 * Robolectric tests that follow the user's path from the hub to the category grid, the quote list
 * and the editor. Helpers open each screen from the intent the previous screen really sent, not
 * from a hand-built one. The tests check cell contents, list titles and items, cancel, editor
 * hand-off and mode, and that every category maps to its own array with no line repeated anywhere.
 */
package selvirix.hindipictureshayari;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import selvirix.hindipictureshayari.Activity.EditShayriActivity;
import selvirix.hindipictureshayari.Activity.MainActivity;
import selvirix.hindipictureshayari.Activity.MakeShayariActivity;
import selvirix.hindipictureshayari.Activity.QuoteListViewActivity;
import unnamed.AppState;
import unnamed.StringTable;

/** The category grid, quote list, opening a quote in the editor. */
@RunWith(RobolectricTestRunner.class)
public class CategoriesTest {

    /**
     * This order is the grid order: ARRAYS[i] must be the array that cell i lists. It has 14
     * entries, love at index 7, sad at 9 and status at 13.
     */
    private static final String[][] ARRAYS = {StringTable.attitude, StringTable.encouraging,
            StringTable.motivation, StringTable.thoughts, StringTable.birthday, StringTable.wellWisher,
            StringTable.realFactsOfLife, StringTable.love, StringTable.friendship, StringTable.sad,
            StringTable.miss, StringTable.sorry, StringTable.funny, StringTable.status};

    /** Main's categories button opens the grid, as the user does. */
    private MakeShayariActivity openGrid() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Clicking the real button checks that the hub starts MakeShayariActivity as well as
        // giving the intent to build it from.
        main.findViewById(R.id.btn_make_shayari).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(MakeShayariActivity.class, intent).setup().get();
    }

    /** Taps grid cell {@code position} and starts the list with the Intent the grid sends. */
    private QuoteListViewActivity openList(MakeShayariActivity grid, int position) {
        GridView gridView = grid.findViewById(R.id.Category_Shayari);
        // No cell view is passed. The position doubles as the id, which is the index the grid's
        // item listener receives.
        gridView.performItemClick(null, position, position);
        Intent intent = shadowOf(grid).getNextStartedActivity();
        assertEquals(QuoteListViewActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(QuoteListViewActivity.class, intent).setup().get();
    }

    private static String[] items(QuoteListViewActivity list) {
        // Items are read through the adapter's getItem rather than from drawn rows, so every entry
        // is compared, including rows off screen.
        ListAdapter adapter = ((ListView) list.findViewById(R.id.listview_quote)).getAdapter();
        String[] out = new String[adapter.getCount()];
        for (int i = 0; i < out.length; i++) {
            out[i] = (String) adapter.getItem(i);
        }
        return out;
    }

    @Test
    public void gridShowsCategoriesAndTapListsTheirShayari() {
        MakeShayariActivity grid = openGrid();
        GridView gridView = grid.findViewById(R.id.Category_Shayari);
        assertEquals(14, gridView.getAdapter().getCount());
        // Cell 7 is built directly from the adapter, which needs no layout pass. Its title and
        // image must be those of Love.
        View cell = gridView.getAdapter().getView(7, null, gridView);
        assertEquals("Love", ((TextView) cell.findViewById(R.id.category_title)).getText().toString());
        ImageView image = cell.findViewById(R.id.category_image);
        assertEquals(R.drawable.love, shadowOf(image.getDrawable()).getCreatedFromResId());

        QuoteListViewActivity love = openList(grid, 7);
        assertEquals("Love Quotes", ((TextView) love.findViewById(R.id.textview_title)).getText().toString());
        assertArrayEquals(StringTable.love, items(love));

        // Position 13 is the last cell, which catches an off-by-one at the end of the title list.
        QuoteListViewActivity status = openList(grid, 13);
        assertEquals("Status Quotes", ((TextView) status.findViewById(R.id.textview_title)).getText().toString());
        assertArrayEquals(StringTable.status, items(status));
    }

    @Test
    public void cancelClosesTheList() {
        QuoteListViewActivity list = openList(openGrid(), 3);
        list.findViewById(R.id.btn_cancel).performClick();
        assertTrue(list.isFinishing());
    }

    @Test
    public void tappingAShayariOpensItInTheEditorInImageMode() {
        // Mode is set to the other value first, so the last assertion shows that the path from
        // tapping a list item to the editor switches it back to image mode.
        AppState.mode = AppState.MODE_SHAYARI_EDIT;
        QuoteListViewActivity list = openList(openGrid(), 9);
        ListView listView = list.findViewById(R.id.listview_quote);
        // Position 1 of the Sad list (cell 9) is used, so StringTable.sad[1] is the text expected
        // in the editor.
        listView.performItemClick(null, 1, 1);
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(EditShayriActivity.class.getName(), intent.getComponent().getClassName());
        EditShayriActivity editor = Robolectric.buildActivity(EditShayriActivity.class, intent).setup().get();
        assertEquals(StringTable.sad[1], ((TextView) editor.findViewById(R.id.t_shyari)).getText().toString());
        assertEquals(AppState.MODE_IMAGE_EDIT, AppState.mode);
    }

    @Test
    public void everyTitleReachesItsOwnArray() {
        MakeShayariActivity grid = openGrid();
        HashSet<String> seen = new HashSet<>();
        for (int i = 0; i < ARRAYS.length; i++) {
            QuoteListViewActivity list = openList(grid, i);
            // The title of each list is the category's title plus " Quotes", for example "Love"
            // becomes "Love Quotes".
            assertEquals(MakeShayariActivity.titles.get(i) + " Quotes",
                    ((TextView) list.findViewById(R.id.textview_title)).getText().toString());
            assertArrayEquals(MakeShayariActivity.titles.get(i), ARRAYS[i], items(list));
            for (String line : ARRAYS[i]) {
                // HashSet.add returns false for a line it already holds. A line repeated inside
                // one category, or shared by two, fails the test.
                assertTrue("line shared between categories: " + line, seen.add(line));
            }
        }
        // The title list has exactly 14 entries, the same count as ARRAYS, so no title is left
        // unchecked.
        assertEquals(14, MakeShayariActivity.titles.size());
    }
}
