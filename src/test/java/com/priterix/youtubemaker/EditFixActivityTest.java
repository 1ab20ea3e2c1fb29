package com.priterix.youtubemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.view.View;

import org.junit.Test;

public class EditFixActivityTest extends EditorTestBase {
    @Test
    public void openShowsThumbnailsAndWatermark() throws Exception {
        openEditor();
        assertEquals(4, editor.ImageArray.size());
        assertEquals(View.VISIBLE, editor.tvWatermark.getVisibility());
        CharSequence first = editor.tvWatermark.getText();
        idle(6500);
        assertNotEquals(first, editor.tvWatermark.getText());
    }
}
