package com.talleno.games.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Every answer of the API: {"error":{"code","message"},"data":{"content":…}}. Each response model
 * extends it with the type of its content; a non-zero error code means the content is not to be
 * used.
 */
public class ApiResponse<T> {
    @SerializedName("error")
    @Expose
    private Error error;
    @SerializedName("data")
    @Expose
    private Data<T> data;

    public Error getError() {
        return error;
    }

    public Data<T> getData() {
        return data;
    }

    public static class Error {
        @SerializedName("code")
        @Expose
        private int code;
        @SerializedName("message")
        @Expose
        private String message;

        public int getCode() {
            return code;
        }

        @Override
        public String toString() {
            return "Error{" +
                    "code=" + code +
                    ", message='" + message + '\'' +
                    '}';
        }
    }

    public static class Data<T> {
        @SerializedName("content")
        @Expose
        private T content;

        public T getContent() {
            return content;
        }
    }
}
