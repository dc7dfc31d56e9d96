/*
 * Declares the Retrofit calls for articles, search, dossiers, the contact form and comments, with
 * paths relative to the base URL. Paged lists take the page number as the page query parameter.
 * Overloads with a crc insert it as an extra path segment after the id.
 */
package nl.pelraria.api;

import nl.pelraria.models.CommentResponse;
import nl.pelraria.models.CommentsResponse;
import nl.pelraria.models.dossiers.DossierResponse;
import nl.pelraria.models.news.NewsItemsResponse;
import nl.pelraria.models.news.SingleNewsItemResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Interface for all Pelraria-api-calls
 */
public interface PelraRiaApi {

    @GET("articles/")
    Call<ApiResponse<NewsItemsResponse>> getArticles(@Query("page") int currentPage);

    /**
     * The id is placed in the path, e.g. 42 gives articles/42/.
     */
    @GET("articles/{id}/")
    Call<ApiResponse<SingleNewsItemResponse>> getArticle(@Path("id") int articleId);

    @GET("articles/{id}/{crc}/")
    Call<ApiResponse<SingleNewsItemResponse>> getArticle(@Path("id") int articleId, @Path("crc") String articleCrc);

    @GET("articles/search/")
    Call<ApiResponse<NewsItemsResponse>> search(@Query("keyword") String keyword, @Query("page") int currentPage);

    @GET("mapjes/")
    Call<ApiResponse<DossierResponse>> getDossiers();

    /**
     * The dossier name is a path segment, e.g. name "x" and page 2 give articles/mapje/x/?page=2.
     */
    @GET("articles/mapje/{dossierName}/")
    Call<ApiResponse<NewsItemsResponse>> getSpecificDossier(@Path("dossierName") String dossierName, @Query("page") int currentPage);

    /**
     * Form-encoded, so each argument is sent as a named field in the request body.
     */
    @FormUrlEncoded
    @POST("contact/")
    Call<ApiResponse> contact(@Field("site_name") String siteName, @Field("user_name") String userName, @Field("user_email") String userEmail, @Field("article_link") String articleLink, @Field("extra") String extra);

    /**
     * The fixed query is part of the path, so every comments request carries includeitems=1.
     */
    @GET("articles/{id}/comments/?includeitems=1")
    Call<ApiResponse<CommentsResponse>> getComments(@Path("id") int articleId);

    @GET("articles/{id}/{crc}/comments/?includeitems=1")
    Call<ApiResponse<CommentsResponse>> getComments(@Path("id") int articleId, @Path("crc") String articleCrc);

    /**
     * Form-encoded PUT; Retrofit leaves out a field whose value is null, so kudo_action is omitted
     * when null.
     */
    @PUT("comments/{id}")
    @FormUrlEncoded
    Call<ApiResponse<CommentResponse>> reportComment(@Path("id") int commentId, @Field("kudo_action") String kudoAction, @Field("report_action") int reportAction);

    /**
     * A null parentId or referenceId is left out of the form body.
     */
    @FormUrlEncoded
    @POST("articles/{id}/comments/")
    Call<ApiResponse<CommentResponse>> submitComment(@Path("id") int articleId, @Field("content") String content, @Field("parent_id") Integer parentId, @Field("reference_id") Integer referenceId);

    @FormUrlEncoded
    @POST("articles/{id}/{crc}/comments/")
    Call<ApiResponse<CommentResponse>> submitComment(@Path("id") int articleId, @Path("crc") String crc, @Field("content") String content, @Field("parent_id") Integer parentId, @Field("reference_id") Integer referenceId);

}
