package com.evtevia.shopassistant.module.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.EditText;

import com.evtevia.shopassistant.AppTestCase;
import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.event.EditEvent;
import com.evtevia.shopassistant.weight.richeditor.RichEditor;
import com.luck.picture.lib.PictureSelectorActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/**
 * Native graphics makes the compressed PNG real bytes, which the upload must reproduce exactly.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RichEditActivityTest extends AppTestCase {

    /** Listens for the edited details as the goods editor does. */
    public static class Caller {
        EditEvent event;

        @Subscribe
        public void onEdit(EditEvent event) {
            this.event = event;
        }
    }

    @Test
    public void writesRichTextWithAnUploadedImage() throws Exception {
        enterShop();
        Activity goodsEditor = Robolectric.buildActivity(Activity.class).setup().get();
        // Content is passed with a relative image path; the editor shows it under the server's
        // attachment URL.
        RichEditActivity.start(goodsEditor, "商品详情", "<p>纯棉面料<img src=\"image/goods-1.png\"/></p>", true);
        RichEditActivity activity = Robolectric.buildActivity(RichEditActivity.class,
                shadowOf(goodsEditor).getNextStartedActivity()).setup().get();
        RichEditor editor = activity.findViewById(R.id.editor);
        assertEquals("<p>纯棉面料<img src=\"" + server.url() + "/attachment/image/goods-1.png\"/></p>", editor.getHtml());

        // the op menu shows when the page gains focus (no page runs here); its image button opens the picker
        activity.findViewById(R.id.editor_action_image).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        File picture = File.createTempFile("pick", ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A 24×24 bitmap gives a small, valid PNG for the picker to read.
            Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        byte[] bytes = Files.readAllBytes(picture.toPath());
        // the picker decodes the typed picture's size, with the start's native graphics
        PictureSelectorActivity gallery = Robolectric.buildActivity(PictureSelectorActivity.class, picker.intent).setup().get();
        // The picker's first content child is the form: an EditText for the path, then its submit
        // button.
        ViewGroup form = (ViewGroup) ((ViewGroup) gallery.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText(picture.getPath());
        form.getChildAt(1).performClick();
        ShadowActivity picked = shadowOf(gallery);
        // The picker's result is handed back by hand, as the system would after the picker
        // finishes.
        shadowOf(activity).receiveResult(picker.intent, picked.getResultCode(), picked.getResultIntent());
        // An "images/" path in the HTML means the upload has finished and the image is inserted.
        await(() -> editor.getHtml().contains("images/"));

        Caller caller = new Caller();
        // The caller is registered only around the save click, so it sees just this event, which
        // arrives synchronously.
        EventBus.getDefault().register(caller);
        activity.findViewById(R.id.comm_title_right_text).performClick();
        EventBus.getDefault().unregister(caller);
        // The uploaded key is not known in advance, so it is found by prefix; its bytes must match
        // the picked file.
        String path = server.state().files.keySet().stream().filter(p -> p.startsWith("images/")).findFirst().get();
        assertArrayEquals(bytes, server.state().files.get(path));
        assertEquals("商品详情", caller.event.title);
        // Saved HTML keeps relative paths, and the new image is appended after the original
        // paragraph with an empty alt.
        assertEquals("<p>纯棉面料<img src=\"image/goods-1.png\"/></p><img src=\"" + path + "\" alt=\"\"/>", caller.event.content);
        assertTrue(activity.isFinishing());
    }
}
