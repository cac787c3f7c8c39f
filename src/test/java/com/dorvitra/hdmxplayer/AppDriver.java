/*
 * Drives the app as a user would, for the tests and for StartApp. start fills MediaStoreStub and
 * opens the launcher, and every action ends in settle. settle runs the main looper until the app's
 * worker threads are quiet, then moves the activity stack. mStack holds the activity controllers,
 * and mRequests holds in step with it the intent and request code each one was opened with, so a
 * finished activity's result goes back to the one below it. screen, rows and savePng read what the
 * top activity shows.
 */
package com.dorvitra.hdmxplayer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Button;
import android.widget.CursorAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorvitra.hdmxplayer.stubs.MediaStoreStub;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.time.Duration;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/**
 * Runs the app under Robolectric as a user would: it starts the launcher activity, acts on what
 * the screen shows, follows the activities that the app starts and finishes, and reads the screen.
 */
public class AppDriver {

    /** Three videos in two albums, for the tests. */
    public static final List<String> TEST_VIDEOS = List.of(
            "/sdcard/DCIM/Camera/beach.mp4, Beach day, Camera, 125000, 1717200000",
            "/sdcard/DCIM/Camera/birthday.mp4, Birthday party, Camera, 3725000, 1719800000",
            "/sdcard/Movies/trailer.mp4, Movie trailer, Movies, 95000, 1704067200");

    /**
     * The top is the activity on screen; settle never pops the last one, so the launcher stays at
     * the bottom.
     */
    private final ArrayDeque<ActivityController<? extends Activity>> mStack = new ArrayDeque<>();

    /**
     * One entry for each entry of mStack, pushed and popped with it; the request code is -1 for an
     * activity started without asking for a result.
     */
    private final ArrayDeque<ShadowActivity.IntentForResult> mRequests = new ArrayDeque<>();

    /** The intents the app handed to other apps, such as the video player. */
    public final List<Intent> played = new ArrayList<>();

    /**
     * How many toasts screen has already reported, so that each toast is printed once.
     */
    private int mToasts;

    /** The search field while its suggestions show: from typing into it until the next action. */
    private AutoCompleteTextView mSuggesting;

