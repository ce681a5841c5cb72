/*
 * Drives MainActivity under Robolectric. Each test activates a device, builds the activity, opens
 * an editor dialog from the bottom bar, acts on that dialog's views, and checks the TextPrintView
 * the dialog made on the PrintViewGroup, found by the dialog's uid. Every click or drag is
 * followed by idle() so that posted work has run before the asserts; the few clicks made without
 * it check a state before the next layout. The two print-data checks read packageBleData through
 * the little-endian helpers at the end.
 */
package com.lanmerix.printmini.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanmerix.printmini.APP;
import com.lanmerix.printmini.AppTestBase;
import com.lanmerix.printmini.R;
import com.lanmerix.printmini.bean.DialogEvent;
import com.lanmerix.printmini.ui.dialog.BaseDialog;
import com.lanmerix.printmini.view.print.PrintViewGroup;
import com.lanmerix.printmini.view.print.TextPrintView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Text, counter and date items made on the main screen through their editor dialogs (TextDialog,
 * TimeDialog), behind the cartridge check: taps on the dialogs' own views, the item on the canvas
 * and, for the counter, the print data that packageBleData builds. The colour tab is offered for
 * PrintMini/MBrush and the counter tab for the other devices, so each test activates the device
 * whose tabs it needs.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class TextItemsTest extends AppTestBase {

    /**
     * The activity under test, set by start(). Every helper reaches the canvas and dialogs through
     * it, so start() must run first in each test.
     */
    private MainActivity main;

    /**
     * Activation comes before the activity is built, since the activity picks the editor tabs for
     * the active device during setup.
     */
    private void start(String device) {
        activated(device, 2.54f);
        main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        idle();
    }

    /**
     * Advances the paused main looper's clock by 500 ms and runs every task due in that span, so
     * the delayed posts and layout passes a click causes have happened before the next assert.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
    }

    private PrintViewGroup canvas() {
        return main.findViewById(R.id.printGroup);
    }

    /**
     * The dialog and the item it edits share a uid. This gives null when the canvas has no item
     * with that uid, which textItem and dateItem check with assertNotNull.
     */
    private TextPrintView item(BaseDialog<?> dialog) {
        return (TextPrintView) canvas().findPrintView(dialog.getUid());
    }

    private static void tap(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle();
    }

    /** The "+" of a NumberAdjustView. */
    private static void plus(Dialog dialog, int id) {
        dialog.findViewById(id).findViewById(R.id.iv_plus).performClick();
        idle();
    }

    /**
     * Sends the points as one gesture: the first pair is ACTION_DOWN, the last ACTION_UP and any
     * in between ACTION_MOVE, 20 ms apart from one down time. Four floats give DOWN then UP at the
     * same spot; eight give DOWN, MOVE, MOVE, UP at t, t+20, t+40 and t+60. An odd trailing float
     * is dropped by n = length / 2.
     */
    private static void touch(View view, float... xy) {
        long t = SystemClock.uptimeMillis();
        int n = xy.length / 2;
        for (int i = 0; i < n; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == n - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // dispatchTouchEvent runs synchronously, so the event can go back to the pool right
            // after it.
            MotionEvent e = MotionEvent.obtain(t, t + 20L * i, action, xy[2 * i], xy[2 * i + 1], 0);
            view.dispatchTouchEvent(e);
            e.recycle();
        }
        idle();
    }

    /** A touch outside the colour disc to the right of its centre: hue 0, full saturation. */
    private static void pickRed(Dialog dialog) {
        View picker = dialog.findViewById(R.id.color_picker_view);
        // A zero width means the dialog is not laid out yet, and the computed point would then be
        // (0, 0).
        assertTrue(picker.getWidth() > 0);
        // Twice the width lies outside the view, for example 600 for a 300 px picker, with y on
        // the centre line.
        float x = picker.getWidth() * 2f;
        float y = picker.getHeight() / 2f;
        touch(picker, x, y, x, y);
    }

    @Test
    public void textItem() {
        start("PrintMini");
        main.findViewById(R.id.llText).performClick();
        idle();
        // main.dialog is the text editor the click opened; its uid is the one the new item gets.
        BaseDialog<?> dialog = main.dialog;
        ((EditText) dialog.findViewById(R.id.etInput)).setText("Label");
        // Typing alone creates the item: after this idle the canvas holds exactly one child.
        idle();
        TextPrintView item = item(dialog);
        assertNotNull(item);
        assertEquals(1, canvas().getChildCount());
        assertEquals("Label", item.getStrContent());
        assertEquals(1, item.getTextType());
        // 72 is the size a new text item starts with; the style tab's buttons change it below.
        assertEquals(72f, item.getTextSize(), 0f);

        tap(dialog, R.id.rbStyle);
        tap(dialog, R.id.btnFontSizeMid);
        assertEquals(36f, item.getTextSize(), 0f);
        // One tap of plus takes the scale to 1.1; the 1e-4 delta absorbs float rounding in the
        // step.
        plus(dialog, R.id.scaleNumberAdjustView);
        assertEquals(1.1f, item.getScale(), 1e-4f);
        tap(dialog, R.id.cbFontBold);
        tap(dialog, R.id.cbItalic);
        tap(dialog, R.id.cbUnderLine);
        tap(dialog, R.id.cbCenter);
        assertTrue(item.isBold() && item.isItalic() && item.isUnderLine() && item.isCenter());
        plus(dialog, R.id.spaceNumberAdjustView);
        assertEquals(0.04f, item.getSpace(), 1e-6f);
        tap(dialog, R.id.btnLineSpace1Half);
        // The item reports 1.5 + 0.8 after the 1.5 button, and dateItem's single plus gives 1 +
        // 0.8, so in both dialogs the item's line spacing sits 0.8 above the chosen value.
        assertEquals(1.5f + 0.8f, item.getLineSpace(), 1e-4f);
        tap(dialog, R.id.rbTextV);
        assertEquals("V", item.getTextDir());

        tap(dialog, R.id.rbColor);
        // getColor must equal Color.RED exactly, so the touch has to map to hue 0 at full
        // saturation.
        pickRed(dialog);
        assertEquals(Color.RED, item.getColor());

        tap(dialog, R.id.rbAlign);
        assertAligns(dialog, item);

        // A font from the font list arrives as its local file (the list itself comes from the
        // vendor server): the dialog's row tap sends this event.
        String font = "/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf";
        // Calls the activity's dialog callback directly with the event a font row sends, so
        // neither the font list nor the network is needed; the last argument routes the event to
        // this dialog's item.
        main.OnDialogCallBack("Dialog_Text", new DialogEvent("event_font_text_change", font, "DejaVuSans.ttf", dialog.getUid()));
        assertEquals(font, item.getFontPath());
        assertEquals("DejaVuSans.ttf", item.getNetFontPath());
        // A non-null typeface shows that the file at the path was loaded into the item's TextView.
        assertNotNull(((TextView) item.getContentView()).getTypeface());
    }

    /** The six aligns and the four one-pixel moves of the align tab. */
    private void assertAligns(Dialog dialog, TextPrintView item) {
        // Canvas size in pixels; the right, bottom and centre aligns are checked against it.
        int w = canvas().getWidth();
        int h = canvas().getHeight();
        tap(dialog, R.id.ivLeftAlign);
        tap(dialog, R.id.ivTopAlign);
        assertEquals(0, item.getLeft());
        assertEquals(0, item.getTop());
        tap(dialog, R.id.ivMoveRight);
        tap(dialog, R.id.ivMoveBottom);
        assertEquals(1, item.getLeft());
        assertEquals(1, item.getTop());
        tap(dialog, R.id.ivMoveLeft);
        tap(dialog, R.id.ivMoveTop);
        assertEquals(0, item.getLeft());
        assertEquals(0, item.getTop());
        // an align or a move shifts the whole item: its size is the same before the next layout
        int width = item.getWidth();
        int height = item.getHeight();
        // These four clicks run without idle, so no layout pass falls between them and the size
        // check: right and bottom aligns, then one step left and one up.
        dialog.findViewById(R.id.ivRightAlign).performClick();
        dialog.findViewById(R.id.ivBottomAlign).performClick();
        dialog.findViewById(R.id.ivMoveLeft).performClick();
        dialog.findViewById(R.id.ivMoveTop).performClick();
        assertEquals(width, item.getWidth());
        assertEquals(height, item.getHeight());
        // From w - measuredWidth - 1, and the same at the top, one move right and one down bring
        // the item back to the right and bottom edges.
        tap(dialog, R.id.ivMoveRight);
        tap(dialog, R.id.ivMoveBottom);
        assertEquals(w - item.getMeasuredWidth(), item.getLeft());
        assertEquals(h - item.getMeasuredHeight(), item.getTop());
        tap(dialog, R.id.ivHAlign);
        tap(dialog, R.id.ivVAlign);
        // Integer division: with w 720 and a measured width of 301, the left is 209.
        assertEquals((w - item.getMeasuredWidth()) / 2, item.getLeft());
        assertEquals((h - item.getMeasuredHeight()) / 2, item.getTop());
    }

    /** Deleting all the typed text keeps the item, empty, on the canvas. */
    @Test
    public void emptyTextLeavesAnEmptyItem() {
        start("PrintIcon");
        main.findViewById(R.id.llText).performClick();
        idle();
        EditText input = main.dialog.findViewById(R.id.etInput);
        // Setting "A" and then "" first makes the item and then empties it, so the test covers an
        // item left blank rather than one never made.
        input.setText("A");
        input.setText("");
        idle();
        TextPrintView item = item(main.dialog);
        assertEquals("", item.getStrContent());
        assertEquals(1, canvas().getChildCount());
        // The blank item still goes to the printer as a text item (Suid type 3).
        byte[] data = canvas().packageBleData();
        int group = le32(data, 12) + 8 + 32;
        assertEquals(1, le32(data, group + 8 + 24));
        assertEquals(3, le16(data, group + 8 + 32));
    }

    @Test
    public void counterItem() {
        start("PrintIcon");
        main.findViewById(R.id.llText).performClick();
        idle();
        BaseDialog<?> dialog = main.dialog;
        // rbCounter is shown for PrintIcon; PrintMini and MBrush get the colour tab instead.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.rbCounter).getVisibility());
        tap(dialog, R.id.rbCounter);
        // Switching the counter on turns the item into a counter (text type 2) whose content
        // starts as 0001.
        tap(dialog, R.id.ivCbCounter);
        TextPrintView item = item(dialog);
        assertTrue(item.isiCounter());
        assertEquals(2, item.getTextType());
        assertEquals("0001", item.getStrContent());

        tap(dialog, R.id.ivAddStart);
        ((EditText) dialog.findViewById(R.id.etEndValue)).setText("500");
        tap(dialog, R.id.ivAddStep);
        tap(dialog, R.id.ivBigStrLen);
        tap(dialog, R.id.ivBigStrLen);
        idle();
        // After start +1 to 2, end 500, step +1 to 2 and two taps of ivBigStrLen, the content is
        // the start value 2 written with 2 digits.
        assertEquals("02", item.getStrContent());
        assertEquals(2, item.getStartValue());
        assertEquals(500, item.getEndValue());
        assertEquals(2, item.getStepValue());
        assertEquals(2, item.getStrLen());

        // The print data: header, global block, content block with one group holding one counter
        // item (Suid type 4) whose head carries start, end, step and digits.
        byte[] data = canvas().packageBleData();
        assertEquals('P', data[0]);
        assertEquals('G', data[1]);
        // Each offset below is built from the one before it by adding 8 + 32, and the counter's
        // head by a further 8.
        int content = le32(data, 12);
        assertEquals(1, le32(data, content + 8 + 24));
        int group = content + 8 + 32;
        assertEquals(1, le32(data, group + 8 + 24));
        int counter = group + 8 + 32;
        // 4 here marks the counter; the blank text item in emptyTextLeavesAnEmptyItem reads 3 at
        // the same place.
        assertEquals(4, le16(data, counter));
        int head = counter + 8;
        // Start, end and step are little-endian ints at head + 8, 12 and 16, and the digit count
        // is one byte at head + 20. These are the values set through the dialog above.
        assertEquals(2, le32(data, head + 8));
        assertEquals(500, le32(data, head + 12));
        assertEquals(2, le32(data, head + 16));
        assertEquals(2, data[head + 20]);
        assertEquals(10, data[head + 21]);

        // Switching the counter off leaves the item with empty content.
        tap(dialog, R.id.ivCbCounter);
        assertFalse(item.isiCounter());
        assertEquals("", item.getStrContent());
    }

    @Test
    public void dateItem() {
        start("PrintMini");
        main.findViewById(R.id.llTime).performClick();
        idle();
        // The date editor is main.timeDialog, not main.dialog. Its item exists as soon as the
        // editor opens, with no typing.
        BaseDialog<?> dialog = main.timeDialog;
        TextPrintView item = item(dialog);
        assertNotNull(item);
        assertTrue(item.isTime());
        assertEquals(3, item.getTextType());
        assertEquals(2, item.getTimeFormat());
        // The expected string is built with the same pattern and locale, so the check holds on any
        // day.
        assertEquals(new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date()), item.getStrContent());

        // One row up the wheel: the next format, "yyyy/MM/dd HH:mm:ss".
        View wheel = dialog.findViewById(R.id.whDateFormat);
        // With the xhdpi qualifier the scaled density is 2, so one row is 18 × 2 × 2.2 = 79.2 px.
        float row = 18 * wheel.getResources().getDisplayMetrics().scaledDensity * 2.2f;
        float x = wheel.getWidth() / 2f;
        float y = wheel.getHeight() / 2f;
        // Down at the centre, a move half a row up, then a move and the up a full row above, which
        // drags the wheel by one row.
        touch(wheel, x, y, x, y - row / 2, x, y - row, x, y - row);
        assertEquals(3, item.getTimeFormat());
        // 19 characters is the length of a filled-in "yyyy/MM/dd HH:mm:ss".
        assertEquals(19, item.getStrContent().length());

        dialog.findViewById(R.id.tvDate).performClick();
        idle();
        // tvDate opens a platform DatePickerDialog, fetched as the latest dialog shown. updateDate
        // followed by the positive button is what a user's pick does.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2024, Calendar.MARCH, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The picked date carries no time, so the content shows 00:00:00; APP also keeps the date
        // as its selected time.
        assertEquals("2024/03/05 00:00:00", item.getStrContent());
        assertEquals("2024/03/05", new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(APP.getInstance().getSelectTime()));

        tap(dialog, R.id.rbStyle);
        tap(dialog, R.id.btnFontSizeSmall);
        assertEquals(24f, item.getTextSize(), 0f);
        tap(dialog, R.id.cbFontBold);
        assertTrue(item.isBold());
        plus(dialog, R.id.lineSpaceNumberAdjustView);
        assertEquals(1 + 0.8f, item.getLineSpace(), 1e-4f);
        tap(dialog, R.id.rbTextH);
        assertEquals("H", item.getTextDir());
        tap(dialog, R.id.rbColor);
        pickRed(dialog);
        assertEquals(Color.RED, item.getColor());
        tap(dialog, R.id.rbAlign);
        tap(dialog, R.id.ivLeftAlign);
        tap(dialog, R.id.ivMoveRight);
        // A left align and then one move right give left 1, as in assertAligns.
        assertEquals(1, item.getLeft());
    }

    @Test
    public void fontSizePopup() {
        start("PrintIcon");
        main.findViewById(R.id.llText).performClick();
        idle();
        ((EditText) main.dialog.findViewById(R.id.etInput)).setText("Label");
        idle();
        tap(main.dialog, R.id.rbStyle);
        // Row 1 of the size list gives 36 in the text dialog; row 10 gives 10.5 in the date dialog
        // below.
        pickFontSize(main.dialog, 1);
        assertEquals(36f, item(main.dialog).getTextSize(), 0f);
        // The text dialog is closed before the date one opens, which is what gives the popup's
        // context check below its meaning.
        main.dialog.findViewById(R.id.ivCloseDialog).performClick();
        idle();

        main.findViewById(R.id.llTime).performClick();
        idle();
        tap(main.timeDialog, R.id.rbStyle);
        PopupWindow popup = pickFontSize(main.timeDialog, 10);
        assertEquals(10.5f, item(main.timeDialog).getTextSize(), 0f);
        // built for this dialog: the closed one of the text dialog is not kept
        assertSame(main.timeDialog.getContext(), popup.getContentView().getContext());
    }

    /** Opens the size list from the dialog's select button and taps its row at position. */
    private static PopupWindow pickFontSize(Dialog dialog, int position) {
        tap(dialog, R.id.ivFontSizeSelect);
        // The application shadow records the latest PopupWindow shown, so the popup is found
        // without a reference from the dialog.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        RecyclerView list = (RecyclerView) popup.getContentView();
        // A RecyclerView only binds holders for rows it has laid out. The row is therefore
        // scrolled in and laid out first, since findViewHolderForAdapterPosition gives null for an
        // unbound far row such as 10.
        list.scrollToPosition(position);
        idle();
        assertTrue(list.findViewHolderForAdapterPosition(position).itemView.performClick());
        idle();
        assertFalse(popup.isShowing());
        return popup;
    }

    /**
     * Reads two bytes as an unsigned little-endian value: 0x34 then 0x12 gives 0x1234. The & 0xFF
     * stops a negative byte from filling the high bits.
     */
    private static int le16(byte[] b, int i) {
        return (b[i] & 0xFF) | (b[i + 1] & 0xFF) << 8;
    }

    /**
     * Two le16 reads, the second shifted up 16 bits: bytes 01 00 00 00 give 1. A set top bit in
     * the last byte makes the result negative.
     */
    private static int le32(byte[] b, int i) {
        return le16(b, i) | le16(b, i + 2) << 16;
    }
}
