/*
 * Shows the payer's bound cards as a list and starts the flow of the selected card's payment mode.
 * The constructor copies payInfo.cardList and, unless the list is hidden, adds nfc, new_card and
 * tips rows. It hands these rows and an initial checked index to a CardListAdapter, and
 * buildContent places that adapter in a ListView under a divider strip. Row taps reach selectCard
 * through CardListItemClickListener, which issues one of the view's requests. Replies in action
 * states 7, 8, 9 and 11 arrive in onResponse, which marks the tapped card as checked and opens
 * page 19 with the parsed result.
 */
package com.unionpay.mobile.android.nocard.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.unionpay.mobile.android.languages.Languages;
import com.unionpay.mobile.android.model.PayInfo;
import com.unionpay.mobile.android.nocard.utils.CardDataUtil;
import com.unionpay.mobile.android.upwidget.CardListAdapter;
import com.unionpay.mobile.android.utils.ListUtils;
import com.unionpay.mobile.android.utils.NamedItem;
import com.unionpay.mobile.android.widgets.IconLabelItemView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class CardListView extends NoCardPanelView
{

    /**
     * Rows the adapter shows: the payInfo cards plus any nfc, new_card and tips rows that the
     * constructor adds.
     */
    List<Map<String, Object>> cardList;
    /**
     * Position last passed to selectCard; onResponse marks that entry of payInfo.cardList as
     * checked.
     */
    int selectedIndex;
    private CardListAdapter adapter;
    private final AdapterView.OnItemClickListener itemClickListener;
    private View.OnClickListener addCardClickListener;
    /**
     * Set by a reply in states 7, 8, 9 or 11 that passes its checks; cleared again by processError
     * in those states.
     */
    private boolean resultReady;

    public CardListView(Context context, PayInfo payinfo)
    {
        super(context, payinfo);
        resultReady = false;
        cardList = new ArrayList<Map<String, Object>>(0);
        addCardClickListener = new AddCardClickListener(this);
        itemClickListener = new CardListItemClickListener(this);
        pageType = 2;
        actionState = 0;
        pageName = "cardlist";
        setBackgroundColor(-657931);
        cardList.clear();
        // The entries go into a new ArrayList, so rows added below change cardList and not
        // payInfo.cardList. The entry maps themselves are shared by both lists.
        cardList.addAll(payInfo.cardList);
        List<Map<String, Object>> list = cardList;
        // Insertion point for the nfc and new_card rows. k moves past the nfc row, so new_card
        // lands right after it: with k = 3, nfc goes to 3 and new_card to 4.
        int k = ListUtils.getEndIndex(list);
        if (!payInfo.hideList)
        {
            boolean flag;
            if (payInfo.nfcEnabled && payInfo.nfcSupported)
            {
                flag = true;
            } else
            {
                flag = false;
            }
            if (flag)
            {
                Map<String, Object> hashmap = new HashMap<String, Object>();
                hashmap.put("type", "nfc");
                list.add(k, hashmap);
                k++;
            }
            if (payInfo.showNewCard)
            {
                Map<String, Object> hashmap1 = new HashMap<String, Object>();
                hashmap1.put("type", "new_card");
                list.add(k, hashmap1);
            }
            // The tips row is appended at the very end of the list and carries enable "0" and the
            // tip text as info.
            if (payInfo.tipsText != null && !TextUtils.isEmpty(payInfo.tipsText))
            {
                Map<String, Object> hashmap2 = new HashMap<String, Object>();
                hashmap2.put("type", "tips");
                hashmap2.put("info", payInfo.tipsText);
                hashmap2.put("enable", "0");
                cardList.add(hashmap2);
            }
        }
        // -1 is passed to the adapter when payInfo.ignoreSelection is set. Otherwise
        // ListUtils.findCheckedIndex supplies the index from the list of real cards.
        int i1 = -1;
        if (!payInfo.ignoreSelection)
        {
            i1 = ListUtils.findCheckedIndex(payInfo.cardList);
        }
        adapter = new CardListAdapter(this.context, cardList, i1);
        int j = payInfo.stepIndex;
        initViews();
    }

    /** Handles a tap on a bound card by starting the flow of its selected payment mode. */
    static void selectCard(CardListView view, int index)
    {
        view.selectedIndex = index;
        Map<String, Object> map = view.payInfo.cardList.get(index);
        String pan = (String)map.get("pan");
        String bindId = (String)map.get("bind_id");
        String code = "";
        String name = "";
        if (map != null)
        {
            List<?> modeList = (List<?>)map.get("modeList");
            // Takes the code and name of the first NamedItem whose isSelected is true. If modeList
            // is absent or nothing is selected, code stays empty and no request is made.
            for (int i = 0; modeList != null && i < modeList.size(); i++)
            {
                NamedItem item = (NamedItem)modeList.get(i);
                if (item.isSelected())
                {
                    code = item.getCode();
                    name = item.getName();
                    break;
                }
            }
        }
        if (!TextUtils.isEmpty(code))
        {
            // Codes are tested in this order. For example, "00301" matches none of 001, 002, 006,
            // 007 or 004 but starts with "003", so requestCarrierCheck gets the mode name. Code
            // 004 passes the card's pan instead. A code matching no branch does nothing.
            if ("001".equalsIgnoreCase(code) || "002".equalsIgnoreCase(code))
            {
                view.requestCardRules(name);
            } else
            if ("006".equalsIgnoreCase(code))
            {
                view.requestSmsCode(bindId);
            } else
            if ("007".equalsIgnoreCase(code))
            {
                view.requestCardInfo(bindId);
            } else
            if ("004".equalsIgnoreCase(code))
            {
                view.requestCarrierCheck(pan);
            } else
            if ("00302".equalsIgnoreCase(code) || "005".equalsIgnoreCase(code) || code.startsWith("003"))
            {
                view.requestCarrierCheck(name);
            } else
            if (code.startsWith("103"))
            {
                view.requestTokenCheck(name);
            }
        }
    }

    @Override
    public final void onDataUpdated(PayInfo payinfo, HashMap<String, Object> hashmap)
    {
        // Only redraws the rows already held by the adapter; the arguments are not read.
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onResponse(JSONObject jsonobject, int i)
    {
        dialog.dismiss();
        // Replies in any other action state are dropped once the dialog is closed.
        switch (actionState)
        {
        case 7:
        case 8:
        case 9:
        case 11:
            dialog.dismiss();
            int j = CardDataUtil.checkResponse(config, jsonobject, false);
            // A nonzero check result goes to onError and returns early, leaving resultReady and
            // the checked marks as they were.
            if (j != 0)
            {
                onError(j, i);
                return;
            } else
            {
                int k = CardDataUtil.checkResponse(config, jsonobject, false);
                if (k != 0)
                {
                    onError(k, i);
                    return;
                } else
                {
                    resultInfo = CardDataUtil.parsePayInfo(jsonobject);
                }
            }
            // Set only on the success path, so isSubmittable turns true once one of these replies
            // arrives without an error.
            resultReady = true;
            payInfo.listLoaded = true;
            payInfo.ignoreSelection = false;
            // Rewrites "checked" on every real card: with selectedIndex 2 and three cards, the
            // entries get "0", "0", "1".
            List<Map<String, Object>> list = payInfo.cardList;
            int l = selectedIndex;
            if (list != null && list.size() > 0)
            {
                for (int l1 = 0; l1 < list.size(); l1++)
                {
                    if (l1 == l)
                    {
                        list.get(l1).put("checked", "1");
                    } else
                    {
                        list.get(l1).put("checked", "0");
                    }
                }
            }
            // The adapter is redrawn before page 19 opens, so the list already shows the new check
            // mark.
            adapter.notifyDataSetChanged();
            showPage(19, resultInfo);
            break;

        default:
            break;
        }
    }

    @Override
    protected final boolean processError(String s, JSONObject jsonobject, int i)
    {
        // Clears resultReady for the four request states; the method returns false in every state.
        switch (actionState)
        {
        case 7:
        case 8:
        case 9:
        case 11:
            resultReady = false;
            break;

        default:
            break;
        }
        return false;
    }

    @Override
    protected final void addCenterWidget()
    {
        RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(-1, -2);
        IconLabelItemView iconlabelitemview;
        // The plain title is used when cards can't be selected and no tip applies (tips disabled,
        // or tipContent null). Otherwise the tip title, content and icon fill the widget.
        if (!payInfo.cardSelectable && (!payInfo.tipEnabled || payInfo.tipContent == null))
        {
            String s = Languages.current.cardListTitle;
            iconlabelitemview = new IconLabelItemView(context, s, this);
            // The add-card hint and its click handler are attached only when the card list has
            // entries.
            if (ListUtils.isNotEmpty(payInfo.cardList))
            {
                iconlabelitemview.showHintText(Languages.current.addCardHint);
                iconlabelitemview.setHintClickListener(addCardClickListener);
            }
        } else
        {
            iconlabelitemview = new IconLabelItemView(context, payInfo.tipTitle, payInfo.tipContent, payInfo.tipIcon, this);
        }
        // Rule 13 is RelativeLayout.CENTER_IN_PARENT, which centres the widget in topLayout.
        layoutparams.addRule(13, -1);
        topLayout.addView(iconlabelitemview, layoutparams);
    }

    @Override
    public final boolean isSubmittable()
    {
        int i = actionState;
        boolean flag;
        // A set action state with a successful reply makes the page submittable. In every other
        // case, including actionState 0, the result is payInfo.cardReady.
        if (i != 0 && resultReady)
        {
            flag = true;
        } else
        {
            flag = payInfo.cardReady;
        }
        return flag;
    }

    @Override
    protected final void buildContent()
    {
        contentLayout.removeAllViews();
        contentLayout.setBackgroundColor(-657931);
        LinearLayout linearlayout1 = new LinearLayout(context);
        // The id comes from hashCode so that the ListView can be placed BELOW this one-pixel
        // divider strip, which itself sits below topLayout.
        linearlayout1.setId(linearlayout1.hashCode());
        linearlayout1.setBackgroundColor(-3355444);
        RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(-1, 1);
        layoutparams.addRule(3, topLayout.getId());
        addView(linearlayout1, layoutparams);
        ListView listview = new ListView(context);
        // A null divider removes the ListView's own row separators.
        listview.setDivider(null);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(itemClickListener);
        RelativeLayout.LayoutParams layoutparams1 = new RelativeLayout.LayoutParams(-1, -1);
        layoutparams1.addRule(3, linearlayout1.getId());
        addView(listview, layoutparams1);
    }

    @Override
    public final void onDetach()
    {
        super.onDetach();
    }
}
