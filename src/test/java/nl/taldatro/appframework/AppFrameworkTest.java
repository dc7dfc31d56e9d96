/*
 * Robolectric tests for the list and network helpers. They cover the adapters that keep view-type
 * models and turn them into rows, the swipe callback, two item decorations, the basic-auth
 * interceptor and the two API callback types. Rows are built through the bind helper, the same way
 * a RecyclerView builds them. The endless-scroll test idles the main looper before each check. The
 * callback test hands made-up Retrofit responses straight to the callbacks, so no request goes
 * over the network.
 */
package nl.taldatro.appframework;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import nl.pelraria.R;
import nl.pelraria.adapters.EndlessScrollAdapter;
import nl.pelraria.adapters.ViewHolderArrayAdapter;
import nl.pelraria.api.ApiResponse;
import nl.pelraria.api.CustomApiCallback;
import nl.pelraria.api.OnCustomApiFailureListener;
import nl.pelraria.api.PelraRiaApi;
import nl.pelraria.decorators.CommentItemDecoration;
import nl.pelraria.decorators.ListDecorator;
import nl.pelraria.factories.CustomViewHolderFactory;
import nl.pelraria.models.Comment;
import nl.pelraria.models.ErrorPlaceHolder;
import nl.pelraria.models.TextHeader;
import nl.pelraria.models.article.PollItem;
import nl.pelraria.models.loaders.ProgressBarViewModel;
import nl.pelraria.models.news.NewsItemsResponse;
import nl.taldatro.appframework.api.ApiCallback;
import nl.taldatro.appframework.api.ApiErrorMessage;
import nl.taldatro.appframework.api.OnApiFailureListener;
import nl.taldatro.appframework.api.OnApiSuccessListener;
import nl.taldatro.appframework.interceptors.BasicAuthInterceptor;
import nl.taldatro.appframework.recyclerviewlogic.adapters.BasicAdapter;
import nl.taldatro.appframework.recyclerviewlogic.interfaces.RemovableViewHolder;
import nl.taldatro.appframework.recyclerviewlogic.interfaces.ViewTypeModel;
import nl.taldatro.appframework.recyclerviewlogic.viewholders.BasicViewHolder;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppFrameworkTest {

    /**
     * Robolectric's application context, so layouts and resources inflate without a device.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Shared parent for every holder created by bind; it is never measured or shown.
     */
    private final ViewGroup parent = new FrameLayout(context);

    /**
     * Does RecyclerView's two steps for one row: it creates a holder for the view type at that
     * position, then binds the model at that position, so the caller can inspect the filled
     * itemView.
     */
    private BasicViewHolder<ViewTypeModel> bind(BasicAdapter<ViewTypeModel> adapter, int position) {
        BasicViewHolder<ViewTypeModel> holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    @Test
    public void basicAdapterAddsRemovesAndLooksUpViewTypes() {
        BasicAdapter<ViewTypeModel> adapter = new BasicAdapter<>(context, new CustomViewHolderFactory());
        TextHeader first = new TextHeader("een");
        ErrorPlaceHolder error = new ErrorPlaceHolder("fout");
        adapter.addItems(Arrays.asList(first, error, new TextHeader("twee")));
        // Inserting at index 1 gives [een, progress row, fout, twee]. Position 1 therefore reports
        // the progress row's type, 20, and position 4 lies past the end, which gives -1 and a null
        // item.
        adapter.addItem(new ProgressBarViewModel(), 1);

        assertEquals(4, adapter.getItemCount());
        assertEquals(20, adapter.getItemViewType(1));
        assertEquals(-1, adapter.getItemViewType(4));
        assertNull(adapter.getItem(4));
        // Three types are present: 20 for the progress row, 22 for text headers (shown by the
        // checks below) and 29 for the remaining error row. So 19 matches nothing.
        assertTrue(adapter.containsViewTypeModel(29));
        assertFalse(adapter.containsViewTypeModel(19));

        // Only one row of type 22 goes: the count drops by one and another header is still found.
        // The header left at the end is twee, so the first match, een, is the one removed.
        adapter.removeItemByViewType(22);
        assertEquals(3, adapter.getItemCount());
        assertTrue(adapter.containsViewTypeModel(22));
        adapter.removeItem(error);
        assertEquals(-1, adapter.indexOf(error));
        // Moving index 0 to 1 in [progress, twee] leaves twee first. Binding it shows that the
        // header's text reaches title_text.
        adapter.moveItem(0, 1);
        assertEquals(22, adapter.getItemViewType(0));
        assertEquals("twee", ((TextView) bind(adapter, 0).itemView.findViewById(R.id.title_text)).getText().toString());

        adapter.clearItems();
        assertEquals(0, adapter.getItemCount());
    }

    @Test
    public void boundWebViewRowsArePausedAndResumedWithTheScreenOnce() {
        // The list given to the constructor holds a single poll row for poll 42.
        BasicAdapter<ViewTypeModel> adapter = new BasicAdapter<>(context, new CustomViewHolderFactory(), new ArrayList<>(Arrays.asList(new PollItem(42))));
        BasicViewHolder<ViewTypeModel> holder = bind(adapter, 0);
        // Binds the same holder a second time, as when a row is rebound; the checks below still
        // expect the web view to get both the pause and the resume.
        adapter.onBindViewHolder(holder, 0);
        WebView poll = holder.itemView.findViewById(R.id.article_poll_webview);
        // The poll id appears in the loaded address, so the row builds its URL from the model.
        assertEquals("https://www.site.example/app/polls/42/", shadowOf(poll).getLastLoadedUrl());

        // Pausing and resuming the adapter reaches the web view of a bound row, and the shadow
        // records each call.
        adapter.onPause();
        assertTrue(shadowOf(poll).wasOnPauseCalled());
        adapter.onResume();
        assertTrue(shadowOf(poll).wasOnResumeCalled());
    }

    @Test
    public void endlessScrollAsksForTheNextPageRetriesAFailedOneAndStartsOver() {
        EndlessScrollAdapter<ViewTypeModel> adapter = new EndlessScrollAdapter<>(context, new CustomViewHolderFactory());
        List<Integer> pages = new ArrayList<>();
        // Pages count from 1 here; the listener records every page it is asked for.
        adapter.setStartingPageIndex(1);
        adapter.setLoadMoreListener((page, total, loading) -> pages.add(page));

        // The first request is seen only after the main looper has run, which is why every check
        // below idles it first.
        adapter.startLoading();
        shadowOf(getMainLooper()).idle();
        assertEquals(Arrays.asList(1), pages);

        adapter.addItems(Arrays.asList(new TextHeader("a"), new TextHeader("b"), new TextHeader("c")));
        // Row 1 of three is not the end of the list, so binding it asks for nothing. Binding row
        // 2, the last, asks for page 2.
        bind(adapter, 1);
        shadowOf(getMainLooper()).idle();
        assertEquals("only the last row asks", Arrays.asList(1), pages);
        bind(adapter, 2);
        shadowOf(getMainLooper()).idle();
        assertEquals(Arrays.asList(1, 2), pages);

        // A loading row at the end asks for nothing
        adapter.addItem(new ProgressBarViewModel());
        bind(adapter, 3);
        shadowOf(getMainLooper()).idle();
        assertEquals(Arrays.asList(1, 2), pages);
        // Takes the progress row (type 20) out again, so that row 2 is last once more.
        adapter.removeItemByViewType(20);

        // After a failure, binding the last row asks again for the same page, 2, rather than
        // moving on to 3.
        adapter.loadingFailed();
        bind(adapter, 2);
        shadowOf(getMainLooper()).idle();
        assertEquals(Arrays.asList(1, 2, 2), pages);

        adapter.clearItems();
        // With the items cleared and the state reset, startLoading asks for the starting page, 1,
        // again.
        adapter.resetState();
        adapter.startLoading();
        shadowOf(getMainLooper()).idle();
        assertEquals(Arrays.asList(1, 2, 2, 1), pages);
    }

    @Test
    public void viewHolderArrayAdapterRebindsARecycledRowOfTheSameViewTypeOnly() {
        ViewHolderArrayAdapter<ViewTypeModel> adapter = new ViewHolderArrayAdapter<>(context, 0, new CustomViewHolderFactory());
        adapter.addItems(Arrays.asList(new TextHeader("een"), new ErrorPlaceHolder("fout")));
        // Inserting at 0 gives [nul, een, fout].
        adapter.addItem(new TextHeader("nul"), 0);
        assertEquals(3, adapter.getItemCount());

        View first = adapter.getView(0, null, parent);
        assertEquals("nul", ((TextView) first.findViewById(R.id.title_text)).getText().toString());
        // Passing the first row's view as convertView for another text header returns that same
        // view, rebound to een.
        assertSame(first, adapter.getView(1, first, parent));
        assertEquals("een", ((TextView) first.findViewById(R.id.title_text)).getText().toString());
        // The error row has another view type, so the header view is not reused and a different
        // view comes back.
        assertNotSame(first, adapter.getView(2, first, parent));
    }

    /**
     * Smallest RemovableViewHolder: the whole row is the part that slides when swiped.
     */
    static class SwipeHolder extends RecyclerView.ViewHolder implements RemovableViewHolder {
        SwipeHolder(View view) {
            super(view);
        }

        @Override
        public View getSwipableView() {
            return itemView;
        }
    }

    @Test
    public void onlyRemovableRowsSwipeAndOnlyToTheStart() {
        // No drag directions, and swiping toward START only.
        ItemTouchHelperCallback callback = new ItemTouchHelperCallback(0, ItemTouchHelper.START);
        RecyclerView list = new RecyclerView(context);
        // A removable holder gets exactly those flags. A plain ViewHolder gets 0, so it can be
        // neither dragged nor swiped, and onMove refuses any move.
        int swipe = callback.getMovementFlags(list, new SwipeHolder(new View(context)));
        assertEquals(ItemTouchHelper.Callback.makeMovementFlags(0, ItemTouchHelper.START), swipe);
        assertEquals(0, callback.getMovementFlags(list, new RecyclerView.ViewHolder(new View(context)) {
        }));
        assertFalse(callback.onMove(list, new SwipeHolder(new View(context)), new SwipeHolder(new View(context))));
    }

    /**
     * Builds a comment with its own id and the id of the comment it answers. In the decoration
     * test, parent 0 marks a top-level comment and parent 1 makes a reply.
     */
    private static Comment comment(int id, int parentId) {
        Comment comment = new Comment(112, "Kees", parentId, "tekst " + id);
        comment.setId(id);
        comment.setCreationDatetime(new java.util.Date());
        return comment;
    }

    /**
     * Looks up the laid-out child at a position and asks the decoration for that child's offsets
     * in a fresh Rect. The list must be measured and laid out first, or the layout manager has no
     * child to return.
     */
    private Rect offsets(RecyclerView.ItemDecoration decoration, RecyclerView list, int position) {
        Rect rect = new Rect();
        decoration.getItemOffsets(rect, list.getLayoutManager().findViewByPosition(position), list, new RecyclerView.State());
        return rect;
    }

    @Test
    public void listAndCommentDecorationsSpaceHeadersRepliesAndTheLastRow() {
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        // Rows: 0 is the header, 1 is comment 1, 2 is the reply to 1, and 3 is comment 3, the last
        // row.
        list.setAdapter(new BasicAdapter<>(context, new CustomViewHolderFactory(),
                new ArrayList<>(Arrays.asList(new TextHeader("Reacties"), comment(1, 0), comment(2, 1), comment(3, 0)))));
        // Measuring and laying out at 1000 by 4000 px gives the layout manager a child view for
        // each of the four rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
        // The decorations take dp and give px, cut down by the int cast; at density 2, 8dp would
        // be 16px and 4dp 8px.
        float density = context.getResources().getDisplayMetrics().density;

        ListDecorator listDecorator = new ListDecorator(context, 8, 4);
        // ListDecorator puts 4dp above the header and 8dp below the ordinary row under it.
        assertEquals(new Rect(0, (int) (4 * density), 0, 0), offsets(listDecorator, list, 0));
        assertEquals(new Rect(0, 0, 0, (int) (8 * density)), offsets(listDecorator, list, 1));

        CommentItemDecoration commentDecoration = new CommentItemDecoration(context, 24, 16);
        // CommentItemDecoration gives the header and a top-level comment no offsets. It indents
        // the reply by 24dp on the left and adds 16dp only below the last row.
        assertEquals(new Rect(), offsets(commentDecoration, list, 0));
        assertEquals(new Rect(), offsets(commentDecoration, list, 1));
        assertEquals(new Rect((int) (24 * density), 0, 0, 0), offsets(commentDecoration, list, 2));
        assertEquals(new Rect(0, 0, 0, (int) (16 * density)), offsets(commentDecoration, list, 3));
    }

    @Test
    public void basicAuthInterceptorSendsTheCredentials() throws IOException {
        // A one-element array, so the lambda can pass the captured request out.
        Request[] sent = new Request[1];
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new BasicAuthInterceptor("redactie", "geheim"))
                .addInterceptor(chain -> {
                    sent[0] = chain.request();
                    return new okhttp3.Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                            .code(204).message("No Content").body(ResponseBody.create(null, "")).build();
                })
                .build();
        client.newCall(new Request.Builder().url("https://www.newsportal.example/api/v1.0/articles/").build()).execute();
        // Checks the exact Authorization value the interceptor set for these credentials.
        assertEquals("Basic cmVkYWN0aWU6Z2VoZWlt", sent[0].header("Authorization"));
    }

    /**
     * Failure listener that keeps only the latest error, so each assertion reads the outcome of
     * the call just made.
     */
    private static class Recorder<T> extends OnCustomApiFailureListener<T> {
        ApiErrorMessage error;

        Recorder(Context context) {
            super(context);
        }

        @Override
        public void onFailure(ApiErrorMessage error) {
            this.error = error;
        }
    }

    @Test
    public void callbacksSplitSuccessEmptyBodiesErrorBodiesAndFailures() {
        // A Retrofit call object is built only to be passed to the callbacks; it is never
        // executed.
        Call<ApiResponse<NewsItemsResponse>> call = new Retrofit.Builder().baseUrl("https://www.newsportal.example/api/v1.0/")
                .addConverterFactory(GsonConverterFactory.create()).build().create(PelraRiaApi.class).getArticles(1);
        List<Object> successes = new ArrayList<>();
        OnApiSuccessListener<ApiResponse<NewsItemsResponse>> success = successes::add;

        // An empty successful body is a success to the library's callback, a failure to the app's
        Recorder<ApiResponse<NewsItemsResponse>> appFailure = new Recorder<>(context);
        // The library's ApiCallback counts a 200 with no body as a success.
        new ApiCallback<>(success, appFailure).onResponse(call, Response.success(null));
        assertEquals(1, successes.size());
        // The app's CustomApiCallback turns the same response into a failure carrying code 200,
        // and the success list stays at one.
        new CustomApiCallback<>(success, appFailure).onResponse(call, Response.success(null));
        assertEquals(1, successes.size());
        assertEquals(200, appFailure.error.getResponseCode());

        // The app's listener reads the message of an error body; the library's keeps the code only
        ResponseBody body = ResponseBody.create(MediaType.parse("application/json"), "{\"success\":false,\"message\":\"Log in om te reageren\"}");
        // The app's callback parses the JSON error body and exposes its message as the
        // description.
        new CustomApiCallback<>(success, appFailure).onResponse(call, Response.error(401, body));
        assertEquals(401, appFailure.error.getResponseCode());
        assertEquals("Log in om te reageren", appFailure.error.getDescription());
        // Without a failure listener an error answer is dropped
        new CustomApiCallback<>(success, null).onResponse(call, Response.error(500, ResponseBody.create(null, "")));

        ApiErrorMessage[] libraryError = new ApiErrorMessage[1];
        OnApiFailureListener<ApiResponse<NewsItemsResponse>> libraryFailure = new OnApiFailureListener<ApiResponse<NewsItemsResponse>>(context) {
            @Override
            public void onFailure(ApiErrorMessage error) {
                libraryError[0] = error;
            }
        };
        // With no success listener, an empty success is not passed to the failure listener either.
        new ApiCallback<ApiResponse<NewsItemsResponse>>(null, libraryFailure).onResponse(call, Response.success(null));
        assertNull("no success listener", libraryError[0]);
        // The library's callback keeps the 401 but not the body's message, so the description
        // stays null.
        new ApiCallback<>(success, libraryFailure).onResponse(call, Response.error(401,
                ResponseBody.create(MediaType.parse("application/json"), "{\"message\":\"Log in\"}")));
        assertEquals(401, libraryError[0].getResponseCode());
        assertNull(libraryError[0].getDescription());

        IOException offline = new IOException("offline");
        // A transport failure reaches the listener with the very same IOException, and no success
        // is added.
        new CustomApiCallback<>(success, appFailure).onFailure(call, offline);
        assertSame(offline, appFailure.error.getThrowable());
        assertEquals(1, successes.size());
    }
}
