/*
 * Seeds three videos in two folders, launches the main screen, prints each folder's name with its
 * count, and draws the whole window into a PNG. NATIVE graphics mode makes Robolectric draw real
 * pixels, so the bitmap holds the rendered screen.
 */
package com.example.admin.videoplayerapp;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.admin.videoplayerapp.ui.Main2Activity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.List;

/** The README's start: MaxPlayer's main screen over a few sample videos, printed and saved as target/screenshot.png. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends AppTest {
    @Test
    public void start() throws Exception {
        media.addVideo("Movies", "Holiday", 95000);
        media.addVideo("Movies", "Birthday", 61000);
        media.addVideo("DCIM/Camera", "Garden", 5000);
        grantStorage();
        Main2Activity activity = launch(new Intent(Intent.ACTION_MAIN));

        RecyclerView list = activity.findViewById(R.id.rvList);
        List<String> names = column(list, R.id.tvVideoTitle);
        List<String> counts = column(list, R.id.tvVideoTime);
        System.out.println("MaxPlayer folders:");
        for (int i = 0; i < names.size(); i++) {
            System.out.println("  " + names.get(i) + ": " + counts.get(i));
        }
        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the size of the decor view, which setup() has already laid out.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory; FileOutputStream throws if
        // target does not exist.
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screenshot.png");
    }
}
