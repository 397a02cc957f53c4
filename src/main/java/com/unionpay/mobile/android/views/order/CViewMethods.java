/*
 * Builds a list of payment-method rows from a bitmask of MethodType flags. Callers configure it
 * through chained setters (text, flags, icons, descriptions, item background, listener) and then
 * call buildViews or refresh. That call discards the old children and rebuilds a caption, dividers
 * and one clickable row per enabled flag. Each row shows the description and icon stored under its
 * flag. A tap casts the listener to NoCardView.MethodsListener and hands control to its owner view
 * for the chosen method. Setter changes only show after a rebuild.
 */
package com.unionpay.mobile.android.views.order;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unionpay.mobile.android.utils.DensityUtils;
import com.unionpay.mobile.android.global.GlobalSizes;
import com.unionpay.mobile.android.model.CardModel;
import com.unionpay.mobile.android.nocard.views.NoCardView;

import java.util.HashMap;

public class CViewMethods extends LinearLayout {

    public static final Integer WRAP_CONTENT = LayoutParams.WRAP_CONTENT;
    public static final Integer MATCH_PARENT = LayoutParams.MATCH_PARENT;
    /**
     * Read once when the class loads, so later changes to GlobalSizes.itemMargin do not affect it.
     */
    public static final int margin = GlobalSizes.itemMargin;
    public HashMap<Integer,String> descriptions;
    /**
     * Bitmask of MethodType values; it starts as NONE, which hides the whole view.
     */
    public int flags;
    public Context context;
    public HashMap<Integer,Drawable> icons;
    public Drawable background;
    public String text;
    public ItemListener listener;
    /**
     * Created anew by each buildViews call and null before the first build.
     */
    public TextView textView;

