/*
 * Exercises the LitePal calls used for the Language table on Robolectric's SQLite: a bulk save, a
 * single save followed by an update, lookups by column with bound parameters, and deletes by
 * condition and in full. setUp initialises LitePal with the application before each test, so every
 * query has a database to work on.
 */
package com.lanmerix.printmini.helper;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.lanmerix.printmini.bean.Language;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/**
 * The LitePal stand-in on Robolectric's SQLite, used as APP uses it for the language cache.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LitePalTest {

    @Before
    public void setUp() {
        LitePal.initialize(RuntimeEnvironment.getApplication());
    }

    /**
     * Builds an unsaved Language whose ch_name comes from the id ("n3" for 3), so a reloaded row
     * can be matched against it.
     */
    private static Language language(int id, String target) {
        Language l = new Language();
        l.setLanguageId(id);
        l.setCh_name("n" + id);
        l.setTarget_name(target);
        return l;
    }

    @Test
    public void saveFindDelete() {
        LitePal.saveAll(Arrays.asList(language(1, "zh"), language(2, "zh-rTW")));
        Language en = language(3, "en-US");
        en.save();
        en.setTarget_name("en-GB");
        en.save(); // updates its row

        // Three rows, not four: the second save of en updated its row instead of inserting a copy.
        assertEquals(3, LitePal.findAll(Language.class).size());
        // The id is passed as the string "3" and bound to the placeholder.
        List<Language> found = LitePal.where("languageid=?", "3").find(Language.class);
        assertEquals(1, found.size());
        // The reload returns the value from the update, not the value from the first save.
        assertEquals("en-GB", found.get(0).getTarget_name());
        // ch_name, set before the first save, is still there after the update.
        assertEquals("n3", found.get(0).getCh_name());

        // A value with a quote goes in as a parameter, not as SQL.
        assertEquals(0, LitePal.where("target_name=?", "x' OR '1'='1").find(Language.class).size());

        // deleteAll returns the number of rows removed: one for id 2, then the two that are left.
        assertEquals(1, LitePal.deleteAll(Language.class, "languageid=?", "2"));
        assertEquals(2, LitePal.findAll(Language.class).size());
        assertEquals(2, LitePal.deleteAll(Language.class));
        assertEquals(0, LitePal.findAll(Language.class).size());
    }
}
