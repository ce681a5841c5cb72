/*
 * Robolectric tests that drive MainActivity's label canvas through its own toolbar buttons and
 * editor dialogs, then read the results back from the item views, their shown bitmaps, the dialog
 * cache in APP and the packet that packageBleData builds, decoded by types(). Each test must call
 * open() first, because open() sets controller, main and group, and every helper relies on them.
 * After each step, idle() runs the main looper so that text watchers, layout passes and short
 * posts finish before an assertion reads their effect. Dialogs are found through
 * ShadowDialog.getLatestDialog(), so a test closes one editor before it opens the next. The
 * DecodingMedia shadow makes a picked file decode to its real pixels, and the colour checks depend
 * on those pixels.
 */
package com.lanmerix.printmini.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.lanmerix.printmini.APP;
import com.lanmerix.printmini.AppTestBase;
import com.lanmerix.printmini.R;
import com.lanmerix.printmini.bean.PrintInfos;
import com.lanmerix.printmini.helper.AppPathManager;
import com.lanmerix.printmini.view.CanvasView;
import com.lanmerix.printmini.view.CustomSliderSeekBar;
import com.lanmerix.printmini.view.print.BarCodePrintView;
import com.lanmerix.printmini.view.print.IPrintView;
import com.lanmerix.printmini.view.print.ImagePrintView;
import com.lanmerix.printmini.view.print.PrintViewGroup;
import com.lanmerix.printmini.view.print.QRCodePrintView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.server.StandIn;