    /**
     * Fills the media-store stand-in from CSV lines (path, title, album, duration in ms, date added
     * in s) and starts the activity that the manifest names MAIN/LAUNCHER.
     */
    public static AppDriver start(List<String> videos) throws Exception {
        // AsyncTask work runs inside execute itself, on the calling thread, instead of on a
        // background pool.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Registers the stub under authority "media", so the app's queries on MediaStore URIs
        // reach it.
        Robolectric.setupContentProvider(MediaStoreStub.class, "media");
        Context context = RuntimeEnvironment.getApplication();
        for (String line : videos) {
            // Splits at every comma, so a path or title that holds a comma shifts the fields;
            // fields 3 and 4 must parse as longs, as "125000" does, or NumberFormatException ends
            // the start.
            String[] field = line.split(",");
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, field[0].trim());
            values.put(MediaStore.MediaColumns.TITLE, field[1].trim());
            values.put(MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME, field[2].trim());
            values.put(MediaStore.Video.VideoColumns.DURATION, Long.parseLong(field[3].trim()));
            values.put(MediaStore.MediaColumns.DATE_ADDED, Long.parseLong(field[4].trim()));
            context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        }
        AppDriver driver = new AppDriver();
        // Null if the manifest names no MAIN/LAUNCHER activity, and then the next line throws.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        driver.open(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch, -1);
        return driver;
    }

    public Activity current() {
        return mStack.peek().get();
    }

    /**
     * The activity below is only paused before the new one goes through setup (create, start,
     * resume, visible); the settle at the end then handles whatever the new one starts or
     * finishes.
     */
    private void open(Class<? extends Activity> type, Intent intent, int requestCode) {
        if (!mStack.isEmpty()) {
            mStack.peek().pause();
        }
        mStack.push(Robolectric.buildActivity(type, intent).setup());
        mRequests.push(new ShadowActivity.IntentForResult(intent, requestCode, null));
        settle();
    }

    /**
     * Runs what the app posted and what its worker threads hand back, until all is quiet; then
     * opens the activities it started and closes the ones it finished.
     */
    public void settle() {
        // Any action ends the suggestions; type sets mSuggesting again after its own settle.
        mSuggesting = null;
        // Ends after three quiet rounds in a row, or after 1000 rounds if the workers never go
        // quiet; a busy round sets the count back to 0.
        for (int quiet = 0, round = 0; quiet < 3 && round < 1000; round++) {
            // Moves the main looper's clock on by 10 ms and runs what falls due, delayed posts
            // included.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            quiet = busy() ? 0 : quiet + 1;
            try {
                // Real time, so that worker threads such as the thumbnail executor's get to run.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // Takes only the next started activity; any further ones are taken by the settle that open
        // ends with.
        ShadowActivity.IntentForResult started = shadowOf(current()).getNextStartedActivityForResult();
        // An intent with a component opens one of the app's own activities; one without goes to
        // another app, such as the player intent from MyUtils.playVideo, and is only recorded in
        // played.
        if (started != null && started.intent.getComponent() != null) {
            try {
                open(Class.forName(started.intent.getComponent().getClassName()).asSubclass(Activity.class),
                        started.intent, started.requestCode);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        } else if (started != null) {
            played.add(started.intent);
            settle();
        } else if (current().isFinishing() && mStack.size() > 1) {
            Activity finished = current();
            ShadowActivity.IntentForResult request = mRequests.pop();
            // The finished activity goes through pause, stop and destroy before the one below gets
            // its result and resumes, as on a device, where onActivityResult comes before
            // onResume.
            mStack.pop().pause().stop().destroy();
            // -1 from open means the activity was not started for a result, so the caller's
            // onActivityResult is not called; otherwise it gets the result code and data the
            // finished one set.
            if (request.requestCode >= 0) {
                shadowOf(current()).receiveResult(request.intent, shadowOf(finished).getResultCode(),
                        shadowOf(finished).getResultIntent());
            }
            mStack.peek().resume();
            settle();
        }
    }

    /** Whether a worker thread of the app, a search filter or a thumbnail is at work. */
    private static boolean busy() {
        // && binds tighter than ||, so a Thread-N, the default name of a plain new Thread, counts
        // as busy in any state and one that never ends holds settle to its 1000 rounds. Filter and
        // pool-N-thread-N threads, a Filter's worker and an executor's threads such as
        // MyImageUtil's, count only while RUNNABLE, since otherwise they sit waiting for work.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().matches("Thread-\\d+") || thread.getName().matches("Filter|pool-\\d+-thread-\\d+")
                    && thread.getState() == Thread.State.RUNNABLE) {
                return true;
            }
        }
        return false;
    }

    /**
     * Taps what shows the text: a list row, a button, or an entry of a spinner or of the search
     * suggestions.
     */
    public void tap(String text) {
        // Suggestions are checked first, so a suggested title is picked there even when a list row
        // shows the same text.
        int suggestion = suggestions().indexOf(text);
        if (suggestion >= 0) {
            // The app's listener gets a null parent and view, so only the position and the
            // adapter's id reach it.
            mSuggesting.getOnItemClickListener().onItemClick(null, null, suggestion,
                    mSuggesting.getAdapter().getItemId(suggestion));
            settle();
            return;
        }
        View view = find(text);
        // A text found inside a spinner is its selected entry; that view is dropped so that
        // pickEntry looks through the spinner's entries below.
        AdapterView<?> list = view == null ? null : rowList(view);
        if (list instanceof Spinner) {
            view = null;
        }
        if (list != null && view != null) {
            // Taps the whole row through the list, so the list's OnItemClickListener gets the row,
            // its position and its id.
            View row = rowOf(view, list);
            int position = list.getPositionForView(row);
            list.performItemClick(row, position, list.getItemIdAtPosition(position));
        } else if (view != null) {
            // Climbs to the nearest clickable ancestor, as a tap on a label inside a clickable
            // layout would; with none the climb throws once it passes the top of the tree.
            while (!view.isClickable()) {
                view = (View) view.getParent();
            }
            view.performClick();
        } else if (find(root(), entry -> pickEntry(entry, text)) == null) {
            throw new IllegalArgumentException("nothing on the screen shows " + text);
        }
        settle();
    }

    /** The titles the search field suggests while its suggestions show. */
    private List<String> suggestions() {
        List<String> titles = new ArrayList<>();
        // The suggestions adapter must be a CursorAdapter, or the cast throws; convertToString
        // gives the text the field would take for that row.
        CursorAdapter adapter = mSuggesting == null ? null : (CursorAdapter) mSuggesting.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            titles.add(adapter.convertToString((Cursor) adapter.getItem(i)).toString());
        }
        return titles;
    }

    /** Taps the menu button of the row that shows the text. */
    public void menu(String rowText) {
        View view = find(rowText);
        // The text must sit in a list row whose layout has R.id.menuButton, or this throws a
        // NullPointerException.
        rowOf(view, rowList(view)).findViewById(R.id.menuButton).performClick();
        settle();
    }

    /** Types the text into the first text field. */
    public void type(String text) {
        // The first visible EditText in layout order; with none on screen setText throws a
        // NullPointerException.
        EditText field = (EditText) find(root(), view -> view instanceof EditText);
        field.setText(text);
        settle();
        // Set after settle, because settle clears it.
        mSuggesting = field instanceof AutoCompleteTextView ? (AutoCompleteTextView) field : null;
    }

    /** Chooses the options-menu item with that title. */
    public void option(String title) {
        // The menu is built afresh on a RoboMenu, and onPrepareOptionsMenu is not called.
        Menu menu = new RoboMenu(current());
        current().onCreateOptionsMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            if (title.equals(menu.getItem(i).getTitle().toString())) {
                // Items are matched by title; a title matching none clicks nothing, and two items
                // sharing a title are both clicked.
                shadowOf(current()).clickMenuItem(menu.getItem(i).getItemId());
            }
        }
        settle();
    }

    /** Drags the row that shows one text onto the row that shows the other. */
    public void drag(String fromText, String toText) {
        View from = find(fromText);
        AdapterView<?> list = rowList(from);
        View to = rowOf(find(toText), list);
        from = rowOf(from, list);
        // One down, move and up, 50 ms apart, at the list's horizontal middle and at the rows'
        // vertical centres: rows spanning 0 to 100 and 200 to 300 give y 50, then 250. Both rows
        // must be laid-out children of the list.
        long now = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, from.getTop() + from.getHeight() / 2f, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, x, to.getTop() + to.getHeight() / 2f, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, x, to.getTop() + to.getHeight() / 2f, 0));
        settle();
    }

    public void back() {
        // Goes straight to onBackPressed; settle then pops the activity if it finished.
        current().onBackPressed();
        settle();
    }

    /** The texts the screen shows, one a line, then a toast that came since the last call. */
    public String screen() {
        StringBuilder out = new StringBuilder();
        // The test always returns false, so find visits every visible view in layout order.
        find(root(), view -> {
            CharSequence text = view instanceof TextView ? ((TextView) view).getText() : "";
            if (view instanceof EditText) {
                // An empty field prints its hint in brackets.
                out.append("field: ").append(text.length() > 0 ? text : "[" + ((EditText) view).getHint() + "]").append('\n');
            } else if (text.length() > 0) {
                out.append(view instanceof Button ? "button: " : "").append(text).append('\n');
            } else if (view.getContentDescription() != null && view.isClickable()) {
                // The same bracket form that find(String) matches, so the text of such a line can
                // be passed back to tap.
                out.append("button: [").append(view.getContentDescription()).append("]\n");
            }
            return false;
        });
        for (String suggestion : suggestions()) {
            out.append("suggestion: ").append(suggestion).append('\n');
        }
        // Only the latest toast is read, so of two toasts since the last call only the second is
        // printed.
        if (ShadowToast.shownToastCount() > mToasts) {
            mToasts = ShadowToast.shownToastCount();
            out.append("toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        }
        return out.toString();
    }

    /** The rows of the first list on the screen. */
    public List<String> rows(int textId) {
        List<String> rows = new ArrayList<>();
        AdapterView<?> list = firstList();
        // Only the rows the list has laid out as children count, so rows scrolled off are left
        // out; every row needs a TextView with textId, or this throws.
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return rows;
    }

    public void savePng(String path) throws IOException {
        View root = root();
        // At least 1 by 1, since createBitmap rejects a zero width or height, as a root not yet
        // laid out has.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private View root() {
        return current().getWindow().getDecorView();
    }

    /** The first visible view, in the order the screen lays them out, that passes the test. */
    private static View find(View view, Predicate<View> test) {
        // An invisible or gone view hides its whole subtree from the search.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (test.test(view)) {
            return view;
        }
        // Depth first, a parent before its children and children in index order.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), test);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private View find(String text) {
        // A view that isn't a TextView matches by its content description in brackets, as "[New
        // playlist]"; one with no description compares as "[null]".
        return find(root(), view -> text.equals(view instanceof TextView ? ((TextView) view).getText().toString()
                : "[" + view.getContentDescription() + "]"));
    }

    private AdapterView<?> firstList() {
        // Spinners and the view with id drawer are skipped, so the first content list is taken.
        return (AdapterView<?>) find(root(), view -> view instanceof AdapterView && !(view instanceof Spinner)
                && view.getId() != R.id.drawer);
    }

    private static AdapterView<?> rowList(View view) {
        // Null when no ancestor is an AdapterView.
        for (Object parent = view.getParent(); parent instanceof View; parent = ((View) parent).getParent()) {
            if (parent instanceof AdapterView) {
                return (AdapterView<?>) parent;
            }
        }
        return null;
    }

    private static View rowOf(View view, AdapterView<?> list) {
        // The view must lie inside list, or the climb runs past the top and throws.
        while (view.getParent() != list) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Chooses the entry with that text if the view is a spinner. */
    private static boolean pickEntry(View view, String text) {
        // equals matches only entries that are Strings with exactly that text.
        for (int i = 0; view instanceof Spinner && i < ((Spinner) view).getCount(); i++) {
            if (text.equals(((Spinner) view).getItemAtPosition(i))) {
                ((Spinner) view).setSelection(i);
                return true;
            }
        }
        return false;
    }
}
