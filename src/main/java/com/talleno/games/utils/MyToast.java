package com.talleno.games.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows the text as a short toast as soon as it is made.
 */
public class MyToast {

    public MyToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
