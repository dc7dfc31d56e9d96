/*
 * The base class for the Robolectric app tests. It starts the stub server before each test, stops
 * it once after the class, and offers helpers that launch screens, follow the screen an activity
 * started, wait on conditions, read a list's adapter items and collect visible text.
 */
package nl.pelraria;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import nl.pelraria.stubs.AppHost;
import nl.pelraria.stubs.StubServer;
import nl.taldatro.appframework.recyclerviewlogic.adapters.BasicAdapter;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the stub servers, the way the host starts it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Assigned again by startServer before every test, so subclasses can read the server's
     * recorded state.
     */
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        // JUnit requires @AfterClass methods to be static, so this reaches StubServer statically
        // rather than through the server field.
        StubServer.stop();
    }

    protected static <T extends Activity> T launch(Class<T> screen, Intent intent) {
        // setup() takes the activity through create, start, post-create, resume and visible before
        // it is returned.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Launches the screen that the activity started last.
     */
    protected static Activity follow(Activity from) throws ClassNotFoundException {
        // getNextStartedActivity consumes the recorded intent, so a second follow from the same
        // screen sees the next started screen, not this one.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertTrue("a screen was started", next != null && next.getComponent() != null);
        // The class named in the intent is loaded by reflection and launched with that same
        // intent, so its extras reach the new screen.
        return launch(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
    }

    protected static void await(String what, BooleanSupplier condition) {
        // Fails the test with the given message if the condition does not hold within the timeout
        // of 10000 passed to AppHost.await.
        assertTrue(what, AppHost.await(condition, 10000));
    }

    protected static List<?> items(RecyclerView list) {
        // The cast assumes the list's adapter is a BasicAdapter and throws for any other adapter.
        return ((BasicAdapter<?>) list.getAdapter()).getItems();
    }

    protected static long count(RecyclerView list, Class<?> type) {
        // Uses isInstance, so subclasses of the type are counted too.
        return items(list).stream().filter(type::isInstance).count();
    }

    protected static int indexOf(RecyclerView list, Class<?> type) {
        List<?> items = items(list);
        for (int i = 0; i < items.size(); i++) {
            if (type.isInstance(items.get(i))) {
                return i;
            }
        }
        // The first matching index is returned, or -1 when no item matches.
        return -1;
    }

    /**
     * The row's view, scrolled into place.
     */
    protected static View row(RecyclerView list, int position) {
        // Scrolling first lets the list create a holder for a position that is off screen.
        list.scrollToPosition(position);
        AppHost.await(() -> list.findViewHolderForAdapterPosition(position) != null, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * What a pull on the refresh layout calls.
     */
    protected static void pull(SwipeRefreshLayout layout) {
        try {
            // The refresh listener is read from the layout's private mListener field by
            // reflection; if the field is missing, the test fails with an AssertionError.
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            // Refreshing is switched on before onRefresh runs, so the listener starts from a
            // refreshing layout.
            layout.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    protected static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Views that are not visible are skipped along with all their children; text is gathered
        // depth-first in child order, and empty text views add nothing.
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                texts.add(((TextView) view).getText().toString());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return texts;
    }
}