/**
 * Label editor jobs on the main screen (second half of issue 8): codes, drawing, phone images and
 * their editor, canvas operations and favourites, each driven through MainActivity's own views
 * behind the cartridge check and read back from the canvas and the packet packageBleData builds.
 * Colours are offered only for PrintMini/MBrush, so the colour test runs as a PrintMini.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi", shadows = CanvasJobsTest.DecodingMedia.class)
public class CanvasJobsTest extends AppTestBase {

    /**
     * Kept after open() so that a test can later drive the activity's lifecycle, as reopenEditors
     * does with pause and resume.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    /**
     * The canvas holding the print items, looked up from R.id.printGroup once open() has let the
     * first layout run.
     */
    private PrintViewGroup group;

    @BeforeClass
    public static void server() {
        // Started once for the whole class, before any activity is built; the gallery helpers wait
        // for the template tabs that the dialog fills in after start.
        StandIn.start();
    }

    @Test
    public void barcode() {
        open("PrintIcon");
        Dialog dialog = tap(R.id.llBarCode);
        EditText input = dialog.findViewById(R.id.etInput);
        input.setText("ABC123");
        // The editor adds its item as the text is typed, and only once the looper has run.
        idle();
        assertEquals(1, group.getChildCount());
        BarCodePrintView bar = (BarCodePrintView) group.getChildAt(0);
        assertEquals("ABC123", bar.getStrContent());
        // Baseline size of the drawn code, taken before any slider moves; the later size checks
        // are ratios of these two values.
        int w = shown(bar).getWidth();
        int h = shown(bar).getHeight();

        // CJK ideographs are the code's own rule: the typed chunk is dropped
        input.getText().append("条码");
        idle();
        assertEquals("ABC123", input.getText().toString());
        assertEquals("ABC123", bar.getStrContent());

        dialog.findViewById(R.id.cbShowText).performClick();
        assertTrue(bar.isShowText());
        // Moving the height and space sliders to 20 must exactly double both the drawn height and
        // the drawn width from the baseline.
        slide(dialog, R.id.sbHeight, 20);
        slide(dialog, R.id.sbSpace, 20);
        assertEquals(2 * h, shown(bar).getHeight());
        assertEquals(2 * w, shown(bar).getWidth());
        assertTrue("text line kept", bar.isShowText());
        // Scale 150 multiplies the doubled width by 1.5, so 2w becomes 3w.
        slide(dialog, R.id.sbScale, 150);
        assertEquals(3 * w, shown(bar).getWidth());

        // a tap at three quarters of the scale bar moves it there and scales the code with it
        dialog.findViewById(R.id.rbStyle).performClick();
        idle();
        SeekBar scale = dialog.findViewById(R.id.sbScale);
        // The touch position is a fraction of the bar's width, so the bar must have been laid out
        // once the style tab opened.
        assertTrue(scale.getWidth() > 0);
        touch(scale, MotionEvent.ACTION_DOWN, scale.getWidth() * 0.75f, scale.getHeight() / 2f);
        touch(scale, MotionEvent.ACTION_UP, scale.getWidth() * 0.75f, scale.getHeight() / 2f);
        idle();
        assertTrue(scale.getProgress() > 150);
        // The code's scale follows the bar as progress divided by 100; for example, progress 225
        // gives a scale of 2.25.
        assertEquals(scale.getProgress() / 100f, bar.getScale(), 1e-6f);

        // A single barcode item is packed with item type 7.
        assertEquals("[7]", types(group.packageBleData()));
    }

    @Test
    public void qrCode() {
        open("PrintIcon");
        Dialog dialog = tap(R.id.llQrCode);
        ((EditText) dialog.findViewById(R.id.etInput)).setText("https://example.org/label");
        idle();
        QRCodePrintView qr = (QRCodePrintView) group.getChildAt(0);
        assertEquals("https://example.org/label", qr.getStrContent());
        int w = shown(qr).getWidth();
        slide(dialog, R.id.sbScale, 150);
        // At scale 150 the QR width is the baseline times 1.5, rounded to a whole pixel.
        assertEquals(Math.round(w * 1.5f), shown(qr).getWidth());
        // A single QR item is packed with item type 8.
        assertEquals("[8]", types(group.packageBleData()));
    }

    @Test
    public void colours() {
        open("PrintMini");
        Dialog dialog = tap(R.id.llBarCode);
        ((EditText) dialog.findViewById(R.id.etInput)).setText("ABC123");
        idle();
        // Items are added in order, so the barcode is child 0, the QR code child 1 and the drawing
        // child 2.
        int colour = pick(dialog);
        assertTrue("bars in the colour", has(shown((IPrintView) group.getChildAt(0)), colour));
        // Closing each editor before tapping the next button makes sure getLatestDialog returns
        // the new editor.
        dialog.findViewById(R.id.ivCloseDialog).performClick();

        dialog = tap(R.id.llQrCode);
        ((EditText) dialog.findViewById(R.id.etInput)).setText("QR");
        idle();
        colour = pick(dialog);
        assertTrue("modules in the colour", has(shown((IPrintView) group.getChildAt(1)), colour));
        dialog.findViewById(R.id.ivCloseDialog).performClick();

        dialog = tap(R.id.llDraw);
        // iv3 picks the brush whose colour the stroke check below looks for.
        dialog.findViewById(R.id.iv3).performClick();
        draw(dialog);
        ImagePrintView image = (ImagePrintView) group.getChildAt(2);
        assertTrue("stroke in the brush colour", has(image.getCurrent(), Color.parseColor("#32C759")));

        // Finishing a drawing opens the image editor, which is now the latest dialog.
        Dialog editor = ShadowDialog.getLatestDialog();
        colour = pick(editor);
        assertEquals(colour, image.getColor());
        // A picked colour is stored on the item and also applied as the tint of its content
        // ImageView.
        assertEquals(colour, ((ImageView) image.getContentView()).getImageTintList().getDefaultColor());
    }

    @Test
    public void drawing() {
        open("PrintIcon");
        Dialog dialog = tap(R.id.llDraw);
        SeekBar size = dialog.findViewById(R.id.sbSize);
        int start = size.getProgress();
        for (int i = 0; i < 5; i++) {
            // Each ivBigSize click raises the size bar by exactly one step.
            dialog.findViewById(R.id.ivBigSize).performClick();
        }
        assertEquals(start + 5, size.getProgress());
        CanvasView canvas = dialog.findViewById(R.id.canvas);
        // The canvas paint's stroke width follows the size bar's progress one to one.
        assertEquals(start + 5, canvas.paint.getStrokeWidth(), 0f);
        // a stroke erased with the clear button takes its points with it
        touch(canvas, MotionEvent.ACTION_DOWN, 40, 200);
        touch(canvas, MotionEvent.ACTION_MOVE, 160, 210);
        touch(canvas, MotionEvent.ACTION_UP, 160, 210);
        // One down, move and up sequence records exactly one stroke.
        assertEquals(1, canvas.getLinePoints().size());
        dialog.findViewById(R.id.ivClear).performClick();
        assertTrue(canvas.getLinePoints().isEmpty());
        // a stroke stays through a new measure pass (a layout change, the keyboard)
        touch(canvas, MotionEvent.ACTION_DOWN, 40, 200);
        touch(canvas, MotionEvent.ACTION_MOVE, 160, 210);
        touch(canvas, MotionEvent.ACTION_UP, 160, 210);
        canvas.requestLayout();
        idle();
        assertTrue("stroke kept", has(canvas.getCacheBitmap(), Color.BLACK));
        // draw() adds ten more size steps and a second stroke, with one down and two moves, then
        // taps finish.
        draw(dialog);
        assertFalse(dialog.isShowing());
        ImagePrintView image = (ImagePrintView) group.getChildAt(0);
        // A drawn item reports getFrom() as 2.
        assertEquals(2, image.getFrom());
        assertTrue("stroke drawn", has(image.getCurrent(), Color.BLACK));
        // each stroke keeps its own points: down and one move, then down and two moves
        assertEquals(2, image.getLinePoints().size());
        assertEquals(2, image.getLinePoints().get(0).size());
        assertEquals(3, image.getLinePoints().get(1).size());
        // The editor that opens for the finished drawing is the one titled Dialog_OP.
        assertEquals("Dialog_OP", title(ShadowDialog.getLatestDialog()));
        // A drawing is packed as an image item, type 6.
        assertEquals("[6]", types(group.packageBleData()));
    }

    @Test
    public void imageFromPhone() throws Exception {
        open("PrintIcon");
        ImagePrintView image = pickPhoto();
        Dialog editor = ShadowDialog.getLatestDialog();
        assertEquals("Dialog_OP", title(editor));
        // Width of the item's bitmap before scaling; the 1.5 scale check below compares against
        // it.
        int base = image.getCurrent().getWidth();

        editor.findViewById(R.id.btnLightPlus).performClick();
        editor.findViewById(R.id.btnContrastMinus).performClick();
        idle();
        // the red quarter, lighter by 30.6 and then at contrast 0.8 about mid-grey:
        // green (0 + 30.6) * 0.8 + 25.5
        assertEquals(50, Color.green(shown(image).getPixel(3, 3)), 2);
        editor.findViewById(R.id.ivClockwise45).performClick();
        editor.findViewById(R.id.btnScalePlus).performClick();
        editor.findViewById(R.id.cbLrMirrorImage).performClick();
        editor.findViewById(R.id.cbTdMirrorImage).performClick();
        idle();
        // One plus click on brightness and one minus click on contrast land on 70 and 30.
        assertEquals(70, image.getBrightness());
        assertEquals(30, image.getContrast());
        assertEquals(45, image.getDegree());
        assertEquals(45f, image.getContentView().getRotation(), 0f);
        assertEquals(1.5f, image.getScale(), 0f);
        // Scale 1.5 applied to the base width, rounded the way the check on the next line expects.
        assertEquals(Math.round(base * 1.5f), image.getCurrent().getWidth());
        assertTrue(image.isH() && image.isV());
        // both mirrors: the bottom-right quarter (blue) is now top left
        assertEquals(Color.BLUE, image.getCurrent().getPixel(3, 3));
        assertEquals("[6]", types(group.packageBleData()));
    }

    @Test
    public void reopenEditors() throws Exception {
        open("PrintIcon");
        ImagePrintView image = pickPhoto();
        Dialog editor = ShadowDialog.getLatestDialog();
        editor.findViewById(R.id.btnScalePlus).performClick();
        editor.findViewById(R.id.cbLrMirrorImage).performClick();
        editor.findViewById(R.id.ivClockwise45).performClick();
        // Closing the editor hides it but leaves the image item on the canvas.
        editor.findViewById(R.id.ivCloseDialog).performClick();
        Dialog barDialog = tap(R.id.llBarCode);
        ((EditText) barDialog.findViewById(R.id.etInput)).setText("B1");
        barDialog.findViewById(R.id.cbShowText).performClick();
        barDialog.findViewById(R.id.ivCloseDialog).performClick();
        idle();
        // The image was added first, so the barcode is child 1.
        BarCodePrintView bar = (BarCodePrintView) group.getChildAt(1);

        // a tapped item shows its cached editor again
        tapItem(bar);
        // Editors are cached in APP by item uid, and tapping an item shows the same dialog
        // instance again.
        assertSame(barDialog, APP.getInstance().getDialogs().get(bar.getUid()));
        assertTrue(barDialog.isShowing());
        // Only the tapped item's editor is showing, so the image editor stays hidden.
        assertFalse(editor.isShowing());

        // on the phones that drop the editors on pause, a new editor is seeded from the item
        ShadowBuild.setBrand("OPPO");
        // Pausing with that brand set empties the editor cache, which the next line confirms.
        controller.pause().resume();
        idle();
        assertTrue(APP.getInstance().getDialogs().isEmpty());
        Bitmap before = image.getCurrent();
        tapItem(image);
        Dialog reopened = APP.getInstance().getDialogs().get(image.getUid());
        assertNotNull(reopened);
        assertNotEquals(editor, reopened);
        // Building the new editor from the item's state must not rebuild the item's bitmap.
        assertSame(before, image.getCurrent());
        assertEquals(1.5f, image.getScale(), 0f);
        assertTrue(image.isH());
        assertFalse(image.isV());
        assertEquals(45, image.getDegree());
        // The reopened scale bar is seeded from the item's 1.5 scale as progress 150.
        assertEquals(150, ((SeekBar) reopened.findViewById(R.id.sbScale)).getProgress());
        assertTrue(((CheckBox) reopened.findViewById(R.id.cbLrMirrorImage)).isChecked());

        tapItem(bar);
        Dialog barAgain = APP.getInstance().getDialogs().get(bar.getUid());
        assertEquals("B1", ((EditText) barAgain.findViewById(R.id.etInput)).getText().toString());
        assertTrue(((CheckBox) barAgain.findViewById(R.id.cbShowText)).isChecked());
        assertTrue(bar.isShowText());
    }

    @Test
    public void selectDragScaleAndScroll() {
        open("PrintIcon");
        QRCodePrintView qr = (QRCodePrintView) addCode(R.id.llQrCode, "Q");
        BarCodePrintView bar = (BarCodePrintView) addCode(R.id.llBarCode, "B");

        // select: handles on this item only, guide lines along its edges
        tapItem(qr);
        assertSame(qr, group.getCurrentSelectedView());
        assertEquals(View.VISIBLE, qr.findViewById(R.id.ivDelete).getVisibility());
        assertEquals(View.GONE, bar.findViewById(R.id.ivDelete).getVisibility());
        // The group is drawn into a bitmap so the guide line pixels can be read.
        Bitmap shot = Bitmap.createBitmap(group.getWidth(), group.getHeight(), Bitmap.Config.ARGB_8888);
        group.draw(new Canvas(shot));
        // The guide line sits 5 dp inside the item's right edge; at the xhdpi qualifier (density
        // 2) that is 10 px.
        int guideX = qr.getRight() - (int) (5 * main.getResources().getDisplayMetrics().density);
        // Alpha is forced to full on both sides, so only the RGB channels are compared.
        assertEquals(main.getResources().getColor(com.jallaza.dxapp.lib.R.color.theme_color_pressed) | 0xFF000000,
                shot.getPixel(guideX, 2) | 0xFF000000);

        // drag
        int left = qr.getLeft();
        int top = qr.getTop();
        // Touch coordinates are local to the item; a move of (30, 10) must shift its left and top
        // by exactly that much.
        touch(qr, MotionEvent.ACTION_DOWN, 40, 40);
        touch(qr, MotionEvent.ACTION_MOVE, 70, 50);
        touch(qr, MotionEvent.ACTION_UP, 70, 50);
        idle();
        assertEquals(left + 30, qr.getLeft());
        assertEquals(top + 10, qr.getTop());

        // scale handle
        int w = shown(qr).getWidth();
        View handle = qr.findViewById(R.id.ivScale);
        // Dragging the scale handle outward by 20 px on each axis must raise the scale above 1.
        touch(handle, MotionEvent.ACTION_DOWN, 300, 300);
        touch(handle, MotionEvent.ACTION_MOVE, 320, 320);
        touch(handle, MotionEvent.ACTION_UP, 320, 320);
        assertTrue(qr.getScale() > 1f);
        assertTrue(shown(qr).getWidth() > w);

        // a long drag (no tap) of the other item makes it the selection with the handles
        touch(bar, MotionEvent.ACTION_DOWN, 20, 20);
        touch(bar, MotionEvent.ACTION_MOVE, 150, 20);
        touch(bar, MotionEvent.ACTION_UP, 150, 20);
        idle();
        assertSame(bar, group.getCurrentSelectedView());
        assertEquals(View.VISIBLE, bar.findViewById(R.id.ivDelete).getVisibility());
        assertEquals(View.GONE, qr.findViewById(R.id.ivDelete).getVisibility());

        // horizontal scroll moves the ruler and the canvas together
        SeekBar rule = main.findViewById(R.id.sbRule);
        assertTrue(rule.getMax() > 0);
        // A tap at the middle of the ruler's bar moves its progress there.
        touch(rule, MotionEvent.ACTION_DOWN, rule.getWidth() / 2f, rule.getHeight() / 2f);
        touch(rule, MotionEvent.ACTION_UP, rule.getWidth() / 2f, rule.getHeight() / 2f);
        assertTrue(rule.getProgress() > 0);
        // Both the horizontal ruler and the canvas scroll by the same number of pixels as the
        // bar's progress.
        assertEquals(rule.getProgress(), main.findViewById(R.id.rvHRuler).getScrollX());
        assertEquals(rule.getProgress(), group.getScrollX());

        // the vertical ruler of the 2.54 cm printer ends at its last whole tenth, 2.5
        assertEquals(25, tenths(main.findViewById(R.id.rvVRuler)));

        // dragged wholly off the left edge, the code is left out of the print, which goes on
        float off = 20 - qr.getRight() - 50;
        touch(qr, MotionEvent.ACTION_DOWN, 20, 20);
        touch(qr, MotionEvent.ACTION_MOVE, off, 20);
        touch(qr, MotionEvent.ACTION_UP, off, 20);
        idle();
        assertTrue(qr.getRight() < 0);
        // Only the barcode, type 7, is left in the packet once the QR code is off the canvas.
        assertEquals("[7]", types(group.packageBleData()));
    }

    @Test
    public void deleteAndClear() {
        open("PrintIcon");
        // clearing an empty canvas asks, then leaves it empty
        confirmClear(true);
        assertEquals(0, group.getChildCount());

        IPrintView qr = addCode(R.id.llQrCode, "Q");
        IPrintView bar = addCode(R.id.llBarCode, "B");
        // The bar's cached editor is captured now so that a later clear can be shown to close it.
        Dialog barDialog = APP.getInstance().getDialogs().get(bar.getUid());

        // delete: gone from the canvas, the selection, the lookup and the editor cache
        tapItem(qr);
        qr.findViewById(R.id.ivDelete).performClick();
        idle();
        assertEquals(1, group.getChildCount());
        assertNull(group.getCurrentSelectedView());
        assertNull(group.findPrintView(qr.getUid()));
        // Deleting an item also removes its editor from the APP cache, keyed by uid.
        assertFalse(APP.getInstance().getDialogs().containsKey(qr.getUid()));
        assertEquals("[7]", types(group.packageBleData()));

        // clear: cancel keeps the canvas, OK empties it and closes its editors
        confirmClear(false);
        assertEquals(1, group.getChildCount());
        // Reopening the bar editor gives the clear below a showing dialog to close.
        tapItem(bar);
        assertTrue(barDialog.isShowing());
        confirmClear(true);
        assertEquals(0, group.getChildCount());
        assertNull(group.findPrintView(bar.getUid()));
        assertFalse(barDialog.isShowing());
    }

    @Test
    public void favourites() throws Exception {
        open("PrintIcon");
        // Favourites are written to this folder as files ending in .collect.
        File dir = new File(AppPathManager.getCollectResource());
        main.findViewById(R.id.tvCollect).performClick();
        assertEquals(main.getString(R.string.tip_canvas_no_empty), ShadowToast.getTextOfLatestToast());
        // An empty canvas only shows a toast and writes no file.
        assertEquals(0, collects(dir).length);

        pickPhoto();
        // The image editor is closed, so the next toolbar tap's dialog becomes the latest one.
        ShadowDialog.getLatestDialog().findViewById(R.id.ivCloseDialog).performClick();
        addCode(R.id.llBarCode, "FAV1");
        addCode(R.id.llQrCode, "FAV2");
        // Left positions are recorded so that the restore can be checked against them.
        int barLeft = group.getChildAt(1).getLeft();
        int qrLeft = group.getChildAt(2).getLeft();

        main.findViewById(R.id.tvCollect).performClick();
        assertEquals(main.getString(R.string.collect_success), ShadowToast.getTextOfLatestToast());
        File[] saved = collects(dir);
        assertEquals(1, saved.length);
        // A favourite file is JSON for PrintInfos, with one entry per canvas item plus the path of
        // a preview image.
        PrintInfos infos = JSON.parseObject(new String(Files.readAllBytes(saved[0].toPath()), StandardCharsets.UTF_8), PrintInfos.class);
        assertEquals(3, infos.getInfos().size());
        // The preview is as wide as the group's maximum width, so it covers every item, including
        // ones outside the view.
        Bitmap preview = BitmapFactory.decodeByteArray(Files.readAllBytes(new File(infos.getPath()).toPath()), 0, (int) new File(infos.getPath()).length());
        assertEquals("preview holds all items", group.getMaxWidth(), preview.getWidth());

        // The canvas is cleared so that the restored items are the only children afterwards.
        confirmClear(true);
        // the gallery's server tabs follow the language the app loads at start
        idleUntil(() -> APP.getInstance().getLanguage() != null);
        Dialog gallery = openMyCollect();
        RecyclerView list = gallery.findViewById(R.id.rvPhotoGallery);
        assertEquals(1, list.getAdapter().getItemCount());
        // Tapping a favourite puts its items back on the canvas in their saved order and
        // positions.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        assertEquals(3, group.getChildCount());
        ImagePrintView image = (ImagePrintView) group.getChildAt(0);
        // The photo's red top-left quarter is back at (3, 3), so the restored image keeps its
        // pixels.
        assertEquals(Color.RED, image.getCurrent().getPixel(3, 3));
        BarCodePrintView bar = (BarCodePrintView) group.getChildAt(1);
        QRCodePrintView qr = (QRCodePrintView) group.getChildAt(2);
        assertEquals("FAV1", bar.getStrContent());
        assertEquals("FAV2", qr.getStrContent());
        assertEquals(barLeft, bar.getLeft());
        assertEquals(qrLeft, qr.getLeft());
        // Packet order follows child order: image 6, barcode 7, QR 8.
        assertEquals("[6, 7, 8]", types(group.packageBleData()));

        // edit mode: select the favourite and delete it
        gallery = openMyCollect();
        list = gallery.findViewById(R.id.rvPhotoGallery);
        // Edit mode makes a tap select the favourite instead of restoring it.
        gallery.findViewById(R.id.ivEdit).performClick();
        idle();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        gallery.findViewById(R.id.ivDelete).performClick();
        idle();
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(0, collects(dir).length);
        // Deleting a favourite removes its file and list entry but does not touch the canvas.
        assertEquals(3, group.getChildCount());
    }

    @Test
    public void favouritesSkipACutShortFile() throws Exception {
        open("PrintIcon");
        File dir = new File(AppPathManager.getCollectResource());
        addCode(R.id.llBarCode, "FAV1");
        main.findViewById(R.id.tvCollect).performClick();
        assertEquals(main.getString(R.string.collect_success), ShadowToast.getTextOfLatestToast());
        // a second favourite whose file was written only in part
        byte[] json = Files.readAllBytes(collects(dir)[0].toPath());
        // Writing only half of the saved JSON leaves a favourite file that cannot be parsed.
        Files.write(new File(dir, "cut.collect").toPath(), Arrays.copyOf(json, json.length / 2));

        idleUntil(() -> APP.getInstance().getLanguage() != null);
        Dialog gallery = openMyCollect();
        RecyclerView list = gallery.findViewById(R.id.rvPhotoGallery);
        // The gallery lists only the whole favourite and leaves out the cut-short file.
        assertEquals(1, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        // Restored items are appended, so the restored barcode is the last child.
        assertEquals("FAV1", ((BarCodePrintView) group.getChildAt(group.getChildCount() - 1)).getStrContent());
    }

    /**
     * Robolectric's own MediaStore shadow hands back a blank 100x100 bitmap for any Uri; this one
     * decodes the picked image as Android does.
     */
    @Implements(MediaStore.Images.Media.class)
    public static class DecodingMedia {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            // try-with-resources closes the stream even if decoding fails; decodeStream returns
            // null for data it cannot decode.
            try (InputStream in = resolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    // --- helpers ---

    private void open(String device) {
        // The device name and the 2.54 width are passed to the base class setup before the
        // activity is built.
        activated(device, 2.54f);
        // Only create() runs here, so the ruler can be drawn once before start and resume post the
        // sbRule range.
        controller = Robolectric.buildActivity(MainActivity.class).create();
        main = controller.get();
        // Robolectric lays views out but does not draw them. The ruler learns its length in its
        // first draw, which on a phone comes before the posted sbRule range reads it.
        main.findViewById(R.id.rvHRuler).draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        // The rest of the lifecycle brings the activity to the resumed, visible, top state that
        // the toolbar taps need.
        controller.start().postCreate(null).resume().visible().topActivityResumed(true);
        idle();
        group = main.findViewById(R.id.printGroup);
    }

    /** Runs the main looper a little past now, so layout passes and short posts run. */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    private Dialog tap(int id) {
        main.findViewById(id).performClick();
        idle();
        // If the click opens no dialog, this returns whichever dialog was opened last.
        return ShadowDialog.getLatestDialog();
    }

    private static String title(Dialog dialog) {
        // The cast holds only for the app's own BaseDialog subclasses.
        return ((com.lanmerix.printmini.ui.dialog.BaseDialog<?>) dialog).getTitle();
    }

    private static void slide(Dialog dialog, int id, int progress) {
        ((CustomSliderSeekBar) dialog.findViewById(id)).setProgress(progress);
        idle();
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same instant; x and y are local to the view that
        // receives the event.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // Recycling returns the event to the MotionEvent pool once it has been dispatched.
        event.recycle();
    }

    private static void tapItem(IPrintView item) {
        float x = item.getWidth() / 2f;
        // A down and up at the item's centre with no move between them counts as a tap, not a
        // drag.
        float y = item.getHeight() / 2f;
        touch(item, MotionEvent.ACTION_DOWN, x, y);
        touch(item, MotionEvent.ACTION_UP, x, y);
        idle();
    }

    /** Opens the colour tab and picks a colour on the disc; returns it. */
    private static int pick(Dialog dialog) {
        dialog.findViewById(R.id.rbColor).performClick();
        idle();
        View picker = dialog.findViewById(R.id.color_picker_view);
        assertTrue(picker.getWidth() > 0);
        // A point right of the disc's centre, halfway down its height, is touched so that the
        // picked colour is read back.
        float x = picker.getWidth() * 0.85f;
        float y = picker.getHeight() / 2f;
        touch(picker, MotionEvent.ACTION_DOWN, x, y);
        touch(picker, MotionEvent.ACTION_UP, x, y);
        idle();
        return ((com.flask.colorpicker.ColorPickerView) picker).getSelectedColor();
    }

    /** Draws one wide stroke on the canvas dialog and taps finish. */
    private static void draw(Dialog dialog) {
        // Ten size steps make the stroke wide enough that full-alpha pixels exist for has() to
        // find.
        for (int i = 0; i < 10; i++) {
            dialog.findViewById(R.id.ivBigSize).performClick();
        }
        View canvas = dialog.findViewById(R.id.canvas);
        touch(canvas, MotionEvent.ACTION_DOWN, 40, 60);
        touch(canvas, MotionEvent.ACTION_MOVE, 160, 70);
        touch(canvas, MotionEvent.ACTION_MOVE, 280, 90);
        touch(canvas, MotionEvent.ACTION_UP, 280, 90);
        // Finish turns the strokes into an image item and opens that item's editor.
        dialog.findViewById(R.id.tvFinish).performClick();
        idle();
    }

    /** Gallery pick through llUploadImg with permissions granted: a 40x40 PNG in four colours. */
    private ImagePrintView pickPhoto() throws Exception {
        // With media permissions granted, the upload button goes straight to the picker, with no
        // permission prompt.
        shadowOf(main.getApplication()).grantPermissions("android.permission.READ_MEDIA_IMAGES",
                "android.permission.READ_MEDIA_VISUAL_USER_SELECTED");
        Bitmap photo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(photo);
        // Each 20x20 quarter gets its own Canvas, because a clip only ever narrows: red top left,
        // green top right, yellow bottom left, blue bottom right.
        canvas.clipRect(0, 0, 20, 20);
        canvas.drawColor(Color.RED);
        canvas = new Canvas(photo);
        canvas.clipRect(20, 0, 40, 20);
        canvas.drawColor(Color.GREEN);
        canvas = new Canvas(photo);
        canvas.clipRect(0, 20, 20, 40);
        canvas.drawColor(Color.YELLOW);
        canvas = new Canvas(photo);
        canvas.clipRect(20, 20, 40, 40);
        canvas.drawColor(Color.BLUE);
        File file = new File(main.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quarter colours survive decoding exactly.
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        int before = group.getChildCount();
        main.findViewById(R.id.llUploadImg).performClick();
        idle();
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(10000, request.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, request.intent.getAction());
        // The picked file's Uri is delivered as an OK result for the chooser request.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        idle();
        assertEquals(before + 1, group.getChildCount());
        // The new item is appended, so it sits at the old child count.
        ImagePrintView image = (ImagePrintView) group.getChildAt(before);
        // the app keeps its own copy of the picked image
        assertTrue(image.getUriStr().startsWith(AppPathManager.getImageResource()));
        assertTrue(new File(image.getUriStr()).length() > 0);
        return image;
    }

    /**
     * Opens the template dialog and waits until the server's first template tab is chosen and its
     * templates are shown (a later list would replace the favourites), then taps "my collect".
     */
    private Dialog openMyCollect() {
        main.findViewById(R.id.llTemplate).performClick();
        Dialog gallery = ShadowDialog.getLatestDialog();
        RadioGroup tabs = gallery.findViewById(R.id.rgTabs);
        RecyclerView list = gallery.findViewById(R.id.rvPhotoGallery);
        // The adapter present at first is recorded; the wait below ends only once the server list
        // has replaced it and at least two tabs exist.
        RecyclerView.Adapter<?> collect = list.getAdapter();
        idleUntil(() -> tabs.getChildCount() >= 2 && list.getAdapter() != collect);
        // Tab 0 is then tapped, after the replacing list, so the favourites are not overwritten.
        tabs.getChildAt(0).performClick();
        idle();
        return gallery;
    }

    /** Adds a bar or QR code through its toolbar button and closes the editor. */
    private IPrintView addCode(int button, String content) {
        Dialog dialog = tap(button);
        ((EditText) dialog.findViewById(R.id.etInput)).setText(content);
        dialog.findViewById(R.id.ivCloseDialog).performClick();
        idle();
        // The newest item is the last child.
        return (IPrintView) group.getChildAt(group.getChildCount() - 1);
    }

    private void confirmClear(boolean ok) {
        Dialog confirm = tap(R.id.tvClear);
        // Both buttons close the dialog; only OK empties the canvas.
        confirm.findViewById(ok ? R.id.tvOk : R.id.tvCancel).performClick();
        idle();
        assertFalse(confirm.isShowing());
    }

    private static File[] collects(File dir) {
        File[] files = dir.listFiles((d, name) -> name.endsWith(".collect"));
        // listFiles returns null when the folder does not exist, which is treated as no
        // favourites.
        return files == null ? new File[0] : files;
    }

    private static Bitmap shown(IPrintView view) {
        // The cast assumes the content view is an ImageView showing a BitmapDrawable.
        return ((BitmapDrawable) ((ImageView) view.getContentView()).getDrawable()).getBitmap();
    }

    /** Whether some pixel is within a small distance of the colour (filtered copies blur edges). */
    private static boolean has(Bitmap bitmap, int colour) {
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                int p = bitmap.getPixel(x, y);
                // A pixel matches when it is nearly opaque and each channel is within 7 of the
                // colour.
                if (Color.alpha(p) > 250 && Math.abs(Color.red(p) - Color.red(colour)) < 8
                        && Math.abs(Color.green(p) - Color.green(colour)) < 8
                        && Math.abs(Color.blue(p) - Color.blue(colour)) < 8) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A vertical ruler's length as drawn, in tenths: from its first tick to its last, measured
     * near its right edge (where only ticks are drawn) with the step of its first centimetre.
     */
    private static int tenths(View ruler) {
        Bitmap shot = Bitmap.createBitmap(ruler.getWidth(), ruler.getHeight(), Bitmap.Config.ARGB_8888);
        ruler.draw(new Canvas(shot));
        // Scans leftward from the right edge for the last column that has any ink.
        int x = shot.getWidth() - 1;
        while (x > 0 && !inked(shot, x, -1)) {
            x--;
        }
        // Moves two pixels inside that column before reading the ticks.
        x -= 2;
        List<Integer> starts = new ArrayList<>();
        int last = -1;
        for (int y = 0; y < shot.getHeight(); y++) {
            if (inked(shot, x, y)) {
                // A run starts where an inked pixel follows an uninked one, or at the top row;
                // each run start is one tick.
                if (y == 0 || !inked(shot, x, y - 1)) {
                    starts.add(y);
                }
                last = y;
            }
        }
        // The step is taken over the first ten intervals (eleven ticks), so at least eleven ticks
        // must be found; for example, starts at 0 and 100 give a step of 10, and a last inked row
        // at 250 then returns 25.
        float step = (starts.get(10) - starts.get(0)) / 10f;
        return Math.round((last - starts.get(0)) / step);
    }

    /** Whether the pixel (or, for y -1, any pixel of the column) is drawn. */
    private static boolean inked(Bitmap shot, int x, int y) {
        if (y >= 0) {
            // With y at 0 or above, only that one pixel is checked.
            return Color.alpha(shot.getPixel(x, y)) > 0;
        }
        for (int i = 0; i < shot.getHeight(); i++) {
            if (Color.alpha(shot.getPixel(x, i)) > 0) {
                return true;
            }
        }
        return false;
    }

    /** Item types of the packet packageBleData builds, in packet order. */
    private static String types(byte[] data) {
        List<Integer> types = new ArrayList<>();
        // The 4-byte little-endian value at offset 12 is where the block starts; the block's own
        // length is at block + 4 and counts from after its 8-byte head.
        int block = le(data, 12, 4);
        int end = block + 8 + le(data, block + 4, 4);
        // Groups begin 32 bytes after the block head, and each one spans 8 bytes plus the length
        // stored at its offset + 4; for example, block 20 with length 100 ends at 128 and its
        // first group is at 60.
        for (int g = block + 8 + 32; g < end; g += 8 + le(data, g + 4, 4)) {
            int groupEnd = g + 8 + le(data, g + 4, 4);
            // Inside each group, items also start 32 bytes past the 8-byte head, and each item's
            // type is its first 2 bytes.
            for (int i = g + 8 + 32; i < groupEnd; i += 8 + le(data, i + 4, 4)) {
                types.add(le(data, i, 2));
            }
        }
        return types.toString();
    }

    private static int le(byte[] data, int off, int len) {
        int v = 0;
        for (int i = len - 1; i >= 0; i--) {
            // Reads from the highest byte down, so bytes 07 00 give 7.
            v = (v << 8) | (data[off + i] & 0xFF);
        }
        return v;
    }
}
