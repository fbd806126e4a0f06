/*
 * Turns a tap on a living card into an activity launch. The tapped view's tag must be the card's
 * LivingCardInfo. The view id picks between the icon URL and the action URL, and the card type
 * picks the analytics event. The "nl" card also gets a bundle of matched flag words, and every
 * launch carries the city name.
 */
package com.ralrazo.UI1.weather.view.card;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ralrazo.CommData.HuangLiInfo;
import com.ralrazo.CommData.LivingCardInfo;
import com.ralrazo.Control.ActionUrlRouter;
import com.ralrazo.UI.R;
import com.ralrazo.analytics.CalendarAnalytics;

class LivingCardClickListener implements View.OnClickListener {
    final LivingCardView owner;

    LivingCardClickListener(LivingCardView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Views without a LivingCardInfo tag are ignored; LivingCardView tags both the slot
        // container and the icon, so either can be tapped.
        if (v.getTag() == null) {
            return;
        }

        Object tag = v.getTag();
        if (!(tag instanceof LivingCardInfo)) {
            return;
        }

        LivingCardInfo itemData = (LivingCardInfo) tag;

        Intent intent = null;
        switch (v.getId()) {
            // On the icon, a non-empty icon_url wins and is logged with event 460003. A null or
            // empty icon_url falls back to act_url, as does a tap on any other view, such as the
            // slot container.
            case R.id.icon:

                if (itemData.icon_url == null) {
                    intent = ActionUrlRouter.createIntentForUrl(owner.context, itemData.act_url);
                } else if (!itemData.icon_url.equals("")) {
                    CalendarAnalytics.trackEventWithLabel(owner.context, 460003, itemData.title);
                    intent = ActionUrlRouter.createIntentForUrl(owner.context, itemData.icon_url);
                } else {
                    intent = ActionUrlRouter.createIntentForUrl(owner.context, itemData.act_url);
                }

                break;
            default:
                intent = ActionUrlRouter.createIntentForUrl(owner.context, itemData.act_url);
                break;
        }

        // Nothing is logged or launched when the router returns no intent; type 2 logs 460003,
        // while type 1 and every other type log 140018.
        if (intent != null) {

            switch (itemData.type) {
                case 1:
                    CalendarAnalytics.trackEventWithLabel(owner.context, 140018, itemData.title);
                    break;
                case 2:
                    CalendarAnalytics.trackEventWithLabel(owner.context, 460003, itemData.title);
                    break;
                default:
                    CalendarAnalytics.trackEventWithLabel(owner.context, 140018, itemData.title);
                    break;
            }
            // For the "nl" card, each living_almanac_flags entry found in the card text is kept in
            // array order, joined by single spaces; e.g. flags A, B, C with text containing C and
            // A give "A C".
            if (itemData.id.equals("nl")) {
                String[] livingFlags = owner.context.getResources().getStringArray(R.array.living_almanac_flags);

                StringBuilder livingString = new StringBuilder();

                for (int i = 0; i < livingFlags.length; i++) {
                    if (itemData.text.contains(livingFlags[i])) {
                        if (livingString.length() > 0) {
                            livingString.append(" ").append(livingFlags[i]);
                        } else {
                            livingString.append(livingFlags[i]);
                        }
                    }
                }

                // The extras carry hlType 9 and a HuangLiInfo whose title is the yi and ji strings
                // joined by a slash and whose content is the matched flags.
                Bundle bundle = new Bundle();
                bundle.putInt("hlType", 9);
                HuangLiInfo dayData = new HuangLiInfo();
                dayData.setTitle(new StringBuilder(owner.context.getString(R.string.living_almanac_yi)).append("/").append(owner.context.getString(R.string.living_almanac_ji)).toString());
                dayData.setContent(livingString.toString());
                bundle.putSerializable("data", dayData);
                intent.putExtras(bundle);
            }
            // cityData is set by LivingCardView.bind, so bind must have run before any card is
            // tapped.
            intent.putExtra("cityName", owner.cityData.getCityName());
            owner.context.startActivity(intent);
        }
    }
}
