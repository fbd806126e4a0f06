/*
 * Checks that a recycled skin list row does not end up showing an image that arrives for the skin
 * it was bound to earlier. Two skins get small PNG previews in the cache folder, and the adapter
 * builds the row for the first one. That row's loader is then handed the first skin's image, and
 * the row is rebound to the second skin. After the main looper runs, the row's image view must not
 * hold the first bitmap.
 */
package com.ralrazo.Control;

import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.ralrazo.R;
import com.ralrazo.Widget.render.DownloadTask;
import com.ralrazo.Widget.render.SkinList;
import com.ralrazo.start.PhoneRunner;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The skin list's rows show each skin's preview image. */
@RunWith(PhoneRunner.class)
public class ItemListAdapterTest {
    @Test
    public void aRowReboundBeforeItsImageArrivesKeepsTheNewSkinsImage() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        SkinList skins = new SkinList();
        // Each skin points at a real 4x4 PNG, so its image path exists on disk when the adapter
        // starts loading it.
        for (int i = 0; i < 2; i++) {
            File png = new File(ctx.getCacheDir(), "skin" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            DownloadTask skin = new DownloadTask();
            skin.parseJson(new JSONObject().put("sImagePath", png.getPath()));
            skins.add(skin);
        }
        ItemListAdapter adapter = new ItemListAdapter(ctx);
        adapter.setItems(skins);
        FrameLayout list = new FrameLayout(ctx);
        View row = adapter.getView(0, null, list);
        // The adapter stores the holder as a view tag under R.id.tag_holder; the test reaches the
        // row's loader and image view through it.
        ItemListViewHolder holder = (ItemListViewHolder) row.getTag(R.id.tag_holder);
        // the first skin's image comes back, and the row is bound to the second skin before it is shown
        Bitmap first = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // Calls the loader's callback directly with the first skin's path, just as a finished load
        // would.
        holder.loader.onImageLoaded(first, skins.get(0).getImagePath());
        adapter.getView(1, row, list);
        // Runs the work posted to the main thread, so any pending image update has happened before
        // the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(first, ((BitmapDrawable) holder.image.getDrawable()).getBitmap());
    }
}
