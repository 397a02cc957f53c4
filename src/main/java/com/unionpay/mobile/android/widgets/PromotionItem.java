/*
 * Shows a red tag line with the item's title above a radio group built from the "options" array in
 * the item's data. setOptions rebuilds the radio buttons and gives each the id index+1, so
 * getValue can map the checked id back to its array entry and read that entry's "value". Once the
 * constructor has finished, every change of the checked button is reported to the callback through
 * getValue. Turning promotions off hides the group and makes getValue answer "" whatever is
 * checked.
 */
package com.unionpay.mobile.android.widgets;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.unionpay.mobile.android.global.ThemeSizes;
import com.unionpay.mobile.android.utils.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The promotion row of the order page: its options ("options": label, value, available) with the chosen one
 * ("default_item_idx"). Choosing one tells the callback the option's value; the tag (the row's label) can be tapped.
 * The value sent is the chosen option's value, none while promotions are off.
 */
public class PromotionItem extends BaseItem {

    public interface Callback {
        void onValueChanged(String value);
    }

    private final TextView tagView;
    private final RadioGroup group;
    private JSONArray options;
    private Callback callback;
    private boolean enabled = true;

    public PromotionItem(Context context, JSONObject data, String prefix) {
        super(context, data, prefix);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        rootLayout.addView(box, new android.widget.RelativeLayout.LayoutParams(-1, -2));
        tagView = new TextView(context);
        tagView.setTextSize(ThemeSizes.textSizeNormal);
        tagView.setTextColor(0xffe61919);
        tagView.setText(getTitle());
        box.addView(tagView);
        group = new RadioGroup(context);
        box.addView(group);
        setOptions(JsonUtils.getArray(data, "options"), JsonUtils.getString(data, "default_item_idx"));
        // The listener is attached only after the first setOptions, so checking the initial
        // default reaches no callback. Later setOptions calls check their default with the
        // listener in place.
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup g, int checkedId) {
                if (callback != null) {
                    callback.onValueChanged(getValue());
                }
            }
        });
    }

    /** New options from the server; the one at the given index (or the first) is chosen. */
    public void setOptions(JSONArray options, String defaultIndex) {
        this.options = options;
        group.removeAllViews();
        // A missing or empty index picks the first option. A non-numeric one throws
        // NumberFormatException, and an index past the end checks no new button here.
        int chosen = defaultIndex == null || defaultIndex.isEmpty() ? 0 : Integer.parseInt(defaultIndex);
        for (int i = 0; options != null && i < options.length(); i++) {
            JSONObject o = options.optJSONObject(i);
            RadioButton b = new RadioButton(getContext());
            // Ids start at 1 because RadioGroup reports -1 for nothing checked, and getValue
            // subtracts 1 to reach the option. Example: the third option (index 2) gets id 3.
            b.setId(i + 1);
            b.setText(JsonUtils.getString(o, "label"));
            // Only an explicit "0" in "available" disables an option. Any other value, or none,
            // leaves it selectable.
            b.setEnabled(!"0".equals(JsonUtils.getString(o, "available")));
            group.addView(b);
            // The default is checked even when that option is disabled.
            if (i == chosen) {
                b.setChecked(true);
            }
        }
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setPromotionEnabled(boolean enabled) {
        this.enabled = enabled;
        group.setEnabled(enabled);
        // Hiding the group also frees its space. The tag line stays visible and can still be
        // tapped.
        group.setVisibility(enabled ? VISIBLE : GONE);
    }

    public void setTagClickListener(View.OnClickListener listener) {
        tagView.setOnClickListener(listener);
    }

    @Override
    public String getValue() {
        int id = group.getCheckedRadioButtonId();
        // Answers "" when promotions are off, when no options were set, or when nothing is checked
        // (id -1).
        if (!enabled || options == null || id <= 0) {
            return "";
        }
        // Maps the id back to the array: id 3 reads "value" from options[2].
        return JsonUtils.getString(options.optJSONObject(id - 1), "value");
    }
}
