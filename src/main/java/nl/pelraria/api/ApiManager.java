package nl.pelraria.api;

import android.content.Context;

import nl.pelraria.models.CommentResponse;
import nl.pelraria.models.CommentsResponse;
import nl.pelraria.models.GreenPixelResponse;
import nl.pelraria.models.InstagramApiResponse;
import nl.pelraria.models.UserDataResponse;
import nl.pelraria.models.dossiers.DossierResponse;
import nl.pelraria.models.feed.FeedResult;
import nl.pelraria.models.news.NewsItemsResponse;
import nl.pelraria.models.news.SingleNewsItemResponse;
import nl.taldatro.appframework.api.ApiCallback;
import nl.taldatro.appframework.api.OnApiFailureListener;
import nl.taldatro.appframework.api.OnApiSuccessListener;

import retrofit2.Call;

/**
 * Singleton class which handles all api calls in the app
 */
public class ApiManager {

    // The apimanager instance
    private static ApiManager apiManager;
    private FeedAPI feedAPI;
    private PelraRiaApi pelraRiaApi;
    private GreenPixelApi greenPixelApi;
    private InstagramApi instagramApi;
    private UserApi userApi;

    private Context context; // A reference to the application context

    // empty private constructor
    private ApiManager() {
    }

    /**
     * Get the instance of the api manager
     *
     * @return The apimanager instance
     */
    public static ApiManager getInstance() {
        // Lazy creation without synchronisation; callers are expected to use this from a single
        // thread.
        if (apiManager == null) {
            apiManager = new ApiManager();
        }
        return apiManager;
    }

    /**
     * Initializes the apimanager with the application-context
     *
     * @param context The app context
     */
    public void init(Context context) {
        this.context = context;
        // This feed base URL uses plain http, unlike the others.
        this.feedAPI = new ApiFactory<FeedAPI>().createApiService(context, "http://feeds.mediagroup.example/api/", FeedAPI.class);
        this.pelraRiaApi = new ApiFactory<PelraRiaApi>().createApiService(context, "https://www.newsportal.example/api/v1.0/", PelraRiaApi.class);
        this.greenPixelApi = new ApiFactory<GreenPixelApi>().createApiService(context, "https://pixel.newsportal.example/", GreenPixelApi.class);
        // No trailing slash here; Retrofit requires one for a base URL with a path, and this one
        // has only a host.
        this.instagramApi = new ApiFactory<InstagramApi>().createApiService(context, "https://api.instagram.com", InstagramApi.class);
        this.userApi = new ApiFactory<UserApi>().createApiService(context, "https://commenters.example/api/v1.0/", UserApi.class);
    }


    //region Feeds

    /**
     * Get the dumpert-feed from the api (including callbacks)
     *
     * @param onSuccess The callback for success-response
     * @param onFailure The callback for fail-response
     */
    public void getDumpertItems(final OnApiSuccessListener<FeedResult> onSuccess, OnApiFailureListener onFailure) {
        // Each method enqueues an asynchronous call; results reach the listeners through the
        // callback.
        Call<FeedResult> dumperCall = feedAPI.getDumpertFeed();
        dumperCall.enqueue(new CustomApiCallback<FeedResult>(onSuccess, onFailure));
    }

    /**
     * Get the autobahn-feed from the api (including callbacks)
     *
     * @param onSuccess The callback for success-response
     * @param onFailure The callback for fail-response
     */
    public void getAutobahnItems(final OnApiSuccessListener<FeedResult> onSuccess, OnApiFailureListener onFailure) {
        Call<FeedResult> call = feedAPI.getAutobahnFeed();
        call.enqueue(new CustomApiCallback<FeedResult>(onSuccess, onFailure));
    }

    /**
     * Get the das-kapital-feed from the api (including callbacks)
     *
     * @param onSuccess The callback for success-response
     * @param onFailure The callback for fail-response
     */
    public void getDasKapitalItems(final OnApiSuccessListener<FeedResult> onSuccess, OnApiFailureListener onFailure) {
        Call<FeedResult> call = feedAPI.getDasKapitalFeed();
        call.enqueue(new CustomApiCallback<FeedResult>(onSuccess, onFailure));
    }

