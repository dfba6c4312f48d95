package com.talleno.games.utils;

import android.graphics.Path;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;

/**
 * The flag of a super offer: a ribbon with a notch at its foot, filled with the given colour.
 */
public class MyDrawableShape extends ShapeDrawable {

    public MyDrawableShape(int color) {
        super(new PathShape(flag(), 2, 3));
        getPaint().setColor(color);
    }

    private static Path flag() {
        Path path = new Path();
        path.moveTo(0, 0);
        path.lineTo(2, 0);
        path.lineTo(2, 3);
        path.lineTo(1, 2);
        path.lineTo(0, 3);
        path.close();
        return path;
    }
}
