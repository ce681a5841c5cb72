package com.lanmerix.printmini;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.jallaza.dxapp.lib.base.adapter.AbstractBaseAdapter;
import com.jallaza.dxapp.lib.helper.SPHelper;
import com.lanmerix.printmini.bean.Language;
import com.lanmerix.printmini.bean.Resource;
import com.lanmerix.printmini.bean.ResourceItem;
import com.lanmerix.printmini.bean.Template;
import com.lanmerix.printmini.helper.AppPathManager;
import com.lanmerix.printmini.ui.activity.MainActivity;
import com.lanmerix.printmini.ui.dialog.main.ImageOpDialog;
import com.lanmerix.printmini.view.print.ImagePrintView;
import com.lanmerix.printmini.view.print.TextPrintView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.List;

import standin.server.StandIn;

/**
 * Issue 7's jobs from the app's start against the loopback stand-in vendor server: language and
 * resource sync (and its LitePal fallback), fonts in the text and time dialogs, library images,
 * server templates with their font prompt, template upload, and the refused cartridge code.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h740dp-xhdpi")
public class VendorServerJobsTest extends AppTestBase {

    @BeforeClass
    public static void server() {
        StandIn.start();
    }

    @Test
    public void launchSyncsLanguageAndResources() {
        // The test polls until both resource sets are non-null, because the language alone does
        // not show that the resource answers have been applied.
        idleUntil(() -> APP.getInstance().getFontRes() != null && APP.getInstance().getImageRes() != null);
        // Robolectric's locale is en-US: the seed's language 2, with image set 3 and font set 4
        assertEquals("en-US", APP.getInstance().getLanguage().getTarget_name());
        assertEquals(2, APP.getInstance().getLanguage().getLanguageId());
        assertEquals(3, APP.getInstance().getImageRes().getResourceId());
        assertEquals(4, APP.getInstance().getFontRes().getResourceId());
    }

    @Test
    public void serverDownUsesTheLitePalCache() {
        // the launch sync fills the cache
        idleUntil(() -> APP.getInstance().getFontRes() != null
                && LitePal.findAll(Language.class).size() == 4
                && LitePal.where("languageid=?", "2").find(Resource.class).size() == 2);
        StandIn.stop();
        try {
            // the same pair of calls the language setting makes
            APP.getInstance().reset();
            APP.getInstance().getLanguagesFromNet();
            // The same ids as with the server up show that the cache holds the same sets the
            // launch sync chose.
            idleUntil(() -> APP.getInstance().getFontRes() != null);
            assertEquals("en-US", APP.getInstance().getLanguage().getTarget_name());
            assertEquals(3, APP.getInstance().getImageRes().getResourceId());
            assertEquals(4, APP.getInstance().getFontRes().getResourceId());
        } finally {
            // The server is restarted in finally, so a failed assertion does not leave the
            // remaining tests without a server.
            StandIn.start();
        }
    }

    @Test
    public void textDialogDownloadsAndUsesAFont() {
        MainActivity main = startMain();
        main.findViewById(R.id.llText).performClick();
        Dialog dialog = typeText("Hello");
        TextPrintView text = (TextPrintView) printGroup(main).getChildAt(0);

        // rbStyle is the tab clicked away to before each retry of rbFont, and DejaVuSans.ttf is
        // the first font of category 0; the returned path is the local file chooseFont found.
        String path = chooseFont(dialog, R.id.rbStyle, 0, "DejaVuSans.ttf", text);
        // getFontPath holds the downloaded file, while getNetFontPath keeps the server's resurl,
        // so both the copy and its source are recorded.
        assertEquals(path, text.getFontPath());
        assertEquals("DejaVuSans.ttf", text.getNetFontPath());
        // A typeface other than the default shows that the file was loaded into the text view, not
        // only that its path was stored.
        assertNotSame(Typeface.DEFAULT, ((TextView) text.getContentView()).getTypeface());
    }

    @Test
    public void timeDialogDownloadsAndUsesAFont() {
        MainActivity main = startMain();
        main.findViewById(R.id.llTime).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // No text is typed for the time item: clicking llTime alone adds it, so the test waits for
        // one child in printGroup.
        idleUntil(() -> printGroup(main).getChildCount() == 1);
        TextPrintView time = (TextPrintView) printGroup(main).getChildAt(0);
        assertTrue(time.isTime());

        // second category ("Serif & Mono"), first font
        String path = chooseFont(dialog, R.id.rbStyle, 1, "DejaVuSerif.ttf", time);
        assertEquals(path, time.getFontPath());
        assertNotSame(Typeface.DEFAULT, ((TextView) time.getContentView()).getTypeface());
    }

    @Test
    public void textDialogClosedWhileAFontDownloads() {
        MainActivity main = startMain();
        main.findViewById(R.id.llText).performClick();
        Dialog dialog = typeText("Hello");
        TextPrintView text = (TextPrintView) printGroup(main).getChildAt(0);
        // fontList returns only once the first row is DejaVuSans.ttf, so the download below
        // targets a known font.
        RecyclerView fonts = fontList(dialog, R.id.rbStyle);
        // the font previews are kept for later, as the image library's are
        File preview = new File(AppPathManager.getImageResource(), "font_dejavu_sans.png");
        // The test waits for the stored preview file before closing the dialog, so that file
        // exists while the font download runs.
        idleUntil(preview::isFile);
        downloadWhileClosed(dialog, fonts, "DejaVuSans.ttf", text);
    }

    @Test
    public void timeDialogClosedWhileAFontDownloads() {
        MainActivity main = startMain();
        main.findViewById(R.id.llTime).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        idleUntil(() -> printGroup(main).getChildCount() == 1);
        RecyclerView fonts = fontList(dialog, R.id.rbStyle);
        // There is no preview wait here; the time dialog case only checks that a download started
        // before closing lands in the reopened dialog.
        downloadWhileClosed(dialog, fonts, "DejaVuSans.ttf", (TextPrintView) printGroup(main).getChildAt(0));
    }

    @Test
    public void imageAndFontListsReportTheRowsTheyShow() {
        MainActivity main = startMain();
        main.findViewById(R.id.llLocalImg).performClick();
        Dialog images = ShadowDialog.getLatestDialog();
        RadioGroup categories = images.findViewById(R.id.rgImg);
        RecyclerView grid = images.findViewById(R.id.rvImgs);
        // Rows is registered before the data arrives, so every notification the adapter sends from
        // here on is counted.
        Rows shown = new Rows(grid);
        idleUntil(() -> this.<ResourceItem>data(grid).size() == 3);
        shown.check();
        // the second category from the server, then the first from memory
        idleUntil(() -> categories.getChildCount() == 2);
        // After each category switch the adapter's item count must match the count reported
        // through notifications; a mismatch would leave RecyclerView laying out rows it was never
        // told about.
        categories.getChildAt(1).performClick();
        idleUntil(() -> "red.png".equals(this.<ResourceItem>data(grid).get(0).getResurl()));
        shown.check();
        categories.getChildAt(0).performClick();
        shown.check();
        images.findViewById(R.id.ivCloseDialog).performClick();

        main.findViewById(R.id.llText).performClick();
        Dialog text = typeText("Hello");
        checkFontTabs(text);
        text.findViewById(R.id.ivCloseDialog).performClick();
        main.findViewById(R.id.llTime).performClick();
        checkFontTabs(ShadowDialog.getLatestDialog());
    }

    /** The font lists of the two tabs, each from the server, then the first from memory. */
    private void checkFontTabs(Dialog dialog) {
        RecyclerView list = dialog.findViewById(R.id.rvFonts);
        Rows shown = new Rows(list);
        fontList(dialog, R.id.rbStyle);
        shown.check();
        TabLayout tabs = dialog.findViewById(R.id.tbFonts);
        tabs.getTabAt(1).select();
        // The second tab holds four fonts and the first two; the return to the first tab asserts
        // at once without waiting, since that list is expected from memory.
        idleUntil(() -> this.<ResourceItem>data(list).size() == 4);
        shown.check();
        tabs.getTabAt(0).select();
        assertEquals(2, this.<ResourceItem>data(list).size());
        shown.check();
    }

    /**
     * In a text or time dialog showing the first category: starts the first font's download and
     * closes the dialog at once; once the font is in, taps the item: the same dialog shows the
     * font as downloaded, and it can be used.
     */
    private void downloadWhileClosed(Dialog dialog, RecyclerView fonts, String resurl, TextPrintView item) {
        // fontList has already waited for this view holder, so findViewHolderForAdapterPosition
        // cannot return null here.
        fonts.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivDownload).performClick();
        // Closing right after the click leaves the download running while the dialog is hidden,
        // which is the case under test.
        dialog.findViewById(R.id.ivCloseDialog).performClick();
        File font = new File(AppPathManager.getFontResource(), resurl);
        idleUntil(font::isFile);
        // Half a second more of looper time after the file appears lets the app finish handling
        // the completed download while the dialog is still closed.
        long pause = System.currentTimeMillis() + 500;
        idleUntil(() -> System.currentTimeMillis() > pause);
        // The completed download must not reopen the dialog by itself.
        assertFalse(dialog.isShowing());

        // The tap on the canvas item must show the very dialog object kept from before, which the
        // next assertion checks.
        tapItem(item);
        assertTrue(dialog.isShowing());
        // Both the progress bar and the download icon must be gone, showing that the rebound row
        // reflects the download done while closed.
        idleUntil(() -> fonts.findViewHolderForAdapterPosition(0) != null
                && fonts.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.pbStorage).getVisibility() == View.GONE
                && fonts.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivDownload).getVisibility() == View.GONE);
        // The row's data now carries the local path, which is what a tap on the row uses to set
        // the font.
        assertEquals(font.getPath(), this.<ResourceItem>data(fonts).get(0).getLocalPath());
        fonts.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(font.getPath(), item.getFontPath());
    }

    @Test
    public void libraryImageBecomesAnImageItem() {
        MainActivity main = startMain();
        main.findViewById(R.id.llLocalImg).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RadioGroup categories = dialog.findViewById(R.id.rgImg);
        idleUntil(() -> categories.getChildCount() == 2);
        assertEquals("Shapes", ((RadioButton) categories.getChildAt(0)).getText().toString());
        RecyclerView images = dialog.findViewById(R.id.rvImgs);
        // thumbnails of the first category
        idleUntil(() -> loaded(images, 0, R.id.ivImg));

        categories.getChildAt(1).performClick();
        idleUntil(() -> images.findViewHolderForAdapterPosition(0) != null
                && "red.png".equals(this.<ResourceItem>data(images).get(0).getResurl()));
        images.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Tapping a library image adds one ImagePrintView to the canvas, so the test waits for
        // exactly one child.
        idleUntil(() -> printGroup(main).getChildCount() == 1);

        ImagePrintView image = (ImagePrintView) printGroup(main).getChildAt(0);
        assertEquals("red.png", image.getNetPath());
        // The local copy sits under AppPathManager.getImageResource(), named after its resurl,
        // while getNetPath keeps the resurl itself.
        assertEquals(new File(AppPathManager.getImageResource(), "red.png").getPath(), image.getPath());
        assertTrue(new File(image.getPath()).isFile());
        assertFalse(dialog.isShowing());
        // The library dialog closes, and the image's operations dialog takes its place as the
        // latest dialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ImageOpDialog);
    }

    @Test
    public void serverTemplateAsksForItsFontAndFillsTheCanvas() {
        MainActivity main = startMain();
        main.findViewById(R.id.llTemplate).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RadioGroup tabs = dialog.findViewById(R.id.rgTabs);
        // "my collect" and the server's two types for en-US
        idleUntil(() -> tabs.getChildCount() == 3);
        assertEquals("Labels", ((RadioButton) tabs.getChildAt(1)).getText().toString());
        assertEquals("Uploaded", ((RadioButton) tabs.getChildAt(2)).getText().toString());
        RecyclerView list = dialog.findViewById(R.id.rvPhotoGallery);
        // the first server tab is opened: template 3 (with fonts not yet here) is the second
        idleUntil(() -> loaded(list, 1, R.id.ivTemplate));
        assertTrue(this.<Template>data(list).get(1).getContent().contains("DejaVuSerif.ttf"));
        // The tapped template names DejaVuSerif.ttf, which has not been downloaded, so the font
        // prompt appears instead of the canvas being filled at once.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();

        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.tip_download_font_res),
                ((TextView) prompt.findViewById(R.id.tvMessage)).getText().toString());
        // Confirming the prompt starts the font downloads; the canvas then receives the template's
        // two items.
        prompt.findViewById(R.id.tvOk).performClick();
        // a text in DejaVu Serif and a date in DejaVu Sans Mono, both fetched from the font folder
        File serif = new File(AppPathManager.getFontResource(), "DejaVuSerif.ttf");
        File mono = new File(AppPathManager.getFontResource(), "DejaVuSansMono.ttf");
        // The font paths are part of the wait because the items can appear on the canvas before
        // their fonts are set.
        idleUntil(() -> printGroup(main).getChildCount() == 2
                && serif.getPath().equals(((TextPrintView) printGroup(main).getChildAt(0)).getFontPath())
                && mono.getPath().equals(((TextPrintView) printGroup(main).getChildAt(1)).getFontPath()));
        assertEquals("Serif", ((TextPrintView) printGroup(main).getChildAt(0)).getStrContent());
        assertTrue(serif.isFile() && mono.isFile());
        // the date comes back as a time item in its stored format, so it prints as a date
        TextPrintView date = (TextPrintView) printGroup(main).getChildAt(1);
        assertTrue(date.isTime());
        assertEquals("yyyy-MM-dd", date.getTimeFormatStr());
    }

    @Test
    public void uploadedTemplateIsListed() {
        MainActivity main = startMain();
        String marker = "Up" + Long.toString(System.currentTimeMillis() % 1000000000L, 36);
        main.findViewById(R.id.llText).performClick();
        Dialog text = typeText(marker);
        text.findViewById(R.id.ivCloseDialog).performClick();
        // The test waits until the item has been laid out, with a right edge above 0, before
        // tapping upload.
        idleUntil(() -> printGroup(main).getChildCount() == 1 && printGroup(main).getChildAt(0).getRight() > 0);

        main.findViewById(R.id.tvUploadTemplate).performClick();
        // Success is visible only through the toast, compared here with the app's own string.
        idleUntil(() -> main.getString(R.string.template_upload_success).equals(ShadowToast.getTextOfLatestToast()));

        main.findViewById(R.id.llTemplate).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RadioGroup tabs = dialog.findViewById(R.id.rgTabs);
        idleUntil(() -> tabs.getChildCount() == 3);
        RecyclerView list = dialog.findViewById(R.id.rvPhotoGallery);
        // the first server tab's list comes first (a later answer would replace the grid)
        idleUntil(() -> list.getAdapter() instanceof AbstractBaseAdapter
                && this.<Object>data(list).stream().anyMatch(t -> t instanceof Template));
        // Tab 2 is the Uploaded type, where the template containing the marker must appear.
        tabs.getChildAt(2).performClick();
        idleUntil(() -> this.<Object>data(list).stream().anyMatch(t -> t instanceof Template
                && ((Template) t).getContent().contains(marker)));
    }

    @Test
    public void refusedCartridgeCodeShowsNotExist() {
        // not activated: the app starts with the cartridge code prompt
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        Dialog prompt = ShadowDialog.getLatestDialog();
        ((EditText) prompt.findViewById(R.id.etInput)).setText("ABCDEF1234");
        prompt.findViewById(R.id.tvOk).performClick();
        // The test waits for any newer dialog, and the lines below expect it to carry the
        // not-exist message.
        idleUntil(() -> ShadowDialog.getLatestDialog() != prompt);

        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.tvMessage);
        assertEquals(main.getString(R.string.tip_moheid_not_exist), message.getText().toString());
        // The activation flag reads false, the same as the default given for a missing value.
        assertFalse(SPHelper.getInstance().getValue(Config.SP_NAME, Config.KEY_SELECT_DEVICE_STATUS, false));
    }

    /** MainActivity after activation, once the launch sync has set the resource sets. */
    private static MainActivity startMain() {
        // Activation is written before the activity is built, so MainActivity starts without the
        // cartridge code prompt that refusedCartridgeCodeShowsNotExist meets.
        activated("PrintIcon", 2.54f);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        idleUntil(() -> APP.getInstance().getFontRes() != null);
        return main;
    }

    /** In the text dialog just opened: once its input tab is up, types the text. */
    private static Dialog typeText(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // This polls rather than asserting, since the input tab becomes checked some time after
        // the click that opened the dialog.
        idleUntil(() -> ((RadioButton) dialog.findViewById(R.id.rbInput)).isChecked());
        ((EditText) dialog.findViewById(R.id.etInput)).setText(text);
        return dialog;
    }

    private static android.view.ViewGroup printGroup(MainActivity main) {
        return main.findViewById(R.id.printGroup);
    }

    /**
     * In a text or time dialog: opens the font tab (again, as a user would, until the categories
     * have arrived), picks category tab, downloads its first font, taps it; returns its local path.
     */
    private String chooseFont(Dialog dialog, int otherTab, int tab, String resurl, TextPrintView item) {
        TabLayout tabs = dialog.findViewById(R.id.tbFonts);
        // Each round clicks away to the other tab and back to rbFont, which asks for the
        // categories again until the TabLayout has two tabs.
        idleUntil(() -> {
            dialog.findViewById(otherTab).performClick();
            dialog.findViewById(R.id.rbFont).performClick();
            return tabs.getTabCount() == 2;
        });
        // a user's pause: the first category's list has come in
        long pause = System.currentTimeMillis() + 1000;
        idleUntil(() -> System.currentTimeMillis() > pause);
        tabs.getTabAt(tab).select();
        RecyclerView fonts = dialog.findViewById(R.id.rvFonts);
        // Waiting for the expected resurl in row 0 tells the chosen category's list apart from the
        // one shown before the tab switch.
        idleUntil(() -> fonts.findViewHolderForAdapterPosition(0) != null
                && resurl.equals(this.<ResourceItem>data(fonts).get(0).getResurl()));
        View download = fonts.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivDownload);
        assertEquals(View.VISIBLE, download.getVisibility());
        download.performClick();
        File font = new File(AppPathManager.getFontResource(), resurl);
        // the row shows the font as downloaded
        // (a late answer for the same category may have replaced the list: its row is bound again)
        idleUntil(() -> fonts.findViewHolderForAdapterPosition(0) != null
                && fonts.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivDownload).getVisibility() == View.GONE
                && font.getPath().equals(this.<ResourceItem>data(fonts).get(0).getLocalPath()));
        assertEquals(font.getPath(), this.<ResourceItem>data(fonts).get(0).getLocalPath());
        assertTrue(font.isFile());
        // the same late answer may rebuild the list under the finger: tap again then
        idleUntil(() -> {
            fonts.findViewHolderForAdapterPosition(0).itemView.performClick();
            return font.getPath().equals(item.getFontPath());
        });
        return font.getPath();
    }

    /**
     * In a text or time dialog: opens the font tab (again, until the categories have arrived) and
     * waits for the first category's fonts.
     */
    private RecyclerView fontList(Dialog dialog, int otherTab) {
        TabLayout tabs = dialog.findViewById(R.id.tbFonts);
        // This uses the same retry as chooseFont: the font tab is reopened until both category
        // tabs exist.
        idleUntil(() -> {
            dialog.findViewById(otherTab).performClick();
            dialog.findViewById(R.id.rbFont).performClick();
            return tabs.getTabCount() == 2;
        });
        RecyclerView fonts = dialog.findViewById(R.id.rvFonts);
        // DejaVuSans.ttf is the first font of the first category, so this identifies that
        // category's list.
        idleUntil(() -> fonts.findViewHolderForAdapterPosition(0) != null
                && "DejaVuSans.ttf".equals(this.<ResourceItem>data(fonts).get(0).getResurl()));
        return fonts;
    }

    /** A tap on a canvas item. */
    private static void tapItem(View item) {
        // Both events share one timestamp, so the tap has no duration; the coordinates are the
        // item's centre in its own bounds, since the events go straight to the item.
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, item.getWidth() / 2f, item.getHeight() / 2f, 0);
            item.dispatchTouchEvent(event);
            event.recycle();
        }
        // 300 ms of looper time lets the click handling posted after ACTION_UP run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** The row count a list's adapter has reported to the list, as RecyclerView keeps it. */
    private static class Rows extends RecyclerView.AdapterDataObserver {
        private final RecyclerView.Adapter<?> adapter;
        private int count;

        /**
         * The count starts from the adapter's current size, and registering makes each later
         * notification adjust it.
         */
        Rows(RecyclerView list) {
            adapter = list.getAdapter();
            count = adapter.getItemCount();
            adapter.registerAdapterDataObserver(this);
        }

        @Override
        public void onChanged() {
            count = adapter.getItemCount();
        }

        @Override
        public void onItemRangeInserted(int start, int n) {
            // Inserts add n and removes subtract n; for example, 3 rows, then 2 inserted, then 1
            // removed gives 4, which check compares with getItemCount. Item changes and moves keep
            // the count, so they are not overridden.
            count += n;
        }

        @Override
        public void onItemRangeRemoved(int start, int n) {
            count -= n;
        }

        void check() {
            // A mismatch means the adapter changed its data without sending the matching
            // notification to the list.
            assertEquals(adapter.getItemCount(), count);
        }
    }

    @SuppressWarnings("unchecked")
    private <T> List<T> data(RecyclerView list) {
        // mDatas is read straight off the base adapter; the unchecked cast takes the caller's T on
        // trust, so a wrong type fails only when an element is used.
        return ((AbstractBaseAdapter<T>) list.getAdapter()).mDatas;
    }

    /** The row's image holds what Picasso loaded (not the placeholder). */
    private static boolean loaded(RecyclerView list, int position, int imageId) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            return false;
        }
        ImageView image = holder.itemView.findViewById(imageId);
        // The drawable is compared by its simple class name rather than by type; a null drawable
        // counts as not loaded.
        return image.getDrawable() != null && "PicassoDrawable".equals(image.getDrawable().getClass().getSimpleName());
    }
}