    //endregion


    //region Articles

    /**
     * Get all the articles from the api (incl. callbacks)
     *
     * @param onSuccess The callback for success-response
     * @param onFailure The callback for fail-response
     */
    public void getArticles(int currentPage, final OnApiSuccessListener<ApiResponse<NewsItemsResponse>> onSuccess, OnApiFailureListener onFailure) {
        Call<ApiResponse<NewsItemsResponse>> articlesCall = pelraRiaApi.getArticles(currentPage);
        articlesCall.enqueue(new CustomApiCallback<>(onSuccess, onFailure));
    }


    /**
     * Get a specific article from the api (incl. callbacks)
     *
     * @param articleId The article to fetch
     * @param onSuccess The callback for success-response
     * @param onFailure The callback for fail-response
     */
    public void getArticle(int articleId, final OnApiSuccessListener<ApiResponse<SingleNewsItemResponse>> onSuccess, OnApiFailureListener onFailure) {
        Call<ApiResponse<SingleNewsItemResponse>> call = pelraRiaApi.getArticle(articleId);
        call.enqueue(new CustomApiCallback<>(onSuccess, onFailure));
    }

    /**
     * Get a specific article from the api (incl. callbacks)
     *
     * @param articleId The article to fetch
     * @param onSuccess The callback for success-response
     * @param onFailure The callback for fail-response
     */
    public void getArticle(int articleId, String articleCrc, final OnApiSuccessListener<ApiResponse<SingleNewsItemResponse>> onSuccess, OnApiFailureListener onFailure) {
        Call<ApiResponse<SingleNewsItemResponse>> call = pelraRiaApi.getArticle(articleId, articleCrc);
        call.enqueue(new CustomApiCallback<>(onSuccess, onFailure));
    }

    /**
     * Search for articles
     *
     * @param keyWord   The words to search the articles for
     * @param onSuccess The callback for success-response
     * @param onFailure The callback for fail-response
     */
    public void search(String keyWord, int currentPage, final OnApiSuccessListener<ApiResponse<NewsItemsResponse>> onSuccess, OnApiFailureListener onFailure) {
        Call<ApiResponse<NewsItemsResponse>> call = pelraRiaApi.search(keyWord, currentPage);
        call.enqueue(new CustomApiCallback<>(onSuccess, onFailure));
    }

    //endregion


    //region Dossiers

    /**
     * Get all the dossiers from the api (incl. callbacks)
     *
     * @param onSuccess The callback for success-response
     * @param onFailure The callback for fail-response
     */
    public void getDossiers(final OnApiSuccessListener<ApiResponse<DossierResponse>> onSuccess, OnApiFailureListener onFailure) {
        Call<ApiResponse<DossierResponse>> dossierCall = pelraRiaApi.getDossiers();
        dossierCall.enqueue(new CustomApiCallback<>(onSuccess, onFailure));
    }

    /**
     * Get all the items with the specific dossier from the api (incl. callbacks)
     *
     * @param dossierName The name of the dossier (id) to fetch items from
     * @param currentPage The page number to fetch
     * @param onSuccess   The callback for success-response
     * @param onFailure   The callback for fail-response
     */
    public void getSpecificDossier(String dossierName, int currentPage, final OnApiSuccessListener<ApiResponse<NewsItemsResponse>> onSuccess, OnApiFailureListener onFailure) {
        Call<ApiResponse<NewsItemsResponse>> dossierCall = pelraRiaApi.getSpecificDossier(dossierName, currentPage);
        dossierCall.enqueue(new CustomApiCallback<>(onSuccess, onFailure));
    }

    //endregion


    //region Comments

    /**
     * Get the comments of the specific article (incl callbacks)
     *
     * @param articleId The id of the article to fetch the comments from
     * @param onSuccess The callback for success-response
     * @param onFailure The callback for fail-response
     */
    public void getComments(int articleId, final OnApiSuccessListener<ApiResponse<CommentsResponse>> onSuccess, OnApiFailureListener onFailure) {
        Call<ApiResponse<CommentsResponse>> call = pelraRiaApi.getComments(articleId);
        call.enqueue(new CustomApiCallback<>(onSuccess, onFailure));
    }

