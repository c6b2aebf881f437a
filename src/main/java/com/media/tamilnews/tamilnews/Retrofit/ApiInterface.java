/*
 * Declares the Retrofit call GET post.php with catid and startrow query parameters, returning a
 * list of CatFragment_Model.
 */
package com.media.tamilnews.tamilnews.Retrofit;

import com.media.tamilnews.tamilnews.CatFragment_Model;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiInterface {

    @GET("post.php")
    Call<List<CatFragment_Model>> getNews(@Query("catid") String id, @Query("startrow") int lastPosition);

}
