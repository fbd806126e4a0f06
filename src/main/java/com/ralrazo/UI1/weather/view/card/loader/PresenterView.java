package com.ralrazo.UI1.weather.view.card.loader;

/** A view that shows what a BasePresenter loads: the reply's JSON text, or that nothing came. */
public interface PresenterView {
	void showData(String data);

	void showLoading();

	void hideLoading();

	void showNoData();
}