    public CViewMethods(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CViewMethods(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
        this.context = context;
        this.flags = MethodType.NONE;
        setOrientation(VERTICAL);
    }
    /**
     * Can run repeatedly because it first removes every child; with flags equal to NONE the view
     * is hidden and left empty.
     */
    public final void buildViews() {
        removeAllViews();
        if (flags == MethodType.NONE) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        textView = new TextView(context);
        textView.setTextColor(0xff333333);
        textView.setTextSize(GlobalSizes.smallTextSize);

        // textView was just created, so the stored text is applied here; setText alone never
        // touches the view.
        if (text != null) {
			applyText(this.text);
        }
        textView.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        LayoutParams layout = new LayoutParams(MATCH_PARENT, WRAP_CONTENT);
        layout.gravity = Gravity.LEFT|Gravity.CENTER_VERTICAL;
        layout.topMargin = margin;
        layout.leftMargin = DensityUtils.toPx(context, 10);

        addView(textView, layout);

        LinearLayout layout12 = new LinearLayout(context);
        layout12.setBackgroundColor(Color.LTGRAY);
        layout = new LayoutParams(MATCH_PARENT, 1);
        layout.topMargin = margin;
        addView(layout12, layout);

        layout = new LayoutParams(MATCH_PARENT, WRAP_CONTENT);
        LinearLayout group = new LinearLayout(context);
        group.setOrientation(VERTICAL);
        group.setBackgroundColor(Color.WHITE);
        addView(group, layout);

        // A type is shown only when all of its bits are set in flags. Rows appear in a fixed
        // order: card, quick, bank, other, link.
        if ((MethodType.CARD_PAY & flags ) == MethodType.CARD_PAY) {
            addItem(group, MethodType.CARD_PAY);
        }
        if ((MethodType.QUICK_PAY & flags ) == MethodType.QUICK_PAY) {
            addItem(group, MethodType.QUICK_PAY);
        }
        // Bank, other and link rows each get a 1-pixel divider inset 10dp above them; card and
        // quick rows do not. For flags of CARD_PAY|BANK_PAY this gives card row, divider, bank
        // row.
        if ((MethodType.BANK_PAY & flags ) == MethodType.BANK_PAY) {
            LinearLayout layout1 = new LinearLayout(context);
            layout1.setBackgroundColor(Color.LTGRAY);
            layout = new LayoutParams(MATCH_PARENT, 1);
            layout.leftMargin = DensityUtils.toPx(context, 10);
            group.addView(layout1, layout);

            addItem(group, MethodType.BANK_PAY);
        }
        if ((MethodType.OTHER_PAY & flags ) == MethodType.OTHER_PAY) {
            LinearLayout layout1 = new LinearLayout(context);
            layout1.setBackgroundColor(Color.LTGRAY);
            layout = new LayoutParams(MATCH_PARENT, 1);
            layout.leftMargin = DensityUtils.toPx(context, 10);
            group.addView(layout1, layout);
            addItem(group, MethodType.OTHER_PAY);
        }
        if ((MethodType.LINK_PAY & flags ) == MethodType.LINK_PAY) {
            LinearLayout layout1 = new LinearLayout(context);
            layout1.setBackgroundColor(Color.LTGRAY);
            layout = new LayoutParams(MATCH_PARENT, 1);
            layout.leftMargin = DensityUtils.toPx(context, 10);
            group.addView(layout1, layout);
            addItem(group, MethodType.LINK_PAY);
        }
        // Closing full-width divider under the group.
        LinearLayout layout1 = new LinearLayout(context);
        layout1.setBackgroundColor(Color.LTGRAY);
        layout = new LayoutParams(MATCH_PARENT, 1);
        addView(layout1, layout);
    }
    public final CViewMethods setText(String text) {
	    this.text = text;
	    return this;
    }

    /**
     * Returns null and changes nothing if buildViews has not yet created the text view.
     */
    public final TextView applyText(String text) {
	    if (textView != null) {
		    textView.setText(text);
	    }
	    return textView;
    }

    public final CViewMethods setFlags(int flags) {
        // Zero and negative values are ignored and keep the current flags.
        if (flags > 0) {
            this.flags = flags;
        }
        return this;
    }

    public final CViewMethods setItemBackground(Drawable drawable) {
        this.background = drawable;
        return this;
    }

    public final CViewMethods setListener(ItemListener listener) {
        this.listener = listener;
        return this;
    }

    public final CViewMethods setIcons(HashMap<Integer, Drawable> icons) {
        this.icons = icons;
        return this;
    }

    public final CViewMethods setDescriptions(HashMap<Integer, String> descriptions) {
        this.descriptions = descriptions;
        return this;
    }

    public final void refresh() {
        buildViews();
    }

    /**
     * Appends one row of button height for the given flag to group, with the icon pinned right and
     * the description filling the space to its left.
     */
    public final void addItem(LinearLayout group, final int flag) {
        float contentSize = GlobalSizes.smallTextSize;
        RelativeLayout item1Layout = new RelativeLayout(context);
        item1Layout.setClickable(true);
        if (background != null) {
            // newDrawable gives each row its own Drawable instance rather than sharing one object
            // between views.
            item1Layout.setBackgroundDrawable(background.getConstantState().newDrawable());
        }
        item1Layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                new StringBuilder(" touched ").append(flag).toString();
                if (listener != null) {
                    // The listener must be a NoCardView.MethodsListener. The owner's views are
                    // reset before the flag picks the action; card pay also records payMethod and
                    // switches the owner's content view.
                    NoCardView.MethodsListener methodsListener = (NoCardView.MethodsListener) listener;
                    methodsListener.owner.resetViews();
                    if (flag == MethodType.CARD_PAY) {
                        methodsListener.owner.cardModel.payMethod = MethodType.CARD_PAY;
                        methodsListener.owner.setContentView(2);
                    } else if (flag == MethodType.QUICK_PAY) {
                        NoCardView.startQuickPay(methodsListener.owner);
                    } else if (flag == MethodType.OTHER_PAY) {
                        NoCardView.startOtherPay(methodsListener.owner);
                    } else if (flag == MethodType.BANK_PAY) {
                        NoCardView.startBankPay(methodsListener.owner);
                    } else if (flag == MethodType.LINK_PAY) {
                        NoCardView view = methodsListener.owner;
                        CardModel cardModel = view.cardModel;
                        view.openLinkPay(cardModel.linkPayUrl, cardModel.linkPayParams);
                    }
                }
            }
        });
        LayoutParams layout = new LayoutParams(MATCH_PARENT, GlobalSizes.buttonHeight);
        group.addView(item1Layout, layout);

        ImageView icon1View = new ImageView(context);
        // An id is needed so the text can be placed LEFT_OF the icon, and the view's hash code
        // serves as that id.
        icon1View.setId(icon1View.hashCode());
        if (icons != null) {
            Drawable backg = icons.get(flag);
            if (backg != null) {
                icon1View.setBackgroundDrawable(backg);
            }
        }
        // The icon is a 15dp square, converted to pixels for the screen density.
        int whd = DensityUtils.toPx(context, 15);
        RelativeLayout.LayoutParams layout11 = new RelativeLayout.LayoutParams(whd, whd);
        layout11.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        layout11.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        layout11.rightMargin = margin;
        item1Layout.addView(icon1View, layout11);

        TextView item1TextView = new TextView(context);
        item1TextView.setClickable(false);
        item1TextView.setTextSize(contentSize);
        item1TextView.setTextColor(0xff333333);
        if (descriptions != null) {
            String content = descriptions.get(flag);
            // Descriptions are parsed as HTML, so they may carry markup; a missing entry leaves
            // the row text empty.
            if (content != null)
                item1TextView.setText(Html.fromHtml(content));
        }
        RelativeLayout.LayoutParams layout1 = new RelativeLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
        layout1.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        layout1.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        layout1.addRule(RelativeLayout.LEFT_OF, icon1View.getId());
        layout1.leftMargin = margin;
        item1Layout.addView(item1TextView, layout1);
    }

    public interface ItemListener
    {
    }
}
