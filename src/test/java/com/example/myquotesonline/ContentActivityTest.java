/*
 * Drives ContentActivity under Robolectric against the server that StandIn starts. openCategory
 * launches the screen with the extras CategoryAdapter sends, runs the paused fetch so the rows
 * exist, and returns the list. favIcon reads which drawable a row's favourite button shows. The
 * tests check four things: only the chosen category's quotes load; each row's copy, share,
 * ShareWhatsapp and favourite buttons act on that row's text; favourite state follows the text,
 * not the row; and tapping a quote opens ViewQuoteActivity.
 */
package com.example.myquotesonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.myquotesonline.activity.ContentActivity;
import com.example.myquotesonline.activity.ViewQuoteActivity;
import com.example.myquotesonline.sqlite.DbHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ContentActivityTest {
    /**
     * The texts as the server returns them. LIFE_6 contains double quotes, so it checks that they
     * survive JSON parsing and lookup by text.
     */
    static final String LIFE_1 = "Life is really simple, but we insist on making it complicated. -Confucius";
    static final String LIFE_3 = "In the end, it's not the years in your life that count. It's the life in your years. -Abraham Lincoln";
    static final String LIFE_6 = "Life is \"a daring adventure\" or nothing at all. -Helen Keller";
    static final String SUCCESS_2 = "Success is not final, failure is not fatal: it is the courage to continue that counts. -Winston Churchill";

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so every test gets freshly set Config URLs and a new paused
        // executor.
        StandIn.setUp();
    }

    /** Opens a category's quotes as CategoryAdapter does, once they have loaded. */
    static RecyclerView openCategory(String id, String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContentActivity.class)
                .putExtra("category", id).putExtra("name", name);
        // setup takes the activity through create, start and resume, which queues the fetch on the
        // paused executor; runBackground then runs it and delivers the rows.
        ContentActivity content = Robolectric.buildActivity(ContentActivity.class, intent).setup().get();
        StandIn.runBackground();
        // The title comes from the "name" extra, so this also checks that the extras were read.
        assertEquals(name, content.getTitle().toString());
        return content.findViewById(R.id.recyclerView);
    }

    static int favIcon(RecyclerView list, int position) {
        ImageView fav = (ImageView) StandIn.row(list, position, R.id.Fav);
        // getCreatedFromResId gives the resource the drawable was loaded from, so the icon can be
        // compared with R.drawable constants.
        return shadowOf(fav.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void showsThatCategorysQuotesOnly() {
        // Category "1" returns three quotes; quotes from other categories, such as SUCCESS_2, must
        // not appear.
        assertEquals(Arrays.asList(LIFE_1, LIFE_3, LIFE_6), StandIn.rowTexts(openCategory("1", "Life"), R.id.contentText));
    }

    @Test
    public void rowActionsCopyShareWhatsappAndFavourite() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RecyclerView list = openCategory("1", "Life");

        // Row 1 is used so that a handler acting on the wrong position would produce LIFE_1 or
        // LIFE_6 instead of LIFE_3.
        StandIn.row(list, 1, R.id.Copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(LIFE_3, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(app.getString(R.string.Copied), ShadowToast.getTextOfLatestToast());

        StandIn.row(list, 1, R.id.Share).performClick();
        // Share goes through a chooser, whose wrapped intent carries the text in EXTRA_TEXT.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(LIFE_3, chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));

        // checkActivities(true) makes startActivity fail when nothing resolves the intent. The
        // first ShareWhatsapp click, with no matching package installed, must therefore show the
        // no_whatsapp toast.
        shadowOf(app).checkActivities(true);
        StandIn.row(list, 1, R.id.ShareWhatsapp).performClick();
        assertEquals(app.getString(R.string.no_whatsapp), ShadowToast.getTextOfLatestToast());
        ComponentName whatsapp = new ComponentName("com.whatsapp", "com.whatsapp.ShareActivity");
        // Registering an activity under that package with a text/plain ACTION_SEND filter lets the
        // second click resolve, and the started intent must name the package.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(whatsapp);
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
        send.addCategory(Intent.CATEGORY_DEFAULT);
        send.addDataType("text/plain");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(whatsapp, send);
        StandIn.row(list, 1, R.id.ShareWhatsapp).performClick();
        Intent shared = shadowOf(app).getNextStartedActivity();
        assertEquals("com.whatsapp", shared.getPackage());
        assertEquals(LIFE_3, shared.getStringExtra(Intent.EXTRA_TEXT));

        DbHandler database = new DbHandler(app);
        // One tap marks only row 1: its icon fills, the database holds its text, and row 0 stays
        // outlined.
        StandIn.row(list, 1, R.id.Fav).performClick();
        assertEquals(R.drawable.ic_favorites, favIcon(list, 1));
        assertTrue(database.CheckIsFavData(LIFE_3));
        assertEquals(R.drawable.ic_favorite_outline, favIcon(list, 0));
        // Bound again on a new screen, the row keeps its state.
        assertEquals(R.drawable.ic_favorites, favIcon(openCategory("1", "Life"), 1));
        // A second tap on the same row removes the favourite and restores the outline.
        StandIn.row(list, 1, R.id.Fav).performClick();
        assertEquals(R.drawable.ic_favorite_outline, favIcon(list, 1));
        assertFalse(database.CheckIsFavData(LIFE_3));
    }

    @Test
    public void unfavouritingRowZeroOfOneCategoryKeepsRowZeroOfAnother() {
        // Both categories have a row 0. If favourites were keyed by position, unfavouriting
        // Success row 0 would also clear Life row 0. The checks show that only SUCCESS_2 is gone
        // and LIFE_1 stays, including on a freshly opened Life screen.
        RecyclerView life = openCategory("1", "Life");
        StandIn.row(life, 0, R.id.Fav).performClick();
        RecyclerView success = openCategory("2", "Success");
        StandIn.row(success, 0, R.id.Fav).performClick();
        StandIn.row(success, 0, R.id.Fav).performClick();

        DbHandler database = new DbHandler(RuntimeEnvironment.getApplication());
        assertFalse(database.CheckIsFavData(SUCCESS_2));
        assertTrue(database.CheckIsFavData(LIFE_1));
        assertEquals(R.drawable.ic_favorites, favIcon(openCategory("1", "Life"), 0));
    }

    @Test
    public void tapOnAQuoteOpensItInTheSingleQuoteView() {
        RecyclerView list = openCategory("1", "Life");
        StandIn.row(list, 2, R.id.contentText).performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ViewQuoteActivity.class.getName(), opened.getComponent().getClassName());

        // The started intent is replayed into a real ViewQuoteActivity. This checks that the text
        // arrives through the extra and that the view carries the transition name used for the
        // shared-element animation.
        ViewQuoteActivity view = Robolectric.buildActivity(ViewQuoteActivity.class, opened).setup().get();
        TextView quote = view.findViewById(R.id.quoteText);
        assertEquals(LIFE_6, quote.getText().toString());
        assertEquals("textTransition", quote.getTransitionName());
    }
}