    /**
     * Get the comments of the specific article (incl callbacks)
     *
     * @param articleId The id of the article to fetch the comments from
     * @param onSuccess The callback for success-response
     * @param onFailure The callback for fail-response
     */
    public void getComments(int articleId, String articleCrc, final OnApiSuccessListener<ApiResponse<CommentsResponse>> onSuccess, OnApiFailureListener onFailure) {
        Call<ApiResponse<CommentsResponse>> call = pelraRiaApi.getComments(articleId, articleCrc);
        call.enqueue(new CustomApiCallback<>(onSuccess, onFailure));
    }


    public void incrementGreenPixelCounter(final OnApiSuccessListener<GreenPixelResponse> onSuccess, OnApiFailureListener onFailure) {
        Call<GreenPixelResponse> call = greenPixelApi.incrementGreenPixelCounter();
        call.enqueue(new CustomApiCallback<>(onSuccess, onFailure));
    }

    //endregion

    //region Other

    /**
     * Submits a contact form to the api (incl. callbacks)
     *
     * @param siteName    The name of the site
     * @param userName    The name of the user
     * @param userEmail   The mailaddress of the user
     * @param articleLink The link of the article
     * @param extra       Additional text
     * @param onSuccess   The callback for success-response
     * @param onFailure   The callback for fail-response
     */
    public void contact(String siteName, String userName, String userEmail, String
            articleLink, String extra, final OnApiSuccessListener<ApiResponse> onSuccess, OnApiFailureListener onFailure) {
        Call<ApiResponse> call = pelraRiaApi.contact(siteName, userName, userEmail, articleLink, extra);
        // Uses the framework ApiCallback instead of CustomApiCallback, so failures follow that
        // class's handling.
        call.enqueue(new ApiCallback<>(onSuccess, onFailure));
    }

    /**
     * Execute an report action on a specific comment
     *
     * @param commentId    The Id of the comment
     * @param reportAction The report action
     * @param onSuccess    The callback for success-response
     * @param onFailure    The callback for fail-response
     */
    public void reportComment(int commentId, int reportAction, final OnApiSuccessListener<ApiResponse<CommentResponse>> onSuccess, OnApiFailureListener onFailure) {
        // Kudos is hardcoded as null
        Call<ApiResponse<CommentResponse>> call = pelraRiaApi.reportComment(commentId, null, reportAction);
        // Uses the framework ApiCallback, like contact.
        call.enqueue(new ApiCallback<>(onSuccess, onFailure));
    }

    /**
     * Calls the submitComment form without a crc; parentId and referenceId may be null and are
     * then left out.
     */
    public void submitComment(int articleId, String content, Integer parentId, Integer referenceId, final OnApiSuccessListener<ApiResponse<CommentResponse>> onSuccess, OnApiFailureListener onFailure) {
        Call<ApiResponse<CommentResponse>> call = pelraRiaApi.submitComment(articleId, content, parentId, referenceId);
        call.enqueue(new CustomApiCallback<>(onSuccess, onFailure));
    }


    //endregion

    //region Instagram

    public void getInstagramEmbedCode(String articleUrl, final OnApiSuccessListener<InstagramApiResponse> onSuccess, OnApiFailureListener onFailure) {
        Call<InstagramApiResponse> call = instagramApi.getInstagramEmbed(articleUrl);
        call.enqueue(new CustomApiCallback<>(onSuccess, onFailure));
    }
    //endregion


    //region User
    public void getUserInfo(final OnApiSuccessListener<ApiResponse<UserDataResponse>> onSuccess, OnApiFailureListener onFailure) {
        Call<ApiResponse<UserDataResponse>> call = userApi.getUserData();
        call.enqueue(new CustomApiCallback<>(onSuccess, onFailure));
    }
    //endregion

}
