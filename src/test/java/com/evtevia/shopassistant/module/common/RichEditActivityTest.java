package com.evtevia.shopassistant.module.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.evtevia.shopassistant.AppTestCase;
import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.event.EditEvent;
import com.evtevia.shopassistant.weight.richeditor.RichEditor;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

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
        RichEditActivity.start(goodsEditor, "商品详情", "<p>纯棉面料<img src=\"image/goods-1.png\"/></p>", true);
        RichEditActivity activity = Robolectric.buildActivity(RichEditActivity.class,
                shadowOf(goodsEditor).getNextStartedActivity()).setup().get();
        RichEditor editor = activity.findViewById(R.id.editor);
        assertEquals("<p>纯棉面料<img src=\"" + server.url() + "/attachment/image/goods-1.png\"/></p>", editor.getHtml());

        // the op menu shows when the page gains focus (no page runs here); its image button opens the picker
        activity.findViewById(R.id.editor_action_image).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        File picture = File.createTempFile("pick", ".png");
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        Files.write(picture.toPath(), bytes);
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(new LocalMedia(picture.getPath(), picture.getPath(), 24, 24));
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putExtra(PictureSelector.EXTRA_RESULT_SELECTION, picked));
        await(() -> editor.getHtml().contains("images/"));

        Caller caller = new Caller();
        EventBus.getDefault().register(caller);
        activity.findViewById(R.id.comm_title_right_text).performClick();
        EventBus.getDefault().unregister(caller);
        String path = server.state().files.keySet().stream().filter(p -> p.startsWith("images/")).findFirst().get();
        assertArrayEquals(bytes, server.state().files.get(path));
        assertEquals("商品详情", caller.event.title);
        assertEquals("<p>纯棉面料<img src=\"image/goods-1.png\"/></p><img src=\"" + path + "\" alt=\"\"/>", caller.event.content);
        assertTrue(activity.isFinishing());
    }
}
