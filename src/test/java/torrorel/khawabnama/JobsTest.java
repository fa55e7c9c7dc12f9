/*
 * Robolectric tests that drive the app's screens against its database: the home button, the lesson
 * list, paging, restoring after process death, the interstitial and the drawer. The screens share
 * state through GlobalData's static fields, so the helpers and tests set those fields themselves
 * rather than rely on what an earlier test left. Navigation is checked by reading the Intent that
 * each activity started from its shadow. A test follows a move by building the next activity from
 * that Intent.
 */
package torrorel.khawabnama;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import torrorel.khawabnama.GlobalData.GlobalData;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class JobsTest {

    /** Opens lessonview at a page of a lesson, after AlphabetsList has loaded the lessons. */
    private lessonview open(int lesson, int page) {
        // Building the list screen fills GlobalData.Lessons first; the LID is lesson + 1 because
        // lids start at 1 in the test data.
        Robolectric.buildActivity(AlphabetsList.class).setup();
        GlobalData.lessonCounter = lesson;
        GlobalData.counter = page;
        GlobalData.is_New = 1;
        // Clearing fivecounter matters because it reaching page.total brings up the interstitial
        // instead of a page move.
        GlobalData.fivecounter = 0;
        return Robolectric.buildActivity(lessonview.class, new Intent().putExtra("LID", lesson + 1)).setup().get();
    }

    /** The screen that the given one started, which must be finishing, as lessonview moves on. */
    private lessonview follow(Activity from) {
        // lessonview moves by starting a fresh copy of itself and finishing, so an activity that
        // is not finishing means the move did not happen.
        assertTrue(from.isFinishing());
        // getNextStartedActivity removes the Intent from the shadow's queue, so each started
        // Intent can be read only once.
        return Robolectric.buildActivity(lessonview.class, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    private String started(Activity from) {
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    private String image() {
        // topics is indexed by counter, so this names the page that is now shown.
        return GlobalData.topics.get(GlobalData.counter).getImage();
    }

    @Test
    public void homeOpensLessonList() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.lessonsBtn).performClick();
        assertEquals(AlphabetsList.class.getName(), started(home));
    }

    @Test
    public void listShowsLessonsAndOpensTheClickedOne() {
        AlphabetsList list = Robolectric.buildActivity(AlphabetsList.class).setup().get();
        ListView view = list.findViewById(R.id.lessonList);
        String[] titles = {"Alif", "Bay", "Pay"};
        // The titles come from the lessons table in lid order.
        assertEquals(titles.length, view.getChildCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], ((TextView) view.getChildAt(i).findViewById(R.id.lessontitle)).getText().toString());
        }
        // These values are not the defaults, so the asserts below show that the click reset them.
        GlobalData.counter = 1;
        GlobalData.is_New = 0;
        // Position 1 is the second row, Bay, whose lid is 2.
        view.performItemClick(view.getChildAt(1), 1, 0);
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(lessonview.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("LID", 0));
        assertEquals(1, GlobalData.lessonCounter);
        assertEquals(0, GlobalData.counter);
        assertEquals(1, GlobalData.is_New);
    }

    @Test
    public void lessonShowsItsFirstPageAndMenu() throws InterruptedException {
        lessonview page = open(2, 0);
        ImageView photo = page.findViewById(R.id.photo_view);
        // Real sleeps alternate with main-looper time, at most 20 rounds, so work that finishes
        // off the main thread can post its image; the loop stops once a drawable is set.
        for (int i = 0; i < 20 && photo.getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(250));
        }
        // p4.png, the first page of the third lesson, is solid (230, 180, 30).
        assertEquals(0xFFE6B41E, ((BitmapDrawable) photo.getDrawable()).getBitmap().getPixel(5, 5));
        // A PopupMenu supplies a real Menu to inflate into; true means the menu is to be shown.
        assertTrue(page.onCreateOptionsMenu(new PopupMenu(page, photo).getMenu()));
    }

    @Test
    public void nextPageAndNextPrevWalkEveryPageThenStop() {
        lessonview page = open(0, 0);
        // Lesson 0 runs from p1.png to p5.png, so four moves reach its last page.
        for (int i = 2; i <= 5; i++) {
            page.nextPage(null);
            page = follow(page);
            assertEquals("p" + i + ".png", image());
        }
        // On the last page nextPage starts nothing and shows a toast instead.
        page.nextPage(null);
        assertNull(shadowOf(page).getNextStartedActivity());
        for (int i = 4; i >= 1; i--) {
            page.nextPrev(null);
            page = follow(page);
            assertEquals("p" + i + ".png", image());
        }
        page.nextPrev(null);
        assertNull(shadowOf(page).getNextStartedActivity());
        // There are two toasts in all, one at each end of the lesson.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("Sorry, No More Items", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pageComesBackAfterTheProcessIsKilled() {
        lessonview page = open(2, 0);
        // In lesson 2, one move from p4.png lands on p5.png, its last page.
        page.nextPage(null);
        Intent moved = shadowOf(page).getNextStartedActivity();
        ActivityController<lessonview> shown = Robolectric.buildActivity(lessonview.class, moved).setup();
        Bundle saved = new Bundle();
        // The saved state is taken from the moved-to screen before the static fields are wiped.
        shown.saveInstanceState(saved);
        // A new process starts with GlobalData's first values.
        GlobalData.topics = null;
        GlobalData.Lessons = null;
        GlobalData.counter = 0;
        GlobalData.lessonCounter = 0;
        GlobalData.is_New = 1;
        // setup(saved) recreates from the Intent and the bundle alone, so the page and the
        // end-of-lesson toast must come back without GlobalData's old values.
        page = Robolectric.buildActivity(lessonview.class, moved).setup(saved).get();
        assertEquals("p5.png", image());
        page.nextPage(null);
        assertEquals("Sorry, No More Items", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void interstitialAtTotalMovesOnWhenClosed() {
        lessonview page = open(0, 0);
        // With fivecounter at page.total, the next move shows the ad instead of starting the next
        // page.
        GlobalData.fivecounter = page.total;
        page.nextPage(null);
        assertNull(shadowOf(page).getNextStartedActivity());
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        ad.dismiss();
        // Dialog dismiss listeners run from a posted message, so the looper must idle before the
        // stub's onAdClosed makes the move.
        shadowOf(getMainLooper()).idle();
        follow(page);
        assertEquals("p2.png", image());
        // Closing the ad resets the count to 0.
        assertEquals(0, GlobalData.fivecounter);
    }

    @Test
    public void homeButtonAndBackLeaveTheLesson() {
        lessonview page = open(0, 0);
        GlobalData.fivecounter = 3;
        page.findViewById(R.id.homeBtn).performClick();
        assertEquals(HomeActivity.class.getName(), started(page));
        // The home button also resets fivecounter, not just moves home.
        assertEquals(0, GlobalData.fivecounter);
        page.onBackPressed();
        assertEquals(AlphabetsList.class.getName(), started(page));
        // Back goes to the list and finishes this screen.
        assertTrue(page.isFinishing());
    }

    /**
     * Opens the drawer without animation and fires a menu item. It then runs frames until the
     * drawer has closed, and returns the Intent that the item started, or null if it started none.
     */
    private Intent select(lessonview page, int id) {
        DrawerLayout drawer = page.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        ((NavigationView) page.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(id, 0);
        // Robolectric draws no frames: computeScroll steps the drawer's closing slide as each frame would.
        for (int frame = 0; frame < 30; frame++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll();
        }
        // Every item, exit included, must close the drawer.
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        return shadowOf(page).getNextStartedActivity();
    }

    @Test
    public void drawerItemsOpenTheirScreensAndCloseTheDrawer() {
        lessonview page = open(0, 0);
        assertEquals(HomeActivity.class.getName(), select(page, R.id.nav_home).getComponent().getClassName());
        assertEquals(AlphabetsList.class.getName(), select(page, R.id.nav_listrecords).getComponent().getClassName());
        // Share starts a chooser, so the text/plain Intent is carried as its EXTRA_INTENT.
        Intent share = select(page, R.id.nav_share).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertEquals(page.getString(R.string.urlLink2), share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(Uri.parse("market://details?id=torrorel.khawabnama"), select(page, R.id.nav_rate).getData());
        // Exit starts nothing and only finishes the screen.
        select(page, R.id.nav_exit);
        assertTrue(page.isFinishing());
    }

    @Test
    public void rateFallsBackToTheWebPage() {
        lessonview page = open(0, 0);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse(page.getString(R.string.urlLink1)));
        shadowOf(page.getPackageManager()).addResolveInfoForIntent(web, new ResolveInfo());
        // With checkActivities on, startActivity throws for an Intent that nothing resolves, so
        // the market Intent fails and only the web one, registered just above, can start.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertEquals(web.getData(), select(page, R.id.nav_rate).getData());
        // The toast reports the failed market attempt before the web fallback.
        assertEquals(" Sorry, Not able to open!", ShadowToast.getTextOfLatestToast());
    }
}
