/*
 * Records every callback from two ImageOpDialogs shown on a plain Activity as name:cmd:actionId
 * strings, then compares that list after each show and after one click.
 */
package com.lanmerix.printmini.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import com.lanmerix.printmini.APP;
import com.lanmerix.printmini.AppTestBase;
import com.lanmerix.printmini.R;
import com.lanmerix.printmini.bean.DialogEvent;
import com.lanmerix.printmini.ui.dialog.main.ImageOpDialog;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/**
 * An editor re-opened for an existing item (setCbCreateEvent(false)) sends nothing while init()
 * seeds its sliders, then reports user changes under its uid. A new editor does send the seeding
 * events, and every dialog is kept in APP.getDialogs() under its uid.
 */
public class BaseDialogCreateEventTest extends AppTestBase {

    @Test
    public void reopenedDialogIsSilentWhileSeeding() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The theme is set before any dialog exists, since the dialogs are built from this
        // activity.
        activity.setTheme(R.style.Theme_PrintMini);
        List<String> events = new ArrayList<>();
        DialogCallback callback = (String name, DialogEvent event) -> events.add(name + ":" + event.cmd + ":" + event.actionId);

        ImageOpDialog fresh = new ImageOpDialog(activity);
        fresh.setCallback(callback);
        fresh.show();
        assertFalse(events.isEmpty());
        assertSame(fresh, APP.getInstance().getDialogs().get(fresh.getUid()));
        // Cleared so that the reopened dialog is judged only by its own events.
        events.clear();

        ImageOpDialog reopened = new ImageOpDialog(activity, "item-1");
        reopened.setCallback(callback);
        reopened.setCbCreateEvent(false);
        reopened.show();
        assertEquals(0, events.size());
        assertSame(reopened, APP.getInstance().getDialogs().get("item-1"));

        // Checked without idling the looper, so the callback runs inside performClick. Its
        // actionId is the uid given to the constructor.
        reopened.findViewById(R.id.ivMoveLeft).performClick();
        assertEquals("[Dialog_OP:EVENT_VIEW_UPDATE_LEFT_MOVE:item-1]", events.toString());
    }
}
