/*
 * Wraps the default SharedPreferences with Gson. It stores the token as a string and a list of
 * ContentForResume objects as one JSON string. A single editor, made in the constructor, is reused
 * for every write, and each setter commits synchronously.
 */
package com.talleno.games.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.talleno.games.models.ContentForResume;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class SPHelper {

    private Context context;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    private Gson gson;

    public static SPHelper instance = null;

    public SPHelper(Context context) {
        this.context = context;
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        editor = preferences.edit();

        gson = new Gson();
    }

    /**
     * The first caller's Context is kept for the whole life of the singleton; later calls ignore
     * their argument.
     */
    public static synchronized SPHelper getInstance(Context context) {
        if (instance == null) {
            instance = new SPHelper(context);
        }
        return instance;
    }

    public void setToken(String token) {
        editor.putString(Constants.PREF_TOKEN, token);
        editor.commit();
    }

    public String getToken() {
        return preferences.getString(Constants.PREF_TOKEN, null);
    }

    public List<ContentForResume> getContentForResumeList() {
        String contentForResumeJson = preferences.getString(Constants.PREF_CONTENT_FOR_RESUME, null);
        // When nothing is stored, Gson returns null rather than an empty list, so callers must
        // check for null.
        return gson.fromJson(contentForResumeJson, new TypeToken<List<ContentForResume>>(){}.getType());
    }

    public void setContentForResumeList(List<ContentForResume> contentForResumeList) {
        editor.putString(Constants.PREF_CONTENT_FOR_RESUME, gson.toJson(contentForResumeList));
        editor.commit();
    }
}
