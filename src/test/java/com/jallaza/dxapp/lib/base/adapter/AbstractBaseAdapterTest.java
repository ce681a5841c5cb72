/*
 * Checks that AbstractBaseAdapter sends each item to the right ItemViewDelegate. Two delegates are
 * added in order and get view types 0 and 1. One item of each type is created and bound through
 * onCreateViewHolder and onBindViewHolder, and the test then checks the recorded convert calls and
 * the row views.
 */
package com.jallaza.dxapp.lib.base.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A two-type AbstractBaseAdapter: ItemViewDelegateManager picks the delegate per item, its layout
 * is inflated for that view type and its convert binds the row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AbstractBaseAdapterTest {

    @Test
    public void itemsGoToTheirDelegate() {
        // Robolectric supplies the application context, so real framework layouts can be inflated
        // without a device.
        Context context = RuntimeEnvironment.getApplication();
        List<String> converted = new ArrayList<>();
        // The list holds one plain item and one with a colon, so each delegate matches exactly one
        // item. setListener is empty because no clicks are tested.
        AbstractBaseAdapter<String> adapter = new AbstractBaseAdapter<String>(Arrays.asList("one", "two:x"), context) {
            @Override
            public void setListener(BaseViewHolder holder, int viewType, int position) {
            }
        };
        // Type 0: plain items, one line.
        adapter.add(new ItemViewDelegate<String>() {
            @Override
            public int getItemViewLayoutId() {
                return android.R.layout.simple_list_item_1;
            }

            @Override
            public void convert(BaseViewHolder holder, String s, int position) {
                // Records the delegate kind and the position so the call order can be asserted.
                converted.add("single:" + position);
                TextView text1 = holder.findView(android.R.id.text1);
                text1.setText(s);
            }

            @Override
            public boolean isForViewType(String item, int position) {
                // This predicate and the second delegate's are exact complements, so no item
                // matches both or neither.
                return !item.contains(":");
            }
        });
        // Type 1: "title:sub" items, two lines.
        adapter.add(new ItemViewDelegate<String>() {
            @Override
            public int getItemViewLayoutId() {
                return android.R.layout.simple_list_item_2;
            }

            @Override
            public void convert(BaseViewHolder holder, String s, int position) {
                converted.add("double:" + position);
                TextView text1 = holder.findView(android.R.id.text1);
                TextView text2 = holder.findView(android.R.id.text2);
                // split(":") on "two:x" gives "two" for the first line and "x" for the second.
                text1.setText(s.split(":")[0]);
                text2.setText(s.split(":")[1]);
            }

            @Override
            public boolean isForViewType(String item, int position) {
                return item.contains(":");
            }
        });

        // View types follow the order the delegates were added: the first added gets 0, the second
        // gets 1.
        assertEquals(0, adapter.getItemViewType(0));
        assertEquals(1, adapter.getItemViewType(1));

        FrameLayout parent = new FrameLayout(context);
        // Each holder is created for the view type of the item it will bind, so the matching
        // layout is inflated.
        BaseViewHolder first = adapter.onCreateViewHolder(parent, adapter.getItemViewType(0));
        adapter.onBindViewHolder(first, 0);
        BaseViewHolder second = adapter.onCreateViewHolder(parent, adapter.getItemViewType(1));
        adapter.onBindViewHolder(second, 1);

        // There is one convert call per bind, in bind order, each from the delegate that its item
        // selects.
        assertEquals(Arrays.asList("single:0", "double:1"), converted);
        assertEquals("one", ((TextView) first.findView(android.R.id.text1)).getText().toString());
        // simple_list_item_1 has no text2, which shows the first row used the one-line layout.
        assertNull(first.findView(android.R.id.text2));
        assertEquals("two", ((TextView) second.findView(android.R.id.text1)).getText().toString());
        assertNotNull(second.findView(android.R.id.text2));
        assertEquals("x", ((TextView) second.findView(android.R.id.text2)).getText().toString());
    }
}
