/*
 * Builds a popup for choosing among grouped options read from a JSON array. It has a header whose
 * clicks go to the icon and popup listeners, a row of tabs, a list of the current group's labels
 * and an optional clear row. refresh rebuilds the tabs and the list for a group; the constructor,
 * tab clicks and setCouponItems all run it, and group is the state they share. Every listener is
 * read when its event happens, so the setters may be called at any time after construction.
 */
package com.unionpay.mobile.android.upwidget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.unionpay.mobile.android.global.ThemeSizes;
import com.unionpay.mobile.android.utils.JsonUtils;
import com.unionpay.mobile.android.widgets.IconLabelItemView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The popup list of a select row (widgets.SelectWidget): a title bar (its icon closes, its text confirms), one tab
 * per group of options ("items": label, type, options), and the options of the chosen group. Each option row has
 * its group index as tag; a tap on one tells the item listener, then the click listeners and the select listener.
 * A group of type "coupon" takes its options from the coupon items once they are set.
 */
public class OptionList extends LinearLayout {
    private final JSONArray groups;
    private JSONArray couponItems;
    private int group;
    private final LinearLayout tabs;
    private final ListView list;
    private final TextView clearView;
    private final IconLabelItemView header;
    private IconLabelItemView.IconItemListener iconListener;
    private AdapterView.OnItemClickListener itemListener;
    private View.OnClickListener groupListener;
    private View.OnClickListener selectListener;
    private View.OnClickListener popupListener;
    private final List<View.OnClickListener> clickListeners = new ArrayList<View.OnClickListener>();

    public OptionList(Context context, JSONArray groups, int selected, Drawable background, boolean selectable,
            Drawable icon, String iconName, int iconIndex, String prefix) {
        super(context);
        this.groups = groups;
        this.group = selected;
        setOrientation(VERTICAL);
        setBackgroundColor(0xffffffff);
        // The header's listener forwards to whatever iconListener and popupListener hold at click
        // time. A content click reports to both, icon listener first, and passes this list to the
        // popup listener.
        header = new IconLabelItemView(context, iconName, icon, new IconLabelItemView.IconItemListener() {
            @Override
            public void onIconClick() {
                if (iconListener != null) {
                    iconListener.onIconClick();
                }
            }

            @Override
            public void onContentClick() {
                if (iconListener != null) {
                    iconListener.onContentClick();
                }
                if (popupListener != null) {
                    popupListener.onClick(OptionList.this);
                }
            }
        });
        addView(header);
        tabs = new LinearLayout(context);
        addView(tabs);
        list = new ListView(context);
        // The list gets weight 1 so it takes the height left over by the header, the tabs and the
        // clear row.
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        clearView = new TextView(context);
        clearView.setTextSize(ThemeSizes.textSizeNormal);
        // The clear row is shown only when the list is selectable, and its text is not set here.
        clearView.setVisibility(selectable ? VISIBLE : GONE);
        addView(clearView);
        if (background != null) {
            list.setSelector(background);
        }
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (itemListener != null) {
                    itemListener.onItemClick(parent, view, position, id);
                }
                // Iterates over a copy, so a click listener that adds another listener does not
                // break the loop. The order is the item listener, then the click listeners in the
                // order they were added, then the select listener, and each receives the tapped
                // row.
                for (View.OnClickListener l : new ArrayList<View.OnClickListener>(clickListeners)) {
                    l.onClick(view);
                }
                if (selectListener != null) {
                    selectListener.onClick(view);
                }
            }
        });
        refresh(selected);
    }

    JSONArray options(int g) {
        JSONObject o = (JSONObject) JsonUtils.getItem(groups, g);
        // A coupon group shows the coupon items only after setCouponItems has supplied them.
        // Before that, and for every other group, the group's own options array is used.
        if (o != null && "coupon".equals(JsonUtils.getString(o, "type")) && couponItems != null) {
            return couponItems;
        }
        return JsonUtils.getArray(o, "options");
    }

    /** Shows the group's options (an index beyond the groups keeps the current group). */
    public void refresh(int selected) {
        // A negative or out-of-range index leaves group unchanged, so with three groups refresh(5)
        // simply redraws the current group.
        if (groups != null && selected >= 0 && selected < groups.length()) {
            group = selected;
        }
        tabs.removeAllViews();
        for (int i = 0; groups != null && i < groups.length(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(JsonUtils.getString((JSONObject) JsonUtils.getItem(groups, i), "label"));
            tab.setTag(i);
            // The current group's tab is drawn red and the others dark grey.
            tab.setTextColor(i == group ? 0xffe61919 : 0xff333333);
            tab.setPadding(16, 8, 16, 8);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tab's tag holds its index, so the click switches to that group and redraws
                    // before the group listener hears of it.
                    refresh((Integer) v.getTag());
                    if (groupListener != null) {
                        groupListener.onClick(v);
                    }
                }
            });
            tabs.addView(tab);
        }
        final JSONArray opts = options(group);
        final List<String> labels = new ArrayList<String>();
        for (int i = 0; opts != null && i < opts.length(); i++) {
            labels.add(JsonUtils.getString(opts.optJSONObject(i), "label"));
        }
        list.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, labels) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                // Each row view is tagged with the group shown when it was drawn, which the click
                // listeners can read from the view they receive.
                v.setTag(group);
                return v;
            }
        });
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener l) {
        itemListener = l;
    }

    public void setIconItemListener(IconLabelItemView.IconItemListener l) {
        iconListener = l;
    }

    public void setOnGroupClickListener(View.OnClickListener l) {
        groupListener = l;
    }

    public void setOnClearClickListener(View.OnClickListener l) {
        clearView.setOnClickListener(l);
    }

    public void setOnSelectListener(View.OnClickListener l) {
        selectListener = l;
    }

    public void setOnPopupClickListener(View.OnClickListener l) {
        popupListener = l;
    }

    public void addClickListener(final View.OnClickListener l) {
        clickListeners.add(l);
    }

    public void setCouponItems(JSONArray items) {
        couponItems = items;
        // Redraws the current group so that a coupon group picks up the new items at once.
        refresh(group);
    }
}
