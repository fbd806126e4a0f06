/*
 * Fills a vertical LinearLayout with one news card per item, each made by NewsCardViewFactory.
 * loadNews uses items already in the entity, else JSON cached under entity.fetchUrl, else starts a
 * BasePresenter load that calls back into showData. pendingUrl carries the fetch URL to that
 * callback as the cache key. A parsed result is stored in StringCache, so a later loadNews for the
 * same URL skips the presenter load. showNoData hides the whole container.
 */
package com.ralrazo.UI1.weather.view.card;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.ralrazo.UI1.R;
import com.ralrazo.UI1.cache.StringCache;
import com.ralrazo.UI1.news.bean.NewsCardInfo;
import com.ralrazo.UI1.news.card.NewsCardViewFactory;
import com.ralrazo.UI1.weather.bean.NewsEntity;
import com.ralrazo.UI1.weather.view.card.loader.BasePresenter;
import com.ralrazo.UI1.weather.view.card.loader.PresenterView;
import com.ralrazo.analytics.CalendarAnalytics;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class NewsCardView extends BaseCard implements PresenterView {
    /**
     * Used only for the application context of analytics events; card views take the container's
     * context.
     */
    private Context context;
    private LinearLayout container;

    /**
     * The fetch URL of the latest presenter load; showData caches its result under this key.
     */
    private String pendingUrl;

    public NewsCardView(Context inContext) {
        context = inContext;
        initContainer(inContext);
    }

    private com.ralrazo.UI1.news.card.NewsCardView createCardView(Context context, NewsCardInfo itemData) {

        // style chooses the card class. build(0) runs before bind, and the news_card_spacing
        // bottom margin separates stacked cards.
        com.ralrazo.UI1.news.card.NewsCardView cardView = NewsCardViewFactory.create(context, itemData.style);
        cardView.build(0);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        int bottom = context.getResources().getDimensionPixelSize(R.dimen.news_card_spacing);
        params.setMargins(0, 0, 0, bottom);

        View cardRootView = cardView.getView();
        cardRootView.setLayoutParams(params);

        cardView.bind(itemData);
        return cardView;
    }

    private void addNewsItems(NewsEntity entity) {
        // Cards are appended and the container is not cleared here, so each call adds to what is
        // already shown.
        for (int i = 0; i < entity.items.size(); i++) {
            NewsCardInfo itemData = entity.items.get(i);
            com.ralrazo.UI1.news.card.NewsCardView cardView = createCardView(getContext(), itemData);

            container.addView(cardView.getView());
        }
    }

    private Context getContext() {
        // This is the context given to the constructor, through initContainer.
        return container.getContext();
    }

    public void initContainer(Context context) {
        // Calling this again replaces the container with a fresh empty one, which getRootView then
        // returns.
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        container.setLayoutParams(params);
    }

    public void loadNews(NewsEntity entity) {
        // Inline items take precedence even when the list is empty, which adds no cards and starts
        // no load.
        if (entity != null && entity.items != null) {
            addNewsItems(entity);
        } else {
            // Without inline items a fetchUrl is needed; a null entity or URL leaves the section
            // empty.
            if (entity == null || entity.fetchUrl == null) {
                return;
            }

            String json = StringCache.getInstance().get(entity.fetchUrl);
            if (json != null) {
                // A cached hit is parsed directly without any analytics event, and a result
                // without items adds nothing.
                Gson gson = new Gson();
                NewsEntity item = gson.fromJson(json, NewsEntity.class);

                if (item != null && item.items != null) {
                    addNewsItems(item);
                }
            } else {
                // Recorded before the load starts, so showData has the cache key even if the
                // result comes back at once.
                pendingUrl = entity.fetchUrl;
                BasePresenter presenter = new BasePresenter(getContext(), this);
                presenter.load(entity.fetchUrl);

                CalendarAnalytics.trackEventWithLabel(context.getApplicationContext(), 490601, "get information begin");
            }
        }
    }

    @Override
    public void showData(String result) {
        // A null result is ignored completely: nothing is cached and no failure is shown. Any
        // non-null result that parses is cached, even one that yields no items; one that does not
        // parse is shown as no data.
        if (result != null) {
            Gson gson = new Gson();
            NewsEntity item;
            try {
                item = gson.fromJson(result, NewsEntity.class);
            } catch (JsonParseException e) {
                this.showNoData();
                return;
            }
            StringCache.getInstance().put(pendingUrl, result);

            // Only a result with items logs the success event 490602; a parsed result without
            // items is still cached but shown as no data.
            if (item != null && item.items != null) {
                addNewsItems(item);
                CalendarAnalytics.trackEventWithLabel(context.getApplicationContext(), 490602, "get information success");
            } else {
                this.showNoData();
            }
        }
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showNoData() {
        // INVISIBLE keeps the container's space in the layout and hides any cards already added;
        // the failure event is logged on each call.
        container.setVisibility(View.INVISIBLE);

        CalendarAnalytics.trackEventWithLabel(context.getApplicationContext(), 490603, "get information failed");
    }

    @Override
    public View getRootView() {
        return container;
    }
}
